package com.ibm.ive.midp.launchconfig;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

import com.ibm.ive.j9.launchconfig.ISpecifiedElement;

/** STAND-IN for the IDE's launchable MIDlet suite, described by a JAD file of the project. */
public class TemplateJadLaunchable implements ISpecifiedElement {

	private final IProject fProject;
	private final String fJadName;

	public TemplateJadLaunchable(IProject project, String jadName) {
		fProject = project;
		fJadName = jadName;
	}

	public IProject getProject() {
		return fProject;
	}

	/** The suite's name: the JAD file's name without ".jad". */
	public String getElementName() {
		return fJadName.endsWith(".jad") ? fJadName.substring(0, fJadName.length() - 4) : fJadName;
	}

	public IFile getJadFile() {
		return fProject.getFile(new Path(fJadName));
	}

	public String toString() {
		return fJadName;
	}
}
