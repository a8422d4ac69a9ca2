/*
 * Loads the GPS provider's tunable settings once, when the class is first used, from LAPIConfig
 * entries keyed by the provider class name, falling back to the built-in defaults. GPSDevice reads
 * the serial, batch and recovery values, GPSLocationProvider reads the validity and accuracy
 * values, and GPSSimulatorDevice reads the simulator values. A configuration change made after
 * class loading is not seen.
 */
package com.ibm.weme.location.ri.gps;

import com.ibm.weme.location.LAPIConfig;

public class GPSConfig implements GPSConstants {

	/**
	 * Sentence ID whose parse closes a batch of sentences, which makes GPSDevice deliver the fix
	 * it has collected; it defaults to the GPRMC ID.
	 */
	public static int NMEA_END_OF_CLUMP;

	public static int SERIAL_PORT;

	public static int SERIAL_BAUDRATE;

	public static int SERIAL_TIMEOUT;

	public static int GPS_ERROR_RECOVERY_WAIT;

	public static int PROVIDER_PATIENCE_WITH_INVALID;

	public static int GPS_LOCATION_METHOD;

	/**
	 * A fix whose HDOP is above this is marked invalid, so with the default an HDOP of exactly 3.0
	 * still passes.
	 */
	public static float MAX_VALID_HDOP;

	public static float HDOP_MULTIFLIER_FOR_ACCURACY;

	public static float VDOP_MULTIFLIER_FOR_ACCURACY;

	public static boolean GPS_DEBUG;

	public static boolean GPS_SIMULATOR_MODE;

	/**
	 * Milliseconds the simulator sleeps after each delivered batch.
	 */
	public static long SIMULATOR_DELAY;

	public static String SIMULATOR_DATAFILE;

	static {
		String PROVIDER_NAME = "com.ibm.weme.location.ri.gps.GPSLocationProvider";
		NMEA_END_OF_CLUMP = LAPIConfig.getProperty(PROVIDER_NAME, "NMEA_END_OF_CLUMP", NMEA_GPRMC);
		GPS_LOCATION_METHOD = LAPIConfig.getProperty(PROVIDER_NAME, "GPS_LOCATION_METHOD", 589825);

		SERIAL_PORT = LAPIConfig.getProperty(PROVIDER_NAME, "SERIAL_PORT", 9);
		SERIAL_BAUDRATE = LAPIConfig.getProperty(PROVIDER_NAME, "SERIAL_BAUDRATE", 38400);
		SERIAL_TIMEOUT = LAPIConfig.getProperty(PROVIDER_NAME, "SERIAL_TIMEOUT", 10); // s

		GPS_ERROR_RECOVERY_WAIT = LAPIConfig.getProperty(PROVIDER_NAME, "GPS_ERROR_RECOVERY_WAIT", 5); // s

		PROVIDER_PATIENCE_WITH_INVALID = LAPIConfig.getProperty(PROVIDER_NAME, "PROVIDER_PATIENCE_WITH_INVALID", 20); // s

		MAX_VALID_HDOP = LAPIConfig.getProperty(PROVIDER_NAME, "MAX_VALID_HDOP", 3.0F);
		HDOP_MULTIFLIER_FOR_ACCURACY = LAPIConfig.getProperty(PROVIDER_NAME, "HDOP_MULTIFLIER_FOR_ACCURACY", 10.0F);
		VDOP_MULTIFLIER_FOR_ACCURACY = LAPIConfig.getProperty(PROVIDER_NAME, "VDOP_MULTIFLIER_FOR_ACCURACY", 20.0F);

		GPS_DEBUG = LAPIConfig.getProperty(PROVIDER_NAME, "GPS_DEBUG", false);

		GPS_SIMULATOR_MODE = LAPIConfig.getProperty(PROVIDER_NAME, "GPS_SIMULATOR_MODE", false);
		SIMULATOR_DELAY = LAPIConfig.getProperty(PROVIDER_NAME, "SIMULATOR_DELAY", 1000L);
		SIMULATOR_DATAFILE = LAPIConfig.getProperty(PROVIDER_NAME, "SIMULATOR_DATAFILE", "file:///datafile");
	}

}
