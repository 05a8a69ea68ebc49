/*
 * Opens the technical analysis screen for one track row. It builds the symbol:ident_code
 * identifier, clears a shared preference flag, selects the symbol and chart period, and hands the
 * renderer a buy or sell mark at the track date. All of this goes through static setters on
 * PortfolioManager, TrackManager and TaMarkRenderer before startActivity, so FragmentTabActivity
 * finds the values already set when it starts.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class OpenChartClickListener implements View.OnClickListener {

	final TrackAdapter adapter;
	private final int position;

	OpenChartClickListener(TrackAdapter trackAdapter, int itemIndex) {
		this.adapter = trackAdapter;
		this.position = itemIndex;
	}

	@Override
	public void onClick(View v) {
		// A null list, or a row index past its end, makes the click do nothing.
		if (this.adapter.activity.tracks != null && this.position < this.adapter.activity.tracks.size()) {
			String ident = new StringBuilder(String.valueOf((String) ((HashMap) this.adapter.activity.tracks.get(this.position)).get("symbol")))
					.append(":").append((String) ((HashMap) this.adapter.activity.tracks.get(this.position)).get("ident_code")).toString();
			SharedPreferences.Editor editor = this.adapter.activity.context.getSharedPreferences("tabfragment", Context.MODE_PRIVATE).edit();
			editor.putBoolean("tred_compard_flag", false);
			editor.commit();
			Bundle bundle = new Bundle();
			bundle.putString("Location", "1:3");
			PortfolioManager.setCurrentSymbol(ident);
			// dateType 0 maps to daily, 1 to weekly, and any other value to monthly.
			TrackManager.setCallback(this.adapter.activity.dateType == 0 ? Period.DAILY : this.adapter.activity.dateType == 1 ? Period.WEEKLY : Period.MONTHLY);
			List<TaMark> marks = new ArrayList<TaMark>();
			TaMark mark = new TaMark();
			String[] dateParts = ((String) ((HashMap) this.adapter.activity.tracks.get(this.position)).get("track_date")).split("/");
			// The mark is added only when the date splits into at least three non-empty parts;
			// otherwise the renderer still receives the empty list.
			if (dateParts.length > 2 && dateParts[0].length() > 0 && dateParts[1].length() > 0 && dateParts[2].length() > 0) {
				// The date parts are ordered month/day/year in this region, year/month/day otherwise
				if (Quadetec.isUsRegion()) {
					mark.setDate(DataUtils.packDate(Integer.valueOf(dateParts[2]).intValue(), Integer.valueOf(dateParts[0]).intValue(), Integer.valueOf(dateParts[1]).intValue()));
				} else {
					mark.setDate(DataUtils.packDate(Integer.valueOf(dateParts[0]).intValue(), Integer.valueOf(dateParts[1]).intValue(), Integer.valueOf(dateParts[2]).intValue()));
				}
				// dataType 2 always gives a buy mark. Otherwise a trackId below 100 is a buy and
				// 100 or above a sell, so trackId 99 gives buy and 100 gives sell.
				mark.setType(this.adapter.activity.dataType == 2 ? TaMarkType.buy : this.adapter.activity.trackId < 100 ? TaMarkType.buy : TaMarkType.sell);
				marks.add(mark);
			}
			TaMarkRenderer.setMarks(marks);
			// Reads back the period just set through TrackManager.setCallback above.
			TaMarkRenderer.setPeriod(TrackManager.getCallback());
			TaMarkRenderer.setDrawEnabled(true);
			TaMarkRenderer.setCommodityId(ident);
			this.adapter.activity.context.startActivity(new Intent(this.adapter.activity.context, FragmentTabActivity.class).putExtras(bundle));
		}
	}
}
