package com.jalvazo.simplynorth;

import android.location.Location;

public final class LocationFormatter {

	/**
	 * Values 0 to 2 match Location.convert's format constants and are passed to it directly.
	 */
	public static final int FORMAT_DEGREES = 0;
	public static final int FORMAT_MINUTES = 1;
	public static final int FORMAT_SECONDS = 2;
	public static final int FORMAT_ALTITUDE = 3;
	
	public static final int LATITUDE = 0;
	public static final int LONGITUDE = 1;
	
	/**
	 * Converts a coordinate to string according to the defined format and returns the result as string.
	 * @param location Location object to extract the coordinate from
	 * @param type Integer indicating latitude or longitude
	 * @param format One of the following: FORMAT_DEGREES, FORMAT_MINUTES, FORMAT_SECONDS
	 * @return Formatted coordinate as string
	 */
	public static String formatCoordinate(Location location, int type, int format) {
		// The side letter comes from the sign of the coordinate, so the number is shown without it.
		String side = null;
		double coordinate = 0.0;

		if (type == LATITUDE) {
			coordinate = location.getLatitude();
			side = "N ";
			if (coordinate < 0)
				side = "S ";
				
		} else if (type == LONGITUDE) {
			coordinate = location.getLongitude();
			side = "E ";
			if (coordinate < 0)
				side = "W ";		
		}
		coordinate = Math.abs(coordinate);
				
		String retString = side;
		String tmpStr = "";
		
		switch(format) {
		case FORMAT_DEGREES:
			tmpStr = Location.convert(coordinate, format);
			retString += tmpStr+"°";
			// The decimal separator may be a comma; it is normalised to a dot.
			retString = retString.replace(",", ".");
			return retString;
		case FORMAT_MINUTES:
			tmpStr = Location.convert(coordinate, format);
			retString += tmpStr.replace(":", "° ");
			// keep at most three decimals of the minutes
			int separator = retString.indexOf(",");
			if (separator < 0)
				separator = retString.indexOf(".");
			// Example: "N 52° 31.123456" is cut to "N 52° 31.123" before the minute mark is added.
			int end = separator < 0 ? retString.length() : Math.min(separator + 4, retString.length());
			retString = retString.substring(0, end)+"'";
			retString = retString.replace(",", ".");
			return retString;
		case FORMAT_SECONDS:
			tmpStr = Location.convert(coordinate, format);
			retString += tmpStr.replaceFirst(":", "° ").replace(":", "' ");
			retString = retString.replace(",", ".");
			return retString;			
		}
		return retString;
	}
	
	public static String formatSpeed(Location location, String unit) {
		// getSpeed is in metres per second, so multiplying by 3.6 gives km/h: 10 m/s is 36 km/h.
		float speed = (float) (location.getSpeed()*3.6);
		String speedString = "";
		if(unit.equals("mph")) 
			speedString += Math.round(speed*0.62137119f * 10)/10f +" "+unit;
		
		if(unit.equals("km/h")) 
			speedString += Math.round(speed * 10)/10f +" "+unit;
		
		if(unit.equals("knots")) 
			speedString += (speed*0.53995680f) +" "+unit;
			
		// An unknown unit gives an empty string.
		return speedString;
	}
	
	public static String formatAltitude(Location location, String unit) {
		// Both units truncate toward zero; 100 m gives 328 ft.
		float altitude = (float) location.getAltitude();
		String altitudeString = "";
		if(unit.equals("metric"))
			altitudeString += (int) altitude +" m";
			
		if(unit.equals("imperial"))
			altitudeString += (int) (float) (altitude / 0.3048) +" ft";	
		
		return altitudeString;
	}
}
