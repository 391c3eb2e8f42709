/*
 * Callback fired by the settings when the stored dark-style flag changes.
 */
package com.jalvazo.simplynorth;

public interface StyleChangeListener {
	
	public abstract void onStyleChanged();
}
