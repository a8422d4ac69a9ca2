/*
 * Tests the handler's queue, shutdown, matching, native launch and copy methods, using a plain
 * AmsServerProxy whose notification list can be read back. Each test builds its own handler, but
 * the registry test also adds its handler to the process-wide default registry, which
 * ServerInvocationEventCommandTest fills too. Launch results are checked against the device's
 * record of the last launch.
 */
package com.ibm.weme.content;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ive.midp.Device;
import com.ibm.weme.content.client.ContentHandlerServer_ClientImpl;
import com.ibm.weme.content.proxy.AmsServerProxy;

import javax.microedition.content.ActionNameMap;
import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.Invocation;

import org.junit.jupiter.api.Test;

class ContentHandlerServer_AmsImplTest {

	/**
	 * Every invocation made here has the same type and no ID or action, so only the URL differs;
	 * the tests tell invocations apart by identity with assertSame.
	 */
	private static Invocation invocation(String url) {
		return new Invocation(url, "audio/x", null, true, null);
	}

	/**
	 * Uses the constructor that takes a proxy, so each test keeps a handle on the proxy and its
	 * notifications.
	 */
	private static ContentHandlerServer_AmsImpl amsHandler(AmsServerProxy proxy) {
		return new ContentHandlerServer_AmsImpl(proxy, 2, "com.ams.viewer", "AmsViewer", "Viewer", "Auth", "3.1",
				"Vendor", "Suite", new String[] { "image/png", "*" }, new String[] { ".png" },
				new String[] { "open", "edit" }, null, null, true);
	}

	/**
	 * After a is taken and b is still queued, shutdown should give a status 5 and send an "error"
	 * notice with its server id. It should also empty the dispatched list and leave b for the next
	 * getNextInvocation.
	 */
	@Test
	void handlerTakesInvocationsFirstInFirstOutAndShutsDown() {
		AmsServerProxy proxy = new AmsServerProxy();
		ContentHandlerServer_AmsImpl server = amsHandler(proxy);
		Invocation a = invocation("a"), b = invocation("b");
		server.handleNewInvocation(0, a);
		server.handleNewInvocation(0, b);
		assertEquals(2, server.getQueuedInvocationsLength());
		assertSame(a, server.getNextInvocation());
		assertEquals(1, server.getQueuedInvocationsLength());
		server.handleShutdown();
		// a handler that took one: dispatched ones get an error status, the queue stays
		assertEquals(1, server.getQueuedInvocationsLength());
		assertEquals(0, server.fDispatchedInvocations.size());
		assertEquals(5, a.getStatus());
		assertEquals("error " + Access.getInvocationAccessor().getServerId(a),
				proxy.getNotifications().lastElement());
		assertSame(b, server.getNextInvocation());
		assertNull(server.getNextInvocation());
	}

	/**
	 * When nothing was taken, shutdown drops only the oldest queued invocation, a, leaves its
	 * status at 0 and keeps b.
	 */
	@Test
	void shutdownOfHandlerThatNeverTookOneDropsOnlyOldestQueued() {
		ContentHandlerServer_AmsImpl server = amsHandler(new AmsServerProxy());
		Invocation a = invocation("a"), b = invocation("b");
		server.handleNewInvocation(0, a);
		server.handleNewInvocation(0, b);
		server.handleShutdown();
		assertEquals(1, server.getQueuedInvocationsLength());
		assertSame(b, server.getNextInvocation());
		assertEquals(0, a.getStatus());
	}

	@Test
	void matchingByTypeSuffixActionAndId() {
		ContentHandlerServer_AmsImpl server = amsHandler(new AmsServerProxy());
		// video/any passes handlesType only through the "*" entry, which handlesExactType does not
		// count. Types and suffixes compare without case, as IMAGE/PNG and .PNG show, but actions
		// compare with case.
		assertTrue(server.handlesType("video/any"));
		assertTrue(server.handlesType(null));
		assertFalse(server.handlesExactType("video/any"));
		assertTrue(server.handlesExactType("IMAGE/PNG"));
		assertTrue(server.handlesSuffix(".PNG"));
		assertFalse(server.handlesSuffix(".jpg"));
		assertTrue(server.handlesAction("edit"));
		assertFalse(server.handlesAction("EDIT"));
		// The exact form needs the IDs to be equal. The other form needs the handler ID as a plain
		// prefix, so com.ams.viewerx matches with no dot boundary, while the shorter com.ams does
		// not.
		assertTrue(server.matchesId("com.ams.viewer", true));
		assertFalse(server.matchesId("com.ams.viewer.x", true));
		assertTrue(server.matchesId("com.ams.viewer.x", false));
		assertTrue(server.matchesId("com.ams.viewerx", false));
		assertFalse(server.matchesId("com.ams", false));
		// Null type arrays mean that no type matches, not even "*".
		ContentHandlerServer_AmsImpl none = new ContentHandlerServer_AmsImpl(1, 0, 1, "n", "N", null, null, null,
				null, null, null, null, null, null, null, false);
		assertFalse(none.handlesType("*"));
	}

