/*
 * Checks the buy value typed into a row's limit field when the field loses focus, then stores it
 * with setBuyCondition on the item for symbol. Changed text is marked pending, normalized, pushed
 * above limitField when needed, blanked if zero, and saved. On focus gain, focus goes back to
 * selector.editField unless this field is it; otherwise the current text is kept for later
 * comparison.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.Locale;

import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

class UpperLimitFocusListener implements View.OnFocusChangeListener {
	final PortfolioView selector;
	
	/**
	 * Text from when this field last gained focus as selector.editField. Unchanged text is skipped
	 * on focus loss, and a value ending in a dot reverts to this text.
	 */
	String previousText;
	String symbol;
	/**
	 * The adapter passes the row's stop field here, the lower bound this value must exceed.
	 */
	EditText limitField;
	
	public UpperLimitFocusListener(PortfolioView parent, EditText stopField) {
		this.selector = parent;
		
		this.previousText = "";
		this.limitField = stopField;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus == false) {
			if (previousText.compareTo(((EditText)v).getText().toString()) != 0) {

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
				
				// Reparsing normalizes the text: "2.50" becomes "2.5" and "010" becomes "10".
				if (((EditText) v).getText().toString().equals("") == false){
					if (((EditText) v).getText().toString().contains(".")) {
						((EditText) v).setText("" + Float.valueOf(((EditText) v).getText().toString()));
					} else {
						((EditText) v).setText("" + Integer.valueOf(((EditText) v).getText().toString()));
					}
				}
				
				if ((limitField.getText().toString().equals("") == false)
						&&(((EditText) v).getText().toString().equals("") == false)) {
					// If buy <= stop, the value is pushed to one step above stop at stop's
					// precision. For example, stop 1.25 gives 2 decimals, and
					// round((1.25+0.01)*100)/100 gives 1.26. An integer stop of 5 gives 6.
					if (Float.valueOf(((EditText) v).getText().toString()) 
							<= Float.valueOf(limitField.getText().toString())) {
						
						if (limitField.getText().toString().contains(".")) {
							int decimal;
							
							// The decimal count is the text length minus the dot's index minus
							// one, so "1.25" gives 4 - 1 - 1.
							decimal = limitField.getText().toString().length()
									- limitField.getText().toString().indexOf(".") - 1;
								
							((EditText) v).setText(String.format(Locale.US, "%." + decimal + "f", 
									Math.round((Float.valueOf(limitField.getText().toString())
											+ (float)(1 / Math.pow(10, decimal)))
											* Math.pow(10, decimal)) / Math.pow(10, decimal)	
									));
						} else {
							((EditText) v).setText("" 
									+ (Integer.valueOf(limitField.getText().toString()) + 1));
						}
					}
				}
				
				// Any value equal to zero, such as "0" or "0.0", clears the field.
				if (((EditText) v).getText().length() > 0) {
					if (Float.valueOf(((EditText) v).getText().toString()) == 0) {
						((EditText) v).setText("");
					}
				}
				
				WiselyNotifySetting.alertItems.get(symbol).setBuyCondition(((EditText) v).getText().toString());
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
