package com.ibm.ive.j9.launchconfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.launching.IVMInstall;

import com.ibm.ive.j9.runtimeinfo.Classpath;
import com.ibm.ive.j9.runtimeinfo.ILibraryRealization;
import com.ibm.ive.j9.runtimeinfo.InvalidClasspathEntryException;
import com.ibm.ive.j9.runtimeinfo.LibraryElement;
import com.ibm.ive.j9.runtimeinfo.LibraryEnvironment;
import com.ibm.ive.j9.runtimeinfo.PlatformSpecification;
import com.ibm.ive.j9.runtimeinfo.ui.LibrarySelectionState;

/**
 * STAND-IN for the IDE's runtime class path of a project on a platform: the
 * jars of the project's libraries, then the project's own class path.
 */
public final class WSDDLaunching {

	private WSDDLaunching() {
	}

	public static Classpath expandDefaultRuntimeClasspath(IJavaProject project, PlatformSpecification platform,
			IVMInstall vm, String configuration, boolean debug) throws CoreException, InvalidClasspathEntryException {
		List entries = new ArrayList();
		LibraryEnvironment environment = new LibraryEnvironment();
		environment.requirePlatform(platform);
		try {
			for (Iterator i = new LibrarySelectionState(project, environment).getResolvedRealizations().iterator(); i.hasNext();) {
				ILibraryRealization realization = (ILibraryRealization) i.next();
				for (Iterator j = realization.getJavaElements().iterator(); j.hasNext();) {
					entries.add(((LibraryElement) j.next()).getJavaPath());
				}
			}
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ive.j9", e.getMessage(), e));
		}
		entries.addAll(Classpath.compute(project).getEntries());
		return new Classpath(entries);
	}
}
