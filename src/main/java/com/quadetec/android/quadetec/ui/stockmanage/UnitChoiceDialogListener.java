/*
 * Applies the pick from the single-choice type dialog: index 0 selects type 0 and any other index
 * selects type 1. The type field then shows that name, and the dialog closes.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class UnitChoiceDialogListener implements DialogInterface.OnClickListener {
	 final StockManage_zh_tw_add_or_reduce_item activity;//現金改動 (增加或減)
	
	 UnitChoiceDialogListener(StockManage_zh_tw_add_or_reduce_item activity) {
        this.activity = activity;
    }
    @Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==0){
	    	 activity.selectedType =0;
	    	 // typeNames needs at least two entries for either branch to index it.
	    	 activity.typeSpinner.setText(activity.typeNames[activity.selectedType]);
	    	 dialog.dismiss();
	     }
	    else{
	    	 activity.selectedType =1;
	    	 activity.typeSpinner.setText(activity.typeNames[activity.selectedType]);
	    	 dialog.dismiss();	    	 
	       }
	}

}
