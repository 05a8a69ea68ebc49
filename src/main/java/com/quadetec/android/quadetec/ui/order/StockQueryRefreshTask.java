/*
 * Rebuilds the activity's holdings view from TradeService.holdingList on the UI thread. It clears
 * six parallel lists, then for each record adds a display row and the matching symbol, cost, loan,
 * collateral and deposit values, so index i in every list refers to the same holding. Afterwards
 * it sets the symbol page, toasts a no-data notice for an empty list and refreshes the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class StockQueryRefreshTask implements Runnable {
	final QueryResultListener3 queryHolder;

	StockQueryRefreshTask(QueryResultListener3 queryResultListener3) {
		queryHolder = queryResultListener3;
	}

	@Override
	public void run() {
		queryHolder.activity.recordList.clear();
		queryHolder.activity.costAmounts.clear();
		queryHolder.activity.loanAmounts.clear();
		queryHolder.activity.depositAmounts.clear();
		queryHolder.activity.symbolList.clear();
		queryHolder.activity.collateralAmounts.clear();
		Iterator<BrokerRecord> brokerRecord = TradeService.holdingList.iterator();
		while (brokerRecord.hasNext()) {
			BrokerRecord record = brokerRecord.next();
			// Fields with no source in the record are shown as "----"; the type column comes from
			// Q98StockQueryActivity.getStockName for the record's type code.
			queryHolder.activity.recordList.add(new OrderRecord(record.getStockId(), record
					.getStockName(), Q98StockQueryActivity.getStockName(queryHolder.activity, record
					.getTypeCode()), String.valueOf(record.getQuantity()), "----", "----",
					String.valueOf(record.getCostPrice()), "----"));

			// Symbols get the ":TW" suffix, e.g. stock id 1234 becomes "1234:TW".
			queryHolder.activity.symbolList.add(record.getStockId() + ":TW");
			queryHolder.activity.costAmounts.add(record.getCostAmount());
			queryHolder.activity.loanAmounts.add(record.getLoanAmount());
			queryHolder.activity.collateralAmounts.add(record.getCollateralAmount());
			queryHolder.activity.depositAmounts.add(record.getDepositAmount());
		}
		// Called after the loop so the page receives the complete symbol list.
		Sector.setPage(0, 12, queryHolder.activity.symbolList);
		if (TradeService.holdingList.size() == 0) {
			ToastHelper.showToast(queryHolder.activity.context,
					queryHolder.activity.getResources().getString(
							ResourceIds2.nodata));
		}
		// displayList becomes the same list object as recordList, not a copy, so later changes to
		// recordList show through it.
		queryHolder.activity.displayList = queryHolder.activity.recordList;
		queryHolder.activity.listAdapter.notifyDataSetChanged();
	}
}
