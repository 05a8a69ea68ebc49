/*
 * Handles a pick in the watch-list selection dialog: stores the index in the static selectedIndex,
 * shows its name on the spinner button, reloads items, calls Sector.setPage(0, 12, displayItems),
 * reattaches the adapter and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.commodity.Sector;

class WatchListSelectListener implements DialogInterface.OnClickListener {

	final QuotationWatchListActivity activity;

	WatchListSelectListener(QuotationWatchListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog,int which)
	{
		QuotationWatchListActivity.selectedIndex = which;
		activity.spinnerButton.setText(activity.itemNames[QuotationWatchListActivity.selectedIndex]);
		// Type 2000 loads child and sub items for the index; every other type goes through
		// selectItem.
		if(activity.type == 2000)
		{
			activity.loadChildItems(QuotationWatchListActivity.selectedIndex);
			activity.loadSubItems(QuotationWatchListActivity.selectedIndex,true);
		}
		else {
			activity.selectItem(QuotationWatchListActivity.selectedIndex,true);
		}
		Sector.setPage(0, 12, activity.displayItems);
		activity.headScroll.getListView().setAdapter(activity.adapter);
		dialog.dismiss();
	}
}
