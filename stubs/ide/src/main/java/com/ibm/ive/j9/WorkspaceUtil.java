package com.ibm.ive.j9;

import org.eclipse.core.resources.IContainer;

/**
 * STAND-IN for the IDE's workspace refresh. The stand-in workspace is the
 * file system itself, so there is nothing to refresh.
 */
public final class WorkspaceUtil {

	private WorkspaceUtil() {
	}

	public static void refreshOutputFolder(IContainer folder) {
	}
}
