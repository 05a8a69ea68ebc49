/*
 * Runnable that shows the compared code's name in the stock number label, then redraws the main
 * price and volume charts and refreshes the wc info pager. WarrantQuoteListener runs it once a
 * pairing has been found.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.resources.ViewIds;

class UpdateStockNumberRunnable implements Runnable {
	final WarrantQuoteListener listener;

	UpdateStockNumberRunnable(WarrantQuoteListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.fragment.stockNumberView != null) {
			listener.fragment.stockNumberView.setText(CommodityData.securitiesStore.get(
					listener.fragment.comparedWarrantId).getName());
		} else {
			// If the fragment holds no label yet, it is looked up in the host activity and stored
			// on the fragment, so later runs reuse it.
			listener.fragment.stockNumberView = ((TextView) listener.fragment.hostActivity
					.findViewById(ViewIds.stock_number));
			listener.fragment.stockNumberView.setText(CommodityData.securitiesStore.get(
					listener.fragment.comparedWarrantId).getName());
		}
		listener.fragment.priceChart.invalidate();
		listener.fragment.volumeChart.invalidate();
		listener.fragment.wcInfoMsg.attachActivity(listener.fragment.getActivity());
		listener.fragment.refreshWcInfo();
	}
}
