package com.ibm.weme.palmos.tooling.builder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.ibm.ive.buildtool.instance.BuildScriptReference;
import com.ibm.ive.jxe.newwizards.GeneralBuildSettingsPage;

/**
 * Does the IDE's part for the "new PRC build" wizard: makes a workspace with
 * the golf tracker as a Palm project (its classes, JAD, icons and keystore)
 * and a desktop project, opens the build manager's wizard for the golf
 * tracker in a window (or, with --finish, fills in its pages and finishes
 * it without a person), shows what the build manager wrote, and tells which
 * project the manager is compatible with.
 * <p>
 * Arguments: [--finish] [workspace folder] (default target/prc-workspace;
 * an empty argument counts as none, as exec passes an empty -Dprc.finish).
 */
public class PrcBuildExample {

	public static void main(String[] args) throws Exception {
		boolean finish = args.length > 0 && args[0].equals("--finish"); //$NON-NLS-1$
		int at = finish ? 1 : 0;
		File workspace = new File(args.length > at && args[at].length() > 0 ? args[at] : "target/prc-workspace").getAbsoluteFile(); //$NON-NLS-1$
		File golf = makeProject(workspace, "GolfTracker", "midp20 palmos\n"); //$NON-NLS-1$ //$NON-NLS-2$
		makeProject(workspace, "Desktop", "jclMax win32\n"); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("workspace.root", workspace.getPath()); //$NON-NLS-1$
		IProject project = ResourcesPlugin.getResource(golf);

		PrcBuildManager manager = new PrcBuildManager();
		Display display = new Display();
		IWizard wizard = manager.createWizard(new BuildScriptReference(project));
		boolean finished;
		if (finish) {
			wizard.addPages();
			GeneralBuildSettingsPage general = (GeneralBuildSettingsPage) wizard.getPage("page_one"); //$NON-NLS-1$
			general.setLaunchable((com.ibm.ive.j9.launchconfig.ILaunchable) general.getLaunchables().get(0));
			PalmBuildSettingsPage palm = (PalmBuildSettingsPage) wizard.getPage("page_two"); //$NON-NLS-1$
			palm.setCreatorId("GolF"); //$NON-NLS-1$
			palm.setLargeIconPath(new File(golf, "icons/large.bmp").getPath()); //$NON-NLS-1$
			palm.setSmallIconPath(new File(golf, "icons/small.bmp").getPath()); //$NON-NLS-1$
			palm.setKeystorePath(new File(golf, "keys/golf.ks").getPath()); //$NON-NLS-1$
			palm.setHighResolution(true);
			finished = wizard.canFinish() && wizard.performFinish();
		} else {
			finished = new WizardDialog(new Shell(display), wizard).open() == WizardDialog.OK;
		}
		display.dispose();
		if (finished) {
			File build = new File(golf, "palmos5"); //$NON-NLS-1$
			System.out.println("Build folder " + build + ":"); //$NON-NLS-1$ //$NON-NLS-2$
			String[] files = build.list();
			java.util.Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				System.out.println("  " + files[i]); //$NON-NLS-1$
			}
			System.out.println("GolfTracker.jxeLinkOptions:"); //$NON-NLS-1$
			System.out.print(new String(Files.readAllBytes(new File(build, "GolfTracker.jxeLinkOptions").toPath()), "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println("Palm Build.xml:"); //$NON-NLS-1$
			System.out.print(new String(Files.readAllBytes(new File(build, "Palm Build.xml").toPath()), "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			System.out.println("The wizard was cancelled."); //$NON-NLS-1$
		}
		System.out.println("isCompatableWith(GolfTracker) = " + manager.isCompatableWith(project)); //$NON-NLS-1$
		System.out.println("isCompatableWith(Desktop) = " //$NON-NLS-1$
				+ manager.isCompatableWith(ResourcesPlugin.getResource(new File(workspace, "Desktop")))); //$NON-NLS-1$
	}

	/**
	 * A project folder with the golf tracker's files (folder -Dgolf.files) as
	 * its classes (bin), its JAD, icons, a keystore and its libraries.
	 */
	private static File makeProject(File workspace, String name, String libraries) throws IOException {
		File project = new File(workspace, name);
		File golf = new File(System.getProperty("golf.files", "../003_golftracker/src/main/resources")); //$NON-NLS-1$ //$NON-NLS-2$
		copy(golf, new File(project, "bin")); //$NON-NLS-1$
		File images = new File(golf, "com/ibm/weme/examples/golftracker/resources"); //$NON-NLS-1$
		copy(new File(images, "4S.png"), new File(project, "icons/large.bmp")); //$NON-NLS-1$ //$NON-NLS-2$
		copy(new File(images, "4L.png"), new File(project, "icons/small.bmp")); //$NON-NLS-1$ //$NON-NLS-2$
		write(new File(project, "keys/golf.ks"), "golf keystore\n"); //$NON-NLS-1$ //$NON-NLS-2$
		write(new File(project, "GolfScoreTracker.jad"), "MIDlet-1: Golf Score Tracker,,com.ibm.weme.examples.golftracker.lcdui.GolfScoreTracker\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "MIDlet-Jar-URL: GolfScoreTracker.jar\nMIDlet-Name: Golf Score Tracker\nMIDlet-Vendor: IBM\nMIDlet-Version: 1.0.2\n"); //$NON-NLS-1$
		write(new File(project, ".libraries"), libraries); //$NON-NLS-1$
		return project;
	}

	/** Copies a file, or a folder with all it holds. */
	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			String[] names = from.list();
			for (int i = 0; i < names.length; i++) {
				copy(new File(from, names[i]), new File(to, names[i]));
			}
		} else {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8")); //$NON-NLS-1$
	}
}
