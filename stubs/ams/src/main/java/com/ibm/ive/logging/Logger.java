package com.ibm.ive.logging;

/**
 * STAND-IN for the device runtime's log. The real one files messages by
 * component and level; this one writes them to standard error.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(int component, int level, String message) {
		System.err.println("[log " + Integer.toHexString(component) + "/" + Integer.toHexString(level) + "] " + message);
	}
}
