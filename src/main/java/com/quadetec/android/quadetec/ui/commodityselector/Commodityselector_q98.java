/*
 * Lets the user pick one security by browsing a market tab and a tree of sectors, by listing a
 * portfolio group, or by typing a code or name, and then acts on the pick according to the "mode"
 * extra the activity was opened with. onCreate binds views, adapters and listeners and starts
 * ReloadRunnable on a background thread. applyOpenMode turns openMode into the internal layout
 * mode, restores or fixes the saved indices, and calls updateVisibility, which arranges the screen
 * and fills the group buttons or portfolio spinner. Browsing descends loadGroupButtons,
 * loadSectorList, loadSubSectorList and loadSubSectorSpinner, each picking children from
 * Sector.sectorsById by parent id and clamping a saved index, and ends in setSectorIndex,
 * subscribeCommodity and loadCommodities. Typed text goes through runSearch or
 * searchCommoditiesFor, onCommodityPicked hands the choice to PortfolioManager or a result intent,
 * and onPause unhooks the static listeners and saves the indices.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.BatchRequestBuilder;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Exchange;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.StringCallback;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.backtesting.BackTesting;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Most fields are package-private because the listener, runnable and adapter classes built with
 * this activity in their constructors read and write them directly, so renaming or retyping a
 * field affects those classes too.
 */
public class Commodityselector_q98 extends ActionMenuActivity {
	private LinearLayout linearLayoutMarket;
	private LinearLayout linearSearch;
	private TableRow tableRowPortfolio;
	/**
	 * loadGroupButtons puts buttons for watched sectors in the second row and all others in the
	 * first, and hides a row whose layout ends up empty.
	 */
	private HorizontalScrollView groupScrollView1,groupScrollView2;
	private GridView commodityGrid;
	FakeSpinnerButton portfolioGroupSpinner;
	private LinearLayout linearLayoutCountMsg;
	TextView countText;
	private TableRow trCommodityChange;
	MainButton btTaiwan;
	private MainButton btChina, btHongKong, btUsa, btOther,
		btSearch, btSetOrChange;
	private LinearLayout groupLayout1,groupLayout2;
	GridView sectorGrid;
	GridView subSectorGrid;
	ProductListAdapter sectorAdapter;
	SubProductAdapter subSectorAdapter;
	CommodityAdapter commodityAdapter;
	/**
	 * Internal layout mode 0 to 5 chosen by applyOpenMode and restorePreferences and laid out by
	 * updateVisibility: 0 and 3 browse sectors, 1, 4 and 5 search by text, 2 lists a portfolio
	 * group, and 3 and 4 also show the item count.
	 */
	int mode;
	InputMethodManager imm;
	clearableEditText searchEditText;
	FakeSpinnerButton spinnerMarket1;
	FakeSpinnerButton spinnerMarket2;
	LinearLayout linearLayoutSector;
	RelativeLayout relativeLayout1;
	TextView resulttv;
	private DisplayMetrics dm;

	/**
	 * Starts as RESULT_OK in onCreate; onCommodityPicked sets it to 1 before any setResult call.
	 */
	private int resultCode;

	private LinearLayout bottomLayout;

	private TextView textView6;

	private TextView textView7;

	SecondFloorButton[] groupButtons;

	FakeSpinnerButton addPortfolioGroupSpinner;

	private TableRow tableRowPortfolioGroup;

	ProgressBar progressBar;
	/**
	 * At most one search runs at a time: runSearch, updateVisibility and onPause cancel the
	 * current task before it is replaced or the screen changes.
	 */
	CommoditySearchTask searchTask;
	String searchText = "";
	/**
	 * selectedGroupId is the parent of the sectors in sectorList, selectedSectorId the parent of
	 * commodityList, subSectorId the parent of subSectorList, and selectedCommodityId holds the id
	 * of the sector whose securities the grid shows.
	 */
	Integer selectedGroupId = 0;
	Integer selectedSectorId = 0;
	Integer subSectorId = 0;
	Integer selectedCommodityId = 0;
	/**
	 * All four lists hold Sector objects, commodityList included; groupCommodityList holds the
	 * top-level groups of the current market tab.
	 */
	List sectorList = null;
	List commodityList = null;
	List subSectorList = null;
	List groupCommodityList = null;
	/**
	 * Texts already sent to the server in this activity; searchCommoditiesFor runs a local
	 * CommoditySearchTask for a repeated text instead of a new request.
	 */
	private List searchedTexts = new ArrayList();
	/**
	 * marketIndex is the market tab (0 to 4, clamped by updateMarketButtons) and the other indices
	 * are the selected positions at each sector level; savePreferences stores them and
	 * restorePreferences reads them back.
	 */
	int marketIndex = 0;
	int groupIndex = 0;
	int sectorIndex1 = 0;
	int sectorIndex2 = 0;
	int sectorIndex3 = 0;
	/**
	 * currentPortfolioGroup indexes PortfolioManager.portfolios for the portfolio listing; the
	 * add-to-group modes use ManagePortfolio.selectedGroup instead.
	 */
	ArrayList portfolioGroupNames = new ArrayList();
	int currentPortfolioGroup = 0;
	/**
	 * Taken from the "mode" extra, 0 when there are no extras; applyOpenMode and onCommodityPicked
	 * handle the values 0 to 14.
	 */
	int openMode = 0;
	String helpFileName = "";

	/**
	 * Applied through an InputFilter.LengthFilter in onCreate, so the edit text never holds more
	 * than 18 characters.
	 */
	private int maxSearchLength = 18;
	
	private StringCallback portfolioListener = new RemovalListener(this);
	

	TextWatcher searchWatcher = new SearchTextWatcher(this);
	DialogInterface.OnClickListener sectorClickListener = new MarketSelectListener(
			this);
	DialogInterface.OnClickListener marketClickListener = new OptionSelectListener(
			this);
	DialogInterface.OnClickListener warrantClickListener = new CommoditySelectListener(
			this);
	DialogInterface.OnClickListener dialogCancelListener = new SectorSelectListener(
			this);



	
	/**
	 * Sector ids that subscribeCommodity has already asked CommodityData to refresh in this
	 * activity, so each sector is refreshed only once.
	 */
	List allCommodities = new ArrayList();

	private final RefreshListener commodityListener1 = new EmptyDataListener(
			this);
	private final CompletionListener commodityListener2 = new DataUpdateListener(
			this);

	Runnable pendingRefresh = new ResetDataRunnable(this);
	/**
	 * Sector id that loadCommodities last queried; loadGroupButtons resets it to 0 so the next
	 * browse always queries again.
	 */
	int lastSectorId = 0;
	private View.OnTouchListener searchTouchListener = new TouchStateListener(this);
	/**
	 * When true, the next setSectorIndex call reports a change even for the same id and then
	 * clears the flag; updateVisibility sets it for modes 0 and 3.
	 */
	boolean forceReload = false;

	private final CompletionListener searchListener1 = new DataChangeListener(
			this);
	private final RefreshListener searchListener2 = new DataLoadListener(this);
	final Runnable refreshRunnable = new ClearSearchRunnable(this);
	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or they return null.
		setContentView(LayoutIds.commodityselector_q98);
		dm = new DisplayMetrics();

		// The screen width stored here sizes the group buttons in loadGroupButtons.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Bundle bundle = getIntent().getExtras();
		
		// Without extras openMode stays 0, the plain browse mode.
		if (bundle != null){
			openMode = bundle.getInt("mode");
		}
		
		btTaiwan = (MainButton) findViewById(ViewIds.bt_tw);
		btChina = (MainButton) findViewById(ViewIds.bt_ch);
		btHongKong = (MainButton) findViewById(ViewIds.bt_hk);
		btUsa = (MainButton) findViewById(ViewIds.bt_us);
		btOther = (MainButton) findViewById(ViewIds.bt_other);
		btSearch = (MainButton) findViewById(ViewIds.bt_search);

		resulttv = (TextView) findViewById(ViewIds.tv_showrwsult);

		spinnerMarket1 = (FakeSpinnerButton) findViewById(ViewIds.spinner1);
		spinnerMarket2 = (FakeSpinnerButton) findViewById(ViewIds.spinner2);

		relativeLayout1 = (RelativeLayout) findViewById(ViewIds.RelativeLayout1);

