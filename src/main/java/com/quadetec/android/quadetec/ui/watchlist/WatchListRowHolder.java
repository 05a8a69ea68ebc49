/*
 * Holds the views of one watch-list row, its chart and volume chart, and two info-message views,
 * together with the owning WatchListView. The constructor sets only the owner and infoPanel; the
 * other fields stay null until a caller assigns them.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.chart.VolumeChartView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.WatchListViewForTouch;

class WatchListRowHolder {
	TextView nameView;
	TextView rateView;
	TextView changeView;
	TextView priceView;
	TextView timeView;
	TextView statusView;
	TextView amountView;
    final WatchListView owner;
	TextView volumeView;
	WatchListViewForTouch listView;
	LinearLayout rowLayout;
	ChartView chartView;
	VolumeChartView volumeChartView;
	InfoMsg infoMsg;
	InfoMsg infoPanel;
	TableRow tableRow;

	WatchListRowHolder(WatchListView watchListView) {
        owner = watchListView;
		infoPanel = null;
	}
}
