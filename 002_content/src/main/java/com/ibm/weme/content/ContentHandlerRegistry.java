package com.ibm.weme.content;

import java.io.IOException;
import java.util.Vector;

import com.ibm.ive.midp.Device;

import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.Invocation;

/**
 * The application manager's registry of content handlers.
 */
public class ContentHandlerRegistry {

	private static ContentHandlerRegistry gDefault = new ContentHandlerRegistry();

	private Vector fHandlers = new Vector();

	public static ContentHandlerRegistry getDefault() {
		return gDefault;
	}

	public synchronized void register(ContentHandlerServer_AmsImpl handler) {
		fHandlers.addElement(handler);
	}

	/**
	 * The handlers for an invocation: those whose ID is a prefix of the
	 * invocation's ID, that handle its type (or, with no type, the suffix of
	 * its URL) and its action, each test made only when the invocation has
	 * that value.
	 * 
	 * @param id The id of the requesting application.
	 * @throws IllegalArgumentException when the invocation has no ID, type or URL.
	 * @throws IOException when only a URL without a suffix tells what to handle.
	 * @throws ContentHandlerException when no handler matches.
	 */
	public synchronized ContentHandlerServer_AmsImpl[] getContentHandlersForInvocation(int id, Invocation invocation)
			throws IOException {
		String handlerId = invocation.getID();
		String type = invocation.getType();
		String url = invocation.getURL();
		if (handlerId == null && type == null && url == null) {
			throw new IllegalArgumentException("Invocation has no ID, type or URL.");
		}
		String suffix = null;
		if (type == null && url != null && url.lastIndexOf('.') > url.lastIndexOf('/')) {
			suffix = url.substring(url.lastIndexOf('.'));
		}
		if (handlerId == null && type == null && suffix == null) {
			throw new IOException("Cannot tell the type of " + url);
		}
		Vector found = new Vector();
		for (int i = 0; i < fHandlers.size(); i++) {
			ContentHandlerServer_AmsImpl handler = (ContentHandlerServer_AmsImpl) fHandlers.elementAt(i);
			if ((handlerId == null || handler.matchesId(handlerId, false))
					&& (type == null || handler.handlesType(type))
					&& (suffix == null || handler.handlesSuffix(suffix))
					&& (invocation.getAction() == null || handler.handlesAction(invocation.getAction()))) {
				found.addElement(handler);
			}
		}
		if (found.size() == 0) {
			throw new ContentHandlerException("No content handler for " + url + " (type " + type + ", ID " + handlerId + ") requested by " + id);
		}
		ContentHandlerServer_AmsImpl[] servers = new ContentHandlerServer_AmsImpl[found.size()];
		found.copyInto(servers);
		return servers;
	}

	/** The handler with this class name, or null. */
	public synchronized ContentHandlerServer_AmsImpl getContentHandler(String className) {
		for (int i = 0; i < fHandlers.size(); i++) {
			ContentHandlerServer_AmsImpl handler = (ContentHandlerServer_AmsImpl) fHandlers.elementAt(i);
			if (handler.getClassName().equals(className)) {
				return handler;
			}
		}
		return null;
	}

	/**
	 * Launches a native application with the URL and, when idKind is not -1,
	 * an id of that kind (track, album or artist).
	 */
	public void launchNative(int appId, String url, int idKind, String value) {
		Device.launchNativeApplication(appId, url, idKind, value);
	}
}