		searchEditText = (clearableEditText) findViewById(ViewIds.autocompletetv);
		trCommodityChange = (TableRow) findViewById(ViewIds.tr_commoditychange);
		linearLayoutMarket = (LinearLayout) findViewById(ViewIds.tableRow2);
		linearLayoutSector = (LinearLayout) findViewById(ViewIds.LinearLayout1);

		tableRowPortfolio = (TableRow) findViewById(ViewIds.tableRow5);

		groupScrollView1 = (HorizontalScrollView) findViewById(ViewIds.hsview1);
		groupScrollView2 = (HorizontalScrollView) findViewById(ViewIds.hsview2);

		groupLayout1 = (LinearLayout) findViewById(ViewIds.Linear_group);
		groupLayout2 = (LinearLayout) findViewById(ViewIds.Linear_group1);

		sectorGrid = (GridView) findViewById(ViewIds.gv_sector);
		subSectorGrid = (GridView) findViewById(ViewIds.GridView01);
		commodityGrid = (GridView) findViewById(ViewIds.gv_commodity);

		progressBar = (ProgressBar) findViewById(ViewIds.progressBar1);

		btSetOrChange = (MainButton) findViewById(ViewIds.bt_setecorchg);

		portfolioGroupSpinner = (FakeSpinnerButton) findViewById(ViewIds.sp_Portfoliogroup);

		linearSearch = (LinearLayout) findViewById(ViewIds.linear_search);

		bottomLayout = (LinearLayout) findViewById(ViewIds.ll1);

		textView6 = (TextView) findViewById(ViewIds.textView6);
		textView7 = (TextView) findViewById(ViewIds.textView7);

		addPortfolioGroupSpinner = (FakeSpinnerButton) findViewById(ViewIds.sp_addportfoliogroup);

		tableRowPortfolioGroup = (TableRow) findViewById(ViewIds.tr_portfoliogroup);

		trCommodityChange = (TableRow) findViewById(ViewIds.tr_commoditychange);

		linearLayoutCountMsg = (LinearLayout) findViewById(ViewIds.linear_countmsg);
		countText = (TextView) findViewById(ViewIds.tv_count);

		
		
			btTaiwan.setText(getResources().getString(ResourceIds2.taiwan));
			btChina.setText(getResources().getString(ResourceIds2.china));
			btHongKong.setText(getResources().getString(ResourceIds2.hongkong));
			btUsa.setText(getResources().getString(ResourceIds2.usa));
	
			// The load methods call clear() on these lists, so they must exist before any load
			// runs.
			groupCommodityList = new ArrayList();
			sectorList = new ArrayList();
			commodityList = new ArrayList();
			subSectorList = new ArrayList();
			
