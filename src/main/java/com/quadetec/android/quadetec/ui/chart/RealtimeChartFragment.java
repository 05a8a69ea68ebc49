/*
 * Shows a live price chart for the symbol that PortfolioManager marks as current, together with
 * its volume chart, a touch layer, an info panel with pages and an optional tick list.
 * onActivityCreated and reinitLayout look up and bind the views. registerListeners, called from
 * onResume, hooks the fragment into StockRecord, TaDataLoader, DataCache and NewsCache2, and on
 * the first main and sub tab it rebuilds the layout and calls updateSelection, which in turn calls
 * refreshSeries to choose and subscribe the series to draw. onPause removes those hooks and saves
 * the info panel's form, and onStop closes the condition store. Several fields are static, so the
 * latest views, the poll timer, the store and the multi-chart slots are shared across instances.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.ListUpdateListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.data.ta.IntResultListener;
import com.quadetec.android.quadetec.data.ta.TaDataLoader;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.CommodityUpDownView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Also acts as the scroll listener of the tick list, so rows are refilled from the quote record
 * only when a fling or drag comes to rest.
 */
public class RealtimeChartFragment extends BaseFragment2 implements AbsListView.OnScrollListener {

	/**
	 * Static, so other classes can reach the live activity, chart and pager without a fragment
	 * reference; each call to onActivityCreated or reinitLayout overwrites them with the newest
	 * views.
	 */
	public static Activity hostActivity;
	public static ChartView chartView;
	public static VolumeChartView volumeChartView;
	/**
	 * Filled from the display metrics in onCreateView on each view creation.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Width of the root view when the layout is bound, reduced by 322 pixels when Quadetec.flagD
	 * is set.
	 */
	private int chartWidth;
	public static int chartHeight;
	public static ViewPager infoPager;
	/**
	 * Six fixed slots for the multi-chart view. loadMultiChartConditions fills them by the slot
	 * index stored in column 3 of each row, so a stored index must lie in 0..5. The array is
	 * static and is never reset, so values from earlier loads stay until a row overwrites them.
	 */
	public static MultiChartItem[] multiChartSlots = {
		new MultiChartItem("走勢分析1", false), new MultiChartItem("走勢分析2", false), new MultiChartItem("走勢分析3", false),
		new MultiChartItem("走勢分析4", false), new MultiChartItem("走勢分析5", false), new MultiChartItem("走勢分析6", false)
	};
	LinearLayout chartContainer;
	/**
	 * Opened lazily by initConditionDb and closed and cleared in onStop, so the next use after a
	 * stop opens it again.
	 */
	private static ChartConditionStore conditionDb;
	InfoMsg infoMsg;
	InfoSelectionState infoMsgForm;
	ChartInfoMineLayout infoMineLayout;
	touchView touchLayer;
	RealtimeListAdapter3 quoteAdapter;
	ListView realtimeListView;
	boolean isScrolling;
	/**
	 * Shared by all instances; startTimer only creates it when it is null, so one PollTimerTask
	 * runs at a time, bound to the instance that started it, until stopTimer cancels it.
	 */
	static Timer refreshTimer = null;
	static String currentCode = "";
	ChartPagerAdapter4 infoPagerAdapter;
	/**
	 * Series handed to StockRecord.subscribeItems by refreshSeries; in multi-chart mode the
	 * checked slots come first and the current symbol is always last.
	 */
	PortfolioEntry[] chartSeries;
	CommodityData currentCommodity = CommodityData.securitiesStore
			.get(PortfolioManager.getCurrentSymbol());
	String currentKey;
	/**
	 * Passed to the subscribe, listener and DataCache calls. registerListeners registers with the
	 * literal 1 while onPause clears with this field, so the two calls pair up only while it stays
	 * 1.
	 */
	private int periodType = 1;
	/**
	 * When true, the next updateSelection shows a "select" toast and updates the tab header once,
	 * then resets it.
	 */
	boolean needsSelectRefresh = false;
	TabFragment tabFragment;
	PortfolioEntry currentSeries;
	public ArrayList pendingItems = new ArrayList();
	boolean isIndex = false;
	/**
	 * One indicator image per info page. The page shown in the pager gets the "down" drawable and
	 * the rest get the "up" one.
	 */
	ImageView pageDots[] = new ImageView[6];
	RelativeLayout.LayoutParams dotLayoutParams = 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	private void ensureSlots() {
		if (multiChartSlots.length == 0) {
		}
	}

