package com.ibm.ive.j9.runtimeinfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;

import com.ibm.ive.j9.util.paths.PathList;
import com.ibm.ive.j9.util.paths.RelPath;

/** STAND-IN for the IDE's class path: its entries, in order. */
public class Classpath {

	private final List fEntries = new ArrayList();

	public Classpath() {
	}

	public Classpath(List entries) {
		fEntries.addAll(entries);
	}

	/** The project's own class path: its output folder. */
	public static Classpath compute(IJavaProject project) throws JavaModelException {
		Classpath classpath = new Classpath();
		classpath.fEntries.add(new RelPath(project.getProject(), project.getOutputLocation().removeFirstSegments(1)));
		return classpath;
	}

	/** Containers are already single entries here. */
	public Classpath expandContainers(IJavaProject project) {
		return this;
	}

	public List getEntries() {
		return fEntries;
	}

	public PathList getJavaPaths() {
		PathList paths = new PathList();
		for (Iterator i = fEntries.iterator(); i.hasNext();) {
			paths.add((RelPath) i.next());
		}
		return paths;
	}
}
