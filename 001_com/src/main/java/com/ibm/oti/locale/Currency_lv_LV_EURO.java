/*
 * Resource bundle whose getContents returns a new one-row table mapping currency code LVL to "Ls".
 */
package com.ibm.oti.locale;

import java.util.ListResourceBundle;

public class Currency_lv_LV_EURO extends ListResourceBundle {
	protected Object[][] getContents() {
		Object[][] contents = new Object[][] {
				{ "LVL", "Ls" },
        };
		return contents;
	}
}
