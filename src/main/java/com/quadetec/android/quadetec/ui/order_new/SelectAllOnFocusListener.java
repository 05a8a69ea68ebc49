/*
 * On gaining focus, places the cursor after the last character of the field's text. The view must
 * be an EditText, because it is cast without a check.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.EditText;

class SelectAllOnFocusListener implements View.OnFocusChangeListener {
	final TradeManagementActivity order;

	SelectAllOnFocusListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			((EditText) view).setSelection(((EditText) view)
					.getText().length());
	}
}
