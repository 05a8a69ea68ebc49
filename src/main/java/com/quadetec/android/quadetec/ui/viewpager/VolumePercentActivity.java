/*
 * Shows a market summary header and chart for one of three symbol sets: a listed-market sector
 * index set, an OTC sector index set, or the current portfolio's symbols. The set is chosen by
 * SquareChartListActivity.currentMode each time the activity resumes. Each loader rebuilds the
 * static symbols list and the parallel static quotes array, fills quotes from
 * PortfolioManager.symbolCache, subscribes them through StockRecord and calls Sector.showPage over
 * the whole list. For the two market modes, updateSummary then fills the header text views from
 * the last entry of quotes. The quote listener is registered on start and resume, and cleared on
 * pause along with other static handlers.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class VolumePercentActivity extends Activity {

	/* --------- [ Field ] ----------- */

	public static List symbols = new ArrayList();
	/**
	 * Parallel to symbols: quotes[i] is the cache entry for symbols.get(i); each loader
	 * reallocates it to the list's current size, and updateSummary reads only its last slot.
	 */
	public static PortfolioEntry[] quotes;

	TextView nameView;
	TextView priceView;
	TextView percentView;
	TextView volumeView;
	TextView timeView;
	VolumePercentChart chart;

	Float price;
	Float previousClose;
	Float volume;
	Float change;
	Float changePercent;
	
	PointF startPoint = new PointF();
	PointF movePoint = new PointF();
	PointF endPoint = new PointF();

	/**
	 * Becomes the single StockRecord item listener in onStart and onResume; onPause replaces it
	 * with null.
	 */
	private ItemUpdatedListener quoteListener = new VolumePercentActivityQuoteListener(this);

	View.OnTouchListener touchListener = new VolumePercentTouchListener(this);

	/* --------- [ OnCreate ]------------ */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
				
		setContentView(LayoutIds.layout_volumepercent);
		nameView = (TextView) findViewById(ViewIds.StockName);
		priceView = (TextView) findViewById(ViewIds.StockPrice);
		percentView = (TextView) findViewById(ViewIds.StocKPercent);
		volumeView = (TextView) findViewById(ViewIds.StockVolume);
		timeView = (TextView) findViewById(ViewIds.StockTime);
		chart = (VolumePercentChart) findViewById(ViewIds.VolumePercentChart);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StockRecord.setItemListener(quoteListener);

		// Only the main and second modes set the name and call updateSummary; any other mode loads
		// the portfolio and leaves the header views unchanged.
		switch (SquareChartListActivity.currentMode) {
		case main:
			loadListedList();
			nameView.setText("集中市場");
			updateSummary();
			break;
		case second:
			loadOtcList();
			nameView.setText("店頭市場");
			updateSummary();
			break;
		default:
			loadDefaultList();
			break;
		}
	}

	/* --------- [ Life Cycle ] -------- */

	@Override
	protected void onStart() {
		super.onStart();

		StockRecord.setItemListener(quoteListener);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Clears the shared static listener and handlers while paused so updates do not reach this
		// activity's views; onResume registers the listener again.
		StockRecord.setItemListener(null);
		StockRecord.clearPendingItems();
		DataCache.setHandler(null);
		DataCache.flushCache();
		NewsCache2.setRefreshListener(null);
	}

	/* --------- [ Features ] ----- */

	final void updateSummary() {

		// Precondition: symbols is non-empty. In both market lists the last slot holds the final
		// symbol added, ^tse01:TW or ^otc01:TW.
		price = quotes[symbols.size() - 1].quoteHolder.getClosePrice();
		previousClose = quotes[symbols.size() - 1].quoteHolder.getRefClose();
		volume = quotes[symbols.size() - 1].quoteHolder.getVolumeTotal();
		// Example: price 105 and previousClose 100 give change 5 and changePercent 5, shown as
		// "105.00" and "5.0%".
		change = price - previousClose;
		changePercent = change * 100 / previousClose;		

		String current = String.format("%1.2f", price);
		String percent = String.format("%1.1f", changePercent);
		String strVolume = Formatter.formatWithUnits(volume, 5);
		String time = Formatter
				.formatTime(quotes[symbols.size() - 1].quoteHolder
						.getTimeValue());

		priceView.setText(current);
		percentView.setText(percent + "%");
		volumeView.setText(strVolume);
		timeView.setText(time);

		// A rise colors price and percent red; a zero change or a fall colors them green, so an
		// unchanged price shows green.
		if (changePercent > 0) {
			priceView.setTextColor(Color.RED);
			percentView.setTextColor(Color.RED);
		} else if (changePercent <= 0) {
			priceView.setTextColor(Color.GREEN);
			percentView.setTextColor(Color.GREEN);
		}

		nameView.setTextColor(Color.BLUE);
		volumeView.setTextColor(0xFF37FDFF);
	}

	/**
	 * Reassigning the static symbols replaces the shared list with a copy of the portfolio's items
	 * list, so the clear() above empties whatever list was shared before, and later clear() calls
	 * in the other loaders leave the portfolio's items list untouched.
	 */
	private void loadDefaultList() {
		symbols.clear();
		symbols = new ArrayList(PortfolioManager.getCurrentPortfolio().items);
		 
		// Sized after the copy is taken, so quotes matches the new list's length.
		quotes = new PortfolioEntry[symbols.size()];
		for (int i = 0; i < symbols.size(); i++)
			quotes[i] = PortfolioManager.symbolCache
					.get(symbols.get(i));		

		// Subscribes every entry of the portfolio.
		StockRecord.subscribeItems(quotes, 0);

		Sector.showPage(0, symbols.size());
	}

	private void loadListedList() {
		// The list ends up with 31 symbols in the order added, and that order is the index order
		// of quotes.
		symbols.clear();

		// listed-market sector indices
		symbols.add("^tse15:TW");
		symbols.add("^tse16:TW");
		symbols.add("^tse17:TW");
		symbols.add("^tse18:TW");
		symbols.add("^tse19:TW");
		symbols.add("^tse20:TW");
		symbols.add("^tse21:TW");
		symbols.add("^tse22:TW");
		symbols.add("^tse23:TW");
		symbols.add("^tse24:TW");
		symbols.add("^tse25:TW");
		symbols.add("^tse26:TW");
		symbols.add("^tse27:TW");
		symbols.add("^tse28:TW");
		symbols.add("^tse29:TW");
		symbols.add("^tse30:TW");
		symbols.add("^tse31:TW");
		symbols.add("^tse32:TW");
		symbols.add("^tse33:TW");
		symbols.add("^tse04:TW");
		symbols.add("^tse05:TW");
		symbols.add("^tse36:TW");
		symbols.add("^tse37:TW");
		symbols.add("^tse38:TW");
		symbols.add("^tse39:TW");
		symbols.add("^tse40:TW");
		symbols.add("^tse41:TW");
		symbols.add("^tse42:TW");
		symbols.add("^tse43:TW");
		symbols.add("^tse35:TW");
		symbols.add("^tse01:TW");

		// quotes is allocated before Sector.cacheQuotes runs but filled only after it, so every
		// symbolCache lookup comes after the sector caching step.
		quotes = new PortfolioEntry[symbols.size()];
		
		Sector.selectById(100);
		
		Sector.cacheQuotes(symbols);

		for (int i = 0; i < symbols.size(); i++)
			quotes[i] = PortfolioManager.symbolCache
					.get(symbols.get(i));
		// The second argument differs per loader: 0 for the portfolio, 1 here, 2 for the OTC list.
		StockRecord.subscribeItems(quotes, 1);
		Sector.showPage(0, symbols.size());
	}

	private void loadOtcList() {

		symbols.clear();

		// otc 17, 03, 04, 05 ,06, 07, 16, 08, 22, 09, 10, 25, 11, 12, 13, 14,15
		// , 19, 20, 21, 23, 24, 18, 01

		symbols.add("^otc17:TW");
		symbols.add("^otc03:TW");
		symbols.add("^otc04:TW");
		symbols.add("^otc05:TW");
		symbols.add("^otc06:TW");
		symbols.add("^otc07:TW");
		symbols.add("^otc16:TW");
		symbols.add("^otc08:TW");
		symbols.add("^otc22:TW");
		symbols.add("^otc09:TW");
		symbols.add("^otc10:TW");
		symbols.add("^otc25:TW");
		symbols.add("^otc11:TW");
		symbols.add("^otc12:TW");
		symbols.add("^otc13:TW");
		symbols.add("^otc14:TW");
		symbols.add("^otc15:TW");
		symbols.add("^otc19:TW");
		symbols.add("^otc20:TW");
		symbols.add("^otc21:TW");
		symbols.add("^otc23:TW");
		symbols.add("^otc24:TW");
		symbols.add("^otc18:TW");
		symbols.add("^otc01:TW");

		quotes = new PortfolioEntry[symbols.size()];

		// Follows the same order of steps as loadListedList over 24 symbols, with its own sector
		// id and subscription argument.
		Sector.selectById(227);

		Sector.cacheQuotes(symbols);

		for (int i = 0; i < symbols.size(); i++)
			quotes[i] = PortfolioManager.symbolCache
					.get(symbols.get(i));

		StockRecord.subscribeItems(quotes, 2);
		Sector.showPage(0, symbols.size());
	}
	
}
