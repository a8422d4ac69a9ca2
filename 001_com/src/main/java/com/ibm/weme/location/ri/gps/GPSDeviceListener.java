/*
 * Callbacks that GPSDevice makes from its reader thread.
 */
package com.ibm.weme.location.ri.gps;

public interface GPSDeviceListener {
	public void gpsDataUpdated(GPSData data);
	public void gpsStateUpdated(int state);
}
