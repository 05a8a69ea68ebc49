/*
 * Shows one page of the quotation pager as a grid of quote cells. When the activity is created, it
 * copies the current list state from StockQuotationActivity's statics and then attaches scroll and
 * click listeners and a QuotationAdapter. On resume, if it has items and viewType is 1, it shows
 * help, takes up to 16 quotes from the start as the current page, registers that page with Sector,
 * subscribes it in SquareB mode and installs an update listener. onPause removes the listener and
 * clears pending items. The scroll listener repeats the paging step for the visible range.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.chart.ChartData;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class QuotationListFragment extends Fragment {
	private final String placeholder = "----";
	/**
	 * Static and shared by all instances, and replaced by the adapter each time a cell is drawn.
	 */
	public static ChartData realtimeChart;
	Intent intent = new Intent();
	public StockRecord quoteManager;
	boolean loadingFlag = false;
	int viewType;
	int listType;
	public static boolean refreshing = false;

	StockRecord quoteListener = null;

	List watchCodes = new ArrayList<String>();
	List items = new ArrayList();
	QuotationAdapter adapter;

	Context context;

	PortfolioEntry[] allQuotes;
	PortfolioEntry[] pageQuotes;

	GridView gridView;

	public static boolean pendingLoad = false;
	public static boolean isLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no parent container.
		if (container == null)
			return null;
		return inflateView(inflater, container,
				LayoutIds.layout_squarechart_fragment);
	}

	protected View inflateView(LayoutInflater inflater,
			ViewGroup container, int layoutId) {
		return inflater.inflate(layoutId, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid is found through the activity's views, not the fragment's own inflated view.
		gridView = (GridView) getActivity().findViewById(ViewIds.mGirdview);
		// Must run before the adapter is created, because the adapter reads listType, items and
		// watchCodes.
		loadFromStockQuotation();
		this.gridView.setOnScrollListener(scrollListener);
		this.gridView.setOnItemClickListener(itemClickListener);
		adapter = new QuotationAdapter(this, getActivity());
		this.gridView.setAdapter(adapter);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging and live updates apply only when there are items and viewType is 1.
		if (items.size() == 0 || viewType != 1)
			return;
		showHelp();
		loadPage(0, 16);
		Sector.setPage(0, 16, this.watchCodes);
		if (Quadetec.isSquareB())
			StockRecord.subscribeItems(pageQuotes, 0);
		StockRecord.setItemListener(quoteUpdateListener);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the update listener so no updates reach this fragment while it is paused.
		StockRecord.setItemListener(null);
		StockRecord.clearPendingItems();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// ================================================================================
	// PRIVATE
	// ================================================================================

	private ItemUpdatedListener quoteUpdateListener = new QuoteUpdateListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new QuotationItemClickListener(
			this);

	private AbsListView.OnScrollListener scrollListener = new QuotationScrollListener(
			this);

	/**
	 * Tags the grid, then posts the help loader so it runs on a later pass of the UI thread
	 * instead of inside onResume.
	 */
	private void showHelp() {
		gridView.setTag("GridView");
		gridView.post(new ShowHelpRunnable(this));
	}

	private void loadFromStockQuotation() {
		// items and watchCodes are copies of the activity's lists, so later changes there are not
		// seen here. allQuotes refers to the same array as the activity.
		items = new ArrayList(StockQuotationActivity.indexItems);
		allQuotes = StockQuotationActivity.indexQuotes;
		watchCodes = new ArrayList<String>(StockQuotationActivity.quoteCodes);
		viewType = StockQuotationActivity.tabMode;
		listType = StockQuotationActivity.currentMarket;
	}

	/**
	 * Clamps the page to the quotes available. With 10 quotes, loadPage(0, 16) gives 10 entries.
	 * With 20 quotes, loadPage(18, 4) moves start to 16 and copies entries 16 to 19. A negative
	 * count becomes the full length.
	 */
	final void loadPage(int start, int count) {
		int i = allQuotes.length;
		if (count > i)
			count = i;
		if (start + count > i)
			start = i - count;
		if (count < 0)
			count = i;
		pageQuotes = new PortfolioEntry[count];
		for (int j = 0; j < count; j++)
			if (start + j < i)
				pageQuotes[j] = allQuotes[(start + j)];
	}
}
