package org.eclipse.jdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/** STAND-IN for the IDE's Java model of a project. */
public interface IJavaProject {

	IProject getProject();

	/** The output folder in the workspace, "/Project/bin". */
	IPath getOutputLocation() throws JavaModelException;
}
