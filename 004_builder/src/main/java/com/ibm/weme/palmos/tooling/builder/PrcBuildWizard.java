/*
 * Collects settings for a new PRC build across three pages and hands them to PrcBuildManager as a
 * PrcSettings object. The constructor resolves the palmos5 platform and the target project,
 * expands the default runtime classpath, and preselects the default buildable entries on the
 * contents page. A listener copies the chosen launchable's element name into the Palm page as the
 * default application name. performFinish merges the selected entries and the project output
 * folder into the build contents, makes the paths relative, copies the Palm options, and asks the
 * manager to create the instance; a CoreException is logged, shown, and returned as false.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.buildtool.instance.IBuildScriptReference;
import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.launchconfig.ISpecifiedElement;
import com.ibm.ive.j9.launchconfig.WSDDLaunching;
import com.ibm.ive.j9.runtimeinfo.Classpath;
import com.ibm.ive.j9.runtimeinfo.InvalidClasspathEntryException;
import com.ibm.ive.j9.runtimeinfo.PlatformSpecification;
import com.ibm.ive.j9.runtimeinfo.RuntimeInfoFactory;
import com.ibm.ive.j9.util.paths.IPathResolver;
import com.ibm.ive.j9.util.paths.PathList;
import com.ibm.ive.j9.util.paths.PathResolvers;
import com.ibm.ive.j9.util.paths.RelPath;
import com.ibm.ive.jxe.SmartlinkerSupport;
import com.ibm.ive.jxe.builder.J9BuildManager;
import com.ibm.ive.jxe.newwizards.BuildableClasspathPage;
import com.ibm.ive.jxe.newwizards.GeneralBuildSettingsPage;
import com.ibm.ive.wsdd.forms.controls.ControlUtil;
import com.ibm.ive.wsdd.forms.core.IFormModifyListener;
import com.ibm.ive.wsdd.forms.core.IValueProvider;
import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.launching.j9.J9VMContentProvider;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.j9.J9Launching;
import org.eclipse.jface.wizard.Wizard;

/**
 * This is the wizard for configuring a new PRC build file.
 */

public class PrcBuildWizard extends Wizard {
	
	private GeneralBuildSettingsPage fSettingsPage;
	private PalmBuildSettingsPage fPalmSettings;
	private BuildableClasspathPage contents;
	/**
	 * Stays null if recomputeClasspath fails, and the contents page then gets no classpath or
	 * default selection.
	 */
	private Classpath classpath;
	private PrcBuildManager fManager;
	private IBuildScriptReference fTargetScript;
	private PlatformSpecification fPalmSpec;
	private IProject project; //the project that new prc file is going to
	private IJavaProject proj; //the java project that new prc file is going to
	/**
	 * Name of the runtime classpath configuration passed to expandDefaultRuntimeClasspath.
	 */
	private final String common = "common"; //$NON-NLS-1$
	 
	public PrcBuildWizard(PrcBuildManager manager, IBuildScriptReference targetScript) {
		fManager = manager;
		fTargetScript = targetScript;		
		// The platform is always palmos5, whatever runtime the project uses.
		fPalmSpec = RuntimeInfoFactory.getRuntimeInfo().getPlatformSpecification("palmos5"); //$NON-NLS-1$
		
		project = targetScript.getProject();
		proj = JavaCore.create(project);
		
		fSettingsPage = new GeneralBuildSettingsPage("page_one", PalmOSToolingPlugin.getString("PrcBuildWizard.Configure_the_build_3"), project); //$NON-NLS-1$ //$NON-NLS-2$
		fPalmSettings = new PalmBuildSettingsPage("page_two", PalmOSToolingPlugin.getString("PrcBuildWizard.Configure_the_Palm_application_5"), project); //$NON-NLS-1$ //$NON-NLS-2$
		contents = new BuildableClasspathPage("contents"); //$NON-NLS-1$
		
		JavaCore.create(project);
		// Must run before the contents page is filled, because it sets the classpath field checked
		// below.
		recomputeClasspath();	
		
		if (classpath != null) {
			contents.setClasspath(classpath);
			contents.setSelectedEntries(SmartlinkerSupport.getDefaultBuildableContents(classpath));
		}
		
		// Runs on each change to the launchable field; the cast requires every launchable offered
		// to also be an ISpecifiedElement.
		fSettingsPage.addLaunchableModifyListener(new IFormModifyListener() {
			public void modifyEvent(IValueProvider control, boolean changed) {
				ILaunchable launchable = fSettingsPage.getLaunchable();
				if (launchable != null) {
					fPalmSettings.setDefaultAppName(((ISpecifiedElement)launchable).getElementName());
				}
			}
		});
		
		
		setDefaultPageImageDescriptor(PalmOSToolingPlugin.getImageDescriptor("full/wizban/palmlib_wizban.gif")); //$NON-NLS-1$
		setWindowTitle(PalmOSToolingPlugin.getString("PrcBuildWizard.New_PRC_file_8"));	 //$NON-NLS-1$
			
	}

