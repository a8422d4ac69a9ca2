/*
 * Builds a Palm OS .prc build script for a project. createWizard opens PrcBuildWizard, whose
 * finish step calls createNewInstance with a filled PrcSettings. createNewInstance writes the
 * smartlinker options file into the build folder. It then adds stage collectors to one
 * BuildCollector in this order: the optional include-MIDlets stage, Jxelink, update-JAD and
 * Jad2Prc. Finally it writes them into the script and saves it. The Jad2Prc stage takes the
 * Jxelink output and the updated JAD, so it is only added when a JAD collector exists.
 * isCompatableWith decides whether the builder applies by checking whether a resolved library's
 * platform filter names the palmos5 OS.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.buildtool.instance.BuildScript;
import com.ibm.ive.buildtool.instance.IBuildScriptReference;
import com.ibm.ive.j9.WorkspaceUtil;
import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.runtimeinfo.ILibraryRealization;
import com.ibm.ive.j9.runtimeinfo.LibraryEnvironment;
import com.ibm.ive.j9.runtimeinfo.PlatformDisjunctionFilter;
import com.ibm.ive.j9.runtimeinfo.PlatformFilter;
import com.ibm.ive.j9.runtimeinfo.PlatformSpecification;
import com.ibm.ive.j9.runtimeinfo.RuntimeInfoFactory;
import com.ibm.ive.j9.runtimeinfo.ui.LibrarySelectionState;
import com.ibm.ive.jxe.SmartlinkerSupport;
import com.ibm.ive.jxe.builder.BuildCollector;
import com.ibm.ive.jxe.builder.BuildableBuildStageCollector;
import com.ibm.ive.jxe.builder.IncludeMidletsBuildStageCollector;
import com.ibm.ive.jxe.builder.J9BuildManager;
import com.ibm.ive.jxe.builder.JxelinkBuildStageCollector;
import com.ibm.ive.jxe.builder.UpdateJadBuildStageCollector;
import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.wizard.IWizard;

/**
 * A build manager that produces a .prc file from the output of Jxelink
 * and the updated .jad file.
 */

public class PrcBuildManager extends J9BuildManager {

	public static final String ID = "com.ibm.weme.palmos.tooling.builder.PrcBuildManager"; //$NON-NLS-1$

	/**
	 * Returns the wizard for specifying PRC settings.
	 */
	protected IWizard createWizard(final IBuildScriptReference targetScript) {
		return new PrcBuildWizard(this, targetScript);
	}

	/**
	 * Returns true if one of the libraries resolved for the project
	 * targets the Palm OS platform.
	 */
	public boolean isCompatableWith(final IProject project) {
		// Stays false unless a match is found; any exception in the body is logged and also yields
		// false.
		boolean isCompatableWith = false;
		IJavaProject javaProject = JavaCore.create(project);
		try {
			final LibraryEnvironment libEnv = new LibraryEnvironment();
			PlatformSpecification platform = RuntimeInfoFactory.getRuntimeInfo().
						                         getPlatformSpecification("palmos5"); //$NON-NLS-1$
			if (platform == null) { //we cannot get to this plugin -> metadata not correct
				PalmOSToolingPlugin.logErrorMessage("Metadata in com.ibm.weme.palmos50.ia32.midp20.runtime22.metadata plugin is not correct"); //$NON-NLS-1$
				return false;
			}
			// Library resolution below is restricted to the palmos5 platform, so only realizations
			// valid there are examined.
			libEnv.requirePlatform(platform);
			final LibrarySelectionState libState = new LibrarySelectionState(javaProject, libEnv);
			Iterator i = libState.getResolvedRealizations().iterator();
			while (i.hasNext()) {
				ILibraryRealization rel = (ILibraryRealization) i.next();
				// Assumes every realization's filter is a PlatformDisjunctionFilter; a failed cast
				// lands in the catch below and gives false. Only the first child filter is
				// compared, and later children are ignored.
				PlatformDisjunctionFilter pdf = (PlatformDisjunctionFilter) rel.getPlatformFilter();
				List list = pdf.getChildren();
				if (!list.isEmpty()) {
					PlatformFilter pf = (PlatformFilter) list.get(0);
					// The first realization whose filter OS equals the palmos5 OS name ends the
					// search with true.
					if (platform.getOsName().equals(pf.getOs())) {
						isCompatableWith = true;
						break;
					}
				}
			}
			return isCompatableWith;
		}
		catch (Exception e) {
			PalmOSToolingPlugin.log(e);
		}
		return isCompatableWith;
	}

