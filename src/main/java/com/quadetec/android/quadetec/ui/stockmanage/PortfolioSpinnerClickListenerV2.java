/*
 * On click, shows a single-choice dialog of the V2 activity's cashOptions with the static
 * selectedType preselected; dialogListener handles the choice.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioSpinnerClickListenerV2 implements View.OnClickListener {

	final StockManage_add_or_reduce_itemV2 aActivity;

	PortfolioSpinnerClickListenerV2(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper dh = new DialogHelper(this.aActivity);
		// selectedType is static, so the preselected item carries over between instances of the
		// activity.
		dh.showSingleChoiceStrings(this.aActivity.cashOptions,
				StockManage_add_or_reduce_itemV2.selectedType,
				this.aActivity
						.getResources()
						.getString(
								ResourceIds2.stockmanage_portfolio_management_FkSpiner_Message),
				this.aActivity.dialogListener);
	}
}
