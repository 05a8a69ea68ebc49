/*
 * Opens the detail screen for a tapped watch-list row. It hands the activity's displayItems to
 * PortfolioManager as the filtered list, marks the tapped entry as the current symbol, and starts
 * FragmentTabActivity for a result with request code 0 through the activity's shared intent.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class WatchListItemClickListener implements AdapterView.OnItemClickListener {
	final QuotationWatchListActivity activity;
	WatchListItemClickListener(QuotationWatchListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PortfolioManager.setFilteredList(activity.displayItems);
		// Entries of displayItems must be Strings, and position indexes that list directly.
		PortfolioManager.setCurrentSymbol((String) activity.displayItems.get(position));
		Bundle bundle = new Bundle();
		activity.intent.putExtras(bundle);
		activity.intent.setClass(activity, FragmentTabActivity.class);
		activity.startActivityForResult(activity.intent, 0);
	}
}
