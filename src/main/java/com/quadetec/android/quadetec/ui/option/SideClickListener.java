/*
 * Opens a single-choice dialog of the side strings for the current calculation type, with no title
 * and sideIndex preselected; SideDialogListener applies the pick.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class SideClickListener implements View.OnClickListener {
	final OptionCalcPanel owner;

	SideClickListener(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		new DialogHelper(owner.activity).showSingleChoiceStrings(owner.activity.getResources().getStringArray(owner.sideStringRes()),
															     OptionCalcPanel.sideIndex,
																 null,
																 new SideDialogListener( this ));
	}
}
