/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code IEP to
 * "IR£".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_en_IE extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "IEP", "IR£" },
        };
		return contents;
	}
}
