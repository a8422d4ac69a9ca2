/*
 * Holds the settings for a Palm .prc build, with the platform fixed to palmos5 through the
 * JxeSettings constructor. At construction it adds to the build contents the Java paths of every
 * library resolved for that platform, plus any map-file paths and their prerequisites.
 * PrcBuildWizard sets the Palm-specific values, and PrcBuildManager reads them when it builds the
 * stages. The overrides request jar output from the smartlinker and add no launchable excludes.
 * They give a startup class only for template JAD launchables.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.launchconfig.ISpecifiedElement;
import com.ibm.ive.j9.runtimeinfo.ILibraryRealization;
import com.ibm.ive.j9.runtimeinfo.LibraryElement;
import com.ibm.ive.j9.runtimeinfo.LibraryEnvironment;
import com.ibm.ive.j9.runtimeinfo.RuntimeInfoFactory;
import com.ibm.ive.j9.runtimeinfo.ui.LibrarySelectionState;
import com.ibm.ive.j9.util.paths.PathList;
import com.ibm.ive.j9.util.paths.PathResolvers;
import com.ibm.ive.j9.util.paths.RelPath;
import com.ibm.ive.jxe.builder.BuildableSettings;
import com.ibm.ive.jxe.builder.JxeSettings;
import com.ibm.ive.midp.launchconfig.TemplateJadLaunchable;
import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.j9.J9Launching;

/**
 * Holds settings for the PrcBuildManager.
 */
public class PrcSettings extends JxeSettings {
	
	private String fCreatorID;
	private String fApplicationName;
	/**
	 * The three path fields start null and must be set before createNewInstance, which calls
	 * length() on each while copying files.
	 */
	private String fLargeIconFilePath;
	private String fSmallIconFilePath;
	private String fKeystoreFilePath;
	private boolean fHighResolution;
	private boolean fSaveDebugInfo;

	/**
	 * The launchable is cast to ISpecifiedElement outside the try, so a launchable of another type
	 * makes construction fail.
	 */
	public PrcSettings(boolean removeUnused, boolean obfuscate, ILaunchable launchable, String outputFile) {
		super(removeUnused, obfuscate, launchable, outputFile, 
			RuntimeInfoFactory.getRuntimeInfo().getPlatformSpecification("palmos5"));  //$NON-NLS-1$
			
		// add the paths of the resolved libraries to the contents
		PathList cp = getContents();
		IJavaProject javaProject = JavaCore.create(((ISpecifiedElement)launchable).getProject());
		try {
			PathResolvers.getSmartlinkerPathResolver(J9Launching.getDefaultJ9VMInstall());
			final LibraryEnvironment libEnv = new LibraryEnvironment();
			libEnv.requirePlatform(getPlatform());
			final LibrarySelectionState libState = new LibrarySelectionState(javaProject, libEnv);
			// For each resolved library element the Java path is always added; a non-empty
			// map-files path is added too, together with the element's prerequisite.
			Iterator i = libState.getResolvedRealizations().iterator();
			while (i.hasNext()) {
				ILibraryRealization rel = (ILibraryRealization) i.next();
				Iterator j = rel.getJavaElements().iterator();
				while (j.hasNext()) {
					LibraryElement el = (LibraryElement) j.next();
					cp.add(el.getJavaPath());
					RelPath mapFilesPath = el.getMapFilesPath();
					if (!mapFilesPath.isEmpty()) {
						cp.add(mapFilesPath);
						addPrereq(el.getPrereqName());	
					}
				}
			}
		}
		catch (Exception e) {
			PalmOSToolingPlugin.log(e);
		}
		setContents(cp);
	}

	/**
	 * Returns the applicationName.
	 * @return String
	 */
	public String getApplicationName() {
		return fApplicationName;
	}

	/**
	 * Returns the creatorID.
	 * @return String
	 */
	public String getCreatorID() {
		return fCreatorID;
	}
	
	public String getLargeIconFilePath() {
		return fLargeIconFilePath;
	}
	
	public String getSmallIconFilePath() {
		return fSmallIconFilePath;
	}
	
	public String getKeystoreFilePath() {
		return fKeystoreFilePath;
	}

	/**
	 * Sets the applicationName.
	 * @param applicationName The applicationName to set
	 */
	public void setApplicationName(String applicationName) {
		fApplicationName = applicationName;
	}

	/**
	 * Sets the creatorID.
	 * @param creatorID The creatorID to set
	 */
	public void setCreatorID(String creatorID) {
		fCreatorID = creatorID;
	}

	public void setLargeIconFilePath(String largeIconFilePath) {
		this.fLargeIconFilePath = largeIconFilePath;
	}
	
	public void setSmallIconFilePath(String smallIconFilePath) {
		this.fSmallIconFilePath = smallIconFilePath;
	}
	
	public void setKeystoreFilePath(String keystoreFilePath) {
		this.fKeystoreFilePath = keystoreFilePath;
	}

	public List getSmartlinkerOptions() {
		// Extends the inherited option list rather than replacing it, so all JxeSettings options
		// still apply.
		final List s = super.getSmartlinkerOptions();
		s.add("-outputType jar"); //$NON-NLS-1$
		return s;
	}
	
	protected List getLaunchableExcludeOptions() {
		// No exclude options are produced for the launchable.
		return Collections.EMPTY_LIST;
	}
	
	protected Collection getStartupClassOptions() {
		// The list stays empty unless the launchable is a TemplateJadLaunchable, which gets the
		// AppManager startup class.
		List s = new ArrayList(1);
		if (getLaunchable() instanceof TemplateJadLaunchable) {
			s.add("-startupClass \"javax.microedition.lcdui.AppManager\""); //$NON-NLS-1$
		}
		return s;
	}
	
	public boolean isHighResolution() {
		return fHighResolution;
	}

	public void setHighResolution(boolean highResolution) {
		this.fHighResolution = highResolution;
	}

	public boolean isSaveDebugInfo() {
		return fSaveDebugInfo;
	}

	public void setSaveDebugInfo(boolean b) {
		fSaveDebugInfo = b;
	}

}
