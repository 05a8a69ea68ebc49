/*
 * Rebuilds the shared order rows from RequestManager.detailRecords, one OrderRecord per record.
 * Stock mode, OrderQueryActivity.queryMode and the record's batch and channel choose the column
 * layout. Confirmed records are also noted by their zero-based position, and the constructor's key
 * is added to pendingPrices once per record. An empty result raises a no-data toast, and the
 * account label is refreshed in every case.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class OrderListBuilder implements Runnable {
	final OrderQueryCallback owner;
	private final String key;

	OrderListBuilder(OrderQueryCallback callback, String s) {
		this.owner = callback;
		this.key = s;
	}

	@Override
	public void run() {
		String mp;
		String tort;
		// Starts at -1 and is incremented before use, so the first record is index 0; confirmed
		// records at positions 0 and 2 add "0" and "2".
		int i = -1;
		OrderQueryActivity.selectedSymbols.clear();
		OrderQueryActivity.reduceablePositions.clear();
		for (Iterator iterator = RequestManager.detailRecords.iterator(); iterator
				.hasNext();) {
			OrderDetail2 od = (OrderDetail2) iterator.next();
			i += 1;
			if (od.isConfirmed()) {
				OrderQueryActivity.reduceablePositions.add(String.valueOf(i));
			}
			// Market-price orders show the localized market-price label; any other channel shows
			// seq divided by 1000, so seq 12345 is formatted from 12.345.
			if (od.getChannel() == PriceMode.CURRENT) {
				mp = Quadetec.getAppContext().getString(ResourceIds2.marketprice);
			} else {
				mp = Formatter.formatPriceTrimmed(od.getSeq() / 1000.0F);
			}
			String label3 = "";
			// Prices below 10 get a leading zero, so 7 becomes "07" while 12 stays "12"; only the
			// two stock-mode branches below use this padded form.
			if (od.getPrice() < 10) {
				label3 = "0" + od.getPrice();
			} else {
				label3 = String.valueOf(od.getPrice());
			}
			// The mode name and a space prefix the buy or sell text; a stock-mode day-trade route
			// also appends a fixed character before it.
			tort = od.getMode().name() + " ";
			if ((Quadetec.isStockMode()) && (od.getRoute() == OrderCategory.DAY_TRADE)) {
				tort = new StringBuilder(String.valueOf(tort)).append("\u6c96")
						.toString();
			}
			String label5;
			if (od.getSide() == Side.BUY) {
				label5 = new StringBuilder(String.valueOf(tort)).append(
						Quadetec.getAppContext().getString(ResourceIds2.buy)).toString();
			} else {
				label5 = new StringBuilder(String.valueOf(tort)).append(
						Quadetec.getAppContext().getString(ResourceIds2.sell)).toString();
			}
			// Stock mode with queryMode 3: batch 0 shows a deal column built from month and day,
			// any other batch shows the trade-type text; the last two fields are the month and the
			// client code.
			if ((Quadetec.isStockMode()) && (OrderQueryActivity.queryMode == 3)) {
				if (od.getBatch() == 0) {
					// The deal column is the deal label, the month, the minus label and the day,
					// with a zero month or day shown as "---"; month 5 and day 0 give label + "5"
					// + minus + "---".
					OrderQueryActivity.selectedSymbols.add(
							new OrderRecord(
									Formatter.formatTime(od.getSlot()),
									new StringBuilder(String.valueOf(od.getBranch()))
											.append(label3).toString(),
									String.valueOf(od.getYear()),
									new StringBuilder(String.valueOf(
											Quadetec.getAppContext().getString(ResourceIds2.touchView_deal)))
											.append("0".equals(String.valueOf(od.getMonth())) ? "---" : String.valueOf(od.getMonth()))
											.append(Quadetec.getAppContext().getString(ResourceIds2.minus))
											.append("0".equals(String.valueOf(od.getDay())) ? "---" : String.valueOf(od.getDay())).toString(),
											mp, label5, String
											.valueOf(od.getMonth()), od
											.getClientCode()));
				} else {
					OrderQueryActivity.selectedSymbols
							.add(new OrderRecord(Formatter.formatTime(od
									.getSlot()),
									new StringBuilder(String.valueOf(od.getBranch())).append(label3).toString(),
									String.valueOf(od.getYear()),
									OrderQueryActivity.getTradeTypeText(
											owner.activity, od.getCategory()),
									mp, label5, String.valueOf(od.getMonth()),
									od.getClientCode()));
				}
			} else if ((Quadetec.isStockMode())
					&& (OrderQueryActivity.queryMode == 7)) {
				// Stock mode with queryMode 7 uses the trade-type layout above but leaves the
				// month field empty.
				OrderQueryActivity.selectedSymbols
						.add(new OrderRecord(Formatter.formatTime(od.getSlot()),
								new StringBuilder(String.valueOf(od.getBranch())).append(label3).toString(),
								String.valueOf(od.getYear()),
								OrderQueryActivity.getTradeTypeText(
										owner.activity, od.getCategory()), mp,
								label5, "", od.getClientCode()));
			} else if (od.getBatch() == 0) {
				OrderQueryActivity.selectedSymbols
						.add(new OrderRecord(
								Formatter.formatDateByStyle(od.getRank(), DateFormat.M_D),
								new StringBuilder(String.valueOf(OrderQueryActivity.getPriceTypeText(owner.activity, od.getChannel())))
								.append(OrderQueryActivity.getSideText( owner.activity, od.getSide())).toString(),
								String.valueOf(od.getYear()), od.getClientCode(),
								new StringBuilder(String.valueOf(Formatter.formatTime(od.getSlot())))
								.append(":").append(String.format("%02d", Integer.valueOf(od.getLevel()))).toString(),
								new StringBuilder(String.valueOf(od.getBranch())).append(od.getPrice()).toString(), 
								mp, new StringBuilder(String.valueOf(Quadetec.getAppContext()
								.getString(ResourceIds2.touchView_deal)))
								.append("0".equals(String.valueOf(od.getMonth())) ? "---" : String.valueOf(od.getMonth()))
								.append(Quadetec.getAppContext().getString(ResourceIds2.minus))
								.append("0".equals(String.valueOf(od.getDay())) ? "---" : String.valueOf(od.getDay())).toString()));
			} else if (od.getChannel() != null) {
				OrderQueryActivity.selectedSymbols
						.add(new OrderRecord(
								Formatter.formatDateByStyle(od.getRank(), DateFormat.M_D),
								new StringBuilder(String.valueOf(
										OrderQueryActivity.getPriceTypeText(
												owner.activity, od.getChannel())))
										.append(OrderQueryActivity
												.getSideText(owner.activity,
														od.getSide())).toString(),
								String.valueOf(od.getYear()), od.getClientCode(),
								new StringBuilder(String.valueOf(Formatter.formatTime(od.getSlot())))
								.append(":").append(new Integer(od.getLevel()).toString()).toString(),
								new StringBuilder(String.valueOf(od.getBranch())).append(od.getPrice()).toString(),
								mp,
								OrderQueryActivity.getTradeTypeText(
										owner.activity, od.getCategory())));
			} else {
				OrderQueryActivity.selectedSymbols
				.add(new OrderRecord(
						Formatter.formatDateByStyle(od.getRank(), DateFormat.M_D),
						"null"+OrderQueryActivity.getSideText( owner.activity, od.getSide()),
						String.valueOf(od.getYear()), od.getClientCode(),
						new StringBuilder(String.valueOf(Formatter.formatTime(od.getSlot())))
						.append(":").append(new Integer(od.getLevel()).toString()).toString(),
						new StringBuilder(String.valueOf(od.getBranch())).append(od.getPrice()).toString(),
						mp,
						OrderQueryActivity.getTradeTypeText(
								owner.activity, od.getCategory())));
			}
			// Added once per record; unlike the two lists cleared at the top, pendingPrices is not
			// cleared by this method.
			OrderQueryActivity.pendingPrices.add(this.key);
		}
		// Checked after the loop, so an empty detail list leaves both cleared lists empty and only
		// shows the toast.
		if (RequestManager.detailRecords.size() == 0) {
			ToastHelper.showToast(owner.activity,
					Quadetec.getAppContext().getString(ResourceIds2.nodata));
		}
		owner.activity.updateAccountLabel();
	}
}
