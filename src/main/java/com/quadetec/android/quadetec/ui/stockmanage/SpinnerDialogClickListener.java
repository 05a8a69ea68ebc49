/*
 * On click, shows a single-choice dialog listing the activity's cashOptions, with the entry at
 * selectedType checked; the activity's dialogListener receives the pick.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SpinnerDialogClickListener implements View.OnClickListener{

	final StockManage_zh_tw_add_or_reduce_item activity;//現金改動 (增加或減)

    SpinnerDialogClickListener(StockManage_zh_tw_add_or_reduce_item activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		
		new DialogHelper(activity).showSingleChoiceStrings(activity.cashOptions, activity.selectedType, 
	        		activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_FkSpiner_Message), activity.dialogListener);	
		
	}

}
