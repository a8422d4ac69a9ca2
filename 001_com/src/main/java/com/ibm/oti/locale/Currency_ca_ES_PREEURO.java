/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code EUR to "€".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_ca_ES_PREEURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "EUR", "€" },
        };
		return contents;
	}
}
