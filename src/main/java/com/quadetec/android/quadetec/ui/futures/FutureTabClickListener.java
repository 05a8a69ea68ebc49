package com.quadetec.android.quadetec.ui.futures;

import android.view.View;

/**
 * Shows the tab's page when its label is tapped.
 */
class FutureTabClickListener implements View.OnClickListener {

	final FutureTabFragment fragment;
	final int tab;

	FutureTabClickListener(FutureTabFragment fragment, int tab) {
		this.fragment = fragment;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		fragment.showTab(tab);
	}
}
