/*
 * Runnable that refreshes the real-time tick list after an update, then keeps the user near the
 * newest tick. It jumps to the last row when the list is near its end and not scrolling, and
 * otherwise toasts the newest tick's time. Finally it reloads the info line for the current symbol
 * when list.orientation is 0.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class ListUpdateTask implements Runnable {

	final RealtimeListener listener;

	ListUpdateTask(RealtimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// While the user scrolls, the trade items are not reloaded, so the rows in motion stay
		// stable; the adapter rebinds them once scrolling stops.
		if (!listener.list.scrollingToEnd) {
			listener.list.loadTradeItems();
			listener.list.listAdapter.notifyDataSetChanged();
		}

		int firstVisibleItem = listener.list.listView
				.getFirstVisiblePosition();

		int count = listener.list.listView.getCount();
		List dataList = listener.list.stockInfo.getItemsSynced();
		// The newest tick is the last item of stockInfo, so that list must not be empty here.
		TickView item = (TickView) dataList.get(dataList
				.size() - 1);

		// far from the end of the list: announce the new tick instead of jumping to it
		if ((count - firstVisibleItem) > 24) {
			ToastHelper
					.showToast(
							listener.list.listView.getContext(),
							listener.list.getString(ResourceIds2.add_new)
									+ ": "
									+ listener.list
											.formatTime(item
													.getQuantity()));
		} else {
			if (!listener.list.scrollingToEnd) {
				listener.list.listView
						.setSelection(listener.list.listView
								.getCount() - 1);
			} else {
				ToastHelper
						.showToast(
								listener.list.listView.getContext(),
								listener.list.getString(ResourceIds2.add_new)
										+ ": "
										+ listener.list
												.formatTime(item
														.getQuantity()));

			}

		}
		if (listener.list.orientation == 0) {
			listener.list.infoMsgView
					.loadSymbol(PortfolioManager
							.getCurrentSymbol());
		}

	}

}
