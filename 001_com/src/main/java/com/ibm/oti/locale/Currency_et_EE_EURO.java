/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code EEK to "kr".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_et_EE_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "EEK", "kr" },
        };
		return contents;
	}
}
