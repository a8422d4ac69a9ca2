package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/** STAND-IN for a workspace folder or project. */
public interface IContainer extends IResource {

	IFile getFile(IPath path);
}
