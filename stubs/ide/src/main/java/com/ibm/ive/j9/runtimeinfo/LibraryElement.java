package com.ibm.ive.j9.runtimeinfo;

import com.ibm.ive.j9.util.paths.RelPath;

/** STAND-IN for one jar of a library, with its map files (none here) and prerequisite. */
public class LibraryElement {

	private final RelPath fJavaPath;
	private final RelPath fMapFilesPath;
	private final String fPrereqName;

	public LibraryElement(RelPath javaPath, RelPath mapFilesPath, String prereqName) {
		fJavaPath = javaPath;
		fMapFilesPath = mapFilesPath;
		fPrereqName = prereqName;
	}

	public RelPath getJavaPath() {
		return fJavaPath;
	}

	public RelPath getMapFilesPath() {
		return fMapFilesPath;
	}

	public String getPrereqName() {
		return fPrereqName;
	}
}
