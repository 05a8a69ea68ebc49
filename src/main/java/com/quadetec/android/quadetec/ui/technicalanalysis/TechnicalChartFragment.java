package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.CommodityUpDownView;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The technical (daily, weekly, monthly and minute bar) chart of the current stock: a main chart
 * with its indicator, up to three sub charts, the date strip and the drawn trend lines, all
 * scrolling together. The views and the chart state are static, so the views, renderers and
 * listeners reach the one chart on screen through the class.
 */
public class TechnicalChartFragment extends BaseFragment2
{
	public static MainContentChart mainChart;
	public static SubChart subChart0;
	public static SubChart subChart1;
	public static SubChart subChart2;
	public static trendlinechart trendLineChart;
	public static ChartScrollView scrollView;
	public static CrossInfoView crossInfoView;
	public static ChartFrame chartFrame;
	public static ValueFrame valueFrame;
	static DateView dateView;
	public static List<Candle> bars = new ArrayList<Candle>();
	static List<Candle> compareBars = new ArrayList<Candle>();
	public static Period currentPeriod = Period.DAILY;
	public static SupportMode supportMode = SupportMode.fromIndex(1);
	public static LineType trendLineMode = LineType.Trend_Line;
	public static FontSize dateScale;
	public static int leftVisibleIndex = 0;
	public static int rightVisibleIndex = 0;
	public static int lastEntryIndex = 0;
	public static int selectedEaserTool = 0;
	public static int rowNum = 2;
	public static boolean isActive = true;
	public static boolean pinching = false;
	public static boolean restoringFromPause = false;
	public static boolean useSavedBarCount = true;
	public static boolean skipNextResume = false;
	public static boolean zoomEnabled = true;
	public static boolean branchMode = false;
	public static boolean firstLoad = true;
	private static boolean multiChartMode = false;
	private static boolean mainBarRefresh = false;
	private static boolean subBarRefresh = false;
	private static boolean valueBarRefresh = false;
	public static ImageButton paintButton;
	public static ImageButton easerButton;
	public static View noteTip;

	public Activity hostActivity;
	public LinearLayout toolbarLayout;
	public CommodityUpDownView upDownView;
	public TabFragment chartToolbar;
	public PortfolioEntry currentStock;
	public CommodityData stockInfo;
	public View cutButton;
	public View multiChartButton;
	public TextView multiChartMsgView;
	View dayButton;
	View weekButton;
	View monthButton;
	MainValueView mainValueView;
	Dialog analyzeDialog;
	private ExpandableListView analyzeList;
	List<Map<String, ?>> analyzeToolList = new ArrayList<Map<String, ?>>();
	IndicatorChoiceDialog viewHelper;
	List<Map<String, ?>> pendingItems = new ArrayList<Map<String, ?>>();
	List<List<Map<String, ?>>> unusedItems = new ArrayList<List<Map<String, ?>>>();
	String[] nameKeys = new String[] { "NAME" };
	int[] viewIds = new int[] { ViewIds.text1 };
	List<String> noteImageCodes = new ArrayList<String>();
	/** The trade records whose note text and picture codes the note editors rewrite, and the trade table they come from. */
	List<TradeDetail> tradeRecords = new ArrayList<TradeDetail>();
	TradeManager stockDb;
	View[] separatorViews = new View[48];
	List pendingBarsA = new ArrayList();
	List pendingBarsB = new ArrayList();
	final Object syncLock = new Object();
	LoadingDialog branchLoadingDialogA;
	LoadingDialog branchLoadingDialogB;
	LoadingDialog branchLoadingDialogC;
	boolean touchDown;
	boolean touchMarked;
	boolean tradeTouched;
	float touchStartX;
	TimerTask hideCrossTask;
	private Timer touchTimer;
	private boolean isIndexStock = false;
	private boolean isFutureStock = false;
	private String marketCode = "";
	private int pointerCount = 0;
	private float lastPinchDistance = 0;
	private long lastZoomTime = 0;

