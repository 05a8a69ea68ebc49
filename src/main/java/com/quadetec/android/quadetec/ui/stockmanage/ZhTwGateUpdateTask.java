/*
 * On the UI thread, rebuilds the gate's holdings when an updated quote belongs to one of its
 * entries, then refreshes or creates the settings adapter.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.Iterator;

class ZhTwGateUpdateTask implements Runnable {
	final ZhTwGateDataListener parent;
	private final PortfolioEntry quote;

	ZhTwGateUpdateTask(ZhTwGateDataListener parent, PortfolioEntry quote) {
		this.parent = parent;
		this.quote = quote;
	}

	@Override
	public void run() {
		// Skipped when StockManageView_zh_tw.enabled is set or the gate has no entries.
		if (!StockManageView_zh_tw.enabled
				&& this.parent.gate.entries != null
				&& this.parent.gate.entries.size() > 0) {
			Iterator iterator = this.parent.gate.entries.iterator();
			// only an update for one of the gate's entries refreshes the holdings
			do {
				// Running out of entries without a key match ends the task; a match leaves the
				// loop.
				if (!iterator.hasNext()) {
					return;
				}
			} while (!this.quote.getKey().equals((String) iterator.next()));
			StockManage_zh_tw_Gate.holdings = this.parent.gate.portfolioPage
					.buildRowsForTab(
							this.parent.gate.getBaseContext(),
							StockManage_zh_tw_Gate.viewMode
									.toIndex());
			// An existing adapter gets the new rows through the static items field and a notify;
			// the first time, an adapter is built from the rows with the page view as its header.
			if (this.parent.gate.settingAdapter != null) {
				SettingAdapter_zh_tw.items = StockManage_zh_tw_Gate.holdings;
				this.parent.gate.settingAdapter.notifyDataSetChanged();
				return;
			}
			this.parent.gate.settingAdapter = new SettingAdapter_zh_tw(
					StockManage_zh_tw_Gate.instance,
					StockManage_zh_tw_Gate.holdings);
			this.parent.gate.settingAdapter
					.setHeaderView(this.parent.gate.portfolioPage.getView());
		}
	}
}
