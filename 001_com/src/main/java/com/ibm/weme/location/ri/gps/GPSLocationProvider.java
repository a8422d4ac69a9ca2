/*
 * Turns GPSDevice batches into JSR 179 locations and drives the provider state from them. The
 * constructor picks the serial or the simulator device, registers itself as its listener and
 * starts it. Device states then map to TEMPORARILY_UNAVAILABLE or OUT_OF_SERVICE, and locations
 * move the provider between TEMPORARILY_UNAVAILABLE and AVAILABLE. Every batch is passed on
 * through locationUpdated, whether valid or not.
 */
package com.ibm.weme.location.ri.gps;

import com.ibm.weme.location.GenericLocationProvider;
import com.ibm.weme.location.LAPIMessage;
import com.ibm.weme.location.MutableLocation;

import java.util.Enumeration;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.QualifiedCoordinates;

public class GPSLocationProvider
	extends GenericLocationProvider
	implements GPSDeviceListener {
	
	GPSDevice fGPSDevice;
	long fLastValidLocationMillis = 0;
	int fGPSDeviceState;
	
	public GPSLocationProvider() {
		if (GPSConfig.GPS_SIMULATOR_MODE == false) {
			init(new GPSDevice());
		} else {
			init(new GPSSimulatorDevice());
		}
	}
	
	protected void init(GPSDevice gpsDevice) {
		this.fGPSDevice = gpsDevice;
		this.fGPSDevice.setGPSDeviceListener(this);
		// Pushes the device's current state, which is STOPPED for a new device, so the provider
		// starts as TEMPORARILY_UNAVAILABLE before any data arrives.
		this.gpsStateUpdated(fGPSDevice.getState());
		this.fGPSDevice.start();
	}

	protected void triggerAcquiringLocation() {
		this.fGPSDevice.locationRequestArrived();
	}
	
	/**
	 * It will be called from GPS Reader Thread.
	 */
	public void gpsDataUpdated(GPSData gpsData) {
		MutableLocation location = createLocation(gpsData);
		// Only a valid location makes a waiting provider AVAILABLE. Once it is available, invalid
		// locations are tolerated for PROVIDER_PATIENCE_WITH_INVALID seconds after the last valid
		// one: with 20 s and a last valid fix at 100000 ms, an invalid fix at 119999 ms keeps it
		// AVAILABLE, and one at 120000 ms drops it to TEMPORARILY_UNAVAILABLE.
		if (this.getState() == TEMPORARILY_UNAVAILABLE) {
			if (location.isValid()) {
				this.setState(AVAILABLE);
				this.fLastValidLocationMillis = location.getTimestamp();
			}
		} else if (super.getState() == AVAILABLE) {
			if (!location.isValid()) {
				if (location.getTimestamp() - this.fLastValidLocationMillis >= GPSConfig.PROVIDER_PATIENCE_WITH_INVALID * 1000) {
					this.setState(TEMPORARILY_UNAVAILABLE);
				}
			} else {
				this.fLastValidLocationMillis = location.getTimestamp();
			}
		}
	
		this.locationUpdated(location);
	}
	
	protected MutableLocation createLocation(GPSData gpsData) {
		MutableLocation location = new MutableLocation();
		
		QualifiedCoordinates coords = null;
		// Coordinates are built only when both latitude and longitude were reported. Accuracy
		// scales the dilution of precision, so with the defaults HDOP 1.2 gives 12 and VDOP 1.5
		// gives 30.
		if (!Double.isNaN(gpsData.latitude) && !Double.isNaN(gpsData.longitude)) {
			coords = new QualifiedCoordinates(gpsData.latitude, gpsData.longitude, gpsData.altitude, 0.0F, 0.0F);
			coords.setHorizontalAccuracy(gpsData.horizontalPrecision * GPSConfig.HDOP_MULTIFLIER_FOR_ACCURACY);
			coords.setVerticalAccuracy(gpsData.verticalPrecision * GPSConfig.VDOP_MULTIFLIER_FOR_ACCURACY);
		}
		location.setQualifiedCoordinates(coords);

		location.setCourse(gpsData.courseOverGround);
		location.setSpeed(gpsData.speedOverGround);
		
		location.setAddressInfo(createAddressInfo(gpsData));
		
		location.setTimestamp(gpsData.systemTimeMillis);
		
		location.setLocationMethod(GPSConfig.GPS_LOCATION_METHOD);
		
		// Validity must be set before fillExtraInfo, because that method reads it.
		location.setValid(isValidData(gpsData));
		
		fillExtraInfo(location, gpsData);
		return location;
	}
	
	/**
	 * A fix is valid only when status is set, HDOP is present and at most MAX_VALID_HDOP, and both
	 * coordinates are present.
	 */
	protected boolean isValidData(GPSData gpsData) {
		if (gpsData.status == false) {
			return false;
		} else if (Float.isNaN(gpsData.horizontalPrecision) || gpsData.horizontalPrecision > GPSConfig.MAX_VALID_HDOP) {
			return false;
		} else if (Double.isNaN(gpsData.latitude) || Double.isNaN(gpsData.longitude)) {
			return false;
		}
		return true;
	}
	
	protected AddressInfo createAddressInfo(GPSData gpsData) {
		return null;
	}
	
	/**
	 * Joins the batch's non-null NMEA sentences with CRLF as NMEA extra info, and adds a
	 * plain-text message to invalid locations.
	 */
	protected void fillExtraInfo(MutableLocation location, GPSData gpsData) {
		StringBuffer strBuf = new StringBuffer();
		Enumeration e = gpsData.nmeaSentences.elements();
		while (e.hasMoreElements()) {
			String sentence = (String)e.nextElement();
			if (sentence != null) {
				strBuf.append(sentence);
				strBuf.append("\r\n");
			}
		}
		if (strBuf.length() != 0) {
			location.setExtraInfo("application/X-jsr179-location-nmea", strBuf.toString());
		}
		if (!location.isValid()) {
			location.setExtraInfo("text/plain", LAPIMessage.getString("GPSDeviceLocationProvider.InvalidLocationByWeakSignal"));
		}
	}
	
	public void gpsStateUpdated(int state) {
		// INITIALIZED leaves the provider state unchanged, and RUNNING still means
		// TEMPORARILY_UNAVAILABLE until a valid location arrives.
		switch (state) {
		case GPSDevice.STOPPED:
			setState(TEMPORARILY_UNAVAILABLE);
			break;
		case GPSDevice.RUNNING:
			setState(TEMPORARILY_UNAVAILABLE);
			break;
		case GPSDevice.DEVICE_ERROR:
			setState(OUT_OF_SERVICE);
			break;
		}
		fGPSDeviceState = state;
	}
	
}
