package com.ibm.ive.j9.util.paths;

import org.eclipse.jdt.launching.IVMInstall;

/** STAND-IN for the IDE's path resolvers. */
public final class PathResolvers {

	private static final IPathResolver GLOBAL = new IPathResolver() {
	};

	private PathResolvers() {
	}

	public static IPathResolver getGlobalResolver() {
		return GLOBAL;
	}

	public static IPathResolver getSmartlinkerPathResolver(IVMInstall vm) {
		return GLOBAL;
	}
}
