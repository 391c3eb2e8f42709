package com.jalvazo.simplynorth;

public interface DataCallback {
	/**
	 * Receives the waypoints and the own location, both as strings.
	 */
	public abstract void onResult(String p_Waypoints, String p_MyLocation);
}
