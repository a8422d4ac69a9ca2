/*
 * Builds a jad2prc command line from settings stored by the setters, runs it, and refreshes the
 * workspace folder that holds the output PRC. runJad2prc appends arguments in a fixed order: the
 * executable, the encoding option, the JAD path and included files, then named options, the shared
 * image and package flags, and finally the paths of two small binary files. run executes the list
 * through Runner, adding an LD_LIBRARY_PATH environment entry on Linux, and rethrows the failure
 * the runner reports. BinaryFileType writes a byte array to a named file in the JVM temp
 * directory, or reuses a file of that name that already exists. The setters must be called before
 * runJad2prc, because each option is read from its field only while the command is being built.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.j9.WorkspaceUtil;
import com.ibm.ive.jxe.builder.IAntBuildLogger;
import com.ibm.ive.jxe.builder.Runner;
import com.ibm.ive.midp.buildfile.JadFileDescriptor;
import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.launching.j9.J9Launching;

/**
 * This class runs jad2prc against the classes comprising a MIDlet.
 */

public class Jad2PrcRunner {
	private final String MIDLET_JAR_URL_ATTR = "MIDlet-Jar-URL"; //$NON-NLS-1$
	/**
	 * Key looked up in the JAD descriptor; its value, when present, becomes the -version argument.
	 */
	private final String MIDLET_VERSION_ATTR = "MIDlet-Version"; //$NON-NLS-1$


	private IFile fOutputFile;
	private IFile fJadFile; //Input JAD File
	private IFile fLargeIconFile;
	private IFile fSmallIconFile;
	private IFile fKeystoreFile;
	private List fFileSets = new ArrayList(10);
	/**
	 * Entries are appended to the command as they are, directly after the JAD path.
	 */
	private List fFilesToInclude = new ArrayList(10);
	private String fCreatorId;
	private String fApplicationName;
	private String fCommandOption;
	private String fVMOptions;
	
	private boolean fLibrary;
	private boolean fHighResolution;
	private boolean fSaveDebugInfo;
	private boolean fDbFlagBundle;
	private boolean fDbFlagBackup;
	private boolean fDbFlagHidden;
	private boolean fDbFlagLaunchableData;
	private boolean fDbFlagProtect;
	private boolean fDbFlagReset;
	private boolean fStartFiles;
	/**
	 * Passed as -stacksize only when positive, so the default 0 leaves the option out.
	 */
	private int fStackSize;
	private boolean fMidp;
	private boolean fTranslateImage;
	private boolean fCompress;
	private boolean fOptionsDB;
	/**
	 * fScale and fCrop hold the complete option text built by the setters; null means the option
	 * is omitted.
	 */
	private String fScale = null;
	private String fCrop = null;
	private boolean fContainsJxe = false;
	

	private String fIveDir;
	
	public void setCreatorId(String creatorId) {
		this.fCreatorId = creatorId;
	}

	public void setApplicationName(String appName) {
		this.fApplicationName = appName;
	}
	
	public void setLargeIconFile(IFile largeIconFile) {
		this.fLargeIconFile = largeIconFile;
	}

	public void setSmallIconFile(IFile smallIconFile) {
		this.fSmallIconFile = smallIconFile;
	}

	public void setKeystoreFile(IFile keystoreFile) {
		this.fKeystoreFile = keystoreFile;
	}

	
	public void setOutputFile(IFile outputFile) {
		this.fOutputFile = outputFile;
	}

	public void setJadFile(IFile outputJadFile) {
		this.fJadFile = outputJadFile;
	}
		
	public void setCommandOption(String commandOption) {
		this.fCommandOption = commandOption;
	}
	

	public void setLibrary(boolean isLibrary) {
		this.fLibrary = isLibrary;
	}

	public void setHighResolution(boolean isHighResolution) {
		this.fHighResolution = isHighResolution;
	}

	public void setSaveDebugInfo(boolean isSaveDebugInfo) {
		this.fSaveDebugInfo = isSaveDebugInfo;
	}

	
	public void setDbFlagBackup(boolean isDbFlagBackup) {
		this.fDbFlagBackup = isDbFlagBackup;
	}

