/*
 * Click handler for ConsultLotteryActivity's mode buttons. The long and short buttons set the
 * shared static isLongMode. Then, for a logged-in user, it either starts a fresh search with the
 * matching query string or loads stored results. Clicks are dropped while host.ready is false, and
 * every accepted click clears it; LongQueryTimeoutUiTask and SlotProgressTask are what set it back
 * to true.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/** Handles long / short query trigger from mode buttons. */
final class QueryModeClickListener implements View.OnClickListener {
	private final ConsultLotteryActivity host;

	QueryModeClickListener(ConsultLotteryActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		if (!host.ready) {
			Log.e("mira", "noclick");
			return;
		}
		// Views other than the two mode buttons keep the previous mode, so they repeat the last
		// long or short request.
		if (view.getId() == ViewIds.long_button) {
			ConsultLotteryActivity.isLongMode = true;
		} else if (view.getId() == ViewIds.short_button) {
			ConsultLotteryActivity.isLongMode = false;
		}

		Log.e("mira", "longMode" + ConsultLotteryActivity.isLongMode);
		if (ConsultLotteryActivity.isLongMode) {
			Log.e("mira", "query_string_long");
			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(host, host.getResources()
						.getString(ResourceIds2.login_failure_error));
			} else {
				Log.e("mira", "getTime" + host.needsQuery());
				if (host.needsQuery()) {
					host.startQueryThread();
					Log.e("mira", "querylong");
					eq_paser.startSearchWithOptions(host.queryCodes,
							host.longQuery, 123, 0, 0, 0, true);
				} else {
					Log.e("mira", "loadlong");
					host.loadResults(host.activity);
				}
			}
		} else {
			Log.e("mira", "query_string_short");
			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(host, host.getResources()
						.getString(ResourceIds2.login_failure_error));
			} else {
				Log.e("mira", "getTime" + host.needsQuery());
				if (host.needsQuery()) {
					host.startQueryThread();
					Log.e("mira", "queryShort");
					eq_paser.startSearchWithOptions(host.queryCodes,
							host.shortQuery, 123, 0, 0, 0, true);
				} else {
					Log.e("mira", "loadShort");
					host.loadResults(host.activity);
				}
			}
		}
		// This runs even when the login check failed, so the next click is ignored until ready is
		// set back elsewhere.
		host.ready = false;
	}
}
