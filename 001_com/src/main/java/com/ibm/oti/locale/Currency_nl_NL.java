/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code NLG to "fl".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_nl_NL extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "NLG", "fl" },
        };
		return contents;
	}
}
