/*
 * Stand-in for the support library's array helpers that the array map l uses.
 */
package android.support.v4.b;

import java.util.Arrays;

final class c {

	static final int[] a = new int[0];
	static final Object[] c = new Object[0];

	/**
	 * Binary search over the first size values; when value is absent, returns the bitwise
	 * complement of its insertion point.
	 */
	static int a(int[] array, int size, int value) {
		return Arrays.binarySearch(array, 0, size, value);
	}
}
