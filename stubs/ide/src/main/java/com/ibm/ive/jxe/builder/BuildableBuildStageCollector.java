package com.ibm.ive.jxe.builder;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

/** STAND-IN for the values a build stage is written from: the project and its build folder, and the stage's own. */
public class BuildableBuildStageCollector {

	private IProject fProject;
	private IContainer fBuildFolder;

	public void setProject(IProject project) {
		fProject = project;
	}

	public void setBuildFolder(IContainer buildFolder) {
		fBuildFolder = buildFolder;
	}
}
