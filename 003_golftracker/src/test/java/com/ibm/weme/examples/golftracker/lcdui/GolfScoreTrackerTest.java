/*
 * Runs the Golf Score Tracker MIDlet end to end inside headless MicroEmulator and checks its forms
 * item by item. startMidlet launches the MIDlet, select and command act as a user would by calling
 * the form's own item-state and command listeners, reached by reflection, and waitFor polls the
 * display until the next form is current. The saved game lives in file RMS under user.home, so it
 * is removed before each test. savedGameResumesOnHoleView relies on a second launch finding it.
 */
package com.ibm.weme.examples.golftracker.lcdui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The start, hole and map views and the saved game: the MIDlet runs inside
 * MicroEmulator (headless, file RMS under the test's user.home) and its views
 * are driven through their own listeners.
 */
class GolfScoreTrackerTest {

	@BeforeEach
	void removeSavedGame() {
		// Removing this folder drops any game saved by an earlier test, so startMidlet lands on
		// the New Game form rather than on a resumed hole.
		delete(new File(System.getProperty("user.home"), ".microemulator"));
	}

	@Test
	void startViewListsLocationsAndCoursesAndStarts() throws Exception {
		Form start = startMidlet("New Game");
		assertTrue(start.get(0) instanceof DateField);
		assertNotNull(((DateField) start.get(0)).getDate());
		ChoiceGroup locations = (ChoiceGroup) start.get(1);
		ChoiceGroup courses = (ChoiceGroup) start.get(2);
		assertEquals("Spoon North", locations.getString(0));
		assertEquals(3, courses.size());
		// Choosing the second location narrows the course list to that location's one course,
		// through the form's listener.
		select(start, locations, 1);
		assertEquals(1, courses.size());
		assertEquals("Executive 9", courses.getString(0));
		assertEquals("[Start, Exit]", commandNames(start).toString());
		Form hole = command(start, "Start", "Hole 1");
		// The hole form shows par at item 0 and yards at item 1.
		assertEquals("3", ((StringItem) hole.get(0)).getText());
		assertEquals("120", ((StringItem) hole.get(1)).getText());
	}

	@Test
	void holeViewScoresAndTotals() throws Exception {
		Form hole = startExecutiveNine();
		ChoiceGroup scores = (ChoiceGroup) hole.get(2);
		// Index 0 is "none" and any other index k means par + k - 3 strokes. Items 3, 4 and 5 hold
		// holes played, the total so far and the projected total, the last two with the score
		// relative to par.
		assertEquals(13, scores.size());
		assertEquals("none", scores.getString(0));
		assertEquals("Eagle", scores.getString(1));
		assertEquals("Birdie", scores.getString(2));
		assertEquals("Par", scores.getString(3));
		assertEquals("Bogey", scores.getString(4));
		assertEquals("none", ((StringItem) hole.get(3)).getText());
		select(hole, scores, 2);
		assertEquals("1", ((StringItem) hole.get(3)).getText());
		// A birdie on a par 3 is 2 strokes, -1; projecting -1 a hole over nine par 3s gives -9 on
		// 27, so 18.
		assertEquals("2 (-1)", ((StringItem) hole.get(4)).getText());
		assertEquals("18 (-9)", ((StringItem) hole.get(5)).getText());
		hole = command(hole, "Next", "Hole 2");
		assertEquals("155", ((StringItem) hole.get(1)).getText());
		select(hole, (ChoiceGroup) hole.get(2), 4);
		// A bogey of 4 after the birdie of 2 makes 6 on a par of 6, so both totals read even.
		assertEquals("6 (even)", ((StringItem) hole.get(4)).getText());
		assertEquals("27 (even)", ((StringItem) hole.get(5)).getText());
		hole = command(hole, "Previous", "Hole 1");
		assertEquals(2, ((ChoiceGroup) hole.get(2)).getSelectedIndex());
		// New Game leaves the round and must show the start form again.
		command(hole, "New Game", "New Game");
	}

	@Test
	void mapViewShowsHoleAndNavigates() throws Exception {
		Form map = command(startExecutiveNine(), "Map", "Hole 1");
		ImageItem image = (ImageItem) map.get(0);
		assertEquals("120 yards, par 3", image.getLabel());
		assertNotNull(image.getImage());
		map = command(map, "Next", "Hole 2");
		assertEquals("155 yards, par 3", ((ImageItem) map.get(0)).getLabel());
		Form hole = command(map, "Score", "Hole 2");
		assertEquals("155", ((StringItem) hole.get(1)).getText());
	}

	@Test
	void savedGameResumesOnHoleView() throws Exception {
		Form hole = startExecutiveNine();
		select(hole, (ChoiceGroup) hole.get(2), 3);
		hole = command(hole, "Next", "Hole 2");
		select(hole, (ChoiceGroup) hole.get(2), 5);
		// the current hole is saved with the next score
		Form resumed = startMidlet("Hole 2");
		assertEquals(5, ((ChoiceGroup) resumed.get(2)).getSelectedIndex());
		assertEquals("2", ((StringItem) resumed.get(3)).getText());
		assertEquals("8 (+2)", ((StringItem) resumed.get(4)).getText());
	}

	private Form startExecutiveNine() throws Exception {
		Form start = startMidlet("New Game");
		select(start, (ChoiceGroup) start.get(1), 1);
		return command(start, "Start", "Hole 1");
	}

	private static Form startMidlet(String title) throws Exception {
		// File RMS keeps the record on disk between launches, and the MIDlet class is loaded
		// through the system class loader.
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system",
				GolfScoreTracker.class.getName() });
		return waitFor(title, null, null);
	}

	private static Display display() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	/** Waits until the display shows a form with the title, other than the form before it under its old title. */
	private static Form waitFor(String title, Form before, String oldTitle) throws InterruptedException {
		// 200 polls 20 ms apart allow about four seconds.
		for (int i = 0; i < 200; i++) {
			Displayable d = display().getCurrent();
			// The same form object counts only if its title changed, as the hole form does from
			// Hole 1 to Hole 2. With an unchanged title, as when Map on Hole 1 shows Hole 1, only
			// a different form counts.
			if (d instanceof Form && title.equals(d.getTitle()) && (d != before || !title.equals(oldTitle))) {
				return (Form) d;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no form titled " + title + ", shown: " + display().getCurrent().getTitle());
	}

	private static Form command(Form form, String label, String nextTitle) throws Exception {
		// Displayable's command list and listener are read through reflection with setAccessible.
		Vector commands = (Vector) invoke(form, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label)) {
				String oldTitle = form.getTitle();
				((CommandListener) invoke(form, "getCommandListener")).commandAction(c, form);
				return waitFor(nextTitle, form, oldTitle);
			}
		}
		throw new AssertionError("no command " + label + " in " + commandNames(form));
	}

	private static Vector commandNames(Form form) throws Exception {
		Vector commands = (Vector) invoke(form, "getCommands");
		Vector names = new Vector();
		for (int i = 0; i < commands.size(); i++) {
			names.addElement(((Command) commands.elementAt(i)).getLabel());
		}
		return names;
	}

	/** Selects as a user would: the choice, then the form's item listener. */
	private static void select(Form form, ChoiceGroup group, int index) throws Exception {
		// Under MIDP, setting a selection in code does not call the item listener, so the listener
		// kept in Form is called directly.
		group.setSelectedIndex(index, true);
		Field f = Form.class.getDeclaredField("itemStateListener");
		f.setAccessible(true);
		((ItemStateListener) f.get(form)).itemStateChanged((Item) group);
	}

	private static Object invoke(Object target, String name) throws Exception {
		Method m = Displayable.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}

	private static void delete(File f) {
		// listFiles gives null for a plain or missing file; children are deleted first because a
		// folder that still holds files cannot be deleted.
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}
}
