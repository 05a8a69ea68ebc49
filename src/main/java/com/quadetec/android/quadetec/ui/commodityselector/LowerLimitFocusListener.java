/*
 * Checks the sell value typed into a row's limit field when the field loses focus, then stores it
 * with setSellCondition on the item for symbol. Changed text is marked pending, normalized, pulled
 * below limitField when needed, blanked if zero, and saved. On focus gain, focus goes back to
 * selector.editField unless this field is it; otherwise the current text is kept for later
 * comparison.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.EditText;

import java.util.Locale;

import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

class LowerLimitFocusListener implements View.OnFocusChangeListener {
	final PortfolioView selector;

	/**
	 * Text from when this field last gained focus as selector.editField. Unchanged text is skipped
	 * on focus loss, and a value ending in a dot reverts to this text.
	 */
	String previousText;
	String symbol;
	/**
	 * The adapter passes the row's gain field here, the upper bound this value must stay below.
	 */
	EditText limitField;

	public LowerLimitFocusListener(PortfolioView parent, EditText stopField) {
		selector = parent;

		previousText = "";
		limitField = stopField;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus == false) {
			if (this.previousText.compareTo(((EditText) v).getText().toString()) != 0) {

				if (selector.pendingIds.contains(symbol) == false) {
					selector.pendingIds.add(symbol);
				}

				String text = ((EditText) v).getText().toString();

				// A leading dot gets a zero, so ".5" becomes "0.5".
				if ((text.length() > 0) && (text.charAt(0) == '.')) {
					text = "0" + text;
					((EditText) v).setText (text);
				}

				// A value ending in a dot, such as "5.", is discarded by restoring previousText.
				if ((text.length() > 0) && (text.charAt(text.length() - 1) == '.')) {
					((EditText) v).setText(previousText);
				}

				// Reparsing normalizes the text: "1.50" becomes "1.5" and "007" becomes "7".
				if (((EditText) v).getText().toString().equals("") == false){
					if (((EditText) v).getText().toString().contains(".")) {
						((EditText) v).setText("" + Float.valueOf(((EditText) v).getText().toString()));
					} else {
						((EditText) v).setText("" + Integer.valueOf(((EditText) v).getText().toString()));
					}
				}

				if ((limitField.getText().toString().equals("") == false)
						&& (((EditText) v).getText().toString().equals("") == false)) {
					// If sell >= gain, the value is pulled to one step below gain at gain's
					// precision. For example, gain 1.25 gives round((1.25-0.01)*100)/100 = 1.24.
					// An integer gain of 5 gives 4.
					if (Float.valueOf(((EditText) v).getText().toString()) 
							>= Float.valueOf(limitField.getText().toString())) {

						if (limitField.getText().toString().contains(".")) {
							int decimal;

							// Digits after the dot: for "1.25", 4 - 1 - 1 = 2.
							decimal = limitField.getText().toString().length()
									- limitField.getText().toString().indexOf(".") - 1;

							((EditText) v).setText(
									String.format(Locale.US, "%." + decimal + "f", Math.round((Float.valueOf(limitField.getText().toString())
											- (float)(1/ Math.pow(10, decimal)))
											* Math.pow(10, decimal)) / Math.pow(10, decimal)	
									));
						} else {
							((EditText) v).setText("" 
									+ (Integer.valueOf(limitField.getText().toString()) - 1));
						}
					}
				}

				// Any value equal to zero, such as "0" or "0.0", clears the field.
				if (((EditText) v).getText().length() > 0) {
					if (Float.valueOf(((EditText) v).getText().toString()) == 0) {
						((EditText) v).setText("");
					}
				}

				WiselyNotifySetting.alertItems.get(symbol).setSellCondition(((EditText) v).getText().toString());
			}
		} else {
			// With an empty list nothing happens here. A field that gains focus without being the
			// last one touched hands focus back to the touched one.
			if (PortfolioView.displayedItems.size() != 0) {
				if (selector.editField != ((EditText) v)) {
					v.clearFocus();
					selector.editField.requestFocus();
				} else {
					previousText = ((EditText) v).getText().toString();
				}
			}
		}		
	}
}
