package org.eclipse.ui.plugin;

import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * STAND-IN for the workbench's plug-in class, whose preference store only
 * exists inside the running IDE. Here the store is a real JFace
 * PreferenceStore read from the file named by the system property
 * ide.preferences (none: an empty store).
 */
public abstract class AbstractUIPlugin {

	private PreferenceStore fPreferenceStore;

	public IPreferenceStore getPreferenceStore() {
		if (fPreferenceStore == null) {
			String file = System.getProperty("ide.preferences");
			fPreferenceStore = file == null ? new PreferenceStore() : new PreferenceStore(file);
			if (file != null) {
				try {
					fPreferenceStore.load();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fPreferenceStore;
	}
}
