package com.ibm.weme.location;

/**
 * Security status related utilities. To handle the situation that raw data is
 * protected by platform.
 */
public class LAPISecurity {
	/**
	 * A dummy method implementation, which requires users to make sure for the
	 * necessary permission himself. Otherwise, a security exception may appear.
	 * 
	 * @param permission The permission to check. However does nothing.
	 * @throws SecurityException Throws Exception  
	 */
	public static void checkPermission(String permission)
			throws SecurityException {
		// Permissions are not checked.
	}
}
