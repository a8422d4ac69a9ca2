package com.ibm.ive.buildtool.instance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * STAND-IN for the IDE's build script: an Ant build file in the build folder
 * whose target "build" runs the steps the build stages add, in order.
 */
public class BuildScript {

	private final IFile fFile;
	private final String fName;
	private final List fTaskdefs = new ArrayList();
	private final List fSteps = new ArrayList();

	public BuildScript(IFile file, String name) {
		fFile = file;
		fName = name;
	}

	public IFile getFile() {
		return fFile;
	}

	/** Declares an Ant task the steps use. */
	public void addTaskdef(String name, String className) {
		String taskdef = "<taskdef name=\"" + name + "\" classname=\"" + className + "\"/>";
		if (!fTaskdefs.contains(taskdef)) {
			fTaskdefs.add(taskdef);
		}
	}

	/** Adds a step: Ant XML run in the build folder. */
	public void addStep(String xml) {
		fSteps.add(xml);
	}

	public void save(IProgressMonitor monitor) throws CoreException {
		File file = new File(fFile.getLocation().toOSString());
		file.getParentFile().mkdirs();
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			out.write("<project name=\"" + escape(fName) + "\" default=\"build\" basedir=\".\">\n");
			for (Iterator i = fTaskdefs.iterator(); i.hasNext();) {
				out.write("  " + i.next() + "\n");
			}
			out.write("  <target name=\"build\">\n");
			for (Iterator i = fSteps.iterator(); i.hasNext();) {
				out.write("    " + i.next() + "\n");
			}
			out.write("  </target>\n</project>\n");
			out.close();
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ive.buildtool", "Cannot save " + file, e));
		}
	}

	/** Text made safe for an XML attribute. */
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
