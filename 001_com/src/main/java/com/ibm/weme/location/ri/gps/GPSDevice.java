/*
 * Runs a reader thread that opens a serial connection, reads NMEA lines through GPSInputStream and
 * feeds them to NMEAParser, which fills a shared GPSData. Each completed batch and each public
 * state change go to one GPSDeviceListener. On a read failure the reader closes everything, waits
 * GPS_ERROR_RECOVERY_WAIT seconds and starts over. stop() only marks the device STOPPING and lets
 * the reader end itself. Subclasses replace init, configure or parseData to change the data source
 * or the pacing.
 */
package com.ibm.weme.location.ri.gps;

import com.ibm.weme.location.LAPIMessage;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.StreamConnection;

public class GPSDevice implements GPSConstants {

	Thread fReaderThread;
	boolean fReaderRunning = false;
	GPSDeviceListener fListener = null;
	String fNMEASentence;
	GPSData fGPSData;
	NMEAParser fNMEAParser;
	
	Connection fConnection;
	OutputStream fOS;
	GPSInputStream fIS;
	
	/**
	 * Positive states are reported to the listener, while the negative ones below are transient
	 * and never reported.
	 */
	public static final int STOPPED = 1;
	public static final int INITIALIZED = 2;
	public static final int RUNNING = 3;
	public static final int DEVICE_ERROR = 4;
	
	protected static final int INITIALIZING = -1;
	protected static final int STARTING = -2;
	protected static final int STOPPING = -3;
	
	protected int fState;
	
	public GPSDevice() {
		fListener = null;
		fNMEAParser = new NMEAParser();
		fState = STOPPED;
	}
	
	public void setGPSDeviceListener(GPSDeviceListener l) {
		fListener = l;
	}
	
	/**
	 * While STOPPING, every change except one to STOPPED is dropped, so an error or RUNNING raised
	 * by the reader during shutdown cannot override the stop.
	 */
	protected synchronized void changeState(int newState) {
		if (fState == STOPPING && newState != STOPPED) {
			return;
		}
		
		if (GPSConfig.GPS_DEBUG) {
			System.out.println("[GPSDEVICE] " + toStringState(fState) + " --> " + toStringState(newState));
		}
		if (fState != newState) {
			fState = newState;
			if (fState > 0 && fListener != null) {
				fListener.gpsStateUpdated(fState);
			}
		}
	}
	
	protected synchronized boolean init() {
		// Initialization is allowed only from STOPPED or DEVICE_ERROR, and any other state is
		// turned into DEVICE_ERROR.
		if (fState != STOPPED && fState != DEVICE_ERROR) {
			changeState(DEVICE_ERROR);
			System.out.println("[GPSDevice] Cannot initialize device because it's running now.");
			return false;
		}
		fGPSData = new GPSData();
		try {
			changeState(INITIALIZING);
			String spec = getSpecification();
			// Passing true asks the connection for timeout exceptions, so a silent port ends a
			// read with InterruptedIOException instead of blocking for ever.
			fConnection = (StreamConnection)Connector.open(spec, Connector.READ_WRITE, true);
			fOS = ((OutputConnection)fConnection).openOutputStream();
			fIS = new GPSInputStream(((InputConnection)fConnection).openInputStream());
		} catch (IOException ex) {
			changeState(DEVICE_ERROR);
			System.out.println("[GPSDevice] Failed to open serial. ex = " + ex.toString());				
			return false;
		}
		try {
			configure();
			changeState(INITIALIZED);
		} catch (IOException ex) {
			changeState(DEVICE_ERROR);
			System.out.println("[GPSDevice] Failed to configure device. ex = " + ex.toString());				
			return false;
		}
		return true;
	}

	protected void configure() throws IOException {
	}

	protected String getSpecification() {
		// With the defaults this gives "comm:9;baudrate=38400;timeout=10000", with the timeout
		// converted from seconds to milliseconds.
		return "comm:" + GPSConfig.SERIAL_PORT + ";baudrate=" + GPSConfig.SERIAL_BAUDRATE + ";timeout=" + (GPSConfig.SERIAL_TIMEOUT * 1000);
	}
	
