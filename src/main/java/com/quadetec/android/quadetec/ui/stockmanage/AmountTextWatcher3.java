/*
 * Keeps the amount field formatted as the user types: it strips commas and leading zeros, writes
 * back a grouped number and moves the cursor to the end. It reads and writes the activity's
 * amountEdit, cashText and maxAmountLength fields.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.InputFilter;

import com.quadetec.android.quadetec.data.portfolio.Formats;

class AmountTextWatcher3 implements android.text.TextWatcher {

    
    final StockManage_zh_tw_add_or_reduce_item activity;

    AmountTextWatcher3(StockManage_zh_tw_add_or_reduce_item activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
	public void afterTextChanged(Editable s) {
    	// The watcher is detached while the text is rewritten, since setText would otherwise call
    	// afterTextChanged again and recurse; it is attached again at the end.
    	activity.amountEdit.removeTextChangedListener(this);
    	activity.amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(activity.maxAmountLength) });
    	activity.cashText = activity.amountEdit.getText().toString().trim();
        activity.cashText = activity.cashText.replace(",", "");
        if (activity.cashText.length() > 0) {
        	// Leading zeros are dropped: "0000" becomes "0" and "0075" becomes "75".
        	if (activity.cashText.length() > 1) {
				if (activity.cashText.equals("00")) {
					activity.cashText = "0";
				} else if(activity.cashText.matches("^0+$")) {
					activity.cashText = "0";
				} else {
					activity.cashText = activity.cashText.replaceFirst("^0*", "");
				}
    		}
			if (activity.cashText.equals("") || activity.cashText.length() < 1) {
				activity.amountEdit.setText("");
			} else {
				double cash = Double.valueOf(activity.cashText);
		        activity.cashText = Formats.formatGrouped(cash);
		        // the grouping commas do not count against the length limit
		        int index = activity.countOccurrences(activity.cashText, ",");
		        // For example, if the grouped text holds two commas and maxAmountLength is 9, the
		        // limit becomes 11.
		        int filterLength = index + activity.maxAmountLength;
		        activity.amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(filterLength) });
		        activity.amountEdit.setText(activity.cashText);
			}
        }
        
      // Puts the cursor after the last character so typing continues at the end.
      if (activity.amountEdit.getText().length() > 0){
    	  activity.amountEdit.setSelection(activity.amountEdit.getText().length());
      }
      activity.amountEdit.addTextChangedListener(this);
    }
}