	/**
	 * Precondition: the script's folder is an IFolder, and settings carries a launchable and a
	 * platform. Collectors are only written into the script and saved at the end, after all stages
	 * are chosen.
	 */
	public void createNewInstance(final IBuildScriptReference targetScript, final PrcSettings settings) throws CoreException {
		ILaunchable launchable = settings.getLaunchable();
		String platformString = settings.getPlatform().getShortName(); 

		// The build goes into a folder named after the platform's short name.
		targetScript.setSuggestedFolder(platformString);
		targetScript.setSuggestedName(PalmOSToolingPlugin.getString("PrcBuildManager.Palm_Build_2")); //$NON-NLS-1$
		String baseName = targetScript.getProject().getName();
		BuildCollector collector = new BuildCollector();
		boolean isJavaLaunchable = J9BuildManager.isJavaLaunchable(launchable);
		IFolder buildFolder = (IFolder) targetScript.getFolder();
		// The options file is named after the project, e.g. project "Hello" gives
		// "Hello.jxeLinkOptions" in the build folder.
		IFile smartlinkerOptionsFile = buildFolder.getFile(new Path(baseName + ".jxeLinkOptions")); //$NON-NLS-1$

		//set the build folder
		settings.setBuildFolder(buildFolder);
		
		//write out the jxelink options file
		try {
			// The options written here include "-outputType jar", which PrcSettings appends to the
			// inherited smartlinker options.
			SmartlinkerSupport.writeOptionsToFile(settings.getSmartlinkerOptions(), smartlinkerOptionsFile);
		}
		catch (Exception e) {
			smartlinkerFailure(e);
		}
		
		// "javamain" for a launchable with a Java main, otherwise "midp"; getJad2PrcCollector
		// derives its midp flag from this value.
		String appType = null;
		if (isJavaLaunchable) 
			appType = "javamain";  //$NON-NLS-1$
		else
			appType = "midp"; //$NON-NLS-1$
		// The include-MIDlets stage is optional and only added when a collector is returned for
		// this launchable.
		IncludeMidletsBuildStageCollector includeCollector = getIncludeCollector(launchable);
		if (includeCollector != null) {
			setupCollector(targetScript, includeCollector);
			collector.addCollector("com.ibm.ive.jxe.builder.IncludeMidletsBuildStage", includeCollector);	 //$NON-NLS-1$
		}	
		// The Jxelink stage is always added; its output file name feeds both the JAD stage and the
		// .prc stage.
		JxelinkBuildStageCollector jxeLinkCollector = getJxeLinkCollector(baseName);
		setupCollector(targetScript, jxeLinkCollector);
		collector.addCollector("com.ibm.ive.jxe.builder.JxelinkBuildStage", jxeLinkCollector);	 //$NON-NLS-1$
	
		UpdateJadBuildStageCollector jadCollector = getUpdateJadCollector(jxeLinkCollector.getOutputFileName(), launchable);
		// When null, neither the JAD stage nor the .prc stage is added, but the script is still
		// populated and saved with the earlier stages.
		if (jadCollector != null) {
			setupCollector(targetScript, jadCollector);
			collector.addCollector("com.ibm.ive.jxe.builder.UpdateJadBuildStage", jadCollector);	 //$NON-NLS-1$
			// Icons and keystore are copied next to the build output, and the stage gets only
			// their short file names; an empty path passes through as empty.
			String largeIconFile = copyFileToBuildFolder(settings.getLargeIconFilePath(), buildFolder);
			String smallIconFile = copyFileToBuildFolder(settings.getSmallIconFilePath(), buildFolder);
			String keystoreFile = copyFileToBuildFolder(settings.getKeystoreFilePath(), buildFolder);
			Jad2PrcBuildStageCollector jad2prcCollector = getJad2PrcCollector(baseName, appType, 
					settings.getApplicationName(), settings.getCreatorID(), jxeLinkCollector.getOutputFileName(),  
					platformString, jadCollector.getOutputJadFileName(),
					largeIconFile, smallIconFile, keystoreFile, 
					settings.isHighResolution(), settings.isSaveDebugInfo());
			setupCollector(targetScript, jad2prcCollector);
			collector.addCollector("com.ibm.weme.palmos.tooling.builder.Jad2PrcBuildStage", jad2prcCollector);	 //$NON-NLS-1$
		}
		else {
			PalmOSToolingPlugin.logErrorMessage("A main method was found in a MIDlet class. This is not allowed by the MIDP 2.0 specification"); //$NON-NLS-1$
		}
		
		BuildScript script = targetScript.getScript();
		collector.populateScript(script);
		
		script.save(new NullProgressMonitor());
		// Refreshes the build folder so the workspace sees files written there directly, including
		// the java.io copies of icons and keystore.
		WorkspaceUtil.refreshOutputFolder(smartlinkerOptionsFile.getParent());
	}


