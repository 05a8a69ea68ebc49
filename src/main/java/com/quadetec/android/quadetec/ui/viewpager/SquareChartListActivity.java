/*
 * Activity that shows square charts for the current portfolio in a grid, with all five buttons
 * routed through one shared click listener. onResume sets the static mode to main, clears
 * PortfolioManager, shows any pending selection toast, loads and subscribes the portfolio's
 * entries, registers the tick listener and attaches a fresh grid adapter. onPause detaches the
 * tick, cache and news listeners and flushes the cache, so no updates reach the activity while it
 * is in the background. loadTseSymbols and loadOtcSymbols replace the symbol list with a fixed
 * code set, look each entry up in PortfolioManager.symbolCache and subscribe them.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRefreshListener;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.chart.ChartData;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SquareChartListActivity extends Activity {
	GridView gridView;
	Context appContext;
	Intent intent = new Intent();
	private Button btn1,btn2,overviewButton, changeButton, volumeButton;
	private int pageMode=1;
	boolean initialized = false;
	StockRecord subscriber = null;
	List symbols = null;
	public static int selectedIndex;
	public static ChartData chartView;
	public static PagerMode currentMode;
	PortfolioEntry[] quotes;
	List recentSymbols = new ArrayList();
	List favorites = new ArrayList();
	/**
	 * When set, the next onResume shows a toast naming selectedQuote and then clears the flag, so
	 * selectedQuote must be non-null by then.
	 */
	private boolean sortPending = false;
	public static String lastSymbol;
	public static boolean pendingSelect = false;
	public static boolean pendingReload = false;
	public static boolean resumed = false;
	PortfolioEntry selectedQuote;
	SquareChartGridAdapter gridAdapter;
	SquareChartViewHolder chartAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which return null for views
		// that are not in the content view.
		setContentView(LayoutIds.layout_squarechart);

		btn1 = ((Button) findViewById(ViewIds.btn1));	
		btn2 = ((Button) findViewById(ViewIds.btn2));	

		// 本 layout 的 menu button
		overviewButton = (Button) findViewById(ViewIds.overview);
		changeButton =  (Button) findViewById(ViewIds.change);
		volumeButton = (Button)  findViewById(ViewIds.volume);
	
		gridView = ((GridView) findViewById(ViewIds.mGirdview));
		
			
		btn1.setOnClickListener(buttonClickListener);		
		btn2.setOnClickListener(buttonClickListener);
		overviewButton.setOnClickListener(buttonClickListener);
		changeButton.setOnClickListener(buttonClickListener);
		volumeButton.setOnClickListener(buttonClickListener);	
	
		appContext = getApplicationContext();
	}  

	/**
	 * This field initializer runs when the activity is constructed, before onCreate, so the
	 * listener already exists when the buttons are wired.
	 */
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		currentMode = PagerMode.main;
        // The clear comes before loadSymbols, which then reads the current portfolio and its
        // cached entries.
        PortfolioManager.clear();
		if(sortPending) {
			String msg = getResources().getString(ResourceIds2.select) + ":" + selectedQuote.getKey() + " " + selectedQuote.getDisplayName();
			ToastHelper.showToast(this, msg);
			sortPending = false;
		}
		
		this.loadSymbols();
		StockRecord.setItemListener(quoteUpdateListener);
		gridAdapter = new SquareChartGridAdapter(this, this);
		// A fresh adapter is attached on each resume, after loadSymbols has rebuilt quotes.
		gridView.setAdapter(gridAdapter);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs before onResume each time the activity returns to the foreground; onResume
		// then sets the same listener again after subscribing.
		StockRecord.setItemListener(quoteUpdateListener);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the listener and dropping queued items stops tick updates while paused. The
		// cache handler and the news listener are released the same way, and the cache is flushed.
		StockRecord.setItemListener((ItemUpdatedListener)null);		
		StockRecord.clearPendingItems();
		DataCache.setHandler((ItemUpdatedListener)null);
		DataCache.flushCache();
		NewsCache2.setRefreshListener((NewsRefreshListener)null);
	}
	
	final void refreshSubscriptions() {
		String key = PortfolioManager.getCurrentSymbol();

		// Queries commodity news for the current symbol, using the date value from the quote
		// holder of that symbol's cached entry.
		List items = NewsCache2.queryCommodityNews(key, PortfolioManager.symbolCache.get(key).quoteHolder.getDateValue());
		Iterator itr = items.iterator();
		while(itr.hasNext()) {
			NewsRow row = (NewsRow) itr.next();
			row.getSectorId();
		}
	}
	/**
	 * symbols becomes the portfolio's own items list, not a copy, and quotes is rebuilt in the
	 * same order from symbolCache. An empty portfolio gives an empty quotes array.
	 */
	public void loadSymbols() {
		symbols = PortfolioManager.getCurrentPortfolio().items;	
		quotes = new PortfolioEntry[symbols.size()];
		for (int i = 0; i < symbols.size(); i++) {
			quotes[i] = PortfolioManager.symbolCache.get(symbols.get(i));
		}
		// Each loader passes its own second argument: 0 here, 1 for the tse set and 2 for the otc
		// set.
		StockRecord.subscribeItems(quotes, 0);
	}

  final void loadTseSymbols() {
	    // symbols starts as null, so loadSymbols must have run before this clear.
	    this.symbols.clear();
	    this.symbols.add("^tse15:TW");
	    this.symbols.add("^tse16:TW");
	    this.symbols.add("^tse17:TW");
	    this.symbols.add("^tse18:TW");
	    this.symbols.add("^tse19:TW"); //5

	    this.symbols.add("^tse20:TW");
	    this.symbols.add("^tse21:TW");
	    this.symbols.add("^tse22:TW");
	    this.symbols.add("^tse23:TW");
	    this.symbols.add("^tse24:TW"); //10

	    this.symbols.add("^tse25:TW");
	    this.symbols.add("^tse26:TW");
	    this.symbols.add("^tse27:TW");
	    this.symbols.add("^tse28:TW");
	    this.symbols.add("^tse29:TW"); //15

	    this.symbols.add("^tse30:TW");
	    this.symbols.add("^tse31:TW");
	    this.symbols.add("^tse32:TW");
	    this.symbols.add("^tse33:TW");
	    // The trailing marks count entries, giving 30 codes in total.
	    this.symbols.add("^tse04:TW");  //20
	    
	    this.symbols.add("^tse05:TW");
	    this.symbols.add("^tse36:TW");
	    this.symbols.add("^tse37:TW");
	    this.symbols.add("^tse38:TW");
	    this.symbols.add("^tse39:TW"); //25

	    this.symbols.add("^tse40:TW");
	    this.symbols.add("^tse41:TW");
	    this.symbols.add("^tse42:TW");
	    this.symbols.add("^tse43:TW");
	    this.symbols.add("^tse35:TW"); //30
	    
	    quotes = new PortfolioEntry[this.symbols.size()];
	    Sector.selectById(100);
	    // The sector is selected and its quotes are cached before the symbolCache lookups below
	    // read the entries.
	    Sector.cacheQuotes(this.symbols);
	    for (int i = 0; i < this.symbols.size(); i++) {
	      this.quotes[i] = PortfolioManager.symbolCache.get(this.symbols.get(i));
	    }

	    StockRecord.subscribeItems(this.quotes, 1);
	    // Shows a single page from index 0 that spans all 30 symbols.
	    Sector.showPage(0, this.symbols.size());
	  }

	  /**
	   * Follows the same steps as loadTseSymbols, with 23 fixed codes, sector id 227 and
	   * subscription argument 2.
	   */
	  final void loadOtcSymbols() {
	    this.symbols.clear();
	    this.symbols.add("^otc17:TW");    
	    this.symbols.add("^otc03:TW");    
	    this.symbols.add("^otc04:TW");
	    
	    this.symbols.add("^otc05:TW");    
	    this.symbols.add("^otc06:TW");    
	    this.symbols.add("^otc07:TW");  
	    this.symbols.add("^otc16:TW");  
	    this.symbols.add("^otc08:TW");
	    
	    this.symbols.add("^otc22:TW");  
	    this.symbols.add("^otc09:TW");  
	    this.symbols.add("^otc10:TW");  
	    this.symbols.add("^otc25:TW");  
	    this.symbols.add("^otc11:TW");

	    this.symbols.add("^otc12:TW");  
	    this.symbols.add("^otc13:TW");  
	    this.symbols.add("^otc14:TW");  
	    this.symbols.add("^otc15:TW");  
	    this.symbols.add("^otc19:TW");
	    
	    this.symbols.add("^otc20:TW");  
	    this.symbols.add("^otc21:TW");  
	    this.symbols.add("^otc23:TW");  
	    this.symbols.add("^otc24:TW");  
	    this.symbols.add("^otc18:TW");
	    
	    quotes = new PortfolioEntry[this.symbols.size()];
	    Sector.selectById(227);
	    Sector.cacheQuotes(this.symbols);
	    for (int i = 0; i < this.symbols.size(); i++) {
	      this.quotes[i] = PortfolioManager.symbolCache.get(this.symbols.get(i));
	    }

	    // quotes was resized to 23 above, so each code has exactly one slot.
	    StockRecord.subscribeItems(this.quotes, 2); 
	    Sector.showPage(0, this.symbols.size());
	  }

	  final private Runnable reloadTask = new ReloadRunnable(this);

	  /**
	   * Holds a back reference to this activity; onStart and onResume register it and onPause
	   * removes it.
	   */
	  ItemUpdatedListener quoteUpdateListener = new QuoteUpdateListener2(this);
	  
}
