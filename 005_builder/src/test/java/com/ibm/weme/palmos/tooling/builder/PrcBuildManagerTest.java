/*
 * Checks PrcBuildManager against a temporary workspace rebuilt before each test: Golf has a class
 * file, a JAD, an icon, a keystore and a .libraries naming palmos, and Desk has only a .libraries
 * naming jclMax win32. The settings helper fills a PrcSettings the way the wizard would. Tests
 * pass it to createNewInstance, read back what lands in Golf/palmos5, and in one case run the
 * saved script in Ant. Other tests drive the wizard's pages, the compatibility check, the link
 * options for a main-class launch, and copyFileToBuildFolder.
 */
package com.ibm.weme.palmos.tooling.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ive.buildtool.instance.BuildScriptReference;
import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.j9.launchconfig.MainClassLaunchable;
import com.ibm.ive.jxe.newwizards.GeneralBuildSettingsPage;
import com.ibm.ive.midp.launchconfig.TemplateJadLaunchable;

/**
 * The new PRC build and the compatibility check: the build manager writes a
 * PRC build from its settings (and from the wizard's pages, where a display can
 * be had), and tells Palm projects from others; then the rules the build rests
 * on.
 */
class PrcBuildManagerTest {

	/**
	 * JUnit gives each test its own fresh folder, so files written by one test never reach
	 * another.
	 */
	@TempDir
	File fWorkspace;

	private IProject fProject;

	@BeforeEach
	void workspace() throws Exception {
		// Points workspace.root at the temporary folder before any project is looked up.
		System.setProperty("workspace.root", fWorkspace.getPath());
		write("Golf/bin/Golf.class", "classes");
		write("Golf/Golf.jad", "MIDlet-Name: Golf\nMIDlet-Version: 1.0\nMIDlet-Jar-URL: Golf.jar\n");
		// The compatibility test expects this palmos entry to make Golf a Palm project. Desk's
		// list has no palmos, and the None folder is never written.
		write("Golf/.libraries", "midp20 palmos\n");
		write("Golf/icons/big.bmp", "BIG");
		write("Golf/keys/golf.ks", "KEYS");
		write("Desk/.libraries", "jclMax win32\n");
		fProject = ResourcesPlugin.getResource(new File(fWorkspace, "Golf"));
	}

	/**
	 * Makes the parent folders first, so nested names such as Golf/icons/big.bmp can be written in
	 * one call.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(fWorkspace, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(fWorkspace, name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The icon and keystore paths are absolute, so the manager must copy those files into the
	 * build folder. The empty small icon path means no icon was chosen, and the expected script
	 * then has no smallIconFile attribute.
	 */
	private PrcSettings settings(ILaunchable launchable) {
		PrcSettings settings = new PrcSettings(true, false, launchable, "Golf");
		settings.setApplicationName("Golf Tracker");
		settings.setCreatorID("GolF");
		settings.setLargeIconFilePath(new File(fWorkspace, "Golf/icons/big.bmp").getPath());
		settings.setSmallIconFilePath("");
		settings.setKeystoreFilePath(new File(fWorkspace, "Golf/keys/golf.ks").getPath());
		settings.setHighResolution(true);
		return settings;
	}

	@Test
	void managerWritesOptionsCopiesAndBuildScriptThatRunsInAnt() throws Exception {
		new PrcBuildManager().createNewInstance(new BuildScriptReference(fProject),
				settings(new TemplateJadLaunchable(fProject, "Golf.jad")));
		assertTrue(read("Golf/palmos5/Golf.jxeLinkOptions").endsWith("-outputType jar\n"));
		// Both files are copied into palmos5 under their bare names, matching
		// largeIconFile="big.bmp" and keystoreFile="golf.ks" in the script.
		assertEquals("BIG", read("Golf/palmos5/big.bmp"));
		assertEquals("KEYS", read("Golf/palmos5/golf.ks"));
		String script = read("Golf/palmos5/Palm Build.xml");
		// The helper never sets scale or stack size, yet the script still has scale="" and
		// stackSize="4096". Only null or empty file names drop an attribute.
		assertTrue(script.contains("<jad2prc jadFile=\"Golf.jad\" outputFile=\"Golf.prc\" applicationName=\"Golf Tracker\""
				+ " creatorId=\"GolF\" largeIconFile=\"big.bmp\" keystoreFile=\"golf.ks\" scale=\"\" stackSize=\"4096\""
				+ " highResolution=\"true\" saveDebugInfo=\"false\" translate=\"true\" midp=\"true\" compress=\"true\""
				+ " dbFlagBackup=\"false\" dbFlagBundle=\"false\" dbFlagHidden=\"false\" dbFlagLaunchableData=\"false\""
				+ " dbFlagProtect=\"false\" dbFlagReset=\"false\" startFiles=\"true\">"
				+ "<efileset dir=\".\" includes=\"Golf.jar\"/></jad2prc>"), script);
		// The jar step must come before jad2prc in the script, because jad2prc packs Golf.jar.
		assertTrue(script.indexOf("<jar destfile=\"Golf.jar\"") < script.indexOf("<jad2prc "));
		// the saved build runs: link stand-in, JAD, then jad2prc with the Palm tool stand-in
		Project ant = new Project();
		ant.init();
		ant.setBaseDir(new File(fWorkspace, "Golf/palmos5")); // as Ant does from the file (the test JVM has its own basedir)
		// The tools folder is resolved against the test's working directory, not against palmos5.
		ant.setUserProperty("ive.dir", new File("../stubs/tools").getAbsolutePath());
		ProjectHelper.configureProject(ant, new File(fWorkspace, "Golf/palmos5/Palm Build.xml"));
		ant.executeTarget("build");
		byte[] prc = Files.readAllBytes(new File(fWorkspace, "Golf/palmos5/Golf.prc").toPath());
		// The PRC opens with the application name, so its first 12 bytes, the length of "Golf
		// Tracker", must spell that name.
		assertEquals("Golf Tracker", new String(prc, 0, 12, StandardCharsets.ISO_8859_1));
		assertTrue(read("Golf/palmos5/Golf.jad").contains("MIDlet-Jar-URL: Golf.jar"));
	}

