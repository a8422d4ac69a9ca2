package com.ibm.weme.examples.golftracker.model;

import com.ibm.weme.examples.golftracker.IGolfHole;

import java.util.Vector;

/**
 * Class for tracking information about a golf course.
 */
public final class GolfCourse
{
  /**
   * Name of the location at which the golf course is located
   */
  private String locationName;

  /**
   * Name of the golf course
   */
  private String courseName;

  /**
   * List of holes at the golf course ordered by increasing
   * hole number
   */
  private Vector holes;

  /**
   * Create a golf course with the indicated names. After creating a
   * golf course, the individual golf holes should be added using
   * {@link #addHole(int, int, int, String) addHole(...)}.
   * @param locationName the name of the location at which the golf
   *        course is located.
   * @param courseName the name of the golf course
   */
  public GolfCourse(String locationName, String courseName)
  {
    this.locationName = locationName;
    this.courseName = courseName;
    this.holes = new Vector();
  }

  /**
   * @return the name of the location at which the course is located
   */
  public final String getLocationName()
  {
    return locationName;
  }

  /**
   * @return the name of the course
   */
  public final String getCourseName()
  {
    return courseName;
  }

  /**
   * Fetch the indexed hole from the course. The hole at index 0
   * is found by calling {@link #getFirstHoleNumber()}.
   * @param index an integer in the range <code>0 &lt;= index &lt;
   *        getHoleCount()</code>.
   * @return the indexed hole from the course
   */
  public final IGolfHole getHole(int index)
  {
    // The index is a position in the vector, not a hole number; on a course starting at hole 10,
    // index 0 is hole 10.
    return (IGolfHole)holes.elementAt(index);
  }

  /**
   * Add a hole to the golf course. Note that the hole number should
   * be one more than the previously added hole.
   */
  public final void addHole(int number, int yardage, int par, String mapFileName)
  {
    // Holes are only appended, so callers must add them in increasing number order. Each hole
    // keeps this course so it can check the first and last numbers.
    holes.addElement(new GolfHole(this, number, yardage, par, mapFileName));
  }

  /**
   * @return the total number of holes at the golf course
   */
  public final int getHoleCount()
  {
    return holes.size();
  }

  /**
   * @return the number of the first hole at the golf course
   */
  public final int getFirstHoleNumber()
  {
    // This reads the first element, so it needs at least one hole to have been added.
    IGolfHole hole = (IGolfHole)holes.elementAt(0);
    return hole.getNumber();
  }

  /**
   * @return the number of the last hole at the golf course
   */
  public final int getLastHoleNumber()
  {
    // This assumes the last hole appended has the highest number.
    IGolfHole hole = (IGolfHole)holes.elementAt(holes.size()-1);
    return hole.getNumber();
  }


}
