package org.eclipse.core.resources;

/** STAND-IN for the IDE workspace. */
public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
