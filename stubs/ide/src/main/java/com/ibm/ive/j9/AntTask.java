package com.ibm.ive.j9;

import java.io.File;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

import com.ibm.ive.jxe.builder.IAntBuildLogger;
import com.ibm.ive.jxe.builder.Runner;

/**
 * STAND-IN for the IDE build tooling's Ant task base class. Names are
 * resolved against the Ant project's base directory, which is the task's
 * project; the IDE install folder is the Ant property ive.dir.
 */
public abstract class AntTask extends Task implements IAntBuildLogger {

	public void buildException(String message) throws BuildException {
		throw new BuildException(message, getLocation());
	}

	public void buildException(Throwable cause) throws BuildException {
		throw new BuildException(cause.getMessage(), cause, getLocation());
	}

	public IFile getFile(String name) {
		return ResourcesPlugin.getResource(getProject().resolveFile(name));
	}

	public IContainer getContainer(String name) {
		return ResourcesPlugin.getResource(getProject().resolveFile(name));
	}

	public IProject getIProject() {
		return ResourcesPlugin.getResource(getProject().getBaseDir());
	}

	public String getIveDir() {
		String dir = getProject().getProperty("ive.dir");
		return dir == null ? null : getProject().resolveFile(dir).getPath();
	}

	/** Runs the command in the base directory, its output going to the build log. */
	public void run(List command) throws BuildException {
		Runner runner = new Runner(this, getProject().getBaseDir());
		runner.run(command, null);
		if (runner.gotErrorInExec()) {
			buildException(runner.getErrorInExec());
		}
	}

	public void log(String msg, int msgLevel) {
		super.log(msg, msgLevel == 0 ? Project.MSG_ERR : msgLevel);
	}
}
