/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code ESP to
 * "Pts".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_ca_ES extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "ESP", "Pts" },
        };
		return contents;
	}
}
