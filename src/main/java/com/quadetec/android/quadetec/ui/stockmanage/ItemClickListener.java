/*
 * Opens the chart screen for a tapped trade row and marks the trade's entry and exit days on it.
 * It first checks the account's authority and, if journal-to-chart access is not allowed, hands
 * off to the unauthorized handler instead. Otherwise it fills static state on TaMarkRenderer,
 * PortfolioManager and KlineFlags and only then starts LandTaChartActivity, so that state is in
 * place when the new screen starts.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.technicalanalysis.KlineFlags;
import com.quadetec.android.quadetec.ui.technicalanalysis.LandTaChartActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final PerformanceView parent;

	ItemClickListener(final PerformanceView parent) {
		this.parent = parent;
	}

	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		if (!Client.getAccountManager().getAuthInfo().getAuthority().isJournalRelateKline()) {
			Quadetec.handleUnauthorized(this.parent.context);
		} else if (position < this.parent.tradeRows.size()) {
			TaMarkRenderer.setPeriod(Period.DAILY);
			TaMarkRenderer.setDrawEnabled(true);
			TaMarkRenderer.setFlagSet(false);

			final List<TaMark> marks = new ArrayList<TaMark>();
			// Dates are slash-separated strings; their three parts are passed to packDate in the
			// same order, and a non-numeric part throws NumberFormatException.
			final String[] enterDate = ((String) ((HashMap) this.parent.tradeRows.get(
					position)).get("enterDate")).split("/");
			final String[] exitDate = ((String) ((HashMap) this.parent.tradeRows.get(
					position)).get("exitDate")).split("/");
			final String commodityId = (String) ((HashMap) this.parent.tradeRows.get(
					position)).get("CommodityKeyId");

			// A trade entered and exited on the same day gets one mark of type ALL instead of two
			// marks on one date; this branch does not check that the date has three parts.
			if (((HashMap) this.parent.tradeRows.get(position)).get("enterDate").equals(
					((HashMap) this.parent.tradeRows.get(position)).get("exitDate"))) {
				marks.add(new TaMark(DataUtils
						.packDate(Integer.valueOf(enterDate[0]).intValue(),
								Integer.valueOf(enterDate[1]).intValue(),
								Integer.valueOf(enterDate[2]).intValue()),
						TaMarkType.ALL));
			} else {
				// A date without exactly three parts is skipped, so the other date can still be
				// marked.
				if (enterDate.length == 3) {
					// In dbMode 0 (the long list) entry is marked as a buy and exit as a sell; in
					// any other mode the two swap.
					marks.add(new TaMark(DataUtils.packDate(Integer
							.valueOf(enterDate[0]).intValue(), Integer
							.valueOf(enterDate[1]).intValue(), Integer
							.valueOf(enterDate[2]).intValue()),
							PerformanceView.dbMode == 0 ? TaMarkType.buy
									: TaMarkType.sell));
				}
				if (exitDate.length == 3) {
					marks.add(new TaMark(DataUtils.packDate(Integer
							.valueOf(exitDate[0]).intValue(), Integer
							.valueOf(exitDate[1]).intValue(), Integer
							.valueOf(exitDate[2]).intValue()),
							PerformanceView.dbMode == 0 ? TaMarkType.sell
									: TaMarkType.buy));
				}
			}
			TaMarkRenderer.setMarks(marks);
			marks.clear();
			TaMarkRenderer.setCommodityId(commodityId);
			// The commodity id goes both to the mark renderer and to PortfolioManager as the
			// current symbol, and KlineFlags.enabled is switched on, before the chart activity
			// starts.
			PortfolioManager.setCurrentSymbol(commodityId);
			KlineFlags.enabled = true;
			this.parent.context.startActivity(new Intent(this.parent.context,
					LandTaChartActivity.class));
		}
	}
}
