/*
 * Runs on the looper thread, handling one sample per message and sending itself a new message 25
 * ms later to keep the cycle going. Each pass appends previousAzimuth to a 20-sample window. Once
 * the window is full, it takes the circular mean of the window. It converts that mean to a rounded
 * 0–359 bearing with an eight-point label, stores the results on the sensor and posts the notifier
 * to the UI thread.
 */
package com.jalvazo.simplynorth;

import android.os.Handler;
import android.os.Message;

final class LooperHandler extends Handler {
	LooperHandler(LooperThread looperThread) {
		this.looperThread = looperThread;
	}

	@Override
	public final void handleMessage(Message msg) {
		CompassSensor sensor = looperThread.sensor;
		
		try { 
    		sensor.headingHistory.add(sensor.previousAzimuth);
    		// The list reaches 21 on the twenty-first tick, so nothing is published during the
    		// first 20 ticks, about half a second.
    		if (sensor.headingHistory.size() > 20) {
    			sensor.headingHistory.remove(0);
    			double sumCos = 0;
    			double sumSin = 0;
    			for (int h = 0; h < sensor.headingHistory.size(); h++) {
    				sumCos += Math.cos(sensor.headingHistory.get(h) * sensor.degreesToRadians);
    				sumSin += Math.sin(sensor.headingHistory.get(h) * sensor.degreesToRadians);
    			}
    			sumCos /= sensor.headingHistory.size();
    			sumSin /= sensor.headingHistory.size();
    			
    			// Averaging unit vectors handles wrap-around, so samples of 350 and 10 give about
    			// 0, not 180; atan2 returns −180..180.
    			double averageRadians = Math.atan2(sumSin, sumCos);
    			double averageDegrees = averageRadians * (180 / Math.PI); 
    			
    			if (sensor.hasOffset) {
    				float average = (float) averageDegrees;
    				if (sensor.lastHeading > 0) {
    					sensor.heading = sensor.lastHeading - average + sensor.initialHeading;
    				} else {
    					sensor.heading = average - (sensor.lastHeading - sensor.initialHeading);
    				}
    				// The shifted value replaces the mean for the bearing, while the heading field
    				// keeps the signed value.
    				averageDegrees = sensor.heading;
    			} else {
    				sensor.heading = (float) averageDegrees;
    			}
    			
    			// Flips the sign convention into a 0..360 bearing: −30 becomes 30, and 30 becomes
    			// 330.
    			if (averageDegrees < 0) 
    				averageDegrees = (averageDegrees * -1);
    			else
    				averageDegrees = ((averageDegrees - 360) * -1);
    			
    			
    			// A mean of 0.2 becomes 359.8, which rounds to 360 and is then folded to 0.
    			int heading = (int) (averageDegrees + (averageDegrees > 0 ? 0.5 : -0.5));
    			if (heading == 360) {
    				heading =0;
    			}
    			String direction = null;
    			// Each 45° sector is centred on its point, so 23 maps to NE and 22 maps to N.
    			if ((heading >= 337.5) || (heading <= 22.5)) {
    				direction = "N";
    			} else if ((heading > 22.5) && (heading <= 67.5)) {
    				direction = "NE";
    			} else if ((heading > 67.5) && (heading <= 112.5)) {
    				direction = "E";
    			} else if ((heading > 112.5) && (heading <= 157.5)) {
    				direction = "SE";
    			} else if ((heading > 157.5) && (heading <= 202.5)) {
    				direction = "S";
    			} else if ((heading > 202.5) && (heading <= 247.5)) {
    				direction = "SW";
    			} else if ((heading > 247.5) && (heading <= 292.5)) {
    				direction = "W";
    			} else if ((heading > 292.5) && (heading <= 337.5)) {
    				direction = "NW";
    			} 
    			
    			sensor.directionIndex = heading;
    			sensor.direction = direction;

    			sensor.uiHandler.post(sensor.notifier);
    		}
    		
    		// This runs on every message, including the first 20 that publish nothing, so polling
    		// continues.
    		sensor.looperThread.handler.sendEmptyMessageDelayed(0, 25);
    	
    	} catch (Exception e) {
    	}
	}

	final LooperThread looperThread;
}
