/*
 * Ant task that collects files from nested efileset elements and passes them, with its other
 * settings, to a new Jxe2PrcRunner. It requires a creator ID, an application name, an output file,
 * and at least one jxe unless fOptionsDB is set. As in execute's order, the scan runs before
 * validation because the jxe check depends on it. Crop and scale are turned into their
 * command-line option strings here when they are set, while the VM options are kept as a string
 * array.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.j9.AntTask;
import com.ibm.ive.j9.EFileSet;
import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.FileSet;
import org.eclipse.core.resources.IFile;

public class Jxe2PrcTask extends AntTask {

	private List fFileSets = new ArrayList(10);

	private List fFilesToInclude = new ArrayList(10);

	/**
	 * Set true by fetchFilesToInclude once a name ends in jxe, in any case; checkValidity reads
	 * it.
	 */
	private boolean fContainsJxe;

	private String fApplicationName;

	private String fCreatorId;

	private String fCommandOption;

	private IFile fOutputFile;

	private boolean fLibrary;

	private boolean fMidp;

	private boolean fTranslateImage;

	private boolean fCompress;

	private boolean fOptionsDB;

	private String fScale = null;

	private String fCrop = null;

	/**
	 * VM options given straight to the runner as an array; null when never set.
	 */
	private String[] fVMOptions = null;

	public Jxe2PrcTask() {
		fContainsJxe = false;
	}

	public void checkValidity() throws BuildException {
		if (fCreatorId == null) {
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jxe2Prc_Task__No_creator_ID_specified_1"));
		}

		if (fApplicationName == null) {
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jxe2Prc_Task__No_application_name_specified_2"));
		}

		if (fOutputFile == null) {
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jxe2Prc_Task__No_valid_outputfile_specified_3"));
		}

		if (!fContainsJxe && !fOptionsDB) {
			buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jxe2Prc_Task__No_jxe_specified_4"));
		}
	}

	/**
	 * Scan before validating, because fContainsJxe is set only by the scan.
	 */
	public void execute() throws BuildException {
		fetchFilesToInclude();
		checkValidity();
		runJxe2prc();
	}

	public void setCreatorId(String creatorId) {
		fCreatorId = creatorId;
	}

	public void setApplicationName(String applicationName) {
		fApplicationName = applicationName;
	}

	public void setOutputFile(IFile outputFile) {
		fOutputFile = outputFile;
	}

	public void setOutputFile(String fileName) {
		fOutputFile = getFile(fileName);
	}

	public EFileSet createEfileset() {
		EFileSet fileset = new EFileSet(getProject());
		fFileSets.add(fileset);
		return fileset;
	}


	public void setCommandOption(String commandOption) {
		fCommandOption = commandOption;
	}

	public void setLibrary(boolean flag) {
		fLibrary = flag;
	}

	private void fetchFilesToInclude() {
		int numberFilesets = fFileSets.size();
		for (int i = 0; i < numberFilesets; i++) {
			DirectoryScanner scanner = ((FileSet)fFileSets.get(i)).getDirectoryScanner(getProject());
			String[] files = scanner.getIncludedFiles();
			File basedir = ((FileSet)fFileSets.get(i)).getDirectoryScanner(getProject()).getBasedir();
			for (int j = 0; j < files.length; j++) {
				// app.JXE matches as well as app.jxe.
				if (files[j].toLowerCase().endsWith("jxe")) {
					if (!fContainsJxe) {
						fContainsJxe = true;
					}
				}
				// Joined with '/' whatever the platform, so basedir /work/app and entry
				// bin/app.jxe give /work/app/bin/app.jxe.
				String path = basedir.getAbsolutePath() + "/" + files[j];
				// An exact string match skips a path already collected from an earlier fileset.
				if (!fFilesToInclude.contains(path)) {
					fFilesToInclude.add(path);
				}
			}
		}
	}

	private void runJxe2prc() throws BuildException {
		Jxe2PrcRunner runner = new Jxe2PrcRunner();

		runner.setApplicationName(fApplicationName);
		runner.setCommandOption(fCommandOption);
		runner.setCompress(fCompress);
		runner.setCreatorId(fCreatorId);
		runner.setCrop(fCrop);
		runner.setFilesToInclude(fFilesToInclude);
		runner.setIveDir(getIveDir());
		runner.setLibrary(fLibrary);
		runner.setMidp(fMidp);

		runner.setOptionsDB(fOptionsDB);
		runner.setOutputFile(fOutputFile);
		runner.setScale(fScale);
		runner.setTranslate(fTranslateImage);
		runner.setVMOptions(fVMOptions);

		// Any exception from the runner is handed to buildException.
		try {
			runner.runJxe2prc(this);
		} catch (Exception e) {
			buildException(e);
		}
	}


	public void setOptionsDB(boolean optionsDB) {
		fOptionsDB = optionsDB;
	}

	public void setVMOptions(String[] vmOptions) {
		fVMOptions = vmOptions;
	}


	public void setMidp(boolean midp) {
		fMidp = midp;
	}

	public void setCompress(boolean compress) {
		fCompress = compress;
	}

	public void setTranslate(boolean translate) {
		fTranslateImage = translate;
	}

	/**
	 * Stores the finished option: "" gives "-crop" and "0,0,160,160" gives "-crop:0,0,160,160";
	 * null leaves any earlier value in place.
	 */
	public void setCrop(String crop) {
		if (crop != null) {
			if (crop.length() > 0) {
				fCrop = "-crop:" + crop;
			} else {
				fCrop = "-crop";
			}
		}
	}

	/**
	 * Same rule as setCrop: "2" gives "-scale:2", "" gives "-scale", and null changes nothing.
	 */
	public void setScale(String scale) {
		if (scale != null) {
			if (scale.length() > 0) {
				fScale = "-scale:" + scale;
			} else {
				fScale = "-scale";
			}
		}
	}

}