	@Test
	void registryMatchesByIdSuffixAndActionOrRefuses() throws Exception {
		ContentHandlerServer_AmsImpl server = amsHandler(new AmsServerProxy());
		ContentHandlerRegistry.getDefault().register(server);
		assertSame(server, ContentHandlerRegistry.getDefault().getContentHandler("AmsViewer"));
		// No type is given, so the registry takes .png from the URL. The handler ID is a prefix of
		// com.ams.viewer.v2 and edit is one of its actions, so exactly this handler comes back.
		ContentHandlerServer_AmsImpl[] found = ContentHandlerRegistry.getDefault().getContentHandlersForInvocation(1,
				new Invocation("file:///x.png", null, "com.ams.viewer.v2", true, "edit"));
		assertArrayEquals(new Object[] { server }, found);
		// print is not one of its actions.
		assertThrows(ContentHandlerException.class, () -> ContentHandlerRegistry.getDefault()
				.getContentHandlersForInvocation(1, new Invocation("file:///x.png", null, "com.ams.viewer", true, "print")));
		// Both tests fail here: .tiff is not its suffix, and com.ams is shorter than its ID, so
		// that ID cannot be a prefix of it.
		assertThrows(ContentHandlerException.class, () -> ContentHandlerRegistry.getDefault()
				.getContentHandlersForInvocation(1, new Invocation("file:///x.tiff", null, "com.ams", true, null)));
	}

	/**
	 * Feeds each argument list to handleNativeInvocation and checks the launch text. Track, album
	 * and artist give kinds 100, 200 and 300, with the number after id= as the value. Genre, or no
	 * musicid argument, gives -1 and null. In case four, musicid=novalue yields nothing, so the
	 * musicidx album entry wins over the later track one.
	 */
	@Test
	void musicArgumentsGiveKindAndValueFirstMatchWins() {
		ContentHandlerServer_AmsImpl server = new ContentHandlerServer_AmsImpl(77, 0, 1, "m", "Music", null, null,
				null, null, null, null, null, null, null, null, false);
		String[][] cases = {
				{ "musicid=vfmusic:track/id=5" }, { "musicid=vfmusic:album/id=6" },
				{ "musicid=vfmusic:artist/id=7" }, { "musicid=novalue", "musicidx=vfmusic:album/id=8", "musicid=vfmusic:track/id=1" },
				{ "musicid=vfmusic:genre/id=3" }, { "play" } };
		String[] expected = { "kind 100 value 5", "kind 200 value 6", "kind 300 value 7", "kind 200 value 8",
				"kind -1 value null", "kind -1 value null" };
		for (int i = 0; i < cases.length; i++) {
			Invocation invocation = new Invocation("vfmusic://x", null, null, false, null);
			invocation.setArgs(cases[i]);
			server.handleNativeInvocation(77, invocation);
			assertEquals("native app 77 url vfmusic://x " + expected[i] + " on " + Device.UI_THREAD_NAME,
					Device.getLastLaunch());
		}
	}

	/**
	 * getClientImpl should carry each field into its own slot and hand on the same action name map
	 * array. getContentHandlerImpl should share the type, suffix and action arrays rather than
	 * copy them.
	 */
	@Test
	void copiesCarryTheRegistration() {
		ActionNameMap[] maps = { new ActionNameMap() };
		ContentHandlerServer_AmsImpl server = new ContentHandlerServer_AmsImpl(15010, 3, 0, "com.copy", "Copy", "UI Copy",
				"Auth", "2.5", "Vendor", "Suite Copy", new String[] { "t/copy" }, new String[] { ".copy" },
				new String[] { "open" }, maps, new String[] { "com.friend" }, false);
		ContentHandlerServer_ClientImpl client = server.getClientImpl();
		assertEquals("15010 3 0 com.copy Copy UI Copy Suite Copy Vendor Auth 2.5",
				client.getAppId() + " " + client.getMidletIndex() + " " + client.getHandlerType() + " "
						+ client.getID() + " " + client.getClassName() + " " + client.getAppName() + " "
						+ client.getSuiteName() + " " + client.getVendorName() + " " + client.getAuthority() + " "
						+ client.getVersion());
		assertSame(maps, client.getActionNameMaps());
		assertEquals("com.friend", client.getAccessAllowedIds()[0]);
		ContentHandlerImpl ch = server.getContentHandlerImpl();
		assertEquals("com.copy UI Copy Auth 2.5 15010 3", ch.fId + " " + ch.fAppUiName + " " + ch.fAuthority + " "
				+ ch.fVersion + " " + ch.fAppId + " " + ch.fmidlet_index);
		assertSame(server.fTypes, ch.fTypes);
		assertSame(server.fSuffixes, ch.fSuffixes);
		assertSame(server.fActions, ch.fActions);
	}
}
