package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.j9.WorkspaceUtil;
import com.ibm.ive.jxe.builder.IAntBuildLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;

/**
 * This class runs jxe2prc against the smart-linked .jxe files of an
 * application, the way Jad2PrcRunner runs jad2prc.
 */
public class Jxe2PrcRunner {

	private IFile fOutputFile;
	private List fFilesToInclude = new ArrayList(10);
	private String fCreatorId;
	private String fApplicationName;
	private String fCommandOption;
	private String[] fVMOptions;
	private boolean fLibrary;
	private boolean fMidp;
	private boolean fTranslateImage;
	private boolean fCompress;
	private boolean fOptionsDB;
	private String fScale;
	private String fCrop;
	private String fIveDir;

	public void setCreatorId(String creatorId) {
		fCreatorId = creatorId;
	}

	public void setApplicationName(String appName) {
		fApplicationName = appName;
	}

	public void setOutputFile(IFile outputFile) {
		fOutputFile = outputFile;
	}

	public void setCommandOption(String commandOption) {
		fCommandOption = commandOption;
	}

	public void setFilesToInclude(List filesToInclude) {
		fFilesToInclude.clear();
		fFilesToInclude.addAll(filesToInclude);
	}

	public void setVMOptions(String[] vmOptions) {
		fVMOptions = vmOptions;
	}

	public void setLibrary(boolean isLibrary) {
		fLibrary = isLibrary;
	}

	public void setMidp(boolean midp) {
		fMidp = midp;
	}

	public void setTranslate(boolean translate) {
		fTranslateImage = translate;
	}

	public void setCompress(boolean compress) {
		fCompress = compress;
	}

	public void setOptionsDB(boolean optionsDB) {
		fOptionsDB = optionsDB;
	}

	/**
	 * The crop option as Jxe2PrcTask forms it ("-crop" or "-crop:..."), or null for none.
	 */
	public void setCrop(String cropOption) {
		fCrop = cropOption;
	}

	/**
	 * The scale option as Jxe2PrcTask forms it ("-scale" or "-scale:..."), or null for none.
	 */
	public void setScale(String scaleOption) {
		fScale = scaleOption;
	}

	public void setIveDir(String iveDir) {
		fIveDir = iveDir;
	}

	/**
	 * Builds the jxe2prc command line: the executable under the IVE directory,
	 * the included .jxe files, then the options.
	 */
	public List getCommand() {
		Vector command = new Vector();
		command.add(new StringBuffer(String.valueOf(fIveDir)).append(File.separator).append("bin").append(File.separator).append("jxe2prc").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		command.add(new StringBuffer("-J-Dconsole.encoding=").append(System.getProperty("file.encoding")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		for (Iterator i = fFilesToInclude.iterator(); i.hasNext();) {
			String file = (String) i.next();
			if (file.toLowerCase().endsWith(".jxe")) { //$NON-NLS-1$
				command.addElement(file);
			}
		}
		if (fOutputFile != null) {
			command.addElement("-o"); //$NON-NLS-1$
			command.addElement(fOutputFile.getLocation().toOSString());
		}
		if (fApplicationName != null) {
			command.addElement("-n"); //$NON-NLS-1$
			command.addElement(fApplicationName);
		}
		if (fCreatorId != null) {
			command.addElement("-dbCreator"); //$NON-NLS-1$
			command.addElement(fCreatorId);
		}
		if (fCommandOption != null) {
			command.addElement(new StringBuffer("-cmd:").append(fCommandOption).toString()); //$NON-NLS-1$
		}
		for (int i = 0; fVMOptions != null && i < fVMOptions.length; i++) {
			command.addElement("-vmOption"); //$NON-NLS-1$
			command.addElement(fVMOptions[i]);
		}
		Jad2PrcRunner.addImageAndPackageOptions(command, fCrop, fScale, fTranslateImage, fCompress, fMidp, fLibrary,
				fOptionsDB);
		return command;
	}

	/**
	 * Runs jxe2prc, its output going to the logger, then refreshes the output folder.
	 * @throws Exception if there was a problem executing jxe2prc.
	 */
	public void runJxe2prc(IAntBuildLogger logger) throws Exception {
		// jxe2prc runs the same way as jad2prc: a no-op logger when none is given, the
		// library path on Linux, and an exec failure thrown.
		Jad2PrcRunner jad2prcRunner = new Jad2PrcRunner();
		jad2prcRunner.setIveDir(fIveDir);
		jad2prcRunner.run(logger == null ? new IAntBuildLogger() {
			public void log(String msg) {
			}
			public void log(String msg, int msgLevel) {
			}
		} : logger, getCommand());
		WorkspaceUtil.refreshOutputFolder(fOutputFile.getParent());
	}
}
