package org.microemu.cldc.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * STAND-IN for a GPS receiver on a serial port, reached by MicroEmulator's
 * Connector as "comm:&lt;port&gt;;baudrate=...;timeout=...". There is no serial
 * device here: the receiver sends the NMEA bytes of the file named by the
 * system property gps.comm.replay, again and again as a receiver keeps
 * sending, and pauses gps.comm.interval milliseconds (default 1000) after
 * each $GPRMC sentence, as a receiver sends one fix a second. What is
 * written to it is taken and dropped.
 */
public class Connection implements ConnectionImplementation, StreamConnection {

	public static final String REPLAY_PROPERTY = "gps.comm.replay";

	private String fReplayFile;
	private long fInterval;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		if (!name.startsWith("comm:")) {
			throw new IllegalArgumentException("Not a comm: URL: " + name);
		}
		String[] parts = name.substring(5).split(";");
		if (parts[0].length() == 0) {
			throw new IllegalArgumentException("No port in " + name);
		}
		for (int i = 1; i < parts.length; i++) {
			String[] pair = parts[i].split("=");
			if (pair.length != 2) {
				throw new IllegalArgumentException("Bad parameter " + parts[i] + " in " + name);
			}
			if (pair[0].equals("baudrate") || pair[0].equals("timeout")) {
				Integer.parseInt(pair[1]);
			}
		}
		fReplayFile = System.getProperty(REPLAY_PROPERTY);
		if (fReplayFile == null || !new java.io.File(fReplayFile).isFile()) {
			throw new IOException("No GPS receiver on port " + parts[0] + " (set " + REPLAY_PROPERTY + ")");
		}
		fInterval = Long.getLong("gps.comm.interval", 1000L).longValue();
		return this;
	}

	public InputStream openInputStream() throws IOException {
		return new InputStream() {
			private InputStream fIn = new FileInputStream(fReplayFile);
			private StringBuffer fLine = new StringBuffer();

			public int read() throws IOException {
				int c = fIn.read();
				if (c == -1) {
					fIn.close();
					fIn = new FileInputStream(fReplayFile);
					c = fIn.read();
				}
				if (c == '\n') {
					if (fLine.toString().startsWith("$GPRMC")) {
						pause();
					}
					fLine.setLength(0);
				} else {
					fLine.append((char) c);
				}
				return c;
			}

			public void close() throws IOException {
				fIn.close();
			}
		};
	}

	private void pause() throws IOException {
		try {
			Thread.sleep(fInterval);
		} catch (InterruptedException e) {
			throw new java.io.InterruptedIOException();
		}
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() {
		return new OutputStream() {
			public void write(int b) {
			}
		};
	}

	public DataOutputStream openDataOutputStream() {
		return new DataOutputStream(openOutputStream());
	}

	public void close() {
	}
}
