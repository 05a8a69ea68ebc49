/*
 * Shows the portfolio stocks that have alert conditions as an action plan, with a long side and a
 * short side. A flag saved in preferences picks the side. That flag decides which condition table
 * is read and written, and which set of AlertItem fields in the shared
 * WiselyNotifySetting.alertItems map is used. onResume writes any pending edits, attaches the
 * quote listeners, starts a background reload and requests daily bars. Removing a stock, checking
 * its strategies and deriving cost-based target prices all write through WatchListConditionStore
 * and copy the values into the matching AlertItem. A static read/write lock puts queries and
 * updates on that store into read and write sections across threads.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendChecker;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.IndicatorDatabase;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreener;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorChartView;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorType;
import com.quadetec.android.quadetec.ui.technicalanalysis.NotifySettingDb;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.util.TrendListAdapter;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Long mode (preference BtnMoreDown true) uses the WatchListNotifyCondition_long table and the
 * AlertItem fields SellCondition, VolumeCondition, UnitText, TimeText, HighText, StopText,
 * RisingText, PriceBand and Note. Short mode uses WatchListNotifyCondition_short with
 * RateCondition, PriceText, DateText, PeriodText, LowText, RateText, FallingText, VolumeText and
 * Remark, in the same column order. Any new column has to be added to both sides, in
 * saveNotifyConditions and loadNotifyConditions alike.
 */
public class Q98_ActionPlan extends ActionMenuActivity {
	/**
	 * Static, so every instance and the static loadNotifyConditions share one lock;
	 * condition-store queries take readLock and updates take writeLock.
	 */
	private static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	private static final Lock readLock = rwLock.readLock();
	private static final Lock writeLock = rwLock.writeLock();

	final String NAME = "NAME";
	/**
	 * Column mapping for the choice adapters: the "NAME" entry of each singleton map built in
	 * showStrategyDialog is shown in android.R.id.text1.
	 */
	final String[] nameKeys = { "NAME" };
	final int[] nameViewIds = { android.R.id.text1 };
	/**
	 * Static, so it survives between instances; saveNotifyConditions appends it to pendingStocks
	 * when dirty is still set after a save pass.
	 */
	static String pendingKey;

	List groupItems;
	List childItems;
	String[] groupNames;
	String[][] childNames;

	String[] savedGroupNames;
	String[][] savedChildNames;

	/**
	 * Pixel sizes from onCreate; only their comparison matters, to choose the starting isLandscape
	 * value.
	 */
	int screenHeight;
	int screenWidth;
	MainButton moreButton;
	MainButton zeroButton;
	ImageView addButton;
	TitleBar titleBar;
	ListViewHeadScroll headScroll;
	private ListView itemListView;
	FontFitTextView longBuyLabel;
	FontFitTextView longSellLabel;
	FontFitTextView shortProfitLabel;
	FontFitTextView shortStopLabel;
	String[] longTpNames;
	String[] shortTpNames;
	private String[] selectTpNames;
	String[] longStrategyNames;
	String[] shortStrategyNames;

	private String[] longTpPlanNames;
	private String[] shortTpPlanNames;
	private String[] longDiyNames;
	private String[] shortDiyNames;
	private String[] allPlanNames;

	String pendingName;
	String[] pendingItems;
	int pendingCount;
	int pendingStart;
	int pendingEnd;
	/**
	 * selectedStrategy is copied from buyStrategyIndex or sellStrategyIndex when
	 * showStrategyDialog opens; -1 stands for "no strategy", which checks the radio button.
	 */
	int selectedStrategy;
	int buyStrategyIndex;
	int sellStrategyIndex;

	CostItemAdapter itemHolder;
	ActionPlanAdapter strategyHolder;
	DisplayMetrics displayMetrics;
	/**
	 * watchedStocks holds the portfolio codes that also appear in the condition store, in
	 * portfolio order, and is rebuilt by refreshWatchedStocks. pendingStocks holds codes waiting
	 * for saveNotifyConditions. selectedPlans holds the per-group child lists of the strategy
	 * dialog.
	 */
	List watchedStocks = new ArrayList();
	List allStocks = new ArrayList();
	List pendingStocks = new ArrayList();
	List selectedPlans = new ArrayList();

	CandlestickScreener tradeHelper;
	TrendChecker dataHelper;
	EquationScreener equationScreener;
	NotifySettingDb lkHelper = new NotifySettingDb(Quadetec.getAppContext(),
			"db_UpdateWiselyNotifySettingValueTable");
	TradeSummaryStore buyHelper;

	LoadingDialog loadingDialog;
	AlertDialog removeDialog;
	AlertDialog choiceDialog;
	AlertDialog analyzeDialog;

	public static EditText activeEditText;
	EditText inputField;

	/**
	 * Opened lazily in onResume or saveNotifyConditions and closed and set to null in onDestroy.
	 * Several methods check it for null and reopen or skip it.
	 */
	WatchListConditionStore notifyDb4;
	IndicatorDatabase indicatorHelper = new IndicatorDatabase(
			Quadetec.getAppContext(), "db_IndicatorFakeLineDataTable");
	TradeManager stockHelper;
	ActionPlanListAdapter listAdapter;
	ExpandableListView analyzeList;
	IndicatorChoiceDialog analyzeAdapter;
	Activity activity;

	private List notifyStocks = new ArrayList();
	Dialog confirmDialog;
	WatchListConditionStore activeDb;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickFocusListener(
			this);
	private AdapterView.OnItemSelectedListener itemSelectListener = new ItemSelectionListener(
			this);

	/**
	 * -1 matches no real orientation, so the first configuration change always updates
	 * isLandscape.
	 */
	int lastOrientation = -1;
	boolean isLandscape = false;
	LinearLayout headPatternLayout;
	LinearLayout headTrendLayout;

	/**
	 * saveNotifyConditions clears this after each row it writes. If the flag is still true once
	 * the loop ends, pendingKey is queued instead of the list being cleared.
	 */
	boolean dirty;
	/**
	 * 1 between onResume and onPause, 0 after onPause.
	 */
	int resumed = 1;
	private ItemUpdatedListener priceListener = new QuoteChangeListener(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);

	int screenWidthDp;

	private SharedPreferences prefs;
	public static boolean initialized = false;

	/**
	 * Started at most once through startWatchThread, which checks watchRunning, and interrupted in
	 * onPause.
	 */
	Thread watchThread;
	public boolean editing = false;
	Handler delayHandler = new Handler();
	/**
	 * When false, applyHighlight only removes the background; onResume resets it to false on both
	 * sides.
	 */
	boolean highlightOn = false;
	int highlightColor;

	int longColor;
	int shortColor;

	/**
	 * Kept as strings because they go straight into text columns. loadNotifyConditions uses them
	 * when a stored percentage is empty.
	 */
	public static String defaultProfitPercent = "15";
	public static String defaultLossPercent = "8";

	public static HashMap sharedCache = new HashMap();

	public Handler uiHandler = new Handler();

	int lastPrice;

	/**
	 * onResume runs this task once, directly on the calling thread. Both onResume and onPause
	 * remove any copies posted to uiHandler, so it stops repeating while the activity is paused.
	 */
	Runnable refreshTask = new BlinkTask(this);

	/**
	 * When true, applyHighlight clears the background and returns before any colour rule; onResume
	 * sets it back to false.
	 */
	boolean hideBackground = false;

	/**
	 * Maps a stock code to the HashMap of strategy results written by checkStrategyAlert, with
	 * keys such as isBuyStrategyAlert and chart_id. An entry is replaced on each check.
	 */
	HashMap strategyMap = new HashMap();

	/**
	 * Guard for startWatchThread, so repeated calls do not start a second BatchUpdateTask thread.
	 */
	boolean watchRunning = false;
	// Set while the watch list scrolls, so rows skip their quote colouring.
	boolean listScrolling = false;
	// 0 when the take-profit / stop-loss dialog takes a percentage, 1 when it takes a price; typeNames
	// holds that dialog's choices.
	int profitMode;
	int lossMode;
	String[] typeNames;

