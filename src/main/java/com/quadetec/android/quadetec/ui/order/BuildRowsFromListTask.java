/*
 * Rebuilds ledgerRows from RequestManager.ledgerRecords, posted by OrderQueryCallback2 for result
 * code 4 when that list is non-empty. It adds one OrderRecord per record, then makes ledgerRows
 * current and redraws the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderItem2;
import com.quadetec.android.quadetec.data.order.RequestManager;

import java.util.List;

class BuildRowsFromListTask implements Runnable {

	final OrderQueryCallback2 callback;

	BuildRowsFromListTask(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		String quote;
		callback.activity.ledgerRows.clear();
		for (OrderItem2 record : RequestManager.ledgerRecords) {
			// A one-digit quantity is zero-padded. A name containing "W" then replaces the quote
			// entirely; otherwise the name is prefixed, so "AB" with quantity 5 gives "AB05".
			if (record.getQuantity() < 10) {
				quote = "0" + record.getQuantity();
			} else {
				quote = String.valueOf(record.getQuantity());
			}

			if (record.getName().contains("W")) {
				quote = record.getName();
			} else {
				quote = record.getName() + quote;
			}
			
			// The start date is parsed as an integer for the status text. If building the row
			// throws, for instance on a non-numeric start date, the row is rebuilt with status
			// input 0 and with the end date as the last column in place of the expiry date.
			try {
				callback.activity.ledgerRows.add(new OrderRecord(Formatter.formatTime(record
						.getStage()), quote, record.getStartDate(), callback.activity
						.ledgerStatusText(new Integer(record.getStartDate()).intValue(),
								record.getAmount()), Formatter.formatPriceTrimmed(record.getUnit() / 1000f),
						callback.activity.sideText(
								record.getType()).substring(0,
								1), String.valueOf(record
								.getAmount()), record.getExpireDate()));
			} catch(Exception e) {
				callback.activity.ledgerRows.add(new OrderRecord(Formatter.formatTime(record
						.getStage()), quote, record.getStartDate(), callback.activity
						.ledgerStatusText(new Integer(0).intValue(),
								record.getAmount()), Formatter.formatPriceTrimmed(record.getUnit() / 1000f),
						callback.activity.sideText(
								record.getType()).substring(0,
								1), String.valueOf(record
								.getAmount()), record.getEndDate()));
			}
		}

		// currentRows now refers to ledgerRows itself.
		callback.activity.currentRows = callback.activity.ledgerRows;
		callback.activity.adapter.notifyDataSetChanged();
	}

}
