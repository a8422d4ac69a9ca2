package com.ibm.ive.j9.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * STAND-IN for the IDE's attribute file reader: "Name: value" lines, as in a
 * JAD or manifest.
 */
public class PropertyFile {

	private final Hashtable fProperties = new Hashtable();

	protected PropertyFile(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					fProperties.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	public String getProperty(String name) {
		return (String) fProperties.get(name);
	}
}
