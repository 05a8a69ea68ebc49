/*
 * Rebuilds positionRows from RequestManager.stockDetailRecords, posted by OrderQueryCallback2 for
 * a successful result code 5. It adds one OrderRecord per record, then makes positionRows current
 * and redraws the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;

import java.util.List;

class BuildStockListTask implements Runnable {

	final OrderQueryCallback2 callback;

	BuildStockListTask(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.positionRows.clear();
		String quote;
		for (StockOrderRecord record : RequestManager.stockDetailRecords) {
			// A contract code containing "W" loses its third and fourth characters, so "ABCDWX"
			// becomes "AB" + "WX" = "ABWX".
			if (record.getContractCode().contains("W"))
				quote = record.getContractCode().substring(0, 2)
						+ record.getContractCode().substring(4);
			else
				quote = record.getContractCode();
			// The price column uses the buy price when buyCount is above zero and the sell price
			// otherwise, read in thousandths. A null profit text is shown as "0", and the last two
			// columns are empty.
			callback.activity.positionRows.add(new OrderRecord(new StringBuilder(String
					.valueOf(record.getCommodityCode())).append(quote).toString(),
					String.valueOf(record.getPositionCount()), String
							.valueOf(record.getBuyCount()), String.valueOf(record
							.getSellCount()), Formatter.formatPriceTrimmed((record.getBuyCount() > 0 ? record
							.getBuyPrice() : record.getSellPrice()) / 1000f), Formatter.formatPriceTrimmed(
					record.getLastPrice() / 1000f), Formatter.trimTrailingZeros(record.getProfitText() != null ? record
							.getProfitText() : "0"), "", ""));
		}

		callback.activity.currentRows = callback.activity.positionRows;
		callback.activity.adapter.notifyDataSetChanged();
	}

}
