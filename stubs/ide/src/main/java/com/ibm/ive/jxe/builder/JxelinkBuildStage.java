package com.ibm.ive.jxe.builder;

import com.ibm.ive.buildtool.instance.BuildScript;

/**
 * STAND-IN for the smart linking stage. There is no smart linker here: with
 * the jar output type, the stand-in step jars the project's classes (its bin
 * folder) into the output.
 */
public class JxelinkBuildStage extends BuildStage {

	public void write(BuildScript script, BuildableBuildStageCollector collector) {
		JxelinkBuildStageCollector jxelink = (JxelinkBuildStageCollector) collector;
		script.addStep("<echo message=\"Linking with the options in " + BuildScript.escape(jxelink.getOptionsFileName()) + "\"/>");
		script.addStep("<jar destfile=\"" + BuildScript.escape(jxelink.getOutputFileName()) + "\" basedir=\"../bin\"/>");
	}
}
