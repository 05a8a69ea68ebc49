/*
 * Switches to the chosen strategy: stores its index without a range check, sets view mode 3,
 * clears the strategy layout and rebuilds the panel through showPanel, then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

class TabChoiceListener implements DialogInterface.OnClickListener {
	final OptionInfoPanel owner;
	TabChoiceListener(OptionInfoPanel owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
			OptionInfoPanel.strategyIndex=which;
			OptionInfoPanel.viewMode=3;
			owner.strategyLayout.removeAllViews();
			owner.showPanel(owner.activity);
		dialog.dismiss();
	}
	
}
