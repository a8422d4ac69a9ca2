/*
 * Drives ServerInvocationEventCommand with requests built by hand and handlers registered in the
 * process-wide default registry. It checks queueing, activation, notifications, the memory limit
 * and result codes. Each test registers under its own type string and reads state back through the
 * invocation accessor and the handler's proxy. run sends requester id 7 and returns whatever
 * result the command left in the request.
 */
package com.ibm.weme.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ive.midp.Device;
import com.ibm.weme.content.commands.ServerInvocationEventCommand;
import com.ibm.weme.content.proxy.AmsServerProxy;
import com.ibm.weme.content.requests.InvocationEventRequest;

import javax.microedition.content.Invocation;

import org.junit.jupiter.api.Test;

public class ServerInvocationEventCommandTest {

	/**
	 * Public so that other tests can build handlers; the ID and suffix are derived from the class
	 * name, and the MIDlet index is always 2.
	 */
	public static ContentHandlerServer_AmsImpl handler(int appId, int handlerType, String className, String[] types) {
		return new ContentHandlerServer_AmsImpl(appId, 2, handlerType, "com.test." + className, className, "UI",
				"Auth", "1.0", "Vendor", "Suite", types, new String[] { ".x" + className }, new String[] { "play" },
				null, null, false);
	}

	static ContentHandlerServer_AmsImpl register(int appId, int handlerType, String className, String type) {
		ContentHandlerServer_AmsImpl server = handler(appId, handlerType, className, new String[] { type });
		ContentHandlerRegistry.getDefault().register(server);
		return server;
	}

	static int run(int event, Invocation invocation) {
		InvocationEventRequest request = new InvocationEventRequest(7, event, invocation);
		ServerInvocationEventCommand command = new ServerInvocationEventCommand();
		command.setRequest(request);
		command.run();
		return request.getResult();
	}

	@Test
	void newInvocationForMidletHandlerQueuesActivatesAndNotifies() {
		ContentHandlerServer_AmsImpl server = register(15000, 0, "MidletC1", "audio/c1");
		int limit = Device.getSystemMemoryLimit();
		Invocation invocation = new Invocation("file:///a.c1", "audio/c1", null, true, null);
		assertEquals(0, run(0, invocation));
		assertEquals(1, server.getQueuedInvocationsLength());
		assertEquals(limit + 3000, Device.getSystemMemoryLimit());
		assertTrue(Device.getLastLaunch().startsWith("MIDlet suite 15000 MIDlet 2"));
		assertEquals("MidletC1", Access.getInvocationAccessor().getContentHandlerClassName(invocation));
		int id = Access.getInvocationAccessor().getServerId(invocation);
		assertEquals("[new " + id + "]", ((AmsServerProxy) server.fProxy).getNotifications().toString());
	}

	@Test
	void newInvocationForNativeHandlerLaunchesOnUiThread() {
		ContentHandlerServer_AmsImpl server = register(14999, 1, "NativeC2", "audio/c2");
		int limit = Device.getSystemMemoryLimit();
		Invocation invocation = new Invocation("vfmusic://c2", "audio/c2", null, false, null);
		invocation.setArgs(new String[] { "musicid=vfmusic:artist/id=9" });
		assertEquals(0, run(0, invocation));
		assertEquals(limit, Device.getSystemMemoryLimit());
		assertEquals(1, server.getQueuedInvocationsLength());
		assertEquals("native app 14999 url vfmusic://c2 kind 300 value 9 on " + Device.UI_THREAD_NAME,
				Device.getLastLaunch());
	}

	@Test
	void finishedInvocationLeavesDispatchedListAndNotifiesRequester() {
		ContentHandlerServer_AmsImpl server = register(15002, 0, "MidletC3", "audio/c3");
		Invocation first = new Invocation("file:///1.c3", "audio/c3", null, true, null);
		Invocation second = new Invocation("file:///2.c3", "audio/c3", null, false, null);
		run(0, first);
		run(0, second);
		assertSame(first, server.getNextInvocation());
		assertSame(second, server.getNextInvocation());
		assertEquals(0, run(1, second));
		assertEquals(0, run(1, first));
		int id = Access.getInvocationAccessor().getServerId(first);
		int id2 = Access.getInvocationAccessor().getServerId(second);
		assertEquals("[new " + id + ", new " + id2 + ", finished " + id + "]",
				((AmsServerProxy) server.fProxy).getNotifications().toString());
		assertEquals(0, server.fDispatchedInvocations.size());
	}

	@Test
	void resultCodesForNoHandlerUnknownTypeAndBadInvocation() {
		assertEquals(100, run(0, new Invocation("file:///a.none", "none/none", "org.nobody", true, null)));
		assertEquals(101, run(0, new Invocation("file:///noSuffix", null, null, true, null)));
		assertEquals(102, run(0, new Invocation(null, null, null, true, null)));
	}
}
