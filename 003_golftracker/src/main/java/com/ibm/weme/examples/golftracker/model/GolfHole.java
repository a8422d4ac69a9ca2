package com.ibm.weme.examples.golftracker.model;

import com.ibm.weme.examples.golftracker.IGolfHole;

/**
 * Class for storing information about a single hole at a golf course.
 * This includes the yardage and par for the hole, as well as a filename
 * where the map of the hole can be found.
 */
public final class GolfHole implements IGolfHole
{
  /**
   * The golf course containing the hole
   */
  private GolfCourse course;

  /**
   * The number of this golf hole
   */
  private int number;
  
  /**
   * The distance in yards from the tee to the hole
   */
  private int yardage;
  
  /**
   * The standard number of strokes required to complete the hole,
   * as rated by golfers
   */
  private int par;
  
  /**
   * The name of the file containing a map of the hole
   */
  private String mapFileName;
  
  /**
   * The number of strokes taken to complete this hole, initially 0.
   */
  private int score;

  /**
   * Create a golf hole.
   * @param course the golf course containing the hole
   * @param number the number of the hole
   * @param yardage distance in yards from the tee to the hole
   * @param par the standard number of strokes required to
   *        complete the hole as rated by golfers.
   * @param mapFileName the name of the file containing a map for the
   *        golf hole.
   */
  public GolfHole(GolfCourse course, int number, int yardage, int par, String mapFileName)
  {
    // The course reference is what hasNext and hasPrevious use to find the first and last hole
    // numbers.
    this.course = course;
    this.number = number;
    this.yardage = yardage;
    this.par = par;
    this.mapFileName = mapFileName;
  }

  /**
   * @return the number of the hole
   */
  public final int getNumber()
  {
    return number;
  }

  /**
   * @return true if this hole is not the last hole at the course
   */
  public final boolean hasNext()
  {
    // This compares hole numbers, not positions. On holes 1 to 18, hole 18 returns false.
    if(number < course.getLastHoleNumber())
    {
      return true;
    }
    return false;
  }

  /**
   * @return true if this hole is not the first hole at the course
   */
  public final boolean hasPrevious()
  {
    if(number > course.getFirstHoleNumber())
    {
      return true;
    }
    return false;
  }

  /**
   * @return the standard number of strokes (par) for the hole
   */
  public final int getPar()
  {
    return par;
  }

  /**
   * @return the distance in yards from the tee to the hole
   */
  public final int getYardage()
  {
    return yardage;
  }

  /**
   * @return the number of strokes taken to complete the hole.
   *         If no score has been recorded, 0 is returned.
   */
  public final int getScore()
  {
    return score;
  }

  /**
   * @return the number of strokes above or below the standard
   * number of strokes (par). A positive value means we needed
   * more strokes than par to make it into the hole, and a 
   * negative value means we needed fewer strokes than par.
   */
  public final int getRelativeScore()
  {
    // For example, par 4 with 6 strokes gives +2. An unscored hole gives -par, so callers filter
    // with hasScore.
    return score - par;
  }

  /**
   * @param score the number of strokes taken to complete the hole.
   */
  public final void setScore(int score)
  {
    // Setting 0, or any value not above 0, marks the hole as unscored again.
    this.score = score;
  }

  /**
   * @return true if a score has been set for this golf hole
   */
  public final boolean hasScore()
  {
    // A score of 0, which is the field's initial value, means no score. Negative values also count
    // as unscored.
    if(score > 0) 
    {
      return true;
    }
    return false;
  }

  /**
   * @return the name of the file containing the hole map
   */
  public final String getMapFileName()
  {
    return mapFileName;
  }
}
