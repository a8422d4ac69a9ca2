/*
 * A copy of a registration that adds getters for the handler type and for the arrays that
 * ContentHandlerImpl keeps without getters.
 */
package com.ibm.weme.content.client;

import com.ibm.weme.content.ContentHandlerServerImpl;

import javax.microedition.content.ActionNameMap;

/**
 * The copy of a registered content handler that the application manager
 * hands to the handler's own application.
 */
public class ContentHandlerServer_ClientImpl extends ContentHandlerServerImpl {

	public ContentHandlerServer_ClientImpl(int appId, int midletIndex, int handlerType, String id,
			String className, String appName, String suiteName, String vendorName, String authority,
			String version, String[] types, String[] suffixes, String[] actions,
			ActionNameMap[] actionNameMaps, String[] accessAllowedIds) {
		// The parent takes appUiName, authority, version, vendorName and appName in that order, so
		// appName lands in appUiName and suiteName lands in the field that getSuiteName returns.
		super(appId, midletIndex, handlerType, id, className, appName, authority, version, vendorName, suiteName,
				types, suffixes, actions, actionNameMaps, accessAllowedIds);
	}

	public int getHandlerType() {
		return fHandlerType;
	}

	/**
	 * Returns the stored array itself, which is shared with the registration.
	 */
	public String[] getTypes() {
		return fTypes;
	}

	public String[] getSuffixes() {
		return fSuffixes;
	}

	public String[] getActions() {
		return fActions;
	}

	public ActionNameMap[] getActionNameMaps() {
		return fActionNameMaps;
	}

	public String[] getAccessAllowedIds() {
		return fAccessAllowedIds;
	}
}