	/**
	 * The order added here is the order the pages appear: general settings, Palm settings, then
	 * contents.
	 */
	public void addPages() {
		super.addPages();
		addPage(fSettingsPage);
		addPage(fPalmSettings);
		addPage(contents);
	}

	public boolean performFinish() {
		boolean result = true;
		try {
			PrcSettings settings = new PrcSettings(fSettingsPage.getRemoveUnused(),
													fSettingsPage.getObfuscate(),
													fSettingsPage.getLaunchable(),
													J9BuildManager.computeBuildName(fSettingsPage.getLaunchable()));

			//get the current selected entries of the buildable classpath page
			Classpath buildEntries = contents.getSelectedEntries();
			// External entries go into the classpath setting, not into the build contents.
			Classpath external = contents.getExternalEntries();
			IPathResolver globalResolver = PathResolvers.getGlobalResolver();
			
			PathList contentPaths = settings.getContents();
			PathList selectedEntriesPaths = buildEntries.getJavaPaths();
			
			// The selected entries are added to the contents obtained from settings, and the
			// result is stored back through setContents below.
			contentPaths.addAll(selectedEntriesPaths);
			// The output location is a workspace path that starts with the project name, so
			// dropping the first segment makes it project-relative; for example "/MyApp/bin"
			// becomes "bin".
			contentPaths.add(new RelPath(fTargetScript.getProject(), JavaCore.create(fTargetScript.getProject()).getOutputLocation().removeFirstSegments(1)));
			
			// Both path lists are made relative with the global resolver before they are stored.
			settings.setClasspath(external.getJavaPaths().makeRelative(globalResolver));
			settings.setContents(contentPaths.makeRelative(globalResolver));
									
			settings.setApplicationName(fPalmSettings.getApplicationName());
			settings.setCreatorID(fPalmSettings.getCreatorId());
			settings.setLargeIconFilePath(fPalmSettings.getLargeIconPath());
			settings.setSmallIconFilePath(fPalmSettings.getSmallIconPath());
			settings.setKeystoreFilePath(fPalmSettings.getKeystorePath());
			settings.setHighResolution(fPalmSettings.getHighResolution());
			settings.setSaveDebugInfo(fPalmSettings.getSaveDebugInfo());
							
			fManager.createNewInstance(fTargetScript, settings);
			
			} catch (CoreException e) {
				result = false;
				PalmOSToolingPlugin.log(e);
				// Shows the error to the user as well as logging it.
				ControlUtil.displayError(getShell(), e);
			}
			// In JFace, returning false keeps the wizard open, so a failed creation can be
			// retried.
			return result;
		}

	//update the Input Classpath Entries
	public void recomputeClasspath() {
		try {
			classpath = WSDDLaunching.expandDefaultRuntimeClasspath(proj, fPalmSpec,
					getVm(), common, false);
		} catch (CoreException e) {
			// Errors are only logged, and classpath keeps its previous value.
			PalmOSToolingPlugin.logErrorMessage(e.getMessage());
		} catch (InvalidClasspathEntryException e) {
			PalmOSToolingPlugin.logErrorMessage(e.getMessage());
		}
	}

	public IVMInstall getVm() {
		// Prefers a VM tied to the project's resource and falls back to the default J9 install
		// when none is found.
		IVMInstall vmInstall = J9VMContentProvider.getVMInstallFromResource(project);
		if (vmInstall == null)
			vmInstall = J9Launching.getDefaultJ9VMInstall();
		
		return vmInstall;
	}

}
