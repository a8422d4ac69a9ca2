package com.ibm.weme.examples.golftracker;

/**
 * Golf hole interface.
 */
public interface IGolfHole {
	
	/**
	 * Get the hole number.
	 * 
	 * @return int hole number.
	 */
	public int getNumber();
	
	/**
	 * Has previous hole?
	 * 
	 * @return boolean <code>true</code> if yes; <code>false</code> if not.
	 */
	public boolean hasPrevious();
	
	/**
	 * Has next hole?
	 * 
	 * @return boolean <code>true</code> if yes; <code>false</code> if not.
	 */
	public boolean hasNext();
	
	/**
	 * Get the par for this hole.
	 * 
	 * @return int par for this hole.
	 */
	public int getPar();
	
	/**
	 * Get the yardage for this hole.
	 * 
	 * @return int yardage for this hole.
	 */
	public int getYardage();
	
	/**
	 * Get the absolute score for this hole.
	 * 
	 * @return int absolute score for this hole.
	 */
	public int getScore();
	
	/**
	 * Set the absolute score for this hole.
	 * 
	 * @param score The score to set for this hole.
	 */
	public void setScore(int score);
	
	/**
	 * Get the relative score for this hole.
	 * 
	 * 0 is even par.
	 * +1 is bogey.
	 * -1 is birdie, etc.
	 * 
	 * @return relative score for this hole.
	 */
	public int getRelativeScore();

	/**
	 * Does this hole already have a score assigned?
	 * 
	 * @return boolean <code>true</code> if yes; <code>false</code> if not.
	 */
	public boolean hasScore();
	
	/**
	 * Get the file name for this hole's map, or <code>null</code> if none available.
	 * 
	 * @return String file name or null.
	 */
	public String getMapFileName();
}