	final Runnable zoomTask = new EnableTouchRunnable(this);
	final Runnable scrollTask = new CrossHideRunnable(this);
	final Runnable updateTask = new SubChartRefresher(this);
	final Runnable resetTask = new BranchUpdater(this);
	final Runnable refreshTask = new ChartRefresher(this);
	final Runnable orientationTask = new RefreshTask(this);
	final Runnable resizeTask = new ResizeChartRunnable(this);
	private final QuoteUpdateListener tradeListener = new QuoteUpdateListener(this);
	private final QuoteCallback barRequestListener = new QuoteCallback(this);
	private final DataChangeListener statusListener = new DataChangeListener(this);
	private final ChartCallback branchListener = new ChartCallback(this);
	private final RefreshCallback dividendListener = new RefreshCallback(this);
	private final EmptyCallbackListener newsListener = new EmptyCallbackListener(this);

	public static float itemWidth2()
	{
		return dateScale.primarySize;
	}

	public float itemSpacing()
	{
		return dateScale.secondarySize;
	}

	public static SubChart getSubChart0()
	{
		return subChart0;
	}

	public static SubChart getSubChart1()
	{
		return subChart1;
	}

	public static SubChart getSubChart2()
	{
		return subChart2;
	}

	/** Exactly one of the three sub chart rows is refreshed by a branch choice; these flags say which. */
	public static void setMainBarRefresh(boolean value)
	{
		mainBarRefresh = value;
	}

	public static void setSubBarRefresh(boolean value)
	{
		subBarRefresh = value;
	}

	public static void setValueBarRefresh(boolean value)
	{
		valueBarRefresh = value;
	}

	public static boolean isMainBarRefresh()
	{
		return mainBarRefresh;
	}

	public static boolean isSubBarRefresh()
	{
		return subBarRefresh;
	}

	public static boolean isValueBarRefresh()
	{
		return valueBarRefresh;
	}

	public static void setBranchMode(boolean value)
	{
		branchMode = value;
	}

	public static boolean isBranchMode()
	{
		return branchMode;
	}

	public static void setMultiChartMode(boolean value)
	{
		multiChartMode = value;
	}

	public static boolean isMultiChartMode()
	{
		return multiChartMode;
	}

	/**
	 * One past the index of the bar at the right edge of the view; the trend lines and the cross
	 * count bar positions back from it. With scrollX 0, a 600-pixel frame and bars 10 pixels wide
	 * this is 599 / 10 + 1 = 60.
	 */
	public static void updateLeftVisibleIndex()
	{
		if (scrollView == null || chartFrame == null || itemWidth2() <= 0)
			return;
		leftVisibleIndex = (int) ((scrollView.getScrollX() + chartFrame.getWidth() - 1) / itemWidth2()) + 1;
		rightVisibleIndex = leftVisibleIndex;
	}

	public static void updateRightVisibleIndex()
	{
		if (scrollView == null || chartFrame == null || itemWidth2() <= 0)
			return;
		rightVisibleIndex = (int) ((scrollView.getScrollX() + chartFrame.getWidth() - 1) / itemWidth2()) + 1;
	}

	/**
	 * Gives the main chart, the sub charts and the date strip one width, the bar count times the
	 * bar width, but never less than the visible frame, so their bars line up while scrolling.
	 */
	public static void updateChartWidths()
	{
		if (mainChart == null || chartFrame == null)
			return;
		int width = (int) (bars.size() * itemWidth2());
		if (width < chartFrame.getWidth())
			width = chartFrame.getWidth();
		View[] views = { mainChart, subChart0, subChart1, subChart2, dateView };
		for (View view : views)
		{
			if (view != null && view.getLayoutParams() != null)
			{
				view.getLayoutParams().width = width;
				view.setLayoutParams(view.getLayoutParams());
			}
		}
		if (dateView != null)
			dateView.layoutDates(width);
	}

	public static void hideCrossInfo()
	{
		if (crossInfoView != null)
			crossInfoView.hide();
	}

	public static void clearViewTags()
	{
		if (mainChart != null)
			mainChart.setTag(null);
		if (scrollView != null)
			scrollView.setTag(null);
	}

	/** Tags the chart views so the tab activity can tell the chart screen is showing. */
	public static void updateViewTags()
	{
		if (mainChart != null)
			mainChart.setTag("mainChart");
		if (scrollView != null)
			scrollView.setTag("scrollView");
	}

