/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code GRD to
 * "δρχ".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_el_GR extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "GRD", "δρχ" },
        };
		return contents;
	}
}
