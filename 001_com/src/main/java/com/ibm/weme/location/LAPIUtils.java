package com.ibm.weme.location;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * LAPIUtils - it implements all utility functions required by the LAPI
 * implementation.
 * 
 */
public class LAPIUtils implements LAPIConstants {

	/**
	 * Read in a "properties list" (which is either a key-value pair,
	 * or a list of key-value pairs, depending on the property) from the input
	 * stream.
	 * 
	 * @param resourceStream InputStream with lines of "key=value".
	 * @return Hashtable - the filled in properties
	 * @throws IOException Throws Exception  
	 */
	static Hashtable load(InputStream resourceStream) throws IOException {
		// the states of the parse engine
		final int NONE = 0, SLASH = 1, UNICODE = 2, CONTINUE = 3, DONE = 4,
		IGNORE = 5;

		int nextChar;
		Hashtable messages = new Hashtable();
		int mode = NONE, unicode = 0, count = 0;
		char buf[] = new char[40];
		int offset = 0, keyLength = -1;
		boolean firstChar = true;
		while ((nextChar = resourceStream.read()) != -1) {

			if (offset == buf.length) {
				// resize the buffer
				char[] newBuf = new char[buf.length * 2];
				System.arraycopy(buf, 0, newBuf, 0, offset);
				buf = newBuf;
			}

			if (mode == UNICODE) {
				int digit = Character.digit((char) nextChar, 16);
				if (digit >= 0) {
					unicode = (unicode << 4) + digit;
					if (++count < 4) {
						continue;
					}
				}
				mode = NONE;
				buf[offset++] = (char) unicode;
				if (nextChar != '\n') {
					continue;
				}
			}
			if (mode == SLASH) {
				mode = NONE;
				switch (nextChar) {
				case '\r':
					mode = CONTINUE; // Look for a following \n
					continue;
				case '\n':
					mode = IGNORE; // Ignore whitespace on the next line
					continue;
				case 'b':
					nextChar = '\b';
					break;
				case 'f':
					nextChar = '\f';
					break;
				case 'n':
					nextChar = '\n';
					break;
				case 'r':
					nextChar = '\r';
					break;
				case 't':
					nextChar = '\t';
					break;
				case 'u':
					mode = UNICODE;
					count = unicode = 0;
					continue;
				}
			} else {
				switch (nextChar) {
				case '#':
				case '!':
					if (firstChar) {
						while ((nextChar = resourceStream.read()) != -1) {
							if (nextChar == '\r' || nextChar == '\n')
								break;
						}
						continue;
					}
					break;
				case '\n':
					if (mode == CONTINUE) { // Part of a \r\n sequence
						mode = IGNORE; // Ignore whitespace on the next line
						continue;
					}
					// fall into the next case
				case '\r':
					mode = NONE;
					firstChar = true;
					if (keyLength >= 0) {
						put(messages, new String(buf, 0, offset), keyLength);
					}
					keyLength = -1;
					offset = 0;
					continue;
				case '\\':
					mode = SLASH;
					continue;
				case ':':
				case '=':
					if (keyLength == -1) { // if parsing the key
						keyLength = offset;
						continue;
					}
					break;
				}
				if (isWhitespace((char) nextChar)) {
					if (mode == CONTINUE) {
						mode = IGNORE;
					}
					// if key length == 0 or value length == 0
					if (offset == 0 || offset == keyLength || mode == IGNORE) {
						continue;
					}
					if (keyLength == -1) { // if parsing the key
						mode = DONE;
						continue;
					}
				}
				if (mode == IGNORE || mode == CONTINUE) {
					mode = NONE;
				}
			}
			firstChar = false;
			if (mode == DONE) {
				keyLength = offset;
				mode = NONE;
			}
			buf[offset++] = (char) nextChar;
		}
		if (keyLength >= 0) {
			put(messages, new String(buf, 0, offset), keyLength);
		}
		resourceStream.close();
		return messages;
	}

	/**
	 * Put a key-value pair into the given Hashtable.
	 * 
	 * @param messages - Hashtable where(put method) to put key and value
	 * @param pair - key-value pair
	 * @param keyLength - the key length
	 */
	static void put(Hashtable messages, String pair, int keyLength) {
		String key = pair.substring(0, keyLength);
		String value = pair.substring(keyLength);
		// No null key should be allowed
		if (key == null) {
			return;
		}
		if (key.equalsIgnoreCase(LOCATION_PROVIDERS)) {
			if (messages.containsKey(key)) {
				Object oldValue = messages.get(key);
				((Vector) oldValue).addElement(value);
			} else {
				Vector v = new Vector();
				v.addElement(value);
				messages.put(key, v);
			}
		} else {
			messages.put(key, value);
		}
	}

	/**
	 * Whether the character is a whitespace character.
	 * 
	 * @param c the character
	 * @return True if whitespace
	 */
	static boolean isWhitespace(char c) {
		if (c >= '\u001c' && c <= ' ' || c >= '\t' && c <= '\r') {
			return true;
		}
		if (c < '\u2000') {
			return false;
		}
		if (c > '\u200b' && c != '\u2028' && c != '\u2029' && c != '\u3000') {
			return false;
		}
		return true;
	}

}
