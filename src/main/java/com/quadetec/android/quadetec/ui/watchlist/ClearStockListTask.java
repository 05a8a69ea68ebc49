/*
 * Under the cachedList lock, clears HK_Stock's shared cached list and refreshes the stock adapter;
 * when the list is already empty it does nothing.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ClearStockListTask implements Runnable {
	final HK_Stock stock;
	ClearStockListTask(HK_Stock stock){
		this.stock = stock;
	}
	
		@Override
		public void run() {
			synchronized (HK_Stock.cachedList) {
				if (HK_Stock.cachedList.size()!= 0) {
					HK_Stock.cachedList.clear();
					stock.stockAdapter.notifyDataSetChanged();
				}
			}						
		}
}
