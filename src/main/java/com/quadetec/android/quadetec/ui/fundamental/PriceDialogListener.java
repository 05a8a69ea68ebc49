package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Copies the entered price to the label and stores it as an integer, then redraws the main price
 * page.
 */
class PriceDialogListener implements DialogInterface.OnClickListener {
	
	final PriceOrBranchClickListener owner;
    private final EditText input;
    
    PriceDialogListener(PriceOrBranchClickListener priceOrBranchClickListener, EditText editText) {
            owner = priceOrBranchClickListener;
            input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.broker.priceText.setText(input.getText().toString());
        
        // An empty entry keeps the previous selectedIndex but still refreshes the page. A lone "."
        // is not a number and is treated the same way.
        if (!owner.broker.priceText.getText().toString().equals("")) {
            // Price is kept in hundredths
            try {
                FundamentalBroker.selectedIndex = ((int)(Float.parseFloat(owner.broker.priceText.getText().toString()) * 100.0F + 0.1));
            } catch (NumberFormatException e) {
                // keep the previous selectedIndex
            }
        }
        
        owner.broker.showContent(FundamentalTab2.Main_Price.ordinal(), 0);
        dialog.cancel();
    }
}
