/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code HUF to "Ft".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_hu_HU_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "HUF", "Ft" },
        };
		return contents;
	}
}
