package com.ibm.weme.examples.golftracker.lcdui;

import com.ibm.weme.examples.golftracker.Golf;
import com.ibm.weme.examples.golftracker.IGolfGame;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Application main class for the Golf Tracker Sample Application.
 */
public final class GolfScoreTracker extends MIDlet implements IViewManager {
	
	private IView[] views;
	
	private IGolfGame game;
	
	/**
	 * Create the Golf Score Tracker MIDlet.
	 */
	public GolfScoreTracker() {
		// Index 0 is the start view, 1 the hole view and 2 the map view, as filled by buildViews.
		// The views pass these indices to showView.
		views = new IView[3];
	}
	
	protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		cleanup();
	}

	protected final void pauseApp() {
		// ignore
	}

	protected final void startApp() throws MIDletStateChangeException {
		buildViews();
		// A saved game resumes straight on the hole view. Without one, play starts from the start
		// view.
		if (loadExistingGame()) {
			showView(1);
		} else {
			showView(0);
		}
	}
	
	/* (non-Javadoc)
	 * @see IViewManager.showView
	 */	
	public final void showView(final int index) {
		Display display = Display.getDisplay(this);
		IView view = views[index];
		// An index outside 0-2 throws ArrayIndexOutOfBoundsException. Showing views 1 or 2 needs a
		// game set, since their getForm reads it.
		display.setCurrent(view.getForm());
	}
	
	/* (non-Javadoc)
	 * @see IViewManager.getGame
	 */	
	public final IGolfGame getGame() {
		return game;
	}
	
	/* (non-Javadoc)
	 * @see IViewManager.setGame
	 */	
	public final void setGame(final IGolfGame newGame) {
		game = newGame;
	}
	
	/* (non-Javadoc)
	 * @see IViewManager.saveGame
	 */	
	public final void saveGame() {
		byte[] data;
		try {
			// Serialized before the old game is removed, so a failure here keeps the old save.
			data = game.getStorage();
		} catch (IOException ignore) {
			return;
		}

		// Remove the old game
		try {
			/* Remove the existing record store */
			RecordStore.deleteRecordStore("Golf Tracker Game");
		} catch (RecordStoreNotFoundException ignore) {
			/* ignore */
		} catch (RecordStoreException ignore) {
			/* ignore */
		}
		
		// Save the game
		try {
			// The store was just deleted, so it holds only this record, and that is the ID 1 that
			// loadExistingGame reads. If this write fails after the delete, no saved game is left.
			RecordStore store = RecordStore.openRecordStore("Golf Tracker Game", true);
			try {
				store.addRecord(data, 0, data.length);		/* Note: this will automatically use 1 as the record ID! */
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreFullException ignore) { 
			/* ignore */
		} catch (RecordStoreNotFoundException ignore) {
			/* ignore */
		} catch (RecordStoreNotOpenException ignore) {
			/* ignore */
		} catch (RecordStoreException ignore) {
			/* ignore */
		}
	}

	/* (non-Javadoc)
	 * @see IViewManager.exitGame
	 */	
	public final void exitGame() {
		/* dispose of resources */
		cleanup();
		
		/* notify our app management environment that we are all done */
		notifyDestroyed();
	}
	
	private final void buildViews() {
		views[0] = new StartView(this);
		views[1] = new HoleView(this);
		views[2] = new MapView(this);
	}
	
	/* load the existing stored game */
	private final boolean loadExistingGame() {
		try {
			RecordStore store = RecordStore.openRecordStore("Golf Tracker Game", false);
			try {
				// Record 1 is the only record saveGame writes.
				byte[] data = store.getRecord(1);
				game = Golf.newGame(data);
			} finally {
				store.closeRecordStore();
			}
			return true;
		} catch (RecordStoreFullException ignore) { 
			/* ignore */
		} catch (RecordStoreNotFoundException ignore) {
			/* ignore */
		} catch (RecordStoreNotOpenException ignore) {
			/* ignore */
		} catch (RecordStoreException ignore) {
			/* ignore */
		} catch (IOException ignore) {
			/* ignore */
		}
		// Any store or decode error counts as no saved game.
		return false;
	}

	private final void cleanup() {
		// Runs from both destroyApp and exitGame. The null checks make a second call harmless.
		game = null;
		if (views != null) {
			for (int i = 0; i < views.length; i++) {
				if (views[i] != null) {
					views[i].cleanup();
					views[i] = null;
				}
			}
		}
	}

}
