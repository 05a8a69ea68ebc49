/*
 * Opens the commodity selector when its view is clicked, passing mode 14 in the extras; the
 * selector's result comes back to the portfolio activity's onActivityResult under request code 1.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class AddStockClickListener implements View.OnClickListener {
	final StockManage_zh_tw_addPortfolio activity;

	AddStockClickListener(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 14);
		Intent intent = new Intent();
		intent.setClass(activity, Commodityselector_q98.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
		
	}
}
