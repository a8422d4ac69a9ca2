package com.ibm.weme.examples.golftracker.lcdui;

import com.ibm.weme.examples.golftracker.Golf;
import com.ibm.weme.examples.golftracker.IGolfGame;
import com.ibm.weme.examples.golftracker.model.IGolfScoreTrackerConstants;

import java.util.Date;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Start View for displaying location, course and date to begin a new game.
 */
public final class StartView implements IView, CommandListener, ItemStateListener
{
  /**
   * Every widget field is created in buildForm during construction and set to null again in
   * cleanup, so the view must not receive events after cleanup.
   */
  private Form form;

  // reference back to the view manager object
  private IViewManager viewManager;

  // Command objects
  private Command start;
  private Command exit;

  // form widgets
  private DateField dateField;
  private ChoiceGroup coursesGroup;
  private ChoiceGroup locationsGroup;

  /**
  * Create a new StartView
  * @param viewManager The class responsible for changing the displayed view
  */
  public StartView(IViewManager viewManager)
  {
    this.viewManager = viewManager;
    buildForm();
  }
  
  /**
   * @return the view's form
   */
  public final Form getForm()
  {
    return form;
  }

  //---------------------------------------------------------------
  // implement CommandListener
  //---------------------------------------------------------------

  /**
   * Respond to command events
   */
  public final void commandAction(Command cmd, Displayable s)
  {
    // The commands are compared by identity, which works because the exact instances built in
    // buildForm are the ones added to the form.
    if(cmd == start)
    {
      start();
    }
    else if(cmd == exit)
    {
      exit();
    }
  }

  /**
   * Used to update the course list based on the location selection
   */
  public final void itemStateChanged(Item item)
  {
    // Only a location change needs work here; the course and date are read when the game starts.
    if(item == locationsGroup)
    {
      locationSelected();
    }
  }

  //---------------------------------------------------------------
  // private methods
  //---------------------------------------------------------------

  /**
   * Build form and add all menu items and commands.
   */
  private final void buildForm()
  {
    form = new Form(IGolfScoreTrackerConstants.NEW_GAME_COMMAND);

    // date widget
    dateField = new DateField(IGolfScoreTrackerConstants.DATE_LABEL+':', DateField.DATE);
    dateField.setDate(new Date());
    form.append(dateField);

    // location widget
    locationsGroup = new ChoiceGroup(IGolfScoreTrackerConstants.LOCATION_LABEL+':', Choice.POPUP);
    String[] locationNames = Golf.listLocationNames();
    for(int i=0; i<locationNames.length; i++)
    {
      locationsGroup.append(locationNames[i], null);
    }
    form.append(locationsGroup);

    // course widget
    coursesGroup = new ChoiceGroup(IGolfScoreTrackerConstants.COURSE_LABEL+':', Choice.POPUP);
    // This must run after the locations are appended, because it reads the selected location, and
    // after coursesGroup is created, because it fills that group.
    locationSelected(); // initialize the course list based on the location
    form.append(coursesGroup);

    // command objects
    start = new Command(IGolfScoreTrackerConstants.START_COMMAND, Command.SCREEN, 1);
    form.addCommand(start);
    exit = new Command(IGolfScoreTrackerConstants.EXIT_LABEL, Command.EXIT, 1);
    form.addCommand(exit);

    // set listener
    form.setCommandListener(this);
    form.setItemStateListener(this);
  }

  /**
  * Set courses available for the indicated location
  */
  private final void locationSelected()
  {
    // get the list of course names for the selected location
    String locationName = getLocation();
    String[] courses = Golf.listCourseNamesForLocationName(locationName);

    // add courses to course list 
    coursesGroup.deleteAll();
    for(int i=0; i<courses.length; i++)
    {
      coursesGroup.append(courses[i], null);
    }
  }
  
  /**
   * @return date selected for the new game
   */
  private final Date getDate()
  {
    return dateField.getDate();
  }

  /**
  * @return location name selected for the new game
  */
  private final String getLocation()
  {
    // This relies on the location list not being empty, since an empty popup has no selected index
    // to look up.
    int index = locationsGroup.getSelectedIndex();
    return locationsGroup.getString(index);
  }

  /**
  * @return course name selected for the new game
  */
  private final String getCourse()
  {
    int index = coursesGroup.getSelectedIndex();
    return coursesGroup.getString(index);
  }

  /**
  * Create a new game and move to the hole view
  */
  private final void start()
  {
    // The location, course and date are read from the widgets only at this point, so they reflect
    // the user's final choices.
    IGolfGame newGame = Golf.newGame(getLocation(), getCourse(), getDate());
    // The game is set before saveGame because saveGame takes no argument and works from what the
    // view manager holds.
    viewManager.setGame(newGame);
    viewManager.saveGame();
    viewManager.showView(1); // hole view
  }

  /**
   * Exit the application.
   */
  private final void exit()
  {
    viewManager.exitGame();
  }

  //---------------------------------------------------------------
  // implement IView
  //---------------------------------------------------------------
  /**
   * Cleanup up any objects that were created.
   */
  public final void cleanup()
  {
    // After this, commandAction or itemStateChanged would reach null fields, so the view is
    // finished for good.
    form = null;
    viewManager = null;
    start = null;
    exit = null;
    dateField = null;
    coursesGroup = null;
    locationsGroup = null;
  }
}
