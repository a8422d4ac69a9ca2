package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/** STAND-IN for the IDE workspace's resource: a file or folder on disk. */
public interface IResource {

	/** The path in the workspace, "/Project/folder/file". */
	IPath getFullPath();

	/** The absolute path on disk. */
	IPath getLocation();

	String getName();

	IContainer getParent();

	IProject getProject();
}
