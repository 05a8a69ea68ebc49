/*
 * Shows a ranked, horizontally scrollable list of movers for TW market sectors, with a
 * fourteen-column header and a button each for the market and the ranking type. onCreate binds the
 * views and collects the TW sectors. If no sort field exists yet it loads saved preferences, then
 * applies the saved sector and builds the header and the list listeners. onResume starts
 * MarketMoverData, and startUpdates maps typeIndex to a sort field, registers the listener and
 * queries; onPause saves the scroll offset and preferences and stops updates. The sort field and
 * selected sectors live in static MarketMoverSettings fields, and click, long-click and selection
 * handlers share three public flags that decide when the detail screen opens.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.data.quote.MarketMoverData;
import com.quadetec.android.quadetec.data.quote.MarketMoverListener;
import com.quadetec.android.quadetec.data.quote.MarketMoverType;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The screen is its own click, long-click and selection listener for the list; setListListeners
 * wires all three.
 */
public class Q98_MarketMoverActivity extends BaseResumePauseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener 
{

	  Button marketButton, sortButton;
	  ListViewHeadScroll headScroll;
      TitleBar titleBar;
      TableRow headerRow;
	  /**
	   * Display width in pixels, read once in onCreate; setupHeader gives every header column a
	   * quarter of it.
	   */
	  int screenWidth;

	  private final String emptyPlaceholder= "----";
	  /**
	   * Handed to MarketMoverData in startUpdates and replaced with null in stopUpdates.
	   */
	  private final MarketMoverListener quoteListener= new MarketMoverUpdateCallback(this);
	  /**
	   * Set false by startUpdates and true by stopUpdates.
	   */
	  boolean paused= false;
	  /**
	   * Starts as the immutable empty list, so reads before the first reload find zero rows
	   * instead of null; reloadQuoteList replaces it with a fresh copy.
	   */
	  List quoteList= Collections.emptyList();
	  /**
	   * Full codes in the same order as quoteList, rebuilt with it and passed to
	   * PortfolioManager.setFilteredList when a row opens.
	   */
	  private List stockNameList= new ArrayList();
	  MarketMoverAdapter2 marketAdapter;
	  MarketMoverSettings dataLoader; 
	  /**
	   * Static, so it is shared by every instance and outlives this screen. initMarketCodes clears
	   * and refills it.
	   */
	  public static List twStocks= new ArrayList();

	  boolean firstLoad= true;
	  private final int refreshIntervalMs= 8;
	  /**
	   * These three flags coordinate click, long click and selection: handlers read them before
	   * launching the detail screen and reset them afterwards.
	   */
	  public boolean suppressSelect= false; 
	  public boolean longPressActive= false; 
	  public boolean selectHandled= false; 
	  EmergingRankItem selectedQuote;
	  boolean scrolling = false;
	  CommodityData selectedStock;
	  /**
	   * Descending by default; applySortType overwrites it only for the types that need a fixed
	   * order, so types 0 to 5 and 10 keep the previous order.
	   */
	  SortOrder sortOrder= SortOrder.DESCENDING;
	  Activity activityContext= null;

	  final Runnable refreshTask= new MarketMoverRefreshRunnable(this);

      /**
       * Static so the header's horizontal offset outlives this instance; written in onPause.
       */
      static int savedScrollX= 0;
	  /**
	   * Static indexes into the market and ranking-type string arrays; each must stay within its
	   * array's bounds, since onCreate indexes the arrays directly.
	   */
	  static int marketIndex= 0;
	  static int typeIndex= 0;
	  /**
	   * Sector ids matched by display name in initMarketCodes; they keep their previous value, 0
	   * at first, if no TW sector carries the name.
	   */
	  int marketCodeCentral, marketCodeStore;
	  /**
	   * Static; 0 means not chosen yet, and onCreate then falls back to marketCodeCentral before
	   * passing it to applySector.
	   */
	  static int savedMarketIndex;
	  
