/*
 * Redraws the title and list with the data at hand, then sets updateImmediately and starts
 * loading. LoadingDoneRunnable sets that flag back to false when the calculation ends.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.WarrantList;

import java.util.ArrayList;

class ReloadRunnable implements Runnable {
	final WarrantView fragment;

	ReloadRunnable(WarrantView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshTitle();
		fragment.refreshList();
		new ArrayList<>(WarrantList.getList());
		fragment.updateImmediately = true;
		fragment.startLoading();
	}
}
