/*
 * Declares an empty final class with no members or behavior.
 */
package com.jalvazo.simplynorth;

public final class PlaceholderHolder {
}
