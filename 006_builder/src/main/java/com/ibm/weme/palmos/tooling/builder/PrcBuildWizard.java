/*
 * Collects the settings for a new Palm build on three pages, in order: general build settings,
 * Palm application settings and the buildable classpath contents. The constructor computes the
 * project's classpath with containers expanded and preselects the default buildable entries. A
 * listener resets the Palm page's default application name whenever the launchable changes.
 * performFinish turns the page values into a PrcSettings and hands it to
 * PrcBuildManager.createNewInstance. On a CoreException it logs the error, shows it and returns
 * false.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.buildtool.instance.IBuildScriptReference;
import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.launchconfig.ISpecifiedElement;
import com.ibm.ive.j9.runtimeinfo.Classpath;
import com.ibm.ive.j9.runtimeinfo.PlatformSpecification;
import com.ibm.ive.j9.runtimeinfo.RuntimeInfoFactory;
import com.ibm.ive.j9.util.paths.IPathResolver;
import com.ibm.ive.j9.util.paths.PathList;
import com.ibm.ive.j9.util.paths.PathResolvers;
import com.ibm.ive.j9.util.paths.RelPath;
import com.ibm.ive.jxe.SmartlinkerSupport;
import com.ibm.ive.jxe.builder.BuildableSettings;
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
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.wizard.Wizard;

public class PrcBuildWizard extends Wizard {
	
	private GeneralBuildSettingsPage fSettingsPage;
	private PalmBuildSettingsPage fPalmSettings;
	private BuildableClasspathPage contents;
	/**
	 * Expanded project classpath; stays null if computing it failed in the constructor.
	 */
	private Classpath classpath; 
	private PrcBuildManager fManager;
	private IBuildScriptReference fTargetScript;
	private PlatformSpecification fPalmSpec;
	
	/**
	 * Constructor
	 */
	public PrcBuildWizard(final PrcBuildManager manager, final IBuildScriptReference targetScript) {
		fManager = manager;
		fTargetScript = targetScript;
		fPalmSpec = RuntimeInfoFactory.getRuntimeInfo().getPlatformSpecification("palmos5");  //$NON-NLS-1$
		final IProject project = targetScript.getProject();
		fSettingsPage = new GeneralBuildSettingsPage("page_one", PalmOSToolingPlugin.getString("PrcBuildWizard.Configure_the_build_3"), project); //$NON-NLS-1$ //$NON-NLS-2$
		fPalmSettings = new PalmBuildSettingsPage("page_two", PalmOSToolingPlugin.getString("PrcBuildWizard.Configure_the_Palm_application_5"), project); //$NON-NLS-1$ //$NON-NLS-2$
		contents = new BuildableClasspathPage("contents"); //$NON-NLS-1$
		try {
			IJavaProject proj = JavaCore.create(project);
			// Containers are expanded so the contents page lists individual entries; the
			// preselection comes from SmartlinkerSupport's defaults for that classpath.
			classpath = Classpath.compute(proj);
			classpath = classpath.expandContainers(proj);
			contents.setClasspath(classpath);
			contents.setSelectedEntries(SmartlinkerSupport.getDefaultBuildableContents(classpath));
		} catch (JavaModelException e) {
			PalmOSToolingPlugin.log(e);
		}

		//listen for changes to launchable
		fSettingsPage.addLaunchableModifyListener(new IFormModifyListener() {
			public void modifyEvent(IValueProvider control, boolean changed) {
				ILaunchable launchable = fSettingsPage.getLaunchable();
				if (launchable != null) {
					fPalmSettings.setDefaultAppName(((ISpecifiedElement)launchable).getElementName());
				}
			}
			
		});
		setDefaultPageImageDescriptor(PalmOSToolingPlugin.getImageDescriptor("full/wizban/palmlib_wizban.gif")); //$NON-NLS-1$
		setWindowTitle(PalmOSToolingPlugin.getString("PrcBuildWizard.New_PRC_file_8")); //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		super.addPages();
		addPage(fSettingsPage);
		addPage(fPalmSettings);
		addPage(contents);
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		boolean result = true;
		try {
			// The output name is derived from the chosen launchable by the shared J9BuildManager
			// rule.
			PrcSettings settings = new PrcSettings(fSettingsPage.getRemoveUnused(), 
									               fSettingsPage.getObfuscate(),
									               fSettingsPage.getLaunchable(),       
					 			                   J9BuildManager.computeBuildName(fSettingsPage.getLaunchable()));

			// set the contents to the combination of the settings' contents, the user's choice and the output folder
			Classpath buildEntries = contents.getSelectedEntries(); 
			IPathResolver globalResolver = PathResolvers.getGlobalResolver();
			// These already include the resolved library and map-file paths added in the
			// PrcSettings constructor.
			PathList contentPaths = settings.getContents();  // paths from the settings
			PathList selectedEntriesPaths = buildEntries.getJavaPaths(); // user's choice
			contentPaths.addAll(selectedEntriesPaths);	// add both together			
			// The output location is a workspace path such as "/Proj/bin"; dropping the first
			// segment gives "bin", relative to the project.
			contentPaths.add(new RelPath(fTargetScript.getProject(), 
				(JavaCore.create(fTargetScript.getProject())).getOutputLocation().removeFirstSegments(1)));
			// All gathered paths are made relative through the global resolver before being
			// stored.
			settings.setContents(contentPaths.makeRelative(globalResolver));
		
			settings.setApplicationName(fPalmSettings.getApplicationName());
			settings.setCreatorID(fPalmSettings.getCreatorId());
			settings.setLargeIconFilePath(fPalmSettings.getLargeIconPath());
			settings.setSmallIconFilePath(fPalmSettings.getSmallIconPath());
			settings.setKeystoreFilePath(fPalmSettings.getKeystorePath());
			settings.setHighResolution(fPalmSettings.getHighResolution());
			settings.setSaveDebugInfo(fPalmSettings.getSaveDebugInfo());
			
			fManager.createNewInstance(fTargetScript, settings);
		}
		catch (CoreException e) {
			// Returning false keeps the wizard open after the error is shown.
			result = false;
			PalmOSToolingPlugin.log(e);
			ControlUtil.displayError(getShell(), e);
		}
		return result;
	}

}
