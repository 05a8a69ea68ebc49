/*
 * Opens the tab activity for a clicked list row, but only for a row whose key is in the portfolio
 * symbol cache. The whole key list goes along as the filtered list, and the activity is started
 * for a result so that the fragment's onActivityResult runs on return.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class FutureItemClickListener implements AdapterView.OnItemClickListener {
	final FutureAnalysisFragment fragment;

	FutureItemClickListener(FutureAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes displayKeys, so the list rows must follow that list's order.
		PortfolioEntry entry = PortfolioManager.symbolCache.get(fragment.displayKeys.get(position));

		if (entry != null) {
			PortfolioManager.setCurrentSymbol((String)fragment.displayKeys.get(position));
			// The whole key list is passed, not just the clicked key.
			PortfolioManager.setFilteredList(fragment.displayKeys);
			Bundle bundle = new Bundle();
			// The fragment's single intent is reused, and an empty bundle is attached to it.
			fragment.openIntent.putExtras(bundle);
			fragment.openIntent.setClass(fragment.getActivity(), FragmentTabActivity.class);
			// Request code 0; on return the fragment's onActivityResult applies the selected
			// product again.
			fragment.startActivityForResult(fragment.openIntent, 0);
		}
	}
}
