/*
 * Shows a warrant's intraday price and volume charts next to those of the code it is compared
 * with, plus two swipeable info panels, and keeps them fed with live ticks. onResume drives
 * setUpCharts. That method finds the views, sizes and binds the four charts and links the two
 * touch views. It then pairs the warrant with an underlying through addWarrantTarget and
 * subscribes through loadWarrantData. Tick updates reach WarrantQuoteListener, which redraws the
 * charts; onPause and onStop unregister it. The compared code, the info page lists and the screen
 * size are static, so every instance and the helper classes share them.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.InfoMsgWC;
import com.quadetec.android.quadetec.ui.util.InfoMsg_Wm;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class WarrantChartFragment extends BaseFragment2 {
	public ArrayList items = new ArrayList();
	/**
	 * Slot under which this screen registers its item listener, subscriptions and cache handler;
	 * onPause and onStop must pass the same value to unregister.
	 */
	private int chartType = 1;
	boolean needsQuery = true;
	private int chartWidth;
	private int chartHeight;
	/**
	 * Makes sure the quote subscription for the current symbol is made only once per setUpCharts
	 * run; setUpCharts resets it to false.
	 */
	private boolean tickQueried = false;
	boolean pendingUpdate = false;
	/**
	 * Full display size in pixels, rewritten on every onCreateView; static, so all instances share
	 * the last value.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Opened lazily by ensureConditionCache; onStop closes it and sets it to null, so it is opened
	 * again on the next onActivityCreated or setUpCharts.
	 */
	private static ChartConditionStore conditionCache;
	/**
	 * Filled by loadWarrantData: slot 0 holds the current symbol's entry, slot 1 the current
	 * index's entry.
	 */
	com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] warrantQuotes;
	public static MultiChartItem[] analysisItems = {
		new MultiChartItem("走勢分析1", false),
		new MultiChartItem("走勢分析2", false),
		new MultiChartItem("走勢分析3", false),
		new MultiChartItem("走勢分析4", false),
		new MultiChartItem("走勢分析5", false),
		new MultiChartItem("走勢分析6", false)
	};
	public static boolean needsRefresh=false;
	/**
	 * Registered with StockRecord in setUpCharts and replaced by null in onPause and onStop; it
	 * keeps this fragment to reach its charts.
	 */
	private ItemUpdatedListener quoteListener=new WarrantQuoteListener(this);
	com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry currentWarrant;
	/**
	 * Created lazily by refreshWcInfo and refreshWmInfo the first time their lists are non-empty,
	 * then kept.
	 */
	InfoPagerAdapter wcInfoAdapter;
	InfoPagerAdapter wmInfoAdapter;
	/**
	 * Both fields are set in onActivityCreated; activity gates the info pagers and is what the
	 * page listeners read preferences from, while UpdateStockNumberRunnable uses hostActivity.
	 */
	Activity activity;
	com.quadetec.android.quadetec.data.tick.StockRecord subscription=null;
	String warrantKey;
	private String currentWarrantId;
	List snapshots=null;
	/**
	 * secondPriceChart and secondVolumeChart show the current symbol, while priceChart and
	 * volumeChart show the code held as current index, that is, the compared code.
	 */
	public ChartView secondPriceChart;
	public ChartView priceChart;
	VolumeChartView secondVolumeChart;
	VolumeChartView volumeChart;
	InfoMsgWC wcInfoMsg;
	InfoMsg_Wm wmInfoMsg;
	com.quadetec.android.quadetec.ui.util.InfoSelectionState dataHelper;
	ViewPager wcInfoPager;
	ViewPager wmInfoPager;
	TextView stockNumberView;
	TextView warrantNameView;
	/**
	 * Static page lists given to the info pager adapters; a pager is built only once its list is
	 * non-empty.
	 */
	public static List wcInfoItems=new ArrayList();
	public static List wmInfoItems=new ArrayList();
	Activity hostActivity;
	/**
	 * Code the warrant is compared with, or empty when no pairing is set; static, so it outlives a
	 * fragment instance, and WarrantQuoteListener both reads and writes it.
	 */
	public static String comparedWarrantId="";
	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.util.DisplayMetrics metrics=new android.util.DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth=metrics.widthPixels;
		screenHeight=metrics.heightPixels;
		// Screen size is recorded even when there is no container, in which case no view is
		// returned. The layout's touch views read the current symbol's entry when they are built.
		com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.loadSymbol(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
		return (container == null) ? null : inflateLayout(inflater, container, com.quadetec.android.resources.LayoutIds.layout_warrant_chart);
	}
	/**
	 * Runs before the first onResume, so setting needsQuery here makes that resume build the
	 * charts.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.activity=getActivity();
		ensureConditionCache();
		WarrantChartFragment.needsRefresh=false;
		
		hostActivity=this.getActivity();
		// A pairing left from earlier is made the current index again, so the comparison is
		// restored.
		if (!comparedWarrantId.equals("")) {
			com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setCurrentIndex(comparedWarrantId);
		}
		needsQuery = true;
	}
	/**
	 * Creates the store only when absent; both onActivityCreated and setUpCharts call it because
	 * onStop closes it and sets it to null.
	 */
	private static void ensureConditionCache() {
		if (conditionCache == null) {
			conditionCache = new ChartConditionStore(Quadetec.getAppContext(),
					"mutiChartCondition");
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * Subscribes for ticks. With an index set, the current symbol and the index are subscribed
	 * together as a two-entry array; otherwise only the current symbol is. In both cases the quote
	 * for the current symbol is subscribed at most once until setUpCharts resets tickQueried.
	 */
	public void loadWarrantData(){
		if(!com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex().equals("")){
			warrantQuotes= new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[2];
			// Each entry is loaded into symbolCache first when missing, then read back from it.
			if(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.containsKey(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol())){
				warrantQuotes[0]=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
			}
			else{
				com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.loadSymbol(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
				warrantQuotes[0]=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
			}
			if(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.containsKey(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex())){
				warrantQuotes[1]=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex());
			}
			else{
				// A missing index entry is requested through setSlotSymbol with slot 0 and then
				// read back from symbolCache.
				com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setSlotSymbol(0, com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex());
				warrantQuotes[1]=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex());
				Log.d("null", "compnohas");
			}
			com.quadetec.android.quadetec.data.tick.StockRecord.subscribeItems(warrantQuotes,chartType);
			if(!tickQueried){
				com.quadetec.android.quadetec.data.tick.StockRecord.subscribeQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol()));
				tickQueried = true;
			}
		}
		else{
			com.quadetec.android.quadetec.data.tick.StockRecord.subscribeItem(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol()), chartType);
			if(!tickQueried){
				com.quadetec.android.quadetec.data.tick.StockRecord.subscribeQuote(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol()));
				tickQueried = true;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// needsQuery is set in onActivityCreated and onPause, so charts are rebuilt after creation
		// and after each pause.
		if (needsQuery) {
			setUpCharts();
			// Cleared even when setUpCharts returned early because the chart tab was not ready or
			// not shown, so no later resume retries until onPause sets the flag again.
			needsQuery = false;
		}
	}
	/**
	 * Builds the whole screen only when TabFragment reports the chart as ready and main tab 0 is
	 * shown; otherwise it returns at once. The order matters: views are found first, then the
	 * charts are sized, loaded and bound, the touch views linked, and the pairing resolved. Only
	 * after that do the subscriptions and info pagers follow, since those read the pairing and the
	 * found views.
	 */
	public void setUpCharts(){
		if (!TabFragment.chartReady) {
			return;
		}
		else{
			// Reset before the tab check, so loadWarrantData below subscribes the quote again in
			// this run.
			tickQueried = false;
			if (TabFragment.mainTab != 0) {
				return;
			}
			else{
				com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.clear();
				this.warrantKey=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol();
				// The entry is loaded only when symbolCache lacks it, so currentWarrant is read
				// from the cache either way.
				if(!com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.containsKey(warrantKey)){
					com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.loadSymbol(warrantKey);
				}
				currentWarrant =com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(warrantKey);
				dataHelper=new com.quadetec.android.quadetec.ui.util.InfoSelectionState();
				
				wcInfoPager = (ViewPager) getView().findViewById(com.quadetec.android.resources.ViewIds.info_pager);
				wmInfoPager = (ViewPager) getView().findViewById(com.quadetec.android.resources.ViewIds.info_pager_Wm);
				wcInfoPager.setOnPageChangeListener(new WcPageChangeListener(this));
				wmInfoPager.setOnPageChangeListener(new WmPageChangeListener(this));
				// Both sizes are fixed at 100, so the orientation computed below always comes out
				// 0 and the view lookups under orientation 0 always run.
				chartWidth=100;
				chartHeight = 100;
				// 0 when the chart is at least as high as it is wide, 1 otherwise
				com.quadetec.android.quadetec.ui.chart.Chart.orientation = (chartWidth > chartHeight) ? 1
						: 0;
				if (Quadetec.flagD) {
					chartWidth -= 100;
				}
				if (com.quadetec.android.quadetec.ui.chart.Chart.orientation != 0) {
					chartWidth -= Quadetec.getZero();
				}
				if (com.quadetec.android.quadetec.ui.chart.Chart.orientation == 0) {
					stockNumberView=((TextView)getView().findViewById(com.quadetec.android.resources.ViewIds.stock_number));
					warrantNameView=((TextView)getView().findViewById(com.quadetec.android.resources.ViewIds.warrant_name));
					priceChart = (ChartView) getView().findViewById(
							com.quadetec.android.resources.ViewIds.realtime_ChartView);
					secondPriceChart = (ChartView) getView().findViewById(
							com.quadetec.android.resources.ViewIds.realtime_ChartView2);
					wcInfoMsg= (InfoMsgWC) getView().findViewById(com.quadetec.android.resources.ViewIds.realtime_info1);
					wmInfoMsg= (InfoMsg_Wm) getView().findViewById(com.quadetec.android.resources.ViewIds.realtime_info2);
					volumeChart = (VolumeChartView) getView().findViewById(
							com.quadetec.android.resources.ViewIds.realtime_VolumeView);
					secondVolumeChart = (VolumeChartView) getView().findViewById(
							com.quadetec.android.resources.ViewIds.realtime_VolumeView2);
				}
				// Registers the listener before the pairing and subscriptions below, so their
				// updates reach this fragment.
				com.quadetec.android.quadetec.data.tick.StockRecord.setItemListener(quoteListener,chartType);
				TabFragment.flagBt = false;
				TabFragment.flagBu = false;
				TabFragment.flagBv = true;
				TabFragment.flagBw = false;
				TabFragment.flagBr = false;
				ensureConditionCache();
				currentWarrantId=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol();
				// Unless this screen was reached through WarrantItemListener's navigation, any
				// earlier pairing is dropped; navigated goes back to false at the end of this
				// method.
				if(!com.quadetec.android.quadetec.ui.warrant.WarrantItemListener.navigated){
					clearComparedId();
				}
				// With no pairing, a snapshot of the warrant is requested, and the underlying code
				// of its first leg becomes the compared code, the current index and the slot 0
				// symbol.
				if(comparedWarrantId.equals("")){
					querySnapshot(currentWarrantId);
					addWarrantTarget(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
				}
				// The label shows the compared code's name, or stays empty when no index is set.
				if(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex().equals("")){
					stockNumberView.setText("");
				}
				else{
					stockNumberView.setText(com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex()).getName());
				}
				warrantNameView.setText(com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol()).getName());
				// Each price chart is first loaded with an empty code and then with its real one:
				// secondPriceChart with the current symbol, priceChart with the index, or empty
				// when none is set. Price panes get 205/480 of the height, here 100 * 205 / 480 =
				// 42 by integer division.
				secondPriceChart.loadSymbol(
						chartWidth,
						chartHeight * 205 / 480,"");
				priceChart.loadSymbol(
						chartWidth,
						chartHeight * 205 / 480, "");
				priceChart.loadSymbol(
						chartWidth,
						chartHeight * 205 / 480,
						com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex().equals("")?"":com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex());
				secondPriceChart.loadSymbol(
						chartWidth,
						chartHeight * 205 / 480,
						com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
				// Each volume chart is bound to the price chart that draws the same code, with
				// 85/480 of the height, here 100 * 85 / 480 = 17.
				secondVolumeChart.bindChartNoInfo(
						secondPriceChart, chartWidth,
						chartHeight * 85 / 480);
				
				volumeChart.bindChartNoInfo(priceChart,
						chartWidth,
						chartHeight * 85 / 480);
				touchViewWC touchView = (touchViewWC) getView().findViewById(
						com.quadetec.android.resources.ViewIds.realtime_touchView);
				touchViewWM touchView2=(touchViewWM) getView().findViewById(
						com.quadetec.android.resources.ViewIds.realtime_touchView2);
				// Each touch view gets its own price and volume chart first, then the other pair
				// and the other touch view, so the two are linked both ways.
				touchView2.setCharts( secondPriceChart,
						secondVolumeChart, priceChart, volumeChart,touchView, false);
				
				touchView.setCharts(priceChart, volumeChart,secondPriceChart, 
						secondVolumeChart,touchView2, false);
				// Redraws with the data loaded so far, then subscribes for ticks and fills both
				// info panels.
				refreshCharts();
				loadWarrantData();
				Log.d("test","querytick");
				wcInfoMsg.attachActivity(getActivity());
				refreshWcInfo();
				wmInfoMsg.setupTabs(getActivity());
				refreshWmInfo();
				com.quadetec.android.quadetec.ui.warrant.WarrantItemListener.navigated=false;
			}
		}
	}
	/**
	 * Volume charts are refreshed before price charts, with the second pair first in each.
	 */
	public void refreshCharts() {
		secondVolumeChart.refreshChart();
		volumeChart.refreshChart();
		secondPriceChart.refreshData();
		priceChart.refreshData();
	}
	/**
	 * Unregisters the item listener and cache handler for chartType and clears the news refresh
	 * listener, so no update reaches the charts while paused; needsQuery makes the next onResume
	 * rebuild everything.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.quadetec.android.quadetec.data.tick.StockRecord.setItemListener((ItemUpdatedListener) null,chartType);
		com.quadetec.android.quadetec.data.tick.StockRecord.refreshA();
		com.quadetec.android.quadetec.data.cache.DataCache.setHandlerAt(null, chartType);
		com.quadetec.android.quadetec.data.cache.DataCache.flushCache();
		com.quadetec.android.quadetec.data.news.NewsCache2.setRefreshListener(null);
		needsQuery = true;
		
		ChartView.dirty=false;
		ChartView.dirty=false;
	}
	
	/**
	 * Inside a Chart activity, a code change reloads the chart page through Quadetec.loadPage;
	 * anywhere else the title becomes the chart tab label, a space and the code.
	 */
	@Override
	protected void setTitleText(String newCode) {
		Activity activity = getActivity();
		if (activity instanceof Chart) {
			Quadetec.loadPage(PageType.Chart, newCode);
		}
		else {
			super.setTitleText(getString(ResourceIds2.tab_chart) + " "
					+ newCode);
		}

	}
	/**
	 * Closes and drops the shared condition store, so ensureConditionCache opens a new one next
	 * time, and clears the item listener again for chartType.
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		if (conditionCache != null) {
			conditionCache.close();
			conditionCache = null;
		}
		com.quadetec.android.quadetec.data.tick.StockRecord.setItemListener(
				(com.quadetec.android.quadetec.data.tick.ItemUpdatedListener) null,chartType);
		
		
	}
	/**
	 * The item ids match those added in onCreateOptionsMenu. Item 1 is enabled only when
	 * secondPriceChart shows a stock. Item 4 is disabled in multi-chart mode and otherwise
	 * labelled with what toggling CDP will do. Item 5 is visible only in orientation 0.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// secondPriceChart is null until setUpCharts runs, which leaves item 1 disabled.
		if (secondPriceChart != null && secondPriceChart.primaryData.getInstrumentType() == ProductType.Stock) {
			menu.findItem(1).setEnabled(true);
		}
		else {
			menu.findItem(1).setEnabled(false);
		}
		if (Chart.multiChartEnabled) {
			menu.findItem(4).setEnabled(false);
		}
		else {
			menu.findItem(4).setEnabled(true);
			if (Chart.cdpEnabled) {
				menu.findItem(4).setTitle(
						getString(ResourceIds2.Chart_Menu_CDP_close));
			} else {
				menu.findItem(4).setTitle(
						getString(ResourceIds2.Chart_Menu_CDP_open));
			}
		}

		menu.findItem(5).setVisible(
				com.quadetec.android.quadetec.ui.chart.Chart.orientation == 0);
	}

	/**
	 * Item 0, the list, is added only when flagD is off. The third argument sets the display
	 * order, so id 4 is added before id 3 but still shows after it.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (!Quadetec.flagD) {
			menu.add(0, 0, 0,
					getString(ResourceIds2.Chart_Menu_list));
		}

		menu.add(0, 1, 1,
				getString(ResourceIds2.Chart_Menu_count));
		menu.add(0, 2, 2,
				getString(ResourceIds2.Chart_Menu_MutiChart));
		if (Chart.cdpEnabled) {
			menu.add(0, 4, 4,
					getString(ResourceIds2.Chart_Menu_CDP_close));
		} else {
			menu.add(0, 4, 4,
					getString(ResourceIds2.Chart_Menu_CDP_open));
		}
		menu.add(0, 3, 3,
				getString(ResourceIds2.Chart_Menu_changeCommodity));
		menu.add(0, 5, 5, getString(ResourceIds2.changePageForInfoMsg));
		menu.findItem(5).setIcon(android.R.drawable.ic_menu_directions);
		
	}

	/**
	 * Items 0 to 2 open another screen only when the matching ServerConfig switch is on, and item
	 * 3 opens the commodity selector in mode 0. Item 4 toggles CDP and item 5 opens both info
	 * panels' selection dialogs. Every id, known or not, returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0: {
			if (!Quadetec.flagD) {
				if (com.quadetec.android.quadetec.data.format.ServerConfig
						.getInstance().isChartEnabled()) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), RealtimeList.class);
					startActivity(intent);
				}
			}
		}
			break;
		case 1: {
			if (com.quadetec.android.quadetec.data.format.ServerConfig
					.getInstance().isAlertsEnabled()) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), RealtimeCount.class);
				startActivity(intent);
			}
		}
			break;
		case 2: {
			if (com.quadetec.android.quadetec.data.format.ServerConfig
					.getInstance().isSessionFlag()) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MultiChart.class);
				startActivity(intent);
			}

		}
			break;

		case 4:
			// After the flip, daily data for the current symbol is requested again under chartType
			// and secondPriceChart refreshes.
			Chart.cdpEnabled = !Chart.cdpEnabled;
			
			DataCache.requestFromOffset(Period.DAILY, chartType,
					 new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[] { com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol()) });
				secondPriceChart.refreshData();
			break;
		case 3: {
			Intent intent = new Intent();
			CommoditySelectorView.initialMode = 0;

			intent.setClass(this.getActivity(), Commodityselector.class);
			startActivity(intent);
		}
			break;
		case 5:{
			wmInfoMsg.showSelectDialog();
			wcInfoMsg.showSelectDialog();

		}
		}
		return true;
	}

	/**
	 * Needs activity from onActivityCreated and a non-empty wmInfoItems. The adapter is created
	 * and attached only once. After that the page last chosen is selected and the adapter
	 * notified: WmPageChangeListener saves it under key "items", and the default is 0.
	 */
	public void refreshWmInfo() {
		if (activity != null) {
			SharedPreferences prefs = activity.getSharedPreferences(
					"info_item_wm", Context.MODE_PRIVATE);
				if (wmInfoItems.size() > 0) {
					if(wmInfoAdapter==null){
						wmInfoAdapter = new InfoPagerAdapter(this, wmInfoItems);
						
						wmInfoPager.setAdapter(wmInfoAdapter);
					}
					int i = prefs.getInt("items", 0);
					wmInfoPager.setCurrentItem(i);
					if (wmInfoAdapter!=null)
						wmInfoAdapter.notifyDataSetChanged();
				}
		}

	}

	/**
	 * Same steps as refreshWmInfo, but the page is read under key "item" from "info_item_wc", as
	 * WcPageChangeListener saves it.
	 */
	public void refreshWcInfo() {

		if (activity != null) {
			SharedPreferences prefs = activity.getSharedPreferences(
					"info_item_wc", Context.MODE_PRIVATE);
				if (wcInfoItems.size() > 0) {
					if(wcInfoAdapter==null){
						wcInfoAdapter = new InfoPagerAdapter(this, wcInfoItems);
						wcInfoPager.setAdapter(wcInfoAdapter);
					}
					int i = prefs.getInt("item", 0);
					wcInfoPager.setCurrentItem(i);
					if (wcInfoAdapter != null)
						wcInfoAdapter.notifyDataSetChanged();
				}
		}
	}

	
	
	/**
	 * Requests a snapshot only for an entry already in symbolCache; an unknown id is only logged.
	 */
	public void querySnapshot(String id){
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry pi=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(id);
		if (pi != null) {
			com.quadetec.android.quadetec.data.tick.StockRecord.requestSnapshot(pi);
			Log.d("test","WarrantquerySnapshots");
		}
		else{
			Log.d("test","WarrantquerySnapshots_pi_null");
		}
	}
	/**
	 * Expects id to be in symbolCache. Reads the underlying of the entry's first leg. A non-null
	 * full code becomes comparedWarrantId. When that code is also non-empty, the warrant's entry
	 * is loaded again and the code is set as current index and slot 0 symbol. A missing quote
	 * object, leg list or underlying leaves the pairing unchanged, and an empty leg list is only
	 * logged.
	 */
	public void addWarrantTarget(String id){
		Log.d("test", "addwarrid  " + id);
		
		com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry pi=com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache
		.get(id);
		if(pi.quoteHolder.getDataObjectD()!=null){
	        if(pi.quoteHolder.getDataObjectD().getLegs()!=null){
	            if((pi.quoteHolder.getDataObjectD().getLegs().size())>0){
	                if(((com.quadetec.android.quadetec.data.tick.WarrantLeg) pi.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying()!=null){
	                    if(((com.quadetec.android.quadetec.data.tick.WarrantLeg) pi.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying().getFullCode()!=null){
	                        WarrantChartFragment.comparedWarrantId=((com.quadetec.android.quadetec.data.tick.WarrantLeg) pi.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying().getFullCode();
	                        
	                        Log.d("test","compared_id "+WarrantChartFragment.comparedWarrantId);
	                        if(WarrantChartFragment.comparedWarrantId.compareTo("")!=0){
								com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.loadSymbol(id);
								com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setCurrentIndex(comparedWarrantId);
								com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setSlotSymbol(0, comparedWarrantId);
								
							}
							
							else{
								Log.d("test","compared id null");
							}
					
						}
					}
				}
				else{
					Log.d("test","<0");
				}
			}
		}
		else{
			Log.d("test","null");
		}
	}
	/**
	 * Clears the compared code and the current index only when an index is set; with no index set,
	 * comparedWarrantId is left as it is.
	 */
	public static void clearComparedId(){
		if(!com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentIndex().equals("")){
			comparedWarrantId="";
			com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setCurrentIndex("");
		}
	}
	public static void setComparedId(String name,String id){
		comparedWarrantId=id;
	}
	
}
