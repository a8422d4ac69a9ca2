/*
 * Wraps the device input stream and splits it into NMEA lines, checking each line's checksum as it
 * is read; every other InputStream call is passed straight through.
 */
package com.ibm.weme.location.ri.gps;

import java.io.IOException;
import java.io.InputStream;

class GPSInputStream extends InputStream {
	
	protected InputStream fIS;
	/**
	 * Last character read, kept across calls so that a CR ending one line and the LF after it
	 * count as a single line break.
	 */
	private int prev = -1; 

	static final int NMEA_DOLLAR   = 0;
	static final int NMEA_BODY     = 1;
	static final int NMEA_CHECKSUM = 2;

	public GPSInputStream(InputStream in) {
		fIS = in;
	}
	
	/**
	 * Returns the line without its terminator, "" for a line that fails the checks, and null at
	 * end of stream when nothing is buffered. The checksum is the XOR of every character between
	 * '$' and '*', and the hex digits after '*' must equal it; "$AB*03" passes because 0x41 XOR
	 * 0x42 is 3.
	 */
	public String readLine() throws IOException {
		int cur = -1;
		int checkSum = 0;
		int stage = NMEA_DOLLAR;
		boolean isValid = true;
		
		StringBuffer strBuf = new StringBuffer();
		StringBuffer strCheckSum = new StringBuffer();
		while (true) {
			try {
				cur = read();
				if (cur == '\r') {
					break;
				} else if (cur == '\n') {
					if (prev == '\r') {
						continue;
					}
					break;
				} else if (cur == -1) {
					if (prev == -1 || strBuf.length() == 0) {
						return null;
					} else {
						break;
					}
				} else {
					strBuf.append((char)cur);
					switch (stage) {
					case NMEA_DOLLAR:
						// A line that does not start with '$' is still read to its end, but it is
						// rejected.
						if (cur != '$') {
							isValid = false;
						}
						stage ++;
						break;
					case NMEA_BODY:
						if (cur == '*') {
							stage ++;
							break;
						}
						checkSum = checkSum ^ ((byte)cur);
						break;
					case NMEA_CHECKSUM:
						strCheckSum.append((char)cur);
						break;
					}
				}
			} finally {
				prev = cur;
			}
		}
		
		if (evaluateCheckSum(isValid, checkSum, strCheckSum.toString())) {
			return strBuf.toString();
		}
		
		if (GPSConfig.GPS_DEBUG) {
			System.out.println("<NMEA> Invalid Sentence : " + strBuf.toString());
		}
		return "";
	}

	/**
	 * An empty line has no checksum digits, so parseInt fails and the line is rejected in the same
	 * way as a wrong sum.
	 */
	boolean evaluateCheckSum(boolean isValid, int checkSum, String strCheckSum) {
		if (isValid == false) {
			return false;
		}
	
		try {
			int resultCheckSum = Integer.parseInt(strCheckSum, 16);   //signed int
			if (resultCheckSum != checkSum) {
				return false;
			}
		} catch (NumberFormatException ex) {
			return false;
		}
		return true;
	}
	public int available() throws IOException {
		return fIS.available();
	}
	public void close() throws IOException {
		fIS.close();
	}
	public void mark(int readlimit) {
		fIS.mark(readlimit);
	}
	public boolean markSupported() {
		return fIS.markSupported();
	}
	public int read() throws IOException {
		return fIS.read();
	}
	public int read(byte[] b, int offset, int length) throws IOException {
		return fIS.read(b, offset, length);
	}
	public int read(byte[] b) throws IOException {
		return fIS.read(b);
	}
	public synchronized void reset() throws IOException {
		fIS.reset();
	}
	public long skip(long n) throws IOException {
		return fIS.skip(n);
	}
}
