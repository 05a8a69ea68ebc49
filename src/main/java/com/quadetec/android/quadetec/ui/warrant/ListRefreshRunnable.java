/*
 * Refreshes the warrant screen while holding the lock on fragment.filteredWarrants: it starts
 * loading and refreshes brokers, list and title. On the first show with a non-empty filtered list,
 * it also scrolls the list to the top.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.WarrantList;

import java.util.ArrayList;

class ListRefreshRunnable implements Runnable {
	final WarrantView fragment;

	ListRefreshRunnable(WarrantView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		new ArrayList<>(WarrantList.getList());

		synchronized (fragment.filteredWarrants) {
			fragment.startLoading();
			fragment.refreshBrokers();
			fragment.refreshList();
			fragment.refreshTitle();
			if ((fragment.filteredWarrants.size()) != 0 && fragment.isFirstShow)
				fragment.lyaoutScroll.getListView().setSelection(0);
			// This is cleared even when the list was empty, so later runs do not scroll unless
			// isFirstShow is set again.
			fragment.isFirstShow = false;
		}
	}
}
