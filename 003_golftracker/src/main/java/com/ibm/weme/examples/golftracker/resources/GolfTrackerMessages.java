package com.ibm.weme.examples.golftracker.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The user interface texts of the Golf Score Tracker, read once from the
 * GolfTrackerMessages.properties resource beside this class. Only CLDC 1.1
 * APIs are used, so the resource is parsed here: one key=value pair a line,
 * lines starting with '#' are comments.
 */
public final class GolfTrackerMessages {

	private static final String BUNDLE_NAME = "GolfTrackerMessages.properties"; //$NON-NLS-1$

	private static Hashtable fMessages;

	private GolfTrackerMessages() {
	}

	/**
	 * Get the text for a key.
	 * 
	 * @param key The key.
	 * @return String The text, or '!key!' when the key is unknown.
	 */
	public static synchronized String getString(String key) {
		if (fMessages == null) {
			fMessages = load();
		}
		String value = (String) fMessages.get(key);
		return value != null ? value : '!' + key + '!';
	}

	private static Hashtable load() {
		Hashtable messages = new Hashtable();
		InputStream is = GolfTrackerMessages.class.getResourceAsStream(BUNDLE_NAME);
		if (is == null) {
			return messages;
		}
		try {
			InputStreamReader reader = new InputStreamReader(is, "UTF-8"); //$NON-NLS-1$
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				if (c == '\n' || c == '\r' || c == -1) {
					addLine(messages, line.toString());
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (IOException e) {
			// keep what was read
		}
		return messages;
	}

	private static void addLine(Hashtable messages, String line) {
		int equals = line.indexOf('=');
		if (line.trim().startsWith("#") || equals < 0) { //$NON-NLS-1$
			return;
		}
		messages.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
	}
}
