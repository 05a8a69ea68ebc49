/*
 * On a dialog button click, returns the activity's commodityKeyId under the extra "CommodityKeyId"
 * with RESULT_CANCELED and closes the activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CommodityKeyResultListenerTwo implements DialogInterface.OnClickListener {
	final AddPortfolioClickListener listener;

	CommodityKeyResultListenerTwo(AddPortfolioClickListener addportfolioclicklistener) {
		this.listener = addportfolioclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Bundle bundle = new Bundle();
		bundle.putString("CommodityKeyId", this.listener.activity.commodityKeyId);
		Intent intent = new Intent();
		
		intent.putExtras(bundle);
		// setResult has to come before finish for the result to reach the caller; the clicked
		// button index is not used.
		this.listener.activity.self.setResult(Activity.RESULT_CANCELED, intent);
		this.listener.activity.finish();
	}
}
