package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/** STAND-IN for the workspace root. */
public interface IWorkspaceRoot extends IContainer {

	IProject getProject(String name);
}
