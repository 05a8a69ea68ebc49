/*
 * Reformats the add-or-reduce activity's cash field after each edit: it strips leading zeros and
 * commas, parses the rest as a number and writes back the Formats.formatGrouped text. The length
 * limit is widened by the number of commas in that text, so separators don't count against
 * maxCashLength. An emptied field is reset to "0".
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.quadetec.android.quadetec.data.portfolio.Formats;

class AmountTextWatcher2 implements TextWatcher {

	final StockManage_add_or_reduce_item aActivity;

	AmountTextWatcher2(StockManage_add_or_reduce_item aActivity) {
		this.aActivity = aActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable et) {
		// The watcher detaches itself because the setText calls below would otherwise re-enter
		// afterTextChanged.
		this.aActivity.cashField.removeTextChangedListener(this);
		// The limit is reset to the base length before reading, then widened below once the new
		// text's commas are known.
		this.aActivity.cashField
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						this.aActivity.maxCashLength) });
		this.aActivity.cashText = this.aActivity.cashField.getText().toString()
				.trim();
		// Typing 5 into a field showing 0 gives 05, which becomes 5 here.
		this.aActivity.cashText = this.aActivity.cashText.replaceFirst("^0*", "");
		this.aActivity.cashText = this.aActivity.cashText.replace(",", "");
		if (this.aActivity.cashText.length() > 0) {
			// Text that is not a number, such as a lone decimal point, makes Double.valueOf throw
			// NumberFormatException.
			double num = Double.valueOf(this.aActivity.cashText);
			this.aActivity.cashText = Formats.formatGrouped(num);
			// With maxCashLength 9 and output 1,234,567, two commas raise the limit to 11.
			int max = this.aActivity.maxCashLength
					+ StockManage_add_or_reduce_item.countOccurrences(
							this.aActivity.cashText, ",");
			this.aActivity.cashField
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							max) });
			this.aActivity.cashField.setText(this.aActivity.cashText);
		} else {
			this.aActivity.cashField.setText("0");
		}
		if (this.aActivity.cashField.getText().length() > 0) {
			// Puts the cursor at the end so typing continues after the reformatted digits.
			this.aActivity.cashField
					.setSelection(this.aActivity.cashField.getText().length());
		}
		this.aActivity.cashField.addTextChangedListener(this);
	}
}
