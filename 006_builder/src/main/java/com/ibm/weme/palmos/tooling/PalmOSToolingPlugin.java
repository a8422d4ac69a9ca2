package com.ibm.weme.palmos.tooling;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The Palm OS tooling plug-in: its texts, images, log and preferences
 * (the PilRC compiler's path is the preference "pilRCPath").
 */
public class PalmOSToolingPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.weme.palmos.tooling"; //$NON-NLS-1$

	private static PalmOSToolingPlugin fgPlugin;

	private static ResourceBundle fgResourceBundle = ResourceBundle.getBundle("com.ibm.weme.palmos.tooling.PalmOSToolingPlugin"); //$NON-NLS-1$

	/**
	 * The IDE makes the one instance when it loads the plug-in.
	 */
	public PalmOSToolingPlugin() {
		fgPlugin = this;
	}

	public static synchronized PalmOSToolingPlugin getPlugin() {
		if (fgPlugin == null) {
			new PalmOSToolingPlugin();
		}
		return fgPlugin;
	}

	/**
	 * Returns the text for the key, or the key between '!' when there is none.
	 */
	public static String getString(String key) {
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the image at the path below the plug-in's icons folder.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL(PalmOSToolingPlugin.class.getResource("icons/" + path)); //$NON-NLS-1$
	}

	public static void log(IStatus status) {
		System.err.println("[" + PLUGIN_ID + "] " + status.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		if (status.getException() != null) {
			status.getException().printStackTrace();
		}
	}

	public static void log(Throwable e) {
		if (e instanceof CoreException) {
			log(((CoreException) e).getStatus());
		} else {
			log(new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, String.valueOf(e.getMessage()), e));
		}
	}

	public static void logErrorMessage(String message) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, message, null));
	}

	/**
	 * Throws a CoreException with an error status of the message, cause and code.
	 */
	public static void abort(String message, Throwable exception, int code) throws CoreException {
		throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, code, message, exception));
	}
}
