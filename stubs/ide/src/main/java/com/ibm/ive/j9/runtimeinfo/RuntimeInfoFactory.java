package com.ibm.ive.j9.runtimeinfo;

/** STAND-IN for the IDE's runtime metadata: the one platform known here is "palmos5" (OS "palmos"). */
public final class RuntimeInfoFactory {

	private static final RuntimeInfoFactory INFO = new RuntimeInfoFactory();

	public static RuntimeInfoFactory getRuntimeInfo() {
		return INFO;
	}

	public PlatformSpecification getPlatformSpecification(String name) {
		return "palmos5".equals(name) ? new PlatformSpecification("palmos5", "palmos") : null;
	}
}
