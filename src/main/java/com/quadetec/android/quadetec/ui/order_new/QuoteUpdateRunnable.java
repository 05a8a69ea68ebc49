/*
 * Applies one quote update on the UI thread, and only while Chart.orientation is 0. It refreshes
 * price limits, floors the target-in and target-out prices, and forces a unit of 1000 for sector
 * 28. It then chooses between loadSymbol and loadCommodity from the quote's data. On the first
 * update while firstLoad is set, it also runs a one-time load for commodity type 0, 1 or 3 and
 * clears the flag.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.chart.Chart;

class QuoteUpdateRunnable implements Runnable {
	final QuoteCallback listener;
	/**
	 * The symbol that matched in QuoteCallback, used as the key into the securities store.
	 */
	private final String code;
	private final PortfolioEntry quote;

	QuoteUpdateRunnable(QuoteCallback listener, String code, PortfolioEntry q) {
		this.listener = listener;
		this.code = code;
		this.quote = q;
	}

	public void run() {
		if (this != null) {
			// The code must be present in the securities store, because the sector id is read from
			// the result further down.
			CommodityData commodity = CommodityData.securitiesStore.get(code);
			if (Chart.orientation == 0) {
				listener.order.refreshPriceLimits();
				listener.order.targetInFloor = TradeManagementActivity
						.floorPrice(quote.quoteHolder.getTargetIn());
				listener.order.targetOutFloor = TradeManagementActivity
						.floorPrice(quote.quoteHolder.getTargetOut());
				if (commodity.getSectorId().intValue() == 28) {
					listener.order.unitValue = 1000;
					listener.order.unitView.setText(listener.order
							.unitText(listener.order.unitValue));
				}
				// A zero reference close means no usable quote, so nothing loads. Otherwise sector
				// 28 needs stock data A and other sectors need a non-empty portfolio list before
				// loadSymbol runs. Failing that, the commodity is loaded instead.
				if (quote.quoteHolder.getRefClose() != 0f
						&& ((commodity.getSectorId().intValue() != 28 && quote.quoteHolder
								.getPortfolioList().size() > 0) || (commodity
								.getSectorId().intValue() == 28 && quote.quoteHolder
								.getStockDataA() != null))) {
					listener.order.loadSymbol(code);
				} else {
					if (quote.quoteHolder.getRefClose() != 0f) {
						listener.order.loadCommodity(code);
					}
				}

				if (listener.order.getCommodityType() == 0) {
					// firstLoad is static and shared, so the first type that handles an update
					// clears it for all types. Type 1 also needs an empty name field.
					if (TradeManagementActivity.firstLoad) {
						listener.order.applyStockPriceType(listener.order
								.getStockPriceType());
						TradeManagementActivity.firstLoad = false;
					}
				} else if (listener.order.getCommodityType() == 1) {
					if (listener.order.nameText.getText().toString()
							.equals("")
							&& TradeManagementActivity.firstLoad) {
						listener.order.loadFutureCommodity();
						TradeManagementActivity.firstLoad = false;
					}
				} else if (listener.order.getCommodityType() == 3) {
					if (TradeManagementActivity.firstLoad) {
						listener.order.loadFuturePrice();
						TradeManagementActivity.firstLoad = false;
					}
				}
			}
		}
	}
}