	/**
	 * Stores the sub chart indicator picked from the indicator list for a symbol, so the chart
	 * opens with it.
	 */
	public static void applyIndicatorIndex(Context context, int position, String symbol)
	{
		if (position < 0 || position >= IndicatorType2.values().length)
			return;
		SharedPreferences.Editor editor = context.getSharedPreferences("tachart", Context.MODE_PRIVATE).edit();
		editor.putString("MultiChartIndicator", IndicatorType2.fromGroupOffset(IndicatorType2.Format1.getGroup(), position).name());
		editor.putString("IndicatorSymbol", symbol);
		editor.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return container == null ? null : inflateLayout(inflater, container, LayoutIds.ta_chart);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		chartToolbar = (TabFragment) getFragmentManager().findFragmentById(ViewIds.fragment_tab);

		chartFrame = (ChartFrame) findChildView(ViewIds.chartFrame);
		valueFrame = (ValueFrame) findChildView(ViewIds.valueFrame);
		dateView = (DateView) findChildView(ViewIds.dateView);
		mainChart = (MainContentChart) findChildView(ViewIds.mainChart);
		subChart0 = (SubChart) findChildView(ViewIds.subChart0);
		subChart1 = (SubChart) findChildView(ViewIds.subChart1);
		subChart2 = (SubChart) findChildView(ViewIds.subChart2);
		scrollView = (ChartScrollView) findChildView(ViewIds.scrollView);
		mainValueView = (MainValueView) findChildView(ViewIds.mainValueView);
		trendLineChart = (trendlinechart) findChildView(ViewIds.trendlinechart);
		toolbarLayout = (LinearLayout) findChildView(ViewIds.tacharttoolbar);
		upDownView = (CommodityUpDownView) findChildView(ViewIds.upDownView);
		noteTip = findChildView(ViewIds.et_tip);

		ChartTabClickListener toolbarListener = new ChartTabClickListener(this);
		dayButton = findChildView(ViewIds.ta_daychart);
		weekButton = findChildView(ViewIds.ta_weekchart);
		monthButton = findChildView(ViewIds.ta_monthchart);
		cutButton = findChildView(ViewIds.ta_cutchart);
		paintButton = (ImageButton) findChildView(ViewIds.ta_ib_paint);
		easerButton = (ImageButton) findChildView(ViewIds.ta_ib_easer);
		multiChartButton = findChildView(ViewIds.ta_ib_multchart);
		multiChartMsgView = (TextView) findChildView(ViewIds.ta_tv_mutledchartmsg);
		for (View button : new View[] { dayButton, weekButton, monthButton, cutButton, paintButton, easerButton,
				multiChartButton })
		{
			if (button != null)
				button.setOnClickListener(toolbarListener);
		}
		if (noteTip != null)
			noteTip.setOnTouchListener(new HideOnTouchListener(this));
		trendLineChart.setOnTouchListener(new ChartTouchListener3(this));
		crossInfoView = null;

		attachViews();
		loadStockInfo();
		loadSettings();
		loadAllBars();
		applyChartLayout();
		mainChart.updateValueLabels(true);
		hideCrossInfo();
		registerListeners();
		requestAllData();
	}

	/** Hands this fragment to every chart view; each view looks up its own children through it. */
	public void attachViews()
	{
		chartFrame.setHost(this);
		valueFrame.setHost(this);
		dateView.setChart(this);
		mainChart.setHost(this);
		subChart0.setChartHost(this);
		subChart1.setChartHost(this);
		subChart2.setChartHost(this);
		scrollView.setHost(this);
		trendLineChart.setChart(this);
		if (mainValueView != null)
			mainValueView.bindViews(this);
		ensureCrossInfo();
	}

	private void registerListeners()
	{
		DataCache.setHandlerAt(tradeListener, 0);
		DatabaseManager.setCallback(statusListener);
		FundamentalsFacade.setRefreshCallback(branchListener);
		NewsCache.setCallback(newsListener);
	}

	private void unregisterListeners()
	{
		DataCache.setHandlerAt(null, 0);
		DatabaseManager.setCallback(null);
		FundamentalsFacade.setRefreshCallback(null);
		NewsCache.setCallback(null);
		DividendData.setListener(null);
	}

	public View findChildView(int id)
	{
		return getView().findViewById(id);
	}

	public SharedPreferences getPrefs()
	{
		return hostActivity.getSharedPreferences("tachart", Context.MODE_PRIVATE);
	}

