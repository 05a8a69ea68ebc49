/*
 * Builds grid views of square charts for a list of quotes and keeps the first page of at most 16
 * of them in the static pageQuotes array. Both view builders inflate the same layout, take their
 * quotes from StockQuotationActivity, cut page 0 out with fillPage and register a tick listener in
 * slot 1. When Quadetec reports either page-quote mode, they subscribe only that page. The quotes,
 * page, adapter and symbol list are static, so every instance and refreshQuotes share them, and
 * fillPage needs quotes set before it runs.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SquareChartList extends ActionMenuActivity {
    private Context context;
    public StockRecord quoteSubscriber;
    public static SquareChartAdapter adapter;
    public static boolean loaded;
    public static PortfolioEntry[] quotes;
    public static PortfolioEntry[] pageQuotes;
    public static boolean initialized = false;
    public static boolean paused = false;
    private final String placeholder = "----";
    public static List symbols = new ArrayList();
    public static boolean fetching = false;
    GridView gridView;
    Activity activity;
    ChartPageHandler pageHandler;
    Intent intent = new Intent();
    boolean selected = false;
    StockRecord subscriber = null;
    List pendingSymbols = new ArrayList();
    List loadedQuotes = new ArrayList();
    /**
     * quoteListener is registered by inflateView and updateListener by createViewForSymbols. Both
     * use slot 1, and both are built with a reference back to this instance.
     */
    private ItemUpdatedListener quoteListener = new WatchListDataListener(this);
    private ItemUpdatedListener updateListener = new SquareChartDataListener(this);
    private AbsListView.OnScrollListener scrollListener = new SquareChartScrollListener(this);

    /**
     * Builds the watchlist grid. Watch quotes are loaded first because quotes.length is read right
     * after. The grid gets the shared WatchlistFragment.chartPagerAdapter, not this class's
     * adapter.
     */
    public View inflateView(Activity argActivity) {
        context = this.activity = argActivity;
        View view = LayoutInflater.from(context).inflate(LayoutIds.layout_squarechart_fragment, null);
        gridView = ((GridView) view.findViewById(ViewIds.mGirdview));
        StockQuotationActivity.loadWatchQuotes();
        // The page size is 16 unless fewer quotes exist: with 10 quotes, i becomes 10 and
        // fillPage(0, 10) copies all of them.
        int i =16;
        if (quotes.length < i)
            i = quotes.length;
        fillPage(0, i);
        if (Quadetec.usesPageQuotes() || Quadetec.usesPageQuotesLegacy()) {        	
            StockRecord.subscribeItems(pageQuotes, 0);
        }
        gridView.setOnScrollListener(this.scrollListener);
        StockRecord.setItemListener(this.quoteListener, 1);
        gridView.setAdapter(WatchlistFragment.chartPagerAdapter);
        return view;
    }


    /**
     * Builds a grid for the given type and list and stores a new SquareChartAdapter in the static
     * adapter field. If quotes is still null after setQuoteList, the view is returned with no
     * adapter, scroll listener or subscription.
     */
    public View createViewForSymbols(Activity argActivity, int type, List list) {
        context = this.activity = argActivity;

        View view = LayoutInflater.from(context).inflate(LayoutIds.layout_squarechart_fragment, null);
        gridView = ((GridView) view.findViewById(ViewIds.mGirdview));
        adapter = new SquareChartAdapter(this, activity);
        StockQuotationActivity.setQuoteList(type, list);
        if (quotes != null) {
			int i = 16;
            if (quotes.length < i)
                i = quotes.length;
            gridView.setOnScrollListener(scrollListener);
            fillPage(0, i);
            StockRecord.setItemListener(updateListener , 1);
            if (Quadetec.usesPageQuotes() || Quadetec.usesPageQuotesLegacy())
                StockRecord.subscribeItems(pageQuotes, 0);
            gridView.setAdapter(adapter);
        } 
        return view;
    }

    /**
     * Re-reads the watch symbols and quotes, then rebuilds page 0. Asking for 16 with fewer quotes
     * is fine because fillPage lowers the size to the quote count.
     */
    public static void refreshQuotes() {
        symbols = StockQuotationActivity.watchCodes;
        quotes = StockQuotationActivity.watchQuotes;
        fillPage(0, 16);
    }
    
    /**
     * Passes a null listener for slot 1 and drops queued items. subscribeUpdates reattaches only
     * updateListener, never quoteListener.
     */
    public void unsubscribeQuotes() {
        StockRecord.setItemListener((ItemUpdatedListener)null, 1);
        StockRecord.clearPendingItems();
    }

    public void subscribeUpdates() {
        StockRecord.setItemListener(updateListener, 1);
    }
    
    // Copies up to size quotes starting at index into pageQuotes, shifting index back to stay inside quotes.
    static void fillPage(int index, int size) {
        int total = quotes.length;
        if(size > total)
            size = total;
        // With 20 quotes, index 10 and size 16, index becomes 4, so the page holds quotes 4 to 19.
        if(index + size > total)
            index = total - size;
        
        // A new array is built on each call, so anyone holding the previous pageQuotes keeps the
        // old page. With zero quotes, size is 0 and the page is empty.
        pageQuotes = new PortfolioEntry[size];
        for(int i=0;i<size;i++) {
            if(index+i < total)
                pageQuotes[i] = quotes[index+i];
            
        }
    }
}
