package com.ibm.ive.jxe.builder;

import org.eclipse.core.resources.IFolder;

import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.util.paths.PathList;

/** STAND-IN for the IDE's settings of a buildable: what is launched, built from what, into where. */
public class BuildableSettings {

	private final ILaunchable fLaunchable;
	private IFolder fBuildFolder;
	private PathList fClasspath = new PathList();
	private PathList fContents = new PathList();

	public BuildableSettings(ILaunchable launchable) {
		fLaunchable = launchable;
	}

	public ILaunchable getLaunchable() {
		return fLaunchable;
	}

	public void setBuildFolder(IFolder buildFolder) {
		fBuildFolder = buildFolder;
	}

	public PathList getClasspath() {
		return fClasspath;
	}

	public void setClasspath(PathList classpath) {
		fClasspath = classpath;
	}

	public PathList getContents() {
		return fContents;
	}

	public void setContents(PathList contents) {
		fContents = contents;
	}
}
