package com.ibm.ive.jxe.builder;

/** STAND-IN for the IDE build tooling's logger of build output. */
public interface IAntBuildLogger {

	void log(String msg);

	void log(String msg, int msgLevel);
}
