package com.ibm.weme.content;

import javax.microedition.content.ActionNameMap;

/**
 * A registered content handler as the application manager keeps it: its
 * registration data, the application that runs it and its handler type.
 */
public class ContentHandlerServerImpl extends ContentHandlerImpl {

	protected int fHandlerType;
	protected String fClassName;
	protected String fVendorName;
	protected String fAppName;
	protected String[] fAccessAllowedIds;

	public ContentHandlerServerImpl() {
	}

	public ContentHandlerServerImpl(int handlerType) {
		fHandlerType = handlerType;
	}

	public ContentHandlerServerImpl(int app_id, int midlet_index, int handlerType, String id, String className,
			String appUiName, String authority, String version, String vendorName, String appName, String[] types,
			String[] suffixes, String[] actions, ActionNameMap[] actionNameMaps, String[] accessAllowedIds) {
		fAppId = app_id;
		fmidlet_index = midlet_index;
		fHandlerType = handlerType;
		fId = id;
		fClassName = className;
		fAppUiName = appUiName;
		fAuthority = authority;
		fVersion = version;
		fVendorName = vendorName;
		fAppName = appName;
		fTypes = types;
		fSuffixes = suffixes;
		fActions = actions;
		fActionNameMaps = actionNameMaps;
		fAccessAllowedIds = accessAllowedIds;
	}

	public String getClassName() {
		return fClassName;
	}

	public String getSuiteName() {
		return fAppName;
	}

	public String getVendorName() {
		return fVendorName;
	}

	/**
	 * Makes the proxy through which the application manager reaches the
	 * handler; subclasses that need one override it.
	 */
	protected void createProxy() {
	}
}
