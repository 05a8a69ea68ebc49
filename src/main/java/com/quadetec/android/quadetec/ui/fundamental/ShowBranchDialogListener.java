/*
 * Opens a single-choice dialog over FundamentalBrokerPlusFragment.activity that lists the
 * fundamental_branch_1 string array with broker.branchIndex preselected. The choice is handled by
 * BranchDialogClickListener, which reaches the broker through this listener's broker field.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class ShowBranchDialogListener implements android.view.View.OnClickListener {

	final FundamentalBroker broker ;
	
	ShowBranchDialogListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onClick(View view)
	{
		DialogHelper dialogHelper = new DialogHelper(FundamentalBrokerPlusFragment.activity);
		dialogHelper.showSingleChoiceStrings(broker.getResources().getStringArray(ResourceIds.fundamental_branch_1), 
				broker.branchIndex, broker.getResources().getString(ResourceIds2.fa_2_78_rank), new BranchDialogClickListener(this));
	}
}
