package com.ibm.weme.location;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.location.Criteria;

/**
 * LAPIConfig provides configuration for the Lapi providers. It provides
 * supported provider names, characteristics of each provider etc. These information are configured in config file.
 */
public class LAPIConfig implements LAPIConstants {
	/** The package full name of ProximityHandler interface */
	public final static String PROXIMITY_HANDLER_CLASS = "com.ibm.weme.location.BasicProximityHandler";

	/**
	 * How often will LAPI Proximity Manager check entry points.
	 */
	public static int PROXIMITY_INTERVAL;

	/**
	 * The name of default landmark store name
	 */
	public final static String DEFAULT_LANDMARKSTORE = "defaultLandmarkStore";

	/**
	 * The name of default landmark store Id
	 */
	public final static String DEFAULT_LANDMARKSTORE_ID = "0";

	/**
	 * The maximum length of landmark name
	 */
	public final static int MAX_NAME_LENGTH = 32;

	/**
	 * The maximum length of the string field
	 */
	public final static int MAX_STRING_FIELD_LENGTH = 32;

	/**
	 * The Hashtable that stores the APIs and their status
	 */
	static Hashtable gMethodSupportTable = new Hashtable(6);

	// register all APIs are supported
	// use String as the key
	// use Boolean as value
	static {
		gMethodSupportTable.put("LandmarkStore.createLandmarkStore",
				new Boolean(true));
		gMethodSupportTable.put("LandmarkStore.deleteLandmarkStore",
				new Boolean(true));
		gMethodSupportTable.put("LandmarkStore.addCategory", new Boolean(true));
		gMethodSupportTable.put("LandmarkStore.deleteCategory", new Boolean(
				true));
		gMethodSupportTable.put("LocationProvider.proximityMonitoring",
				new Boolean(true));
		gMethodSupportTable.put("Orientation.getOrientation",
				new Boolean(false));
	}

	/**
	 * The table holds all properties.
	 *
	 */
	private static Hashtable configs = null;

	/**
	 * Load configurations at static initialization block. Without a config file the table stays
	 * empty, so every lookup answers its default and no provider is defined.
	 */
	static {
		try {
			configs = loadConfigurations();
		} catch (IOException e) {
			e.printStackTrace();
			configs = new Hashtable();
		}
		PROXIMITY_INTERVAL = getProperty("proximity.interval", 3);
	}

	/**
	 * Load configurations.
	 * @return Hashtable
	 * @throws IOException Throws Exception
	 */
	static Hashtable loadConfigurations() throws IOException {
		InputStream is = null;
		String fileProperty = null;
		if ((fileProperty = System
				.getProperty("com.ibm.weme.location.config.path")) != null) {
			is = getStreamForPath(fileProperty, false);
		}

		if (fileProperty == null) {
			is = getStreamForPath("lib/lapi.config", true);
		}

		if (is != null) {
			return LAPIUtils.load(is);
		}
		throw new IOException(LAPIMessage
				.getString("LAPIConfig.NotFoundConfigFile"));
	}

