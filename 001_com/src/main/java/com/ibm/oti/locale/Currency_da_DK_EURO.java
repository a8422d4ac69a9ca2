/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code DKK to "kr".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_da_DK_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "DKK", "kr" },
        };
		return contents;
	}
}
