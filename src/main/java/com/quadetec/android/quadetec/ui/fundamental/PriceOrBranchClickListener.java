/*
 * Serves two views of the broker price page by id. The price text opens a dialog with a numeric
 * EditText prefilled with the current price, and its OK button is handled by PriceDialogListener.
 * The branch button starts BranchDaySelection for a result. Any other view id does nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

class PriceOrBranchClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	PriceOrBranchClickListener(FundamentalBroker fundamentalBroker){
		broker = fundamentalBroker;
	}
     
    @Override
    public void onClick(View v) {
        if(v.getId() == ViewIds.priceText) {
        	
            final EditText input = new EditText(FundamentalPriceFragment.hostActivity);
            input.setMaxEms(2);
            input.setMaxLines(1);
            input.setSingleLine(true);
            // The class-number type with the decimal flag admits digits and a decimal point but no
            // sign, so negative prices cannot be typed.
            input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            
            // On screens whose smallest width is at least 600dp, a dimension resource sets the
            // text size in pixels.
            if (FundamentalPriceFragment.hostActivity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, FundamentalPriceFragment.hostActivity.getResources().getDimension(DimenResourceIds.q98_edittext_text_size));
            }
            
            InputFilter[] filterArray = new InputFilter[1];
            // Input is capped at 7 characters, e.g. "9999.99".
            filterArray[0] = new InputFilter.LengthFilter(7);
            input.setFilters(filterArray);
            input.setText(broker.priceText.getText().toString());
            
            new AlertDialogBuilder(FundamentalPriceFragment.hostActivity, StyleIds.BaseDialogTheme).setTitleCompat(broker.getResources().getString(ResourceIds2.main_price_chg_price)).setViewCompat(input).setPositiveButton(broker.getResources().getString(ResourceIds2.ok_btn), new PriceDialogListener(this,input)).show();        
        }
        else if (v.getId() == ViewIds.Branch_Button01) {
            // The extras carry the caller tag "MainPrice" and needCalendar set to true for the
            // started activity.
            Bundle bundle = new Bundle();
            bundle.putString("from", "MainPrice");
            bundle.putBoolean("needCalendar", true);
            // Request code 0. The result comes back to FundamentalPriceFragment's host activity.
            FundamentalPriceFragment.hostActivity.startActivityForResult(new Intent(FundamentalPriceFragment.hostActivity, BranchDaySelection.class).putExtras(bundle), 0);        
        }	    
    }
}
