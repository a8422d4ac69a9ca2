package com.ibm.weme.examples.golftracker.model;

import com.ibm.weme.examples.golftracker.Golf;
import com.ibm.weme.examples.golftracker.IGolfGame;
import com.ibm.weme.examples.golftracker.IGolfHole;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Class to manage score tracking.
 */
public final class GolfGame implements IGolfGame
{
  /**
   * Index (in the vector held by {@link #course the course})
   * of the hole currently active for score or map display.
   */
  private int currentHoleIndex;

  /**
   * The date used for the golf round
   */
  private Date date;

  /**
   * Course information class for which a score is maintained
   */
  private GolfCourse course;

  /**
   * Creates and initializes a new GolfGame object for the given course.
   * @param locationName name of the location at which this golf game 
   *        is played
   * @param courseName name of the golf course at which this golf game
   *        is being played
   * @param date the date at which this golf game takes place
   */
  public GolfGame(String locationName, String courseName, Date date)
  {
    // Scores are stored in the hole objects of this course rather than in the game.
    this.course = Golf.getCourse(locationName, courseName);
    this.date = date;
    this.currentHoleIndex = 0;
  }

  /**
   * Creates a GolfGame object from an array of bytes obtained
   * by calling {@link #getStorage()}.
   */
  public GolfGame(byte[] saved)
   throws IOException
  {
    // set local variable values
    readStorage(saved);
  }

  /**
   * @return the current hole
   */
  public final IGolfHole getCurrentHole()
  {
    return course.getHole(currentHoleIndex);
  }

  /**
   * Move to the next hole, if it exists.
   */
  public final IGolfHole nextHole()
  {
    IGolfHole currentHole = getCurrentHole();
    if(currentHole.hasNext())
    {
      // The index moves by one while hasNext compares hole numbers, so the two agree only when
      // holes are numbered consecutively. At the last hole the same hole is returned and the index
      // is unchanged.
      currentHoleIndex++;
      return getCurrentHole();
    }
    else
    {
      return currentHole;
    }
  }

  /**
   * Move to the previous hole, if it exists.
   */
  public final IGolfHole previousHole()
  {
    IGolfHole currentHole = getCurrentHole();
    if(currentHole.hasPrevious())
    {
      currentHoleIndex--;
      return getCurrentHole();
    }
    else
    {
      return currentHole;
    }
  }

  /**
   * @return the number of holes played in this round of golf
   */
  public final int getHolesPlayed()
  {
    int holesPlayed = 0;
    // Holes are counted in any order, so a skipped hole in the middle does not reduce the count.
    for(int i=0; i<course.getHoleCount(); i++)
    {
      IGolfHole hole = course.getHole(i);
      if(hole.hasScore())
      {
        holesPlayed++;
      }
    }
    return holesPlayed;
  }

  /**
   * Calculate a projected score for the round. The calculation is
   * based on current performance.
   */
  public final int getProjectedRelativeScore()
  {
    int currentRelativeScore = getTotalRelativeScore();
    int playedHoleCount = getHolesPlayed();
    int totalHoleCount = course.getHoleCount();
    // Scales the relative score by total holes over played holes, moving half the divisor away
    // from zero to round, since the division truncates toward zero. For example, +3 after 4 of 18
    // holes gives (54 + 2) / 4 = 14 and -1 after 3 of 18 gives (-18 - 1) / 3 = -6. At least one
    // hole must be scored, because the played count is the divisor.
    int scaled = currentRelativeScore*totalHoleCount;
    int half = scaled < 0 ? -(playedHoleCount/2) : playedHoleCount/2;
    return (scaled + half)/playedHoleCount;
  }

  /**
   * Calculate a projected final total score for the round. The calculation
   * is based on current performance.
   */
  public final int getProjectedTotalScore()
  {
    return getProjectedRelativeScore() + getTotalPar();
  }

  /**
   * @return the total par of all holes at the course
   */
  public final int getTotalPar()
  {
    int total = 0;
    for(int i=0; i<course.getHoleCount(); i++)
    {
      IGolfHole hole = course.getHole(i);
      total += hole.getPar();
    }
    return total;
  }

  /**
   * @return the total score of the played holes
   */
  public final int getTotalScore()
  {
    int total = 0;
    for(int i=0; i<course.getHoleCount(); i++)
    {
      IGolfHole hole = course.getHole(i);
      // Unscored holes hold 0, so they add nothing and need no check.
      total += hole.getScore();
    }
    return total;
  }

  /**
   * @return the total relative score of the played holes
   */
  public final int getTotalRelativeScore()
  {
    int total = 0;
    for(int i=0; i<course.getHoleCount(); i++)
    {
      IGolfHole hole = course.getHole(i);
      // The check is needed here because an unscored par 4 hole would add 0 - 4 = -4.
      if(hole.hasScore())
      {
        total += hole.getRelativeScore();
      }
    }
    return total;
  }

  /**
   * Create a serialized form of this object.
   */
  public final byte[] getStorage()
    throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    // Output the date, location name, and course name
    dos.writeLong(date.getTime());
    dos.writeUTF(course.getLocationName());
    dos.writeUTF(course.getCourseName());

    // Output the index of the current hole
    dos.writeInt(currentHoleIndex);

    // Output the scores of all the holes
    for(int i=0; i<course.getHoleCount(); i++)
    {
      IGolfHole hole = course.getHole(i);
      dos.writeInt(hole.getScore());
    }

    // Return the stored object
    return baos.toByteArray();
  }

  /**
   * Restore this object based on the saved byte array
   */
  private final void readStorage(byte[] saved)
   throws IOException
  {
    // set up streams to read in the saved data
    ByteArrayInputStream bais = new ByteArrayInputStream(saved);
    DataInputStream dis = new DataInputStream(bais);

    // read in and recreate the date, location name, and course name
    this.date = new Date(dis.readLong());
    String locationName = dis.readUTF();
    String courseName = dis.readUTF();
    // The hole count is not saved, so the number of scores read is taken from the course found by
    // these names.
    this.course = Golf.getCourse(locationName, courseName);

    // read in the index (within the Vector) of the current hole
    this.currentHoleIndex = dis.readInt();

    // read in the scores of all the holes
    for(int i=0; i<course.getHoleCount(); i++)
    {
      IGolfHole hole = course.getHole(i);
      // A stored 0 brings the hole back as unscored.
      hole.setScore(dis.readInt());
    }
  }
}
