/*
 * Opens Commodityselector_q98 in mode 13 for the BackTestingAdapter row it was built with. Before
 * the launch it stores that row's id in the shared static BackTesting.selectedRangeId.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class CommodityClickListener implements View.OnClickListener {

	private final int selectedId;
	final BackTestingAdapter owner;
	CommodityClickListener(BackTestingAdapter o, int s){
		owner =o;
		selectedId = s;
	}
	public void onClick(View v) {
		BackTesting.selectedRangeId = selectedId;
		Bundle surface = new Bundle();
		surface.putInt("mode",13);
		owner.testing.startActivity(new Intent(owner.testing,Commodityselector_q98.class).putExtras(surface));
	}

}