	@Test
	void wizardFinishesThroughItsPages() throws Exception {
		Display display;
		// Creating a Display fails on a machine with no display. Any Throwable is caught so the
		// test is skipped rather than failed.
		try {
			display = new Display();
		} catch (Throwable noDisplay) {
			display = null;
		}
		Assumptions.assumeTrue(display != null, "the wizard needs a display");
		try {
			PrcBuildWizard wizard = (PrcBuildWizard) new PrcBuildManager().createWizard(new BuildScriptReference(fProject));
			wizard.addPages();
			GeneralBuildSettingsPage general = (GeneralBuildSettingsPage) wizard.getPage("page_one");
			PalmBuildSettingsPage palm = (PalmBuildSettingsPage) wizard.getPage("page_two");
			// Once a launchable is chosen, the Palm page is expected to hold the project name
			// "Golf" as its application name.
			general.setLaunchable((ILaunchable) general.getLaunchables().get(0));
			assertEquals("Golf", palm.getApplicationName());
			// The Palm page stays incomplete until the creator ID has exactly four characters.
			assertFalse(wizard.canFinish());
			palm.setCreatorId("GolF");
			assertTrue(wizard.canFinish());
			// Finishing writes the script from the page values, so the default name and the typed
			// creator ID appear side by side.
			assertTrue(wizard.performFinish());
			assertTrue(read("Golf/palmos5/Palm Build.xml").contains("applicationName=\"Golf\" creatorId=\"GolF\""));
		} finally {
			// display is never null here, because the assumption above ends the test before the
			// try when no display exists.
			display.dispose();
		}
	}

	@Test
	void compatibleOnlyWithPalmProjects() {
		PrcBuildManager manager = new PrcBuildManager();
		// Golf lists palmos, Desk does not, and None has no files at all, so only Golf counts.
		assertTrue(manager.isCompatableWith(fProject));
		assertFalse(manager.isCompatableWith(ResourcesPlugin.getResource(new File(fWorkspace, "Desk"))));
		assertFalse(manager.isCompatableWith(ResourcesPlugin.getResource(new File(fWorkspace, "None"))));
	}

	@Test
	void classWithMainGetsNoJadStageAndNoStartupClass() throws Exception {
		// A launch by main class gets no MIDlet startup class in its link options, and its script
		// has no jad2prc step.
		MainClassLaunchable main = new MainClassLaunchable(fProject, "golf.Main");
		List options = settings(main).getSmartlinkerOptions();
		assertFalse(options.toString().contains("-startupClass"));
		// A JAD launch, by contrast, links with the MIDP AppManager as its startup class.
		assertTrue(settings(new TemplateJadLaunchable(fProject, "Golf.jad")).getSmartlinkerOptions()
				.contains("-startupClass \"javax.microedition.lcdui.AppManager\""));
		new PrcBuildManager().createNewInstance(new BuildScriptReference(fProject), settings(main));
		String script = read("Golf/palmos5/Palm Build.xml");
		assertTrue(script.contains("<jar destfile=\"Golf.jar\""));
		assertFalse(script.contains("jad2prc") || script.contains("Including the MIDlets"));
		// With no jad2prc step, the icon is not copied either.
		assertFalse(new File(fWorkspace, "Golf/palmos5/big.bmp").exists());
	}

	@Test
	void copyToBuildFolderKeepsOnlyTheFileName() throws Exception {
		PrcBuildManager manager = new PrcBuildManager();
		// The reference's folder is Golf/build here, as the read below shows.
		IFolder folder = (IFolder) new BuildScriptReference(fProject).getFolder();
		// An empty path gives an empty name and copies nothing.
		assertEquals("", manager.copyFileToBuildFolder("", folder));
		assertEquals("big.bmp", manager.copyFileToBuildFolder(new File(fWorkspace, "Golf/icons/big.bmp").getPath(), folder));
		assertEquals("BIG", read("Golf/build/big.bmp"));
		// a missing source is logged and its name still given
		assertEquals("gone.bmp", manager.copyFileToBuildFolder("C:\\icons\\gone.bmp", folder));
		// Both backslash and slash count as separators, so only x.ks is kept from keys\sub/x.ks.
		assertEquals("x.ks", manager.copyFileToBuildFolder("keys\\sub/x.ks", folder));
		// A missing source leaves no file behind.
		assertFalse(new File(fWorkspace, "Golf/build/gone.bmp").exists());
	}
}
