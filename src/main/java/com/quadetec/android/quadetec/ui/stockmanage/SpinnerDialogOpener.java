/*
 * Shows a single-choice dialog of the activity's typeNames with typeChoice preselected and a title
 * from a string resource; the activity's typeChoiceListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SpinnerDialogOpener implements View.OnClickListener {

	final StockManage_zh_tw_addPortfolio activity;

	SpinnerDialogOpener(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new DialogHelper(this.activity).showSingleChoiceStrings(
				this.activity.typeNames, this.activity.typeChoice,
				this.activity.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_FakeSpinnerButtonTitle),
				this.activity.typeChoiceListener);
	}
}
