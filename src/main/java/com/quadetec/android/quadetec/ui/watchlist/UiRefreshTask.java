/*
 * Runs on the UI thread after a sector reload finishes and refreshes the HK_Stock screen, reached
 * through the dispatcher's loader.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class UiRefreshTask implements Runnable {
	final LoadCompleteDispatcher dispatcher;
	UiRefreshTask(LoadCompleteDispatcher dispatcher){
		this.dispatcher = dispatcher;
	}
		@Override
		public void run() {
			dispatcher.loader.stock.refreshView();
		}
}