	public void setDbFlagBundle(boolean isDbFlagBundle) {
		this.fDbFlagBundle = isDbFlagBundle;
	}

	public void setDbFlagHidden(boolean isDbFlagHidden) {
		this.fDbFlagHidden = isDbFlagHidden;
	}

	public void setDbFlagLaunchableData(boolean isDbFlagLaunchableData) {
		this.fDbFlagLaunchableData = isDbFlagLaunchableData;
	}

	public void setDbFlagProtect(boolean isDbFlagProtect) {
		this.fDbFlagProtect = isDbFlagProtect;
	}

	public void setDbFlagReset(boolean isDbFlagReset) {
		this.fDbFlagReset = isDbFlagReset;
	}

	public void setStartFiles(boolean isStartFiles) {
		this.fStartFiles = isStartFiles;
	}
	
	
	/**
	 * Replaces any earlier list by copying its elements, so later changes to the caller's list do
	 * not reach the command; a null list makes addAll throw a NullPointerException.
	 */
	public void setFilesToInclude(List filesToInclude) {
		fFilesToInclude.clear();
		fFilesToInclude.addAll(filesToInclude);
	}

	public void setStackSize(int stackSize) {
		this.fStackSize = stackSize;
	}

	public void setVMOptions(String vmOptions) {
		this.fVMOptions = vmOptions;
	}

	public void setOptionsDB(boolean optionsDB) {
		this.fOptionsDB = optionsDB;
	}
		
	
	public void setMidp(boolean midp) {
		this.fMidp = midp;
	}
	
    public void setCompress(boolean compress) {
        this.fCompress = compress;
    }

    public void setTranslate(boolean translate) {
        this.fTranslateImage = translate;
    }

    /**
     * Example: "100x80" gives "-crop:100x80" and "" gives a bare "-crop"; null leaves any earlier
     * value unchanged.
     */
    public void setCrop(String crop) {
		if (crop != null) {
			if (crop.length() > 0)
		    	fCrop = new StringBuffer("-crop:").append(crop).toString(); //$NON-NLS-1$
	    	else
				fCrop = "-crop"; //$NON-NLS-1$
		}
    }

    /**
     * Same rule as setCrop: "2" gives "-scale:2", "" gives "-scale", and null keeps the previous
     * value.
     */
    public void setScale(String scale) {
		if (scale != null) {
			if (scale.length() > 0)
				fScale = new StringBuffer("-scale:").append(scale).toString(); //$NON-NLS-1$
			else
				fScale = "-scale"; //$NON-NLS-1$
		}
    }

    /**
     * Runs jad2prc on the JAD file with the configured options, using the logger when it logs debugging output.
     * @param logger the logger
     * @throws Exception if there was a problem executing jad2prc.
     */


