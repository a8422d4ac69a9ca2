/*
 * Holds registration data in protected fields that subclasses fill in. The getters expose only the
 * identity part; subclasses read the types, suffixes, actions and action name maps directly.
 */
package com.ibm.weme.content;

import javax.microedition.content.ActionNameMap;

/**
 * The registration data of a content handler, as handed to applications.
 */
public class ContentHandlerImpl {

	protected String fId;
	protected String fAppUiName;
	protected String fAuthority;
	protected String fVersion;
	protected String[] fTypes;
	protected String[] fSuffixes;
	protected String[] fActions;
	protected ActionNameMap[] fActionNameMaps;
	protected int fAppId;
	protected int fmidlet_index;

	public String getID() {
		return fId;
	}

	public String getAppName() {
		return fAppUiName;
	}

	public String getAuthority() {
		return fAuthority;
	}

	public String getVersion() {
		return fVersion;
	}

	public int getAppId() {
		return fAppId;
	}

	public int getMidletIndex() {
		return fmidlet_index;
	}
}
