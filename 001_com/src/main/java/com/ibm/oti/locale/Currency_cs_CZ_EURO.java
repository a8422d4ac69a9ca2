/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code CZK to "Kč".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_cs_CZ_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "CZK", "Kč" },
        };
		return contents;
	}
}
