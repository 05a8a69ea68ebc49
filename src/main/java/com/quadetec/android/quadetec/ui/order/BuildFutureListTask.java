/*
 * Rebuilds the activity's futureRows on the UI thread from OrderManager.errorList, one OrderRecord
 * per ConditionOrderRecord, then makes that list the displayed one and notifies the adapter;
 * OrderResultHandler posts it when a code-8 result succeeds.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.ConditionOrderRecord;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class BuildFutureListTask implements Runnable {

	final OrderResultHandler outer;

	BuildFutureListTask(
			OrderResultHandler marketquerytransactionactivity2) {
		outer = marketquerytransactionactivity2;
	}

	@Override
	public final void run() {
		outer.outer.futureRows.clear();
		ConditionOrderRecord conditionorderrecord;
		// The for-update adds a row built from the record the body has just fetched, so rows
		// follow errorList order; the price column passes a fixed 99 to formatStatus.
		for (Iterator iterator = OrderManager.errorList.iterator(); iterator
				.hasNext(); outer.outer.futureRows.add(new OrderRecord(
				Formatter.formatDateByStyle(conditionorderrecord.getDate(),
						DateFormat.M_D), conditionorderrecord.getSerialNo(),
				outer.outer.formatSide(conditionorderrecord.getSide())
						+ conditionorderrecord.getStockName(), conditionorderrecord
						.getStockCode(), Formatter.formatTime(conditionorderrecord.getHour()),
				conditionorderrecord.getStateText(), outer.outer.formatStatus(99,
						conditionorderrecord.getOrderPrice()),
				String.valueOf(conditionorderrecord.getOrderVolume()), String.valueOf(conditionorderrecord
						.getMatchVolume()))))
			conditionorderrecord = (ConditionOrderRecord) iterator.next();

		if (OrderManager.errorList.size() == 0) {
			String s = outer.outer.getResources().getString(
					ResourceIds2.nodata);
			ToastHelper.showToast(outer.outer, s);
		}

		// displayRows now refers to the same list object, so later edits to futureRows also show
		// through it.
		outer.outer.displayRows = outer.outer.futureRows;
		outer.outer.adapter.notifyDataSetChanged();
	}

}
