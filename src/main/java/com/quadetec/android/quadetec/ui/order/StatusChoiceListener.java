/*
 * Applies the picked fill option. It stores the index, shows its label on the status button and
 * sets acceptPartDeal to false for index 0 or true for index 1. Then it closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class StatusChoiceListener implements DialogInterface.OnClickListener{
	ButtonClickListener2 owner;
	StatusChoiceListener(ButtonClickListener2 owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.aonTypeIndex = which;
		owner.activity.statusButton.setText(owner.activity.aonTypes[which]);
		switch(which){
			
		    case 0:
		    	owner.activity.acceptPartDeal=false;
				break;
				
			//允單
			case 1:
				owner.activity.acceptPartDeal=true;
				break;
			
		}
		dialog.dismiss();
	}
}
