package com.ibm.ive.jxe.builder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * STAND-IN for the IDE build tooling's runner of external tools: executes a
 * command (in the working directory, if given), hands its output line by
 * line to the logger and keeps a failure (exec error or non-zero exit)
 * instead of throwing it.
 */
public class Runner {

	private final IAntBuildLogger fLogger;
	private final File fWorkingDir;
	private Exception fErrorInExec;

	public Runner(IAntBuildLogger logger, File workingDir) {
		fLogger = logger;
		fWorkingDir = workingDir;
	}

	public void run(List command, String[] env) {
		fErrorInExec = null;
		String[] cmd = (String[]) command.toArray(new String[command.size()]);
		try {
			Process process = Runtime.getRuntime().exec(cmd, env, fWorkingDir);
			process.getOutputStream().close();
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
			BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String line;
			while ((line = out.readLine()) != null) {
				fLogger.log(line);
			}
			StringBuffer errors = new StringBuffer();
			while ((line = err.readLine()) != null) {
				fLogger.log(line, 0);
				errors.append(line).append('\n');
			}
			int exit = process.waitFor();
			if (exit != 0) {
				fErrorInExec = new IOException(cmd[0] + " exited with " + exit + (errors.length() > 0 ? ": " + errors.toString().trim() : ""));
			}
		} catch (IOException e) {
			fErrorInExec = e;
		} catch (InterruptedException e) {
			fErrorInExec = e;
		}
	}

	public boolean gotErrorInExec() {
		return fErrorInExec != null;
	}

	public Exception getErrorInExec() {
		return fErrorInExec;
	}
}
