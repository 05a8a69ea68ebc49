/*
 * Shows stock quotes on a swipeable pager with watchlist, strip-chart and volume pages, plus an
 * optional quotation-list page, under a row of market buttons and a pull-down menu. onCreate picks
 * a theme by screen width, binds the views, rearranges the menu according to the app-wide flavor
 * and broker flags, and adds the pager tabs. onResume reloads the top-level stock sectors, then
 * fills indexQuotes using the static currentMarket. Markets 21 and 2 take their codes from that
 * market's index sectors; markets 400, 500 and 2000 take them from sorted child sectors. Quote
 * arrays, code lists, the pager adapter and the menu layout are static and are overwritten by
 * whichever instance last ran onCreate or onResume.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.FeatureKind;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistSorter;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class StockQuotationActivity extends BaseActivity {
	
    /**
     * Four icon slots filled in onCreate; slot 3 is hidden unless the square-B flag is set,
     * matching whether the quotation-list tab exists.
     */
    static ImageView[] tabIcons = new ImageView[4];
    /**
     * Codes for the current market, replaced with a new list by loadIndexQuotes and
     * buildQuoteList; in buildQuoteList a sector without codes contributes an empty string so
     * positions stay aligned with indexItems.
     */
    public static List quoteCodes = new ArrayList();
    /**
     * Entries for the non-empty codes in quoteCodes, in the same order; a zero-length array means
     * the market had no index sectors.
     */
    public static PortfolioEntry[] indexQuotes;
    public static List watchCodes = new ArrayList();
    /**
     * Slot i holds what symbolCache.get returns for watchCodes index i, as filled by
     * loadWatchQuotes or setQuoteList.
     */
    public static PortfolioEntry[] watchQuotes;
    /**
     * Top-level stock sectors (parent id 0, type Stock); its size only gates loadIndexQuotes and
     * sortByMarket, and when empty they build nothing.
     */
    private static List stockList = new ArrayList();
    /**
     * Either the index sectors of a market (loadIndexQuotes) or its sorted child sectors
     * (sortByMarket); buildQuoteList reads it by position.
     */
    public static List indexItems = new ArrayList();
    /**
     * Market id that picks the quote source in onResume and the highlighted button; onCreate
     * resets it to 21.
     */
    public static int currentMarket = 21;
    /**
     * Reset to 0 in onCreate and changed only by selectTab.
     */
    public static int tabMode=0;
    
    ActionBar actionBar;
    Context appContext;

    private int screenHeight;
    private float density;
    TitleBar titleBar;
    /**
     * Static, so it always points at the adapter built by the most recently created instance.
     */
    static QuotationPagerAdapter pagerAdapter;
    
    ViewPager pager;
 
    LinearLayout grayLine2;
    MainButton onMarketButton; // listed market button
    MainButton onOtcButton; // OTC market button
    MainButton onIndustryButton; // Industry button
    MainButton onConceptButton; // Concept button
    MainButton onGroupButton; // Groups button
    
    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule again, so each instance relies on
     * its own.
     */
    Timer timer = new Timer();
    DisplayMetrics metrics = new DisplayMetrics();
    LinearLayout.LayoutParams menuParams;
    LinearLayout.LayoutParams fullParams;
    LinearLayout floorButtonLayout;
    TextView watchlistText;
    TextView titleText;
    TextView openText;
	/**
	 * Static so the static hideMenu can reach it; it holds the view of the latest created
	 * instance.
	 */
	static RelativeLayout menuLayout;
	LinearLayout menuLayout1;
	LinearLayout menuLayout2;
	LinearLayout menu1;
	LinearLayout menu2;
	LinearLayout menu3;
	LinearLayout menu4;
	LinearLayout menu5;
	LinearLayout grayLine1;
	Intent intent = new Intent();
	/**
	 * True when the smallest screen width is at least 600dp; controls the theme, the action bar
	 * and the options menu.
	 */
	boolean isTablet = false;

	/**
	 * Registered with CommodityData.setClearListener on every resume.
	 */
	private final CompletionListener dataListener  = new QuoteDataCallback(this);
	/**
	 * One listener shared by all five market buttons and all five menu entries.
	 */
	private View.OnClickListener clickListener = new MenuClickListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        
		// Tablets get BaseTheme and keep the action bar visible; phones get the action-bar theme,
		// but the bar is hidden further down.
		if(getResources().getConfiguration().smallestScreenWidthDp >= 600)
		{	
			isTablet=true;
			setTheme(StyleIds.BaseTheme);		
		}
		else{
			isTablet=false;
			setTheme(StyleIds.BaseThemeActionBar);
		}
		// Window features have to be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(LayoutIds.stockquotation_fragment);
        
        titleBar = (TitleBar)findViewById(ViewIds.floor_title);
        menuLayout = (RelativeLayout)findViewById(ViewIds.menu_layout);
        menuLayout1 = (LinearLayout)findViewById(ViewIds.menu_layout1);
        menuLayout2 = (LinearLayout)findViewById(ViewIds.menu_layout2);
        menu1 = (LinearLayout)findViewById(ViewIds.menu_1);
        menu2 = (LinearLayout)findViewById(ViewIds.menu_2);
        menu3 = (LinearLayout)findViewById(ViewIds.menu_3);
        menu4 = (LinearLayout)findViewById(ViewIds.menu_4);
        menu5 = (LinearLayout)findViewById(ViewIds.menu_5);
        watchlistText = (TextView)findViewById(ViewIds.menu3_1);
        grayLine1 = (LinearLayout)findViewById(ViewIds.grayLine1);
        grayLine2 = (LinearLayout)findViewById(ViewIds.grayLine2);
        // menu1 starts hidden, and neither menu rebuild below adds it back.
        menu1.setVisibility(View.GONE);

        pager = (ViewPager)findViewById(ViewIds.pager);
        titleText = (TextView)findViewById(ViewIds.title_id);
        openText = (TextView)findViewById(ViewIds.openText);
        // bind the buttons
        floorButtonLayout = (LinearLayout) findViewById(ViewIds.floor_button);
        onMarketButton = (MainButton) findViewById(ViewIds.onMarket);
        onOtcButton = (MainButton) findViewById(ViewIds.onOTC);
		onIndustryButton = (MainButton) findViewById(ViewIds.onIndustry);
		onConceptButton =  (MainButton) findViewById(ViewIds.onConcept);
		onGroupButton = (MainButton) findViewById(ViewIds.onGroup);
        onMarketButton.setOnClickListener(clickListener);
        onOtcButton.setOnClickListener(clickListener);
        onIndustryButton.setOnClickListener(clickListener);
        onConceptButton.setOnClickListener(clickListener);
        onGroupButton.setOnClickListener(clickListener);
        
        // tab icons
        tabIcons[0] = (ImageView) findViewById(ViewIds.imageView1);
        tabIcons[1] = (ImageView) findViewById(ViewIds.imageView2);
        tabIcons[2] = (ImageView) findViewById(ViewIds.imageView3);
        tabIcons[3] = (ImageView) findViewById(ViewIds.imageView4);
        // Trading-system builds use a different label for the watchlist menu entry.
        if(Quadetec.isTradingSystem()){
        	watchlistText.setText(getResources().getString(ResourceIds2.PartternTrading_Watchlist));
        }
        // Without the square-B flag there are three tabs, so the fourth icon is hidden to keep
        // icon count equal to tab count.
        if(!Quadetec.isSquareB()){
        	tabIcons[3].setVisibility(View.GONE);
        }
        
        
        
        // Both params fill the parent with weight 1, so every entry added below gets an equal
        // share of menuLayout1.
        menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);  

		//修改右上角下拉選單的內容
    	if(((Quadetec.isQ98S())||(Quadetec.isQuadetecFs()))&&Quadetec.hasBroker()) {
    		menuLayout1.removeAllViews();
		   	menuLayout2.removeAllViews();
		   	menu5.setLayoutParams(menuParams);
		   	menuLayout1.addView(menu5);
		   	menuLayout2.setVisibility(View.GONE);
    	}
    	else if(  !Quadetec.hasBroker()){
	    	 menuLayout1.removeAllViews();
	    	 menuLayout2.removeAllViews();
	    	 menu2.setLayoutParams(menuParams);
	    	 menu3.setLayoutParams(menuParams);
	    	 menu4.setLayoutParams(fullParams);
	    	 menuLayout1.addView(menu2);
	    	 menuLayout1.addView(grayLine1);
	    	 menuLayout1.addView(menu3);
	         menuLayout1.addView(grayLine2);
	         menuLayout1.addView(menu4);
	         menuLayout2.setVisibility(View.GONE);
    	}
        // Listeners are set on all five entries, even those left out of the rebuilt menu.
        menu1.setOnClickListener(clickListener);
        menu2.setOnClickListener(clickListener);
        menu3.setOnClickListener(clickListener);
        menu4.setOnClickListener(clickListener);
        menu5.setOnClickListener(clickListener);
        
        appContext = this.getApplicationContext();

        // The action bar exists because FEATURE_ACTION_BAR was requested; on phones it stays
        // hidden and its tabs serve only as the adapter's page list.
        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        
        if (!isTablet) actionBar.hide();

        // Tab order sets page order: watchlist first, the quotation list when square-B, then strip
        // chart, with volume always last, which selectTab relies on when it removes or re-adds the
        // volume tab.
        pagerAdapter  =  new QuotationPagerAdapter(this, this, pager);
        
        pagerAdapter.addTab(actionBar.newTab().setText(""), StockWatchlistFragment.class, null);
        if (Quadetec.isSquareB()) {
            pagerAdapter.addTab(actionBar.newTab().setText(""), QuotationListFragment.class, null);
        }
        pagerAdapter.addTab(actionBar.newTab().setText(""), StripChartFragment.class, null);
        pagerAdapter.addTab(actionBar.newTab().setText(""), VolumePercentFragment.class, null);
        

        // Restores the index stored under "tab" by onSaveInstanceState, but only when the bar is
        // in tab navigation mode.
        if (savedInstanceState != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            actionBar.setSelectedNavigationItem(savedInstanceState.getInt("tab", 0));
        }
        
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        // A fresh instance always starts on market 21 with tabMode 0, whatever an earlier instance
        // left in these statics.
        tabMode=0;
		currentMarket = 21;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The Menu key toggles the pull-down menu. For the Q98_S feature kind it does so only on
    	// those flavors with a broker; otherwise it always toggles, and first sets openText to the
    	// online-helper "off" text when SymbolCache is enabled and the "on" text when not.
    	if(Quadetec.getFeatureKind() == FeatureKind.Q98_S){
			if((Quadetec.isQ98S())||(Quadetec.isQuadetecFs())){
				if(Quadetec.hasBroker()){
					if(keyCode==KeyEvent.KEYCODE_MENU) {
						if(menuLayout.getVisibility() == View.GONE)
		            	{
							menuLayout.setVisibility(View.VISIBLE);
		            	}
		            	else
		            	{
		            		menuLayout.setVisibility(View.GONE);
		            		
		            	}	
					}
				}		    
			}
		}
    	else{
    			if(keyCode==KeyEvent.KEYCODE_MENU){                
    				if(SymbolCache.enabled){
                	  openText.setText(getString(ResourceIds2.online_helper_off));
    				}
    				else{
                	  openText.setText(getString(ResourceIds2.online_helper_on));
    				}
                  
    				if(menuLayout.getVisibility() == View.GONE)
    				{
    					menuLayout.setVisibility(View.VISIBLE);
    				}
    				else
    				{
    					menuLayout.setVisibility(View.GONE);
    				}
            
    			}
	      
    	}
    	// Every key, handled or not, is passed on to the superclass and its result returned.
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() 
    {    
        super.onResume();

        // Runs on every resume, so the help runnable is posted again each time.
        initFloorButton();
        
        CommodityData.setClearListener(this.dataListener);
        
        // Must run before the market branch, since loadIndexQuotes and sortByMarket build nothing
        // while stockList is empty.
        loadStockList(); 

        switch(currentMarket)
       	{
       	case 2: 
       	// Markets 2 and 21 show their index sectors; 400, 500 and 2000 sort child sectors and then
       	// build codes from them, so sortByMarket must come first. Any other value leaves the
       	// previous quote lists in place.
       	case 21: loadIndexQuotes(currentMarket);
       							break;
       	case 400:
       	case 500:
       	case 2000:sortByMarket(currentMarket);
								buildQuoteList(currentMarket);
							break;    	
       	}	                
        updateSelectedButton(currentMarket);
        // Tells the pager the shared quote arrays were rebuilt.
        pagerAdapter.notifyDataSetChanged();

	}
    
    @Override
    protected void onStart() {
       
    	super.onStart();    

    }

    
    @Override
    protected void onPause() 
    {
		super.onPause();

		// Detaches the tick listener and drops queued updates so nothing is delivered to this
		// screen while it is paused.
		StockRecord.setItemListener((ItemUpdatedListener) null);
		StockRecord.clearPendingItems(); 

		Client.checkSessionHours();
	}

    @Override
    protected void onDestroy()
    {
		// Cancels the timer before the superclass tears the activity down.
		timer.cancel();
		super.onDestroy();
	}
    
    private void initFloorButton() {
        
        floorButtonLayout.setTag("floor_button");
        // post queues the help runnable on the button's message queue, so it runs after the
        // current resume work on the UI thread.
        onMarketButton.post(new ShowQuotationHelpRunnable(this));

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }    

    private void loadStockList()
	{
	   	
	   	// A new list each time, built under the sectorsById lock so the scan never overlaps other
	   	// code that locks the same map.
	   	stockList = new ArrayList();
	   	
	   	synchronized(Sector.sectorsById)
	   	{                                              
	        for(Iterator i = Sector.sectorsById.values().iterator(); i.hasNext();)
	        {
	            Sector s = (Sector)i.next();
	            
	            if(s.getParentId() == 0 && s.getSecurityType() == ProductType.Stock)                                                                    
	            	stockList.add(s);                        
	        }                      
	   	}
	}

    
	static void loadIndexQuotes(int market)
	{
       	// Collects Index sectors whose parent is the given market, selects the first one,
       	// refreshes its data, and turns the selected codes into portfolio entries. Codes missing
       	// from symbolCache get an entry built from securitiesStore and cached before lookup.
       	indexItems = new ArrayList();

    	synchronized(Sector.sectorsById)
    	{
    		if(stockList.size() > 0)
    		{                                      
    			for(Iterator i = Sector.sectorsById.values().iterator(); i.hasNext();)
    			{
    				Sector s = (Sector)i.next();
    				if(s.getParentId() == market)
    				{
       					if(s.getSecurityType() == ProductType.Index)
       					{
       						indexItems.add(s);
       					}                            
    				}
    			}                        
    		}
    	}

    	quoteCodes = new ArrayList();

    	// With no index sectors, quoteCodes is empty and indexQuotes has length zero, so readers
    	// see an empty market rather than stale quotes.
    	if(indexItems.isEmpty())
    	{
    		indexQuotes = new PortfolioEntry[0];
    		return;
    	}

    	// the first index is selected by default
    	Sector.selectById(((Sector)indexItems.get(0)).getSectorId());
    	CommodityData.refreshSectorData((Sector)indexItems.get(0));
    	quoteCodes = Sector.getSelectedCodes();

       	// Sized to the code count; index advances only on a non-null lookup, so any slots not
       	// filled stay null at the end.
       	indexQuotes = new PortfolioEntry[quoteCodes.size()];
       	int index = 0;
       	for(int i = 0; i < quoteCodes.size(); i++)
       	{
       		if(!PortfolioManager.symbolCache.containsKey(quoteCodes.get(i)))
       		{
       			CommodityData cData = CommodityData.securitiesStore.get((String)quoteCodes.get(i));                    
       			PortfolioEntry ps = new PortfolioEntry(cData.getExchange(), cData.getKey(), cData.getSectorId(), cData.getCode());

       			PortfolioManager.symbolCache.put((String)quoteCodes.get(i), ps);
       		}
               
       		if(PortfolioManager.symbolCache.get(quoteCodes.get(i)) != null)
       		{
       			indexQuotes[index] = PortfolioManager.symbolCache.get(quoteCodes.get(i));

       			index++;
  
       		}

       	}
       	
	}
	
	//搜尋市場上所有股票，將其依據市場別或者類股別排序後，依序加入indexItems
    final void sortByMarket(int current_item)
    {
    	
        // Keeps direct children of current_item that are not warrants, indexes or market indexes
        // and have at least one code; stockList being empty skips the scan and leaves indexItems
        // empty.
        indexItems = new ArrayList();

    	synchronized(Sector.sectorsById)
    	{                                                            
     		if(stockList.size() > 0)
     		{                                                 
				for(Iterator i = Sector.sectorsById.values().iterator(); i.hasNext();)
				{
					Sector s = (Sector)i.next();
                        
					if(s.getParentId() == current_item)
					{
               			if(s.getSecurityType() != ProductType.Warrant)
               			{
               				if(s.getSecurityType() != ProductType.Index && s.getSecurityType() != ProductType.MarketIndex)
               				{
               					if(s.getCodeCount() != 0)
               					{
               						indexItems.add(s);                           
             					}
               				}
               			}
					}
				}
			}
        }                
     	
        // Sorting fixes the order that buildQuoteList uses for quoteCodes.
        Collections.sort(indexItems, new QuotationComparator(this));
    }
    
    public static String findNameByCode(String code)
    {
    	// Filled only to check that top-level stock sectors exist; when none do the name stays
    	// empty.
    	List tempList = new ArrayList();
    	
    	//將市場上的股票放入tempList
    	synchronized(Sector.sectorsById)
    	{                                              
  			for(Iterator i = Sector.sectorsById.values().iterator(); i.hasNext();)
  			{
  	            Sector s = (Sector)i.next();  	      
  	            if(s.getParentId() == 0 && s.getSecurityType() == ProductType.Stock)                                                                    
  	            	tempList.add(s);                        
           	}
        }                  
    	
    	// Repeats the sortByMarket filter for currentMarket in local lists, so indexItems is
    	// untouched.
    	List tempItem = new ArrayList();
    	int current_item = currentMarket;
    	
    	String name  = "";
		// The lock is taken again, so the sector map can change between the two scans.
		synchronized(Sector.sectorsById)
		{                                                            
    		if(tempList.size() > 0)
    		{                                                 
				for(Iterator i = Sector.sectorsById.values().iterator(); i.hasNext();)
				{
					Sector s = (Sector)i.next();
                       
					if(s.getParentId() == current_item)
					{
						if(s.getSecurityType() != ProductType.Warrant)
             			{
               				if(s.getSecurityType() != ProductType.Index && s.getSecurityType() != ProductType.MarketIndex)
               				{
               					if(s.getCodeCount() != 0)
               					{
               						tempItem.add(s);                           
              					}
               				}
               			}
   					}
    			}
    		}
		}
		
		for(int i = 0;i < tempItem.size();i++)
		{
			if(((Sector)tempItem.get(i)).getCodeCount() != 0)
			{
				// Only a sector's first code is compared, with its two colon-separated halves
				// swapped: a first code "X:Y" matches the argument "Y:X". Each first code is
				// expected to contain a colon.
				String[] tempCode = Array.get(((Sector)tempItem.get(i)).getCodes(), 0).toString().split(":");
				if(code.equals(tempCode[1] + ":" + tempCode[0]))
				{
					// The loop does not stop, so the last matching sector's name wins; no match
					// returns an empty string.
					name = ((Sector)tempItem.get(i)).getDisplayName();
					
				}
			}
		}
    	
    	return name;
    }
    
    final void buildQuoteList(int i)
    {
        // Builds one code per indexItems entry, so quoteCodes index k matches indexItems index k,
        // using the same half swap as findNameByCode.
        quoteCodes = new ArrayList();
        
        //根據sector取code
        for(int k = 0; k < indexItems.size(); k++)
        {                
        	int count  = ((Sector)indexItems.get(k)).getCodeCount();
        	if(count != 0)
        	{
        		String[] s = Array.get(((Sector)indexItems.get(k)).getCodes(), 0).toString().split(":");
        		quoteCodes.add(s[1] + ":" + s[0]);
        	}
        	else
        	{
        		quoteCodes.add("");
        	}
        	
        	
        	// initialize portfolio entries for index quotes
        	if(!PortfolioManager.symbolCache.containsKey(quoteCodes.get(k)) && count != 0)
        	{
        		CommodityData cData = CommodityData.securitiesStore.get((String)quoteCodes.get(k));                    
        		PortfolioEntry ps = new PortfolioEntry(cData.getExchange(), cData.getKey(), cData.getSectorId(), cData.getCode());

        		PortfolioManager.symbolCache.put((String)quoteCodes.get(k), ps);
        	}                                   
        }
        
        int myI = i;
        
        // Markets 2 and 21 append one extra index code after the sector codes; 400, 500 and 2000
        // append nothing.
        switch(i)
        {
        case 2: quoteCodes.add("^otc01:TW");
        		myI = 2;
        		break; 
        		
        case 21: quoteCodes.add("^tse01:TW");
        		 myI = 21;
        		 break;
        		 
		case 400:
				myI = 400;
				break;
				
		case 500:
				myI = 500;
				break;
				
		case 2000:
				myI = 2000;
				break;			 
        }
        
        // The selection and the quote cache both receive the full list, empty strings included.
        Sector.selectWithCodes(myI, quoteCodes);
        //code list to cache for quick access
        Sector.cacheQuotes(quoteCodes);
        
        // Counts non-empty codes so indexQuotes has no gaps: codes ["A", "", "B"] give a two-slot
        // array holding the entries for A and B.
        int nQuotes = 0;
        for(int j=0;j<quoteCodes.size();j++)
        {
        	if(!((String)quoteCodes.get(j)).equals(""))
        	{
        		nQuotes++;
        	}
        }
        
        indexQuotes = new PortfolioEntry[nQuotes];
       
	 	int index = 0;
         
       for(int j = 0;j < quoteCodes.size();j++)
       {
    	   if(!((String)quoteCodes.get(j)).equals(""))
    	   {
    		   indexQuotes[index] = PortfolioManager.symbolCache.get(quoteCodes.get(j));
    		   index++;
      		}
       }

    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "tab" and read back in onCreate.
        outState.putInt("tab", getActionBar().getSelectedNavigationIndex());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// the options menu is only shown on tablets
    	if(!isTablet)
    	{
    		// Phones get no options menu; tablets build the default one and return true so it
    		// shows.
    		return false;
    		
    	}    
    	super.onCreateOptionsMenu(menu);
    	return true;
    	
    }

    
	static void hideMenu() {
	    // Acts on the menu layout of the most recently created instance.
	    if(menuLayout.getVisibility() == View.VISIBLE)
	    	menuLayout.setVisibility(View.GONE);
	}

  
	
	final void selectTab(int action){
	    // Actions 0 and 1 keep or restore the volume tab; actions 2 to 4 remove it. Any other
	    // value does nothing.
	    int mainTabCount = actionBar.getTabCount();
	    int realCurrentItem = pager.getCurrentItem();
	    
	   	int maxTabCount;
	   	// Full tab count is 3 without the quotation-list tab and 4 with it.
	   	if(!Quadetec.isSquareB()) maxTabCount=3;
	   	else maxTabCount=4;
	    
	    switch(action){
	    	case 0: 
	    	case 1: 
	    		 pagerAdapter.onPageSelected(realCurrentItem);
	    		 // add the volume tab back if it was removed
	    		 if(mainTabCount< maxTabCount){
	    			 ActionBar.Tab vo = actionBar.newTab().setText("Volume");
		 		   	 pagerAdapter.addTab(vo, VolumePercentFragment.class, null);
	    		 }
	    		 break;
	    	case 2: 
	    	case 3: 
		    	case 4: 
		    		if(!Quadetec.isSquareB()){
			    		 if(mainTabCount == maxTabCount){
			    			 // Without square-B, tabMode becomes 1 only if it is already nonzero,
			    			 // and the last tab, index 2, is removed.
			    			 if(tabMode!=0) tabMode=1;
			    			 pagerAdapter.removeTab(actionBar.getTabAt(2));
			    		 } 	    			 
			    		 // If the removed tab was showing, the page before it is selected.
			    		 if(realCurrentItem<2)
			    			 pagerAdapter.onPageSelected(realCurrentItem);
			    		 else
			   	    		pagerAdapter.onPageSelected(1);  
		    		}
		    		else{
		    			if(mainTabCount == maxTabCount){
			    			 // With square-B, tabMode becomes 2 only if it is neither 0 nor 1, and
			    			 // tab 3 is removed; on a full bar at page 3, page 2 is selected next.
			    			 if(tabMode!=1 && tabMode!=0) tabMode=2;
			    			 pagerAdapter.removeTab(actionBar.getTabAt(3));
			    		 } 	    			 
			    		 if(realCurrentItem<3)
			    			 pagerAdapter.onPageSelected(realCurrentItem);
			    		 else
			   	    		pagerAdapter.onPageSelected(2);
		    		}     			 		    		 
	    }
    } 
	
	public void updateSelectedButton(int market){
		// All five are cleared first, so an id other than 21, 2, 2000, 500 or 400 leaves none
		// selected.
		onMarketButton.setSelected(false);
		onOtcButton.setSelected(false);
		onIndustryButton.setSelected(false);
		onConceptButton.setSelected(false);
		onGroupButton.setSelected(false);
		
    	if(market== 21) 
    		onMarketButton.setSelected(true); 
    	else if(market== 2) 
    		onOtcButton.setSelected(true);
    	else if(market== 2000) 
    		onIndustryButton.setSelected(true);
    	else if(market== 500) 
    		onConceptButton.setSelected(true);
    	else if(market== 400) 
    		onGroupButton.setSelected(true);
    	
	}
	
	public static void loadWatchQuotes()
	{
    	// Uses the sorter's list by reference when it is set; otherwise copies the current
    	// portfolio's items.
    	watchCodes = WatchlistSorter.stockCodes;
    	
    	if(watchCodes == null) watchCodes = new ArrayList(PortfolioManager.getCurrentPortfolio().items);

    	// Each slot takes whatever symbolCache.get returns for the code at the same index.
    	watchQuotes = new PortfolioEntry[watchCodes.size()];
    	 	
    	for(int i = 0; i < watchCodes.size(); i++)
    	{
  			watchQuotes[i] = PortfolioManager.symbolCache.get(watchCodes.get(i));    	    
    	}			
    	
	}
	
	public static void setQuoteList(int market, List n_quoteList)
	{

    	// Keeps the caller's list by reference, selects the market's sector, caches the codes, and
    	// fills watchQuotes index by index from symbolCache.
    	watchQuotes = new PortfolioEntry[n_quoteList.size()];

    	watchCodes = n_quoteList;
    	Sector.selectById(market);
    	Sector.cacheQuotes(watchCodes);
    	
    	
		for(int i = 0; i < watchCodes.size(); i++)
    	{
    		watchQuotes[i] = PortfolioManager.symbolCache.get(watchCodes.get(i));
    	}
		  

	}
	
	
}
