/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code DEM to "DM".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_de_DE extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "DEM", "DM" },
        };
		return contents;
	}
}
