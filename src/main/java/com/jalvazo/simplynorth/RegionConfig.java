package com.jalvazo.simplynorth;

import java.util.Locale;

public final class RegionConfig {
	
	public static RegionConfig metric = new RegionConfig();
	public static RegionConfig imperial = new RegionConfig();
	
	/**
	 * Picks one of the two shared instances by the default locale's country code; any code not
	 * listed falls through to metric.
	 */
	public static RegionConfig forLocale(){
		String country = Locale.getDefault().getCountry();
		
	    if ("US".equals(country)) {
	    	return imperial;
	    }
	    
	    if ("LR".equals(country)) {
	    	return imperial;
	    }
	    
	    if ("MM".equals(country)) {
	    	return imperial;
	    }
	    
	    if ("GB".equals(country)) {
	    	return imperial;
	    }
	    
	    return metric;
	}
}
