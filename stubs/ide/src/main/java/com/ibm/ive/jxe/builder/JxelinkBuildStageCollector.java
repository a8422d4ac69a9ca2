package com.ibm.ive.jxe.builder;

/** STAND-IN for the values of the smart linking stage: its options file and output. */
public class JxelinkBuildStageCollector extends BuildableBuildStageCollector {

	private final String fOptionsFileName;
	private final String fOutputFileName;

	public JxelinkBuildStageCollector(String optionsFileName, String outputFileName) {
		fOptionsFileName = optionsFileName;
		fOutputFileName = outputFileName;
	}

	public String getOptionsFileName() {
		return fOptionsFileName;
	}

	public String getOutputFileName() {
		return fOutputFileName;
	}
}
