package com.ibm.ive.j9.util.paths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** STAND-IN for the IDE's ordered list of paths. */
public class PathList {

	private final List fPaths = new ArrayList();

	public void add(RelPath path) {
		if (!fPaths.contains(path)) {
			fPaths.add(path);
		}
	}

	public void addAll(PathList paths) {
		for (Iterator i = paths.iterator(); i.hasNext();) {
			add((RelPath) i.next());
		}
	}

	public Iterator iterator() {
		return fPaths.iterator();
	}

	/** The same paths, expressed for the resolver (no variables here, so unchanged). */
	public PathList makeRelative(IPathResolver resolver) {
		PathList copy = new PathList();
		copy.addAll(this);
		return copy;
	}

	public String toString() {
		return fPaths.toString();
	}
}
