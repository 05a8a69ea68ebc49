/*
 * Opens a single-choice dialog on click, listing the fundamental_broker_7 strings with
 * BrokerInOut.sortMode preselected and the branch_rank string as title; the choice goes to a
 * BrokerTypeDialogListener built around this listener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class BranchRankListener implements View.OnClickListener {
	final BrokerInOut owner;
	
	BranchRankListener(BrokerInOut owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		DialogHelper dialogHelper = new DialogHelper(BrokerInOut.activity);
		dialogHelper.showSingleChoiceStrings(
				owner.getResources().getStringArray(ResourceIds.fundamental_broker_7), 
				BrokerInOut.sortMode, 
				owner.getResources().getString(ResourceIds2.branch_rank), 
				new BrokerTypeDialogListener(this)
				);
	}	
}
