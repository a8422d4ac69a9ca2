/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code GBP to "£".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_en_GB_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "GBP", "£" },
        };
		return contents;
	}
}
