/*
 * Ant task that compiles a resource file by running the PilRC compiler configured in the plugin
 * preferences, then refreshes the output folder in the workspace. execute checks that the rcp file
 * and the output directory were given before the command is built. The include directory is
 * optional and defaults to the project's location.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.j9.AntTask;
import com.ibm.ive.j9.WorkspaceUtil;
import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public class PilrcTask extends AntTask {

	private IFile fRcpFile;
	
	private IContainer fOutputDir;
	
	private IContainer fIncludeDir;
	
	public PilrcTask(){

	}
	
	public void execute() throws BuildException{
		if(fRcpFile == null){
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.PilrcTask__No_valid_rcp_file_specified_in_pilrc_Ant_task_1"));
		}
		if(fOutputDir == null){
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.PilrcTask__No_valid_output_directory_file_specified_in_pilrc_Ant_task_2"));
		}
		// A CoreException from running or refreshing is logged with the plugin before being passed
		// to buildException.
		try {		
			runPilrc();
		} catch(CoreException e) {
			PalmOSToolingPlugin.log(e);
			buildException(e);	
		}
	}
	
	public void setRcpFile(String rcp){
		fRcpFile = getFile(rcp);
	}
	
	public void setOutputDir(String output){
		fOutputDir = getContainer(output);
	}
	
	public void setIncludeDir(String include){
		fIncludeDir = getContainer(include);
	}
	
	private void runPilrc() throws CoreException{
		
		ArrayList command = new ArrayList();
		
		// The compiler path comes from the "pilRCPath" preference; a null or empty value is
		// reported through buildException.
		String pilRCPath = PalmOSToolingPlugin.getPlugin().getPreferenceStore().getString("pilRCPath");
		if (pilRCPath == null || "".equals(pilRCPath))
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.PilrcTask__No_PilRC_resource_compiler_configured_4"));
		
		// Arguments in order: the compiler, -I with the include directory, the rcp file, then the
		// output directory, all as OS paths.
		command.add(pilRCPath);      	
		command.add("-I");
		command.add(fIncludeDir==null? getDefaultIncludeDir(): fIncludeDir.getLocation().toOSString());				
		command.add(fRcpFile.getLocation().toOSString());
		command.add(fOutputDir.getLocation().toOSString());
		
		run(command);
	    
		// Refreshing lets the workspace see the files the compiler wrote.
		WorkspaceUtil.refreshOutputFolder(fOutputDir);
	}
	
	private String getDefaultIncludeDir() {
		return getIProject().getLocation().toOSString();
	}
	
}
