package com.ibm.ive.j9.util.paths;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/** STAND-IN for the IDE's path relative to a project (or, without one, absolute). */
public class RelPath {

	private final IProject fProject;
	private final IPath fPath;

	public RelPath(IProject project, IPath path) {
		fProject = project;
		fPath = path;
	}

	public RelPath(IPath path) {
		this(null, path);
	}

	public IProject getProject() {
		return fProject;
	}

	public boolean isEmpty() {
		return fPath == null || fPath.isEmpty();
	}

	/** The absolute path on disk. */
	public IPath getLocation() {
		return fProject == null ? fPath : fProject.getLocation().append(fPath);
	}

	public boolean equals(Object other) {
		return other instanceof RelPath && getLocation().equals(((RelPath) other).getLocation());
	}

	public int hashCode() {
		return getLocation().hashCode();
	}

	public String toString() {
		return fProject == null ? fPath.toString() : fProject.getName() + "/" + fPath;
	}
}
