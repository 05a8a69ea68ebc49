/*
 * Reformats the V2 activity's cash field after each edit. It removes commas, collapses text made
 * only of zeros to 0, trims other leading zeros, then writes back the Formats.formatGrouped text.
 * The length limit is widened by the number of commas in that text, so separators don't count
 * against maxCashLength. Blank input is left blank.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.quadetec.android.quadetec.data.portfolio.Formats;

class AmountTextWatcherV2 implements TextWatcher {

	final StockManage_add_or_reduce_itemV2 aActivity;

	AmountTextWatcherV2(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable et) {
		// Detaching first keeps the setText calls below from re-entering afterTextChanged.
		this.aActivity.cashField.removeTextChangedListener(this);
		this.aActivity.cashField
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						this.aActivity.maxCashLength) });
		this.aActivity.cashText = this.aActivity.cashField.getText().toString()
				.trim();
		this.aActivity.cashText = this.aActivity.cashText.replace(",", "");
		// Empty text skips all reformatting and the field stays empty.
		if (this.aActivity.cashText.length() > 0) {
			// Leading zeros are touched only for text longer than one character: 00 or 000 becomes
			// 0, 0050 becomes 50, and a single 0 stays.
			if (this.aActivity.cashText.length() > 1) {
				if(this.aActivity.cashText.equals("00"))
				{
					this.aActivity.cashText = "0";
				}else if (this.aActivity.cashText
						.matches("^0+$")) {
					this.aActivity.cashText = "0";
				} else {
					this.aActivity.cashText = this.aActivity.cashText
							.replaceFirst("^0*", "");
				}
			}
			if (this.aActivity.cashText.equals("") || this.aActivity.cashText.length() < 1) {
				this.aActivity.cashField.setText("");
			}else{
				double num = Double.valueOf(this.aActivity.cashText);
				this.aActivity.cashText = Formats.formatGrouped(num);
				// With maxCashLength 9 and output 1,234,567, two commas raise the limit to 11.
				int max = this.aActivity.maxCashLength
				+ StockManage_add_or_reduce_itemV2.countOccurrences(
						this.aActivity.cashText, ",");
				this.aActivity.cashField
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						max) });
				this.aActivity.cashField.setText(this.aActivity.cashText);
			}
		}
		if (this.aActivity.cashField.getText().length() > 0) {
			// Moves the cursor to the end so typing continues after the reformatted digits.
			this.aActivity.cashField
					.setSelection(this.aActivity.cashField.getText().length());
		}
		this.aActivity.cashField.addTextChangedListener(this);
	}
}