    public void runJad2prc(IAntBuildLogger logger) throws Exception {
    	// A no-op logger is used in place of null, so the tool's output is discarded and the rest
    	// of the method never has to check for null.
    	if (logger == null) {
    		logger = new IAntBuildLogger() {
    			public void log(String msg) {
    			}
    			public void log(String msg, int msgLevel) {
    			}    
    		};
    	}
    	Vector command = new Vector();
	  // The executable is resolved under the configured IVE directory; for example "C:\ive" gives
	  // "C:\ive\bin\jad2prc" on Windows.
	  command.add(new StringBuffer(String.valueOf(getIveDir())).append(File.separator).append("bin").append(File.separator).append("jad2prc").toString()); //$NON-NLS-1$
	    	// Passes this JVM's file.encoding on to the tool as the console.encoding property.
	    	command.add(new StringBuffer("-J-Dconsole.encoding=").append(System.getProperty("file.encoding")).toString()); //$NON-NLS-1$
		

		// Only the MIDlet-Version attribute is read from the JAD; when it is missing, -version is
		// left out.
		JadFileDescriptor jadFileDescriptor = JadFileDescriptor.getDescriptor(fJadFile);
		String versionNumber = jadFileDescriptor.getProperty(MIDLET_VERSION_ATTR);

		// The JAD path is the first positional argument after the executable and encoding option,
		// followed by the files to include.
		if (fJadFile != null)
	    	command.addElement(fJadFile.getLocation().toOSString());
		command.addAll(fFilesToInclude);
		if (fOutputFile != null) {
			command.addElement("-o"); //$NON-NLS-1$
	    	command.addElement(fOutputFile.getLocation().toOSString());
		}
		if (fApplicationName != null) {
			command.addElement("-n"); //$NON-NLS-1$
			command.addElement(fApplicationName);
		}
		// The database type and creator id are sent only with -startfiles; when start files are
		// off, a set creator id is ignored.
		if (fStartFiles) {
	  		command.addElement("-dbType"); //$NON-NLS-1$
	  		command.addElement("appl"); //$NON-NLS-1$
			if (fCreatorId != null) {
				command.addElement("-dbCreator"); //$NON-NLS-1$
				command.addElement(fCreatorId);
			}
			command.addElement("-startfiles"); //$NON-NLS-1$
		}
		else
			command.addElement("-nostartfiles"); //$NON-NLS-1$

		if (versionNumber != null) {
	    	command.addElement("-version"); //$NON-NLS-1$
	    	command.addElement(versionNumber);
		}
	
		if (fLargeIconFile != null) {
	    	command.addElement("-lgicon"); //$NON-NLS-1$
	    	command.addElement(fLargeIconFile.getLocation().toOSString());
		}
	
		if (fSmallIconFile != null) {
	    	command.addElement("-smicon"); //$NON-NLS-1$
	    	command.addElement(fSmallIconFile.getLocation().toOSString());
		}

		if (fKeystoreFile != null) {
	    	command.addElement("-keystore"); //$NON-NLS-1$
	    	command.addElement(fKeystoreFile.getLocation().toOSString());
		}

		// High resolution and debug saving each add their own -vmOption pair ahead of any user VM
		// options.
		if (fHighResolution) {
			command.addElement("-vmOption"); //$NON-NLS-1$
			command.addElement("-DLcduiHighResolution=true"); //$NON-NLS-1$
		}

		if (fSaveDebugInfo) {
			command.addElement("-vmOption"); //$NON-NLS-1$
			command.addElement("-XstdoutOnVFS"); //$NON-NLS-1$
		}
			
		if (fVMOptions != null) {
			// Splits on commas and adds one pair per token; for example "-Xmx2m,-Dx=1" gives
			// -vmOption -Xmx2m -vmOption -Dx=1, and StringTokenizer skips the empty tokens left by
			// doubled commas.
			StringTokenizer tokenizer = new StringTokenizer(fVMOptions, ","); //$NON-NLS-1$
			while (tokenizer.hasMoreTokens()) {
				command.addElement("-vmOption"); //$NON-NLS-1$
				command.addElement(tokenizer.nextToken());
			}
		}

		if (fCommandOption != null) {
			// Sent as a single argument with the value joined to the prefix, not as a separate
			// element.
			command.addElement(new StringBuffer("-cmd:").append(fCommandOption).toString()); //$NON-NLS-1$
		}

		if (fStackSize > 0) {
			command.addElement("-stacksize"); //$NON-NLS-1$
			command.addElement(Integer.toString(fStackSize));
		}

		if (fDbFlagBackup)
			command.addElement("-dbFlagBackup"); //$NON-NLS-1$

		if (fDbFlagBundle)
			command.addElement("-dbFlagBundle"); //$NON-NLS-1$

		if (fDbFlagHidden)
			command.addElement("-dbFlagHidden"); //$NON-NLS-1$

		if (fDbFlagLaunchableData)
			command.addElement("-dbFlagLaunchableData"); //$NON-NLS-1$

		if (fDbFlagProtect)
			command.addElement("-dbFlagProtect"); //$NON-NLS-1$

		if (fDbFlagReset)
			command.addElement("-dbFlagReset"); //$NON-NLS-1$

		// The same helper builds these flags for jxe2prc, so the two commands put them in the same
		// order.
		addImageAndPackageOptions(command, fCrop, fScale, fTranslateImage, fCompress, fMidp, fLibrary, fOptionsDB);

		// Each call writes its binary file to the temp directory, or reuses the one already there,
		// and the file's absolute path is added as a trailing argument.
		command.addElement(suppressSplashScreen());
		command.addElement(hawkeyeSupportFile());

    	// If run throws, the folder refresh below is skipped.
    	run(logger, command);
		// Refreshes the output file's parent folder so the workspace sees the PRC that the
		// external tool produced.
		WorkspaceUtil.refreshOutputFolder(fOutputFile.getParent());
	}
	
	
	/**
	 * Takes its root from the default J9 VM install, not from fIveDir; it is used only to build
	 * the Linux library path.
	 */
	private IPath getTheIveDir() {
		return new Path(J9Launching.getDefaultJ9VMInstall().getInstallLocation().getAbsolutePath());
	}

    
	/**
	 * Appends the crop and scale options (already formed, or null for none) and the flags that
	 * jad2prc and jxe2prc both take, in this order.
	 */
	static void addImageAndPackageOptions(List command, String crop, String scale, boolean translate,
			boolean compress, boolean midp, boolean library, boolean optionsDB) {
		if (crop != null)
			command.add(crop);
		if (scale != null)
			command.add(scale);
		if (translate)
			command.add("-translate"); //$NON-NLS-1$
		if (compress)
			command.add("-compress"); //$NON-NLS-1$
		if (midp)
			command.add("-midp"); //$NON-NLS-1$
		if (library)
			command.add("-library"); //$NON-NLS-1$
		if (optionsDB)
			command.add("-optionsDB"); //$NON-NLS-1$
	}

