/*
 * Drives the GPS receiver classes at package level. The tests cover GPSDevice reading and its
 * state reports, GPSInputStream line and checksum checks, NMEAParser field parsing, and
 * GPSLocationProvider's mapping of device state and data to provider state. Subclasses override
 * init to choose the device or the input, and the tests reach into fields such as fGPSDevice,
 * fReaderThread, fIS and fGPSData. Tests that change GPSConfig statics put the old value back in
 * finally, because every later test shares those values.
 */
package com.ibm.weme.location.ri.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

import org.junit.jupiter.api.Test;

class GPSTest {

	/** A device that is never started: the test hands the provider its data. */
	static class QuietDevice extends GPSDevice {
		/**
		 * An empty start keeps the device from reading, so the provider sees only the data the
		 * test hands to gpsDataUpdated.
		 */
		public synchronized void start() {
		}
	}

	@Test
	void serialReceiverDeliversLocations() throws Exception {
		GPSLocationProvider provider = new GPSLocationProvider() {
			// Ignores the given device and passes a plain GPSDevice, which reads from the
			// configured receiver.
			protected void init(GPSDevice device) {
				super.init(new GPSDevice());
			}
		};
		Location location = provider.getLocation(10);
		assertTrue(location.isValid());
		assertEquals(48.13, location.getQualifiedCoordinates().getLatitude(), 0.02);
		assertEquals(GPSDevice.RUNNING, provider.fGPSDevice.getState());
		// Stops the reader thread so that it does not outlive the test.
		provider.fGPSDevice.stop();
	}

	@Test
	void startRightAfterStopRestartsTheReceiver() throws Exception {
		final Vector states = new Vector();
		GPSDevice device = new GPSDevice();
		device.setGPSDeviceListener(new GPSDeviceListener() {
			public void gpsDataUpdated(GPSData data) {
			}

			public void gpsStateUpdated(int state) {
				states.addElement(Integer.valueOf(state));
			}
		});
		device.start();
		// Waits up to 100 × 50 ms = 5 s for RUNNING before stopping.
		for (int i = 0; i < 100 && device.getState() != GPSDevice.RUNNING; i++) {
			Thread.sleep(50);
		}
		device.stop();
		device.start(); // the first reader is still in its line
		for (int i = 0; i < 100 && states.size() < 5; i++) {
			Thread.sleep(50);
		}
		device.stop();
		// The same states reappear after the second start, which shows the new reader ran rather
		// than being held up by the first.
		assertEquals("[2, 3, 1, 2, 3]", states.toString());
	}

	@Test
	void startDuringTheRetryWaitLeavesOneReader() throws Exception {
		int wait = GPSConfig.GPS_ERROR_RECOVERY_WAIT;
		// A recovery wait of 1 keeps the retries quick.
		GPSConfig.GPS_ERROR_RECOVERY_WAIT = 1;
		// a receiver that sends nothing: each read ends in DEVICE_ERROR and the retry wait
		GPSDevice device = new GPSDevice() {
			// An empty input stream ends each read at once, and returning true reports a
			// successful init.
			protected boolean init() {
				fGPSData = new GPSData();
				fIS = new GPSInputStream(new ByteArrayInputStream(new byte[0]));
				return true;
			}
		};
		try {
			device.start();
			// Keeps the first reader so the test can check below that it ends.
			Thread first = device.fReaderThread;
			for (int i = 0; i < 100 && device.getState() != GPSDevice.DEVICE_ERROR; i++) {
				Thread.sleep(10);
			}
			// Starting again while the first reader sits in its retry wait must leave exactly one
			// reader: the first ends within 3 s and the new one keeps running.
			device.start();
			first.join(3000);
			assertFalse(first.isAlive());
			assertTrue(device.fReaderThread.isAlive());
		} finally {
			device.stop();
			GPSConfig.GPS_ERROR_RECOVERY_WAIT = wait;
		}
	}

	@Test
	void inputStreamChecksLinesAndChecksums() throws Exception {
		// ISO-8859-1 turns each character into one byte. The checksum is the XOR of the characters
		// between '$' and '*', so for "A" it is 0x41: "$A*41" and "$B*42" pass and "$A*42" fails.
		GPSInputStream in = new GPSInputStream(new ByteArrayInputStream(
				"$A*41\r\n$A*42\n$GPGSA,A,1*1B\rX$A*41\n\n$B*42".getBytes("ISO-8859-1")));
		assertEquals("$A*41", in.readLine());
		// A refused line comes back as "", so null marks only the end of the stream.
		assertEquals("", in.readLine()); // wrong checksum
		assertEquals("", in.readLine()); // bad checksum over a CR-ended line
		assertEquals("", in.readLine()); // no '$' at the start
		assertEquals("", in.readLine()); // empty line after LF
		assertEquals("$B*42", in.readLine()); // last line without an ending
		assertNull(in.readLine());
		// The expected checksum is read as hex and compared. "zz" is not hex and yields false
		// rather than an exception.
		assertTrue(in.evaluateCheckSum(true, 0x1b, "1B"));
		assertTrue(!in.evaluateCheckSum(true, 0x1b, "zz"));
	}

