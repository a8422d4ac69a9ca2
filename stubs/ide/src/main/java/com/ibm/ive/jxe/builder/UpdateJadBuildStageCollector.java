package com.ibm.ive.jxe.builder;

/** STAND-IN for the values of the stage that writes the JAD for the built jar. */
public class UpdateJadBuildStageCollector extends BuildableBuildStageCollector {

	private final String fInputJadFileName;
	private final String fJarFileName;
	private final String fOutputJadFileName;

	public UpdateJadBuildStageCollector(String inputJadFileName, String jarFileName, String outputJadFileName) {
		fInputJadFileName = inputJadFileName;
		fJarFileName = jarFileName;
		fOutputJadFileName = outputJadFileName;
	}

	public String getInputJadFileName() {
		return fInputJadFileName;
	}

	public String getJarFileName() {
		return fJarFileName;
	}

	public String getOutputJadFileName() {
		return fOutputJadFileName;
	}
}
