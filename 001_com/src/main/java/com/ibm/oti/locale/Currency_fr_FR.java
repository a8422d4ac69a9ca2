/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code FRF to "F".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_fr_FR extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "FRF", "F" },
        };
		return contents;
	}
}
