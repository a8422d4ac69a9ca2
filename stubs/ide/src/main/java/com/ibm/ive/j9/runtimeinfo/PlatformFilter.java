package com.ibm.ive.j9.runtimeinfo;

/** STAND-IN for a filter that accepts one operating system. */
public class PlatformFilter {

	private final String fOs;

	public PlatformFilter(String os) {
		fOs = os;
	}

	public String getOs() {
		return fOs;
	}
}