	private TextWatcher inputWatcher = new PriceLengthLimiter(this);
	AdapterView.OnItemClickListener watchItemClickListener = new StrategyInItemClickListener(
			this);
	AdapterView.OnItemClickListener costItemClickListener = new TargetPriceItemClickListener(
			this);
	AdapterView.OnItemClickListener planItemClickListener = new StrategyOutItemClickListener(
			this);

	/**
	 * Binds the views and listeners, chooses the header layout for the current mode, sets the side
	 * colours and creates the screeners. Data loading waits until onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.q98_k_action_plan_new);

		screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// A square screen, where height equals width, counts as landscape.
		if (screenHeight > screenWidth) {
			isLandscape = false;
		} else {
			isLandscape = true;
		}
		activity = this;

		headPatternLayout = (LinearLayout) findViewById(ViewIds.Head_patten_layout);
		headTrendLayout = (LinearLayout) findViewById(ViewIds.Q98T_Head_trend_layout);
		itemListView = (ListView) findViewById(ViewIds.mlistview);
		moreButton = (MainButton) findViewById(ViewIds.bt_more);
		zeroButton = (MainButton) findViewById(ViewIds.bt_zero);
		addButton = (ImageView) findViewById(ViewIds.add_btn);
		titleBar = (TitleBar) findViewById(ViewIds.title_bar);
		moreButton.setOnClickListener(this.clickListener);
		zeroButton.setOnClickListener(this.clickListener);
		addButton.setOnClickListener(this.clickListener);

		// The help (question) button of the title bar is only wired in portrait.
		if (!this.isLandscape)
			titleBar
					.setQuestionClickListener(new ExplanationClickListener(this));

		this.longBuyLabel = ((FontFitTextView) findViewById(ViewIds.item1_1));
		this.longSellLabel = ((FontFitTextView) findViewById(ViewIds.item1_4));
		this.shortProfitLabel = ((FontFitTextView) findViewById(ViewIds.item2_5));
		this.shortStopLabel = ((FontFitTextView) findViewById(ViewIds.item2_6));

		this.listAdapter = new ActionPlanListAdapter(this, this);

		// Exactly one of the two headers stays visible. A trading-system build that is not in
		// trend mode uses the pattern header; every other case uses the trend header. headScroll
		// has to be assigned here before setListView below.
		if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
			headScroll = (ListViewHeadScroll) findViewById(ViewIds.listViewHeadScroll);
			headTrendLayout.setVisibility(View.GONE);
		} else {
			headScroll = (ListViewHeadScroll) findViewById(ViewIds.Q98T_listViewHeadScroll);
			headPatternLayout.setVisibility(View.GONE);
		}

		this.headScroll.setListView(itemListView);

		this.headScroll.getListView().setAdapter(this.listAdapter);

		// The list adapter also listens for scrolling, so the adapter and the list share one
		// object for both roles.
		this.headScroll.getListView().setOnScrollListener(this.listAdapter);

		this.selectTpNames = getResources().getStringArray(
				ResourceIds.action_select_TP_DIY);
		this.longTpPlanNames = getResources().getStringArray(
				ResourceIds.action_plan_select_LTP);
		this.shortTpPlanNames = getResources().getStringArray(
				ResourceIds.action_plan_select_STP);
		this.longDiyNames = getResources().getStringArray(
				ResourceIds.action_plan_select_LDIY);
		this.shortDiyNames = getResources().getStringArray(
				ResourceIds.action_plan_select_SDIY);
		this.allPlanNames = getResources().getStringArray(
				ResourceIds.action_plan_select_ALL);

		// longColor and shortColor start as the two RGB values also used by applyHighlight. The US
		// region swaps them, so each side keeps a consistent colour across these methods.
		highlightColor = Color.YELLOW;
		longColor = Color.rgb(236, 122, 161);
		shortColor = Color.rgb(169, 208, 107);
		if (Quadetec.isUsRegion()) {
			longColor = Color.rgb(169, 208, 107);
			shortColor = Color.rgb(236, 122, 161);
		}

		// In trend mode only dataHelper exists, and tradeHelper and equationScreener stay null.
		// Every use of them (onResume, onPause, checkStrategyAlert) is guarded by
		// !Quadetec.isTrend(), and any new use needs the same guard.
		if (Quadetec.isTrend()) {
			dataHelper = new TrendChecker(Q98_ActionPlan.this);

		} else {
			tradeHelper = new CandlestickScreener(Q98_ActionPlan.this);
			equationScreener = new EquationScreener(Q98_ActionPlan.this);
		}

	}

	/**
	 * Starts a fresh thread on each call and keeps no reference to it. onResume passes 1 for the
	 * long side and 2 for the short side.
	 */
	private void runLoadTask(int flag) {
		Thread t = new Thread(new ReloadDataTask(this, flag));
		t.start();
	}

	/**
	 * Rebuilds watchedStocks as the portfolio codes that the condition store lists, keeping
	 * portfolio order. Each match also gets its WiselyNotifySetting item, so it has to run before
	 * anything reads alertItems for those codes.
	 */
	final void refreshWatchedStocks() {
		this.watchedStocks.clear();
		this.notifyStocks = this.notifyDb4.getCommodityIds();
		this.allStocks = PortfolioManager.getAllPortfolio().items;
		Iterator iterator = allStocks.iterator();
		while (iterator.hasNext()) {
			String stockCode = (String) iterator.next();
			if (notifyStocks.contains(stockCode)) {
				this.watchedStocks.add(stockCode);
				WiselyNotifySetting.addItem(stockCode); // its alert item, which the rows and loadNotifyConditions read
			}
		}
	}