	/**
	 * Records the screen size in the static fields and inflates the chart layout only when a
	 * container is supplied.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		PortfolioManager.getCurrentSymbol();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		return (viewGroup == null) ? null :
			inflateLayout(layoutInflater, viewGroup, LayoutIds.layout_chart);
	}

	/**
	 * Binds the chart, volume view, touch layer and info panel, loads the multi-chart slots, and
	 * sets up the info pager. It must run before registerListeners, whose calls use these views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		new Handler();
		infoPager = (ViewPager)getView().findViewById(ViewIds.info_pager);
		// The dots are looked up in the activity's view hierarchy, not in this fragment's view.
		pageDots[0] = (ImageView) getActivity().findViewById(ViewIds.page_image1);
		pageDots[1] = (ImageView) getActivity().findViewById(ViewIds.page_image2);
		pageDots[2] = (ImageView) getActivity().findViewById(ViewIds.page_image3);
		pageDots[3] = (ImageView) getActivity().findViewById(ViewIds.page_image4);
		pageDots[4] = (ImageView) getActivity().findViewById(ViewIds.page_image5);
		pageDots[5] = (ImageView) getActivity().findViewById(ViewIds.page_image6);
		LinearLayout.LayoutParams pagerLayout = (LinearLayout.LayoutParams) infoPager.getLayoutParams();
		// On screens whose smallest width is at least 800dp the pager gets a weight of 100, which
		// enlarges its share against its weighted siblings.
		if (hostActivity.getResources().getConfiguration().smallestScreenWidthDp >= 800) {
			pagerLayout.weight = 100;
		}
		infoPager.setLayoutParams(pagerLayout);
		initConditionDb();
		tabFragment = (TabFragment) getFragmentManager().findFragmentById(ViewIds.fragment_tab);
		// The sizes come from the root view as measured so far. reinitLayout reads them again on
		// resume, when the view has been laid out.
		chartWidth = getView().getWidth();
		chartHeight = getView().getHeight();
		if (chartWidth <= chartHeight) {
		}
		// The orientation is set to 0 here, so the width adjustment that depends on a nonzero
		// orientation is skipped and the first layout branch below is taken.
		Chart.orientation = 0;
		if (Quadetec.flagD) {
			chartWidth -= 322;
		}
		if (Chart.orientation != 0) {
			chartWidth -= Quadetec.getZero();
		}
		ensureSlots();
		chartContainer = new LinearLayout(getActivity());
		chartContainer.setBackgroundColor(ColorPalette.backgroundColor);
		if (Chart.orientation == 0) {
			// A warrant is loaded together with the current index symbol at a reduced height; any
			// other type gets the full chart area.
			chartView = (ChartView) getView().findViewById(ViewIds.realtime_ChartView);
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
			infoMsg.showIn(getActivity());
			if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
				// The multiply runs before the division, so a height of 1000 gives 1000 * 205 / 480
				// = 427, and heights under 480 keep their share of the height.
				chartView.loadSymbol(chartWidth, chartHeight * 205 / 480, PortfolioManager.getCurrentIndex());
			} else {
				chartView.loadDefaultSymbol(chartWidth, chartHeight);
			}
			volumeChartView = (VolumeChartView) getView().findViewById(ViewIds.realtime_VolumeView);
			volumeChartView.bindChart(chartView, chartWidth, chartHeight, infoMsg);
			touchView hitLayer = (touchView) getView().findViewById(ViewIds.realtime_touchView);
			// Picks the fullest binding the info panel allows: spread touch view plus spread price
			// view, spread touch view only, or chart and volume only. The false flag matches this
			// layout, and the second branch passes true.
			if (infoMsg.spreadTouchView != null) {
				if (infoMsg.spreadPriceView != null) {
					hitLayer.bindWithSpreadPrice(chartView, volumeChartView, infoMsg.spreadTouchView, infoMsg.spreadPriceView, false);
				} else {
					hitLayer.bindWithSpread(chartView, volumeChartView, infoMsg.spreadTouchView, false);
				}
			} else {
				hitLayer.bind(chartView, volumeChartView, false);
			}
			((CommodityUpDownView) getView().findViewById(ViewIds.upDownView))
					.setOnCommodityChangedListener(new ChartResumeListener(this));
			// Dots are set after infoMsg.showIn, because updatePageDots reads the panel's view
			// list outside the Taiwan region.
			updatePageDots();
		} else {
			// Second layout: a fixed chart height of 220, with the info panel and the volume chart
			// hidden.
			LinearLayout.LayoutParams autoLayout = new LinearLayout.LayoutParams(chartWidth, 220);
			autoLayout.leftMargin = 1;
			autoLayout.topMargin = 1;
			autoLayout.bottomMargin = 0;
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
			infoMsg.setVisibility(View.GONE);
			chartView = (ChartView)getView().findViewById(ViewIds.realtime_ChartView);
			chartView.loadDefaultSymbol(chartWidth, 220);
			volumeChartView = (VolumeChartView)getView().findViewById(ViewIds.realtime_VolumeView);
			volumeChartView.bindChart(chartView, chartWidth, 0, infoMsg);
			volumeChartView.setVisibility(View.GONE);
			touchView hitLayer = (touchView)getView().findViewById(ViewIds.realtime_touchView);
			hitLayer.bind(chartView, volumeChartView, true);
			((CommodityUpDownView) getView().findViewById(ViewIds.upDownView))
					.setOnCommodityChangedListener(new ChartReloadListener(this));
		}
		infoMineLayout = (ChartInfoMineLayout)getView().findViewById(ViewIds.realtime_InfoMine);
		infoMineLayout.attachChart(chartView);
		if (Quadetec.flagD) {
			realtimeListView = (ListView)getView().findViewById(ViewIds.realtimelist_ListView01);
		}
		// Fills the slots and sets Chart.multiChartEnabled before any refreshSeries reads that
		// flag.
		loadMultiChartConditions();
		infoMsgForm = new InfoSelectionState();
		// Creates the pager adapter. refreshInfoPager, which updateSelection calls, depends on
		// that adapter already existing.
		setupInfoPager();
	}

	/**
	 * Opens the "mutiChartCondition" store with the application context once and reuses it until
	 * onStop clears it.
	 */
	private static void initConditionDb() {
		if (conditionDb == null) {
			conditionDb = new ChartConditionStore(Quadetec.getAppContext(), "mutiChartCondition");
		}
	}

