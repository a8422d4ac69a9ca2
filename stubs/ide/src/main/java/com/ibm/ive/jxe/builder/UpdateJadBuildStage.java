package com.ibm.ive.jxe.builder;

import com.ibm.ive.buildtool.instance.BuildScript;

/** STAND-IN for the stage that writes the JAD for the built jar: a copy of the suite's JAD naming that jar. */
public class UpdateJadBuildStage extends BuildStage {

	public void write(BuildScript script, BuildableBuildStageCollector collector) {
		UpdateJadBuildStageCollector jad = (UpdateJadBuildStageCollector) collector;
		String out = BuildScript.escape(jad.getOutputJadFileName());
		script.addStep("<copy file=\"../" + BuildScript.escape(jad.getInputJadFileName()) + "\" tofile=\"" + out
				+ "\" overwrite=\"true\"/>");
		script.addStep("<replaceregexp file=\"" + out + "\" match=\"MIDlet-Jar-URL:.*\" replace=\"MIDlet-Jar-URL: "
				+ BuildScript.escape(jad.getJarFileName()) + "\"/>");
	}
}