	/**
	 * Only tracks orientation in isLandscape; it does not rebuild any view, so the header choice
	 * made in onCreate stays.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.lastOrientation != newConfig.orientation) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				isLandscape = true;
			} else {
				isLandscape = false;
			}
			lastOrientation = newConfig.orientation;
		}
	}

	/**
	 * The order matters: the loading dialog is shown first, and the store is opened before
	 * saveNotifyConditions writes to it. The trade helper is initialised here and released in
	 * onPause, and its names are read at the end of this method. The price listener and the
	 * DataCache listener set up in loadWatchedStocks are attached before the background reload
	 * starts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getResources().getString(
				ResourceIds2.loading)
				+ "...");
		loadingDialog.show();
		if (notifyDb4 == null) {
			notifyDb4 = new WatchListConditionStore(activity,
					"db_NotifyAndAlertCondition");
		}
		if (!Quadetec.isTrend())
			tradeHelper.initialize(this);

		this.resumed = 1;
		saveNotifyConditions();
		StockRecord.setItemListener(this.priceListener);
		uiHandler.removeCallbacks(refreshTask);
		refreshTask.run();
		hideBackground = false;
		loadWatchedStocks();

		// The long side labels item2_5 with SP and item2_6 with SL; the short side swaps these two
		// headers. The reload flag and the selected button also follow the side.
		if (isBtnMoreDown()) {
			this.longBuyLabel.setText(getResources().getString(
					ResourceIds2.Q98K_item_long_buy));
			this.longSellLabel.setText(getResources().getString(
					ResourceIds2.Q98K_item_long_sell));
			this.shortProfitLabel.setText(getResources().getString(
					ResourceIds2.Q98K_SP));
			this.shortStopLabel.setText(getResources().getString(
					ResourceIds2.Q98K_SL));
			runLoadTask(1);
			this.moreButton.setSelected(true);
			this.zeroButton.setSelected(false);
			if (Quadetec.isUsRegion()) {
				this.moreButton.setTextSize(18f);
				this.zeroButton.setTextSize(18f);
			}
			headScroll.scrollTo(0, 0);// 去首页
			highlightOn = false;
		} else {
			this.longBuyLabel.setText(getResources().getString(
					ResourceIds2.Q98K_item_long_buy));
			this.longSellLabel.setText(getResources().getString(
					ResourceIds2.Q98K_item_long_sell));
			this.shortProfitLabel.setText(getResources().getString(
					ResourceIds2.Q98K_SL));
			this.shortStopLabel.setText(getResources().getString(
					ResourceIds2.Q98K_SP));
			runLoadTask(2);
			this.zeroButton.setSelected(true);
			this.moreButton.setSelected(false);
			if (Quadetec.isUsRegion()) {
				this.moreButton.setTextSize(18f);
				this.zeroButton.setTextSize(18f);
			}
			headScroll.scrollTo(0, 0);
			highlightOn = false;
		}
		// Period labels and strategy names are loaded for both sides, whichever side is shown, and
		// only outside trend mode, because tradeHelper exists only there.
		if (!Quadetec.isTrend()) {
			longTpNames = KlineManager.getPeriodLabels(activity, true);
			shortTpNames = KlineManager.getPeriodLabels(activity, false);
			longStrategyNames = tradeHelper.getNames(true);
			shortStrategyNames = tradeHelper.getNames(false);

		}
	}

	/**
	 * Detaches the DataCache and StockRecord listeners, so quote updates stop reaching this
	 * activity while it is paused. It then releases the trade helper acquired in onResume and
	 * interrupts the watch thread.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DataCache.setListener((Refreshable) null);
		StockRecord.setItemListener((ItemUpdatedListener) null);

		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
			this.loadingDialog.dismiss();
		}
		if (!Quadetec.isTrend())
			this.tradeHelper.release();
		this.resumed = 0;
		uiHandler.removeCallbacks(refreshTask);
		if (activeEditText != null) {
			activeEditText.clearFocus();
		}
		Log.d("test", "onResume");
		if (watchThread != null)
			watchThread.interrupt();
	}

	/**
	 * Closes the condition store and sets it to null; later paths that check for null reopen it on
	 * demand.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		notifyDb4.close2();
		notifyDb4 = null;

		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * For each pending code, copies the current side's AlertItem fields into the matching columns
	 * of that side's table; in trend mode it also writes the stock name and market to _pain_gain
	 * and _pain_stop. If a code has no AlertItem, the method returns at once, leaving the
	 * remaining codes and the list itself untouched. Example: an empty list with dirty true leaves
	 * pendingStocks as [pendingKey], which the next call then writes.
	 */
	public void saveNotifyConditions() {
		AlertItem newItem;
		ContentValues values;
		for (int i = 0; i < this.pendingStocks.size(); i++) {
			// 取得key的值
			newItem = WiselyNotifySetting.alertItems.get(this.pendingStocks
					.get(i));
			if (newItem == null) {
				Log.d("test", "newItem==null");
				return;
			}
			// The read lock only covers the lazy opening of the store here; the row update below
			// takes the write lock.
			readLock.lock();
			try {
				isBtnMoreDown();

				if ((this.notifyDb4 == null)) {
					this.notifyDb4 = new WatchListConditionStore(
							this.activity, "db_NotifyAndAlertCondition");
				}

			} finally {
				readLock.unlock();
			}
			values = new ContentValues();
			if (Quadetec.isTrend()) {
				values.put("_pain_gain", newItem.getStockName());
				values.put("_pain_stop", newItem.getMarket());
			}
			if (isBtnMoreDown()) {
				values.put("_gainValue", newItem.getSellCondition());
				values.put("_stopValue", newItem.getVolumeCondition());
				values.put("_target_in", newItem.getUnitText());
				values.put("_target_out", newItem.getTimeText());
				values.put("_at_profit", newItem.getHighText());
				values.put("_at_loss", newItem.getStopText());
				values.put("_at_profit_in", newItem.getRisingText());
				values.put("_at_loss_in", newItem.getPriceBand());
				values.put("_manual", newItem.getNote());

			} else {
				values.put("_gainValue", newItem.getRateCondition());
				values.put("_stopValue", newItem.getPriceText());
				values.put("_target_in", newItem.getDateText());
				values.put("_target_out", newItem.getPeriodText());
				values.put("_at_profit", newItem.getLowText());
				values.put("_at_loss", newItem.getRateText());
				values.put("_at_profit_in", newItem.getFallingText());
				values.put("_at_loss_in", newItem.getVolumeText());
				values.put("_manual", newItem.getRemark());

			}
			Log.d("test", "newItem.getProfitPercentage() :"
					+ newItem.getHighText());
			// Writes and clears dirty under the write lock, so other threads' locked queries do
			// not run alongside the update.
			writeLock.lock();
			try {
				if (this.notifyDb4 != null) {

					if (this.isBtnMoreDown()) {
						this.notifyDb4.updateByCommodity(
								"WatchListNotifyCondition_long", values,
								newItem.getStockCode());
					} else {
						this.notifyDb4.updateByCommodity(
								"WatchListNotifyCondition_short", values,
								newItem.getStockCode());
					}
				}

				this.dirty = false;
			} finally {
				writeLock.unlock();
			}

		}
		// dirty can only still be true when no row was written, for example when the list was
		// empty.
		if (this.dirty) {
			this.pendingStocks.add(pendingKey);
		} else {
			this.pendingStocks.clear();
		}

	}

	/**
	 * Posts a RefreshAdapterTask after 500 ms on delayHandler. This local task is separate from
	 * the refreshTask field, so the removeCallbacks calls in onResume and onPause do not cancel
	 * it.
	 */
	final void scheduleRefresh() {
		Runnable refreshTask = new RefreshAdapterTask(this);
		this.delayHandler.postDelayed(refreshTask, 500L);
	}

	/**
	 * commit writes synchronously, so isBtnMoreDown reads the new side straight after this
	 * returns.
	 */
	void setBtnMoreDown(boolean value) {
		if (this.prefs == null) {
			this.prefs = getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
		}

		this.prefs.edit().putBoolean("BtnMoreDown", value).commit();
	}

	/**
	 * Defaults to true, so a first run shows the long side. Almost every read or write of the
	 * condition tables branches on this value.
	 */
	final boolean isBtnMoreDown() {
		if (this.prefs == null) {
			this.prefs = getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
		}

		return this.prefs.getBoolean("BtnMoreDown", true);
	}

	/**
	 * A target of zero, or a missing reference close, shows blue text on the no-data background.
	 * Otherwise ColorPalette picks the text colour from the reference close, the two target prices
	 * and this target.
	 */
	void applyPriceColor(StockRecord holder, float target,
			final TextView targetView) {
		if ((target == 0.0F) || (holder.getRefClose() == 0.0F)) {
			targetView.setTextColor(Color.BLUE);
			targetView.setBackgroundColor(ColorPalette.noDataColor);
		} else {
			int color = ColorPalette.getPriceColor(holder.getRefClose(),
					holder.getTargetIn(), holder.getTargetOut(), target);
			targetView.setTextColor(color);
		}
	}

	/**
	 * The delete action is on the negative button, labelled OK, which passes position to
	 * DeleteConfirmListener; the positive button is labelled cancel.
	 */
	public void showRemoveDialog(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(getResources().getString(
				ResourceIds2.Q98K_ActionPlan));
		builder.setMessage(getResources().getString(
				ResourceIds2.Alertremoveportfolioitem));
		builder.setNegativeButton(this.activity.getResources().getString(
				ResourceIds2.ok_btn), new DeleteConfirmListener(this, position));
		builder.setPositiveButton(this.activity.getResources().getString(
				ResourceIds2.alert_dialog_cancel), new CancelDialogListener(
				this));
		this.confirmDialog = builder.create();
		this.confirmDialog.show();
	}

