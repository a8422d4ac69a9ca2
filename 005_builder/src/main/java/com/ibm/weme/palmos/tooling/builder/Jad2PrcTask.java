/*
 * Ant task that gathers the files named by nested efileset elements, checks that the required
 * settings are present, and hands every collected setting to a new Jad2PrcRunner, which does the
 * conversion. The attribute setters only store values in fields, and nothing is computed until
 * execute runs. execute first scans the filesets into absolute paths and records whether any jar
 * was among them, then validates, then runs. Validation depends on that scan, so the order inside
 * execute matters. Any exception from the runner is passed to buildException.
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

public class Jad2PrcTask extends AntTask {

    /**
     * EFileSets created by createEfileset, read in creation order by fetchFilesToInclude.
     */
    private List fFileSets = new ArrayList(10);

    /**
     * Absolute paths of the included files, kept free of exact duplicates; built by
     * fetchFilesToInclude and handed to the runner.
     */
    private List fFilesToInclude = new ArrayList(10);

    /**
     * Set once any scanned file name ends in jar, and never cleared afterwards; checkValidity
     * accepts the task only if this or fOptionsDB is true.
     */
    private boolean fContainsJar;

    private String fApplicationName;

    private String fCreatorId;

    private String fCommandOption;

    private IFile fOutputFile;

    private IFile fKeystoreFile;

    private IFile fJadFile;

    private IFile fLargeIconFile;

    private IFile fSmallIconFile;

    private boolean fLibrary;

    private boolean fMidp;

    private boolean fTranslateImage;

    private boolean fCompress;

    private boolean fOptionsDB;

    /**
     * Left at 0 when setStackSize is never called, and passed to the runner as is.
     */
    private int fStackSize;

    private IFile fSplashScreen;

    private String fVersionNumber;

    private boolean fDbFlagReset;

    private boolean fDbFlagBackup;

    private boolean fDbFlagHidden;

    private boolean fDbFlagProtect;

    private boolean fDbFlagBundle;

    private boolean fDbFlagLaunchableData;

    private boolean fHighResolution;

    private boolean fSaveDebugInfo;

    private boolean fStartFiles;

    /**
     * fScale, fCrop and fVMOptions stay null unless their setters run, and null is then what the
     * runner receives.
     */
    private String fScale = null;

    private String fCrop = null;

    private String fVMOptions = null;

    public Jad2PrcTask() {
    }

    /**
     * Each missing requirement is reported through buildException with a localized message:
     * creator ID, application name, output file, and a jar unless fOptionsDB is set, so an
     * options-database build may have no jar. fContainsJar only means something after
     * fetchFilesToInclude has run.
     */
    public void checkValidity() throws BuildException {
        if (fCreatorId == null) {
            buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jad2Prc_Task__No_creator_ID_specified_1"));
        }

        if (fApplicationName == null) {
            buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jad2Prc_Task__No_application_name_specified_2"));
        }

        if (fOutputFile == null) {
            buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jad2Prc_Task__No_valid_outputfile_specified_3"));
        }

        if (!fContainsJar && !fOptionsDB) {
            buildException(PalmOSToolingPlugin.getString("PalmOSTooling.Jad2Prc_Task__No_jad_specified_4"));
        }
    }

    public void execute() throws BuildException {
        // Scan first: checkValidity reads fContainsJar, which only this scan sets, so reversing
        // the order would reject every build without fOptionsDB.
        fetchFilesToInclude();
        checkValidity();
        runJad2prc();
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

    /**
     * The String overloads resolve the name through AntTask.getFile, so Ant attribute values and
     * IFile objects from code end up in the same field.
     */
    public void setOutputFile(String fileName) {
        fOutputFile = getFile(fileName);
    }

    public void setJadFile(IFile jadFile) {
        fJadFile = jadFile;
    }

    public void setJadFile(String fileName) {
        fJadFile = getFile(fileName);
    }

    public void setLargeIconFile(String fileName) {
        fLargeIconFile = getFile(fileName);
    }

    public void setLargeIconFile(IFile largeIconFile) {
        fLargeIconFile = largeIconFile;
    }

    public void setSmallIconFile(String fileName) {
        fSmallIconFile = getFile(fileName);
    }

    public void setSmallIconFile(IFile smallIconFile) {
        fSmallIconFile = smallIconFile;
    }

    public void setKeystoreFile(String fileName) {
        fKeystoreFile = getFile(fileName);
    }

    public void setKeystoreFile(IFile keystoreFile) {
        fKeystoreFile = keystoreFile;
    }

    /**
     * Ant calls this once for each nested efileset element; the set is bound to this task's
     * project and kept for the scan in execute.
     */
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

    public void setStackSize(int i) {
        fStackSize = i;
    }

    public void setSplashScreen(IFile screen) {
        fSplashScreen = screen;
    }

    public void setVersionNumber(String versionNumber) {
        fVersionNumber = versionNumber;
    }

    public void setDbFlagReset(boolean b) {
        fDbFlagReset = b;
    }

    public void setDbFlagBackup(boolean b) {
        fDbFlagBackup = b;
    }

    public void setDbFlagHidden(boolean b) {
        fDbFlagHidden = b;
    }

    public void setDbFlagProtect(boolean b) {
        fDbFlagProtect = b;
    }

    public void setDbFlagBundle(boolean b) {
        fDbFlagBundle = b;
    }

    public void setDbFlagLaunchableData(boolean b) {
        fDbFlagLaunchableData = b;
    }

    public void setHighResolution(boolean flag) {
        fHighResolution = flag;
    }

    public void setSaveDebugInfo(boolean flag) {
        fSaveDebugInfo = flag;
    }

    public void setStartFiles(boolean flag) {
        fStartFiles = flag;
    }

    /**
     * Walks each fileset's included files, which are relative to that fileset's base directory,
     * and turns each one into an absolute path.
     */
    private void fetchFilesToInclude() {
        int numberFilesets = fFileSets.size();
        for (int i = 0; i < numberFilesets; i++) {
            DirectoryScanner scanner = ((FileSet)fFileSets.get(i)).getDirectoryScanner(getProject());
            String[] files = scanner.getIncludedFiles();
            // A second scanner supplies the base directory, while the file names come from the
            // first one.
            File basedir = ((FileSet)fFileSets.get(i)).getDirectoryScanner(getProject()).getBasedir();
            for (int j = 0; j < files.length; j++) {
                // Case-insensitive suffix test, so both a.jar and A.JAR count.
                if (files[j].toLowerCase().endsWith("jar")) {
                    if (!fContainsJar) {
                        fContainsJar = true;
                    }
                }
                // Example: basedir /work/app and entry lib/a.jar give /work/app/lib/a.jar, joined
                // with the platform separator.
                String path = basedir.getAbsolutePath() + File.separator + files[j];
                // Exact string comparison drops a file reached through two filesets; the first
                // occurrence keeps its place in the list.
                if (!fFilesToInclude.contains(path)) {
                    fFilesToInclude.add(path);
                }
            }
        }
    }

    private void runJad2prc() throws BuildException {

        // A new runner is created for each run and loaded from the fields it accepts;
        // runJad2prc(this) on it does the actual work.
        Jad2PrcRunner runner = new Jad2PrcRunner();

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
        runner.setJadFile(fJadFile);
        runner.setScale(fScale);
        runner.setTranslate(fTranslateImage);

        runner.setLargeIconFile(fLargeIconFile);
        runner.setSmallIconFile(fSmallIconFile);
        runner.setKeystoreFile(fKeystoreFile);

        runner.setHighResolution(fHighResolution);
        runner.setSaveDebugInfo(fSaveDebugInfo);
        runner.setStackSize(fStackSize);

        runner.setDbFlagBackup(fDbFlagBackup);
        runner.setDbFlagBundle(fDbFlagBundle);
        runner.setDbFlagHidden(fDbFlagHidden);
        runner.setDbFlagLaunchableData(fDbFlagLaunchableData);
        runner.setDbFlagProtect(fDbFlagProtect);
        runner.setDbFlagReset(fDbFlagReset);
        runner.setStartFiles(fStartFiles);
        runner.setVMOptions(fVMOptions);

        // Any exception from the runner, checked or unchecked, is handed to buildException instead
        // of propagating as is.
        try {
            runner.runJad2prc(this);
        } catch (Exception e) {
            buildException(e);
        }
    }

    public void setOptionsDB(boolean optionsDB) {
        fOptionsDB = optionsDB;
    }

    public void setVMOptions(String vmOptions) {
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
     * Kept as given: Jad2PrcRunner.setCrop turns it into the option, so "" gives the bare "-crop"
     * and "0,0,160,160" gives "-crop:0,0,160,160".
     */
    public void setCrop(String crop) {
        fCrop = crop;
    }

    /**
     * Same rule as setCrop: "" gives "-scale", and "2" gives "-scale:2".
     */
    public void setScale(String scale) {
        fScale = scale;
    }
}
