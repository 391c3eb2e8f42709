/*
 * Stand-in for the support library class that the array map l locks its array pools on.
 */
package android.support.v4.b;

final class a {
}
