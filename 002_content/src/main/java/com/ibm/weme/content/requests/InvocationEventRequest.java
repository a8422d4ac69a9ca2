package com.ibm.weme.content.requests;

import javax.microedition.content.Invocation;

/**
 * An invocation event that the application manager hands to its command:
 * event 0 for a new invocation, 1 for a finished one. The command sets an
 * error result; 0 means none was set.
 */
public class InvocationEventRequest {

	private int fId;
	private int fEvent;
	private Invocation fInvocation;
	private int fResult;

	public InvocationEventRequest(int id, int event, Invocation invocation) {
		fId = id;
		fEvent = event;
		fInvocation = invocation;
	}

	public int getId() {
		return fId;
	}

	public int getEvent() {
		return fEvent;
	}

	public Invocation getInvocation() {
		return fInvocation;
	}

	public void setResult(int result) {
		fResult = result;
	}

	public int getResult() {
		return fResult;
	}
}
