/*
 * Shows the map picture of the current hole, titled with the hole number and labelled with its
 * yardage and par. Like the hole view, getForm reads the game's current hole from the manager on
 * every display, so moving to another hole and reshowing view 2 redraws the map. Commands switch
 * to the scoring view (index 1), step the game's current hole, return to the start view (index 0)
 * or exit through the manager.
 */
package com.ibm.weme.examples.golftracker.lcdui;

import com.ibm.weme.examples.golftracker.IGolfGame;
import com.ibm.weme.examples.golftracker.IGolfHole;
import com.ibm.weme.examples.golftracker.model.IGolfScoreTrackerConstants;
import com.ibm.weme.examples.golftracker.resources.GolfTrackerImages;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

/**
 * The map view.
 */
public final class MapView implements IView, CommandListener {

	private Form form;
	private ImageItem map;

	private IViewManager viewManager;

	private Command score;
	private Command previous;
	private Command next;
	private Command newGame;
	private Command exit;

	/**
	 * Filled in by getForm and used by previous and next, so those commands need the form to have
	 * been shown first.
	 */
	private IGolfGame game;
	private IGolfHole hole;

	/**
	 * Create the view.
	 * 
	 * @param manager The IViewManager.
	 */
	public MapView(IViewManager manager) {
		viewManager = manager;
		buildForm();
	}

	/* (non-Javadoc)
	 * @see IView.getForm
	 */
	public final Form getForm() {
		game = viewManager.getGame();
		hole = game.getCurrentHole();
		StringBuffer sb = new StringBuffer(32);
		sb.append(IGolfScoreTrackerConstants.HOLE_LABEL);
		sb.append(' ');
		sb.append(hole.getNumber());
		form.setTitle(sb.toString());

		// Produces a label of the form "<yards> <yards text>, <par text> <par>", for example "350
		// yds, Par 4".
		sb = new StringBuffer(16);
		sb.append(hole.getYardage());
		sb.append(' ');
		sb.append(IGolfScoreTrackerConstants.YARDS_STRING);
		sb.append(',');
		sb.append(' ');
		sb.append(IGolfScoreTrackerConstants.PAR_STRING);
		sb.append(' ');
		sb.append(hole.getPar());
		map.setLabel(sb.toString());

		// Stays null when the hole has no map name or loading fails, so the image item falls back
		// to its alternate text.
		Image image = null;
		
		try {
			String mapFileName = hole.getMapFileName();
			if (mapFileName != null) {
				// Class.getResourceAsStream resolves a name without a leading slash relative to
				// the package of GolfTrackerImages, so names such as "4S.png" are looked up next
				// to that class.
				InputStream is = new GolfTrackerImages().getClass().getResourceAsStream(mapFileName);
				try {
					image = Image.createImage(is);
				} finally {
					// Closing in finally releases the stream whether or not image creation throws.
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			/*ignore*/
			image = null;
		}
		
		map.setImage(image);
		map.setAltText(IGolfScoreTrackerConstants.NO_MAP_AVAILABLE);

		return form;
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener.commandAction
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c == previous) {
			previous();
		} else if (c == score) {
			score();
		} else if (c == next) {
			next();
		} else if (c == newGame) {
			newGame();
		} else if (c == exit) {
			exit();
		}
	}

	/* (non-Javadoc)
	 * @see IView.cleanup
	 */
	public final void cleanup() {
		map = null;
		hole = null;
		game = null;
		form = null;
		viewManager = null;
		score = null;
		previous = null;
		next = null;
		newGame = null;
	}

	private final void buildForm() {
		form = new Form(IGolfScoreTrackerConstants.MAP_LABEL);

		// Created with no label or image; getForm supplies both each time the view is shown.
		map = new ImageItem(
			null,									/* label */
			null,									/* image */
			ImageItem.LAYOUT_NEWLINE_BEFORE |
			ImageItem.LAYOUT_CENTER,
			IGolfScoreTrackerConstants.NO_MAP_AVAILABLE
		);  
		form.append(map);

		previous = new Command(
			IGolfScoreTrackerConstants.PREVIOUS_COMMAND, 
			Command.SCREEN,
			1									/* priority */
		);  	    	      
		form.addCommand(previous);
		
		score = new Command(
			IGolfScoreTrackerConstants.SCORE_COMMAND, 
			Command.SCREEN,
			1									/* priority */
		);  	    	      
		form.addCommand(score);
		
		next = new Command(
			IGolfScoreTrackerConstants.NEXT_COMMAND, 
			Command.SCREEN,
			1									/* priority */
		);  	    	      
		form.addCommand(next);

		newGame = new Command(
			IGolfScoreTrackerConstants.NEW_GAME_COMMAND,
			Command.ITEM,
			2									/* priority */
		);
		form.addCommand(newGame);

		exit = new Command(
			IGolfScoreTrackerConstants.EXIT_LABEL, 
			Command.EXIT, 
			3									/* priority */
		);
		form.addCommand(exit);

		form.setCommandListener(this);
	}

	/**
	 * Shows the hole view, which refreshes from the manager's same game and current hole, so
	 * switching does not reload or reset the game.
	 */
	private final void score() {
		// Use the already loaded game!
		viewManager.showView(1);
	}

	/**
	 * Unlike the hole view, stepping here reshows view 2, so the player stays on maps while moving
	 * between holes.
	 */
	private final void previous() {
		game.previousHole();
		viewManager.showView(2);
	}

	private final void next() {
		game.nextHole();
		viewManager.showView(2);
	}

	private final void newGame() {
		viewManager.showView(0);
	}

	private final void exit() {
		viewManager.exitGame();
	}

}
