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
		String regionConfig = Locale.getDefault().getCountry();
		
	    if ("US".equals(regionConfig)) {
	    	return imperial;
	    }
	    
	    if ("LR".equals(regionConfig)) {
	    	return imperial;
	    }
	    
	    if ("MM".equals(regionConfig)) {
	    	return imperial;
	    }
	    
	    if ("GB".equals(regionConfig)) {
	    	return imperial;
	    }
	    
	    return metric;
	}
}
