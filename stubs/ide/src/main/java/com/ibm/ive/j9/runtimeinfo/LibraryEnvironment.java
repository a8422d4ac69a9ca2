package com.ibm.ive.j9.runtimeinfo;

/** STAND-IN for the platform a library selection is made for. */
public class LibraryEnvironment {

	private PlatformSpecification fPlatform;

	public void requirePlatform(PlatformSpecification platform) {
		fPlatform = platform;
	}

	public PlatformSpecification getPlatform() {
		return fPlatform;
	}
}
