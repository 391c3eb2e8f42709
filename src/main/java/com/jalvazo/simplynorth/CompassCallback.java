/*
 * Receives compass updates: raw averaged heading, rounded degrees and point label.
 */
package com.jalvazo.simplynorth;

public interface CompassCallback {
	void onHeadingChanged(float heading, int directionIndex, String direction);
}
