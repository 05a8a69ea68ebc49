/*
 * Rebuilds the activity's day-order rows from RequestManager.detailRecords on the UI thread, and
 * OrderQueryCallback2 posts it for result code 3 when that list is non-empty. Each record gets a
 * price text, a market-price text and a type text. It becomes an OrderRecord only when its trade
 * time is null or has no "/" and the app is in extended mode with queryType 3 or 7. Confirmed
 * records are noted by position, and the built list is then made current and the adapter redrawn.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.buy;
import static com.quadetec.android.resources.ResourceIds2.marketprice;
import static com.quadetec.android.resources.ResourceIds2.minus;
import static com.quadetec.android.resources.ResourceIds2.sell;
import static com.quadetec.android.resources.ResourceIds2.touchView_deal;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.Side;

import java.util.List;

class BuildDayOrdersTask implements Runnable {

	final OrderQueryCallback2 callback;

	private final String message;

	BuildDayOrdersTask(OrderQueryCallback2 callback, String detail) {
		this.callback = callback;
		this.message = detail;
	}

	@Override
	public void run() {
		// All three lists are cleared first, so each run replaces the previous query's contents
		// instead of appending to them.
		callback.activity.orderRows.clear();
		callback.activity.messages.clear();
		callback.activity.confirmedIndexes.clear();
		String priceText;
		String marketPriceText;
		// Starts at -1 and is raised at the top of the loop, so it equals the record's position in
		// detailRecords; records that add no row still advance it, so these positions can differ
		// from row positions in orderRows.
		int index = -1;

		for (OrderDetail2 record : RequestManager.detailRecords) {
			index++;

			if (record.isConfirmed()) {
				callback.activity.confirmedIndexes.add(String.valueOf(index));
			}

			if (record.getChannel() == PriceMode.CURRENT) {
				marketPriceText = callback.activity.getResources().getString(
						marketprice);
			} else {
				// Otherwise the seq value is read in thousandths: 12345 becomes 12.345f before
				// formatting.
				marketPriceText = Formatter.formatPriceTrimmed(record.getSeq() / 1000f);
			}

			// Pads a one-digit price with a zero: 7 gives "07", while 12 stays "12".
			if (record.getPrice() < 10) {
				priceText = "0" + record.getPrice();
			} else {
				priceText = String.valueOf(record.getPrice());
			}

			// Type text is the mode name, a space, an optional day-trade mark and the buy or sell
			// label in extended mode; otherwise it is a space followed by the label.
			String typeText = Quadetec.isExtendedMode() ? record.getMode().name() : "";

			typeText = typeText + " ";

			if (Quadetec.isExtendedMode()) {
				if (record.getRoute() == OrderCategory.DAY_TRADE) {
					typeText = typeText + "沖";
				}
			}

			if (record.getSide() == Side.BUY) {
				typeText = typeText + callback.activity.getResources()
						.getString(buy);
			} else {
				typeText = typeText + callback.activity.getResources()
						.getString(sell);
			}

			// Records with a "/" in their trade time produce no row.
			if (record.getTradeTime() == null
					|| !record.getTradeTime().contains("/")) {
				if (Quadetec.isExtendedMode() && callback.activity.queryType == 3) {
					String letterPriceText;
					// A branch containing "W" is shown alone; any other branch gets the padded
					// price appended, so branch "TX" with price 7 gives "TX07".
					if (record.getBranch().contains("W")) {
						letterPriceText = record.getBranch();
					} else {
						letterPriceText = record.getBranch() + priceText;
					}
					// With batch 0 the status column is the deal label, the month, the minus label
					// and the day, with a zero month or day shown as "---". For example, month 0
					// and day 5 give deal label + "---" + minus label + "5". Other batches take
					// their status from orderStatusText.
					if (record.getBatch() == 0) {
						callback.activity.orderRows.add(new OrderRecord(
								Formatter.formatTime(record.getSlot()),
								letterPriceText, String.valueOf(record.getYear()),
								callback.activity.getResources().getString(
										touchView_deal)
										+ ("0".equals(String.valueOf(record
												.getMonth())) ? "---"
												: String.valueOf(record
														.getMonth()))
										+ callback.activity.getResources()
												.getString(minus)
										+ ("0".equals(String.valueOf(record.getDay())) ? "---"
												: String.valueOf(record.getDay())),
								marketPriceText, typeText, String.valueOf(record
										.getMonth()), record.getClientCode()));
					} else {
						callback.activity.orderRows
								.add(new OrderRecord(
										Formatter.formatTime(record.getSlot()),
										letterPriceText,
										String.valueOf(record.getYear()),
										callback.activity.orderStatusText(record.getCategory()),
										marketPriceText, typeText, String
												.valueOf(record.getMonth()), record
												.getClientCode()));
					}
				} else if (Quadetec.isExtendedMode() && callback.activity.queryType == 7) {
					// Type 7 rows use the same letter-and-price rule and category status, but
					// leave the seventh column empty instead of the month.
					String letterPriceText;
					if (record.getBranch().contains("W")) {
						letterPriceText = record.getBranch();
					} else {
						letterPriceText = record.getBranch() + priceText;
					}
					callback.activity.orderRows.add(new OrderRecord(Formatter
							.formatTime(record.getSlot()), letterPriceText,
							String.valueOf(record.getYear()),
							callback.activity.orderStatusText(record.getCategory()),
							marketPriceText, typeText, "", record.getClientCode()));
				}
			}

			// Added once per record; cleared with orderRows above, so it stays in line with the rows.
			callback.activity.messages.add(message);
		}

		// currentRows refers to the same list object as orderRows, so the adapter reads exactly
		// the rows just built.
		callback.activity.currentRows = callback.activity.orderRows;
		callback.activity.adapter.notifyDataSetChanged();
	}

}
