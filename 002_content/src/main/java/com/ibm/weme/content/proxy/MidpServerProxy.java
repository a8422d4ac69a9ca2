package com.ibm.weme.content.proxy;

import com.ibm.ive.midp.Device;
import com.ibm.weme.content.ContentHandlerServer_AmsImpl;

/**
 * Proxy for a content handler that is a MIDlet: activation launches its
 * suite through the device, and the handler runs from then on. A handler
 * registered when its suite was installed persists; a dynamic one does not.
 */
public class MidpServerProxy extends AmsServerProxy {

	private ContentHandlerServer_AmsImpl fServer;
	private boolean fSuiteRunning;

	public MidpServerProxy(ContentHandlerServer_AmsImpl server) {
		fServer = server;
	}

	public boolean isHandlerClassRunning() {
		return fSuiteRunning;
	}

	public boolean isMidletSuiteRunning(int id) {
		return fSuiteRunning;
	}

	public void activate(int id) {
		if (!fSuiteRunning) {
			fSuiteRunning = Device.launchMidlet(id, fServer.getMidletIndex());
		}
	}

	public boolean isPersistent() {
		return !fServer.isDynamicRegistration();
	}
}
