/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code FIM to "mk".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_fi_FI extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "FIM", "mk" },
        };
		return contents;
	}
}
