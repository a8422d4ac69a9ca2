/*
 * Holds one GPS fix built from a batch of NMEA sentences. GPSDevice passes it to the parser for
 * each line, stamps systemTimeMillis when the batch ends, hands it to the listener and then starts
 * a new one.
 */
package com.ibm.weme.location.ri.gps;

import java.util.Vector;

public class GPSData {

    public long systemTimeMillis;
	public String time;
	public double latitude;
	public double longitude;
	public float altitude;
	public float speedOverGround;
	public float courseOverGround;
	public float magneticVariation;
	public float positionPrecision;
	public float horizontalPrecision;
	public float verticalPrecision;
	
	public boolean status;
	public int satellitesUsed;
	
	public Vector nmeaSentences;
	
	/**
	 * NaN marks any value not yet reported and status stays false until set, so a batch with
	 * missing sentences yields an invalid fix.
	 */
	public GPSData() {
		systemTimeMillis = 0;
		time = "000000.00";
		latitude = Double.NaN;
		longitude = Double.NaN;
		altitude = Float.NaN;
		speedOverGround = Float.NaN;
		courseOverGround = Float.NaN;
		magneticVariation = Float.NaN;
		positionPrecision = Float.NaN;
		horizontalPrecision = Float.NaN;
		verticalPrecision = Float.NaN;
		status = false;
		nmeaSentences = new Vector();
	}
	
	public String toString() {
		return "[GPSData] valid= " + status + ", latitude= " + latitude + ", longitude= " + longitude + ", HDOP= " + horizontalPrecision + ", satellitesUsed= " + satellitesUsed;		
	}
	
}