    void run(IAntBuildLogger logger, List command)
		throws Exception {
	   
		// Stays null on operating systems other than Linux, so Runner gets no extra environment
		// there.
		String[] env = null;
    	String osName = System.getProperty("os.name"); //$NON-NLS-1$
    	if (osName != null) {
    		osName = osName.toLowerCase();
    		if (osName.indexOf("linux") != -1) { //$NON-NLS-1$
   				 // Example: an install at "/opt/j9" gives
   				 // LD_LIBRARY_PATH=/opt/j9/runtimes/linux/x86/jclFoundation10/bin as the only
   				 // variable in the array.
   				 String libPath = new StringBuffer(getTheIveDir().toOSString()).append(File.separator).append("runtimes").append(File.separator).append("linux").append(File.separator).append("x86").append(File.separator).append("jclFoundation10").append(File.separator).append("bin").toString(); //$NON-NLS-1$
   				 env = new String[] {new StringBuffer("LD_LIBRARY_PATH=").append(libPath).toString()}; //$NON-NLS-1$
    		}
    	}
    	Runner runner = new Runner(logger, null);
    	runner.run(command, env);
    	// A failure the runner records during execution is rethrown here, so callers of runJad2prc
    	// see it as an exception.
    	if (runner.gotErrorInExec()) {
    		throw runner.getErrorInExec();
    	}
    }

	
    public void setIveDir(String iveDir){
    	fIveDir = iveDir;
    }
    
    public String getIveDir(){
    	return fIveDir;
    }
    
    /**
     * Any os.name containing "linux", in any case, maps to "linux"; every other name, and a
     * missing property, maps to "win32".
     */
    public String getOSDirectory() {
    	String osName = System.getProperty("os.name"); //$NON-NLS-1$
    	if (osName != null) {
    		osName = osName.toLowerCase();
    		if (osName.indexOf("linux") != -1) //$NON-NLS-1$
    			return "linux"; //$NON-NLS-1$
    	}
    	return "win32"; //$NON-NLS-1$
    }

	/*
	 * Returns the path of the binary file that will be used
	 * to suppress the splash screen
	 */
	protected String suppressSplashScreen()
		throws CoreException {
		
		byte[] splashScreenBytes =  new byte[18];
		splashScreenBytes[1] = 1;
		splashScreenBytes[3] = 1;
		splashScreenBytes[5] = 2;
		splashScreenBytes[8] = 1;
		splashScreenBytes[9] = 1;
			
		// The file name is fixed, so after the first run writes it, later runs in the same JVM
		// reuse the existing file without writing the bytes again.
		BinaryFileType splashScreenFile = new BinaryFileType(splashScreenBytes, "Tbmp07d2.bin"); //$NON-NLS-1$
		return splashScreenFile.getFile().getAbsolutePath();
	}
	
