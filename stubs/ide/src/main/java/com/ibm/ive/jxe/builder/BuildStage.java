package com.ibm.ive.jxe.builder;

import com.ibm.ive.buildtool.instance.BuildScript;

/** STAND-IN for a stage of the IDE's build: it writes its step into the build script from its collector. */
public abstract class BuildStage {

	public abstract void write(BuildScript script, BuildableBuildStageCollector collector);
}
