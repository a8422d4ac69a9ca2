package com.ibm.weme.examples.golftracker.model;

import com.ibm.weme.examples.golftracker.resources.GolfTrackerMessages;

/**
 * Interface to hold constants for use in the user interface.  The 
 * main reason for using an interface is to allow the use of implicit
 * static and final fields.
 */
public interface IGolfScoreTrackerConstants
{
  /**
   * String for displaying of a hole's score relative to the
   * score rated as "par" when the relative score is even (no
   * plus or minus).
   */
  public final static String SCORE_EVEN = 
    GolfTrackerMessages.getString("IGolfScoreTracker.even_1"); 
  
  /**
   * Words to display "hole" when there is 1 hole that has
   * been played.
   */
  public final static String SINGULAR_HOLES_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.hole_2"); 
  
  /**
   * Words to display "hole" when multiple holes have been
   * played.
   */
  public final static String PLURAL_HOLES_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.holes_3"); 
  
  /**
   * Words to identify the number of "Holes Played" in the 
   * score summary display.
   */
  public final static String PLAYED_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Holes_Played_4"); 

  /**
   * Text to display in place of the total score and
   * projection when no holes have been completed for the round.
   */
  public final static String NO_HOLES_COMPLETED = 
    GolfTrackerMessages.getString("IGolfScoreTracker.none_5");
  
  /**
   * Words to display before the projected score.
   */
  public final static String PROJECTION_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Projection_6"); 
  
  /**
   * Words to display before the total score so far for the round.
   */
  public final static String TOTAL_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Total_7"); 
  
  /**
   * Command to begin a new round of golf.
   */
  public final static String NEW_GAME_COMMAND = 
    GolfTrackerMessages.getString("IGolfScoreTracker.New_Game_8"); 
  
  /**
   * Command label to the next action window.
   */
  public final static String NEXT_COMMAND = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Next_9"); 
  
  /**
   * Command label to enter the map view from the score tab
   * in the hole view.
   */
  public final static String MAP_COMMAND = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Map_10"); 
  
  /**
   * Command label to the previous action window.
   */
  public final static String PREVIOUS_COMMAND = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Previous_11"); 
  
  /**
   * Label on screen to describe the score of the current hole.
   */
  public final static String SCORE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Score_12"); 
  
  /**
   * Label on screen to describe the yardage of the current hole.
   */
  public final static String YARDAGE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Yardage_13"); 
  
  /**
   * Parenthetical word to group with the yardage of the hole.
   */
  public final static String YARDS_STRING = 
    GolfTrackerMessages.getString("IGolfScoreTracker.yards_14"); 
  
  /**
   * Label on screen to describe the par of the current hole.
   */
  public final static String PAR_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Par_15"); 
  
  /**
   * Parenthetical word to group with the par of the hole.
   */
  public final static String PAR_STRING = 
    GolfTrackerMessages.getString("IGolfScoreTracker.par_16"); 
  
  /**
   * Label showing that the score was twice above the par for
   * the hole.
   */
  public final static String SCORE_DOUBLE_BOGEY_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Double_bogey_17"); 
  
  /**
   * Label showing that the score was one above the par for
   * the hole.
   */
  public final static String SCORE_BOGEY_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Bogey_18"); 
  
  /**
   * Label showing that the score was equal to the par for
   * the hole.
   */
  public final static String SCORE_PAR_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Par_19"); 

  /**
   * Label showing that the score was one below the par for
   * the hole.
   */
  public final static String SCORE_BIRDIE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Birdie_20"); 
  
  /**
   * Label showing that the score was twice below par for
   * the hole.
   */
  public final static String SCORE_EAGLE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Eagle_21"); 
  
  /**
   * Label to display when no score has been given for the hole.
   */
  public final static String SCORE_NONE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.none_22"); 
  
  /**
   * Label to show before the hole number.
   */
  public final static String HOLE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Hole_23"); 
  
  /**
   * Text displayed when no content is loaded for 
   * the hole map.
   */
  public final static String NO_MAP_AVAILABLE = 
    GolfTrackerMessages.getString("IGolfScoreTracker.No_map_available_24"); 
  
  /**
   * Command to enter the score and advance the current hole
   * marker.
   */
  public final static String SCORE_COMMAND = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Score_25"); 
  
  /**
   * Tab to display the current hole's map.
   */
  public final static String MAP_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Map_26"); 
  
  /**
   * Command to start entering score information.
   */
  public final static String START_COMMAND = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Start_27"); 
  
  /**
   * Label to display before the course name.
   */
  public final static String COURSE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Course_28"); 
  
  /**
   * Label to display before the location name.
   */
  public final static String LOCATION_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Location_29"); 
  
  /**
   * Label to display before the date.
   */
  public final static String DATE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Date_30"); 
  
  /**
   * Label to display before the file name from the score view.
   */
  public final static String FILE_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.File_31"); 
  
  /**
   * Label for the menu option to exit the application.
   */
  public final static String EXIT_LABEL = 
    GolfTrackerMessages.getString("IGolfScoreTracker.Exit_32"); 
  
}
