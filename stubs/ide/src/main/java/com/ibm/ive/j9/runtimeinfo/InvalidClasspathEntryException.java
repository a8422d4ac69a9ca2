package com.ibm.ive.j9.runtimeinfo;

/** STAND-IN for a class path entry the IDE cannot resolve. */
public class InvalidClasspathEntryException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidClasspathEntryException(String message) {
		super(message);
	}
}
