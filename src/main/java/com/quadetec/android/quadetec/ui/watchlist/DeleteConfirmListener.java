/*
 * Confirms removal of the watch item at an index fixed when the dialog was built.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final Q98_ActionPlan plan;
	private final int index;

	DeleteConfirmListener(final Q98_ActionPlan plan, final int index) {
		this.plan = plan;
		this.index = index;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (Quadetec.isLpcbLayout()) {
			List longList = plan.notifyDb4.getLongCommodityIds();
			List shortList = plan.notifyDb4.getShortCommodityIds();
			// In the LPCB layout the symbol is unsubscribed unless it appears in both the long and
			// the short condition lists; the item is then removed and a redraw scheduled.
			if ((!longList.contains(plan.watchedStocks.get(index)))
					|| (!shortList.contains(plan.watchedStocks.get(index))))
				PortfolioManager
						.unsubscribeSymbol((String) plan.watchedStocks.get(index));
		}
		plan.removeWatchItem(index);
		plan.scheduleRefresh();

	}
}
