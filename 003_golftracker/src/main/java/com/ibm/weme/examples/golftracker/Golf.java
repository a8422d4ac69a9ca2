package com.ibm.weme.examples.golftracker;

import com.ibm.weme.examples.golftracker.model.GolfCourse;
import com.ibm.weme.examples.golftracker.model.GolfGame;

import java.io.IOException;
import java.util.Date;

/**
 * The factory for a golf game.
 */
public abstract class Golf {

	private static final String[] CLUB_NAMES = { "Spoon North", "Fork South" }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Row i lists the courses of CLUB_NAMES[i], so the two arrays must stay in the same order and
	 * length. Adding a location means adding a row at the matching index.
	 */
	private static final String[][] COURSE_NAMES = { {"Full 18", "Front 9", "Back 9"}, {"Executive 9"} }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * List the names of available golf locations.
	 * 
	 * @return String[] An array of names.
	 */
	public static String[] listLocationNames() {
		// Returns the shared static array itself, so a caller that writes into it changes the list
		// for every later caller.
		return CLUB_NAMES;
	}

	/**
	 * List the names of available golf courses for a location.
	 * 
	 * @param locationName The name of the location.
	 * @return String[] An array of names.
	 */
	public static String[] listCourseNamesForLocationName(String locationName) {
		for (int i = 0; i < CLUB_NAMES.length; i++) {
			if (CLUB_NAMES[i].equals(locationName)) {
				return COURSE_NAMES[i];
			}
		}
		// Also reached for a null locationName, since equals(null) is false.
		return null;
	}

	/**
	 * Create a new golf game.
	 * 
	 * @param locationName The name of the location.
	 * @param courseName The name of the course.
	 * @param date The date of play.
	 * @return IGolfGame The game.
	 */
	public static IGolfGame newGame(String locationName, String courseName, Date date) {
		return new GolfGame(locationName, courseName, date);
	}

	/**
	 * Create a new golf game based on data that is encoded as an array of bytes.
	 * 
	 * @param storage The game's data.
	 * @return IGolfGame The game.
	 * @throws IOException
	 */
	public static IGolfGame newGame(byte[] storage) throws IOException {
		return new GolfGame(storage);
	}

	/**
	 * Get a course.
	 * 
	 * @param locationName The name of the location.
	 * @param courseName The name of the course.
	 * @return GolfCourse The course.
	 */
	public static GolfCourse getCourse(String locationName, String courseName) {
		// These literals must match CLUB_NAMES and COURSE_NAMES exactly. A name listed there but
		// not handled here gives a null course. An unknown pair also gives null.
		if ("Spoon North".equals(locationName)) { //$NON-NLS-1$
			if ("Full 18".equals(courseName)) { //$NON-NLS-1$
				return createA1();
			} else if ("Front 9".equals(courseName)) { //$NON-NLS-1$
				return createA2();
			} else if ("Back 9".equals(courseName)) { //$NON-NLS-1$
				return createA3();
			}
		} else if ("Fork South".equals(locationName)) { //$NON-NLS-1$
			if ("Executive 9".equals(courseName)) { //$NON-NLS-1$
				return createB1();
			}
		}
		return null;
	}

	/**
	 * Nine par-3 holes, so par is 27.
	 */
	private static GolfCourse createB1() {
		GolfCourse course = new GolfCourse("Fork South", "Executive 9"); //$NON-NLS-1$ //$NON-NLS-2$
		// Map names are resource names that MapView loads relative to GolfTrackerImages.
		course.addHole(1, 120, 3, "4SS.png"); //$NON-NLS-1$
		course.addHole(2, 155, 3, "4L.png"); //$NON-NLS-1$
		course.addHole(3, 175, 3, "4SW.png"); //$NON-NLS-1$
		course.addHole(4, 115, 3, "4R.png"); //$NON-NLS-1$
		course.addHole(5, 125, 3, "4LS.png"); //$NON-NLS-1$
		course.addHole(6, 180, 3, "4S.png"); //$NON-NLS-1$
		course.addHole(7, 140, 3, "4RW.png"); //$NON-NLS-1$
		course.addHole(8, 120, 3, "4L.png"); //$NON-NLS-1$
		course.addHole(9, 165, 3, "4S.png"); //$NON-NLS-1$
		return course;
	}

	/**
	 * Holes are numbered 10 to 18, so hole numbers do not always start at 1. Par is
	 * 4+3+5+4+4+5+3+4+4 = 36.
	 */
	private static GolfCourse createA3() {
		GolfCourse course = new GolfCourse("Spoon North", "Back 9");
		course.addHole(10, 340, 4, "4S.png");
		course.addHole(11, 155, 3, "4LW.png");
		course.addHole(12, 505, 5, "4R.png");
		course.addHole(13, 355, 4, "4SS.png");
		course.addHole(14, 325, 4, "4LW.png");
		course.addHole(15, 610, 5, "4S.png");
		course.addHole(16, 140, 3, "4RS.png");
		course.addHole(17, 320, 4, "4L.png");
		course.addHole(18, 365, 4, "4RW.png");
		return course;
	}

	/**
	 * Par is 4+4+3+4+5+3+4+4+5 = 36.
	 */
	private static GolfCourse createA2() {
		GolfCourse course = new GolfCourse("Spoon North", "Front 9");
		course.addHole(1, 350, 4, "4LS.png");
		course.addHole(2, 390, 4, "4R.png");
		course.addHole(3, 210, 3, "4LW.png");
		course.addHole(4, 345, 4, "4R.png");
		course.addHole(5, 550, 5, "4SS.png");
		course.addHole(6, 170, 3, "4L.png");
		course.addHole(7, 330, 4, "4RW.png");
		course.addHole(8, 410, 4, "4S.png");
		course.addHole(9, 575, 5, "4LS.png");
		return course;
	}

	/**
	 * Holes 1-9 repeat createA2 and holes 10-18 repeat createA3, for par 72. A change to either
	 * must be made here as well.
	 */
	private static GolfCourse createA1() {
		GolfCourse course = new GolfCourse("Spoon North", "Full 18");
		course.addHole(1, 350, 4, "4LS.png");
		course.addHole(2, 390, 4, "4R.png");
		course.addHole(3, 210, 3, "4LW.png");
		course.addHole(4, 345, 4, "4R.png");
		course.addHole(5, 550, 5, "4SS.png");
		course.addHole(6, 170, 3, "4L.png");
		course.addHole(7, 330, 4, "4RW.png");
		course.addHole(8, 410, 4, "4S.png");
		course.addHole(9, 575, 5, "4LS.png");
		course.addHole(10, 340, 4, "4S.png");
		course.addHole(11, 155, 3, "4LW.png");
		course.addHole(12, 505, 5, "4R.png");
		course.addHole(13, 355, 4, "4SS.png");
		course.addHole(14, 325, 4, "4LW.png");
		course.addHole(15, 610, 5, "4S.png");
		course.addHole(16, 140, 3, "4RS.png");
		course.addHole(17, 320, 4, "4L.png");
		course.addHole(18, 365, 4, "4RW.png");
		return course;
	}

}
