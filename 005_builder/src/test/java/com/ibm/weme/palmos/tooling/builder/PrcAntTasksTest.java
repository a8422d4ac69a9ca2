/*
 * Runs the jad2prc, jxe2prc and pilrc Ant tasks from a build file written into a temporary folder.
 * ive.dir points either at the stub tools, which produce real PRC and resource output, or at shell
 * scripts from recordingTools, which save each argument on its own line. Tests of the first kind
 * check the PRC header and contents. Tests of the second kind check the exact command line and the
 * messages for missing values.
 */
package com.ibm.weme.palmos.tooling.builder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.weme.palmos.tooling.PalmOSToolingPlugin;

/**
 * The jad2prc, jxe2prc and pilrc tasks through Ant, with the tasks declared as
 * a build file declares them, and the rules of the jad2prc and jxe2prc command
 * lines (seen through a tool that records its arguments).
 */
class PrcAntTasksTest {

	/**
	 * Stub jad2prc, jxe2prc and bin/pilrc that write actual output files.
	 */
	private static final File TOOLS = new File("../stubs/tools").getAbsoluteFile();

	@TempDir
	File fDir;

	@BeforeEach
	void inputs() throws Exception {
		write("Golf.jad", "MIDlet-Name: Golf\nMIDlet-Version: 2.1\nMIDlet-Jar-URL: Golf.jar\n");
		write("Golf.jar", "PK jar bytes");
		write("Golf.jxe", "jxe bytes");
	}