	/** Reads the current symbol and what kind of commodity it is. */
	void loadStockInfo()
	{
		String symbol = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(symbol))
			PortfolioManager.loadSymbol(symbol);
		currentStock = PortfolioManager.symbolCache.get(symbol);
		stockInfo = CommodityData.securitiesStore.get(symbol);
		isIndexStock = stockInfo != null
				&& (stockInfo.getType() == ProductType.Index || stockInfo.getType() == ProductType.MarketIndex);
		isFutureStock = stockInfo != null && stockInfo.getType() == ProductType.Future;
		marketCode = stockInfo != null ? stockInfo.getCode() : "";
	}

	/** Settings are kept per period: the main chart type and indicator, the sub chart indicators and the row count. */
	public void loadSettings()
	{
		if (TabFragment.chartPeriod != null)
			currentPeriod = TabFragment.chartPeriod;
		SharedPreferences prefs = getPrefs();
		String suffix = settingSuffix();
		mainChart.chartType = ChartType.valueOf(prefs.getString("ChartType" + suffix, ChartType.CANDLESTICK.name()));
		mainChart.indicatorType = IndicatorType.valueOf(prefs.getString("MainChartIndicator" + suffix,
				IndicatorType.MOVING_AVERAGE.name()));
		subChart0.setIndicatorType(IndicatorType2.valueOf(prefs.getString("SubChart2" + suffix, IndicatorType2.KDJ.name())));
		subChart1.setIndicatorType(IndicatorType2.valueOf(prefs.getString("SubChart0" + suffix, IndicatorType2.VOL.name())));
		subChart2.setIndicatorType(IndicatorType2.valueOf(prefs.getString("SubChart1" + suffix, IndicatorType2.RSI.name())));
		rowNum = prefs.getInt("rownum" + suffix, 2);
		String scale = prefs.getString("DateScale", FontSize.MEDIUM.name());
		dateScale = useSavedBarCount ? FontSize.valueOf(scale) : dateScale;
		if (useSavedBarCount)
			TabFragment.barCount = prefs.getInt("barCount", TabFragment.barCount);
	}

	/** The key suffix of the per-period settings: futures and other markets keep their own. */
	private String settingSuffix()
	{
		String period = currentPeriod.isIntraday() ? "MINUTE" : currentPeriod.name();
		if (isFutureStock)
			return "Future" + period;
		return isTaiwanMarket() ? period : "CHUSHK" + period;
	}

	public void saveMainIndicator(SharedPreferences.Editor editor)
	{
		editor.putString("MainChartIndicator" + settingSuffix(), mainChart.getIndicator().name());
	}

	public void saveMainChartType(SharedPreferences.Editor editor)
	{
		editor.putString("ChartType" + settingSuffix(), mainChart.getChartType().name());
	}

	public void saveSubIndicator(SharedPreferences.Editor editor, int row)
	{
		SubChart chart = row == 0 ? subChart1 : (row == 1 ? subChart2 : subChart0);
		editor.putString("SubChart" + row + settingSuffix(), chart.getIndicatorType().name());
	}

	public int getRowNum()
	{
		return rowNum;
	}

	/** The row count is stored per period, as the other chart settings. */
	public void setRowNum(int value)
	{
		rowNum = value;
		getPrefs().edit().putInt("rownum" + settingSuffix(), value).commit();
	}

	/**
	 * Shows the sub chart rows for rowNum: 0 leaves the main chart alone, 1 to 3 show that many
	 * sub charts under it.
	 */
	public void applyChartLayout()
	{
		if (getView() == null)
			return;
		subChart1.setChartVisibility(rowNum >= 1 ? View.VISIBLE : View.GONE);
		subChart2.setChartVisibility(rowNum >= 2 ? View.VISIBLE : View.GONE);
		subChart0.setChartVisibility(rowNum >= 3 ? View.VISIBLE : View.GONE);
		chartFrame.invalidate();
		hideCrossInfo();
		mainChart.requestLayout();
		updateChartWidths();
	}

	public void applyOrientation()
	{
		updateLeftVisibleIndex();
		applyChartLayout();
		new Handler().postDelayed(resizeTask, 300);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		hideCrossInfo();
		new Handler().postDelayed(orientationTask, 500);
	}

	public void setChartMargins(boolean isMaximized)
	{
		if (toolbarLayout != null)
			toolbarLayout.setVisibility(isMaximized ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets the bar width. The chart keeps the bar at its right edge in place, or the cross bar
	 * while the cross info shows.
	 */
	public void applyDateScale(FontSize fontSize, boolean redraw)
	{
		int anchor = isCrossInfoShowing() ? crossInfoView.getIndex() : leftVisibleIndex - 1;
		dateScale = fontSize;
		updateChartWidths();
		if (redraw)
			mainChart.setZoomMode(true);
		scrollView.setLayoutScroll(true);
		if (isCrossInfoShowing())
			scrollView.post(new ScrollToTask(this, anchor, false));
		else
			scrollView.post(new ScrollToEndTask(this, (int) ((anchor + 1) * itemWidth2()) - chartFrame.getWidth(), true));
		getPrefs().edit().putString("DateScale", fontSize.name()).putInt("barCount", TabFragment.barCount).commit();
	}

	/** Period and symbol may have changed: reads both again and reloads everything. */
	public void refreshChart()
	{
		if (getView() == null)
			return;
		hideCrossInfo();
		loadStockInfo();
		loadSettings();
		loadAllBars();
		// The sub-charts' series follow the indicators just restored for this period, as the bars' refresh computes them.
		subChart1.loadValues();
		subChart2.loadValues();
		subChart0.loadValues();
		applyChartLayout();
		mainChart.updateValueLabels(true);
		isActive = true;
		requestAllData();
	}

	public void refresh()
	{
		refreshChart();
	}

	public void reloadCurrentData()
	{
		refreshChart();
	}

	/** Requests the bars of the current period, and the daily bars too where a period is built from them. */
	public void refreshDataRequests()
	{
		if (currentStock == null)
			return;
		// with the index it is compared with (loadAllBars' compare bars), as the consultancy chart asks for its compared stocks
		PortfolioEntry compare = comparedIndex();
		PortfolioEntry[] items = compare == null || compare == currentStock ? new PortfolioEntry[] { currentStock } : new PortfolioEntry[] { currentStock, compare };
		if (!currentPeriod.isDaily() && !currentPeriod.isIntraday())
			DataCache.requestData(Period.DAILY, barRequestListener, 0, items);
		DataCache.requestData(currentPeriod, barRequestListener, 0, items);
	}

	public void requestAllData()
	{
		refreshDataRequests();
		if (currentPeriod.isDaily() && mainChart.getChartType() == ChartType.ReKLine)
		{
			DividendData.setListener(dividendListener);
			DividendData.fetchDividends(currentStock.getCode());
		}
	}

	public List<Candle> loadBars(PortfolioEntry entry)
	{
		if (entry == null)
			return Collections.emptyList();
		return entry.chartHolder.getBars(currentPeriod);
	}

	public void loadAllBars()
	{
		bars = loadBars(currentStock);
		if (TabFragment.tredCompardFlag && !PortfolioManager.getCompareSymbol().equals(""))
			compareBars = loadBars(PortfolioManager.symbolCache.get(PortfolioManager.getCompareSymbol()));
		else
			compareBars = Collections.emptyList();
	}

	public void updateTradeBars()
	{
		loadAllBars();
	}

	public List<Candle> getBars()
	{
		return bars;
	}

	public List<Candle> getDrawBars()
	{
		return bars;
	}

	public List<Candle> getTradeBars()
	{
		return bars;
	}

	public List<Candle> getCompareBars()
	{
		return compareBars;
	}

	public Period getCurrentPeriod()
	{
		return currentPeriod;
	}

	public Period getPeriod()
	{
		return currentPeriod;
	}

	public Period getChartPeriod()
	{
		return currentPeriod;
	}

	public int getMaxScrollX()
	{
		return (int) (bars.size() * itemWidth2()) - chartFrame.getWidth();
	}

	public PortfolioEntry getCurrentStock()
	{
		return currentStock;
	}

	public PortfolioEntry getStock()
	{
		return currentStock;
	}

	public CommodityData getStockInfo()
	{
		return stockInfo;
	}

	public ProductType getStockKind()
	{
		return stockInfo != null ? stockInfo.getType() : null;
	}

	public DatabaseManager getDatabase()
	{
		return currentStock != null ? currentStock.detailsHolder : null;
	}

	public DatabaseManager getDatabaseManager()
	{
		return getDatabase();
	}

	public DatabaseManager getStockBundle()
	{
		return getDatabase();
	}

	/** The bars of the index a future follows, in the current period (futures price difference). */
	public List<Candle> getFutureBars()
	{
		return loadBars(PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol()));
	}

	public String getMarketCode()
	{
		return marketCode;
	}

	public boolean isTaiwanMarket()
	{
		return "TW".equals(marketCode);
	}

	public boolean isIndexStock()
	{
		return isIndexStock;
	}

	public boolean isFutureStock()
	{
		return isFutureStock;
	}

	public boolean isReKLineMode()
	{
		return currentPeriod.isDaily() && mainChart.getChartType() == ChartType.ReKLine;
	}

	/** The index the chart is compared with, while comparing; else null. */
	PortfolioEntry comparedIndex()
	{
		return TabFragment.tredCompardFlag ? PortfolioManager.symbolCache.get(PortfolioManager.getCompareSymbol()) : null;
	}

	/** The chart's stock, or while comparing the index it is compared with: its bars refresh the chart. */
	public boolean isCurrentStock(PortfolioEntry entry)
	{
		return entry != null && (entry == currentStock || entry == comparedIndex());
	}

	/** The indicator picked from the indicator list, which sub chart 1 shows in multi-chart mode. */
	public IndicatorType2 getIndicatorType()
	{
		return IndicatorType2.valueOf(subChart1.getContext().getSharedPreferences("tachart", Context.MODE_PRIVATE)
				.getString("MultiChartIndicator", IndicatorType2.Format1.name()));
	}

	/** The bar under the cross while it shows, otherwise the last bar. */
	public int getCurrentBarIndex()
	{
		return isCrossInfoShowing() ? crossInfoView.getIndex() : (bars.isEmpty() ? 0 : bars.size() - 1);
	}

	/**
	 * Events are marked only on daily charts. No quote record or loader carries a symbol's event
	 * dates, so no date is tagged.
	 */
	public boolean hasStockTag(short date)
	{
		return false;
	}

	public void runOnUi(Runnable r)
	{
		if (r == null || hostActivity == null)
			return;
		hostActivity.runOnUiThread(r);
	}

	public void runTask(Runnable r)
	{
		runOnUi(r);
	}

	/** Bars arrived for a stock: redraws the chart if it is this one, and loads branch data for it. */
	public void onStockSelected(PortfolioEntry entry)
	{
		if (!isCurrentStock(entry))
			return;
		runOnUi(refreshTask);
		if (currentPeriod.isDaily() && (subChart1.isSpecialType() || subChart2.isSpecialType()))
		{
			FundamentalsFacade.setRefreshCallback(new DataUpdateListener(this));
		}
	}

	/** Branches selling on balance: shows which. */
	public void onNetSelling()
	{
		ToastHelper.showToast(hostActivity, getResources().getString(ResourceIds2.branch_warning2));
	}

	/** The picked picture codes as stored in a trade's pattern column, joined by commas. */
	String updateNoteIcons()
	{
		return android.text.TextUtils.join(",", noteImageCodes);
	}

	final void showSelectedStock()
	{
		if (currentStock != null)
			ToastHelper.showToast(hostActivity, getString(ResourceIds2.select) + ": " + currentStock.getKey() + " "
					+ currentStock.getDisplayName());
	}

	public void setMinutePeriod(int minutes)
	{
		switch (minutes)
		{
		case 1:
			TabFragment.chartPeriod = Period.MINUTE_1;
			break;
		case 5:
			TabFragment.chartPeriod = Period.MINUTE_5;
			break;
		case 15:
			TabFragment.chartPeriod = Period.MINUTE_15;
			break;
		case 30:
			TabFragment.chartPeriod = Period.MINUTE_30;
			break;
		case 60:
			TabFragment.chartPeriod = Period.MINUTE_60;
			break;
		default:
			break;
		}
		updateToolbarState();
		refreshChart();
	}

	/** Selects the toolbar button of the current period and the state of the drawing tools. */
	public void updateToolbarState()
	{
		Period period = TabFragment.chartPeriod != null ? TabFragment.chartPeriod : currentPeriod;
		if (dayButton != null)
		{
			dayButton.setSelected(period == Period.DAILY);
			weekButton.setSelected(period == Period.WEEKLY);
			monthButton.setSelected(period == Period.MONTHLY);
			cutButton.setSelected(period.isIntraday());
		}
		if (easerButton != null)
			easerButton.setSelected(trendlinechart.deleteMode);
		if (paintButton != null)
			paintButton.setSelected(trendlinechart.drawEnabled);
	}

	public void toggleReKLine(boolean enabled)
	{
		if (enabled && isReKLineMode())
		{
			DividendData.setListener(dividendListener);
			DividendData.fetchDividends(currentStock.getCode());
		}
	}

	public void resetAnalysisTools()
	{
		trendlinechart.trendMode = false;
		trendlinechart.deleteMode = false;
		MainContentChart.channelEnabled = false;
		mainChart.setDrawingMode(false);
	}

	public void resetTrendLineFlags()
	{
		resetAnalysisTools();
		trendlinechart.drawEnabled = false;
		updateToolbarState();
	}

	/** The grouped list of analysis tools: trend lines, drawings, support lines and price channels. */
	public void showAnalyzeToolDialog()
	{
		String[] groups = getResources().getStringArray(ResourceIds.analyze_tool_group);
		int[] itemArrays = { ResourceIds.paint_tool, ResourceIds.paint_tool, ResourceIds.system_set,
				ResourceIds.tech_indicator };
		analyzeToolList = new ArrayList<Map<String, ?>>();
		List<List<Map<String, ?>>> children = new ArrayList<List<Map<String, ?>>>();
		for (int i = 0; i < groups.length; i++)
		{
			Map<String, String> group = new HashMap<String, String>();
			group.put("NAME", groups[i]);
			analyzeToolList.add(group);
			List<Map<String, ?>> items = new ArrayList<Map<String, ?>>();
			if (i < itemArrays.length)
			{
				for (String item : getResources().getStringArray(itemArrays[i]))
				{
					Map<String, String> child = new HashMap<String, String>();
					child.put("NAME", item);
					items.add(child);
				}
			}
			children.add(items);
		}
		ExpandableListView list = new ExpandableListView(hostActivity);
		analyzeList = list;
		list.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new GroupedListAdapter(this, hostActivity, analyzeToolList, LayoutIds.expandable_list_item,
				nameKeys, viewIds, children, LayoutIds.expandable_list_item_single_choice, nameKeys, new int[] { android.R.id.text1 }));
		list.setOnChildClickListener(new ChildClickListener(this));
		list.setOnGroupExpandListener(new GroupExpandListener(this));
		analyzeDialog = new AlertDialog.Builder(hostActivity).setTitle(ResourceIds2.paint_analyze).setView(list).create();
		analyzeDialog.show();
	}

	/** Keeps one tool group open at a time. */
	public void onToolGroupExpanded(int groupPosition)
	{
		ExpandableListView list = analyzeList;
		if (list == null)
			return;
		for (int i = 0; i < analyzeToolList.size(); i++)
		{
			if (i != groupPosition)
				list.collapseGroup(i);
		}
	}

	/** The eraser menu: delete lines one by one, clear all, or save. */
	public void showEaserToolMenu()
	{
		new AlertDialog.Builder(hostActivity).setTitle(ResourceIds2.paint_analyze)
				.setSingleChoiceItems(ResourceIds.easer_tool, selectedEaserTool, new ChartModeDialogListener(this))
				.show();
	}

	public void refreshIndicatorPainters()
	{
		mainChart.updateValueLabels(true);
		mainChart.refreshValues();
		mainChart.invalidate();
	}

	/** Draws a dashed line wherever a new month starts (a new year on monthly charts, a new day on minute charts). */
	public void drawPeriodLines(Canvas canvas, int startX, float bottom, Paint paint, List barList)
	{
		float x = startX;
		int previous = -1;
		for (Object item : barList)
		{
			Candle bar = (Candle) item;
			int group = currentPeriod.isIntraday() ? bar.getDate() : (bar.getDate() >> (currentPeriod == Period.MONTHLY ? 9 : 5));
			if (previous != -1 && previous != group)
				canvas.drawLine(x, 0, x, bottom + 1, paint);
			previous = group;
			x += itemWidth2();
		}
	}

	public void ensureCrossInfo()
	{
		if (crossInfoView == null)
		{
			crossInfoView = (CrossInfoView) hostActivity.getLayoutInflater().inflate(LayoutIds.ta_info, null);
			crossInfoView.bind(this);
		}
	}

	public boolean isCrossInfoShowing()
	{
		return crossInfoView != null && crossInfoView.isInfoVisible();
	}

	/** While the chart cannot scroll the cross info hides itself a second after the finger lifts. */
	public void scheduleCrossHide()
	{
		if (!mainChart.isScrollable())
		{
			hideCrossTask = new RefreshTimerTask(this);
			sharedTimer().schedule(hideCrossTask, 1000);
		}
	}

	public void cancelCrossHide()
	{
		hideCrossTask = null;
	}

	private Timer sharedTimer()
	{
		if (touchTimer == null)
			touchTimer = new Timer();
		return touchTimer;
	}

	/**
	 * Touches on the chart: a long press shows the cross info, a pinch changes the bar width, a
	 * drag moves the cross while it shows.
	 */
	public void handleTouch(MotionEvent event)
	{
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			pointerCount = 1;
			pinching = false;
			touchDown = true;
			touchMarked = false;
			touchStartX = event.getX();
			updateLeftVisibleIndex();
			hideCrossTask = null;
			sharedTimer().schedule(new DelayedRefreshTask(this), ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerCount++;
			hideCrossInfo();
			if (pointerCount > 1 && zoomEnabled)
			{
				pinching = true;
				lastPinchDistance = pinchDistance(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pointerCount--;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinching && pointerCount >= 2)
			{
				float distance = pinchDistance(event);
				// A pinch must change by more than 10 pixels, and the width changes at most every 80 ms.
				if (Math.abs(distance - lastPinchDistance) > 10 && System.currentTimeMillis() - lastZoomTime > 80)
				{
					useSavedBarCount = false;
					applyDateScale(TabFragment.computeBarSize(distance > lastPinchDistance,
							MainContentChart.getScrollViewWidth()), true);
					lastPinchDistance = distance;
					lastZoomTime = System.currentTimeMillis();
				}
			}
			else if (touchMarked && isCrossInfoShowing())
			{
				crossInfoView.moveToX(event.getX());
			}
			else if (Math.abs(event.getX() - touchStartX) > ViewConfiguration.get(hostActivity).getScaledTouchSlop())
			{
				touchDown = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerCount = 0;
			touchDown = false;
			touchMarked = false;
			if (pinching)
			{
				pinching = false;
				onZoomEnd(true);
			}
			updateLeftVisibleIndex();
			break;
		default:
			break;
		}
	}

	private float pinchDistance(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public void onZoomEnd(boolean requestForNewData)
	{
		touchDown = false;
		mainChart.setZoomMode(false);
		updateLeftVisibleIndex();
		if (requestForNewData)
			runOnUi(updateTask);
	}

	/** A branch sub chart asked for data: a loading dialog for its row that closes itself after 60 s. */
	public void showLoadingDialogA()
	{
		branchLoadingDialogA = showLoadingDialog(branchLoadingDialogA);
	}

	public void showLoadingDialogB()
	{
		branchLoadingDialogB = showLoadingDialog(branchLoadingDialogB);
	}

	public void showLoadingDialogC()
	{
		branchLoadingDialogC = showLoadingDialog(branchLoadingDialogC);
	}

	private LoadingDialog showLoadingDialog(LoadingDialog previous)
	{
		if (previous != null && previous.isShowing())
			previous.dismiss();
		LoadingDialog dialog = new LoadingDialog(hostActivity);
		dialog.setTitle(ResourceIds2.loading);
		dialog.setMessage(getResources().getString(ResourceIds2.waitting));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new Handler().postDelayed(new TimeoutDialogTask(this, dialog), 60000L);
		return dialog;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (skipNextResume)
		{
			skipNextResume = false;
			return;
		}
		if (restoringFromPause)
		{
			registerListeners();
			requestAllData();
			restoringFromPause = false;
		}
		if (scrollView.getWidth() > 0)
			new Handler().post(resizeTask);
		else // a first open: the charts are sized from the scroll view's width once it is laid out
			scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB)
				{
					if (r > l)
					{
						view.removeOnLayoutChangeListener(this);
						view.post(resizeTask);
					}
				}
			});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		unregisterListeners();
		if (hideCrossTask != null)
			hideCrossTask.cancel();
		hideCrossInfo();
		restoringFromPause = true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (touchTimer != null)
		{
			touchTimer.cancel();
			touchTimer = null;
		}
	}

	public void reload()
	{
		refreshChart();
	}
}
