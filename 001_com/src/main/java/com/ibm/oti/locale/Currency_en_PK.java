/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code SEK to "kr".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_en_PK extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "SEK", "kr" },
        };
		return contents;
	}
}
