package com.ibm.ive.midp.ams.core;

/**
 * STAND-IN for the AMS's command base class: the AMS hands a command the
 * request it came with, then runs it.
 */
public abstract class ClientCommand implements Runnable {

	private Object fRequest;

	public void setRequest(Object request) {
		fRequest = request;
	}

	public Object getRequest() {
		return fRequest;
	}

	public abstract void run();
}
