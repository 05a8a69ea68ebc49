/*
 * Keeps a pair of integer fields within 0 to 100 and pushes one past the other when they cross. On
 * focus gain it saves the field's text and records the field as owner.manageHigh9. On focus loss
 * it parses the new text, restores the saved text when the input is empty, not an integer or out
 * of range, and then moves the linked field by one step if needed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.EditText;

class RangeFocusChangeListener implements View.OnFocusChangeListener {
	final KpiMetrics owner;
	String savedText;
	EditText editField;
	EditText linkedField;

	// right or left side
	boolean isMinBound = false;

	public RangeFocusChangeListener(KpiMetrics kpiConditionView, EditText editField, EditText linkedField, boolean isMinBound) {
		this.owner = kpiConditionView;
		savedText = null;
		this.editField = editField;
		this.linkedField = linkedField;
		this.isMinBound = isMinBound;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocused) {
		if (!hasFocused) {
			// out
			int offsetRate = Integer.valueOf(savedText);
			int focusedValue;
			String editFieldText = ((EditText) v).getText().toString();
			if (!editFieldText.equals("")) {
				try {
					offsetRate = Integer.valueOf(editFieldText);
				} catch (NumberFormatException e) {
					// A decimal or a lone sign reverts, as an out-of-range value does.
					editField.setText(savedText);
				}
			} else
				editField.setText(savedText);
			// The linked field is parsed without a check, so it must always hold an integer.
			focusedValue = Integer.valueOf(linkedField.getText().toString());

			// Example: typing 150 restores the saved text and uses its number instead.
			if (offsetRate < 0 || offsetRate > 100) {
				offsetRate = Integer.valueOf(savedText);
				editField.setText(savedText);
			}

			// With isMinBound set, a value below the linked one pulls the linked field to one less
			// (20 against 50 gives 19, and 0 gives 0). Otherwise, a value above the linked one
			// lifts it to one more (60 against 30 gives 61, and 100 gives 100).
			if (isMinBound) {
				if (offsetRate < focusedValue) {
					if (offsetRate <= 0)
						linkedField.setText(offsetRate + "");
					else
						linkedField.setText((offsetRate - 1) + "");
				}
			} else {
				if (offsetRate > focusedValue) {
					if (offsetRate >= 100)
						linkedField.setText(offsetRate + "");
					else
						linkedField.setText((offsetRate + 1) + "");
				}
			}

		} else {
			// in
			savedText = editField.getText().toString();
			owner.manageHigh9 = (EditText) v;
		}
	}

}
