/*
 * Runs on the UI thread after a sector reload and rebuilds the data for the current sector. It
 * reapplies the current id, then refreshes the quote list and the square-chart quotes. The quotes
 * are subscribed and the chart adapter notified only while the square chart is shown. setPage runs
 * in every case.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;

class ExponentLoadUiTask implements Runnable {

	final ExponentLoadCallback parent;

	ExponentLoadUiTask( ExponentLoadCallback parent ) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ExponentInfActivity activity = this.parent.parent.activity;
		activity.setCurrentId( activity.currentId );
		StockQuotationActivity.setQuoteList( activity.currentId, ExponentInfActivity.quotations );
		SquareChartList.refreshQuotes();
		if( Quadetec.isSquareChartShown() ) {
			StockRecord.subscribeItems( SquareChartList.quotes, 0 );
		}

		Sector.setPage( 0, 9, SquareChartList.symbols );
		if( Quadetec.isSquareChartShown() ) {
			SquareChartList.adapter.notifyDataSetChanged();
		}
	}
}
