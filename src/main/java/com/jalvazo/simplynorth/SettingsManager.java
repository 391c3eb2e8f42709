/*
 * Caches three boolean user settings read from private shared preferences and keeps that cache in
 * step through a change listener. Setters only write and commit the preference. The cached field,
 * and so each getter, changes only when onSharedPreferenceChanged runs for that key. A change of
 * the dark-style key also notifies the registered StyleChangeListener, if one is set.
 */
package com.jalvazo.simplynorth;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsManager implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	Context context;
	SharedPreferences preferences;
	
	private StyleChangeListener styleChangeListener;
	
	private boolean firstStart;
	private boolean styleDark;
	private boolean metric;
	
	SettingsManager(Context p_Context){
		this.context = p_Context;
		// Registering here means commits made by the setters below, and by any other writer of the
		// same preference file, come back to onSharedPreferenceChanged.
		this.preferences = this.context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE);
		this.preferences.registerOnSharedPreferenceChangeListener(this);
		
		this.firstStart = this.preferences.getBoolean("FirstStart", true);
		this.styleDark = this.preferences.getBoolean("StyleDark", false);
		this.metric = this.preferences.getBoolean("Metric", false);
	}
	
	public final void setStyleChangeListener(StyleChangeListener p_Listener){
		this.styleChangeListener = p_Listener;
	}
	
	public final void setMetric(boolean p_Metric){
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean("Metric", p_Metric);
		editor.commit();
	}

	public final boolean isFirstStart(){
		return this.firstStart;
	}
	
	public final void setStyleDark(boolean p_Dark){
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean("StyleDark", p_Dark);
		editor.commit();
	}
	
	public final boolean isStyleDark(){
		return this.styleDark;
	}
	
	public final boolean isMetric(){
		return this.metric;
	}
	
	public final void clearFirstStart(){
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean("FirstStart", false);
		editor.commit();
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences p_Preferences, String p_Key) {
		// Matches by substring, so any key containing one of the names refreshes that cached
		// value.
		if(p_Key.contains("FirstStart")){
			this.firstStart = this.preferences.getBoolean("FirstStart", false);
		}
		
		if(p_Key.contains("StyleDark")){
			this.styleDark = this.preferences.getBoolean("StyleDark", false);
			if(this.styleChangeListener != null){
				this.styleChangeListener.onStyleChanged();
			}
		}
		
		if(p_Key.contains("Metric")){
			this.metric = this.preferences.getBoolean("Metric", false);
		}
		
	}
}
