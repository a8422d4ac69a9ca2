package com.ibm.weme.examples.golftracker.lcdui;

import javax.microedition.lcdui.Form;

/**
 * View interface for a Golf Score Tracker view.
 */
public interface IView {

	/**
	 * Get the display form for this view.
	 * 
	 * @return the Form for this view. Should be non-null.
	 */
	public Form getForm();

	/**
	 * Clean up this view, removing any expensive or otherwise no-longer
	 * needed resources. Form will no longer be used after this method.
	 */
	public void cleanup();
	
}
