/*
 * Posted to the UI thread to make the result adapter redraw, reaching the activity through three
 * owner links.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class NotifyDataRunnable implements Runnable {

  final ClearSelectionRunnable owner;

  NotifyDataRunnable(ClearSelectionRunnable owner) {
    this.owner = owner;
  }

	@Override
	public void run() {
		owner.owner.owner.activity.resultAdapter.notifyDataSetChanged();
	}

}
