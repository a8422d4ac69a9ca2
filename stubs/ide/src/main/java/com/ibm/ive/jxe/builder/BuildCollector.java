package com.ibm.ive.jxe.builder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.ibm.ive.buildtool.instance.BuildScript;

/** STAND-IN for the IDE's build collector: the stages of a build, by class name, with their values. */
public class BuildCollector {

	private final List fStageNames = new ArrayList();
	private final List fCollectors = new ArrayList();

	public void addCollector(String stageName, BuildableBuildStageCollector collector) {
		fStageNames.add(stageName);
		fCollectors.add(collector);
	}

	/** Creates each stage by its class name and has it write its step. */
	public void populateScript(BuildScript script) throws CoreException {
		for (int i = 0; i < fStageNames.size(); i++) {
			String name = (String) fStageNames.get(i);
			try {
				BuildStage stage = (BuildStage) Class.forName(name).getDeclaredConstructor().newInstance();
				stage.write(script, (BuildableBuildStageCollector) fCollectors.get(i));
			} catch (ReflectiveOperationException e) {
				throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ive.jxe", "No build stage " + name, e));
			}
		}
	}
}
