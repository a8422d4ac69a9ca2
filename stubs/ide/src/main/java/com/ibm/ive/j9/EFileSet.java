package com.ibm.ive.j9;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

/** STAND-IN for the IDE build tooling's file set: an Ant FileSet of the task's project. */
public class EFileSet extends FileSet {

	public EFileSet(Project project) {
		setProject(project);
	}
}