	/**
	 * Chooses which series the chart draws and subscribes them at periodType. In multi-chart mode
	 * the array holds the checked slots that are present in symbolCache, followed by the current
	 * symbol; for example, checked and cached slots 0 and 3 give [slot0, slot3, current].
	 * Otherwise the choice depends on the trend-compare flag and on the commodity type.
	 */
	public void refreshSeries() {
		String key = PortfolioManager.getCurrentSymbol();
		CommodityData commodity = CommodityData.securitiesStore.get(key);
		getActivity().getSharedPreferences("info_item", Context.MODE_PRIVATE).getInt("item", 0);
		// Gated by needsExtraInfo, so only non-US stocks and futures request this data.
		if (needsExtraInfo()) infoMsg.taDataLoader.requestData(key); // the info panel's KD levels (KdUpdateListener)
		if (Chart.multiChartEnabled) {
			int selectedCount = 0;
			// The count and fill loops test the same two conditions, so index ends exactly at
			// selectedCount and the current symbol takes the last cell.
			for (int i = 0; i < multiChartSlots.length; i++) {
				if (PortfolioManager.symbolCache.containsKey(multiChartSlots[i].commodityId) && multiChartSlots[i].checked) {
					selectedCount++;
				}
			}
			chartSeries = new PortfolioEntry[selectedCount + 1];
			int index = 0;
			for (int i = 0; i < multiChartSlots.length; i++) {
				if (multiChartSlots[i].checked && PortfolioManager.symbolCache.containsKey(multiChartSlots[i].commodityId)) {
					chartSeries[index] = PortfolioManager.symbolCache.get(multiChartSlots[i].commodityId);
					index++;
				}
			}
			chartSeries[selectedCount] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
			StockRecord.subscribeItems(chartSeries, periodType);
		} else {
			// Compare mode: a future gets three series (itself, the current index and the future
			// index symbol). Any other type with a non-empty current index gets two, and the rest
			// get just the current symbol.
			if (TabFragment.tredCompardFlag) {
				if (commodity.getType() == ProductType.Future) {
					chartSeries = new PortfolioEntry[3];
					// When the symbol is not cached, ensureSymbol is called before the lookup so
					// that the array cell can be filled.
					if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentSymbol())) {
						chartSeries[0] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					} else {
						PortfolioManager.ensureSymbol(PortfolioManager.getCurrentSymbol());
						chartSeries[0] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					}
					if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex())) {
						chartSeries[1] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
					} else {
						// The index is registered in slot 0 and the future index symbol in slot 1,
						// so the two lookups use separate slots.
						PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex());
						chartSeries[1] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
						Log.d("null", "compnohas");
					}
					if (PortfolioManager.symbolCache.containsKey(DataUtils.getFutureIndexSymbol())) {
						chartSeries[2] = PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol());
					} else {
						PortfolioManager.setSlotSymbol(1, DataUtils.getFutureIndexSymbol());
						chartSeries[2] = PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol());
						Log.d("null", "compnohas");
					}
					StockRecord.subscribeItems(chartSeries, periodType);
					chartView.refreshData();
					// The spread chart is refreshed only when a future index symbol is configured.
					if (!DataUtils.getFutureIndexSymbol().equals("")) {
						infoMsg.spreadChartView.refresh();
					}
				} else if (PortfolioManager.getCurrentIndex().equals("") == false) {
					chartSeries = new PortfolioEntry[2];
					if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentSymbol())) {
						chartSeries[0] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					} else {
						PortfolioManager.ensureSymbol(PortfolioManager.getCurrentSymbol());
						chartSeries[0] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					}
					if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex())) {
						chartSeries[1] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
					} else {
						PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex());
						chartSeries[1] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
						Log.d("null", "compnohas");
					}
					StockRecord.subscribeItems(chartSeries, periodType);
					chartView.refreshData();
				} else {
					StockRecord.subscribeItem(PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()), periodType);
					chartView.refreshData();
				}
			} else {
				// Outside compare mode, a future is drawn with the future index symbol as its
				// second series, registered through slot 0, and every other type is drawn alone.
				if (commodity.getType() == ProductType.Future) {
					chartSeries = new PortfolioEntry[2];
					if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentSymbol())) {
						chartSeries[0] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					} else {
						PortfolioManager.ensureSymbol(PortfolioManager.getCurrentSymbol());
						chartSeries[0] = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					}
					if (PortfolioManager.symbolCache.containsKey(DataUtils.getFutureIndexSymbol())) {
						chartSeries[1] = PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol());
					} else {
						PortfolioManager.setSlotSymbol(0, DataUtils.getFutureIndexSymbol());
						chartSeries[1] = PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol());
						Log.d("null", "compnohas");
					}
					StockRecord.subscribeItems(chartSeries, periodType);
					chartView.refreshData();
					if (!DataUtils.getFutureIndexSymbol().equals("")) {
						infoMsg.spreadChartView.refresh();
					}
				} else {
					StockRecord.subscribeItem(PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()), periodType);
					chartView.refreshData();
				}
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (TabFragment.mainTab == 0 && TabFragment.subTab == 0) {
			PortfolioManager.getCurrentSymbol();
		}
	}

	/**
	 * currentSeries, as set by registerListeners, is handed to StockRecord.addQuote. If
	 * registerListeners returns early, the value from the last updateSelection or stopQuoteUpdates
	 * is used.
	 */
	@Override
	public void onResume() {
		super.onResume();
		registerListeners();
		startTimer();
		StockRecord.addQuote(currentSeries);
		if (Quadetec.isPremiumMenu()) {
			// Posted to the chart view's message queue, so it runs after this callback returns.
			chartView.post(new ChartTabSwitchTask(this));
		}
	}
	
	/**
	 * Has three outcomes. While the chart-fragment flag is set it clears the item and TA
	 * callbacks. Without an activity or view, or while TabFragment.isWarrantTred is set, it does
	 * nothing. Otherwise it registers the listeners, and on main tab 0 and sub tab 0 it rebuilds
	 * the layout and runs a full refresh.
	 */
	public void registerListeners() {
		if (TabFragment.isChartFragmentShown) {
			StockRecord.setItemListener((ItemUpdatedListener) null, 1);
			TaDataLoader.setIntCallback((IntResultListener) null);
		} else if (getActivity() == null || 
				getView() == null || 
				TabFragment.isWarrantTred) {
			return;
		} else {
			StockRecord.setItemListener(quoteListener, 1);
			StockRecord.setBatchListener(tradeListener);
			TaDataLoader.setIntCallback(chartDataListener);
			DataCache.setHandlerAt(quoteListener, 1);
			// Makes sure the current symbol has a cached entry before currentSeries is read from
			// the cache.
			currentKey = PortfolioManager.getCurrentSymbol();
			if (!PortfolioManager.symbolCache.containsKey(currentKey)) {
				PortfolioManager.ensureSymbol(currentKey);
			}
			currentSeries = PortfolioManager.symbolCache.get(currentKey);
			hostActivity.runOnUiThread(new ChartAdVisibilityTask(this));
			if (TabFragment.mainTab == 0 && TabFragment.subTab == 0) {
				clearInfoMineViews();
				FragmentTabActivity.reloadPending = false;
				subscribeSeries(currentKey);
				unsubscribeSeries(currentKey);
				// reinitLayout sets tabFragment, which updateTabVisibility needs, so it must come
				// first; updateSelection then subscribes the series.
				reinitLayout();
				updateTabVisibility();
				updateSelection();
				volumeChartView.refreshChart();
				chartView.refreshData();
				// The refresh listener is registered before the news request, so the callback is
				// in place when the request runs; the draw listener is added only when a series
				// exists.
				if (Quadetec.isNewsHome()) {
					NewsCache2.setRefreshListener(new ChartUpdateCallback(this));
					if (currentSeries != null) {
						NewsCache2.requestCommodityNews(currentSeries, currentKey);
						chartView.setOnDrawListener(new NewsQueryClickListener(this));
					}
				}
				Handler mainHandler = new Handler();
				// Runs ConditionalRefreshRunnable one second later on the thread that created the
				// Handler.
				mainHandler.postDelayed(
						new ConditionalRefreshRunnable(this),
						1000);
			}
		}
	}

	/**
	 * Starts polling once a second, beginning now. java.util.Timer runs PollTimerTask on its own
	 * background thread, not on the UI thread.
	 */
	private void startTimer() {
		currentCode = PortfolioManager.getCurrentSymbol();
		if (refreshTimer == null) {
			Date currentDate = new Date();
			refreshTimer = new Timer();
			PollTimerTask timerTask = new PollTimerTask(this);
			refreshTimer.schedule(timerTask, currentDate, 1000);
		}
	}

	/**
	 * A cancelled java.util.Timer cannot take new tasks, so the field is cleared so that
	 * startTimer builds a fresh one.
	 */
	public void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * Made once per instance; registerListeners hands these same objects to the data sources, and
	 * onPause replaces them with null.
	 */
	private ItemUpdatedListener quoteListener = new QuoteUpdateListener(this);
	private ListUpdateListener tradeListener = new QuoteListListener(this);
	/**
	 * Tick record read by the list adapter and by the scroll handler; it is set in updateSelection
	 * when Quadetec.flagD is on.
	 */
	StockRecord quoteSource = null;
	List quoteList = null;

	/**
	 * Sets the trend, distribution and AVL buttons and the trend flag from the current commodity.
	 * For example, a TW-coded stock without the premium FS flag shows both buttons, a stock with
	 * any other code hides trend, and a future hides both. Later checks for premium FS and for a
	 * non-Taiwan region hide the trend button no matter which branch ran.
	 */
	private void updateTabVisibility() {
		String key = PortfolioManager.getCurrentSymbol();
		CommodityData commodity = CommodityData.securitiesStore.get(key);
		if (commodity != null) {
			// The market is the key's part after the colon (getCode; getExchange is the stock id).
			if (commodity.getType() == ProductType.Stock) {
				if (!commodity.getCode().equals("TW")) {
					tabFragment.tredButton.setVisibility(View.GONE);
					tabFragment.distributeButton.setVisibility(View.VISIBLE);
				} else {
					if (Quadetec.isPremiumFs()) {
						tabFragment.tredButton.setVisibility(View.GONE);
						tabFragment.distributeButton.setVisibility(View.VISIBLE);
					} else {
						tabFragment.tredButton.setVisibility(View.VISIBLE);
						tabFragment.distributeButton.setVisibility(View.VISIBLE);
					}
				}
			} else if (commodity.getType() == ProductType.Future || !commodity.getCode().equals("TW")) {
				tabFragment.tredButton.setVisibility(View.GONE);
				tabFragment.distributeButton.setVisibility(View.GONE);
			} else if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex) {
				tabFragment.tredButton.setVisibility(View.VISIBLE);
				tabFragment.distributeButton.setVisibility(View.GONE);
			} else {
				tabFragment.tredButton.setVisibility(View.VISIBLE);
				tabFragment.distributeButton.setVisibility(View.VISIBLE);
			}
		}
		if (Quadetec.isPremiumFs()) {
			tabFragment.tredButton.setVisibility(View.GONE);
		}
		// Forex hides AVL and clears its flag. Every other type shows the button and restores the
		// flag from the "tabfragment" preferences, with a default of false.
		if (commodity.getType() == ProductType.Forex) {
			tabFragment.avlButton.setVisibility(View.GONE);
			TabFragment.avlFlag = false;
		} else {
			tabFragment.avlButton.setVisibility(View.VISIBLE);
			TabFragment.avlFlag = TabFragment.activity.getSharedPreferences("tabfragment", Context.MODE_PRIVATE).getBoolean("AVL_flag", false);
		}
		if (!Quadetec.isTaiwanRegion()) {
			tabFragment.tredButton.setVisibility(View.GONE);
		}
		// Trend is allowed only for TW-coded stocks, for futures and for warrants.
		if ((commodity.getType() == ProductType.Stock && commodity.getCode().equals("TW"))
				|| commodity.getType() == ProductType.Future
				|| commodity.getType() == ProductType.Warrant) {
			TabFragment.isTrendAllowed = true;
		} else {
			TabFragment.isTrendAllowed = false;
		}
	}

	/**
	 * Repeats the view binding of onActivityCreated with the view's current size. It skips the
	 * page-dot lookup and the pager weight, clears the touch selection and installs the resume
	 * callbacks, and returns early when there is no view.
	 */
	private void reinitLayout() {
		if (getView() == null) return;
		PortfolioManager.getCurrentSymbol();
		hostActivity = getActivity();
		infoPager = (ViewPager)getView().findViewById(ViewIds.info_pager);
		initConditionDb();
		tabFragment = (TabFragment) getFragmentManager().findFragmentById(ViewIds.fragment_tab);
		chartWidth = getView().getWidth();
		chartHeight = getView().getHeight();
		if (chartWidth <= chartHeight) {
		}
		Chart.orientation = 0;
		if (Quadetec.flagD) {
			chartWidth -= 322;
		}
		if (Chart.orientation != 0) {
			chartWidth -= Quadetec.getZero();
		}
		ensureSlots();
		chartContainer = new LinearLayout(getActivity());
		chartContainer.setBackgroundColor(ColorPalette.backgroundColor);
		if (Chart.orientation == 0) {
			chartView = (ChartView) getView().findViewById(ViewIds.realtime_ChartView);
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
			infoMsg.showIn(getActivity());
			if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
				chartView.loadSymbol(chartWidth, chartHeight * 205 / 480, PortfolioManager.getCurrentIndex());
			} else {
				chartView.loadDefaultSymbol(chartWidth, chartHeight);
			}
			volumeChartView = (VolumeChartView) getView().findViewById(ViewIds.realtime_VolumeView);
			volumeChartView.bindChart(chartView, chartWidth, chartHeight, infoMsg);
			touchLayer = (touchView) getView().findViewById(ViewIds.realtime_touchView);
			if (infoMsg.spreadTouchView != null) {
				if (infoMsg.spreadPriceView != null) {
					touchLayer.bindWithSpreadPrice(chartView, volumeChartView, infoMsg.spreadTouchView, infoMsg.spreadPriceView, false);
				} else {
					touchLayer.bindWithSpread(chartView, volumeChartView, infoMsg.spreadTouchView, false);
				}
			} else {
				touchLayer.bind(chartView, volumeChartView, false);
			}
			// Clears any selection left on the touch layer from before the rebuild.
			touchLayer.clearSelection();
			((CommodityUpDownView) getView().findViewById(ViewIds.upDownView))
					.setOnCommodityChangedListener(new ResumeOnReadyCallback(this));
			updatePageDots();
		} else {
			LinearLayout.LayoutParams autoLayout = new LinearLayout.LayoutParams(chartWidth, 220);
			autoLayout.leftMargin = 1;
			autoLayout.topMargin = 1;
			autoLayout.bottomMargin = 0;
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
			infoMsg.setVisibility(View.GONE);
			chartView = (ChartView)getView().findViewById(ViewIds.realtime_ChartView);
			chartView.loadDefaultSymbol(chartWidth, 220);
			volumeChartView = (VolumeChartView)getView().findViewById(ViewIds.realtime_VolumeView);
			volumeChartView.bindChart(chartView, chartWidth, 0, infoMsg);
			volumeChartView.setVisibility(View.GONE);
			touchView hitLayer = (touchView)getView().findViewById(ViewIds.realtime_touchView);
			hitLayer.bind(chartView, volumeChartView, true);
			((CommodityUpDownView) getView().findViewById(ViewIds.upDownView))
					.setOnCommodityChangedListener(new ResumeOnLoadCallback(this));
		}
		if (Quadetec.flagD) {
			realtimeListView = (ListView)getView().findViewById(ViewIds.realtimelist_ListView01);
		}
		loadMultiChartConditions();
		infoMsgForm = new InfoSelectionState();
		// setupInfoPager keeps an existing adapter and only attaches it to the pager again.
		setupInfoPager();
	}

	/**
	 * Selection comes first, so that the volume and chart views redraw the series it has just
	 * subscribed.
	 */
	public void refreshChart() {
		updateSelection();
		volumeChartView.refreshChart();
		chartView.refreshData();
	}

	/**
	 * Needs infoPager to be set already; only clearInfoArea checks it for null.
	 */
	public static void markInfoArea() {
		infoPager.setTag("InfoMsg_Area");
	}

	public static void clearInfoArea() {
		if (infoPager != null) {
			infoPager.setTag("");
		}
	}

	/**
	 * True for a stock or future whose exchange is not "US". For example, a future on any other
	 * exchange gives true, and any US entry gives false.
	 */
	final boolean needsExtraInfo() {
		CommodityData tempData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		String key = tempData.getExchange();
		ProductType curr = tempData.getType();
		return !key.equals("US") && ((curr == ProductType.Stock) || (curr == ProductType.Future));
	}

	/**
	 * Resolves the current series and, if it exists in the cache, refreshes the daily data, title,
	 * series, tick list and form preferences, then hands uiUpdater to the UI thread. If the entry
	 * is still missing after ensureSymbol, the title and the info panel are cleared instead.
	 */
	private void updateSelection() {
		if (infoMsg == null) {
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
		}
		// infoMsg is looked up before this check, so the lookup relies on getView while the
		// activity is checked only afterwards.
		if (getActivity() == null)	return;
		refreshInfoPager();
		currentKey = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(currentKey)) {
			PortfolioManager.ensureSymbol(currentKey);
		}
		currentSeries = PortfolioManager.symbolCache.get(currentKey);
		ChartView.dirty = false;
		if (!PortfolioManager.symbolCache.containsKey(currentKey)) {
			setTitleText("");
			if (infoMsg != null) {
				infoMsg.loadSymbol((String)null);
			}
		} else {
			// Requests daily data from the stored offset for the current series only, then
			// redraws.
			if (TabFragment.dailyRefreshFlag) {
				DataCache.requestFromOffset(Period.DAILY, periodType, new PortfolioEntry[] {
					currentSeries
				});
				chartView.refreshData();
			}
			if (needsSelectRefresh) {
				showMessage(getResources().getString(ResourceIds2.select) + ":"
						+ currentSeries.getKey() + " " + currentSeries.getDisplayName());
				tabFragment.updateStockHeader(currentSeries.getDisplayName(), currentSeries.getKey());
				needsSelectRefresh = false;
			}
			refreshSeries();
			setTitleText(currentSeries.getKey() + " " + currentSeries.getDisplayName());
			if (Chart.orientation == 0) {
				CommodityData tempData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
				if (infoMsg != null && (tempData.getType() != ProductType.Warrant)) {
				}
			}
			// With Quadetec.flagD set, a new adapter is built for the tick list and the list
			// scrolls to its last row. isIndex switches the number formatting used for the rows.
			if (Quadetec.flagD) {
				if (PortfolioManager.symbolCache.containsKey(currentKey)) {
					CommodityData tempData = CommodityData.securitiesStore.get(currentKey);
					if (tempData != null) {
						if (tempData.getType() == ProductType.Index || tempData.getType() == ProductType.MarketIndex) {
							isIndex = true;
						}
					}
					quoteSource = currentSeries.quoteHolder;
					realtimeListView.setOnScrollListener(this);
					quoteAdapter = new RealtimeListAdapter3(this, getActivity());
					realtimeListView.setAdapter(quoteAdapter);
					realtimeListView.setSelection(realtimeListView.getCount());
					quoteAdapter.notifyDataSetChanged();
				}
			}
			CommodityData tempData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
			if (infoMsg != null) {
				if (tempData.getType() != ProductType.Warrant) {
					// Saved form preferences are not applied to warrants.
					loadFormPref();
				}
			}
			// Runs at once when already on the UI thread, and is posted to it otherwise.
			getActivity().runOnUiThread(uiUpdater);
		}
	}

	/**
	 * The chart is attached to the layout held before the lookup; the new reference is used by
	 * later calls.
	 */
	private void rebindInfoMine() {
		View currentView = getView();
		if (currentView != null) {
			infoMineLayout.attachChart(chartView);
			infoMineLayout = (ChartInfoMineLayout)currentView.findViewById(ViewIds.realtime_InfoMine);
		}
	}

	void showSeriesInfo(PortfolioEntry quote) {
		if (infoMineLayout != null) {
			infoMineLayout.showTrailText(quote);
		}
	}

	void resetInfoMine() {
		if (infoMineLayout != null)		infoMineLayout.hideTrailText();
	}

	/**
	 * Called at the start of the full refresh, so markers and child views from the previous symbol
	 * are removed before the new ones are built.
	 */
	private void clearInfoMineViews() {
		if (infoMineLayout != null) {
			infoMineLayout.clearList();
			infoMineLayout.removeAllViews();
		}
	}

	private IntResultListener chartDataListener = new KdUpdateListener(this);
	final Runnable uiUpdater = new DelayedRefreshRunnable(this);

	/**
	 * Asks the news cache for the symbol's items on the quote's date and adds one marker per item,
	 * walking the list from last to first.
	 */
	void refreshInfoList() {
		String symbol = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			PortfolioManager.ensureSymbol(symbol);
		}
		List commodityNews = NewsCache2.queryCommodityNews(symbol,
				PortfolioManager.symbolCache.get(symbol).quoteHolder.getDateValue());
		for(int i = commodityNews.size()-1; i >= 0; i--)
		{
			NewsRow currentItem = (NewsRow) commodityNews.get(i);
			int noticeType = currentItem.getSectorId();
			infoMineLayout.addMarker(currentItem.getSerialNo(), noticeType);
		}
		rebindInfoMine();
	}

	/**
	 * Inside the Chart activity the page loader shows the key; anywhere else the title is the
	 * chart tab label followed by the key.
	 */
	@Override
	protected void setTitleText(String currentKey) {
		if (getActivity() instanceof Chart) {
			Quadetec.loadPage(PageType.Chart, currentKey);
		} else {
			super.setTitleText(getString(ResourceIds2.tab_chart) + " " + currentKey);
		}
	}

	/**
	 * Reverses the registrations made in registerListeners, flushes DataCache, removes the quote,
	 * then saves the info form as the last step.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopQuoteUpdates();
		StockRecord.setItemListener((ItemUpdatedListener) null, periodType);
		StockRecord.setBatchListener((ListUpdateListener) null);
		NewsCache2.setRefreshListener((ChartUpdateCallback) null);
		TaDataLoader.setIntCallback((IntResultListener) null);
		StockRecord.stopBidAskQuery();
		DataCache.setHandlerAt(null, periodType);
		DataCache.flushCache();
		StockRecord.setChartItem(null);
		StockRecord.removeQuote(currentSeries);
		ChartView.dirty = false;
		saveFormPref();
	}

	/**
	 * Stores the info panel's type, channel and show-type ids together with the current symbol.
	 */
	private void saveFormPref() {
		if (infoMsg != null) {
			infoMsgForm.update(infoMsg.getTypeNumber(), infoMsg.getChannelNumber(), infoMsg.getShowTypeID(),
					PortfolioManager.getCurrentSymbol());
			InfoPreferences.save(infoMsgForm);
		}
	}

	/**
	 * Reloads the saved form and applies it only when the stored commodity string is non-empty and
	 * both the form and the panel exist.
	 */
	private void loadFormPref() {
		Activity activity = getActivity();
		InfoPreferences.load(activity);
		if (infoMsgForm != null) {
			if (infoMsg != null) {
				boolean existence = InfoPreferences.getCommodity().compareTo("") != 0;
				if (existence != false) {
					infoMsgForm.update(InfoPreferences.getTypeNumber(), 
							InfoPreferences.getChannelNumber(),
							InfoPreferences.getShowTypeId(), 
							InfoPreferences.getCommodity());
					infoMsg.setFormPref(infoMsgForm);
				}
			}
		}
	}

	/**
	 * Item ids match those added in onCreateOptionsMenu. The count item is enabled only for
	 * stocks, the CDP item is disabled in multi-chart mode and otherwise titled by its state, and
	 * item 5 is visible only in orientation 0.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (chartView.primaryData.getInstrumentType() == ProductType.Stock) {
			menu.findItem(1).setEnabled(true);
		} else {
			menu.findItem(1).setEnabled(false);
		}
		if (Chart.multiChartEnabled) {
			menu.findItem(4).setEnabled(false);
		} else {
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
				Chart.orientation == 0);
	}

	/**
	 * Items are sorted by their order argument, so "change commodity" (order 3) appears before the
	 * CDP item (order 4) although it is added later. The list item is added only when
	 * Quadetec.flagD is off.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (!Quadetec.flagD) {
			menu.add(0, 0, 0, getString(ResourceIds2.Chart_Menu_list));
		}
		menu.add(0, 1, 1, getString(ResourceIds2.Chart_Menu_count));
		menu.add(0, 2, 2, getString(ResourceIds2.Chart_Menu_MutiChart));
		if (Chart.cdpEnabled) {
			menu.add(0, 4, 4, getString(ResourceIds2.Chart_Menu_CDP_close));
		} else {
			menu.add(0, 4, 4, getString(ResourceIds2.Chart_Menu_CDP_open));
		}
		menu.add(0, 3, 3, getString(ResourceIds2.Chart_Menu_changeCommodity));
		menu.add(0, 5, 5, getString(ResourceIds2.changePageForInfoMsg));
		menu.findItem(5).setIcon(android.R.drawable.ic_menu_directions);
	}

	/**
	 * Each launch is gated by a ServerConfig flag. Case 4 flips CDP and requests daily data again
	 * so that the chart redraws with the new setting. Returns true for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent intent;
		switch (item.getItemId()) {
		case 0:
			if (Quadetec.flagD) break;
			if (ServerConfig.getInstance().isChartEnabled() == false) break;
			intent = new Intent();
			intent.setClass(getActivity(), RealtimeList.class);
			startActivity(intent);
			break;
		case 1:
			if (ServerConfig.getInstance().isAlertsEnabled() == false) break;
			intent = new Intent();
			intent.setClass(getActivity(), RealtimeCount.class);
			startActivity(intent);
			break;
		case 2:
			if (ServerConfig.getInstance().isSessionFlag() == false) break;
			intent = new Intent();
			intent.setClass(getActivity(), MultiChart.class);
			startActivity(intent);
			break;
		case 3:
			intent = new Intent();
			CommoditySelectorView.initialMode = 0;
			intent.setClass(getActivity(), Commodityselector.class);
			startActivity(intent);
			break;
		case 4:
			boolean cdpEnabled = Chart.cdpEnabled;
			cdpEnabled = !cdpEnabled;
			Chart.cdpEnabled = cdpEnabled;
			DataCache.requestFromOffset(Period.DAILY, periodType, new PortfolioEntry[] {
				PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol())
			});
			chartView.refreshData();
			break;
		case 5:
			infoMsg.refresh();
			break;
		}
		return true;
	}

	/**
	 * Closing and clearing the store here makes the next initConditionDb open a new one.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (conditionDb != null) {
			conditionDb.close();
			conditionDb = null;
		}
	}

	/**
	 * Reads rows of four columns: id, name, checked flag and slot index. If the table does not
	 * have exactly four columns, all rows are deleted and no slot changes. Ids missing from
	 * symbolCache are registered in their slot. multiChartEnabled ends true when any slot is
	 * checked, including slots kept from earlier loads.
	 */
	public void loadMultiChartConditions() {
		Cursor cursor = null;
		initConditionDb();
		Cursor tableCursor = conditionDb.queryTable("MutiChartCondition");
		if (tableCursor.getColumnCount() != 4) {
			conditionDb.deleteRows("MutiChartCondition", (String) null);
			tableCursor.close();
		} else {
			cursor = tableCursor;
		}
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int slotIndex = cursor.getInt(3);
				if (!PortfolioManager.symbolCache.containsKey(cursor.getString(0))) {
					PortfolioManager.setSlotSymbol(slotIndex, cursor.getString(0));
				}
				multiChartSlots[slotIndex].commodityId = cursor.getString(0);
				multiChartSlots[slotIndex].name = cursor.getString(1);
				if (cursor.getInt(2) == 0) {
					multiChartSlots[slotIndex].checked = false;
				} else {
					multiChartSlots[slotIndex].checked = true;
				}
				cursor.moveToNext();
			}
		}
		Chart.multiChartEnabled = false;
		for (int i = 0; i < multiChartSlots.length; i++) {
			if (multiChartSlots[i].checked == true) {
				Chart.multiChartEnabled = true;
			}
		}
		// Only the four-column cursor reaches this point; the other branch has already closed its
		// cursor.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Turns a minute count into hours and two-digit minutes, for example 545 gives "9:05". Hours
	 * are not padded and do not wrap, so 1500 gives "25:00".
	 */
	String formatMinutes(int minutes)
	{
		Integer hours = minutes/60;
		Integer minute = minutes % 60;
		Integer tenMinute = minute / 10;
		Integer remainMinute = minute % 10;
		String timeOuput = hours.toString() + ":" + tenMinute.toString() + remainMinute.toString();
		return timeOuput;
	}

	/**
	 * A value of 0 counts as no price and gets the neutral color; above the reference is red and
	 * below is green. Called with a reference of 0 for changes, so gains show red and losses
	 * green.
	 */
	final int priceColor(float price, float openPrice)
	{
		if (price == 0f) 
			return ColorPalette.neutralColor;
		else if (price > openPrice)
		{
			return Color.RED;
		}
		else if (price < openPrice) 
			return Color.GREEN;
		else 
			return ColorPalette.neutralColor;
	}

	public void showMessage(String print)
	{
		ToastHelper.showToast(hostActivity, print);
	}

	/**
	 * Scratch values for onScrollStateChanged; referencePrice is the baseline for the change
	 * column and the row colors.
	 */
	float priceChange;
	TickView currentQuote;
	float referencePrice;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
	{
	}

	/**
	 * When scrolling stops, refills each visible row from the synced items starting at the first
	 * visible position; for example, first position 20 with 8 children reads items 20 to 27.
	 * Relies on quoteSource being set, which happens in the same block of updateSelection that
	 * installs this listener.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		switch(scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			//get current scroll position
			int x = view.getFirstVisiblePosition();
			int listCount = view.getChildCount();
			for(int i=0; i<listCount; i++)
			{
				View listView = view.getChildAt(i);
				RealtimeItemHolder tag = new RealtimeItemHolder(this);
				tag = (RealtimeItemHolder) listView.getTag();
				currentQuote = (TickView) quoteSource.getItemsSynced().get(x+i);
				priceChange = currentQuote.getPrice() - referencePrice;
				tag.nameView.setText(formatMinutes(currentQuote.getQuantity())); //time
				tag.valueView.setText(Formatter.formatPriceFloat(currentQuote.getBid(), isIndex)); //bid
				tag.valueView.setTextColor(priceColor(currentQuote.getBid(), referencePrice));
				tag.changeView.setText(Formatter.formatPriceFloat(currentQuote.getAsk(), isIndex)); //ask
				tag.changeView.setTextColor(priceColor(currentQuote.getAsk(), referencePrice));
				tag.volumeView.setText(Formatter.formatPriceFloat(currentQuote.getPrice(), isIndex)); //price
				// A price equal to the record's target-in value is shown white on red, one equal
				// to target-out is white on green, and any other price gets its usual color on a
				// background with alpha 0.
				if (quoteSource.getTargetIn() == currentQuote.getPrice()) {
					tag.volumeView.setTextColor(Color.WHITE);
					tag.volumeView.setBackgroundColor(Color.RED);
				} else if (quoteSource.getTargetOut() == currentQuote.getPrice()) {
					tag.volumeView.setTextColor(Color.WHITE);
					tag.volumeView.setBackgroundColor(Color.GREEN);
				} else {
					tag.volumeView.setTextColor(priceColor(currentQuote.getPrice(), referencePrice));
					tag.volumeView.setBackgroundColor(Color.argb(0, 255, 255, 255));
				}
				tag.rangeView.setText(Formatter.formatSignedChange(priceChange));
				tag.rangeView.setTextColor(priceColor(priceChange, 0));
				tag.amountView.setText(Formatter.formatWithUnits((float) currentQuote.getVolume(), 6));
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		}
	}
	
	/**
	 * Outside the Taiwan region there is one dot per info view. Otherwise the count depends on the
	 * type, with one fewer under the LPCB layout. With six dots that gives 3 for market index or
	 * forex, 4 for US or GX stocks, 5 for futures with an index symbol, 4 for other futures, 2 for
	 * indexes and 5 otherwise.
	 */
	public void updatePageDots() { 
		if (!Quadetec.isTaiwanRegion()) {
			int num = infoMsg.getViews().size();
			for (int i = 0; i < pageDots.length; i++) {
				pageDots[i].setVisibility(View.GONE);
			}
			for (int i = 0; i < num; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
			return;
		}
		String key = PortfolioManager.getCurrentSymbol();
		CommodityData commodity = CommodityData.securitiesStore.get(key);
		int forShowHKDpoint = !Quadetec.isLpcbLayout() ? pageDots.length - 3 : pageDots.length - 4;
		int forShowGLOBALpoint = !Quadetec.isLpcbLayout() ? pageDots.length - 2 : pageDots.length - 3;
		int forShowGLOBALwithIndexpoint = !Quadetec.isLpcbLayout() ? pageDots.length - 1 : pageDots.length - 2;
		int forShowFUTUREpoint = !Quadetec.isLpcbLayout() ? pageDots.length - 2 : pageDots.length - 3;
		int forShowINDEXpoint = !Quadetec.isLpcbLayout() ? pageDots.length - 4 : pageDots.length - 5;
		int forShowTWpoint = !Quadetec.isLpcbLayout() ? pageDots.length - 1 : pageDots.length - 2;
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i].setVisibility(View.GONE);
		}
		if (commodity.getType() == ProductType.MarketIndex || commodity.getType() == ProductType.Forex) {
			for (int i = 0; i < forShowHKDpoint; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
		} else if (commodity.getType() == ProductType.Stock 
				&& (commodity.getExchange().equals("US") || commodity.getExchange().equals("GX"))) {
			for (int i = 0; i < forShowGLOBALpoint; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
		} else if (commodity.getType() == ProductType.Future
				&& !DataUtils.getFutureIndexSymbol().equals("")) {
			for (int i = 0; i < forShowGLOBALwithIndexpoint; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
		} else if (commodity.getType() == ProductType.Future) {
			for (int i = 0; i < forShowFUTUREpoint; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
		} else if (commodity.getType() == ProductType.Index) {
			for (int i = 0; i < forShowINDEXpoint; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
		} else {
			for (int i = 0; i < forShowTWpoint; i++) {
				pageDots[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Does nothing when the name has no cached entry.
	 */
	public void unsubscribeSeries(String name) {
		PortfolioEntry quote = PortfolioManager.symbolCache.get(name);
		if (quote != null) {
			StockRecord.releaseQuote(quote);
		}
	}

	/**
	 * Prepares the cached quote if there is one, then, for types other than Index and Future, logs
	 * the commodity's exchange and code.
	 */
	public void subscribeSeries(String name) {
		PortfolioEntry quote = PortfolioManager.symbolCache.get(name);
		if (quote != null) {
			StockRecord.prepareQuote(quote);
		}
		CommodityData commodity = CommodityData.securitiesStore.get(name);
		if (!(commodity.getType() == ProductType.Index || commodity.getType() == ProductType.Future)) {
			CommodityData.logMessage(commodity.getExchange(), commodity.getCode());
		}
	}

	/**
	 * Turns auto refresh off, and only for a cached entry adds the quote and reloads the info
	 * panel. The panel uses the current symbol rather than the name passed in.
	 */
	final void subscribeAndRefresh(String name) {
		FragmentTabActivity.autoRefresh = false;
		PortfolioEntry quote = PortfolioManager.symbolCache.get(name);
		if (quote != null) {
			StockRecord.addPortfolioQuote(quote);
			infoMsg.loadSymbol(PortfolioManager.getCurrentSymbol());
		}
	}

	/**
	 * Fills in currentSeries if it is still missing, then keeps it as the chart item under the
	 * LPCB layout and clears the chart item otherwise.
	 */
	final void stopQuoteUpdates() {
		if (currentSeries == null) {
			currentKey = PortfolioManager.getCurrentSymbol();
			if (!PortfolioManager.symbolCache.containsKey(currentKey)) {
				PortfolioManager.ensureSymbol(currentKey);
			}
			currentSeries = PortfolioManager.symbolCache.get(currentKey);
		}
		if (Quadetec.isLpcbLayout()) {
			StockRecord.setChartItem(currentSeries);
		} else {
			StockRecord.setChartItem(null);
		}
		FragmentTabActivity.reloadPending = false;
	}
	
	/**
	 * Depends on setupInfoPager having created infoPagerAdapter. It restores the saved page from
	 * the "info_item" preferences, using 0 when the index is not below the view count; for
	 * example, a saved 4 with three views gives page 0.
	 */
	public void refreshInfoPager() {
		if (infoMsg == null) {
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
		}
		if (getActivity() == null)	return;
		infoMsg.showIn(getActivity());
		infoPagerAdapter.notifyDataSetChanged();
		int slotArea = getActivity().getSharedPreferences("info_item", Context.MODE_PRIVATE).getInt("item", 0);
		slotArea = slotArea >= infoMsg.getViews().size() ? 0 : slotArea;
		infoPager.setCurrentItem(slotArea);
		for (int i = 0; i < pageDots.length; i++) {
			if (i == slotArea) {
				pageDots[i].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
			} else {
				pageDots[i].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_up));
			}
		}
		pageDots[slotArea].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
	}
	
	/**
	 * Builds the adapter only on the first call and reattaches it with a new page-change listener,
	 * then selects the saved page with the same bound check as refreshInfoPager.
	 */
	public void setupInfoPager() {
		if (infoMsg == null) {
			infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
		}
		if (getActivity() == null)	return;
		infoMsg.showIn(getActivity());
		SharedPreferences loader = getActivity().getSharedPreferences("info_item", Context.MODE_PRIVATE);
		if (infoPagerAdapter == null) {
			infoPagerAdapter = new ChartPagerAdapter4(this, infoMsg.getViews());
		}
		infoPager.setAdapter(infoPagerAdapter);
		infoPager.setOnPageChangeListener(new ChartPageChangeListener2(this));
		int slotArea = loader.getInt("item", 0);
		slotArea = slotArea >= infoMsg.getViews().size() ? 0 : slotArea;
		infoPager.setCurrentItem(slotArea);
		for (int i = 0; i < pageDots.length; i++) {
			if (i == slotArea) {
				pageDots[i].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
			} else {
				pageDots[i].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_up));
			}
		}
		pageDots[slotArea].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
	}

	/**
	 * Clears the guide entries, then registers four views in order: the stock button, the
	 * trend-compare button, the chart and the info pager. tabFragment must already be set.
	 */
	public void setupGuide() {
		DataUtils.clearEntries();
		DataUtils.addViewEntry(tabFragment.getStockButton(), 
				getResources().getString(ResourceIds2.guide_page12_text1));
		DataUtils.addViewEntry(tabFragment.getTredCompardButton(), 
				getResources().getString(ResourceIds2.guide_page12_text2));
		DataUtils.addViewEntry(chartView, 
				getResources().getString(ResourceIds2.guide_page12_text3));
		DataUtils.addViewEntry(infoPager, 
				getResources().getString(ResourceIds2.guide_page12_text4));
	}
}
