/*
 * Stores the second picker's choice as OptionFormatter.dayIndex, lets adjustSelection keep the
 * index pair ordered, then redraws the current strategy.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

class SecondChoiceListener implements DialogInterface.OnClickListener {
	final OptionInfoPanel owner;
	SecondChoiceListener(OptionInfoPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index at or past the end of dayNames is ignored, but the dialog is dismissed either
		// way.
		if(which<OptionFormatter.dayNames.length){
			OptionFormatter.dayIndex=which;
			OptionFormatter.adjustSelection(2);
			this.owner.strategyPanel.updateStrategy(OptionInfoPanel.strategyIndex);
		}
		dialog.dismiss();
	}
	
}
