package com.ibm.weme.location;

/**
 * LAPIConstants include the property keys used in lapi.config 
 * 
 * */

public interface LAPIConstants {
	/**
	     * Key where all location providers are defined 
	     */
	public final static String LOCATION_PROVIDERS = "location.providers";
	    
	/**
	 * HORIZONTAL_ACCURACY property key
	 * */
	public final static String HORIZONTAL_ACCURACY = "HorizontalAccuracy";
	    
	/**
	 * POWER_CONSUMPTION property key
	 * */
	public final static String POWER_CONSUMPTION = "PowerConsumption";
	
	/**
	 * MAX_RESPONSE_TIME property key
	 * */
	public final static String MAX_RESPONSE_TIME ="MaxResponseTime";
	
	/**
	 * VERTICAL_ACCURACY property key
	 * */
	public final static String VERTICAL_ACCURACY ="VerticalAccuracy";
	
	/**
	 * ADDRESSINFO_PROVIDED property key
	 * */
	public final static String ADDRESSINFO_PROVIDED ="AddressInfoProvided";
	
	/**
	 * COST_REQUIRED property key
	 * */
	public final static String COST_REQUIRED ="CostRequired";
	
	/**
	 * ALTITUDE_PROVIDED property key
	 * */
	public final static String ALTITUDE_PROVIDED ="AltitudeProvided";
	
	/**
	 * SPEED_AND_COURSE_PROVIDED property key
	 * */
	public final static String SPEED_AND_COURSE_PROVIDED ="SpeedAndCourseProvided";
	
	/**
	 * DEFAULT_STATE property key 
	 * */
	public final static String DEFAULT_STATE = "DefaultProviderState";
	
	/**
	 * DEFAULT_INTERVAL property key
	 * */
	public final static  String DEFAULT_INTERVAL = "DefaultLocationUpdateInterval";
	
	/**
	 * DEFAULT_TIMEOUT property key
	 * */
	public final static String DEFAULT_TIMEOUT = "DefaultLocationUpdateTimeout";
	
	/**
	 * DEFAULT_MAX_AGE property key
	 * */
	public final static String DEFAULT_MAX_AGE = "DefaultLocationUpdateMaxAge";

	/**
	 * AVG_RESPONSE_TIME property key
	 * */
	public final static String AVG_RESPONSE_TIME = "AverageResponseTime";
	
	/** MIME type for text */
	public static final String MIME_TYPE_TEXT = "text/plain";
	
	/** MIME type for NMEA */
	public final static String MIME_TYPE_NMEA = "application/X-jsr179-location-nmea";

}
