/*
 * Shows one hole of the current game: its par, yardage, a popup for picking the stroke count, and
 * running totals with a projection. Each time the manager shows view 1, getForm rereads the game
 * and current hole from the manager and refills every item, so the form always reflects the model.
 * Picking a score writes it to the hole, recomputes the totals and asks the manager to save the
 * game. Navigation commands move the game's current hole and then show view 1 or another view
 * index, which triggers the next refresh.
 */
package com.ibm.weme.examples.golftracker.lcdui;

import com.ibm.weme.examples.golftracker.IGolfGame;
import com.ibm.weme.examples.golftracker.IGolfHole;
import com.ibm.weme.examples.golftracker.model.IGolfScoreTrackerConstants;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

/**
 * The hole view.
 */
public final class HoleView
	implements IView, CommandListener, ItemStateListener {

	private Form form;
	private IViewManager viewManager;
	private StringItem par;
	private StringItem yardage;
	private ChoiceGroup scoresGroup;
	private StringItem total;
	private StringItem played;
	private StringItem projection;
	private Command previous;
	private Command next;
	private Command map;
	private Command newGame;
	private Command exit;

	/**
	 * Cached by getForm and used by the command and item handlers, which assume getForm has run at
	 * least once.
	 */
	private IGolfGame game;
	private IGolfHole hole;

	/**
	 * Create the view.
	 * 
	 * @param manager The IViewManager.
	 */
	public HoleView(IViewManager manager) {
		viewManager = manager;
		buildForm();
	}

	/* (non-Javadoc)
     * @see IView.getForm
     */
	public final Form getForm() {
		// The game is fetched on every display rather than kept from construction, because the
		// manager's game can be replaced between showings.
		game = viewManager.getGame();
		hole = game.getCurrentHole();
		form.setTitle(IGolfScoreTrackerConstants.HOLE_LABEL + ' ' + hole.getNumber());
		par.setText(Integer.toString(hole.getPar()));
		yardage.setText(Integer.toString(hole.getYardage()));
		// The popup is rebuilt for each hole because its labels depend on par. Index 0 is the
		// "none" entry and index i for i from 1 to 12 means i strokes, so the selected index
		// equals the score.
		scoresGroup.deleteAll();
		scoresGroup.append(IGolfScoreTrackerConstants.SCORE_NONE_LABEL, null);
		for (int i = 1; i <= 12; i++) {
			String scoreLabel = getScoreLabel(i, hole.getPar());
			scoresGroup.append(scoreLabel, null);
		}
		if (hole.hasScore()) {
			// Selecting index getScore() relies on the index-equals-strokes layout above; a stored
			// score of 5 selects the sixth entry. A change made here by the application does not
			// call itemStateChanged, so refreshing the form does not save the game.
			scoresGroup.setSelectedIndex(hole.getScore(), true);
		} else {
			scoresGroup.setSelectedIndex(0, true);
		}
		updateTotals();
		return form;
	}

	/**
	 * Names the score by its difference from par; for par 4, a score of 3 gives -1 and the birdie
	 * label, while a score of 7 gives +3 and falls to the default, showing "7".
	 */
	private final String getScoreLabel(int score, int par) {
		String scoreLabel;
		switch (score - par) {
		case -2:
			scoreLabel = IGolfScoreTrackerConstants.SCORE_EAGLE_LABEL;
			break;
		case -1:
			scoreLabel = IGolfScoreTrackerConstants.SCORE_BIRDIE_LABEL;
			break;
		case 0:
			scoreLabel = IGolfScoreTrackerConstants.SCORE_PAR_LABEL;
			break;
		case 1:
			scoreLabel = IGolfScoreTrackerConstants.SCORE_BOGEY_LABEL;
			break;
		case 2:
			scoreLabel = IGolfScoreTrackerConstants.SCORE_DOUBLE_BOGEY_LABEL;
			break;
		default:
			scoreLabel = Integer.toString(score);
			break;
		}
		return scoreLabel;
	}

	/* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener.commandAction
     */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == previous) {
			previous();
		} else if (command == next) {
			next();
		} else if (command == map) {
			map();
		} else if (command == newGame) {
			newGame();
		} else if (command == exit) {
			exit();
		}
	}

	/* (non-Javadoc)
     * @see javax.microedition.lcdui.ItemStateListener.itemStateChanged
     */
	public final void itemStateChanged(Item item) {
		// Only the score popup is watched; the other items are read-only text.
		if (item == scoresGroup) {
			scoreSelected();
		}
	}

	/* (non-Javadoc)
     * @see IView.cleanup
     */
	public final void cleanup() {
		scoresGroup = null;
		form = null;
		viewManager = null;
		par = null;
		yardage = null;
		total = null;
		played = null;
		projection = null;
		previous = null;
		next = null;
		map = null;
		newGame = null;
		game = null;
		hole = null;
	}

	private final void buildForm() {
		form = new Form(IGolfScoreTrackerConstants.HOLE_LABEL);

		// Items show in append order: par, yardage, score, then played, total and projection added
		// after the commands.
		par = new StringItem(IGolfScoreTrackerConstants.PAR_LABEL + ':', null);
		form.append(par);

		yardage = new StringItem(IGolfScoreTrackerConstants.YARDAGE_LABEL + ':', null);
		form.append(yardage);

		scoresGroup = new ChoiceGroup(IGolfScoreTrackerConstants.SCORE_LABEL + ':', Choice.POPUP);
		form.append(scoresGroup);

		previous = new Command(
			IGolfScoreTrackerConstants.PREVIOUS_COMMAND, 
			Command.SCREEN,
			1							/* priority */
		);
		form.addCommand(previous);

		map = new Command(
			IGolfScoreTrackerConstants.MAP_COMMAND, 
			Command.SCREEN,
			1							/* priority */
		);
		form.addCommand(map);

		next = new Command(
			IGolfScoreTrackerConstants.NEXT_COMMAND, 
			Command.SCREEN,
			1							/* priority */
		);
		form.addCommand(next);

		newGame = new Command(
			IGolfScoreTrackerConstants.NEW_GAME_COMMAND,
			Command.ITEM,
			2							/* priority */
		);
		form.addCommand(newGame);

		exit = new Command(
			IGolfScoreTrackerConstants.EXIT_LABEL, 
			Command.EXIT, 
			3							/* priority */
		);
		form.addCommand(exit);

		played = new StringItem(IGolfScoreTrackerConstants.PLAYED_LABEL + ':', null);
		form.append(played);

		total = new StringItem(IGolfScoreTrackerConstants.TOTAL_LABEL + ':', null);
		form.append(total);

		projection = new StringItem(IGolfScoreTrackerConstants.PROJECTION_LABEL + ':', null);
		form.append(projection);

		form.setCommandListener(this);
		form.setItemStateListener(this);
	}

	/**
	 * Moving the hole and then reshowing this same view makes getForm run again and repaint
	 * everything for the new hole.
	 */
	private final void previous() {
		game.previousHole();
		viewManager.showView(1);
	}

	private final void next() {
		game.nextHole();
		viewManager.showView(1);
	}

	private final void map() {
		viewManager.showView(2);
	}

	private final void newGame() {
		viewManager.showView(0);
	}

	private final void exit() {
		viewManager.exitGame();
	}

	private final void scoreSelected() {
		// The selected index is passed straight through as the stroke count, so choosing "none"
		// passes 0.
		hole.setScore(getScore());
		updateTotals();
		// Saving on every change keeps the stored game current without a separate save command.
		viewManager.saveGame();
	}

	private final int getScore() {
		return scoresGroup.getSelectedIndex();
	}

	private final void updateTotals() {
		int numHoles;
		// With nothing played, the total and projection are blanked instead of showing zero
		// scores.
		if ((numHoles = game.getHolesPlayed()) == 0) {
			played.setText(IGolfScoreTrackerConstants.NO_HOLES_COMPLETED);
			total.setText("");
			projection.setText("");
		} else {
			played.setText(Integer.toString(numHoles));
			StringBuffer sb;
			int total_relative_score;
			String relative_string;
			{
				int total_score = game.getTotalScore();
				total_relative_score = game.getTotalRelativeScore();
				relative_string = relativeStringFor(total_relative_score);
				// Builds text such as "40 (+4)" from the absolute score and its par-relative form.
				sb = new StringBuffer(10);
				sb.append(total_score);
				sb.append(' ');
				sb.append('(');
				sb.append(relative_string);
				sb.append(')');
				total.setText(sb.toString());
			}
			{
				int total_projected_score = game.getProjectedTotalScore();
				total_relative_score = game.getProjectedRelativeScore();
				relative_string = relativeStringFor(total_relative_score);
				sb = new StringBuffer(10);
				sb.append(total_projected_score);
				sb.append(' ');
				sb.append('(');
				sb.append(relative_string);
				sb.append(')');
				projection.setText(sb.toString());
			}
		}
	}

	/**
	 * Zero gives the "even" text; positive values get an explicit plus, as in "+2", and negative
	 * ones keep the minus that Integer formatting supplies, as in "-3".
	 */
	private final String relativeStringFor(int total_relative_score) {
		if (total_relative_score == 0) {
			return IGolfScoreTrackerConstants.SCORE_EVEN;
		} else {
			StringBuffer sb = new StringBuffer(4);
			if (total_relative_score > 0) {
				sb.append('+');
			}
			sb.append(total_relative_score);
			return sb.toString();
		}
	}

}
