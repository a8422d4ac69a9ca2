package com.ibm.ive.j9.runtimeinfo;

/** STAND-IN for the IDE's description of a target platform. */
public class PlatformSpecification {

	private final String fShortName;
	private final String fOsName;

	public PlatformSpecification(String shortName, String osName) {
		fShortName = shortName;
		fOsName = osName;
	}

	public String getShortName() {
		return fShortName;
	}

	public String getOsName() {
		return fOsName;
	}
}
