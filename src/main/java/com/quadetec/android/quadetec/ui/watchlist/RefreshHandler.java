/*
 * Calls notifyDataSetChanged on the static WatchListView.listAdapter for messages whose what is 1
 * and ignores all others.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final WatchlistAdapter3 owner;

	RefreshHandler(WatchlistAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			WatchListView.listAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

}
