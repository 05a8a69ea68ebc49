/*
 * Opens Commodityselector_q98 in mode 13 for one tactic row of BackTestingAdapter2, passing that
 * tactic's id as an int under "Id".
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

import java.util.HashMap;

class CommodityPickClickListener implements View.OnClickListener {
	final BackTestingAdapter2 owner;
	private final int position;

	CommodityPickClickListener(BackTestingAdapter2 a, int i){
		owner=a;
		position = i;
	}

	public void onClick(View v) {
		Bundle set = new Bundle();
		Intent intent = new Intent(owner.activity,Commodityselector_q98.class);
		// The row map holds "Id" as a String, so it is parsed here. A non-numeric value throws
		// NumberFormatException.
		set.putInt("Id", Integer.valueOf((String)((HashMap)owner.activity.tacticsList.get(position)).get("Id")));
		set.putInt("mode", 13);
		intent.putExtras(set);
		owner.activity.startActivity(intent);
	}

}
