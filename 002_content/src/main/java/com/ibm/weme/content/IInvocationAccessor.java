package com.ibm.weme.content;

import javax.microedition.content.Invocation;

/**
 * The application manager's access to the parts of an invocation that its
 * public API does not show.
 */
public interface IInvocationAccessor {

	void setContentHandlerClassName(Invocation invocation, String className);

	String getContentHandlerClassName(Invocation invocation);

	void setServerId(Invocation invocation, int id);

	int getServerId(Invocation invocation);

	void setStatus(Invocation invocation, int status);
}
