package com.ibm.weme.examples.golftracker.lcdui;

import com.ibm.weme.examples.golftracker.IGolfGame;

/**
 * Manager interface for a Golf Score Tracker application.
 */
public interface IViewManager {

	/**
	 * Show a view. 
	 * 
	 * @param index The index of the view.
	 */
	void showView(int index);
	
	/**
	 * Set the game to use.
	 * 
	 * @param game The game.
	 */
	void setGame(IGolfGame game);
	
	/**
	 * Get the game.
	 */
	IGolfGame getGame();
	
	/**
	 * Save the game.
	 */
	void saveGame();
	
	/**
	 * Exit the game.
	 */
	void exitGame();

}
