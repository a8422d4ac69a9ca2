package com.ibm.weme.location;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The texts of the location API's messages, read once from the
 * LAPIMessage.properties resource beside this class.
 */
public class LAPIMessage {

	static Hashtable gMessages;

	/**
	 * Get the text for a key.
	 * 
	 * @param key The key
	 * @return The text, or the key itself when it has none
	 */
	public static synchronized String getString(String key) {
		if (gMessages == null) {
			gMessages = new Hashtable();
			InputStream is = LAPIMessage.class.getResourceAsStream("LAPIMessage.properties");
			try {
				if (is != null) {
					gMessages = LAPIUtils.load(is);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String text = (String) gMessages.get(key);
		return text == null ? key : text;
	}

	/**
	 * Get the text for a key with the number put in place of its {0}.
	 * 
	 * @param key The key
	 * @param arg The number
	 * @return The text
	 */
	public static String getString(String key, int arg) {
		String text = getString(key);
		int pos = text.indexOf("{0}");
		if (pos < 0) {
			return text;
		}
		return text.substring(0, pos) + arg + text.substring(pos + 3);
	}
}
