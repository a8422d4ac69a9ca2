package com.ibm.ive.jxe.builder;

import com.ibm.ive.buildtool.instance.BuildScript;

/** STAND-IN for the stage that includes a suite's MIDlets; the linking stand-in takes all classes, so it only says so. */
public class IncludeMidletsBuildStage extends BuildStage {

	public void write(BuildScript script, BuildableBuildStageCollector collector) {
		String jad = ((IncludeMidletsBuildStageCollector) collector).getJadFileName();
		script.addStep("<echo message=\"Including the MIDlets of " + BuildScript.escape(jad) + "\"/>");
	}
}
