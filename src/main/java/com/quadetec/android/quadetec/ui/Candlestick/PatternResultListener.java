/*
 * Handles the reply to the batch TPN spotlight request. On success it writes each counter's count
 * into AlertStore and reloads the fragment's list from AlertStore. In every case it posts the
 * dismissal of the progress dialog to the UI thread.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerItem;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerResultListener;

import java.util.List;

class PatternResultListener implements ScreenerResultListener {

	final EodSearchFragment fragment;

	PatternResultListener(EodSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int source, List screeners, int errorcode, String errorMessage) {

		// Any code other than 200 skips all updates but still closes the dialog.
		if (errorcode == 200) {

			int tradeDate = AlertStore.getTradeDate();

			if (screeners.size() > 0) {

				boolean isTrendSearch = ScreenerCriteria.containsTrendCriterion(fragment.equationString);

				// Becomes false as soon as any item reports a non-zero cost.
				boolean isNoExchangeData = true;

				for (int i = 0; i < screeners.size(); i++) {
					if (((ScreenerItem) screeners.get(i)).getCost() != 0) {
						isNoExchangeData = false;
						break;
					}
				}

				// The value stored with each count: the trade date, or -1 when no trend criterion
				// is set and every cost is zero.
				int updatedWhenFilterByEquation;
				if (!isTrendSearch && isNoExchangeData) {
					updatedWhenFilterByEquation = -1;
				} else {
					updatedWhenFilterByEquation = tradeDate;
				}

				for (int i = 0; i < screeners.size(); i++) {

					ScreenerItem srn = ((ScreenerItem) screeners.get(i));
					String code = srn.getCommodity();

					// Only TPN-prefixed codes are stored; other codes are ignored.
					if (code.startsWith("TPN")) {
						// For example, "TPN15" gives id 15, stored as index 2 of type 1, while
						// "TPN3" gives index 2 of type 0.
						int id = Integer.valueOf(code.substring("TPN".length()).trim());
						// TPN1-12 map to type 0, TPN13-24 to type 1
						AlertStore.updateSpotlightCount(FunctionType.PATTERN, id < 13 ? id - 1 : id - 13,
								id < 13 ? 0 : 1, srn.getCost(), updatedWhenFilterByEquation);
					}

				}
			}

			// The list is rebuilt from AlertStore even when screeners is empty.
			fragment.patternData.clear();
			fragment.patternData.addAll(AlertStore.listSpotlight(FunctionType.PATTERN));

			fragment.reloadList();

		}

		fragment.activity.runOnUiThread(new DismissProgressRunnable(this));

	}

}
