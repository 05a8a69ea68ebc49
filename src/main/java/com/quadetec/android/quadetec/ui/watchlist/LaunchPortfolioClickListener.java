/*
 * Opens the ManagePortfolio_add_q98k screen through the fragment's static activity field, so that
 * field must be set before any click.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.ManagePortfolio_add_q98k;

class LaunchPortfolioClickListener implements android.view.View.OnClickListener {
	final WatchlistFragment plan;

	LaunchPortfolioClickListener(final WatchlistFragment plan) {
		this.plan = plan;
	}

	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(WatchlistFragment.activity, ManagePortfolio_add_q98k.class);
		WatchlistFragment.activity.startActivity(i);
	}
}
