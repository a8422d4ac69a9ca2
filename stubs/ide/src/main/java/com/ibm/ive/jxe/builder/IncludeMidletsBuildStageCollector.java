package com.ibm.ive.jxe.builder;

/** STAND-IN for the values of the stage that includes a suite's MIDlets: the suite's JAD. */
public class IncludeMidletsBuildStageCollector extends BuildableBuildStageCollector {

	private final String fJadFileName;

	public IncludeMidletsBuildStageCollector(String jadFileName) {
		fJadFileName = jadFileName;
	}

	public String getJadFileName() {
		return fJadFileName;
	}
}
