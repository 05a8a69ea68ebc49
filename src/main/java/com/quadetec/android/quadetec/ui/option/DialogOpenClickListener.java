/*
 * Opens the activity's managed dialog 858 for the strategy panel's buy button or 859 for its sell
 * button, then marks a dialog as active.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class DialogOpenClickListener implements View.OnClickListener {
	
	/**
	 * Must be set before the first click, because onClick reads its strategy panel widgets.
	 */
	OptionInfoPanel owner;

	Activity activity=null;

	public DialogOpenClickListener(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity=(Activity) context;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {		
		if (view.equals(owner.strategyPanel.widgets.btnBuy)) {
			activity.showDialog(858);

		} else if (view.equals(owner.strategyPanel.widgets.btnSell) ){
			activity.showDialog(859);
		}
		// Set after any click, even one on neither button.
		OptionFormatter.dialogActive=true;
	}

}