	/**
	 * Return InputStream based on valid path.
	 * @param path The file path, with '/' as separator
	 * @param relative True if the path is relative to java.home
	 * @return InputStream, or null if the file can't be opened
	 */
	static InputStream getStreamForPath(String path, boolean relative) {
		try {
			String separator = System.getProperty("file.separator");
			StringBuffer configPath = new StringBuffer();
			if (relative) {
				String javaHome = System.getProperty("java.home");
				configPath.append(javaHome);
				if (!javaHome.endsWith(separator)) {
					configPath.append(separator);
				}
			}
			for (int pos = 0; pos < path.length();) {
				int posEnd = path.indexOf('/', pos);
				configPath
						.append(path.substring(pos,
								posEnd == -1 ? path.length() : posEnd));
				if (posEnd == -1) {
					break;
				}
				configPath.append(separator);
				pos = posEnd + 1;
			}

			return new FileInputStream(configPath.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Return supported verious providers for the platform.
	 * 
	 * @return Vector of provider names
	 */
	public static Vector getSupportedProvider() {
		return (Vector) configs.get(LOCATION_PROVIDERS);
	}

	/**
	 * Return the Criteria of a given provider.
	 * 
	 * @param providerName provider name
	 * 
	 * @return Criteria
	 */
	public static Criteria getCriteriaOf(String providerName) {
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(getProperty(providerName, COST_REQUIRED, false));
		criteria.setAddressInfoRequired(getProperty(providerName,
				ADDRESSINFO_PROVIDED, false));
		criteria.setAltitudeRequired(getProperty(providerName,
				ALTITUDE_PROVIDED, false));
		criteria.setSpeedAndCourseRequired(getProperty(providerName,
				SPEED_AND_COURSE_PROVIDED, false));
		criteria.setHorizontalAccuracy(getProperty(providerName,
				HORIZONTAL_ACCURACY, Criteria.NO_REQUIREMENT));
		criteria.setVerticalAccuracy(getProperty(providerName,
				VERTICAL_ACCURACY, Criteria.NO_REQUIREMENT));
		criteria
				.setPreferredPowerConsumption(getProperty(providerName,
						POWER_CONSUMPTION, Criteria.NO_REQUIREMENT));
		criteria.setPreferredResponseTime(getProperty(providerName,
				MAX_RESPONSE_TIME, Criteria.NO_REQUIREMENT));
		return criteria;
	}

	/**
	 * Returns the property specified by the given key.
	 * 
	 * @param fieldName the key of the property
	 * @param defaultValue the default value to be returned if the supplied field
	 *            does not exist
	 * 
	 * @return int - the property
	 */
	public static int getProperty(String fieldName, int defaultValue) {
		return getProperty(null, fieldName, defaultValue);
	}

	/**
	 * Returns the property specified by the given key.
	 * 
	 * @param providerName the provider name
	 * @param fieldName the key of the property
	 * @param defaultValue the default value to be returned if the supplied field
	 *            does not exist
	 * 
	 * @return int - the property
	 */

	public static int getProperty(String providerName, String fieldName,
			int defaultValue) {
		String value = (String) configs.get(getKey(providerName, fieldName));
		if (value == null) {
			return defaultValue;
		} else {
			return Integer.parseInt(value);
		}
	}

	/**
	 * Returns the property specified by the given key.
	 * 
	 * @param providerName the provider name
	 * @param fieldName the key of the property
	 * @param defaultValue the default value to be returned if the supplied field
	 *            does not exist
	 * 
	 * @return boolean - the property
	 */
	public static boolean getProperty(String providerName, String fieldName,
			boolean defaultValue) {
		String value = (String) configs.get(getKey(providerName, fieldName));
		if (value == null) {
			return defaultValue;
		} else {
			if (value.equalsIgnoreCase("true")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns the property specified by the given key.
	 * 
	 * @param providerName the provider name
	 * @param fieldName the key of the property
	 * @param defaultValue the default value to be returned if the supplied field
	 *            does not exist
	 * 
	 * @return float - the property
	 */
	public static float getProperty(String providerName, String fieldName,
			float defaultValue) {
		String value = (String) configs.get(getKey(providerName, fieldName));
		if (value == null) {
			return defaultValue;
		} else {
			return Float.parseFloat(value);
		}
	}

	/**
	 * Returns the property specified by the given key.
	 * 
	 * @param providerName the provider name
	 * @param fieldName the key of the property
	 * @param defaultValue the default value to be returned if the supplied field
	 *            does not exist
	 * 
	 * @return long - the property
	 */
	public static long getProperty(String providerName, String fieldName,
			long defaultValue) {
		String value = (String) configs.get(getKey(providerName, fieldName));
		if (value == null) {
			return defaultValue;
		} else {
			return Long.parseLong(value);
		}
	}

	/**
	 * Returns the property specified by the given key.
	 * 
	 * @param providerName the provider name
	 * @param fieldName the key of the property
	 * @param defaultValue the default value to be returned if the supplied field
	 *            does not exist
	 * 
	 * @return String - the property
	 */
	public static String getProperty(String providerName, String fieldName,
			String defaultValue) {
		String value = (String) configs.get(getKey(providerName, fieldName));
		if (value == null) {
			return defaultValue;
		} else {
			return value;
		}
	}

	/**
	 * Returns the key of a property.
	 * 
	 * @param providerName provider name
	 * @param fieldName field name
	 * 
	 * @return String
	 */
	static String getKey(String providerName, String fieldName) {
		if (providerName == null) {
			return fieldName;
		}
		return new StringBuffer(providerName).append(".").append(fieldName)
				.toString();
	}

	/**
	 * Used by LAPI implementation classes to to determine whether a particular
	 * method is supported.
	 * 
	 * @param methodName the class and method name, eg
	 *            <code>LandmarkStore.addCategory</code>
	 * 
	 * @return boolean indicating whether the specified method is supported
	 */
	public static boolean isSupported(String methodName) {
		Object support = gMethodSupportTable.get(methodName);
		if (support != null) {
			return ((Boolean) support).booleanValue();
		}
		// return false if not found
		return false;
	}

	/**
	 * Truncates a string to be within the maximum supported length for a field.
	 * 
	 * @param s truncate String
	 * 
	 * @return String truncated string
	 */
	public static String truncateField(String s) {
		if (s != null && s.length() > MAX_STRING_FIELD_LENGTH) {
			return s.substring(0, MAX_STRING_FIELD_LENGTH);
		}
		return s;
	}
}
