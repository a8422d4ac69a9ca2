/*
 * Holds the values that Jad2PrcBuildStage reads to write one jad2prc step, as plain fields with
 * getters and setters; nothing here checks or converts them. The stage drops a string attribute
 * only when its value is null, and drops file names also when they are empty. It always writes
 * every boolean and the stack size, so an unset flag appears as false and an unset stack size as
 * 0.
 */
package com.ibm.weme.palmos.tooling.builder;

import com.ibm.ive.jxe.builder.BuildableBuildStageCollector;

/**
 * The values of the jad2prc build stage, which Jad2PrcBuildStage writes as a
 * jad2prc step of the build script.
 */
public class Jad2PrcBuildStageCollector extends BuildableBuildStageCollector {

	private String fAppType;
	private String fPlatform;
	/**
	 * The jar to pack, written as the includes pattern of an efileset with dir ".", so it must be
	 * a name relative to the build folder, such as Golf.jar.
	 */
	private String fInputFileName;
	/**
	 * Written as jadFile and read by jad2prc from the build folder, such as Golf.jad.
	 */
	private String fJadFileName;
	/**
	 * The PRC to produce, such as Golf.prc, written next to the jar.
	 */
	private String fOutputFileName;
	/**
	 * Written as given. In the test, "Golf Tracker" becomes the first bytes of the PRC.
	 */
	private String fApplicationName;
	/**
	 * Stored as given; the four-character rule lives on the settings page, not here.
	 */
	private String fCreatorId;
	/**
	 * Bare file names rather than paths, because the step runs in the build folder where the
	 * manager copies the files. A null or empty name leaves out the attribute.
	 */
	private String fLargeIconFileName;
	private String fSmallIconFileName;
	private String fKeystoreFileName;
	/**
	 * Only null drops this attribute, so an empty scale is still written, as scale="".
	 */
	private String fScale;
	private boolean fHighResolution;
	private boolean fSaveDebugInfo;
	private boolean fTranslate;
	private boolean fMidp;
	private boolean fCompress;
	/**
	 * Written as decimal text, so 4096 gives stackSize="4096". It is 0 if never set.
	 */
	private int fStackSize;
	/**
	 * The six dbFlag values follow compress in the step, each written as true or false.
	 */
	private boolean fDbFlagBackup;
	private boolean fDbFlagBundle;
	private boolean fDbFlagHidden;
	private boolean fDbFlagLaunchableData;
	private boolean fDbFlagProtect;
	private boolean fDbFlagReset;
	/**
	 * The last attribute written before the nested efileset.
	 */
	private boolean fStartFiles;

	public String getAppType() {
		return fAppType;
	}

	public void setAppType(String appType) {
		fAppType = appType;
	}

	public String getPlatform() {
		return fPlatform;
	}

	public void setPlatform(String platform) {
		fPlatform = platform;
	}

	/** The jar built by the linking stage, in the build folder. */
	public String getInputFileName() {
		return fInputFileName;
	}

	public void setInputFileName(String inputFileName) {
		fInputFileName = inputFileName;
	}

	public String getJadFileName() {
		return fJadFileName;
	}

	public void setJadFileName(String jadFileName) {
		fJadFileName = jadFileName;
	}

	public String getOutputFileName() {
		return fOutputFileName;
	}

	public void setOutputFileName(String outputFileName) {
		fOutputFileName = outputFileName;
	}

	public String getApplicationName() {
		return fApplicationName;
	}

	public void setApplicationName(String applicationName) {
		fApplicationName = applicationName;
	}

	public String getCreatorId() {
		return fCreatorId;
	}

	public void setCreatorId(String creatorId) {
		fCreatorId = creatorId;
	}

	public String getLargeIconFileName() {
		return fLargeIconFileName;
	}

	public void setLargeIconFileName(String largeIconFileName) {
		fLargeIconFileName = largeIconFileName;
	}

	public String getSmallIconFileName() {
		return fSmallIconFileName;
	}

	public void setSmallIconFileName(String smallIconFileName) {
		fSmallIconFileName = smallIconFileName;
	}

	public String getKeystoreFileName() {
		return fKeystoreFileName;
	}

	public void setKeystoreFileName(String keystoreFileName) {
		fKeystoreFileName = keystoreFileName;
	}

	public String getScale() {
		return fScale;
	}

	public void setScale(String scale) {
		fScale = scale;
	}

	public boolean isHighResolution() {
		return fHighResolution;
	}

	public void setHighResolution(boolean highResolution) {
		fHighResolution = highResolution;
	}

	public boolean isSaveDebugInfo() {
		return fSaveDebugInfo;
	}

	public void setSaveDebugInfo(boolean saveDebugInfo) {
		fSaveDebugInfo = saveDebugInfo;
	}

	public boolean isTranslate() {
		return fTranslate;
	}

	public void setTranslate(boolean translate) {
		fTranslate = translate;
	}

	public boolean isMidp() {
		return fMidp;
	}

	public void setMidp(boolean midp) {
		fMidp = midp;
	}

	public boolean isCompress() {
		return fCompress;
	}

	public void setCompress(boolean compress) {
		fCompress = compress;
	}

	public int getStackSize() {
		return fStackSize;
	}

	public void setStackSize(int stackSize) {
		fStackSize = stackSize;
	}

	public boolean isDbFlagBackup() {
		return fDbFlagBackup;
	}

	public void setDbFlagBackup(boolean dbFlagBackup) {
		fDbFlagBackup = dbFlagBackup;
	}

	public boolean isDbFlagBundle() {
		return fDbFlagBundle;
	}

	public void setDbFlagBundle(boolean dbFlagBundle) {
		fDbFlagBundle = dbFlagBundle;
	}

	public boolean isDbFlagHidden() {
		return fDbFlagHidden;
	}

	public void setDbFlagHidden(boolean dbFlagHidden) {
		fDbFlagHidden = dbFlagHidden;
	}

	public boolean isDbFlagLaunchableData() {
		return fDbFlagLaunchableData;
	}

	public void setDbFlagLaunchableData(boolean dbFlagLaunchableData) {
		fDbFlagLaunchableData = dbFlagLaunchableData;
	}

	public boolean isDbFlagProtect() {
		return fDbFlagProtect;
	}

	public void setDbFlagProtect(boolean dbFlagProtect) {
		fDbFlagProtect = dbFlagProtect;
	}

	public boolean isDbFlagReset() {
		return fDbFlagReset;
	}

	public void setDbFlagReset(boolean dbFlagReset) {
		fDbFlagReset = dbFlagReset;
	}

	public boolean isStartFiles() {
		return fStartFiles;
	}

	public void setStartFiles(boolean startFiles) {
		fStartFiles = startFiles;
	}
}
