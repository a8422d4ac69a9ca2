package com.ibm.ive.buildtool.instance;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

/** STAND-IN for the IDE's handle on a build script being made for a project. */
public interface IBuildScriptReference {

	IProject getProject();

	void setSuggestedFolder(String folder);

	void setSuggestedName(String name);

	/** The build folder, below the project. */
	IContainer getFolder();

	BuildScript getScript();
}
