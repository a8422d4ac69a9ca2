package org.eclipse.jdt.internal.launching.j9;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.launching.IVMInstall;

/** STAND-IN for the IDE's per-project VM choice: no project chooses its own VM here. */
public final class J9VMContentProvider {

	private J9VMContentProvider() {
	}

	public static IVMInstall getVMInstallFromResource(IResource resource) {
		return null;
	}
}