	/**
	 * Combines the user's choices with fixed values: output "<baseName>.prc", empty scale,
	 * translate and compress on, stack size 4096, every database flag off and start files on.
	 */
	private Jad2PrcBuildStageCollector getJad2PrcCollector(
		final String baseName,
		final String appType,
		final String appName,
		final String creatorID,
		final String incFile,
		final String platformString,
		final String jadFile,
		final String largeIconFilePath,
		final String smallIconFilePath,
		final String keystoreFilePath,
		final boolean highResolution,
		final boolean saveDebugInfo) throws CoreException {
		Jad2PrcBuildStageCollector collector = new Jad2PrcBuildStageCollector();
		collector.setAppType(appType);
		collector.setPlatform(platformString);
		collector.setInputFileName(incFile);
		collector.setJadFileName(jadFile);
		collector.setOutputFileName(baseName + ".prc");	//$NON-NLS-1$
		collector.setApplicationName(appName);	
		collector.setCreatorId(creatorID);
		collector.setLargeIconFileName(largeIconFilePath);
		collector.setSmallIconFileName(smallIconFilePath);
		collector.setKeystoreFileName(keystoreFilePath);
		collector.setHighResolution(highResolution);
		collector.setSaveDebugInfo(saveDebugInfo);
		collector.setScale(""); //$NON-NLS-1$
		collector.setTranslate(true);
		// Only "midp" gives true, so a "javamain" build is marked as non-MIDP.
		collector.setMidp(appType.equals("midp")); //$NON-NLS-1$
		collector.setCompress(true);
		collector.setStackSize(4096);		// hardcode for now?
		collector.setDbFlagBackup(false);	// hardcode for now?
		collector.setDbFlagBundle(false);	// hardcode for now?
		collector.setDbFlagHidden(false);	// hardcode for now?
		collector.setDbFlagLaunchableData(false);	// hardcode for now?
		collector.setDbFlagProtect(false);	// hardcode for now?
		collector.setDbFlagReset(false);	// hardcode for now?
		collector.setStartFiles(true);
		return collector;
	}
	
	/**
	 * Precondition: sourcePath is non-null. An empty path is returned unchanged and nothing is
	 * copied. An existing file with the same name in the folder is overwritten.
	 */
	public String copyFileToBuildFolder(String sourcePath, IFolder folder) {
		if (sourcePath.length() < 1)
			return sourcePath;
		File sourceFile = new File(sourcePath);
		// Backslashes are normalised first so Windows paths split the same way, e.g.
		// "C:\icons\big.bmp" yields "big.bmp".
		sourcePath = sourcePath.replace('\\', '/');
		String shortFileName = sourcePath.substring(sourcePath.lastIndexOf('/') + 1);
		IPath destination = folder.getFullPath().append(shortFileName);
		IFile destinationIFile = PalmOSToolingPlugin.getWorkspace().getRoot().getFile(destination);
		// The workspace path is turned into a file-system location so plain java.io can write the
		// copy.
		File destinationFile = new File(destinationIFile.getLocation().toOSString());
		try {
			copyFile(sourceFile, destinationFile);
		}
		catch (IOException ioe) {
			PalmOSToolingPlugin.log(ioe);
		}
		// The short name is returned even when the copy failed, so the build stage may name a file
		// that is absent.
		return shortFileName;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1, replacing any existing content of out.
	 * Both streams are closed, also after a failure.
	 */
	public void copyFile(File in, File out) throws IOException {
    	FileInputStream fis  = new FileInputStream(in);
    	try {
    		FileOutputStream fos = new FileOutputStream(out);
    		try {
    			byte[] byteBuffer = new byte[1024];
    			int i = 0;
    			// read reports how many bytes it filled, so only that many are written; the last
    			// chunk is usually shorter than 1024.
    			while((i = fis.read(byteBuffer)) != -1) {
    				fos.write(byteBuffer, 0, i);
    			}
    		} finally {
    			fos.close();
    		}
    	} finally {
    		fis.close();
    	}
	}
}
