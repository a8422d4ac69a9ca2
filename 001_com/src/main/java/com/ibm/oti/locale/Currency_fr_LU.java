/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code LUF to "F".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_fr_LU extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "LUF", "F" },
        };
		return contents;
	}
}
