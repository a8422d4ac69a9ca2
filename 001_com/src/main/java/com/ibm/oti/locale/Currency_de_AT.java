/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code ATS to "öS".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_de_AT extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "ATS", "öS" },
        };
		return contents;
	}
}
