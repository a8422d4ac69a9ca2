package com.ibm.weme.examples.golftracker;

import java.io.IOException;

/**
 * Golf game interface.
 * 
 * Current hole is maintained internally as the user advances one
 * hole at a time.
 */
public interface IGolfGame {

	/**
	 * Get the current hole.
	 * 
	 * @return IGolfHole
	 */
	public IGolfHole getCurrentHole();

	/**
	 * Go to the next hole.
	 * 
	 * @return IGolfHole
	 */
	public IGolfHole nextHole();

	/**
	 * Go to the previous hole.
	 * 
	 * @return IGolfHole
	 */
	public IGolfHole previousHole();

	/**
	 * Get the relative score for the number of holes played.
	 * EVEN = 0, -1 = BIRDIE, +1 = BOGEY, etc.
	 * 
	 * @return int relative score for the number of holes played.
	 */
	public int getTotalRelativeScore();

	/**
	 * Get the absolute score for the number of holes played.
	 * 
	 * @return int absolute score for the number of holes played.
	 */
	public int getTotalScore();

	/**
	 * Get the number of holes played.
	 * 
	 * @return int number of holes played.
	 */
	public int getHolesPlayed();

	/**
	 * Get the projected absolute score for all holes.
	 * 
	 * @return int projected absolute score for all holes.
	 */
	public int getProjectedTotalScore();

	/**
	 * Get the projected relative score for all holes.
	 * 
	 * @return int projected relative score for all holes.
	 */
	public int getProjectedRelativeScore();

	/**
	 * Get the storage associated with this game.
	 * 
	 * This method is used to save the current state of the
	 * game.
	 * 
	 * @return byte[]
	 */
	public byte[] getStorage() throws IOException;

}
