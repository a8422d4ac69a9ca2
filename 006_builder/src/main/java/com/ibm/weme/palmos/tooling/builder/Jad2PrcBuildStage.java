package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.buildtool.instance.BuildScript;
import com.ibm.ive.jxe.builder.BuildStage;
import com.ibm.ive.jxe.builder.BuildableBuildStageCollector;

/**
 * The jad2prc stage of a PRC build: writes the jad2prc step of the build
 * script from the values of its Jad2PrcBuildStageCollector, with the
 * attributes the jad2prc Ant task (Jad2PrcTask) takes. The step runs in the
 * build folder, where the earlier stages leave the JAD and the jar.
 */
public class Jad2PrcBuildStage extends BuildStage {

	public void write(BuildScript script, BuildableBuildStageCollector collector) {
		Jad2PrcBuildStageCollector c = (Jad2PrcBuildStageCollector) collector;
		script.addTaskdef("jad2prc", "com.ibm.weme.palmos.tooling.builder.Jad2PrcTask"); //$NON-NLS-1$ //$NON-NLS-2$
		StringBuffer step = new StringBuffer("<jad2prc"); //$NON-NLS-1$
		attribute(step, "jadFile", c.getJadFileName()); //$NON-NLS-1$
		attribute(step, "outputFile", c.getOutputFileName()); //$NON-NLS-1$
		attribute(step, "applicationName", c.getApplicationName()); //$NON-NLS-1$
		attribute(step, "creatorId", c.getCreatorId()); //$NON-NLS-1$
		fileAttribute(step, "largeIconFile", c.getLargeIconFileName()); //$NON-NLS-1$
		fileAttribute(step, "smallIconFile", c.getSmallIconFileName()); //$NON-NLS-1$
		fileAttribute(step, "keystoreFile", c.getKeystoreFileName()); //$NON-NLS-1$
		attribute(step, "scale", c.getScale()); //$NON-NLS-1$
		attribute(step, "stackSize", Integer.toString(c.getStackSize())); //$NON-NLS-1$
		flag(step, "highResolution", c.isHighResolution()); //$NON-NLS-1$
		flag(step, "saveDebugInfo", c.isSaveDebugInfo()); //$NON-NLS-1$
		flag(step, "translate", c.isTranslate()); //$NON-NLS-1$
		flag(step, "midp", c.isMidp()); //$NON-NLS-1$
		flag(step, "compress", c.isCompress()); //$NON-NLS-1$
		flag(step, "dbFlagBackup", c.isDbFlagBackup()); //$NON-NLS-1$
		flag(step, "dbFlagBundle", c.isDbFlagBundle()); //$NON-NLS-1$
		flag(step, "dbFlagHidden", c.isDbFlagHidden()); //$NON-NLS-1$
		flag(step, "dbFlagLaunchableData", c.isDbFlagLaunchableData()); //$NON-NLS-1$
		flag(step, "dbFlagProtect", c.isDbFlagProtect()); //$NON-NLS-1$
		flag(step, "dbFlagReset", c.isDbFlagReset()); //$NON-NLS-1$
		flag(step, "startFiles", c.isStartFiles()); //$NON-NLS-1$
		step.append("><efileset dir=\".\" includes=\""); //$NON-NLS-1$
		step.append(BuildScript.escape(c.getInputFileName()));
		step.append("\"/></jad2prc>"); //$NON-NLS-1$
		script.addStep(step.toString());
	}

	private static void attribute(StringBuffer step, String name, String value) {
		if (value != null) {
			step.append(' ').append(name).append("=\"").append(BuildScript.escape(value)).append('"'); //$NON-NLS-1$
		}
	}

	/** A file name is left out when empty: no such file was chosen. */
	private static void fileAttribute(StringBuffer step, String name, String value) {
		if (value != null && value.length() > 0) {
			attribute(step, name, value);
		}
	}

	private static void flag(StringBuffer step, String name, boolean value) {
		attribute(step, name, String.valueOf(value));
	}
}
