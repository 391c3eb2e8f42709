package com.jalvazo.simplynorth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Started and bound by the activity. Holds the last location and the compass, and pushes formatted
 * strings to the attached callback.
 */
public class SimplyNorthService extends Service implements LocationListener{ 
	
	/**
	 * LocationManager provides access to the Android Location System
	 */
	private LocationManager locationManager;
	/**
	 * The most recent location
	 */
	private Location lastLocation;
	
	private CompassSensor compass;
	
	/**
	 * Callback interface that is used to send data back to the calling activity
	 */
	private DataCallback callback;
	
	/**
	 * Final instance of the Binder used to connect to this service
	 */
	private final IBinder binder = new ServiceBinder(this);

	/**
	 * Helper object to format and transform the location data
	 */
	private LocationFormatter formatter;
	
	/**
	 * Currently configured format option for the Location Data
	 */
	private int format = LocationFormatter.FORMAT_DEGREES;
	
	/**
	 * Settings store for persistent and current configuration data
	 */
	private SettingsManager settings;
	
	/**
	 * Updates currently stored coordinates data using the passed location, then uses the callback to send data back to the Activity.
	 * @param location the new location
	 */
	private void updateLocation(Location location) {
		String firstLine = "";
		String secondLine = "";
		
		if (location != null) {
 			// Altitude format sends altitude and speed; every other format sends latitude and
 			// longitude. settings must be set before the altitude format is used.
 			if (format == LocationFormatter.FORMAT_ALTITUDE) {
 				if (settings.isMetric()) {
 					firstLine = LocationFormatter.formatAltitude(location, "metric");
 					secondLine += LocationFormatter.formatSpeed(location, "km/h");
 				} else {
 					firstLine = LocationFormatter.formatAltitude(location, "imperial");
 					secondLine += LocationFormatter.formatSpeed(location, "mph");
 				}
 			} else {
 				firstLine = LocationFormatter.formatCoordinate(location, LocationFormatter.LATITUDE, format);
 				secondLine = LocationFormatter.formatCoordinate(location, LocationFormatter.LONGITUDE, format);
 			}

            // Without a callback the values are computed and dropped, but lastLocation still holds
            // the fix for later.
            if(callback != null) {
                callback.onResult(firstLine, secondLine);
            }
        }
	}
	
	/**
	 * Check if a LocationManager is present and requests location Updates
	 */
	private void requestUpdates() {
		if (locationManager != null) {                
            // GPS only, at most every 500 ms and after at least 1 metre of movement.
            locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 500L, 1.0f, this);
        }
	}
	
	public final CompassSensor getCompass() {
		return compass;
	}

	/**
	 * Changes the current format and if a location is available refreshes the coordinates
	 * @param format the format option
	 */
	public final void setFormat (final int format) {
		this.format = format;
		
		if (lastLocation != null) {
			updateLocation(lastLocation);
		}
	}

    public final void setSettings(final SettingsManager settings) {
        this.settings = settings;
    }
	
	/**
	 * Setter for the interface parameter
	 * @param callback The callback that receives the formatted values
	 */
	public final void attachCallback(final DataCallback callback) {		
		// Each attach requests updates again, since detachCallback removed them.
		this.callback = callback;
		
		requestUpdates();
		
		if (lastLocation != null) {
			updateLocation(lastLocation);
		}
	}

	public final void detachCallback() {
		this.callback = null;
		if (locationManager != null)
			locationManager.removeUpdates(this); 
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		formatter = new LocationFormatter();
		compass = new CompassSensor(this);
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
	        // use the last known location until updates arrive
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Fallback order is network, then passive, then GPS. Disabled providers are skipped,
            // and the result may stay null.
            if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))
                lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        
	        if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
	        	// GPS is disabled
	        	Toast.makeText(getApplicationContext(), getString(R.string.info_GpsDisabeld), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null)
			locationManager.removeUpdates(this); 
	}	
	
	@Override
	public void onLocationChanged(Location location) {	
		// Kept so setFormat and attachCallback can resend it without waiting for a new fix.
		lastLocation = location;
		updateLocation(location);
	}
	
	@Override
	public void onProviderDisabled(String provider)
	{
		if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
		    locationManager.removeUpdates(this);
		}
	}
	
	@Override
	public void onProviderEnabled(String provider)
	{
		// Only GPS re-requests updates, since only GPS is subscribed.
		if (LocationManager.GPS_PROVIDER.equals(provider)) {
			requestUpdates();
		}
		Toast.makeText(getApplicationContext(), "Provider enabeld: "+provider, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
}
