package org.eclipse.jdt.launching.j9;

import java.io.File;

import org.eclipse.jdt.launching.IVMInstall;

/**
 * STAND-IN for the IDE's J9 launching support: the default J9 VM install is
 * the folder named by the system property ive.dir (default "ive").
 */
public final class J9Launching {

	private J9Launching() {
	}

	public static IVMInstall getDefaultJ9VMInstall() {
		return new IVMInstall() {
			public File getInstallLocation() {
				return new File(System.getProperty("ive.dir", "ive")).getAbsoluteFile();
			}
		};
	}
}