	@Test
	void parserFillsFieldsFromTheThreeSentences() {
		NMEAParser parser = new NMEAParser();
		GPSData data = new GPSData();
		// The return value names the sentence: 0 for GGA, 1 for GSA, 2 for RMC, -2 for one it does
		// not handle and -1 for an empty line.
		assertEquals(0, parser.parse("$GPGGA,101500.00,4808.0000,N,01134.5000,E,1,08,1.1,519.4,M,47.6,M,,*6B", data));
		assertEquals(1, parser.parse("$GPGSA,A,3,02,05,09,12,15,21,25,29,,,,,2.0,1.2,1.7*33", data));
		assertEquals(2, parser.parse("$GPRMC,101504.00,A,3731.6142,S,00000.0000,W,10.0,87.5,171226,2.1,W,*70", data));
		assertEquals(-2, parser.parse("$GPVTG,1*00", data));
		assertEquals(-1, parser.parse("", data));
		// Each sentence writes into the shared GPSData, so time and position are those of the RMC
		// sentence parsed last.
		assertEquals("101504.00", data.time);
		assertTrue(data.status);
		// 37°31.6142' S becomes -(37 + 31.6142/60) ≈ -37.52690.
		assertEquals(-(37 + 31.6142 / 60), data.latitude, 1e-9);
		assertEquals(0.0, data.longitude, 0.0);
		// GGA altitude plus geoid separation: 519.4 + 47.6 = 567.0.
		assertEquals(519.4f + 47.6f, data.altitude, 1e-3f);
		assertEquals(8, data.satellitesUsed);
		// The last three GSA numbers are the position, horizontal and vertical dilution values:
		// 2.0, 1.2 and 1.7.
		assertEquals(1.2f, data.horizontalPrecision);
		assertEquals(2.0f, data.positionPrecision);
		assertEquals(1.7f, data.verticalPrecision);
		// 10 knots × 1852 m / 3600 s ≈ 5.1444 m/s.
		assertEquals(10 * 1852f / 3600, data.speedOverGround, 1e-4f);
		assertEquals(87.5f, data.courseOverGround);
		// 2.1 degrees west is stored as -2.1.
		assertEquals(-2.1f, data.magneticVariation);
		// Only the three handled sentences are kept.
		assertEquals(3, data.nmeaSentences.size());
		// Degrees take three digits and minutes two, so 04808.0000 is 48 + 8/60.
		assertEquals(48 + 8.0 / 60, NMEAParser.convertCoordinate("04808.0000", "N"), 1e-12);
		assertEquals(48 + 8.03001 / 60, NMEAParser.convertCoordinate("04808.030019", "N"), 1e-12); // five fraction digits kept
		// Too few degree digits, no minute fraction, or 68 minutes all give NaN.
		assertTrue(Double.isNaN(NMEAParser.convertCoordinate("808.0000", "N")));
		assertTrue(Double.isNaN(NMEAParser.convertCoordinate("04808.", "N")));
		assertTrue(Double.isNaN(NMEAParser.convertCoordinate("04868.0000", "N")));
	}

	@Test
	void providerStateFollowsDeviceAndFixes() {
		final Vector states = new Vector();
		GPSLocationProvider provider = new GPSLocationProvider() {
			protected void init(GPSDevice device) {
				super.init(new QuietDevice());
			}
		};
		provider.setLocationListener(new LocationListener() {
			public void locationUpdated(LocationProvider p, Location location) {
			}

			public void providerStateChanged(LocationProvider p, int newState) {
				states.addElement(Integer.valueOf(newState));
			}
		}, 0, -1, -1);
		int patience = GPSConfig.PROVIDER_PATIENCE_WITH_INVALID;
		// The trace shows the unit is seconds. After valid data at 2000 ms the state stays
		// AVAILABLE through invalid data at 21999 and drops at 22000, when 22000 − 2000 = 20000
		// ms.
		GPSConfig.PROVIDER_PATIENCE_WITH_INVALID = 20;
		try {
			assertEquals(LocationProvider.TEMPORARILY_UNAVAILABLE, provider.getState()); // STOPPED
			// Invalid data before any valid data leaves the state unchanged.
			provider.gpsDataUpdated(fix(1000, false));
			assertEquals(LocationProvider.TEMPORARILY_UNAVAILABLE, provider.getState());
			provider.gpsDataUpdated(fix(2000, true));
			assertEquals(LocationProvider.AVAILABLE, provider.getState());
			provider.gpsDataUpdated(fix(21999, false));
			assertEquals(LocationProvider.AVAILABLE, provider.getState());
			provider.gpsDataUpdated(fix(22000, false));
			assertEquals(LocationProvider.TEMPORARILY_UNAVAILABLE, provider.getState());
			provider.gpsStateUpdated(GPSDevice.DEVICE_ERROR);
			assertEquals(LocationProvider.OUT_OF_SERVICE, provider.getState());
			// While the device reports an error, valid data does not lift OUT_OF_SERVICE.
			provider.gpsDataUpdated(fix(23000, true));
			assertEquals(LocationProvider.OUT_OF_SERVICE, provider.getState());
			provider.gpsStateUpdated(GPSDevice.RUNNING);
			// The listener saw AVAILABLE (1), TEMPORARILY_UNAVAILABLE (2) and OUT_OF_SERVICE (3),
			// then 2 after RUNNING because no valid data has come since. The starting state was
			// never reported.
			assertEquals("[1, 2, 3, 2]", states.toString());
		} finally {
			GPSConfig.PROVIDER_PATIENCE_WITH_INVALID = patience;
			provider.setLocationListener(null, 0, 0, 0);
		}
	}

	/**
	 * Builds one GPS sample stamped with the given system time in milliseconds at 48 N, 11 E.
	 * Valid samples get horizontal precision 1.0 and invalid ones 9.9.
	 */
	private static GPSData fix(long time, boolean valid) {
		GPSData data = new GPSData();
		data.systemTimeMillis = time;
		data.status = valid;
		data.latitude = 48;
		data.longitude = 11;
		data.horizontalPrecision = valid ? 1.0f : 9.9f;
		return data;
	}
}