	public synchronized void start() {
			
		if (this.fReaderRunning)
			return;
		
		// A reader still ending after stop(), or waiting to retry after an error, is replaced: it
		// ends once it sees it is no longer fReaderThread, and the new one starts after it.
		final Thread previous = this.fReaderThread;
		this.fReaderThread = new Thread("GPSDeviceThread") {
			public void run() {
				// Waiting for the previous reader keeps two readers from holding the connection at
				// once.
				if (previous != null) {
					try {
						previous.join();
					} catch (InterruptedException e) {
					}
				}
				while (true) {
					try {
						// continue still runs the finally block below, so a failed init waits out
						// the recovery delay before the next try, or ends the thread if stop() was
						// called.
						if (!init()) {
							continue;
						}
						changeState(STARTING);
				
						boolean bFirstDataArrived = false;
						// Ends when stop() clears fReaderRunning, a read fails or start() replaces
						// this reader.
						while (fReaderRunning && fReaderThread == Thread.currentThread()) {
							try {
								readData();
							} catch (InterruptedIOException ex) {
								fReaderRunning = false;
								changeState(DEVICE_ERROR);
								System.out.println("[GPSDevice] Failed to read from serial. ex = " + ex.toString());				
								break;
							} catch (IOException e) {
								fReaderRunning = false;
								changeState(DEVICE_ERROR);
								System.out.println("[GPSDevice] Failed to read from serial. ex = " + e.toString());				
								break;
							}

							int sentenceID = parseData();
							// Sentences build up in fGPSData until the batch-ending one arrives,
							// so with the default GPRMC a GGA, GSA, RMC cycle delivers one GPSData
							// filled by all three parses.
							if (sentenceID == GPSConfig.NMEA_END_OF_CLUMP) {
								if (!bFirstDataArrived) {
									bFirstDataArrived = true;
									changeState(RUNNING);
								}
								
								fGPSData.systemTimeMillis = System.currentTimeMillis();
								
								if (fListener != null) {
									fListener.gpsDataUpdated(fGPSData);
								}
								
								// A new object for each batch means the instance given to the
								// listener is never written to again by this reader.
								fGPSData = new GPSData();
							}							
						}
					} finally {
						cleanup();
							
						synchronized (this) {
							// Any state other than DEVICE_ERROR here means stop() ended the loop,
							// so the thread finishes as STOPPED.
							if (fState != DEVICE_ERROR) {
								changeState(STOPPED);
								return;
							} 
						}

						if (GPSConfig.GPS_DEBUG) {
							System.out.println("[GPSDevice] I'll retry to run GPS device after " + GPSConfig.GPS_ERROR_RECOVERY_WAIT + " seconds later.");
						}
						try {
							Thread.sleep(GPSConfig.GPS_ERROR_RECOVERY_WAIT * 1000);
						} catch (InterruptedException e) {
						}

						// Checked again after the wait, so a stop() during the sleep ends the
						// thread instead of retrying, and a start() leaves the retry to the new reader.
						synchronized (this) {
							if (fReaderThread != Thread.currentThread()) {
								return;
							}
							if (fState != DEVICE_ERROR) {
								changeState(STOPPED);
								return;
							} 
						}

						// Sets the loop flag again, since the failed read cleared it, before init
						// is retried.
						fReaderRunning = true;
					}
				}
			}
		};
		this.fReaderRunning = true;
		this.fReaderThread.start();
	}
	
	/**
	 * Does not wait for the reader, which sees the cleared flag only after its current read
	 * returns; with a silent port that can take up to SERIAL_TIMEOUT.
	 */
	public synchronized void stop() {
		changeState(STOPPING);
		this.fReaderRunning = false;
	}
	
	void readData() throws IOException {
		fNMEASentence = null;
		fNMEASentence = fIS.readLine();
		if (GPSConfig.GPS_DEBUG && fNMEASentence != null && !fNMEASentence.equals("")) {
			System.out.println("[NMEA]" + fNMEASentence);
		}
		// A null line means end of stream, and turning it into an IOException sends the reader
		// down the error-and-retry path.
		if (fNMEASentence == null) {
			throw new IOException(LAPIMessage.getString("GPSDevice.ReachEndOfFile"));	
		}
	}
	
	/**
	 * Empty or rejected lines return NMEA_INVALID and never end a clump.
	 */
	int parseData() {
		if (fNMEASentence != null && !fNMEASentence.equals("")) {
			synchronized (fGPSData) {
				return this.fNMEAParser.parse(fNMEASentence, fGPSData);
			}
		}
		return NMEA_INVALID;
	}
	
	/**
	 * Closes and clears the input, the output and the connection, in that order, ignoring close
	 * failures so the later ones are still closed; fields that are already null are skipped.
	 */
	synchronized void cleanup() {
		if (fIS != null) {
			try {
				fIS.close();
			} catch (IOException e) {
			}
			fIS = null;
		}
		
		if (fOS != null) {
			try {
				fOS.close();
			} catch (IOException e) {
			}
			fOS = null;
		}

		if (fConnection != null) {
			try {
				fConnection.close();
			} catch (IOException e) {
			}
			fConnection = null;
		}
	}
	
	public void locationRequestArrived() {
	}
	
	public int getState() {
		return fState;
	}
	
	public String toStringState(int state) {
		switch (state) {
		case STOPPING:
			return "STOPPING";
		case STARTING:
			return "STARTING";
		case INITIALIZING:
			return "INITIALIZING";
		case STOPPED:
			return "STOPPED";
		case INITIALIZED:
			return "INITIALIZED";
		case RUNNING:
			return "RUNNING";
		case DEVICE_ERROR:
			return "DEVICE_ERROR";
		}
		return "<<UNKNOWN STATE>>";
	}
}
