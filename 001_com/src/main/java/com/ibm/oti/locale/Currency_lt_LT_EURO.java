/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code LTL to "Lt".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_lt_LT_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "LTL", "Lt" },
        };
		return contents;
	}
}
