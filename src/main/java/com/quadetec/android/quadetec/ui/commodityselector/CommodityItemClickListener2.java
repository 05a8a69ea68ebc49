/*
 * Toggles a grid item's membership in the activity's selected portfolio group when its button is
 * clicked, then refreshes the item counter. Adding is refused with a toast once
 * PortfolioManager.countItems() has reached the server-configured portfolio limit; removing is
 * always allowed.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class CommodityItemClickListener2 implements View.OnClickListener {
	final CommodityAdapter2 adapter;
	private final int position;

	CommodityItemClickListener2(final CommodityAdapter2 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final String code;
		// The results list may have shrunk since this listener was bound, so an out-of-range
		// position just ignores the click.
		try {
			code = (String) adapter.activity.results.get(position);
		} catch (IndexOutOfBoundsException e) {
			return;
		}

		if (!adapter.activity.isInGroup(code)) {

            final int nGroupSize = PortfolioManager.countItems();
            int nLimitSize = adapter.activity.getPortfolioLimit();
            // With a limit of 50, a count of 49 still allows one more add and a count of 50 shows
            // the toast.
            if (nGroupSize < nLimitSize) {
            	adapter.activity.addToSelectedGroup(code);
            	v.setSelected(true);
            } else {
                 ToastHelper.showToast(adapter.activity.context, adapter.activity.getResources().getString(ResourceIds2.portfolioitem_full));
                 // Returning here skips updateCount, since nothing changed.
                 return;
            }
             
		} else {
			adapter.activity.removeFromSelectedGroup(code);
			v.setSelected(false);
		}
		
		adapter.activity.updateCount();
	}

}
