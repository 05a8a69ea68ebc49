/*
 * Opens a detail screen when a grid cell is tapped. The bundle carries "type" as the activity's
 * currentMarket and "item" as a name. For sector lists that name is the sector's display name, and
 * for codes 21 and 2 it is the name found for the watch code. The owner's reused intent is started
 * with request code 0.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class QuotationItemClickListener implements AdapterView.OnItemClickListener {

	final QuotationListFragment owner;

	QuotationItemClickListener(QuotationListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent,
			View view, int position, long id) {

		Bundle bundle = new Bundle();
		bundle.putInt("type", StockQuotationActivity.currentMarket);

		switch (owner.listType) {
		case 400:
		case 500:
		case 2000:
			bundle.putString("item",
					((Sector) owner.items.get(position)).getDisplayName());
			break;
		case 21:
		case 2:
			bundle.putString("item", StockQuotationActivity
					.findNameByCode((String) owner.watchCodes
							.get(position)));
			break;
		}

		owner.intent.putExtras(bundle);
		// This check always looks up watchCodes at the tapped position, whatever the list type. An
		// empty name publishes the whole code list as the filtered list, sets the tapped code as
		// the current symbol and opens FragmentTabActivity. Any other name opens
		// QuotationWatchListActivity.
		if (StockQuotationActivity.findNameByCode(
				(String) owner.watchCodes.get(position)).equals("")) {
			PortfolioManager.setFilteredList(owner.watchCodes);
			PortfolioManager.setCurrentSymbol((String) owner.watchCodes
					.get(position));
			owner.intent.setClass(owner.getActivity(),
					FragmentTabActivity.class);
		} else {
			owner.intent.setClass(owner.getActivity(),
					QuotationWatchListActivity.class);
		}

		owner.startActivityForResult(owner.intent, 0);
	}
}
