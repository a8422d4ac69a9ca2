package org.eclipse.jdt.core;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * STAND-IN for the IDE's Java model, which only exists inside the running IDE.
 * A project's output folder is "bin" in the project folder; a project
 * without it has no output location.
 */
public final class JavaCore {

	private JavaCore() {
	}

	public static IJavaProject create(final IProject project) {
		return new IJavaProject() {
			public IProject getProject() {
				return project;
			}

			public IPath getOutputLocation() throws JavaModelException {
				if (!new File(project.getLocation().toOSString(), "bin").isDirectory()) {
					throw new JavaModelException(new Status(IStatus.ERROR, "org.eclipse.jdt.core",
							"Project " + project.getName() + " has no output folder bin"));
				}
				return project.getFullPath().append(new Path("bin"));
			}
		};
	}
}