	  Float bidPrice, askPrice, currentPrice, limitUpPrice, limitDownPrice, priceChange, changePercent, auxFloat, spareFloat, currentVolume, ratioNumerator, ratioDenominator, reserveFloat, backupFloat, previousClose;
	  String auxText, spareText, priceString, reserveText, backupText, changeString, changePercentString, leftoverText, totalVolumeString, volumeString, ratioString, spreadString;
	  boolean limitUp, limitDown, initialized;
	  FontFitTextView textItem01, textItem02, textItem03, textItem04, textItem05, textItem06, textItem07, textItem08, textItem09, textItem10, textItem11, textItem12, textItem13, textItem14;
	  /**
	   * Stays 1 unless the smallest screen width is at least 360dp, then 1.1; it scales only the
	   * text of columns 12 to 14.
	   */
	  float textScale= 1;
	  
	  public Q98_MarketMoverActivity()
	  {
	  }

	  @Override
	  public void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(LayoutIds.marketmover);
	    // Pixel width of the default display, captured before setupHeader needs it.
	    this.screenWidth= getWindowManager().getDefaultDisplay().getWidth();
	    int smallestWidthDp= getResources().getConfiguration().smallestScreenWidthDp;
	    if(smallestWidthDp>=360) this.textScale= 1.1f;
	    // The fourteen header cells, one per column; setupHeader sizes, labels and aligns them.
	    this.textItem01= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV01_new);
	    this.textItem02= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV02_new);
	    this.textItem03= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV03_new);
	    this.textItem04= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV04_new);
	    this.textItem05= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV05_new);
	    this.textItem06= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV06_new);
	    this.textItem07= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV07_new);
	    this.textItem08= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV08_new);
	    this.textItem09= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV09_new);
	    this.textItem10= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV10_new);
	    this.textItem11= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV11_new);
	    this.textItem12= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV12_new);
	    this.textItem13= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV13_new);
	    this.textItem14= (FontFitTextView)this.findViewById(ViewIds.MarketMover_Item_TV14_new);
	    this.titleBar= (TitleBar)this.findViewById(ViewIds.tableRow1);
	    this.headerRow= (TableRow)this.findViewById(ViewIds.tableRow2);
	    this.marketButton= (Button)this.findViewById(ViewIds.public_button);
	    this.sortButton= (Button)this.findViewById(ViewIds.title_button);
	    this.headScroll= (ListViewHeadScroll)findViewById(ViewIds.linearlauout_item);
	    // The list lives inside headScroll, and all later list access goes through getListView().
	    this.headScroll.setListView((ListView)this.findViewById(ViewIds.marketmover_ListView_new));
	    this.activityContext= this;
	    String typeArray[]= getResources().getStringArray(ResourceIds.new_marketmover_array_type);
	    // Button labels come from the static indexes, so a reopened screen shows the last chosen
	    // type and market.
	    this.sortButton.setText(typeArray[this.typeIndex]);

	    String marketArray[]= getResources().getStringArray(ResourceIds.markets);
	    this.marketButton.setText(marketArray[this.marketIndex]);

	    // One adapter serves as both data source and scroll listener for the list.
	    this.marketAdapter= new MarketMoverAdapter2(this, getBaseContext());
	    this.headScroll.getListView().setAdapter(this.marketAdapter);
	    this.headScroll.getListView().setOnScrollListener(this.marketAdapter);
	    this.dataLoader= new MarketMoverSettings(getBaseContext());
	    
	    // Must run before the fallback below, because it fills marketCodeCentral.
	    initMarketCodes();
	    // Posted to the view's message queue, so it runs after onCreate returns rather than
	    // inline.
	    this.headScroll.post(new MarketMoverScrollRunnable(this));
	    if(this.savedMarketIndex== 0) this.savedMarketIndex= this.marketCodeCentral;
	    // sortField is static, so null means preferences were never loaded; while it stays set,
	    // later creations skip the load.
	    if(MarketMoverSettings.sortField== null) this.dataLoader.loadPreferences();// 載入設定
	    this.dataLoader.applySector(this.savedMarketIndex);
	    this.setupHeader();
	    this.setListListeners();
	    
	    this.sortButton.setOnClickListener(new MarketMoverSortClickListener(this));
	    this.marketButton.setOnClickListener(new MarketMoverMarketClickListener(this));
	  }

	  @Override
	  public void onPause()
	  {
	    super.onPause();
	    // The offset is read before stopUpdates so it is kept even if stopping changes the views.
	    this.savedScrollX= this.headScroll.getScrollX();
	    // Besides pausing, this saves preferences, so leaving the screen persists the current
	    // choices.
	    this.stopUpdates();
	  }

	  @Override
	  public void onResume()
	  {
	    super.onResume();
	    // MarketMoverData is started before startUpdates registers the listener and sends the
	    // query.
	    MarketMoverData.startUpdates();
	    this.setupHelpTags();
	    this.startUpdates();
	  }

	  // Collects the TW sectors and remembers the ids of the two main markets
	  private void initMarketCodes()
	  {
		// Sector.sectorsById is a shared map, so both the scan and the twStocks rebuild happen
		// under its lock.
		synchronized(Sector.sectorsById)
		{
		  // twStocks is static; clearing first keeps a repeated call from adding the same sectors
		  // twice.
		  this.twStocks.clear();
		  // Keeps only top-level sectors (parent id 0) whose category code is TW and whose market
		  // id is not Integer.MAX_VALUE.
		  for(final Sector setting : Sector.sectorsById.values())
			  if(setting.getParentId()== 0 && setting.getCategory().getMarketId()!= Integer.MAX_VALUE && setting.getCategory().getCode().compareTo("TW")== 0) this.twStocks.add(setting);

		  // Picks out the two market sectors by their fixed display names; any other TW sector
		  // leaves both codes unchanged.
		  for(Sector setting : (List<Sector>)this.twStocks)
		  {
			String settingName= setting.getDisplayName();
			if(settingName.compareTo("集中市場")== 0)
				this.marketCodeCentral= setting.getSectorId();
			else if(settingName.compareTo("店頭市場")== 0)
				this.marketCodeStore= setting.getSectorId();
		  }
		}
      }

	  private void setListListeners()
	  {
	    this.headScroll.getListView().setOnItemClickListener(this);
	    this.headScroll.getListView().setOnItemSelectedListener(this);
	    this.headScroll.getListView().setOnItemLongClickListener(this);
	  }

	  private void saveSettings()
	  {
	    this.dataLoader.savePreferences();
	  }

	  final void reloadQuoteList()
	  {
	    // Copies the current items so later changes to MarketMoverData's list do not alter the
	    // rows shown.
	    this.quoteList= new ArrayList(MarketMoverData.getItemList());
	    this.stockNameList.clear();
	    // Rebuilding in the same loop keeps stockNameList aligned index for index with quoteList.
	    for(EmergingRankItem item : (List<EmergingRankItem>)this.quoteList) this.stockNameList.add(item.getCommodity().getFullCode());
	  }

	  void requestData()
	  {
		// The rows are refreshed from whatever MarketMoverData already holds before the new query
		// is sent; tablets pass one extra true argument to the query.
		reloadQuoteList();
		if(Quadetec.isTablet) MarketMoverData.query(MarketMoverSettings.sortField, this.sortOrder, 80, MarketMoverSettings.selectedSectors, 60, true);
		else MarketMoverData.query(MarketMoverSettings.sortField, this.sortOrder, 80, MarketMoverSettings.selectedSectors, 60);
		// Redraws the list with the rows just copied.
		refreshList();
	  }

	  public void refreshList()
	  {
        this.marketAdapter.notifyDataSetChanged();
	  }

	  public void applySortType()
	  {
		// Maps the ranking type to a sort field; a typeIndex outside 0 to 17 leaves both field and
		// order unchanged. Example: 8 and 9 share Buy_Sell_Ration, 8 descending and 9 ascending,
		// and 11 and 12 do the same for CHANGE_RATIO.
		switch(typeIndex)
		{
		case 0:
	        MarketMoverSettings.sortField= MarketMoverType.Open_High;
			break;
		case 1:
	        MarketMoverSettings.sortField= MarketMoverType.Open_Low;
			break;
		case 2:
	        MarketMoverSettings.sortField= MarketMoverType.Cont_Buy;
			break;
		case 3:
	        MarketMoverSettings.sortField= MarketMoverType.Cont_Sell;
			break;
		case 4:
	        MarketMoverSettings.sortField= MarketMoverType.Moment_Up;
			break;
		case 5:
	        MarketMoverSettings.sortField= MarketMoverType.Moment_Down;
			break;
		case 6:
	        MarketMoverSettings.sortField= MarketMoverType.OUT_IN_RATIO;
		    this.sortOrder= SortOrder.DESCENDING;
			break;
		case 7:
	        MarketMoverSettings.sortField= MarketMoverType.IN_OUT_RATIO;
		    this.sortOrder= SortOrder.DESCENDING;
			break;
		case 8:
	        MarketMoverSettings.sortField= MarketMoverType.Buy_Sell_Ration;
		    this.sortOrder= SortOrder.DESCENDING;
			break;
		case 9:
	       MarketMoverSettings.sortField= MarketMoverType.Buy_Sell_Ration;
		   this.sortOrder= SortOrder.ASCENDING;
		   break;
		case 10:
	       MarketMoverSettings.sortField= MarketMoverType.Moment_Price;
			break;
		case 11:
	       MarketMoverSettings.sortField= MarketMoverType.CHANGE_RATIO;
		   this.sortOrder= SortOrder.DESCENDING;
			break;
		case 12:
	       MarketMoverSettings.sortField= MarketMoverType.CHANGE_RATIO;
		   this.sortOrder= SortOrder.ASCENDING;
		   break;
		case 13:
	       MarketMoverSettings.sortField= MarketMoverType.FLUCTUATE_RATIO;
		   this.sortOrder= SortOrder.DESCENDING;
			break;
		case 14:
	       MarketMoverSettings.sortField= MarketMoverType.PRICE;
		   this.sortOrder= SortOrder.DESCENDING;
			break;
		case 15:
	       MarketMoverSettings.sortField= MarketMoverType.Committee_Traded;
		   this.sortOrder= SortOrder.DESCENDING;
			break;
		case 16:
	       MarketMoverSettings.sortField= MarketMoverType.VOLUME;
		   this.sortOrder= SortOrder.DESCENDING;
			break;
		case 17:
	       MarketMoverSettings.sortField= MarketMoverType.AMOUNT;
		   this.sortOrder= SortOrder.DESCENDING;
			break;
		}
	  }

	  // 啟動螢幕刷新機制
	  public void startUpdates()
	  {
	    // Cleared first, so the screen counts as running even if the sector loop below breaks
	    // early.
	    this.paused= false;

		String markets= "";
		// Builds a comma-separated label from the selected sectors, joining a sector that has a
		// parent to its parent's name as parent-child.
		Sector sectors[]= MarketMoverSettings.selectedSectors;
		int count= 0;
		for(Sector sector : sectors)
		{
		  try
		  {
		  	String sectorName;
		  	boolean topLevel= false;
		  	if(sector.getParentId()!= 0)
		  	{
		  	  // If the parent id is not in sectorsById, this lookup throws and the catch below
		  	  // resets the sectors.
		  	  String topName= Sector.sectorsById.get(sector.getParentId()).getDisplayName();
		  	  sectorName= topName+ "-"+ sector.getDisplayName();
		  	  topLevel= true;
		  	}
		  	else sectorName= sector.getDisplayName();
	        // The first name has no leading separator; each later one is prefixed with a comma and
	        // space.
	        if(count== 0) markets= markets+ sectorName;
	        else markets= markets+ ", "+ sectorName;
	          // A sector with a parent counts as 2 and any other as 1.
	          if(topLevel)
	            count= count+ 2;
	          else count++;
	        // Once the count reaches 8, "..." is appended and the loop stops. Example: three child
	        // sectors then two plain ones give 2, 4, 6, 7, 8, so the list breaks after the fifth
	        // name.
	        if(count< 8) markets= markets;
	        else
	        {
	          markets= markets+ "...";
	          break;
	        }
		  }
		  catch(Exception ex)
		  {
			// If any selected sector cannot be resolved, the saved preferences and market are
			// reapplied. The loop then stops and the reapplied sectors are requested below.
			this.dataLoader.loadPreferences();
			this.dataLoader.applySector(this.savedMarketIndex);
			break;
		  }
		}
		// The sort field must be set before requestData, which passes
		// MarketMoverSettings.sortField to the query.
		applySortType();
		// Registered before the query so replies to it reach this screen.
		MarketMoverData.setListener(this.quoteListener);
        requestData();
	  }

	  public void stopUpdates() 
	  {
	    // Preferences are saved first, then MarketMoverData is stopped and the listener is
	    // detached.
	    this.paused= true;
	    this.saveSettings();
	    MarketMoverData.stopUpdates();
		MarketMoverData.setListener(null);
	  }

	  private void handleItemSelect(int position, boolean rowUnique)
	  {
		// Calls with rowUnique false return here, so a selection event never opens a row.
		if(rowUnique== false) return; 
	    // The position indexes quoteList directly, so the adapter's rows must mirror quoteList in
	    // order.
	    final EmergingRankItem model= (EmergingRankItem)this.quoteList.get(position);
	    CommodityData stockf= model.getCommodity();
	    if(stockf== null) return;
        String id= stockf.getFullCode();
        // Skipped while a long press has already handled this row, so one gesture opens one detail
        // screen.
        if(!this.selectHandled&& !this.longPressActive)
        {
          // Commodities whose code is US show only the full code; others also show the name.
          if(stockf.getCode().compareTo("US")== 0)
          	ToastHelper.showToast(this.activityContext, this.getResources().getString(ResourceIds2.select)+ ": "+ id);
          else
          	ToastHelper.showToast(this.activityContext, this.getResources().getString(ResourceIds2.select)+ ": "+ id+ " "+ stockf.getName());
          // PortfolioManager gets the whole list in row order plus the chosen symbol, both set
          // before any detail screen opens.
          PortfolioManager.setFilteredList(stockNameList);
          PortfolioManager.selectPortfolioSymbol(id); 
          PortfolioManager.setCurrentSymbol(id);
          // Only phones open the detail activity on a tap; on tablets the tap only updates
          // PortfolioManager.
          if(!Quadetec.isTablet)
          {
            // Set while the activity is started; onItemClick clears it right after this method
            // returns.
            suppressSelect= true;
            Intent intent= new Intent(this.activityContext, FragmentTabActivity.class);
            Bundle bundle= new Bundle();
            bundle.putString("StockName", stockf.getName().toString());
            bundle.putString("Id", id);
            intent.putExtras(bundle);
            this.activityContext.startActivity(intent);          
          }
        }
        // Both flags are reset whether or not anything opened, ready for the next gesture.
        this.selectHandled= false;
        this.longPressActive= false;
	  }

	  @Override
	  public void onItemClick(AdapterView adapterView, View view, int position, long id)
	  {
	    // Taps always count as a unique row, so the launch checks inside handleItemSelect decide
	    // what happens.
	    this.handleItemSelect(position, true);
	    this.suppressSelect= false;
	  }

	  @Override
	  public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id)
	  {
        // Launches only if no tap or selection is marked as handled. Unlike a tap, a long press
        // opens the detail activity on tablets too.
        if(!this.suppressSelect&& !this.selectHandled)
        {
          // Set before launching so a tap delivered for the same gesture sees it in
          // handleItemSelect and does not open a second screen.
          this.longPressActive= true;
	      final EmergingRankItem model= (EmergingRankItem)this.quoteList.get(position);
	      CommodityData stockf= model.getCommodity();
          if(stockf!= null)
          {
	        String ids= stockf.getFullCode();
	        PortfolioManager.setFilteredList(this.stockNameList);
            PortfolioManager.selectPortfolioSymbol(ids);
            PortfolioManager.setCurrentSymbol(ids);
            Intent intent= new Intent(this.activityContext, FragmentTabActivity.class);
            Bundle bundle= new Bundle();
            bundle.putString("StockName", stockf.getName().toString());
            bundle.putString("Id", ids);
            intent.putExtras(bundle);
            this.activityContext.startActivity(intent);
          }
        }
        this.suppressSelect= false;
        this.selectHandled= false;
        // Returning false leaves the event unconsumed, so the list can still deliver a tap
        // afterwards; longPressActive keeps that tap from launching again and handleItemSelect
        // then clears it.
        return false;
	  }

	  @Override
	  public void onItemSelected(AdapterView adapterView, View view, int position, long id)
	  {
	    // Passing false makes handleItemSelect return at once; the only effect is clearing
	    // suppressSelect.
	    this.handleItemSelect(position, false);
	    this.suppressSelect= false;
	  }

	  @Override
	  public void onNothingSelected(AdapterView adapterView)
	  {
	  }

	  private void setupHelpTags()
	  {
		// String tags make these views findable by tag; the posted runnable runs after the current
		// UI work finishes.
		this.marketButton.setTag("type_button");
		this.sortButton.setTag("sort_button");
	    this.headScroll.setTag("headScroll");
	    this.headScroll.getListView().setTag("listview");
	    this.sortButton.post(new MarketMoverHelpRunnable(this));
	  }

      public void setupHeader()
      {
    	// Header height comes from a dimension resource; only the first cell repeats it, and the
    	// others fill the parent's height.
    	this.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)this.getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));
        // Each of the fourteen columns is a quarter of the screen wide, so four fit at once and
        // the rest scroll. Example: a 1080 px screen gives 270 px columns and a 3780 px row.
        this.textItem01.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, (int)this.getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));
    	this.textItem02.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem03.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem04.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem05.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem06.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem07.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem08.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem09.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem10.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem11.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem12.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem13.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));
        this.textItem14.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/ 4, LayoutParams.FILL_PARENT));

        // The flag is cleared on all fourteen cells before explicit text sizes are set below.
        this.textItem01.setNeedResize(false);
        this.textItem02.setNeedResize(false);
        this.textItem03.setNeedResize(false);
        this.textItem04.setNeedResize(false);
        this.textItem05.setNeedResize(false);
        this.textItem06.setNeedResize(false);
        this.textItem07.setNeedResize(false);
        this.textItem08.setNeedResize(false);
        this.textItem09.setNeedResize(false);
        this.textItem10.setNeedResize(false);
        this.textItem11.setNeedResize(false);
        this.textItem12.setNeedResize(false);
        this.textItem13.setNeedResize(false);
        this.textItem14.setNeedResize(false);

        // Columns 2 to 11 use the unscaled q98_text_size; column 1 keeps its layout size.
        this.textItem02.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem03.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem04.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem05.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem06.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem07.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem08.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem09.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem10.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));
        this.textItem11.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_text_size));

        this.textItem01.setText(ResourceIds2.Warrant_name);
        this.textItem02.setText(ResourceIds2.buyin);
        this.textItem03.setText(ResourceIds2.sellout);
        this.textItem04.setText(ResourceIds2.MarketMover_Type_PRICE);
        this.textItem05.setText(ResourceIds2.InfoMsg_high);
        this.textItem06.setText(ResourceIds2.InfoMsg_low);
        this.textItem07.setText(ResourceIds2.MarketMover_Type_CHANGE);
        this.textItem08.setText(ResourceIds2.MarketMover_Type_CHANGE_RATIO);
        this.textItem09.setText(ResourceIds2.MarketMover_Type_FLUCTUATE_RATIO);
        this.textItem10.setText(ResourceIds2.WatchList_title_Volume);
        this.textItem11.setText(ResourceIds2.MarketMover_Type_VOLUME);
        // Columns 12 to 14 use the separate marketmover size multiplied by textScale, e.g. 1.1
        // times on a 360dp-wide device.
        this.textItem12.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size)* this.textScale);
        this.textItem13.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size)* this.textScale);
        // Only typeIndex 7, the IN_OUT_RATIO ranking, uses the in/out label; all other types show
        // out/in in column 12.
        if(typeIndex== 7)
        	this.textItem12.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.emerging_inout)));
        else 
        	this.textItem12.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.emerging_outin)));
        this.textItem13.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.MarketMover_Type_Buy_Sell_diff)));
        this.textItem14.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenResourceIds.q98_marketmover_text_size)* this.textScale);
        this.textItem14.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.emerging_value)));

        // Padding is zeroed so each label can use its whole quarter-width cell.
        this.textItem01.setPadding(0,0,0,0);
        this.textItem02.setPadding(0,0,0,0);
        this.textItem03.setPadding(0,0,0,0);
        this.textItem04.setPadding(0,0,0,0);
        this.textItem05.setPadding(0,0,0,0);
        this.textItem06.setPadding(0,0,0,0);
        this.textItem07.setPadding(0,0,0,0);
        this.textItem08.setPadding(0,0,0,0);
        this.textItem09.setPadding(0,0,0,0);
        this.textItem10.setPadding(0,0,0,0);
        this.textItem11.setPadding(0,0,0,0);
        this.textItem12.setPadding(0,0,0,0);
        this.textItem13.setPadding(0,0,0,0);
        this.textItem14.setPadding(0,0,0,0);

        // The first column, which holds names, is left-aligned; every other column is centered
        // both ways.
        this.textItem01.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
        this.textItem02.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem03.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem04.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem05.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem06.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem07.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem08.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem09.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem10.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem11.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem12.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem13.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        this.textItem14.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
      }
}
