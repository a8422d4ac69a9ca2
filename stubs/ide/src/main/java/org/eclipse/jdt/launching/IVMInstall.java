package org.eclipse.jdt.launching;

import java.io.File;

/** STAND-IN for an installed VM known to the IDE. */
public interface IVMInstall {

	File getInstallLocation();
}
