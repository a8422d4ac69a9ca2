package com.ibm.ive.j9.runtimeinfo;

import java.util.List;

/** STAND-IN for a filter that accepts any of its child filters. */
public class PlatformDisjunctionFilter {

	private final List fChildren;

	public PlatformDisjunctionFilter(List children) {
		fChildren = children;
	}

	public List getChildren() {
		return fChildren;
	}
}
