package com.ibm.ive.j9.launchconfig;

import org.eclipse.core.resources.IProject;

/** STAND-IN for a launchable named by an element of a project. */
public interface ISpecifiedElement extends ILaunchable {

	IProject getProject();

	String getElementName();
}
