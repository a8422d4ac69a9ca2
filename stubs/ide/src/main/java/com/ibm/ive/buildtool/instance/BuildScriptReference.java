package com.ibm.ive.buildtool.instance;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

/**
 * STAND-IN for the IDE's build script reference: the build folder is the
 * suggested folder in the project, the script the suggested name plus
 * ".xml" in it.
 */
public class BuildScriptReference implements IBuildScriptReference {

	private final IProject fProject;
	private String fFolder = "build";
	private String fName = "build";
	private BuildScript fScript;

	public BuildScriptReference(IProject project) {
		fProject = project;
	}

	public IProject getProject() {
		return fProject;
	}

	public void setSuggestedFolder(String folder) {
		fFolder = folder;
	}

	public void setSuggestedName(String name) {
		fName = name;
	}

	public IContainer getFolder() {
		IContainer folder = (IContainer) fProject.getFile(new Path(fFolder));
		new File(folder.getLocation().toOSString()).mkdirs();
		return folder;
	}

	public BuildScript getScript() {
		if (fScript == null) {
			fScript = new BuildScript(getFolder().getFile(new Path(fName + ".xml")), fName);
		}
		return fScript;
	}
}
