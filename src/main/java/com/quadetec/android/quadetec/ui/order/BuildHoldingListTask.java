/*
 * Runs on the UI thread after a successful code-9 result: it replaces accountRows with one row per
 * AccountBalance in OrderManager.historyResults, toasts the no-data text when that list is empty,
 * and points displayRows at accountRows before notifying the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountBalance;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rebuilds accountRows with one row per historyResults entry and displays it.
 */
class BuildHoldingListTask implements Runnable {

	final OrderResultHandler outer;

	BuildHoldingListTask(OrderResultHandler marketquerytransactionactivity) {
		outer = marketquerytransactionactivity;
	}

	@Override
	public final void run() {
		outer.outer.accountRows.clear();
		AccountBalance accountbalance;
		OrderRecord orderrecord;
		// The for-update adds the row that the body has just built, so rows keep the order of
		// historyResults.
		for (Iterator iterator = OrderManager.historyResults.iterator(); iterator
				.hasNext(); outer.outer.accountRows.add(orderrecord)) {
			accountbalance = (AccountBalance) iterator.next();
			ArrayList arraylist = outer.outer.accountRows;
			Object orderrecord1 = OrderRecord.cache;
			String s = accountbalance.getAccountType();
			// Stripping "+" shows positive amounts without a sign, so a formatted "+12.50" appears
			// as "12.50".
			String s1 = Formatter.formatSignedDouble(accountbalance.getNow(),
					false).replace("+", "");
			String s2 = accountbalance.getCurrency();
			double d = accountbalance.getCashPower();
			// The fourth column sums cash power and buying, e.g. 1000.0 plus 250.0 is formatted as
			// 1250.0.
			String s3 = Formatter.formatSignedDouble(d + accountbalance.getBuying(),
					false).replace("+", "");
			orderrecord = new OrderRecord(s, s1, s2, s3, "");
		}

		// Empty input still reaches the publish below, so the cleared list is shown along with the
		// toast.
		if (OrderManager.historyResults.size() == 0) {
			String s4 = outer.outer.getResources().getString(
					ResourceIds2.nodata);
			ToastHelper.showToast(outer.outer, s4);
		}

		outer.outer.displayRows = outer.outer.accountRows;
		outer.outer.adapter.notifyDataSetChanged();
	}

}
