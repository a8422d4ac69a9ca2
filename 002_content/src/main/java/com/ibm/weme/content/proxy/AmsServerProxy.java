package com.ibm.weme.content.proxy;

import java.util.Vector;

import com.ibm.ive.logging.Logger;
import com.ibm.weme.content.Access;

import javax.microedition.content.Invocation;

/**
 * Proxy for a content handler that runs inside the application manager
 * itself: it is always running and stays registered; notifications are kept
 * in order for the manager to read.
 */
public class AmsServerProxy implements IContentHandlerServerSideProxy {

	protected Vector fNotifications = new Vector();

	public boolean isHandlerClassRunning() {
		return true;
	}

	public boolean isMidletSuiteRunning(int id) {
		return true;
	}

	public void activate(int id) {
	}

	public boolean isPersistent() {
		return true;
	}

	public void notifyNewInvocation(Invocation invocation) {
		notify("new", invocation);
	}

	public void notifyInvocationFinished(Invocation invocation) {
		notify("finished", invocation);
	}

	public void notifyInvocationError(Invocation invocation) {
		notify("error", invocation);
	}

	/** The notifications sent so far, e.g. "new 3" for invocation server id 3. */
	public Vector getNotifications() {
		return fNotifications;
	}

	private void notify(String what, Invocation invocation) {
		String notice = what + ' ' + Access.getInvocationAccessor().getServerId(invocation);
		fNotifications.addElement(notice);
		Logger.log(486543375, 67108864, "notify " + notice);
	}
}
