/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code ITL to "L.".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_it_IT extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "ITL", "L." },
        };
		return contents;
	}
}
