/*
 * Stores the first picker's choice as OptionFormatter.monthIndex, lets adjustSelection keep the
 * index pair ordered, then redraws the current strategy.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

class FirstChoiceListener implements DialogInterface.OnClickListener {
	final OptionInfoPanel owner;
	FirstChoiceListener(OptionInfoPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index at or past the end of monthNames is ignored, but the dialog is dismissed either
		// way.
		if(which<OptionFormatter.monthNames.length){
			OptionFormatter.monthIndex=which;
			OptionFormatter.adjustSelection(1);
			this.owner.strategyPanel.updateStrategy(OptionInfoPanel.strategyIndex);
		}	dialog.dismiss();
	}
}