			searchEditText.setHint(getResources().getString(ResourceIds2.insert_code_or_name)); 
			searchEditText.setSingleLine(); 
			// A new filter array replaces any filters the view already had.
			searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSearchLength) });
	
			resultCode = RESULT_OK;
			// All market buttons and btSetOrChange share one listener class, each with its own
			// instance; mode 5 later detaches the market ones.
			btTaiwan.setOnClickListener(new FilterClickListener(this));
			btChina.setOnClickListener(new FilterClickListener(this));
			btHongKong.setOnClickListener(new FilterClickListener(this));
			btUsa.setOnClickListener(new FilterClickListener(this));
			btOther.setOnClickListener(new FilterClickListener(this));
			btSetOrChange.setOnClickListener(new FilterClickListener(this));
			searchEditText.setOnTouchListener(searchTouchListener);
			btSearch.setOnClickListener(searchClickListener);
	
			searchEditText.addTextChangedListener(searchWatcher);
	
			// Mode 5 replaces this adapter with a fresh one in updateVisibility.
			commodityAdapter = new CommodityAdapter(this, this);
			commodityGrid.setAdapter(commodityAdapter);
	
			sectorAdapter = new ProductListAdapter(this, this);
			sectorGrid.setAdapter(sectorAdapter);
	
			subSectorAdapter = new SubProductAdapter(this, this);
			subSectorGrid.setAdapter(subSectorAdapter);

			
			// With the market row GONE, updateVisibility shows btSetOrChange in search modes 1 and
			// 4, and with it the bottom bar.
			if(Quadetec.isSingleMarketBuild())
				linearLayoutMarket.setVisibility(View.GONE);
			else linearLayoutMarket.setVisibility(View.VISIBLE);
			
			// Needed by onPause and updateVisibility to hide the soft keyboard.
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			

	        // Runs ReloadRunnable off the UI thread, so onCreate returns without waiting for it.
	        Thread reloadThread = new Thread(new ReloadRunnable(this));
	        reloadThread.start();

	}
	
	

	
	@Override
	public void onResume(){
		super.onResume();
		
	}


	
	@Override
	public void onPause() {
		super.onPause();
		// Drops the static handlers set by applyOpenMode, subscribeCommodity and
		// searchCommoditiesFor, so their callbacks no longer reach this activity while it is
		// paused.
		PortfolioManager.setEventHandler(null);
		CommodityData.setClearListener(null);
		CommodityData.setLoadListener(null);
		// Makes the search box unfocusable and hides the keyboard, so the keyboard does not
		// reappear when the activity returns.
		searchEditText.setFocusableInTouchMode(false);
		searchEditText.setFocusable(false);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

		// A running search would otherwise keep working for a screen that is no longer shown.
		if (searchTask != null && !searchTask.isCancelled())
			searchTask.cancel(true);

		progressBar.setVisibility(View.GONE);
		resulttv.setVisibility(View.GONE);
		// Mode 5 is not saved, so the US tab it forces does not become the saved market for the
		// next session.
		if (mode == 0 || mode == 1 || mode == 2 || mode == 3 || mode == 4)
			savePreferences();
	}

	/**
	 * Gives each visible area a fixed string tag and clears the tag of hidden ones; the sector
	 * grids are tagged only when their container is visible as well, then ShowPopupRunnable is
	 * queued.
	 */
	private void updateViewTags() {
		if (addPortfolioGroupSpinner.getVisibility() == View.VISIBLE)
			addPortfolioGroupSpinner.setTag("sp_addPortfoliogroup");
		else
			addPortfolioGroupSpinner.setTag("");

		if (linearLayoutMarket.getVisibility() == View.VISIBLE)
			linearLayoutMarket.setTag("market");
		else
			linearLayoutMarket.setTag("");

		if (linearSearch.getVisibility() == View.VISIBLE)
			linearSearch.setTag("search");
		else
			linearSearch.setTag("");

		if (groupScrollView1.getVisibility() == View.VISIBLE)
			groupScrollView1.setTag("grouparea");
		else
			groupScrollView1.setTag("");

		if (groupScrollView2.getVisibility() == View.VISIBLE)
			groupScrollView2.setTag("grouparea1");
		else
			groupScrollView2.setTag("");

		if (portfolioGroupSpinner.getVisibility() == View.VISIBLE)
			portfolioGroupSpinner.setTag("sp_Portfoliogroup");
		else
			portfolioGroupSpinner.setTag("");

		if (linearLayoutSector.getVisibility() == View.VISIBLE) {
			if (sectorGrid.getVisibility() == View.VISIBLE)
				sectorGrid.setTag("sector");
			else
				sectorGrid.setTag("");

			if (subSectorGrid.getVisibility() == View.VISIBLE)
				subSectorGrid.setTag("sector1");
			else
				subSectorGrid.setTag("");
		} else {
			sectorGrid.setTag("");
			subSectorGrid.setTag("");
		}

		if (tableRowPortfolio.getVisibility() == View.VISIBLE)
			tableRowPortfolio.setTag("commodity");
		else
			tableRowPortfolio.setTag("");

		// Posting runs the popup after the current layout pass, once the tags and visibilities
		// above are in place.
		linearLayoutMarket.post(new ShowPopupRunnable(this));
	}

	/**
	 * Maps openMode to the internal mode, help file and visible market buttons, and either
	 * restores saved indices or fixes them, then redraws the tabs and the screen. Order matters:
	 * restorePreferences may overwrite mode, so cases that set mode before it can end in search or
	 * portfolio mode, while cases that set mode after it always stay in mode 0.
	 */
	final void applyOpenMode() {
		
		switch (openMode) {
		case 0:
			mode = 0;
			restorePreferences();
			helpFileName = "online_helper_commodityselector.xml";
			break;
		case 1:
			// Mode 3 is set first because restorePreferences, when opened this way, switches it to
			// 4 if the US tab or search was last in use.
			mode = 3;
			helpFileName = "online_helper_commodityselector_addportfolio.xml";
			// The portfolio listener is registered only for this add-to-group open mode; onPause
			// removes it.
			PortfolioManager.selectPortfolio(99);
			PortfolioManager.setEventHandler(portfolioListener);
			restorePreferences();
			break;
		case 2:
			mode = 0;
			restorePreferences();
			helpFileName = "online_helper_commodityselector.xml";
			break;
		case 3:
			// No preferences are restored; updateVisibility for mode 5 forces the US tab itself.
			mode = 5;
			btChina.setVisibility(View.GONE);
			btHongKong.setVisibility(View.GONE);
			btTaiwan.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			helpFileName = "online_helper_commodityselector.xml";
			break;
		case 4:
			mode = 0;
			restorePreferences();
			helpFileName = "online_helper_commodityselector_kpi.xml";
			break;
		case 5:
			mode = 0;
			restorePreferences();
			helpFileName = "online_helper_commodityselector.xml";
			break;
		case 6:
			mode = 0;
			// Indices are reset rather than restored, so this mode always starts on the first tab,
			// group and sectors.
			resulttv.setText(getResources().getString(ResourceIds2.warrantnodata));
			btChina.setVisibility(View.INVISIBLE);
			btHongKong.setVisibility(View.INVISIBLE);
			btUsa.setVisibility(View.INVISIBLE);
			btOther.setVisibility(View.INVISIBLE);
			marketIndex = 0;
			groupIndex = 0;
			sectorIndex1 = 0;
			sectorIndex2 = 0;
			sectorIndex3 = 0;
			helpFileName = "online_helper_commodityselector_warrant.xml";
			break;
		case 7:
			mode = 0;
			restorePreferences();
			helpFileName = "online_helper_commodityselector_finance.xml";
			break;
		case 8:
			btChina.setVisibility(View.GONE);
			btHongKong.setVisibility(View.GONE);
			btUsa.setVisibility(View.GONE);
			mode = 0;
			helpFileName = "online_helper_commodityselector_order.xml";
			restorePreferences();
			break;
		case 9:
			mode = 5;
			btChina.setVisibility(View.GONE);
			btHongKong.setVisibility(View.GONE);
			btTaiwan.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			helpFileName = "online_helper_commodityselector_order.xml";
			break;
		case 10:
			btTaiwan.setVisibility(View.GONE);
			btChina.setVisibility(View.GONE);
			btUsa.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			// Fixes the tab to market 2 without restoring preferences.
			marketIndex = 2;
			groupIndex = 0;
			sectorIndex1 = 0;
			sectorIndex2 = 0;
			sectorIndex3 = 0;
			mode = 0;
			helpFileName = "online_helper_commodityselector_order.xml";
			break;
		case 11:
			btHongKong.setVisibility(View.GONE);
			btChina.setVisibility(View.GONE);
			btUsa.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			// marketIndex and mode are set after restorePreferences, so saved values cannot move
			// this mode off tab 0 or browse mode.
			restorePreferences();
			marketIndex = 0;
			mode = 0;
			helpFileName = "online_helper_commodityselector_order.xml";
			break;
		case 12:
			btHongKong.setVisibility(View.GONE);
			btChina.setVisibility(View.GONE);
			btUsa.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			restorePreferences();
			marketIndex = 0;
			mode = 0;
			helpFileName = "online_helper_commodityselector_order.xml";
			break;
		case 13:
			mode = 0;
			btHongKong.setVisibility(View.GONE);
			btChina.setVisibility(View.GONE);
			btUsa.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			groupIndex = 0;
			sectorIndex1 = 0;
			sectorIndex2 = 0;
			sectorIndex3 = 0;
			marketIndex = 0;
			helpFileName = "online_helper_commodityselector_backtesting.xml";
			break;
		case 14:
			btHongKong.setVisibility(View.GONE);
			btChina.setVisibility(View.GONE);
			btUsa.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			restorePreferences();
			marketIndex = 0;
			mode = 0;
			helpFileName = "online_helper_commodityselector_order.xml";
			break;
		}

		// updateMarketButtons must run before updateVisibility, which loads the lists for the
		// marketIndex chosen above.
		updateMarketButtons();
		updateVisibility();
	}

	
	/**
	 * Cancels any running search and resets the shared widgets, then shows and hides areas for the
	 * current mode and loads its data. The bottom bar is hidden only when the count row is
	 * INVISIBLE and btSetOrChange is GONE, which happens in modes 0, 2 and 5, and in mode 1 when
	 * the market row is shown.
	 */
	final void updateVisibility() {
		if (searchTask != null) {
			if (!searchTask.isCancelled())
				searchTask.cancel(true);
			searchTask = null;
		}
		resulttv.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		btSetOrChange.setVisibility(View.GONE);
		switch (mode) {
		case 0:
			// Forces setSectorIndex to accept the restored sector even when selectedCommodityId
			// already equals it, so the grid is filled again.
			forceReload = true;
			resulttv.setVisibility(View.GONE);
			linearSearch.setVisibility(View.VISIBLE);
			portfolioGroupSpinner.setVisibility(View.INVISIBLE);
			linearLayoutCountMsg.setVisibility(View.INVISIBLE);
			groupScrollView1.setVisibility(View.VISIBLE);
			groupScrollView2.setVisibility(View.VISIBLE);
			linearLayoutSector.setVisibility(View.VISIBLE);
			searchEditText.setFocusableInTouchMode(false);
			searchEditText.setFocusable(false);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			// May end the activity: loadGroupButtons calls finish() when the market tab has no
			// groups.
			loadGroupButtons();
			break;
		case 1:
			btSetOrChange.setVisibility(linearLayoutMarket.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			linearSearch.setVisibility(View.VISIBLE);
			portfolioGroupSpinner.setVisibility(View.INVISIBLE);
			linearLayoutCountMsg.setVisibility(View.INVISIBLE);
			groupScrollView1.setVisibility(View.GONE);
			groupScrollView2.setVisibility(View.GONE);
			linearLayoutSector.setVisibility(View.GONE);
			searchEditText.setText("");
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.setFocusable(true);
			// Empties the grid so results of an earlier search are not shown before the new one.
			commodityAdapter.setItems((List) null);
			commodityAdapter.notifyDataSetInvalidated();
			break;
		case 2:

			resulttv.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			linearSearch.setVisibility(View.INVISIBLE);
			portfolioGroupSpinner.setVisibility(View.VISIBLE);
			linearLayoutCountMsg.setVisibility(View.INVISIBLE);

			groupScrollView1.setVisibility(View.GONE);
			groupScrollView2.setVisibility(View.GONE);
			linearLayoutSector.setVisibility(View.GONE);
			// Fills the spinner first, then lists the items of currentPortfolioGroup through
			// loadCommodities with marketIndex 4.
			loadPortfolioSpinner();
			loadCommodities();
			break;
		case 3:
			forceReload = true;
			resulttv.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			groupScrollView1.setVisibility(View.VISIBLE);
			groupScrollView2.setVisibility(View.VISIBLE);
			linearLayoutSector.setVisibility(View.VISIBLE);
			trCommodityChange.setVisibility(View.GONE);
			// Modes 3 and 4 show the group row and the item count, so the count must be updated
			// here.
			tableRowPortfolioGroup.setVisibility(View.VISIBLE);
			linearLayoutCountMsg.setVisibility(View.VISIBLE);
			btOther.setVisibility(View.GONE);
			searchEditText.setFocusableInTouchMode(false);
			searchEditText.setFocusable(false);
			updateCountText();
			loadPortfolioSpinner();
			loadGroupButtons();
			break;
		case 4:
			btSetOrChange.setVisibility(linearLayoutMarket.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			resulttv.setVisibility(View.GONE);
			// Sets the input type of the search box to the auto-complete flag.
			searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
			groupScrollView1.setVisibility(View.GONE);
			groupScrollView2.setVisibility(View.GONE);
			linearLayoutSector.setVisibility(View.GONE);
			btOther.setVisibility(View.GONE);
			trCommodityChange.setVisibility(View.GONE);
			tableRowPortfolioGroup.setVisibility(View.VISIBLE);
			linearLayoutCountMsg.setVisibility(View.VISIBLE);
			updateCountText();
			loadPortfolioSpinner();
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.setFocusable(true);
			commodityAdapter.setItems((List) null);
			commodityAdapter.notifyDataSetInvalidated();
			break;
		case 5:
			// Mode 5 always works on the US tab and selects its button directly.
			btUsa.setSelected(true);
			searchEditText.setText("");
			marketIndex = 3;
			linearSearch.setVisibility(View.VISIBLE);
			portfolioGroupSpinner.setVisibility(View.INVISIBLE);
			linearLayoutCountMsg.setVisibility(View.INVISIBLE);

			groupScrollView1.setVisibility(View.GONE);
			linearLayoutSector.setVisibility(View.GONE);
			groupScrollView2.setVisibility(View.GONE);
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.setFocusable(true);
			commodityAdapter.setItems((List) null);

			// A fresh adapter replaces the one from onCreate, so no old rows stay in the grid.
			commodityAdapter = new CommodityAdapter(this, this);
			commodityGrid.setAdapter(commodityAdapter);

			// Detaching the market listeners keeps the user on the US tab in this mode.
			btTaiwan.setOnClickListener(null);
			btChina.setOnClickListener(null);
			btUsa.setOnClickListener(null);
			btHongKong.setOnClickListener(null);
			btOther.setOnClickListener(null);

			break;
		}

		if (linearLayoutCountMsg.getVisibility() == View.INVISIBLE
				&& btSetOrChange.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.GONE);
		} else {

			// In modes 3 and 4 textView6 is shown with btSetOrChange and textView7 without it, so
			// the two texts never show together.
			if (mode == 3 || mode == 4) {
				bottomLayout.setVisibility(View.VISIBLE);
				if (btSetOrChange.getVisibility() == View.VISIBLE) {
					textView6.setVisibility(View.VISIBLE);
					textView7.setVisibility(View.GONE);
				} else {
					textView6.setVisibility(View.GONE);
					textView7.setVisibility(View.VISIBLE);
				}

			} else {
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}
		// Tags are rebuilt after every layout change so they match the visibilities set above.
		updateViewTags();
	}

	/**
	 * Marks exactly the button of the current market tab as selected; values of 5 or more are
	 * reset to 0 first, and negative values match no case and leave the selections as they were.
	 */
	final void updateMarketButtons() {
		if (marketIndex >= 5)
			marketIndex = 0;
		switch (marketIndex) {
		case 0:
			btTaiwan.setSelected(true);
			btChina.setSelected(false);
			btHongKong.setSelected(false);
			btUsa.setSelected(false);
			btOther.setSelected(false);
			break;
		case 1:
			btTaiwan.setSelected(false);
			btChina.setSelected(true);
			btHongKong.setSelected(false);
			btUsa.setSelected(false);
			btOther.setSelected(false);
			break;
		case 2:
			btTaiwan.setSelected(false);
			btChina.setSelected(false);
			btHongKong.setSelected(true);
			btUsa.setSelected(false);
			btOther.setSelected(false);
			break;
		case 3:
			btTaiwan.setSelected(false);
			btChina.setSelected(false);
			btHongKong.setSelected(false);
			btUsa.setSelected(true);
			btOther.setSelected(false);
			break;
		case 4:
			btTaiwan.setSelected(false);
			btChina.setSelected(false);
			btHongKong.setSelected(false);
			btUsa.setSelected(false);
			btOther.setSelected(true);
			break;
		}
	}


	
	/**
	 * The add-to-group group index is kept on the static ManagePortfolio.selectedGroup, shared
	 * with that class; it is unrelated to the field groupIndex, which is the sector tab.
	 */
	final int getGroupIndex() {
		return ManagePortfolio.selectedGroup;
	}

	void setGroupIndex(int groupIndex) {
		ManagePortfolio.selectedGroup = groupIndex;
	}
	
	/**
	 * Rebuilds the list of portfolio names under the portfolios lock and wires the spinner that
	 * matches the mode. Modes 3 and 4 use the add-to-group spinner and getGroupIndex(), the other
	 * modes use currentPortfolioGroup; both indices must be valid positions in the name list or
	 * get() throws.
	 */
	private void loadPortfolioSpinner() {
		portfolioGroupNames.clear();
		String[] arrayOfString = new String[PortfolioManager.portfolios.size()];
		
		// Iterates under the list's own monitor so the names and the array are read from one
		// consistent list.
		synchronized (PortfolioManager.portfolios) {
			int j = 0;
			Iterator iterator = PortfolioManager.portfolios.iterator();

			while (iterator.hasNext()) {
				PortfolioManager portfolio = (PortfolioManager) iterator.next();

				if (portfolio != null) {
					portfolioGroupNames.add(portfolio
							.getPortfolioName());
					arrayOfString[j] = portfolio.getPortfolioName();
					j++;
				}
			}
		}

		if (mode != 3 && mode != 4) {
			portfolioGroupSpinner
					.setText((CharSequence) portfolioGroupNames
							.get(currentPortfolioGroup));
			portfolioGroupSpinner
					.setOnClickListener(new OptionPickerClickListener(
							this, arrayOfString));
		} else {
			addPortfolioGroupSpinner.setText((CharSequence) portfolioGroupNames
					.get(getGroupIndex()));
			addPortfolioGroupSpinner
					.setOnClickListener(new GroupPickerClickListener(
							this, arrayOfString));
		}
	}


	// Decides whether a top-level group belongs to the selected market tab in the current open mode.
	private boolean isItemForMarket(Sector sector) {
		boolean r = false;
		
		// Top-level groups normally have parent id 0; only the single-market build opened in mode
		// 6 uses the other root id.
		int i = (Quadetec.isSingleMarketBuild() && openMode == 6) ? 2610 : 0;
		if (sector.getParentId() == i) {
			// Only tabs 0 to 2 have a case, so the US and portfolio tabs never yield a group here.
			switch (marketIndex) {
			case 0:
				// Open modes 6, 8, 11, 12, 13 and 14 accept only a fixed set of Taiwan sector ids;
				// all other modes fall to the general filter below.
				if (openMode == 6) {
					if (Quadetec.isSingleMarketBuild()) {
						r = "TW".equals(sector.getCategory().getCode());
					} else {
						r = "TW".equals(sector.getCategory().getCode()) && sector.getSectorId() == 650;
					}
				} else if (openMode == 8) {
					r = "TW".equals(sector.getCategory().getCode())
							&& (sector.getSectorId() == 21
									|| sector.getSectorId() == 2 || sector
									.getSectorId() == 599);
				} else if (openMode == 11) {
					r = "TW".equals(sector.getCategory().getCode())
							&& sector.getSectorId() == 3
							&& sector.getSecurityType() != ProductType.Index;
				} else if (openMode == 12) {
					r = "TW".equals(sector.getCategory().getCode())
							&& (sector.getSectorId() == 2 || sector
									.getSectorId() == 21);
				} else if (openMode == 14) {
					r = "TW".equals(sector.getCategory().getCode())
							&& (sector.getSectorId() == 2 || sector
									.getSectorId() == 21);
				} else if (openMode == 13) {
					
					r = "TW".equals(sector.getCategory().getCode())
							&& (sector.getSectorId() == 2
							|| sector.getSectorId() == 21);
				} else if ("TW".equals(sector.getCategory().getCode())
						&& sector.getSecurityType() != ProductType.News
						&& sector.getSecurityType() != ProductType.Option
						|| sector.getSectorId() == 590
						|| sector.getSectorId() == 750) {
					
					// Each build drops its own set of types and sector ids; for example the
					// stock-only build drops warrants, futures and four fixed ids.
					if (Quadetec.isBasicBuild()) {
						r = sector.getSectorId() != 650
								&& sector.getSecurityType() != ProductType.Warrant
								&& sector.getSectorId() != 500
								&& sector
										.getSectorId() != 750
								&& sector
										.getSectorId() != 2000;
					} else if (Quadetec.isStockOnlyBuild()) {
						r = sector.getSecurityType() != ProductType.Warrant
								&& sector.getSecurityType() != ProductType.Future
								&& sector.getSectorId() != 650
								&& sector
										.getSectorId() != 599
								&& sector.getSectorId() != 590
								&& sector.getSectorId() != 2604;
					} else if (Quadetec.isSingleMarketBuild()) {
						r = sector.getSectorId() != 2610;
					} else {
						r = sector.getSecurityType() != ProductType.Warrant
								&& sector.getSectorId() != 650;
					}
				}
				break;
				
			// The China tab accepts sector 101, and sector 121 unless it is a news or option
			// sector.
			case 1:
				if (sector.getSectorId() == 101

				|| (sector.getSectorId() == 121 && sector
						.getSecurityType() != ProductType.News && sector
						.getSecurityType() != ProductType.Option)) {

					r = true;
				}
				
				break;
				
			// The Hong Kong tab accepts any top-level HK sector that is neither news nor option.
			case 2:
				if ("HK".equals(sector.getCategory().getCode())
						&& sector.getSecurityType() != ProductType.News
						&& sector.getSecurityType() != ProductType.Option) {
					r = true;
				}
				break;
			}
		}
		return r;
	}

	/**
	 * Decides whether a child sector is listed: open modes 8, 10, 11, 12 and 14 hide index and
	 * warrant sectors, modes 13 and 7 hide warrants, and otherwise the stock-only build hides
	 * warrants and futures. The open-mode checks come first, so in those modes the build type is
	 * ignored; every other case lists the sector.
	 */
	private boolean isItemVisible(Sector sector) {
		boolean r = true;
		if (openMode == 8 || openMode == 12 || openMode == 11 || openMode == 10
				|| openMode == 14) {
			if (sector.getSecurityType() != ProductType.Index
					&& sector.getSecurityType() != ProductType.Warrant)
				return true;
			else
				r = false;
		} else if (openMode == 13 || openMode == 7) {

			if (sector.getSecurityType() != ProductType.Warrant)
				return true;
			else
				r = false;

		} else if (Quadetec.isStockOnlyBuild()) {
			if (sector.getSecurityType() != ProductType.Warrant
					&& sector.getSecurityType() != ProductType.Future)
				return true;
			else
				r = false;
		} else if (Quadetec.isSingleMarketBuild()) {
			return true;
		}
		return r;
	}
	
	/**
	 * Rebuilds the group buttons of the current market tab and then either lists the selected
	 * group's securities directly or descends into its sectors. An empty tab ends the activity.
	 */
	private void loadGroupButtons() {
		// Resetting lastSectorId makes loadCommodities query again even when the sector id is
		// unchanged.
		lastSectorId = 0;
		groupCommodityList.clear();	

		// Iterates under the map's monitor, the same lock the other loaders hold while reading
		// Sector.sectorsById.
		synchronized (Sector.sectorsById) {
			Iterator iterator = Sector.sectorsById.values().iterator();

				while(iterator.hasNext()){
					Sector sector = (Sector) iterator.next();

					if (isItemForMarket(sector)){
						
						groupCommodityList.add(sector);}

				}
		}	
		
		if (groupCommodityList.size() != 0) {
			sortAndNameItems(groupCommodityList);
			
			// Each button is one fifth of the screen width minus 12 pixels, e.g. 1080 px wide
			// gives 204 px buttons, so about five fit before scrolling.
			ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
					dm.widthPixels / 5 - 12, ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					lps);
			params.setMargins(1, 1, 1, 1);

			// Old buttons are removed so a tab change does not append to the previous set.
			groupLayout1.removeAllViews();
			groupLayout2.removeAllViews();

			groupButtons = new SecondFloorButton[groupCommodityList.size()];

			for (int i = 0; i < groupCommodityList.size(); i++) {
				
				groupButtons[i] = new SecondFloorButton(this, null);
			
				// Names made only of ASCII characters are shown in full; others are cut to their
				// first two characters, so such a name must be at least two characters long or
				// substring throws.
				if (((Sector) groupCommodityList.get(i)).getDisplayName().matches("[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*")) {
					groupButtons[i].setText(((Sector) groupCommodityList.get(i)).getDisplayName()); 
				} else {
					groupButtons[i].setText(((Sector) groupCommodityList.get(i)).getDisplayName()
							.substring(0, 2));
				}
				
				groupButtons[i].setSelected(false);
				// The position stored as tag is what scrollToView later finds through
				// findViewWithTag(groupIndex).
				groupButtons[i].setTag(i);
				
				if (((Sector) groupCommodityList.get(i)).isWatched()) {
					groupLayout2.addView(groupButtons[i], params);
				} else {
					groupLayout1.addView(groupButtons[i], params);
				}

				groupButtons[i].setOnClickListener(new TabClickListener(this));
			}
			groupScrollView2
					.setVisibility(groupLayout2.getChildCount() == 0 ? View.GONE
							: View.VISIBLE);
			groupScrollView1
					.setVisibility(groupLayout1.getChildCount() == 0 ? View.GONE
							: View.VISIBLE);

			// A saved index beyond the current number of groups falls back to the first group.
			if (groupIndex >= groupCommodityList.size())
				groupIndex = 0;

			if (groupButtons.length != 0) {
				groupButtons[groupIndex].setSelected(true);
				
				if (((Sector) groupCommodityList.get(groupIndex)).isWatched()) {
					scrollToView(groupScrollView2,
							groupScrollView2.findViewWithTag(groupIndex));
				} else {
					scrollToView(groupScrollView1,
							groupScrollView1.findViewWithTag(groupIndex));
				}
			}

			// An enabled group is listed directly: the sector grids are hidden and its securities
			// are loaded when setSectorIndex reports a new id. A disabled group shows the grids
			// and loadSectorList walks down into its child sectors.
			if (((Sector) groupCommodityList.get(groupIndex)).getEnabled()) {
				if (setSectorIndex(((Sector) groupCommodityList.get(groupIndex))
						.getSectorId())) {
					sectorGrid.setVisibility(View.GONE);
					subSectorGrid.setVisibility(View.GONE);
					relativeLayout1.setVisibility(View.GONE);
					linearLayoutSector.setVisibility(View.GONE);
					selectedCommodityId = ((Sector) groupCommodityList
							.get(groupIndex)).getSectorId();
					subscribeCommodity(selectedCommodityId);
					loadCommodities();
				}
			} else {
				sectorGrid.setVisibility(View.VISIBLE);
				subSectorGrid.setVisibility(View.VISIBLE);
				relativeLayout1.setVisibility(View.VISIBLE);
				linearLayoutSector.setVisibility(View.VISIBLE);
				selectedGroupId = ((Sector) groupCommodityList.get(groupIndex))
						.getSectorId();
				loadSectorList();
			}

		} else {
			finish();
		}
	}

	/**
	 * Posting defers the scroll until the buttons added above have been laid out and have
	 * positions.
	 */
	private void scrollToView(HorizontalScrollView hs, View view) {
		hs.post(new ScrollToViewRunnable(this, view, hs));
	}
	
	/**
	 * Fills sectorList with the visible children of selectedGroupId, sorts it, clamps sectorIndex1
	 * and descends into the selected sector.
	 */
	final void loadSectorList() {
		sectorList.clear();

		
		synchronized (Sector.sectorsById) {

			Iterator iterator = Sector.sectorsById.values().iterator();

			if (iterator.hasNext()) {
				while(iterator.hasNext())
				{		
					Sector object = (Sector) iterator.next();
					
					if (object.getParentId() == selectedGroupId.intValue()
							&& isItemVisible(object))							
					{sectorList.add(object);}
					
				}
			}
		}
		
		sortAndNameItems(sectorList);

		sectorAdapter.notifyDataSetInvalidated();

		// A saved index past the end falls back to 0; with an empty list nothing below runs and
		// the lower levels keep their old contents.
		if (sectorIndex1 >= sectorList.size())
			sectorIndex1 = 0;
		if (sectorList.size() != 0) {
			// Outside open mode 6 an enabled warrant sector is not kept as the starting selection;
			// the first sector is used instead.
			if (((Sector) sectorList.get(sectorIndex1)).getEnabled()
					&& ((Sector) sectorList.get(sectorIndex1)).getSecurityType() == ProductType.Warrant
					&& openMode != 6)
				sectorIndex1 = 0;
			selectedSectorId = ((Sector) sectorList.get(sectorIndex1))
					.getSectorId();
			sectorGrid.setSelection(sectorIndex1);
			loadSubSectorList();
		}
	}

	/**
	 * Shows the selected sector's securities when it is enabled, otherwise lists its child
	 * sectors: the China tab uses two spinners and other tabs use subSectorGrid. selectedSectorId
	 * must exist in Sector.sectorsById, and the child list must not be empty since
	 * get(sectorIndex2) is read after clamping.
	 */
	final void loadSubSectorList() {
		Sector sectorCategory = Sector.sectorsById
				.get(selectedSectorId);
		
			if(sectorCategory.getEnabled()){
				
				subSectorGrid.setVisibility(View.GONE);
				relativeLayout1.setVisibility(View.GONE);

				// The grid is filled only when setSectorIndex reports a new id or forceReload was
				// set.
				if(setSectorIndex(sectorCategory.getSectorId())){	
				subscribeCommodity(selectedCommodityId);
				loadCommodities();
				}
			}
			
			else{					
				commodityList.clear();
				
				synchronized (Sector.sectorsById) {
					Iterator iterator = Sector.sectorsById.values().iterator();
		
					while(iterator.hasNext()){
						Sector sector = (Sector) iterator.next();
			
						if (sector.getParentId() == selectedSectorId.intValue()
								&& isItemVisible(sector))
							{commodityList.add(sector);}
					}
					
				}
			// Only the China tab uses the spinner pair, with a third level loaded by
			// loadSubSectorSpinner.
			if (marketIndex == 1) {
				String[] sectorNames = sortAndNameItems(commodityList);
				subSectorGrid.setVisibility(View.GONE);
				relativeLayout1.setVisibility(View.VISIBLE);

				// For example a saved sectorIndex2 of 5 with three children becomes 0.
				if (sectorIndex2 >= commodityList.size())
					sectorIndex2 = 0;

				subSectorId = ((Sector) commodityList.get(sectorIndex2))
						.getSectorId();
				spinnerMarket1.setText(sectorNames[sectorIndex2]);

				spinnerMarket1.setOnClickListener(new SectorClickListener(this,
						sectorNames));

				loadSubSectorSpinner();
			} else {
				sortAndNameItems(commodityList);
				subSectorGrid.setVisibility(View.VISIBLE);
				relativeLayout1.setVisibility(View.GONE);

				subSectorAdapter.notifyDataSetInvalidated();

				if (sectorIndex2 >= commodityList.size())
					sectorIndex2 = 0;
			
				if (setSectorIndex(((Sector) commodityList.get(sectorIndex2))
						.getSectorId())) {	
					

					subscribeCommodity(selectedCommodityId);
					loadCommodities();
					// The grid selection is moved only when a new sector was actually loaded.
					subSectorGrid.setSelection(sectorIndex2);
				}

			}
		}
	}

	/**
	 * Lists all children of subSectorId for the second spinner, without the isItemVisible filter,
	 * and loads the chosen one; subSectorList must not be empty.
	 */
	final void loadSubSectorSpinner() {
		subSectorList.clear();
		
		synchronized (Sector.sectorsById) {
			Iterator iterator = Sector.sectorsById.values().iterator();
			
			while (iterator.hasNext()) {
				Sector sector = (Sector) iterator.next();
				if (sector.getParentId() == subSectorId
						.intValue())
					subSectorList.add(sector);
			}
		}
		String[] sectorNames = sortAndNameItems(subSectorList);

		if (sectorIndex3 >= subSectorList.size())
			sectorIndex3 = 0;

		spinnerMarket2.setText(sectorNames[sectorIndex3]);

		spinnerMarket2.setOnClickListener(new SectorSecondClickListener(this,
				sectorNames));

		if (setSectorIndex(((Sector) subSectorList.get(sectorIndex3)).getSectorId())) {
			subscribeCommodity(selectedCommodityId);
			loadCommodities();
		}
		
	}

	/**
	 * Asks CommodityData to refresh a sector at most once per activity and only while logged in.
	 * The static listeners set here replace the search listeners set by searchCommoditiesFor, as
	 * both use the same setters.
	 */
	void subscribeCommodity(Integer sectorId) {
		if (Client.isLoggedIn() && !allCommodities.contains(sectorId)){
			CommodityData.setLoadListener(commodityListener1);
			CommodityData.setClearListener(commodityListener2);
			CommodityData.refreshSector(sectorId.intValue());
			
			allCommodities.add(sectorId);
		}
	}

	
	/**
	 * Fills the grid for the current tab, starting from three columns. In browse modes 0 and 3
	 * tabs 0 to 2 clear the grid and query the sector asynchronously only when its id differs from
	 * lastSectorId; in search modes they just refresh the adapter with two columns on tab 2. Tab 3
	 * uses one column, and tab 4 lists the symbols of currentPortfolioGroup.
	 */
	final void loadCommodities() {
		commodityGrid.setNumColumns(3);
		
		switch (marketIndex) {
		case 0:
			if (mode == 0 || mode == 3) {
				// Comparing the int field with the Integer unboxes it, so ids compare by value.
				if (lastSectorId != selectedCommodityId) {
					lastSectorId = selectedCommodityId;
					commodityAdapter.setItems((List) null);
					// The adapter is cleared at once and the grid is redrawn on the UI thread
					// before the query result arrives.
					runOnUiThread(new ResetAdapterRunnable(this));
					CommodityQuery.queryCommodities(selectedCommodityId,
							new SortedResultListener(this));
				}
			} else
				runOnUiThread(new AdapterUpdateRunnable(this));
			break;
		case 1:
			if (mode == 0 || mode == 3) {
				if (lastSectorId != selectedCommodityId) {
					lastSectorId = selectedCommodityId;
					commodityAdapter.setItems((List) null);
					runOnUiThread(new AdapterSyncRunnable(this));
					CommodityQuery.queryCommodities(selectedCommodityId,
							new FutureResultListener(this));
					
				}
			} else
				runOnUiThread(new AdapterReloadRunnable(this));
			break;
		case 2:
			if (mode == 0 || mode == 3) {
				if (lastSectorId != selectedCommodityId) {
					lastSectorId = selectedCommodityId;
					commodityAdapter.setItems((List) null);
					runOnUiThread(new AdapterRedrawRunnable(this));
					CommodityQuery.queryCommodities(selectedCommodityId,
							new PlainResultListener(this));
				}
			} else{
			commodityGrid.setNumColumns(2);
				runOnUiThread(new AdapterInvalidateRunnable(this));
			}
			break;
		case 3:
			commodityGrid.setNumColumns(1);
			runOnUiThread(new AdapterNotifyRunnable(this));
			break;
			
		case 4:
			
			List list = new ArrayList();
			
			// currentPortfolioGroup must be a valid portfolio index; null symbols are skipped and
			// the adapter receives symbol strings.
			Iterator iterator = PortfolioManager.portfolios.get(currentPortfolioGroup).items
					.iterator();
			
			while (iterator.hasNext()) {
				String object = (String) iterator.next();
				if (object != null)
					list.add(object);
			}	
			
			commodityAdapter.setItems(list);	
			runOnUiThread(new AdapterChangeRunnable(this));
			
			break;
		}
	}

	/**
	 * Returns the security's name, or an empty string when the symbol is not in securitiesStore.
	 * On the US tab the name is preceded by the symbol with its last segment removed and five
	 * spaces.
	 */
	String getSymbolDisplayName(String symbol) {
		String str = "";
		
		CommodityData commodityData = CommodityData.securitiesStore
				.get(symbol);
		if (commodityData != null)
			if (marketIndex != 3) {
				str = commodityData.getName();
			} else {
				String nn = DataUtils.removeLastSegment(symbol);
				str = nn + "     " + commodityData.getName();

			}
		
		return str;
	}

	final int getCommodityCount() {
		// The cap comes from server configuration and is shown as the denominator in
		// updateCountText.
		int num = ServerConfig.getInstance().getMaxPortfolioItems();
		
		return num;
	}

	
	/**
	 * Adds the symbol to the group at ManagePortfolio.selectedGroup, first removing it from every
	 * portfolio that holds it, so it ends up in exactly one group. If the selected group already
	 * has it, only a toast is shown, such as the group_added text followed by ": ", the symbol, a
	 * space and its name.
	 */
	void addSymbolToSelection(String symbol) {
		String str = "";
		CommodityData commodityData = CommodityData.securitiesStore.get(symbol);
		if (commodityData != null)
			str = commodityData.getName();
		
		if (!PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup).items
				.contains(symbol)) {
			
			int i = 0;
			Iterator iterator = PortfolioManager.portfolios.iterator();

			while (iterator.hasNext()) {
				PortfolioManager portfolio = (PortfolioManager) iterator.next();
				if (portfolio.items.contains(symbol)) {
					portfolio.removeItem(symbol);
					i = 1;
				}
			}

			// The notify entry is removed only when the symbol was in some group, then added again
			// below for its new group.
			if (i != 0)
			{
				WiselyNotifySetting.removeSymbol(symbol);
				
			}

			PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup).addItem(symbol);
			WiselyNotifySetting.addSymbol(symbol);
			
			// Selecting portfolio 99 follows every change to the groups here and in
			// addToWatchGroup.
			PortfolioManager.selectPortfolio(99);		
		} else {
			ToastHelper.showToast(
					this,
					new StringBuilder(String
							.valueOf(getResources().getString(
									ResourceIds2.group_added)))
							.append(": ")
							.append(symbol)
							.append(" ")
							.append(str)
							.toString());
		}
	}

	/**
	 * Removes the symbol from the group at getGroupIndex() and deletes its notify entry and the
	 * conditions stored for it under "WatchListNotifyCondition".
	 */
	void addToWatchGroup(String symbol) {
		
		int groupIndex = getGroupIndex();
		PortfolioManager.portfolios.get(groupIndex).removeItem(symbol);
		PortfolioManager.selectPortfolio(99);
		WiselyNotifySetting.removeSymbol(symbol);
		WiselyNotifySetting.store().deleteByCommodity("WatchListNotifyCondition", symbol);
		
	}

	final void updateCountText() {
		
		// For example 12 saved items with a server cap of 50 shows "12/50".
		int i = PortfolioManager.countItems();
		countText.setText(new StringBuilder(String.valueOf(i)).append("/")
				.append(getCommodityCount()).toString());
	}
	

	/**
	 * Checks only the group chosen through ManagePortfolio, not every portfolio.
	 */
	final boolean isInPortfolioGroup(String symbol) {
		int groupIndex = getGroupIndex();
		
		return PortfolioManager.portfolios.get(groupIndex).items
				.contains(symbol);
	}
	
	
	final void showWarrantDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				ResourceIds2.towarrantcommodityselector));
		// The OK text sits on the negative button with WarrantNavigationListener and the cancel
		// text on the positive one with DialogCancelListener, so the action follows the label
		// rather than the button position.
		builder.setNegativeButton(
				getResources().getString(ResourceIds2.eq_alertok),
				new WarrantNavigationListener(this));
		builder.setPositiveButton(
				getResources().getString(ResourceIds2.eq_alertcancel),
				new DialogCancelListener(this));
		builder.create().show();
	}

	
	/**
	 * Sorts the list in place with CommodityComparator and returns the display names in the same
	 * order, so callers use one index for both the list and the names.
	 */
	private String[] sortAndNameItems(List list) {
		Collections.sort(list, new CommodityComparator(this));
		String[] names = new String[list.size()];

		for (int i = 0; i < names.length; i++) {
			names[i] = ((Sector) list.get(i)).getDisplayName();
			
		}
		return names;

	}

	/**
	 * Returns true and stores sectorId when it differs from selectedCommodityId or forceReload is
	 * set, clearing forceReload either way. For example with 21 selected, a call with 21 returns
	 * false, but right after updateVisibility has set forceReload it returns true once.
	 */
	boolean setSectorIndex(int sectorId) {
		boolean bool = false;

		if ((selectedCommodityId != sectorId) || (forceReload == true)) {
			forceReload = false;
			selectedCommodityId = sectorId;
			bool = true;
		}
		return bool;

	}

	/**
	 * Applies the picked security according to openMode; most modes store it as the current symbol
	 * and finish. Open mode 1 has no case, so a pick there neither stores anything nor finishes.
	 */
	void onCommodityPicked(CommodityData commodityData) {
		resultCode = 1;

		switch (openMode) {
		case 0:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			PortfolioManager.setFilteredList((List) null);
			// The visible grid items become the secondary list, so the caller can move through the
			// securities that were listed alongside the pick.
			PortfolioManager.setSecondaryList(commodityAdapter.getItems());
			// The result is set only for warrants; other picks finish without setResult.
			if (CommodityData.securitiesStore.get(
					PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
				setResult(resultCode);
			}
			finish();
			break;
		case 2:
			PortfolioManager.selectAndRelease(commodityData
                    .getFullCode(), true);
			PortfolioManager.setSlotSymbol(0,
					commodityData.getFullCode());
			setResult(resultCode);
			finish();
			break;
		case 3:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			
			Intent tabIntent = new Intent();
			tabIntent.setClass(this, FragmentTabActivity.class);
			startActivity(tabIntent);
			finish();
			break;
		case 4:
			Bundle bundle = new Bundle();
			bundle.putString("commodity", commodityData.getFullCode());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The caller receives the full code under the "commodity" key with result code 1.
			setResult(1, intent);
			finish();
			break;

		case 5:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			PortfolioManager.setFilteredList((List) null);
			PortfolioManager.setSecondaryList(commodityAdapter.getItems());
			
			Intent tabWithListIntent = new Intent();
			tabWithListIntent.setClass(this, FragmentTabActivity.class);
			startActivity(tabWithListIntent);
			// This case opens the tab screen without finish(), so the selector stays beneath it.
			break;
		case 6:
			// Mode 6 also publishes the pick on the static CommoditySelectorView.selectedSymbol
			// and as the US index.
			CommoditySelectorView.selectedSymbol = commodityData.getFullCode();
			PortfolioManager.setUsIndex(commodityData.getFullCode());
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			setResult(resultCode);
			finish();
			break;
		case 7:
			PortfolioManager.selectAndRelease(commodityData
					.getFullCode(), true);
			PortfolioManager.setSlotSymbol(0,
					commodityData.getFullCode());
			finish();
			break;
		case 8:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			setResult(resultCode);
			finish();
			break;
		case 9:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			finish();
			break;
		case 10:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			finish();
			break;
		case 11:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			finish();
			break;
		case 12:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			setResult(resultCode);
			finish();
			break;
		case 13:
			Bundle extras = this.getIntent().getExtras();
			// The pick is stored only when the activity was started with extras; the new backtest
			// build uses the "Id" extra, the other build BackTesting.selectedRangeId.
			if (extras != null) {
				if (Quadetec.isNewBacktestBuild()) {
					TacticsRepository2 rep2 = new TacticsRepository2(this);
					rep2.setCommodity(extras.getInt("Id"),
							commodityData.getFullCode());
				} else {
					TacticsRepository rep1 = new TacticsRepository(this);
					rep1.setTacticNote(BackTesting.selectedRangeId,
							commodityData.getFullCode());
				}
			}
			finish();
			break;

		case 14:
			PortfolioManager.setCurrentSymbol(commodityData.getFullCode());
			setResult(resultCode);
			finish();
			break;
		}
	}

	
	/**
	 * Starts a search for the given text. Letter and digit text needs at least two characters and
	 * any other text at least one, so "2" clears the grid while "23" or a single CJK character
	 * goes on. The first time a text is seen a server request is sent, only when logged in, and
	 * later requests for the same text run a local CommoditySearchTask.
	 */
	final void searchCommoditiesFor(String searchStr2) {
		if (searchStr2.matches("[A-Z|a-z|0-9]+")) {
          
			if (searchStr2.length() < 2) {
				commodityAdapter.setItems((List) null);
				commodityAdapter.notifyDataSetChanged();
				progressBar.setVisibility(View.GONE);
				resulttv.setVisibility(View.GONE); 
				return;
			}
		} else if (searchStr2.length() < 1) {
			commodityAdapter.setItems((List) null);
			commodityAdapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
			resulttv.setVisibility(View.GONE);
			return;
		}
		if (!searchedTexts.contains(searchStr2)) {	
			if (Client.isLoggedIn()) {
				CommodityData.setClearListener(searchListener1);
				CommodityData.setLoadListener(searchListener2);
				// The text is recorded only when the request is sent, so a search made while
				// logged out is requested again after login.
				searchedTexts.add(searchStr2);
				if (Quadetec.usesBatchSearch()) {
					// The batch request carries the text, two sector ids and the ordinals of four
					// product types; other builds send only the text.
					Object[] object = new Object[] { searchStr2,new Integer[] { 21, 2 },
									new Integer[] { ProductType.Stock.ordinal(),
											ProductType.Index.ordinal(),
											ProductType.MarketIndex.ordinal(),
											ProductType.ETF.ordinal() } };
					PacketSender.send(new BatchRequestBuilder(), object);
				} else {
					PacketSender.send(new SymbolRequestBuilder(),
							new Object[] { searchStr2 });
				}
			}
		} else {
			searchTask = new CommoditySearchTask(this, false, searchStr2);
			searchTask.execute(searchStr2);
			
		}
	}
	

	/**
	 * Searches only in text modes 1, 4 and 5, cancelling any running task first. Empty text clears
	 * the grid, a single letter or digit is searched with exactMatch false, longer letter and
	 * digit text uses exactMatch as given, and other text starts a search only when it has no
	 * Bopomofo symbols.
	 */
	void runSearch(boolean exactMatch) {
		if (mode == 1 || mode == 4 || mode == 5) {
			
			if (searchTask != null && !searchTask.isCancelled()) {
				searchTask.cancel(true);
			}
			
			String str = searchEditText.getText().toString();

			 
			if (str != null) {
				if (str.length() == 0) {
					commodityAdapter.setItems((List) null);
					commodityAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					
					resulttv.setVisibility(View.GONE);
				} else if (str.matches("[A-Z|a-z|0-9]+")) { 
						if (str.length() > 1) {
							searchTask = new CommoditySearchTask(this,exactMatch, str);
							searchTask.execute(str);
																	
			
						} else {							
							searchTask = new CommoditySearchTask(this,false, str);
							searchTask.execute(str);
						}
					}else if (!containsBopomofo(str)){
						searchTask = new CommoditySearchTask(this,exactMatch, str);
						searchTask.execute(str);
					}
				}
			}
	}
	

	// True when the text contains a Bopomofo symbol or tone mark.
	public boolean containsBopomofo(String text) {
		boolean bool2 = false;
		char[] arr = text.toCharArray();
		// Each character is tested against the symbol set below, stopping at the first match;
		// empty text returns false.
		for(int i = 0;i < text.length(); ++i)
		{	
			
			String str = "\u3105\u3106\u3107\u3108\u3109\u310a\u310b\u310c\u310d\u310e\u310f\u3110\u3111\u3112\u3113\u3114\u3115\u3116\u3117\u3118\u3119\u3127\u3128\u3129\u311a\u311b\u311c\u311d\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125\u3126\u02c7\u02cb\u02ca\u02cb\u02d9";
			if (str.contains(String.valueOf(arr[i])))
			{bool2 = true;
				break;
			}
		}
		return bool2;

	}

	
	/**
	 * Tests whether a full code belongs to the current tab: suffix ":HK" or ":US" for tabs 2 and
	 * 3, the China stock check on the text after the last ':' for tab 1, and false for tab 4 and
	 * any other value.
	 */
	final boolean matchesMarketFilter(String code) {
		boolean result = true;
		
		switch (marketIndex){
		case 0:
			// Codes ending in ":TW" must be in securitiesStore, since the checks below read their
			// sectors and type.
			CommodityData commodityData = CommodityData.securitiesStore.get(code);
			// Codes starting with "^tp" are excluded; after that mode 6 needs sector 651 or 652,
			// mode 11 a future, mode 12 a stock or warrant, modes 13 and 7 anything but a warrant,
			// and other modes pass unless the stock-only build rejects the type, exchange or one
			// of four sectors.
			if(code.endsWith(":TW") && !code.startsWith("^tp") &&
					(openMode == 6 ? 
					(commodityData.getSectors().contains(651) || commodityData.getSectors().contains(652)) 
					: (openMode == 11 ? commodityData.getType() == ProductType.Future : 
						(openMode == 12 ? ((commodityData.getType() == ProductType.Stock || commodityData.getType() == ProductType.Warrant)) 
								: (openMode != 13 && openMode != 7 ? (!Quadetec.isStockOnlyBuild()
										|| (commodityData.getType() != ProductType.Warrant && commodityData
										.getType() != ProductType.Future
										&& !commodityData.getSectorId().equals(Exchange.TaiwanXing)
									    && !commodityData.getSectors().contains(
																376)
										&& !commodityData.getSectors().contains(
																751)
										&& !commodityData.getSectors().contains(
																598)
										&& !commodityData.getSectors().contains(
										2604))) 
										: (commodityData.getType() != ProductType.Warrant))))))
									{result = true;} 
									else result = false;
									
				

			break;
		case 1:
			if(DataUtils.isChinaStock(code.substring(code.lastIndexOf(":") + 1))){
				result = true;
			}else result = false;
			
			break;
		case 2:
			if(code.endsWith(":HK")){
				result = true;
			}else result = false;
			
			break;
		case 3:
			if(code.endsWith(":US")){
				result = true;
			}else result = false;
			
			break;
		default:
			result = false;
		}
		return result;
		}
			

	/**
	 * Reads the saved indices, forces the tab to the market of a single-country build, and derives
	 * mode from the tab and the saved search flag. For example a Taiwan build with saved market 2
	 * becomes market 0, and outside open mode 1 a saved market 3 gives mode 1 and market 4 gives
	 * mode 2, with the search flag forcing mode 1.
	 */
	private void restorePreferences() {
		SharedPreferences sharedPreferences = getPreferences();
		marketIndex = sharedPreferences.getInt("market", 0);
		groupIndex = sharedPreferences.getInt("grouptmp", 0);
		sectorIndex1 = sharedPreferences.getInt("sectortmplv1", 0);
		sectorIndex2 = sharedPreferences.getInt("sectortmplv2", 0);
		sectorIndex3 = sharedPreferences.getInt("sectortmplv3", 0);
		currentPortfolioGroup = sharedPreferences.getInt(
				"currporfoliogroup", 0);
		boolean bool = sharedPreferences.getBoolean("isSearchmode", false);

		if (Quadetec.isUsBuild()) {
			btChina.setVisibility(View.GONE);
			btHongKong.setVisibility(View.GONE);
			btTaiwan.setVisibility(View.GONE);
			btUsa.setVisibility(View.VISIBLE);

			// The portfolio tab 4 is kept in every build, the US build only allows it besides tab
			// 3.
			if (marketIndex != 3 && marketIndex != 4) {
				marketIndex = 3;
			}

		} else if (Quadetec.isChinaBuild()) {
			btUsa.setVisibility(View.GONE);
			btHongKong.setVisibility(View.GONE);
			btTaiwan.setVisibility(View.GONE);
			if (marketIndex != 1 && marketIndex != 4) {
				marketIndex = 1;
			}

		} else if (Quadetec.isTaiwanBuild()) {
			btUsa.setVisibility(View.GONE);
			btHongKong.setVisibility(View.GONE);
			btChina.setVisibility(View.GONE);
			if (marketIndex != 0 && marketIndex != 4) {
				marketIndex = 0;
			}
		}

		// Outside open mode 1 mode is changed only for tabs 3 and 4 or a saved search, so the
		// caller's mode 0 stays otherwise.
		if (openMode != 1) {
			if (marketIndex == 3) {
				mode = 1;
			} else if (marketIndex == 4) {
				mode = 2;
			}
			if (bool) {
				mode = 1;
			}
		} else {

			// When adding to a group the portfolio tab cannot be used, so tab 4 falls back to the
			// build's home market; US or a saved search then turns mode 3 into search mode 4.
			if (marketIndex == 4) {
				if (Quadetec.isUsBuild()) {
					marketIndex = 3;
				} else if (Quadetec.isChinaBuild()) {
					marketIndex = 1;

				} else if (Quadetec.isTaiwanBuild()) {
					marketIndex = 0;
				}
			}

			if (marketIndex == 3) {
				mode = 4;
			}
			if (bool) {
				mode = 4;
			}
		}
		
	}
	
	/**
	 * Stores the indices and whether a search mode was active; commit() writes them before
	 * returning.
	 */
	private void savePreferences() {
		SharedPreferences sharedPreferences = getPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("market", marketIndex);
		editor.putInt("grouptmp", groupIndex);
		editor.putInt("sectortmplv1", sectorIndex1);
		editor.putInt("sectortmplv2", sectorIndex2);
		editor.putInt("sectortmplv3", sectorIndex3);
		editor.putInt("currporfoliogroup", currentPortfolioGroup);
		// Only modes 1 and 4 count as search, so restorePreferences can restore either through the
		// one flag.
		if (mode == 1 || mode == 4) {
			editor.putBoolean("isSearchmode", true);
		} else
			editor.putBoolean("isSearchmode", false);
		editor.putInt("CurrSectorSuperID", selectedCommodityId);
		editor.commit();
		
	}

	/**
	 * One private preferences file holds all selector state, shared by every open mode that saves
	 * or restores.
	 */
	private SharedPreferences getPreferences() {
		return this.getSharedPreferences("Commodityselector", MODE_PRIVATE);
		
	}

}
