/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code USD to
 * "US$".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_es_AR extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "USD", "US$" },
        };
		return contents;
	}
}
