/*
 * Replays NMEA text from SIMULATOR_DATAFILE instead of a serial port, sleeping SIMULATOR_DELAY
 * milliseconds after each completed batch to pace it. Reaching the end of the file is handled as a
 * read error, so the base reader reopens the file after the recovery wait and the replay repeats.
 */
package com.ibm.weme.location.ri.gps;

import java.io.FileInputStream;
import java.io.IOException;

public class GPSSimulatorDevice extends GPSDevice {

	protected boolean init() {
		if (fState != STOPPED && fState != DEVICE_ERROR) {
			changeState(DEVICE_ERROR);
			System.out.println("[GPSSimulatorDevice] Cannot initialize device because it's running now.");
			return false;
		}
		fGPSData = new GPSData();
		try {
			changeState(INITIALIZING);
			this.fIS = new GPSInputStream((new FileInputStream(GPSConfig.SIMULATOR_DATAFILE)));
			this.fOS = null;
		} catch (IOException ex) {
			changeState(DEVICE_ERROR);
			System.out.println("[GPSSimulatorDevice] Failed to open file. ex = " + ex.toString());				
			return false;
		}
		changeState(INITIALIZED);
		return true;
	}

	int parseData() {
		int sentenceID = super.parseData();
		if (sentenceID == GPSConfig.NMEA_END_OF_CLUMP) {
			try {
				Thread.sleep(GPSConfig.SIMULATOR_DELAY);
			} catch (InterruptedException e) {
			}
		}
		return sentenceID;
	}

}
