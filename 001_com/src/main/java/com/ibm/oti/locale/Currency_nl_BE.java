/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code BEF to "BF".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_nl_BE extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "BEF", "BF" },
        };
		return contents;
	}
}
