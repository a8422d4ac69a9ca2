package com.ibm.ive.j9.launchconfig;

import org.eclipse.core.resources.IProject;

/** STAND-IN for the IDE's launchable Java class with a main method. */
public class MainClassLaunchable implements ISpecifiedElement {

	private final IProject fProject;
	private final String fClassName;

	public MainClassLaunchable(IProject project, String className) {
		fProject = project;
		fClassName = className;
	}

	public IProject getProject() {
		return fProject;
	}

	public String getElementName() {
		return fClassName.substring(fClassName.lastIndexOf('.') + 1);
	}

	public String toString() {
		return fClassName;
	}
}
