/*
 * Scrolls the horizontal scroller to its own X position plus HK_Stock.pendingIndex, with the
 * vertical scroll kept at zero.
 */
package com.quadetec.android.quadetec.ui.watchlist;

/**
 * Restores the saved horizontal scroll offset.
 */
class ScrollRestoreTask implements Runnable {

	final HK_Stock stock;

	ScrollRestoreTask(HK_Stock stock) {
		this.stock = stock;
	}

	@Override
	public void run() {
		// getX is the view's position in its parent, not its scroll offset; for example, getX 0
		// and pendingIndex 120 give scrollTo(120, 0).
		stock.horizontalScroll.scrollTo((int) (stock.horizontalScroll.getX() + HK_Stock.pendingIndex), 0);
	}

}
