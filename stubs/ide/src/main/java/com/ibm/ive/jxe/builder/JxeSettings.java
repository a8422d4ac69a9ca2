package com.ibm.ive.jxe.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.runtimeinfo.PlatformSpecification;
import com.ibm.ive.j9.util.paths.RelPath;

/**
 * STAND-IN for the IDE's settings of a smart-linked (jxe) build. The smart
 * linker options are built from these settings and the two hooks that
 * subclasses override.
 */
public abstract class JxeSettings extends BuildableSettings {

	private final boolean fRemoveUnused;
	private final boolean fObfuscate;
	private final String fOutputFile;
	private final PlatformSpecification fPlatform;
	private final List fPrereqs = new ArrayList();

	public JxeSettings(boolean removeUnused, boolean obfuscate, ILaunchable launchable, String outputFile,
			PlatformSpecification platform) {
		super(launchable);
		fRemoveUnused = removeUnused;
		fObfuscate = obfuscate;
		fOutputFile = outputFile;
		fPlatform = platform;
	}

	public PlatformSpecification getPlatform() {
		return fPlatform;
	}

	public void addPrereq(String name) {
		fPrereqs.add(name);
	}

	public List getSmartlinkerOptions() {
		List options = new ArrayList();
		options.add("-o \"" + fOutputFile + "\"");
		if (fRemoveUnused) {
			options.add("-removeUnused");
		}
		if (fObfuscate) {
			options.add("-obfuscate");
		}
		for (Iterator i = getContents().iterator(); i.hasNext();) {
			options.add("-includeWholeClasses \"" + ((RelPath) i.next()).getLocation().toOSString() + "\"");
		}
		for (Iterator i = getClasspath().iterator(); i.hasNext();) {
			options.add("-cp \"" + ((RelPath) i.next()).getLocation().toOSString() + "\"");
		}
		for (Iterator i = fPrereqs.iterator(); i.hasNext();) {
			options.add("-prereq " + i.next());
		}
		options.addAll(getStartupClassOptions());
		options.addAll(getLaunchableExcludeOptions());
		return options;
	}

	protected abstract List getLaunchableExcludeOptions();

	protected abstract Collection getStartupClassOptions();
}
