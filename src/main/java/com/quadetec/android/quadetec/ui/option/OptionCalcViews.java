package com.quadetec.android.quadetec.ui.option;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ListViewForTouch;

/**
 * This holds references to the panel's views. Which label fields are filled depends on
 * Quadetec.extendedLayout, and the fields that are not filled stay null.
 */
class OptionCalcViews {
	final OptionCalcPanel owner;
    TextView quoteLabel;
    EditText priceEdit;
    TextView label03;
    TextView priceView;
    TextView label05;
    TextView label06;
    TextView label07;
    TextView strikeLabel;
    TextView label09;
    TextView label10;
    ListViewForTouch optionList;
    Button quoteButton;
    Button clcButton;
    Button strategyButton;
    Button companySpinner;
    Button monthSpinner;
    Button buySellSpinner;
    Button buySell1Spinner;
    TextView label08;
    TextView label09b;
    TextView label10b;
    TextView benefitLabel;
    TextView riseDownLabel;
    TextView dealtLabel;
    TextView sellPriceLabel;
    TextView buyPriceLabel;
    
  
    OptionCalcViews(OptionCalcPanel owner) {
		this.owner = owner;
	}
}