	/**
	 * position indexes watchedStocks. The method resets the cost type, shows a toast and blanks
	 * the general WatchListNotifyCondition row, with default percentages and strategies set to -1.
	 * It then deletes the current side's row, reloads the conditions for that side and rebuilds
	 * the list.
	 */
	public void removeWatchItem(int position) {
		ContentValues values;

		String stockCode = (String) watchedStocks.get(position);
		// i is written as the "-1" strategy value below before it is reused to hold the stored
		// _action.
		int i = -1;
		setCostType(0, stockCode);
		PortfolioEntry entry = PortfolioManager.symbolCache
				.get(stockCode);
		ToastHelper.showToast(
				activity,
				new StringBuilder().append(
						getResources().getString(ResourceIds2.remove))
						.append(" ").append(entry.getDisplayName()).append(" ")
						.append(getResources().getString(ResourceIds2.at))
						.append(" ")
						.append(getResources().getString(ResourceIds2.Q98K_ActionPlan))
						.toString());
		values = new ContentValues();
		values.put("_gainValue", "");
		values.put("_stopValue", "");
		values.put("_target_in", "");
		values.put("_target_out", "");
		values.put("_at_profit", defaultProfitPercent);
		values.put("_at_loss", defaultLossPercent);
		values.put("_strategy_in", String.valueOf(i));
		values.put("_strategy_out", String.valueOf(i));
		// Reloads every watched stock's AlertItem from both tables before this stock's side row is
		// deleted further down.
		loadNotifyConditions(activity, isBtnMoreDown(), notifyDb4,
				watchedStocks, buyHelper, false, isBtnMoreDown(), activity);
		Cursor cs = notifyDb4.queryByCommodity(
				"WatchListNotifyCondition", stockCode);
		// With no row in the general table, i stays -1 and the else branch writes _action 0.
		if (cs.moveToFirst()) {
			i = cs.getInt(cs
					.getColumnIndex("_action"));
		}
		cs.close();
		// An _action of 3 becomes 2 when removing from the long side and 1 when removing from the
		// short side; any other value becomes 0. AlertStore gets the same number for the trend or
		// pattern function type.
		if (i == 3) {
			values.put("_action", isBtnMoreDown() ? "2" : "1");
			AlertStore.setAlertType(
					stockCode,
					Quadetec.isTrend() ? FunctionType.TREN
							: FunctionType.PATTERN, isBtnMoreDown() ? 2 : 1);
		} else {
			values.put("_action", "0");
			AlertStore.setAlertType(
					stockCode,
					Quadetec.isTrend() ? FunctionType.TREN
							: FunctionType.PATTERN, 0);
		}

		if (notifyDb4 != null) {
			notifyDb4.updateByCommodity("WatchListNotifyCondition", values,
					stockCode);
		}

		if (isBtnMoreDown()) {
			notifyDb4.deleteByCommodity("WatchListNotifyCondition_long",
					stockCode);
		} else {
			notifyDb4.deleteByCommodity("WatchListNotifyCondition_short",
					stockCode);
		}
		// The two branches differ only in the side passed to loadConditions (1 long, 2 short).
		// startWatchThread does nothing if a watch thread is already running.
		if (isBtnMoreDown()) {
			notifyDb4.loadConditions(1);
			refreshWatchedStocks();
			startWatchThread();
		} else {
			notifyDb4.loadConditions(2);
			refreshWatchedStocks();
			startWatchThread();
		}
	}

	/**
	 * Passes isBuy false, so the button colours are skipped and only the AlertItem price rules
	 * apply.
	 */
	void applyItemBackground(FontFitTextView layout, AlertItem newItem,
			PortfolioEntry entry) {
		applyHighlight(layout, newItem, entry, false, 0);
	}

	/**
	 * Each matching rule calls setBackgroundColor again, so a later rule wins. The order is:
	 * button choice, then a stored entry target equal to the close, then the manual level
	 * (yellow), then the take-profit or stop price. The text fields must be empty or valid floats,
	 * because Float.valueOf throws on anything else.
	 */
	final void applyHighlight(FontFitTextView layout, AlertItem newItem,
			PortfolioEntry entry, boolean isBuy, int selectedAlertButton) {

		if (hideBackground) {
			layout.setBackgroundDrawable(null);
			return;
		}
		int inColor = Color.rgb(236, 122, 161);
		int outColor = Color.rgb(169, 208, 107);
		if (Quadetec.isUsRegion()) {
			inColor = Color.rgb(169, 208, 107);
			outColor = Color.rgb(236, 122, 161);
		}
		if (highlightOn) {
			if (isBuy) {
				if (selectedAlertButton == 1) {
					layout.setBackgroundColor(inColor);
				} else if (selectedAlertButton == 2) {
					layout.setBackgroundColor(outColor);
				} else if (selectedAlertButton == 3) {
					layout.setBackgroundColor(highlightColor);
				}
			}
			if (newItem != null) {
				if (isBtnMoreDown()) {
					// Exact float equality: the entry colour shows only when the stored target_in
					// equals the current close exactly, and both are positive.
					if (!newItem.getUnitText().equals("")
							&& (Float.valueOf(newItem.getUnitText()) == entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)
							&& (Float.valueOf(newItem.getUnitText()) > 0)) {
						layout.setBackgroundColor(inColor);
					}
				} else {
					if (!newItem.getDateText().equals("")
							&& (Float.valueOf(newItem.getDateText()) == entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)
							&& (Float.valueOf(newItem.getDateText()) > 0)) {
						layout.setBackgroundColor(outColor);
					}
				}

				// The manual level turns the row yellow on the long side when the close has fallen
				// to or below it, and on the short side when the close has risen to or above it.
				if (isBtnMoreDown()) {
					if (!newItem.getNote().equals("")
							&& (Float.valueOf(newItem.getNote()) > 0)
							&& (Float.valueOf(newItem.getNote()) >= entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)) {
						layout.setBackgroundColor(highlightColor);
					}
				} else {
					if (!newItem.getRemark().equals("")
							&& (Float.valueOf(newItem.getRemark()) > 0)
							&& (Float.valueOf(newItem.getRemark()) <= entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)) {
						layout.setBackgroundColor(highlightColor);
					}
				}

				// Long example: gain 115, stop 92, close 90. 115 <= 90 fails, and 92 >= 90 holds,
				// so the row gets outColor. With close 116 the first rule matches and the row gets
				// inColor. The short side checks the same two rules with the comparisons reversed.
				if (isBtnMoreDown()) {
					if (!newItem.getSellCondition().equals("")
							&& (Float.valueOf(newItem.getSellCondition()) > 0)
							&& (Float.valueOf(newItem.getSellCondition()) <= entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)) {
						layout.setBackgroundColor(inColor);
					} else if (!newItem.getVolumeCondition().equals("")
							&& (Float.valueOf(newItem.getVolumeCondition()) > 0)
							&& (Float.valueOf(newItem.getVolumeCondition()) >= entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)) {
						layout.setBackgroundColor(outColor);
					}
				} else {
					if (!newItem.getRateCondition().equals("")
							&& (Float.valueOf(newItem.getRateCondition()) > 0)
							&& (Float.valueOf(newItem.getRateCondition()) >= entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)) {
						layout.setBackgroundColor(inColor);
					} else if (!newItem.getPriceText().equals("")
							&& (Float.valueOf(newItem.getPriceText()) > 0)
							&& (Float.valueOf(newItem.getPriceText()) <= entry.quoteHolder
									.getClosePrice())
							&& (entry.quoteHolder.getClosePrice() > 0)) {
						layout.setBackgroundColor(outColor);
					}
				}
			}
		} else {
			layout.setBackgroundDrawable(null);
		}

	}

