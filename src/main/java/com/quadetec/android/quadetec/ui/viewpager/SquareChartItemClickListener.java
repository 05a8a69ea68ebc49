/*
 * Handles a tap on one square-chart tile, with its position fixed when the listener is made. The
 * tap records the index, the resumed flag and the last symbol in SquareChartListActivity's statics
 * and publishes favorites as the filtered list. It then starts FragmentTabActivity for a result
 * with request code 0, using the activity's reused intent.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class SquareChartItemClickListener implements View.OnClickListener {

	final SquareChartGridAdapter owner;
	private final int position;

	SquareChartItemClickListener(SquareChartGridAdapter owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SquareChartListActivity.selectedIndex = position;
		SquareChartListActivity.resumed = true;
		// The adapter lists each tile once, in position order.
		SquareChartListActivity.lastSymbol = (String) owner.activity.favorites.get(position);
		Bundle bundle = new Bundle();
		PortfolioManager.setFilteredList(owner.activity.favorites);
		// recentSymbols and favorites are read at the same position, so the two lists must stay
		// aligned for the name to match the id.
		bundle.putString("StockName", (String) owner.activity.recentSymbols.get(position));
		bundle.putString("Id", (String) owner.activity.favorites.get(position));
		owner.activity.intent.putExtras(bundle);
		owner.activity.intent.setClass(owner.activity , FragmentTabActivity.class);
		owner.activity.startActivityForResult(owner.activity.intent, 0);
	}
}
