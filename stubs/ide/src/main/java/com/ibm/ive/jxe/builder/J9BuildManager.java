package com.ibm.ive.jxe.builder;

import org.eclipse.jface.wizard.IWizard;

import com.ibm.ive.buildtool.instance.IBuildScriptReference;
import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.launchconfig.ISpecifiedElement;
import com.ibm.ive.j9.launchconfig.MainClassLaunchable;
import com.ibm.ive.midp.launchconfig.TemplateJadLaunchable;

/**
 * STAND-IN for the IDE's build manager base class: the IDE asks a manager
 * for its wizard (createWizard), and the manager makes its build from the
 * stage collectors this class provides.
 */
public abstract class J9BuildManager {

	protected abstract IWizard createWizard(IBuildScriptReference targetScript);

	public static boolean isJavaLaunchable(ILaunchable launchable) {
		return launchable instanceof MainClassLaunchable;
	}

	/** The name of the build's output: the launchable's name. */
	public static String computeBuildName(ILaunchable launchable) {
		return ((ISpecifiedElement) launchable).getElementName();
	}

	protected void smartlinkerFailure(Exception e) {
		System.err.println("The smart linker options could not be written: " + e);
	}

	protected IncludeMidletsBuildStageCollector getIncludeCollector(ILaunchable launchable) {
		if (launchable instanceof TemplateJadLaunchable) {
			return new IncludeMidletsBuildStageCollector(((TemplateJadLaunchable) launchable).getJadFile().getName());
		}
		return null;
	}

	protected JxelinkBuildStageCollector getJxeLinkCollector(String baseName) {
		return new JxelinkBuildStageCollector(baseName + ".jxeLinkOptions", baseName + ".jar");
	}

	/** A collector for MIDlet suites only: a class with main has no JAD. */
	protected UpdateJadBuildStageCollector getUpdateJadCollector(String jarFileName, ILaunchable launchable) {
		if (launchable instanceof TemplateJadLaunchable) {
			String jad = ((TemplateJadLaunchable) launchable).getJadFile().getName();
			return new UpdateJadBuildStageCollector(jad, jarFileName,
					jarFileName.substring(0, jarFileName.lastIndexOf('.')) + ".jad");
		}
		return null;
	}

	protected void setupCollector(IBuildScriptReference targetScript, BuildableBuildStageCollector collector) {
		collector.setProject(targetScript.getProject());
		collector.setBuildFolder(targetScript.getFolder());
	}
}
