package com.ibm.ive.j9.runtimeinfo;

import java.util.Collection;

/** STAND-IN for a library built for some platforms. */
public interface ILibraryRealization {

	Object getPlatformFilter();

	Collection getJavaElements();
}