	/*
	 * Returns the path of the hawkeye support binary file.
	 */
	protected String hawkeyeSupportFile()
		throws CoreException {
		byte[] hawkeyeBytes = new byte[4];
		hawkeyeBytes[3] = 3;
		
		// Same write-once, then reuse, behaviour as the splash screen file, under its own fixed
		// name.
		BinaryFileType hawkeyeFile = new BinaryFileType(hawkeyeBytes, "Smrt03E8.bin"); //$NON-NLS-1$
		return hawkeyeFile.getFile().getAbsolutePath();
	}
	

	/*
	 * Class to help create and copy binary files to the
	 * user's temp directory.
	 */
	
	class BinaryFileType{
		/**
		 * Set by the constructors, or through setFile when a file is found or written.
		 */
		File file = null;
		
		public BinaryFileType(File file){
			this.file = file;
		}
		
		/**
		 * Writes the bytes to a file named fileName in java.io.tmpdir, unless a file of that name
		 * already exists there.
		 */
		public BinaryFileType(byte[] bytes, String fileName)
			 throws CoreException {
			File file = null;
			String filePath = "";  //$NON-NLS-1$
			
			try{
				String userTempDir = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
				if(userTempDir == null){
					PalmOSToolingPlugin.abort(PalmOSToolingPlugin.getString("PalmOSTooling.TEMP_directory_not_set"), null, 0); //$NON-NLS-1$
					PalmOSToolingPlugin.logErrorMessage(PalmOSToolingPlugin.getString("PalmOSTooling.TEMP_directory_not_set")); //$NON-NLS-1$
					return;
				}
				//Sanitize to make sure we can append it to the fileName
				if(!userTempDir.substring(userTempDir.length()-1).equals(File.separator))
					userTempDir = new StringBuffer(userTempDir).append(File.separator).toString();
				
				// Example: a tmpdir of "/tmp" becomes "/tmp/", giving "/tmp/Smrt03E8.bin"; a
				// tmpdir already ending in the separator is used as it is.
				filePath = new StringBuffer(userTempDir).append(fileName).toString();
				file = new File(filePath);
				if(file.exists()){//Reuse an existing file instead of writing it again
					setFile(file);
					return;
				}
				
				// Registered before writing, so the file is removed when the JVM exits normally,
				// and the next session writes it again.
				file.deleteOnExit();
				FileOutputStream fos = new FileOutputStream(file);
				// The finally block closes the stream even when the write fails.
				try {
					fos.write(bytes);
				} finally {
					fos.close();
				}
				} catch(FileNotFoundException e){
					// Opening the stream failed; the plugin message has its {0} placeholder
					// replaced with the file name.
					String msgFormat = PalmOSToolingPlugin.getString("PalmOSTooling.Unable_to_write_{0}_binary_file_to_temporary_file"); //$NON-NLS-1$
					String[] msgArgs = {fileName};
					String msg = MessageFormat.format(msgFormat, msgArgs);  
					
					PalmOSToolingPlugin.abort(msg,null,0);
					PalmOSToolingPlugin.logErrorMessage(msg);
					filePath = ""; //$NON-NLS-1$
				} catch(IOException e){
					// A partial file would be reused as it is by later runs.
					file.delete();
					String msgFormat = PalmOSToolingPlugin.getString("PalmOSTooling.Unable_to_write_{0}_binary_file_to_temporary_file"); //$NON-NLS-1$
					String[] msgArgs = {fileName};
					String msg = MessageFormat.format(msgFormat, msgArgs);  
					
					PalmOSToolingPlugin.abort(msg,null,0);
					PalmOSToolingPlugin.logErrorMessage(msg);
					filePath = ""; //$NON-NLS-1$
				}
			setFile(file);
		}
		
		public File getFile(){
			return file;
		}
		public void setFile(File file){
			this.file = file;
		}
	}
}
