/*
 * Launches the commodity selector in initial mode 9 with a plain prepared selection, after
 * clearing the activity's selectorPending flag.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;

class CommodityPickListener implements View.OnClickListener {
	
	final OrderSubmitActivity activity;
	
	CommodityPickListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.selectorPending = false;
		// The mode is written before the Intent is started, and this mode value is the only thing
		// that sets this listener apart from the alt picker.
		CommoditySelectorView.initialMode = 9;
		Commodityselector.prepareSelection();
		Intent intent = new Intent();
		intent.setClass(activity, Commodityselector.class);
		activity.startActivity(intent);

	}

}