	/**
	 * For each code that already has an AlertItem, reads its long row and then its short row, and
	 * fills the side-specific fields. Empty percentages are replaced with the defaults. Codes
	 * without an item are skipped without any query. If buyHelper is given, the unrealized cost is
	 * also stored on the item as its safety margin.
	 */
	public static void loadNotifyConditions(Context context, boolean buy,
			WatchListConditionStore notifyStore, List stockCodes,
			TradeSummaryStore buyHelper, boolean selectAll, boolean init,
			Activity activity) {
		if (notifyStore == null) {
			notifyStore = new WatchListConditionStore(context,
					"db_NotifyAndAlertCondition");
		}
		Cursor cursor;
		// Without an AlertItem in WiselyNotifySetting, a code is skipped here, so
		// refreshWatchedStocks or an equivalent has to create the items first.
		Iterator iterator = stockCodes.iterator();
		while (iterator.hasNext()) {
			String stockCode = (String) iterator.next();

			if (WiselyNotifySetting.alertItems.get(stockCode) != null) {

				readLock.lock();
				try {
					cursor = notifyStore.queryByCommodity(
							"WatchListNotifyCondition_long", stockCode);
				} finally {
					readLock.unlock();
				}

				if (cursor.moveToFirst()) {
					String gainValue = cursor
							.getString(cursor
									.getColumnIndex("_gainValue"));
					String stopValue = cursor
							.getString(cursor
									.getColumnIndex("_stopValue"));
					String targetIn = cursor
							.getString(cursor
									.getColumnIndex("_target_in"));
					String targetOut = cursor
							.getString(cursor
									.getColumnIndex("_target_out"));
					String atLoss = cursor
							.getString(cursor
									.getColumnIndex("_at_loss"));
					String atProfit = cursor
							.getString(cursor
									.getColumnIndex("_at_profit"));
					String atLossIn = cursor
							.getString(cursor
									.getColumnIndex("_at_loss_in"));
					String atProfitIn = cursor
							.getString(cursor
									.getColumnIndex("_at_profit_in"));
					cursor.getInt(cursor
							.getColumnIndex("_action"));
					String manual = cursor
							.getString(cursor
									.getColumnIndex("_manual"));
					cursor.close();
					WiselyNotifySetting.alertItems.get(stockCode)
							.setSellCondition(gainValue);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setVolumeCondition(stopValue);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setUnitText(targetIn);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setTimeText(targetOut);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setStopText((atLoss.equals("")) ? defaultLossPercent
									: atLoss);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setHighText((atProfit.equals("")) ? defaultProfitPercent
									: atProfit);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setPriceBand((atLossIn.equals("")) ? defaultLossPercent
									: atLossIn);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setRisingText((atProfitIn.equals("")) ? defaultProfitPercent
									: atProfitIn);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setNote(manual);
					// Only _at_profit and _at_loss are written back to the table. The entry-side
					// percentages (_at_profit_in, _at_loss_in) get their defaults in memory only.
					if (atLoss.equals("") || atProfit.equals("")) {
						ContentValues defaults = new ContentValues();
						if (atProfit.equals(""))
							defaults.put("_at_profit", defaultProfitPercent);
						if (atLoss.equals(""))
							defaults.put("_at_loss", defaultLossPercent);
						writeLock.lock();
						try {
							if (notifyStore != null) {
								notifyStore.updateByCommodity(
										"WatchListNotifyCondition_long",
										defaults, stockCode);
							}
						} finally {
							writeLock.unlock();
						}
					}
				} else {
					cursor.close();
				}

				readLock.lock();
				try {
					cursor = notifyStore.queryByCommodity(
							"WatchListNotifyCondition_short", stockCode);
				} finally {
					readLock.unlock();
				}

				if (cursor.moveToFirst()) {
					String gainValue = cursor
							.getString(cursor
									.getColumnIndex("_gainValue"));
					String stopValue = cursor
							.getString(cursor
									.getColumnIndex("_stopValue"));
					String targetIn = cursor
							.getString(cursor
									.getColumnIndex("_target_in"));
					String targetOut = cursor
							.getString(cursor
									.getColumnIndex("_target_out"));
					String atLoss = cursor
							.getString(cursor
									.getColumnIndex("_at_loss"));
					String atProfit = cursor
							.getString(cursor
									.getColumnIndex("_at_profit"));
					String atLossIn = cursor
							.getString(cursor
									.getColumnIndex("_at_loss_in"));
					String atProfitIn = cursor
							.getString(cursor
									.getColumnIndex("_at_profit_in"));
					cursor.getInt(cursor
							.getColumnIndex("_action"));
					String manual = cursor
							.getString(cursor
									.getColumnIndex("_manual"));
					cursor.close();
					WiselyNotifySetting.alertItems.get(stockCode)
							.setRateCondition(gainValue);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setPriceText(stopValue);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setDateText(targetIn);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setPeriodText(targetOut);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setRateText((atLoss.equals("")) ? defaultLossPercent
									: atLoss);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setLowText((atProfit.equals("")) ? defaultProfitPercent
									: atProfit);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setVolumeText((atLossIn.equals("")) ? defaultLossPercent
									: atLossIn);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setFallingText((atProfitIn.equals("")) ? defaultProfitPercent
									: atProfitIn);
					WiselyNotifySetting.alertItems.get(stockCode)
							.setRemark(manual);
					// Same write-back as on the long side, applied to the short table.
					if (atLoss.equals("") || atProfit.equals("")) {
						ContentValues defaults = new ContentValues();
						if (atProfit.equals(""))
							defaults.put("_at_profit", defaultProfitPercent);
						if (atLoss.equals(""))
							defaults.put("_at_loss", defaultLossPercent);
						writeLock.lock();
						try {
							if (notifyStore != null) {
								notifyStore.updateByCommodity(
										"WatchListNotifyCondition_short",
										defaults, stockCode);
							}
						} finally {
							writeLock.unlock();
						}
					}
				} else {
					cursor.close();
				}
				if (buyHelper != null) {
					double costPrice = buyHelper
							.getUnrealizedCost(stockCode);
					setLastPrice(costPrice, stockCode);
				}
			}

		}
	}

	/**
	 * Keeps the portfolio entries that AlertStore marks as having an alert and registers the quote
	 * listener before requesting daily data for each entry, so each response has a listener to
	 * reach.
	 */
	private void loadWatchedStocks() {
		this.allStocks = PortfolioManager.getAllPortfolio().items;
		List portfolioItems = new ArrayList();
		for (Iterator iterator = allStocks.iterator(); iterator
				.hasNext();) {
			String code = (String) iterator.next();
			PortfolioEntry entry = PortfolioManager.symbolCache
					.get(code);
			boolean isAlert = AlertStore.hasAlert(code);
			if (isAlert) {
				portfolioItems.add(entry);
			}
		}
		DataCache.setListener(new QuoteUpdateListener(this));
		Iterator iterator = portfolioItems.iterator();
		while (iterator.hasNext()) {
			PortfolioEntry entry = (PortfolioEntry) iterator.next();
			DataCache.requestSingleAt(Period.DAILY, 60, entry);
		}
	}

	/**
	 * watchRunning is set before the thread starts, so a second call never starts another thread.
	 */
	final void startWatchThread() {
		if (!this.watchRunning) {
			this.watchRunning = true;
			this.watchThread = new Thread(new BatchUpdateTask(this));
			this.watchThread.start();
		}
	}

