/*
 * Opens a single-choice list of deposit types from the future_deposit_type resource for
 * FinancialManagementActivity, with the static depositTypeIndex preselected, and passes the choice
 * to PickerSelectListener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class DepositTypeClickListener implements View.OnClickListener
{
	final FinancialManagementActivity activity;
	DepositTypeClickListener(FinancialManagementActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		new DialogHelper(this.activity.activity).showSingleChoiceStrings(this.activity.getResources().getStringArray(ResourceIds.future_deposit_type), FinancialManagementActivity.depositTypeIndex, "類別", new PickerSelectListener(this));
	}
}