	private File write(String name, String text) throws Exception {
		File file = new File(fDir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private String read(String name) throws Exception {
		// ISO-8859-1 maps each byte to one char, so binary output and NUL bytes compare exactly.
		return new String(Files.readAllBytes(new File(fDir, name).toPath()), StandardCharsets.ISO_8859_1);
	}

	/** Runs the task element in a build file of the test folder, the tools in iveDir. */
	private Project ant(String task, File iveDir) throws Exception {
		write("build.xml", "<project default=\"t\">"
				+ "<taskdef name=\"jad2prc\" classname=\"com.ibm.weme.palmos.tooling.builder.Jad2PrcTask\"/>"
				+ "<taskdef name=\"jxe2prc\" classname=\"com.ibm.weme.palmos.tooling.builder.Jxe2PrcTask\"/>"
				+ "<taskdef name=\"pilrc\" classname=\"com.ibm.weme.palmos.tooling.builder.PilrcTask\"/>"
				+ "<target name=\"t\">" + task + "</target></project>");
		Project project = new Project();
		project.init();
		project.setBaseDir(fDir);
		// The tasks take the tool folder from ive.dir; Jxe2PrcRunner, for one, puts bin/jxe2prc
		// under it.
		project.setUserProperty("ive.dir", iveDir.getPath());
		ProjectHelper.configureProject(project, new File(fDir, "build.xml"));
		project.executeTarget("t");
		return project;
	}

	/** A jad2prc and jxe2prc that only record their arguments, one a line. */
	private File recordingTools() throws Exception {
		for (String tool : new String[] { "jad2prc", "jxe2prc" }) {
			write("ive/bin/" + tool, "#!/bin/sh\nprintf '%s\\n' \"$@\" > \"${0%/bin/*}/args.txt\"\n").setExecutable(true);
		}
		return new File(fDir, "ive");
	}

	private List args() throws Exception {
		// An argument holding a newline would split into two entries here.
		return Arrays.asList(read("ive/args.txt").split("\n"));
	}

	private static String header(byte[] prc, int from, int to) {
		// The header fields are NUL-padded, and dropping the NULs leaves just the text.
		return new String(prc, from, to - from, StandardCharsets.ISO_8859_1).replace("\0", "");
	}

	@Test
	void jad2prcBuildsThePrcFromTheJadAndJar() throws Exception {
		ant("<jad2prc jadFile=\"Golf.jad\" outputFile=\"Golf.prc\" applicationName=\"Golf Tracker\""
				+ " creatorId=\"GolF\" startFiles=\"true\"><efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", TOOLS);
		byte[] prc = Files.readAllBytes(new File(fDir, "Golf.prc").toPath());
		// In the PRC header, bytes 0 to 32 hold the database name and bytes 60 to 68 hold the type
		// followed by the creator ID.
		assertEquals("Golf Tracker", header(prc, 0, 32));
		assertEquals("applGolF", header(prc, 60, 68));
		String text = new String(prc, StandardCharsets.ISO_8859_1);
		// Both the jar's bytes and the JAD's text end up inside the PRC.
		assertTrue(text.contains("PK jar bytes") && text.contains("MIDlet-Version: 2.1"));
	}

	@Test
	void jxe2prcBuildsThePrcFromTheJxeFiles() throws Exception {
		ant("<jxe2prc outputFile=\"Jxe.prc\" applicationName=\"Golf Jxe\" creatorId=\"GolJ\">"
				+ "<efileset dir=\".\" includes=\"*.jxe\"/></jxe2prc>", TOOLS);
		byte[] prc = Files.readAllBytes(new File(fDir, "Jxe.prc").toPath());
		assertEquals("Golf Jxe", header(prc, 0, 32));
		assertEquals("applGolJ", header(prc, 60, 68));
		assertTrue(new String(prc, StandardCharsets.ISO_8859_1).contains("jxe bytes"));
	}

	@Test
	void pilrcCompilesWithTheCompilerFromThePreferences() throws Exception {
		write("app.rcp", "VERSION ID 1 \"3.0\"\n#include \"names.rcp\"\n");
		write("inc/names.rcp", "STRING ID 1000 \"Golf\"\n");
		new File(fDir, "res").mkdir();
		// With an empty pilRCPath preference the task fails before it compiles anything.
		PalmOSToolingPlugin.getPlugin().getPreferenceStore().setValue("pilRCPath", "");
		BuildException none = assertThrows(BuildException.class,
				() -> ant("<pilrc rcpFile=\"app.rcp\" outputDir=\"res\"/>", TOOLS));
		assertTrue(none.getMessage().contains("no PilRC resource compiler"));
		PalmOSToolingPlugin.getPlugin().getPreferenceStore().setValue("pilRCPath", new File(TOOLS, "bin/pilrc").getPath());
		ant("<pilrc rcpFile=\"app.rcp\" outputDir=\"res\" includeDir=\"inc\"/>", TOOLS);
		// Each resource goes to its own NUL-terminated file in outputDir.
		assertEquals("3.0\0", read("res/tver0001.bin"));
		assertEquals("Golf\0", read("res/tSTR03e8.bin"));
		// Without outputDir the task fails.
		assertThrows(BuildException.class, () -> ant("<pilrc rcpFile=\"app.rcp\"/>", TOOLS));
	}

	@Test
	void jad2prcCommandLineFollowsTheOptions() throws Exception {
		File ive = recordingTools();
		ant("<jad2prc jadFile=\"Golf.jad\" outputFile=\"Golf.prc\" applicationName=\"Golf\" creatorId=\"GolF\""
				+ " startFiles=\"true\" VMOptions=\"-Xmx1m,,-Da=b\" stackSize=\"4096\" crop=\"\" scale=\"2\""
				+ " commandOption=\"go\" highResolution=\"true\" dbFlagHidden=\"true\" translate=\"true\""
				+ " compress=\"true\" midp=\"true\" library=\"true\" optionsDB=\"true\">"
				+ "<efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", ive);
		List args = args();
		String tmp = new File(System.getProperty("java.io.tmpdir")).getPath();
		// The expected order is the JAD, the jars, then -o, -n, -dbType appl, the creator, and the
		// start-file and version flags. Next comes the high-resolution VM option ahead of the
		// listed ones, with the empty entry between the two commas dropped, and then the other
		// flags. An empty crop gives a bare -crop while scale 2 gives -scale:2, and two files in
		// the temp folder end the list.
		assertEquals(Arrays.asList(new File(fDir, "Golf.jad").getPath(), fDir.getPath() + "/Golf.jar", "-o",
				new File(fDir, "Golf.prc").getPath(),
				"-n", "Golf", "-dbType", "appl", "-dbCreator", "GolF", "-startfiles", "-version", "2.1", "-vmOption",
				"-DLcduiHighResolution=true", "-vmOption", "-Xmx1m", "-vmOption", "-Da=b", "-cmd:go", "-stacksize",
				"4096", "-dbFlagHidden", "-crop", "-scale:2", "-translate", "-compress", "-midp", "-library",
				"-optionsDB", new File(tmp, "Tbmp07d2.bin").getPath(),
				new File(tmp, "Smrt03E8.bin").getPath()), args.subList(1, args.size()));
		// The first argument, skipped above, carries the JVM's file encoding.
		assertTrue(((String) args.get(0)).startsWith("-J-Dconsole.encoding="));
		// without start files the creator ID is dropped; no version without MIDlet-Version; no stack size 0
		write("Golf.jad", "MIDlet-Jar-URL: Golf.jar\n");
		ant("<jad2prc jadFile=\"Golf.jad\" outputFile=\"Golf.prc\" applicationName=\"Golf\" creatorId=\"GolF\">"
				+ "<efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", ive);
		args = args();
		assertTrue(args.contains("-nostartfiles"));
		assertFalse(args.contains("-dbCreator") || args.contains("-version") || args.contains("-stacksize")
				|| args.contains("-startfiles"));
	}

	@Test
	void splashAndHawkeyeFilesAreWrittenOnceAndReused() throws Exception {
		String tmp = System.getProperty("java.io.tmpdir");
		// Pointing java.io.tmpdir at the test folder makes the written files readable here;
		// finally restores it because the property is shared by the whole JVM.
		System.setProperty("java.io.tmpdir", new File(fDir, "tmp").getPath());
		try {
			new File(fDir, "tmp").mkdir();
			// A file that already exists is left alone, as its text staying "kept" shows.
			write("tmp/Smrt03E8.bin", "kept");
			ant("<jad2prc jadFile=\"Golf.jad\" outputFile=\"Golf.prc\" applicationName=\"Golf\" creatorId=\"GolF\">"
					+ "<efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", recordingTools());
			// This file did not exist yet, so the task writes its fixed bytes.
			assertArrayEquals(new byte[] { 0, 1, 0, 1, 0, 2, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0 },
					Files.readAllBytes(new File(fDir, "tmp/Tbmp07d2.bin").toPath()));
			assertEquals("kept", read("tmp/Smrt03E8.bin"));
		} finally {
			System.setProperty("java.io.tmpdir", tmp);
		}
	}

	@Test
	void tasksRefuseMissingValuesWithTheirMessages() throws Exception {
		File ive = recordingTools();
		// Each case leaves out one value, or gives only files of the wrong kind, and pairs the
		// build file with the expected message text.
		String[][] cases = {
				{ "<jad2prc applicationName=\"a\" outputFile=\"o.prc\" jadFile=\"Golf.jad\"><efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", "no creator ID" },
				{ "<jad2prc creatorId=\"abcd\" outputFile=\"o.prc\" jadFile=\"Golf.jad\"><efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", "no application name" },
				{ "<jad2prc creatorId=\"abcd\" applicationName=\"a\" jadFile=\"Golf.jad\"><efileset dir=\".\" includes=\"*.jar\"/></jad2prc>", "no valid output file" },
				{ "<jad2prc creatorId=\"abcd\" applicationName=\"a\" outputFile=\"o.prc\" jadFile=\"Golf.jad\"><efileset dir=\".\" includes=\"*.jxe\"/></jad2prc>", "no jar file" },
				{ "<jxe2prc creatorId=\"abcd\" applicationName=\"a\" outputFile=\"o.prc\"><efileset dir=\".\" includes=\"*.jar\"/></jxe2prc>", "no jxe file" },
				{ "<jxe2prc applicationName=\"a\" outputFile=\"o.prc\"><efileset dir=\".\" includes=\"*.jxe\"/></jxe2prc>", "no creator ID" } };
		for (String[] c : cases) {
			BuildException e = assertThrows(BuildException.class, () -> ant(c[0], ive));
			assertTrue(e.getMessage().contains(c[1]), e.getMessage());
		}
		// an options database needs no jar, and an upper-case .JAR counts as a jar
		ant("<jad2prc creatorId=\"abcd\" applicationName=\"a\" outputFile=\"o.prc\" jadFile=\"Golf.jad\" optionsDB=\"true\"/>", ive);
		write("Up.JAR", "x");
		ant("<jad2prc creatorId=\"abcd\" applicationName=\"a\" outputFile=\"o.prc\" jadFile=\"Golf.jad\"><efileset dir=\".\" includes=\"*.JAR\"/></jad2prc>", ive);
	}

	@Test
	void jxe2prcCommandLineListsEachJxeOnceWithItsFlags() throws Exception {
		// An upper-case .JXE in a subfolder, matched by the second pattern.
		write("more/Two.JXE", "two");
		ant("<jxe2prc outputFile=\"J.prc\" applicationName=\"J\" creatorId=\"GolJ\" midp=\"true\" library=\"true\""
				+ " compress=\"true\" translate=\"true\" optionsDB=\"true\" crop=\"1,2\" scale=\"\" commandOption=\"c\">"
				+ "<efileset dir=\".\" includes=\"**/*.jxe **/*.JXE\"/><efileset dir=\".\" includes=\"Golf.jxe\"/></jxe2prc>",
				recordingTools());
		List args = args();
		String dir = fDir.getPath();
		// Golf.jxe matches both filesets yet is listed once, and Two.JXE passes despite its
		// upper-case extension. No -dbType or start-file flags appear. crop 1,2 becomes -crop:1,2
		// and an empty scale gives a bare -scale, followed by the image and package flags.
		assertEquals(Arrays.asList(dir + "/Golf.jxe", dir + "/more/Two.JXE", "-o", new File(fDir, "J.prc").getPath(),
				"-n", "J", "-dbCreator", "GolJ", "-cmd:c", "-crop:1,2", "-scale", "-translate", "-compress", "-midp",
				"-library", "-optionsDB"), args.subList(1, args.size()));
	}
}