	/**
	 * Runs under a lock on the list passed in. It returns without a result when the code is not
	 * watched, has no portfolio entry, or has no row in the current side's table. Otherwise it
	 * evaluates the stored buy and sell strategies against the daily bars, stores the close as
	 * target_in or target_out on a signal, and records the outcome in strategyMap.
	 */
	void checkStrategyAlert(String stockCode,
			WatchListConditionStore notifyDb4, List watchedStocks) {
		synchronized (watchedStocks) {
			if (watchedStocks.contains(stockCode)) {
				if (notifyDb4 == null) {
					notifyDb4 = new WatchListConditionStore(activity,
							"db_NotifyAndAlertCondition");
				}
				HashMap strategy = new HashMap();
				boolean sellSignal = false;
				boolean buySignal = false;
				PortfolioEntry entry = PortfolioManager.symbolCache
						.get(stockCode);
				if (entry == null) {
					return;
				}
				CommodityData.securitiesStore.get(stockCode);
				StockRecord dataHolder = entry.quoteHolder;
				String tableName;
				if (isBtnMoreDown()) {
					tableName = "WatchListNotifyCondition_long";
				} else {
					tableName = "WatchListNotifyCondition_short";
				}
				// These locals shadow the buyStrategyIndex and sellStrategyIndex fields, so a
				// check never changes the values showStrategyDialog reads.
				Cursor cursor = notifyDb4.queryByCommodity(
						tableName, stockCode);
				int buyStrategyIndex;
				int sellStrategyIndex;
				try {
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					buyStrategyIndex = cursor.getInt(cursor
							.getColumnIndex("_strategy_in"));
					sellStrategyIndex = cursor.getInt(cursor
							.getColumnIndex("_strategy_out"));
				} finally {
					cursor.close();
				}

				int funType = 0;
				int type = 0;
				int funType1 = 0;
				int type1 = 0;
				int buyChartId = buyStrategyIndex;
				int sellChartId = sellStrategyIndex;
				List chartItems = entry.chartHolder.getDailyBars();
				// l is the index of the latest bar; with no bars it is -1.
				int l = chartItems.size() - 1;
				if (!Quadetec.isTrend()) {
					equationScreener.setBars(chartItems, true);
					// indexes are grouped in blocks of 12 per screener kind
					if (buyStrategyIndex == -1) {
						buySignal = false;
					} else if (buyStrategyIndex < 12) {
						buySignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.matchesPattern(buyStrategyIndex, true, l)
								: false;
					} else if (buyStrategyIndex < 24) {
						buyChartId = buyStrategyIndex - 12;
						buySignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.matchesPattern(buyChartId, false, l)
								: false;
						type = 1;
					} else if (buyStrategyIndex < 36) {
						buyChartId = buyStrategyIndex - 24;
						buySignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.checkPattern(buyChartId, true, l)
								: false;
						funType = 1;
					} else {
						buyChartId = buyStrategyIndex - 36;
						buySignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.checkPattern(buyChartId, false, l)
								: false;
						funType = 1;
						type = 1;
					}

					if (sellStrategyIndex == -1) {
						sellSignal = false;
					} else if (sellStrategyIndex < 12) {
						sellSignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.matchesPattern(sellStrategyIndex, true, l)
								: false;
					} else if (sellStrategyIndex < 24) {
						sellChartId = sellStrategyIndex - 12;
						sellSignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.matchesPattern(sellChartId, false, l)
								: false;
						type1 = 1;
					} else if (sellStrategyIndex < 36) {
						sellChartId = sellStrategyIndex - 24;
						sellSignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.checkPattern(sellChartId, true, l)
								: false;
						funType1 = 1;
					} else {
						sellChartId = sellStrategyIndex - 36;
						sellSignal = (dataHolder.getClosePrice() > 0) ? equationScreener
								.checkPattern(sellChartId, false, l)
								: false;
						funType1 = 1;
						type1 = 1;
					}

				} else {
					// Trend strategies use the stored index as it is, with no blocks, and always
					// record funType 2 for both sides.
					dataHelper.update(chartItems, entry.getKey());
					if (buyStrategyIndex == -1) {
						buySignal = false;
					} else {
						buySignal = dataHelper.checkPattern(buyStrategyIndex);
					}
					funType = 2;
					funType1 = 2;
					if (sellStrategyIndex == -1) {
						sellSignal = false;
					} else {
						sellSignal = dataHelper.checkPattern(sellStrategyIndex);
					}
				}
				// Both signals are computed first and then forced to false when the account lacks
				// strategy-alert authority, so strategyMap still receives the indexes and chart
				// ids.
				if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
					sellSignal = false;
					buySignal = false;

				}
				if (buySignal) {
					ContentValues values = new ContentValues();
					values.put("_target_in",
							Float.valueOf(dataHolder.getClosePrice()));
					notifyDb4.updateRows(tableName, values,
							"_commodityID=?",
							new String[] { stockCode });
				}
				if (sellSignal) {
					ContentValues values = new ContentValues();
					values.put("_target_out",
							Float.valueOf(dataHolder.getClosePrice()));
					notifyDb4.updateRows(tableName, values,
							"_commodityID=?",
							new String[] { stockCode });
				}
				strategy.put("BUY_TPDIY_index", buyStrategyIndex);
				strategy.put("SELL_TPDIY_index", sellStrategyIndex);
				strategy.put("isSellStrategyAlert", sellSignal);
				strategy.put("isBuyStrategyAlert", buySignal);
				strategy.put("chart_funType", funType);
				strategy.put("chart_type", type);
				strategy.put("chart_funType1", funType1);
				strategy.put("chart_type1", type1);
				strategy.put("chart_id", buyChartId);
				strategy.put("chart_id1", sellChartId);
				this.strategyMap.put(stockCode, strategy);
				return;
			} else {
				return;
			}
		}
	}

	/**
	 * buyPlanBtnId 0 edits the buy side (_strategy_in, _target_in) from buyStrategyIndex; any
	 * other value edits the sell side. childNames needs at least as many rows as groupNames. The
	 * listeners receive the column keys and the table name so they can write the choice. The
	 * dialog is kept in choiceDialog, which showAnalyzeToolDialog also uses.
	 */
	public void showStrategyDialog(String[] groupNames,
			String[][] childNames, final String tableName,
			final int buyPlanBtnId) {
		RadioButton optionButton;
		ImageView textView;
		LinearLayout linearModifyLayout;
		String idKey;
		String infoKey;

		if (buyPlanBtnId == 0) {
			this.selectedStrategy = (this.buyStrategyIndex);
			idKey = "_target_in";
			infoKey = "_strategy_in";
		} else {
			this.selectedStrategy = (this.sellStrategyIndex);
			idKey = "_target_out";
			infoKey = "_strategy_out";
		}
		LayoutInflater actionPlanInflater = LayoutInflater
				.from(this.activity);
		View actionPlanLayout = actionPlanInflater.inflate(
				LayoutIds.select_action_dialog, null);
		final ExpandableListView strategysView = (ExpandableListView) actionPlanLayout
				.findViewById(ViewIds.expandableListView1);
		optionButton = (RadioButton) actionPlanLayout
				.findViewById(ViewIds.radioButton);
		textView = (ImageView) actionPlanLayout
				.findViewById(ViewIds.textView1);
		linearModifyLayout = (LinearLayout) actionPlanLayout
				.findViewById(ViewIds.delete_item);

		// Here childItems holds the group maps and selectedPlans holds one child list per group,
		// both cleared before they are rebuilt.
		childItems = new ArrayList();

		if (this.selectedStrategy == -1) {
			optionButton.setChecked(true);
			linearModifyLayout.setVisibility(View.GONE);
		} else {
			optionButton.setChecked(false);
			linearModifyLayout.setVisibility(View.VISIBLE);
		}
		linearModifyLayout.setVisibility(View.GONE);
		this.childItems.clear();
		this.selectedPlans.clear();
		for (int i = 0; i < groupNames.length; ++i) {
			Object item = Collections.singletonMap("NAME", groupNames[i]);
			this.childItems.add(item);
			List childData = new ArrayList();
			if (i < groupNames.length) {
				for (String childName : childNames[i]) {
					Map childItem = Collections.singletonMap("NAME", childName);
					childData.add(childItem);
				}
				this.selectedPlans.add(childData);
			}
		}
		ActionChoiceListAdapter actionPlanAdapter = new ActionChoiceListAdapter(
				this, this.activity, childItems,
				LayoutIds.expandable_list_item, nameKeys, nameViewIds,
				selectedPlans, LayoutIds.expandable_list_item_action_choice,
				nameKeys, nameViewIds);
		strategysView.setAdapter(actionPlanAdapter);
		strategysView.setGroupIndicator(null);
		strategysView.setBackgroundColor(Color.WHITE);
		strategysView.setCacheColorHint(0);
		strategysView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		strategysView
				.setOnGroupClickListener(new ClearGroupNotifyListener(this,
						strategysView, optionButton, infoKey, idKey, tableName));
		strategysView.setOnChildClickListener(new ChildNotifyClickListener(
				this, optionButton, infoKey, idKey, tableName, buyPlanBtnId));
		strategysView.setOnGroupExpandListener(new GroupExpandCheckListener(
				this, selectedStrategy, strategysView));
		textView.setOnClickListener(new ClearNotifyClickListener(this,
				strategysView, optionButton, infoKey, idKey, tableName));
		this.choiceDialog = new AlertDialogBuilder(
				this.activity)
				.setTitleCompat(getResources()
						.getString(ResourceIds2.Q98K_select_strategy))
				.setNegativeButton(ResourceIds2.cancal_btn, null)
				.setView(actionPlanLayout).create();
		this.choiceDialog.show();
	}

	/**
	 * Builds a tool chooser with one child list per group, as far as the five child arrays reach;
	 * paint_tool supplies the last two. Groups beyond that get no child list.
	 * GroupExpandResetListener and TrendlineChildClickListener handle expanding groups and picking
	 * items.
	 */
	public void showAnalyzeToolDialog() {
		this.groupItems = new ArrayList();
		List childMaps = new ArrayList();

		groupNames = getResources().getStringArray(
				ResourceIds.analyze_tool_group_actionplain);

		childNames = new String[][] {
				getResources().getStringArray(ResourceIds.abridge_sort_names),
				getResources().getStringArray(ResourceIds.system_set),
				getResources().getStringArray(ResourceIds.tech_indicator),
				getResources().getStringArray(ResourceIds.paint_tool),
				getResources().getStringArray(ResourceIds.paint_tool) };

		for (int i = 0; i < groupNames.length; ++i) {
			Map groupData = Collections.singletonMap("NAME", groupNames[i]);
			this.groupItems.add(groupData);
			List childData = new ArrayList();
			if (i < childNames.length) {
				for (String childName : childNames[i]) {
					Map childItem = Collections.singletonMap("NAME", childName);
					childData.add(childItem);
				}
				childMaps.add(childData);
			}
		}
		this.analyzeList = new ExpandableListView(activity);
		this.analyzeList.setGroupIndicator(null);
		this.analyzeList.setBackgroundColor(Color.WHITE);
		this.analyzeList.setAdapter(new TrendListAdapter(activity,
				this.groupItems, childMaps));

		this.analyzeList.setCacheColorHint(0);
		this.analyzeList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		this.analyzeList
				.setOnGroupExpandListener(new GroupExpandResetListener(this));
		this.analyzeList.setOnChildClickListener(new TrendlineChildClickListener(this));
		this.choiceDialog = new AlertDialogBuilder(activity)
				.setTitleCompat(ResourceIds2.select_analyze_tool)
				.setNegativeButton(ResourceIds2.cancal_btn, null)
				.setView(analyzeList).create();
		this.choiceDialog.show();
	}

	/**
	 * Collapses every other group, then marks the child that matches the current mode in the chart
	 * classes: group 1 the support mode, group 2 the indicator type, group 3 the trend-line mode,
	 * and any other group child 0. Example: group 2 with an indicator ordinal of 4 packs (2, 4)
	 * and checks its flat position.
	 */
	void expandToolGroup(int groupPosition) {
		int childIndex = 0;
		if (groupPosition == 1) {
			childIndex = TechnicalChartFragment.supportMode.ordinal();
		} else if (groupPosition == 2) {
			childIndex = IndicatorChartView.indicatorType.ordinal();
		} else if (groupPosition == 3) {
			childIndex = TechnicalChartFragment.trendLineMode.ordinal();
		}
		int groupCount = analyzeList.getExpandableListAdapter().getGroupCount();
		int currentGroup = 0;
		while (currentGroup < groupCount) {
			if (currentGroup != groupPosition) {
				analyzeList.collapseGroup(currentGroup);
			}
			++currentGroup;
		}
		int itemPosition;
		// If the group is now collapsed, any check mark is cleared instead of set.
		if (!analyzeList.isGroupExpanded(groupPosition)) {
			analyzeList.clearChoices();
		} else {
			if (groupPosition < groupNames.length) {
				itemPosition = analyzeList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childIndex));
				analyzeList.setItemChecked(itemPosition, true);
			}
		}
	}

	/**
	 * Sets PortfolioManager's filtered list and current symbol before starting FragmentTabActivity
	 * with the stock name, id and two fixed "1:0" extras.
	 */
	void openStockDetail(String stockCode) {
		Bundle dataBundle = new Bundle();

		PortfolioManager.setFilteredList(WatchlistSorter.stockCodes);
		PortfolioEntry entry = PortfolioManager.symbolCache
				.get(stockCode);
		dataBundle.putString("StockName", entry.getDisplayName());
		dataBundle.putString("Id", stockCode);
		PortfolioManager.setCurrentSymbol(stockCode);
		dataBundle.putString("Location", "1:0");
		dataBundle.putString("action_isLandscape", "1:0");

		this.activity.startActivity(new Intent(this.activity,
				FragmentTabActivity.class).putExtras(dataBundle));
	}

	/**
	 * Stored in the "tachart" preferences under a key that depends on the current technical-chart
	 * period.
	 */
	void saveMainChartIndicator(IndicatorType indicator) {
		SharedPreferences prefs = activity.getSharedPreferences("tachart", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(indicatorKey("MainChartIndicator", ""), indicator
				.name());
		editor.commit();
	}

	/**
	 * Joins name, action and the period's string, or "MINUTE" for any intraday period, so every
	 * intraday period shares one key. Example: name "MainChartIndicator", empty action, intraday
	 * period gives "MainChartIndicatorMINUTE".
	 */
	private String indicatorKey(String name, String action) {
		Period period = Period.valueOf(AppPreferences.getInstance(activity)
				.getTechPeriod());
		String tmp;
		if (!period.isIntraday()) {
			tmp = new StringBuilder().append(name).append(action).append(
					period.toString()).toString();
		} else {
			tmp = new StringBuilder().append(name).append(action).append(
					"MINUTE").toString();
		}
		return tmp;
	}

	/**
	 * The key joins "CostType", "0" for long or "1" for short, and the code, so each side keeps
	 * its own choice. Example: long side, code "ABC" gives "CostType0ABC". A missing key reads as
	 * 0, meaning the TradeManager cost basis.
	 */
	protected int getCostType(String stockCode) {
		if (this.prefs == null) {
			this.prefs = getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
		}

		return this.prefs.getInt(new StringBuilder().append("CostType")
				.append(isBtnMoreDown() ? "0" : "1").append(stockCode)
				.toString(), 0);
	}

	protected void setCostType(int value, String stockCode) {
		if (this.prefs == null) {
			this.prefs = getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
		}

		this.prefs.edit().putInt(
				new StringBuilder().append("CostType").append(
						isBtnMoreDown() ? "0" : "1").append(stockCode)
						.toString(), value).commit();
	}

	/**
	 * Acts only when resultCode is 0 and an intent was returned. It reads the commodity key from
	 * the extras and recomputes that stock's take-profit and stop prices from its cost.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((resultCode == 0) && (data != null)) {
			String stockCode = data.getExtras().getString("CommodityKeyId");
			if (getCostType(stockCode) == 0) {
				this.stockHelper.getCostBasis(stockCode);
			} else {
				this.buyHelper.getUnrealizedCost(stockCode);
			}
			updateCostSettings(getCostType(stockCode), stockCode);
			Log.d("errr", "onActivityResult");
		}
	}

	/**
	 * Rebuilds stockHelper for the current side (0 long, 1 short) and takes the cost from it or
	 * from buyHelper. It then turns the item's loss and profit percentages into prices. Long
	 * example: cost 100, loss 8, profit 15 gives stop 92 and gain 115; the short side gives stop
	 * 108 and gain 85.
	 */
	private void updateCostSettings(int strategyType, String stockCode) {
		float lossPercent = -1.0F;
		float profitPercent = -1.0F;

		AlertItem newItem = WiselyNotifySetting.alertItems.get(stockCode);
		double costPrice = 0.0D;

		this.stockHelper = new TradeManager(activity,
				"stockmanage_details", isBtnMoreDown() ? 0 : 1);
		if (strategyType == 0) {
			costPrice = this.stockHelper.getCostBasis(stockCode);
		} else {
			costPrice = this.buyHelper.getUnrealizedCost(stockCode);
		}

		// An empty loss field leaves lossPercent at -1, which makes the long stop 1.01 x cost. An
		// empty profit field gives 0, which puts the gain at the cost itself.
		if (isBtnMoreDown()) {
			if (!newItem.getStopText().equals("")) {
				lossPercent = Float.parseFloat(newItem.getStopText());
			}
		} else if (!newItem.getRateText().equals("")) {
			lossPercent = Float.parseFloat(newItem.getRateText());
		}

		if (isBtnMoreDown()) {
			if (newItem.getHighText().equals(""))
				profitPercent = 0.0F;
			else
				profitPercent = Float.parseFloat(newItem.getHighText());
		} else if (newItem.getLowText().equals(""))
			profitPercent = 0.0F;
		else {
			profitPercent = Float.parseFloat(newItem.getLowText());
		}

		Log.d("errr", new StringBuilder().append(lossPercent).append("  ")
				.append(profitPercent).toString());
		float stopPrice = isBtnMoreDown() ? (1.0F - lossPercent / 100.0F) * (float) costPrice
				: (lossPercent / 100.0F + 1.0F) * (float) costPrice;

		float gainPrice = isBtnMoreDown() ? (profitPercent / 100.0F + 1.0F) * (float) costPrice
				: (1.0F - profitPercent / 100.0F) * (float) costPrice;

		saveNotifyValues(gainPrice, stopPrice, stockCode);
	}

	/**
	 * Derives an alert price from cost and the current quote; with orig 0 or an earlier target it
	 * only moves one way. Long example: cost 100, lossPercent 8, profitPercent 15, quote 120
	 * meets 100*1.15=115, so todayProfit 0.92*120=110.4 replaces orig 105 because it is higher.
	 */
	public static float calculateTargetPrice(double costPrice, float quote,
			float lossPercent, float profitPercent, float orig, boolean isBuy) {
		float target = orig;
		if (isBuy) {
			float percentProfit = (1.0F - lossPercent / 100.0F) * (float) costPrice;
			float todayProfit = (1.0F - lossPercent / 100.0F) * quote;
			// Below cost*(1+profitPercent/100) the quote-based level is ignored and the cost-based
			// level is used instead.
			if (quote >= (float) costPrice * (profitPercent / 100.0F + 1.0F)) {
				if (todayProfit > orig) {
					target = todayProfit;
				} else if ((orig == 0.0F) || !(todayProfit <= orig)) {
					target = percentProfit;
				}
			} else {
				target = percentProfit;
			}

		} else {
			// The short side mirrors the long side: lossPercent is added to the price, and the gate
			// is profitPercent below cost.
			float percentProfit = (lossPercent / 100.0F + 1.0F) * (float) costPrice;
			float todayProfit = (lossPercent / 100.0F + 1.0F) * quote;
			// Short example: cost 100, loss 8, profit 15, quote 80 <= 85. todayProfit is 1.08 x 80
			// = 86.4, which replaces an earlier 92 because it is lower, and is also used when orig
			// is 0. At a quote of 90 the result is 108.
			if (quote <= (float) costPrice * (1.0F - profitPercent / 100.0F)) {
				if (todayProfit < orig) {
					target = todayProfit;
				} else if (orig == 0.0F) {
					target = todayProfit;
				} else if ((orig == 0.0F) || !(todayProfit >= orig)) {
					target = percentProfit;
				}
			} else {
				target = percentProfit;
			}

		}
		return target;

	}

	/**
	 * Writes both prices as floats to the current side's table and as "%.2f" strings in Locale.US,
	 * for example 115.0 becoming "115.00", to the item. Nothing is written when the store is
	 * closed. An AlertItem must already exist for the code.
	 */
	void saveNotifyValues(float gainPrice, float stopPrice,
			String stockCode) {
		ContentValues values = new ContentValues();
		values.put("_gainValue", Float.valueOf(gainPrice));
		values.put("_stopValue", Float.valueOf(stopPrice));
		if (notifyDb4 != null) {
			String str;
			if (isBtnMoreDown()) {
				str = "WatchListNotifyCondition_long";
			} else {
				str = "WatchListNotifyCondition_short";
			}

			this.notifyDb4.updateByCommodity(str, values, stockCode);
			if (isBtnMoreDown()) {
				WiselyNotifySetting.alertItems.get(stockCode)
						.setSellCondition(String.format(Locale.US, "%.2f",
								new Object[] { Float.valueOf(gainPrice) }));
				WiselyNotifySetting.alertItems.get(stockCode)
						.setVolumeCondition(String.format(Locale.US, "%.2f",
								new Object[] { Float.valueOf(stopPrice) }));
			} else {
				WiselyNotifySetting.alertItems.get(stockCode)
						.setRateCondition(String.format(Locale.US, "%.2f",
								new Object[] { Float.valueOf(gainPrice) }));
				WiselyNotifySetting.alertItems.get(stockCode)
						.setPriceText(String.format(Locale.US, "%.2f",
								new Object[] { Float.valueOf(stopPrice) }));
			}
		}
	}

	/**
	 * Stores the cost price on the code's AlertItem as its safety margin; the item must exist.
	 */
	private static void setLastPrice(double costPrice, String stockCode) {
		WiselyNotifySetting.alertItems.get(stockCode)
				.setSafetyMargin(costPrice);
	}

	/**
	 * Resets the exit strategy to -1 and the exit target, gain and stop to "0", with literal 8 and
	 * 15 percentages that do not follow later changes to the static defaults. Entry-side columns
	 * are left alone. The in-memory item is updated only if it exists, using the fields of the
	 * side chosen by buy.
	 */
	public static void resetNotifyCondition(String stockCode,
			WatchListConditionStore notifyDb, Activity activity, boolean buy) {
		if (notifyDb == null) {
			notifyDb = new WatchListConditionStore(activity,
					"db_NotifyAndAlertCondition");
		}
		ContentValues values = new ContentValues();
		values.put("_strategy_out", Integer.valueOf(-1));
		values.put("_target_out", "0");
		values.put("_stopValue", "0");
		values.put("_gainValue", "0");
		values.put("_at_loss", "8");
		values.put("_at_profit", "15");

		String str;
		if (buy) {
			str = "WatchListNotifyCondition_long";
		} else {
			str = "WatchListNotifyCondition_short";
		}
		notifyDb.updateRows(str, values, "_commodityID=?",
				new String[] { stockCode });
		if (WiselyNotifySetting.alertItems.containsKey(stockCode)) {
			if (buy) {
				WiselyNotifySetting.alertItems.get(stockCode)
						.setTimeText("0");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setSellCondition("0");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setVolumeCondition("0");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setStopText("8");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setHighText("15");
			} else {
				WiselyNotifySetting.alertItems.get(stockCode)
						.setPeriodText("0");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setRateCondition("0");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setPriceText("0");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setRateText("8");
				WiselyNotifySetting.alertItems.get(stockCode)
						.setLowText("15");
			}
		}

	}
}
