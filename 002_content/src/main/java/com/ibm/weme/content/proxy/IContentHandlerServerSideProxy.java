package com.ibm.weme.content.proxy;

import javax.microedition.content.Invocation;

/**
 * The application manager's side of a content handler: starts the
 * application that runs the handler and tells it about invocations.
 */
public interface IContentHandlerServerSideProxy {

	boolean isHandlerClassRunning();

	boolean isMidletSuiteRunning(int id);

	/** Starts the handler's application if it is not running. */
	void activate(int id);

	boolean isPersistent();

	void notifyNewInvocation(Invocation invocation);

	void notifyInvocationFinished(Invocation invocation);

	void notifyInvocationError(Invocation invocation);
}
