/*
 * On click, calls removeItemFromAll with the stored position in premium-menu-without-fs mode, and
 * removeItemAt otherwise. Then WiselyNotifySetting.listAdapter is told its data changed.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

class ItemActionClickListener implements DialogInterface.OnClickListener {
	final PortfolioView selector;
	private final int position;

	ItemActionClickListener(PortfolioView parent, int position) {
		this.selector = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Quadetec.isPremiumMenu() && (Quadetec.isPremiumFs() == false)) {
			selector.removeItemFromAll(position);
		} else {
			selector.removeItemAt(position);
		}

		WiselyNotifySetting.listAdapter.notifyDataSetChanged();
	}
}
