package com.ibm.weme.content;

/**
 * Holds the invocation accessor, which the Invocation class registers when it
 * is loaded.
 */
public final class Access {

	private static IInvocationAccessor gInvocationAccessor;

	private Access() {
	}

	public static void setInvocationAccessor(IInvocationAccessor accessor) {
		gInvocationAccessor = accessor;
	}

	public static IInvocationAccessor getInvocationAccessor() {
		return gInvocationAccessor;
	}
}
