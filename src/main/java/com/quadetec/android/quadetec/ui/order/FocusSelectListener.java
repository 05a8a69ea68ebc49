/*
 * Moves the cursor to the end of an EditText's text whenever it gains focus; the view passed in
 * must be an EditText, or the cast throws.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.EditText;

class FocusSelectListener implements View.OnFocusChangeListener
{
	FocusSelectListener(Q98OptionSubmitActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
			((EditText) v).setSelection(((EditText) v).getText().length());
	}

	final Q98OptionSubmitActivity activity;
}
