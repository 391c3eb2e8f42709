package com.jalvazo.simplynorth;

public interface DataCallback {
	/**
	 * Receives the two label lines: latitude and longitude, or altitude and speed.
	 */
	public abstract void onResult(String p_FirstLine, String p_SecondLine);
}
