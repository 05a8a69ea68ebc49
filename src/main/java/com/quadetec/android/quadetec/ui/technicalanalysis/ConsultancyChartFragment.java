/*
 * Shows one stock's technical-analysis chart: a horizontally scrollable main price chart, up to
 * two indicator sub-charts, a date strip and a crosshair info popup, most of them held in static
 * fields that helper views and runnables read directly. onActivityCreated finds and binds the
 * views and restores per-period settings from the "tachart" preferences. It then loads the bar
 * lists, sizes the charts and registers listeners with the data caches before loadAllData requests
 * quotes, branch data, news and dividends. reload repeats most of this when the symbol or period
 * changes, and onPause detaches every listener again. handleTouch uses the pointer count to choose
 * between crosshair display, signal-dot hits and pinch zoom; pinch zoom changes the bar size
 * through setDateScale, which rescrolls the chart and saves the new size.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.DateEntry;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.cache.DividendListener;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.PriceBar;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Exchange;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.news.NewsCallback;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRequest;
import com.quadetec.android.quadetec.data.news.QueryType;
import com.quadetec.android.quadetec.data.news.RangeType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.chart.MultiChartItem;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabActivity;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;
import com.quadetec.android.quadetec.ui.news.NewsCommodity;
import com.quadetec.android.quadetec.ui.util.ConsultancyCommodityUpDownView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameText;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConsultancyChartFragment extends BaseFragment2
{

	/**
	 * These view references are static, so every instance shares them and each onActivityCreated
	 * overwrites them with the newest fragment's views.
	 */
	static ImageButton paintButton;
	static ImageButton eraserButton;
	public static ConsultancyMainValueView mainValueView;
	static ConsultancySubValueView subValueView1;
	static ConsultancySubValueView subValueView2;
	static FrameLayout stockView;
	static ConsultancyDateView dateView;
	static ConsultancyCrossInfoView crossInfoView;
	private static InfMine infoMineView;
	private static PortfolioEntry previousStock;
	/**
	 * Starts as an immutable empty list so size-based arithmetic in resizeChartViews,
	 * getMaxScrollX and getCurrentIndex works before any bars are loaded; loadBarLists replaces
	 * it.
	 */
	static List barList = Collections.emptyList();
	private static List compareBarList;
	private static List secondCompareBarList;
	static ConsultancyChartFrame chartFrame;
	static ConsultancyMainContentChart mainChart;
	static ConsultancySubChart subChart1;
	static ConsultancySubChart subChart2;
	public static ConsultancyChartScrollView scrollView;
	static Period period;
	/**
	 * Current bar size; getBarWidth and every scroll and width calculation read it, so
	 * restoreChartSettings must set it before the charts are sized.
	 */
	public static ChartBarSize dateScale;
	static ChartIndicator drawingIndicator;
	/**
	 * Set once a second pointer goes down; it stops a finger lift from opening the crosshair and
	 * stops subscribeTradeData from switching on zoom mode.
	 */
	public static boolean multiTouching = false;
	/**
	 * onStockSelected clears this on a call where the stock has not changed, and only after that
	 * can a stock change reset the branch-refresh gates.
	 */
	public static boolean firstSelection = true;
	public static boolean chartPaused = false;
	/**
	 * Counts the fingers down; ACTION_MOVE treats two or more as a pinch.
	 */
	private static int pointerCount = 0;
	/**
	 * While true, restoreChartSettings reloads the bars-per-page count from preferences; a pinch
	 * sets it false so the zoom level the user chose survives a settings restore.
	 */
	public static boolean initialScroll = true;
	protected static boolean ignoreScroll = false;
	/**
	 * onStockSelected uses this flag as the gate for refreshing sub chart 1's branch data and
	 * clears it after one refresh.
	 */
	private static boolean panAllowed = true;
	/**
	 * onStockSelected uses this flag as the gate for refreshing sub chart 2's branch data and
	 * clears it after one refresh.
	 */
	private static boolean zoomAllowed = true;
	static boolean drawingMode = false;
	public static boolean returningFromOther = false;
	public static boolean forceCandlestick = false;
	public static boolean chartActive = true;
	/**
	 * Index one past the rightmost visible bar, set by updateVisibleStart; setDateScale and
	 * ACTION_UP use it to anchor the right edge.
	 */
	public static int visibleStartIndex = 0;
	/**
	 * setDateScale runs only while this is true and clears it straight away; nothing in this class
	 * sets it back to true.
	 */
	public static boolean dateScaleChanging = true;
	public static boolean scrollToEnd = false;
	/**
	 * Together with lastUpdateTime, this limits pinch zoom to one bar-size change per 80 ms.
	 */
	static long lastMoveTime = 0;
	static long lastUpdateTime = 0;

	LinearLayout toolbar;
	NameText stockNameText;
	MainButton dayButton;
	MainButton weekButton;
	MainButton monthButton;
	MainButton minuteButton;
	Q98ImageButton multiChartButton;
	NameText multiChartMessage;
	Activity activity;
	Fragment chartFragment;
	ConsultancyCommodityUpDownView commodityUpDownView;
	Bitmap dotBitmap;
	LoadingDialog secondLoadingDialog;
	private ConsultancyValueFrame valueFrame;
	PortfolioEntry currentStock;
	boolean touchDown;
	boolean crossInfoPendingMove;
	float touchStartX;
	TimerTask hideCrossTask;
	LoadingDialog loadingDialog;
	FrameLayout valueLayout;
	RelativeLayout valueLayout2;
	ConsultancyTabFragment tabFragment;
	ConsultancyTrendLineChart trendLineChart;
	FrameLayout toolbarFrame;
	/**
	 * Finger spacing at the last bar-size step; it is compared with the current spacing using a 10
	 * px dead band.
	 */
	private float lastPinchDistance = 0;
	/**
	 * Dividend-adjusted bars built by buildValueList; onPause and subscribeTradeData clear it so
	 * that the next build is a full rebuild.
	 */
	List valueList = new ArrayList();
	/**
	 * X positions of the daily grid lines recorded by drawTimeGrid; it is cleared on each
	 * non-intraday draw and on reload.
	 */
	public ArrayList gridLinePositions = new ArrayList();
	public ArrayList pendingStocks = new ArrayList();
	/**
	 * A single timer runs both the long-press task and the delayed hide task; onDestroy cancels
	 * it, after which java.util.Timer rejects any new schedule with IllegalStateException.
	 */
	private Timer crossInfoTimer = new Timer();
	private String stockCode = "";
	private boolean isIndexStock = false;
	private boolean isFutureStock = false;
	private final int defaultRowNum = 2;
	CommodityData commodity = null;
	/**
	 * Persisted sub-chart row count (0 to 2) for the current period; drawingRowNum below is the
	 * in-memory count used in drawing mode.
	 */
	private int rowNum = 2;
	int drawingRowNum = 1;
	/**
	 * Each runnable is created once per instance, so postDelayed posts the same object every time
	 * it is scheduled.
	 */
	Runnable orientationRunnable = new ChartLayoutRunnable(this);
	Runnable resumeRunnable = new ChartResizeRunnable(this);
	private NewsCallback newsListener = new NewsCallbackStub(this);
	private final ItemUpdatedListener tradeListener = new ItemUpdatedHandler(this);
	final Runnable stockRefreshRunnable = new BranchUpdateRunnable(this);
	final Runnable barsRefreshRunnable = new TouchDownRunnable(this);
	private final StatusCallback quoteListener = new QuoteUpdatedListener(this);
	final Runnable dateScaleRunnable = new ChartRefreshRunnable(this);
	private TradeRefreshCallback quoteCallback = new DataReadyCallback(this);
	NewsCache newsManager = NewsCache.getInstance();
	private final DividendListener barUpdateListener = new ChartDividendListener(this);
	private final ItemReceivedListener barRequestListener = new TradeItemListener(this);
	final Runnable layoutRunnable = new ZoomModeRunnable(this);
	final Runnable quoteRefreshRunnable = new PeriodUpdateRunnable(this);
	Runnable localChartRunnable = new ZoomCheckRunnable(this);

	public Period getPeriod()
	{
		return period;
	}

	public static int getBarWidth()
	{
		return dateScale.barWidth;
	}

	public int getBarGap()
	{
		return dateScale.barGap;
	}

	public CommodityData getCommodity()
	{
		return commodity;
	}

	public static void setDrawingMode(boolean enabled)
	{
		drawingMode = enabled;
	}

	public static boolean isDrawingMode()
	{
		return drawingMode;
	}

	public ChartIndicator getDrawingIndicator()
	{
		return drawingIndicator;
	}

	/**
	 * Q98F builds always get two rows; otherwise drawing mode uses its own count and normal mode
	 * uses the persisted one.
	 */
	public int getRowCount()
	{
		return Quadetec.isQ98F() ? 2 : (isDrawingMode() ? drawingRowNum : rowNum);
	}

	/**
	 * In drawing mode the count lives only in memory. Otherwise it is saved under "rownum" plus
	 * the period name, and all four minute periods share the MINUTE key.
	 */
	public void setRowCount(int n)
	{
		if (isDrawingMode())
		{
			drawingRowNum = n;
		}
		else
		{
			rowNum = n;
			SharedPreferences.Editor e = getPreferences().edit();
			if (ConsultancyChartFragment.period == Period.DAILY)
			{
				e.putInt("rownumDAILY", rowNum);
			}
			else if (ConsultancyChartFragment.period == Period.WEEKLY)
			{
				e.putInt("rownumWEEKLY", rowNum);
			}
			else if (ConsultancyChartFragment.period == Period.MONTHLY)
			{
				e.putInt("rownumMONTHLY", rowNum);
			}
			else
			{
				e.putInt("rownumMINUTE", rowNum);
			}
			// commit writes synchronously, so the value is stored before restoreChartSettings
			// reads it back.
			e.commit();
		}
	}

	/**
	 * No view is inflated without a container, so getView stays null and findChildView cannot be
	 * used afterwards.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return container == null ? null : inflateLayout(inflater, container, LayoutIds.ta_chart_consultancy);
	}

	/**
	 * Sets the fragment up in a fixed order: find the views, bind them to this instance, read the
	 * stock, restore settings, load bars, size and draw the charts, then register the data
	 * listeners and start the requests.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The portrait state unlocks tags, so restoreChartSettings may apply the stored row
		// layout.
		ConsultancyTabActivity.tagsLocked = false;
		chartFragment = this;
		activity = getActivity();

		// The dot's height serves as the hit radius for signal markers in handleTouch.
		dotBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.signal_dot);
		// The tab fragment must already be attached; its view is shown again because landscape
		// mode hides it.
		tabFragment = (ConsultancyTabFragment) getFragmentManager().findFragmentById(ViewIds.fragment_tab_consultancy);
		tabFragment.getView().setVisibility(View.VISIBLE);

		chartFrame = (ConsultancyChartFrame) findChildView(ViewIds.chartFrame);
		stockView = (FrameLayout) findChildView(ViewIds.stockView);
		valueFrame = (ConsultancyValueFrame) findChildView(ViewIds.valueFrame);
		dateView = (ConsultancyDateView) findChildView(ViewIds.dateView);
		mainChart = (ConsultancyMainContentChart) findChildView(ViewIds.mainChart);
		subChart1 = (ConsultancySubChart) findChildView(ViewIds.subChart1);
		subChart2 = (ConsultancySubChart) findChildView(ViewIds.subChart2);
		scrollView = (ConsultancyChartScrollView) findChildView(ViewIds.scrollView);
		infoMineView = (InfMine) findChildView(ViewIds.InformationMine);

		valueLayout = (FrameLayout) findChildView(ViewIds.valueLayout);
		toolbarFrame = (FrameLayout) findChildView(ViewIds.tachartframe);
		valueLayout2 = (RelativeLayout) findChildView(ViewIds.valuelayout2);
		toolbar = (LinearLayout) findChildView(ViewIds.tacharttoolbar);
		stockNameText = (NameText) findChildView(ViewIds.stock);

		dayButton = (MainButton) findChildView(ViewIds.ta_daychart);
		weekButton = (MainButton) findChildView(ViewIds.ta_weekchart);
		monthButton = (MainButton) findChildView(ViewIds.ta_monthchart);
		minuteButton = (MainButton) findChildView(ViewIds.ta_cutchart);
		// Every toolbar button gets its own ChartToolbarClickListener bound to this fragment.
		dayButton.setOnClickListener(new ChartToolbarClickListener(this));
		weekButton.setOnClickListener(new ChartToolbarClickListener(this));
		monthButton.setOnClickListener(new ChartToolbarClickListener(this));
		minuteButton.setOnClickListener(new ChartToolbarClickListener(this));

		paintButton = (Q98ImageButton) findChildView(ViewIds.ta_ib_paint);
		paintButton.setOnClickListener(new ChartToolbarClickListener(this));
		eraserButton = (Q98ImageButton) findChildView(ViewIds.ta_ib_easer);
		eraserButton.setOnClickListener(new ChartToolbarClickListener(this));
		multiChartMessage = (NameText) findChildView(ViewIds.ta_tv_mutledchartmsg);
		multiChartButton = (Q98ImageButton) findChildView(ViewIds.ta_ib_multchart);
		multiChartButton.setOnClickListener(new ChartToolbarClickListener(this));
		// The toolbar stays hidden in portrait; onConfigurationChanged shows it only in landscape.
		toolbar.setVisibility(View.GONE);

		subValueView1 = (ConsultancySubValueView) findChildView(ViewIds.subValueView1);
		subValueView2 = (ConsultancySubValueView) findChildView(ViewIds.subValueView2);
		mainValueView = (ConsultancyMainValueView) findChildView(ViewIds.mainValueView);

		commodityUpDownView = (ConsultancyCommodityUpDownView) findChildView(ViewIds.upDownView);
		commodityUpDownView.setOnCommodityChangedListener(new CommodityChangeHandler(this));
		trendLineChart = (ConsultancyTrendLineChart) findChildView(ViewIds.trendlinechart);
		trendLineChart.setOnTouchListener(new TrendLineTouchListener(this));
		// The views must point at this instance before the loading calls below, because those
		// calls make the views read data back from the fragment.
		attachViews();
		TaIndicator.loadFromFile(activity);
		chartActive = true;
		// Dropping the static popup makes initCrossInfo inflate a new one from this activity and
		// bind it to this instance.
		crossInfoView = null;
		initCrossInfo();
		// Order matters: loadStockInfo sets currentStock, stockCode and isFutureStock;
		// restoreChartSettings then picks indicators and the period from them; loadBarLists needs
		// that period.
		loadStockInfo();
		restoreChartSettings();
		loadBarLists();
		mainChart.updateValueLabels(true);
		subChart1.refreshLabels(true);
		subChart2.refreshLabels(true);
		mainChart.requestScrollToEnd();
		hideCrossInfo();
		// Runs after the bars are loaded, because the chart width is the bar count times the bar
		// width.
		resizeChartViews();
		subChart1.loadBars();
		subChart2.loadBars();
		subChart1.computeSeriesRange();
		subChart2.computeSeriesRange();
		mainChart.refreshValues();
		mainChart.requestLayout();
		mainChart.invalidateActive();
		mainChart.refreshValues();
		// The listeners go into slot 2, the same slot onPause sets back to null.
		DataCache.setHandlerAt(tradeListener, 2);
		StockRecord.setItemListener(tradeListener, 2);
		DatabaseManager.setCallback(quoteListener);
		FundamentalsFacade.setRefreshCallback(quoteCallback);
		NewsCache.setCallback(newsListener);
		// loadAllData does nothing unless the consultancy main tab index is 1.
		loadAllData();
	}

	/**
	 * Binds every chart view back to this fragment; reload and refreshRowLayout call it again so
	 * the shared static views point at the current instance before they redraw.
	 */
	public void attachViews()
	{
		trendLineChart.setChart(this);
		dateView.setChart(this);
		chartFrame.setHost(this);
		valueFrame.setChart(this);
		mainChart.setChartSource(this);
		subChart1.setChartFragment(this);
		subChart2.setChartFragment(this);
		scrollView.setHost(this);
		mainValueView.attach(this);
	}

	/**
	 * Landscape forces a single sub-chart layout and shows the in-chart toolbar; portrait restores
	 * the stored row layout and the tab fragment. Trend-line margins depend on the value column's
	 * width in both cases.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Reads the visible end index from the current scroll offset before the resize changes the
		// layout.
		updateVisibleStart();
		resizeChartViews();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Locking tags keeps restoreChartSettings from replacing the landscape layout with the
			// stored row count.
			ConsultancyTabActivity.tagsLocked = true;
			hideCrossInfo();
			trendLineChart.setmagbottom(dateView.getHeight());
			// This applies the one-sub-chart arrangement of refreshRowLayout's case 1 without
			// changing rowNum, so portrait can restore the saved count.
			IndicatorChartView3.indicatorCount = 3;
			mainChart.updateValueLabels(true);
			subChart1.refreshLabels(true);
			subChart1.show();
			subChart1.detachFromBottom();
			subChart2.hide();
			mainChart.hideOverlay();

			mainChart.recomputeSeries();
			chartFrame.invalidate();

			tabFragment.getView().setVisibility(View.GONE);
			toolbar.setVisibility(View.VISIBLE);
			updateToolbar();

			resizeChartViews();
			mainChart.setZoomMode(true);
			((ConsultancyTabActivity) activity).clearButtonTags();
			toolbar.setTag("toolbar");
			// requestLayout only schedules a pass, so the getWidth calls below still return the
			// last measured width of the value layout; landscape uses twice that width as the
			// trend line's right margin.
			valueLayout.requestLayout();
			((FrameLayout.LayoutParams) trendLineChart.getLayoutParams()).rightMargin = valueLayout.getWidth() * 2;
			((FrameLayout.LayoutParams) trendLineChart.getLayoutParams()).bottomMargin = 0;
			if (trendLineChart != null)
				trendLineChart.requestLayout();
		}
		else
		{
			// Portrait uses half the value layout's width as the trend line's right margin.
			ConsultancyTabActivity.tagsLocked = false;
			hideCrossInfo();
			// Re-applies the persisted row count that landscape mode overrode.
			refreshRowLayout();
			tabFragment.getView().setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.GONE);
			if (trendLineChart != null)
				trendLineChart.requestLayout();
			tabFragment.updateChartToolbar();
			toolbar.setTag("");
			valueLayout.requestLayout();
			((FrameLayout.LayoutParams) trendLineChart.getLayoutParams()).rightMargin = valueLayout.getWidth() / 2;
			((FrameLayout.LayoutParams) trendLineChart.getLayoutParams()).bottomMargin = 0;

			((ConsultancyTabActivity) activity).clearButtonTags();
		}

		// ChartLayoutRunnable is posted 900 ms later in both orientations, on a Handler tied to
		// the calling thread's looper.
		new Handler().postDelayed(orientationRunnable, 900);
	}

	/**
	 * getView must be non-null, that is, this works only after onCreateView inflated a layout.
	 */
	public View findChildView(int id)
	{
		return getView().findViewById(id);
	}

	/**
	 * Every saved chart setting lives in the private "tachart" file; activity must already be set,
	 * which happens in onActivityCreated.
	 */
	public SharedPreferences getPreferences()
	{
		return activity.getSharedPreferences("tachart", Activity.MODE_PRIVATE);
	}

	/**
	 * Drawing mode is static, so it is cleared here to keep it from carrying over to the next
	 * instance; the cancelled timer cannot take new tasks.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clearing it here keeps the static drawing-mode flag from carrying over to the next
		// instance.
		setDrawingMode(false);
		crossInfoTimer.cancel();
	}

	/**
	 * Drops the runnable without running it when either argument is missing or the fragment is not
	 * yet attached to an activity.
	 */
	public void postOnUi(Runnable r)
	{
		if ((r == null) || (activity == null))
			return;

		activity.runOnUiThread(r);
	}

	/**
	 * Schedules ChartResizeRunnable only while the chart is active: 700 ms after returning from
	 * another screen, 200 ms while the scroll view is still unmeasured (width 0), otherwise with
	 * no delay.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (chartActive)
		{
			if (returningFromOther)
			{
				returningFromOther = false;
				new Handler().postDelayed(resumeRunnable, 700);
			}
			else
			{
				if (scrollView.getWidth() == 0)
				{
					new Handler().postDelayed(resumeRunnable, 200);
				}
				else
				{
					// Even with zero delay the runnable is queued, so it runs after the current
					// resume work finishes.
					new Handler().postDelayed(resumeRunnable, 0);
				}
			}
		}
	}

	/**
	 * Resolves the portfolio's current symbol to a cached entry, loading it first if absent, and
	 * derives the stock code, commodity record and the index and future flags from it.
	 */
	private void loadStockInfo()
	{
		PortfolioManager.refreshCurrent();
		String symbol = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(symbol))
			PortfolioManager.loadSymbol(symbol);
		// The outgoing stock is kept so onStockSelected can tell whether the selection changed.
		previousStock = currentStock;
		currentStock = PortfolioManager.symbolCache.get(symbol);
		stockCode = currentStock.getCode();
		// The lookup can return null; both flag checks below test for that before reading the
		// type.
		commodity = CommodityData.securitiesStore.get(currentStock.getKey());
		if (commodity != null)
		{
			if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex)
				isIndexStock = true;
		}
		// commodity may be null from the lookup above, so it is checked before use.
		if (commodity != null && commodity.getType() == ProductType.Future)
			isFutureStock = true;
		else
			isFutureStock = false;
		String paramString;
		// With compare mode on, the comparison symbol is cached here so loadBarLists and
		// updateToolbar can find it.
		if (ConsultancyTabFragment.trendCompareEnabled)
		{
			paramString = PortfolioManager.getCompareSymbol();
			if (!PortfolioManager.symbolCache.containsKey(paramString))
				PortfolioManager.loadSymbol(paramString);
		}
	}

	/**
	 * Chooses both sub-chart indicators from preferences keyed by chart slot, market group
	 * (future, CHUSHK for non-TW codes, or plain for TW) and period, then loads their bars.
	 */
	private void loadSubCharts()
	{
		// Stored values are enum names; ChartIndicator.valueOf throws IllegalArgumentException for
		// any string that is not a constant name.
		SharedPreferences p = getPreferences();
		if (isFutureStock)
		{
			if (period == Period.DAILY)
			{
				// When getFutureIndexSymbol returns an empty string, a stored Future_Price_Diff
				// choice is replaced by Future_THREE_AMOUNT_SHARE_SUM; the same rule is applied to
				// sub chart 1 below.
				if (ChartIndicator.valueOf(
						p.getString("SubChart2FutureDAILY", ChartIndicator.Future_RSI.name())).name().equals(ChartIndicator.Future_Price_Diff.name())
						&& DataUtils.getFutureIndexSymbol().equals(""))
				{
					subChart2.setIndicator(ChartIndicator.valueOf(ChartIndicator.Future_THREE_AMOUNT_SHARE_SUM.name()));
				}
				else
				{
					subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2FutureDAILY", ChartIndicator.Future_RSI.name())));
				}

				if (ChartIndicator.valueOf(
						p.getString("SubChart1FutureDAILY", ChartIndicator.Future_VOL.name())).name().equals(ChartIndicator.Future_Price_Diff.name())
						&& DataUtils.getFutureIndexSymbol().equals(""))
				{
					subChart1.setIndicator(ChartIndicator.valueOf(ChartIndicator.Future_THREE_AMOUNT_SHARE_SUM.name()));
				}
				else
				{
					subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1FutureDAILY", ChartIndicator.Future_VOL.name())));
				}
			}
			else if (period == Period.WEEKLY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1FutureWEEKLY", ChartIndicator.Future_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2FutureWEEKLY", ChartIndicator.Future_RSI.name())));
			}
			else if (period == Period.MONTHLY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1FutureMONTHLY", ChartIndicator.Future_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2FutureMONTHLY", ChartIndicator.Future_RSI.name())));
			}
			else
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1FutureMINUTE", ChartIndicator.Future_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2FutureMINUTE", ChartIndicator.Future_RSI.name())));
			}
		}
		else if (!isTaiwanStock())
		{
			// isTaiwanStock compares the stock code with "TW", so every other code falls into the
			// CHUSHK keys; futures are matched earlier regardless of code.
			if (period == Period.DAILY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1CHUSHKDAILY", ChartIndicator.CHUSHK_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2CHUSHKDAILY", ChartIndicator.CHUSHK_RSI.name())));
			}
			else if (period == Period.WEEKLY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1CHUSHKWEEKLY", ChartIndicator.CHUSHK_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2CHUSHKWEEKLY", ChartIndicator.CHUSHK_RSI.name())));
			}
			else if (period == Period.MONTHLY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1CHUSHKMONTHLY", ChartIndicator.CHUSHK_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2CHUSHKMONTHLY", ChartIndicator.CHUSHK_RSI.name())));
			}
			else
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1CHUSHKMINUTE", ChartIndicator.CHUSHK_VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2CHUSHKMINUTE", ChartIndicator.CHUSHK_RSI.name())));
			}
		}
		else
		{
			if (period == Period.DAILY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1DAILY", ChartIndicator.VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2DAILY", ChartIndicator.RSI.name())));
				// For daily TW charts the stored choices are set first and then replaced by the
				// two fixed Consultancy indicators, so the fixed ones remain.
				subChart1.setIndicator(ChartIndicator.Consultancy_DECISION);
				subChart2.setIndicator(ChartIndicator.Consultancy_TRACE);
			}
			else if (period == Period.WEEKLY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1WEEKLY", ChartIndicator.VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2WEEKLY", ChartIndicator.RSI.name())));
			}
			else if (period == Period.MONTHLY)
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1MONTHLY", ChartIndicator.VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2MONTHLY", ChartIndicator.RSI.name())));
			}
			else
			{
				subChart1.setIndicator(ChartIndicator.valueOf(p.getString("SubChart1MINUTE", ChartIndicator.VOL.name())));
				subChart2.setIndicator(ChartIndicator.valueOf(p.getString("SubChart2MINUTE", ChartIndicator.RSI.name())));
			}
		}
		// Drawing mode takes sub chart 1 for its own indicator, whatever the preferences said.
		if (isDrawingMode())
		{
			subChart1.setIndicator(getDrawingIndicator());
		}

		subChart1.loadBars();
		subChart2.loadBars();
	}

	/**
	 * Restores period, bar size, sub-chart indicators, main chart type and indicator, and row
	 * count, all per period, then applies the row layout unless the orientation has locked it.
	 */
	public void restoreChartSettings()
	{
		SharedPreferences p = getPreferences();

		period = ConsultancyTabFragment.currentPeriod;
		// Bar size is stored as a ChartBarSize constant name, with MEDIUM as the default.
		dateScale = ChartBarSize.valueOf(p.getString("DateScale", ChartBarSize.MEDIUM.name()));
		// Only the initial view reloads the page size; after a pinch the in-memory value is kept.
		if (initialScroll)
		{
			ConsultancyTabFragment.barsPerPage = p.getInt("barCount", 60);

		}
		// Size1 is sized so barsPerPage bars fill the measured width, e.g. 600 px / 60 = 10 for
		// the first argument and 8 for the second; barsPerPage must be non-zero or the integer
		// division throws.
		ChartBarSize.Size1.setSize((scrollView.getMeasuredWidth() / ConsultancyTabFragment.barsPerPage),
				(scrollView.getMeasuredWidth() / ConsultancyTabFragment.barsPerPage) - 2);

		// An unmeasured scroll view would give Size1 a zero width, so MEDIUM is used instead.
		if (scrollView.getMeasuredWidth() == 0)
		{
			dateScale = ChartBarSize.MEDIUM;
		}

		loadSubCharts();

		if (ConsultancyChartFragment.period == Period.DAILY)
		{
			// forceCandlestick overrides the stored style only for daily charts; onPause resets
			// it.
			if (!ConsultancyChartFragment.forceCandlestick)
			{
				mainChart.setChartType(ChartStyle.valueOf(p.getString("ChartTypeDAILY", ChartStyle.CANDLESTICK.name())));
			}
			else
			{
				mainChart.setChartType(ChartStyle.CANDLESTICK);
			}
			mainChart.setIndicator(IndicatorType3.valueOf(p.getString("MainChartIndicatorDAILY",
					IndicatorType3.MOVING_AVERAGE.name())));
			rowNum = p.getInt("rownumDAILY", 2);
		}
		else if (ConsultancyChartFragment.period == Period.WEEKLY)
		{
			mainChart.setChartType(ChartStyle.valueOf(p.getString("ChartTypeWEEKLY", ChartStyle.CANDLESTICK.name())));
			mainChart.setIndicator(IndicatorType3.valueOf(p.getString("MainChartIndicatorWEEKLY",
					IndicatorType3.MOVING_AVERAGE.name())));
			rowNum = p.getInt("rownumWEEKLY", 2);
		}
		else if (ConsultancyChartFragment.period == Period.MONTHLY)
		{
			mainChart.setChartType(ChartStyle.valueOf(p.getString("ChartTypeMONTHLY", ChartStyle.CANDLESTICK.name())));
			mainChart.setIndicator(IndicatorType3.valueOf(p.getString("MainChartIndicatorMONTHLY",
					IndicatorType3.MOVING_AVERAGE.name())));
			rowNum = p.getInt("rownumMONTHLY", 2);
		}
		else
		{
			mainChart.setChartType(ChartStyle.valueOf(p.getString("ChartTypeMINUTE", ChartStyle.CANDLESTICK.name())));
			mainChart.setIndicator(IndicatorType3.valueOf(p.getString("MainChartIndicatorMINUTE",
					IndicatorType3.MOVING_AVERAGE.name())));
			rowNum = p.getInt("rownumMINUTE", 2);
		}

		// In landscape the fixed one-sub-chart layout stays in place.
		if (!ConsultancyTabActivity.tagsLocked)
			refreshRowLayout();
	}

	/**
	 * Returns the crosshair's bar when the popup is visible, otherwise the last bar, or 0 when no
	 * bars are loaded.
	 */
	public int getCurrentIndex()
	{
		return isCrossInfoShown() ? crossInfoView.getIndex() : (barList.isEmpty() ? 0
				: barList.size() - 1);
	}

	/**
	 * Clears the slot-2 listeners and every other callback so the caches stop calling into a
	 * paused fragment, and resets per-visit flags.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		DataCache.setHandlerAt(null, 2);
		StockRecord.setItemListener((ItemUpdatedListener) null, 2);
		// Flushes the data cache and pending stock items after the handlers are removed, so no
		// callback lands during the flush.
		DataCache.flushCache();
		StockRecord.resetPendingItems();
		DatabaseManager.setCallback((StatusCallback) null);
		DatabaseManager.unsubscribeAll();
		FundamentalsFacade.setRefreshCallback(null);
		if (hideCrossTask != null)
			hideCrossTask.cancel();
		NewsCache.setCallback((NewsCallback) null);
		checkDrawingMode();
		// The empty list forces the next buildValueList to rebuild everything.
		valueList.clear();
		forceCandlestick = false;
		chartPaused = false;
	}

	private void checkDrawingMode()
	{
		if (isDrawingMode())
		{
		}
	}

	/**
	 * Width of all bars minus the visible frame, e.g. 100 bars at 10 px in a 500 px frame give
	 * 500; the result is negative when the bars do not fill the frame.
	 */
	public int getMaxScrollX()
	{
		return barList.size() * getBarWidth() - chartFrame.getWidth();
	}

	/**
	 * Example: scroll 0, frame 500, bar width 10 gives (0 + 499) / 10 + 1 = 50, one past index 49,
	 * which is the last bar touching the right edge.
	 */
	public static void updateVisibleStart()
	{
		visibleStartIndex = (scrollView.getScrollX() + chartFrame.getWidth() - 1) / getBarWidth() + 1;
	}

	/**
	 * Applies a new bar size, resizes the charts, then scrolls so the selected bar or the previous
	 * right edge stays in view, and saves the size.
	 */
	public void setDateScale(ChartBarSize dateScale)
	{
		if (ConsultancyChartFragment.dateScaleChanging)
		{
			ConsultancyChartFragment.dateScaleChanging = false;
			ConsultancyChartFragment.dateScale = dateScale;
			cancelCrossInfoHide();
			if (chartActive)
			{
				resizeChartViews();
				mainChart.setZoomMode(true);
			}
			// With the crosshair open the chart scrolls to its bar; the index is read before the
			// scroll changes anything.
			if (isCrossInfoShown())
			{
				int currentIndex = getCurrentIndex();
				scrollView.setLayoutScroll(true);
				scrollView.post(new ScrollToIndexRunnable(this, currentIndex));
			}
			else
			{
				// Keeps the same right edge at the new width, e.g. visibleStartIndex 50, new width
				// 12, frame 500 gives 600 - 500 = 100.
				int scrollPos = visibleStartIndex * getBarWidth() - chartFrame.getWidth();
				scrollView.setLayoutScroll(true);
				scrollView.post(new ScrollToOffsetRunnable(this, scrollPos));
			}
			// The new size is stored under "DateScale", the key restoreChartSettings reads.
			SharedPreferences p = getPreferences();
			SharedPreferences.Editor e = p.edit();
			e.putString("DateScale", ConsultancyChartFragment.dateScale.name());
			e.commit();
		}
	}

	/**
	 * A stock counts as tracked when it is the current stock, a checked compare item with a
	 * matching key in compare mode, or the cached future index entry when a future is shown; the
	 * last two checks compare identity.
	 */
	boolean isStockTracked(PortfolioEntry stock)
	{
		if (stock != currentStock)

		{
			// Compare mode recognises a stock by its key; the future index check below compares
			// the object itself.
			if (ConsultancyTabFragment.trendCompareEnabled)
			{
				String symbol = stock.getKey();
				for (MultiChartItem compareStock : Chart.chartConditions)
				{
					if (compareStock.checked && compareStock.commodityId.equals(symbol))
					{
						return true;
					}
				}

			}
			if (isFutureStock())
			{
				if (stock == PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol()))
				{
					return true;
				}

			}
			return false;
		}
		return true;
	}

	/**
	 * Requests bars in slot 2 for the current stock plus every checked compare stock; weekly and
	 * monthly also request daily bars, and daily futures add the future index entry.
	 */
	private void requestQuotes()
	{
		if (currentStock != null)
		{
			List<PortfolioEntry> stockList = new ArrayList<PortfolioEntry>();
			stockList.add(currentStock);
			// j always equals the list size, so toArray fills the presized array exactly.
			int j = 1;
			if (ConsultancyTabFragment.trendCompareEnabled == true)
			{
				for (MultiChartItem i : Chart.chartConditions)
				{
					if (i.checked == true)
					{
						stockList.add(PortfolioManager.symbolCache.get(i.commodityId));
						j = j + 1;
					}
				}
			}

			// The extra daily request is sent before the future index is appended, so it covers
			// only the current and compare stocks.
			if (!(period.isDaily()) && !(period.isIntraday()))
			{
				DataCache.requestData(Period.DAILY, barRequestListener,
						2, stockList.toArray(new PortfolioEntry[j]));
			}
			if (period == Period.DAILY && isFutureStock())
			{
				// An uncached index symbol is placed in slot 2; it is appended below only if the
				// cache holds an entry for it by then.
				if (!PortfolioManager.symbolCache.containsKey(DataUtils.getFutureIndexSymbol()))
				{
					PortfolioManager.setSlotSymbol(2, DataUtils.getFutureIndexSymbol());
				}
				if (PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol()) != null)
				{
					stockList.add(PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol()));
					j = j + 1;
				}
			}
			// The request for the selected period covers every collected entry.
			DataCache.requestData(period, barRequestListener, 2,
					stockList.toArray(new PortfolioEntry[j]));
		}
	}

	/**
	 * Only the current stock on a daily chart is filled into a sub chart, and only into sub charts
	 * that report a cross signal.
	 */
	private void updateSubCharts(PortfolioEntry stock)
	{
		if (stock != null && stock == currentStock)
		{
			if (period == Period.DAILY)
			{
				if (subChart1.hasCrossSignal())
				{
					subChart1.fillPortfolioEntry(stock);
				}
				if (subChart2.hasCrossSignal())
				{
					subChart2.fillPortfolioEntry(stock);
				}
			}
		}
	}

	public void refreshCharts()
	{
		updateSubCharts(currentStock);

	}

	/**
	 * Locks on the current stock object; logged-in users get a branch refresh, anonymous users see
	 * a warning only when a sub chart shows branch series.
	 */
	public void loadBranchData()
	{
		synchronized (currentStock)
		{
			if (Client.isLoggedIn())
			{
				onStockSelected(currentStock);
			}
			else if (subChart1.isBranchSeries() || subChart2.isBranchSeries())
			{
				ToastHelper.showToast(activity, getResources().getString(ResourceIds2.branch_warning2));
			}
		}
	}

	/**
	 * Refreshes branch data for each sub chart at most once per stock change. A change made by
	 * clicking one sub chart re-enables only that chart; any other change re-enables both.
	 */
	public void onStockSelected(PortfolioEntry updatedStock)
	{
		if (updatedStock != null && updatedStock == currentStock)
		{
			if (period == Period.DAILY)
			{
				// On the very first call both gates open, and previousStock equals the new stock,
				// so the else branch below clears firstSelection.
				if (previousStock == null)
				{
					previousStock = updatedStock;
					setPanAllowed(true);
					setZoomAllowed(true);
				}
				// Example: after A then B with sub chart 2 clicked, only the zoom gate opens, so
				// only sub chart 2 refreshes for B.
				if (previousStock != updatedStock && !firstSelection)
				{
					if (subChart1.getChangeByClick())
					{
						setPanAllowed(true);
						setZoomAllowed(false);
					}
					else if (subChart2.getChangeByClick())
					{
						setPanAllowed(false);
						setZoomAllowed(true);
					}
					else
					{
						setPanAllowed(true);
						setZoomAllowed(true);
					}
					previousStock = updatedStock;
				}
				else
				{
					firstSelection = false;
				}

				// Each refresh closes its own gate, so repeated calls for the same stock do not
				// fetch again.
				if (subChart1.isBranchSeries() && isPanAllowed())
				{
					subChart1.updateBranchData(updatedStock, previousStock);
					setPanAllowed(false);
				}
				if (subChart2.isBranchSeries() && isZoomAllowed())
				{
					subChart2.updateBranchData(updatedStock, previousStock);
					setZoomAllowed(false);
				}
				// Click markers are reset after each selection so the next change starts unmarked.
				subChart1.setChangeByClick(false);
				subChart2.setChangeByClick(false);
			}
		}
	}

	/**
	 * Q98F builds never load news; the request covers an interval ending at NewsCache2's latest
	 * date.
	 */
	public void requestNews()
	{
		if (!Quadetec.isQ98F() && currentStock != null)
		{
			newsManager.load(new NewsRequest(currentStock.getVolume().intValue(), QueryType.TIMESTAMP,
					RangeType.INTERVAL, NewsCommodity.getPeriodIndex(NewsCache2.getLatestDate()),
					NewsCache2.getLatestDate()), currentStock);
		}
	}

	/**
	 * Starts a dividend fetch only for a single daily ReKLine chart of a TW stock on TSE, OTC or
	 * no exchange that is not an index, market index or warrant.
	 */
	public void subscribeTradeData()
	{
		if (!ConsultancyTabFragment.trendCompareEnabled && getPeriod().isDaily()
				&& IndicatorChartView3.chartStyle == ChartStyle.ReKLine && commodity != null && commodity.getCode().equals("TW")
				&& (currentStock.getFlag() == Exchange.TaiwanStockOTC.ordinal()
						|| currentStock.getFlag() == Exchange.TaiwanStockTSE.ordinal() || currentStock
							.getFlag() == Exchange.Null.ordinal())
				&& !commodity.getType().equals(ProductType.Index)
				&& !commodity.getType().equals(ProductType.MarketIndex)
				&& !commodity.getType().equals(ProductType.Warrant))
		{
			// The cleared list makes the next buildValueList a full rebuild with the new
			// dividends.
			valueList.clear();
			if (!multiTouching)
				mainChart.setZoomMode(true);
			// The listener is registered before the fetch so the result reaches barUpdateListener.
			CommodityData s = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
			DividendData.setListener(barUpdateListener);
			DividendData.fetchDividends(s.getCode());
		}
	}

	// Builds dividend-adjusted bars from the loaded bar list
	final void buildValueList()
	{
		// An empty bar list leaves the values untouched.
		if (getBarList().size() == 0)
			return;
		else
		{
			// A shorter value list triggers a full rebuild: every dividend dated after a bar is
			// applied to its prices in list order. A bar older than two dividends is adjusted
			// twice; a bar after them all is copied unchanged.
			if (valueList.size() < getBarList().size())
			{
				valueList.clear();
				List dividends = DividendData.getDividends();
				for (int i = 0; i < getBarList().size(); i++)
				{
					String date = Formatter.formatDate(((Candle) getBarList().get(i)).getDate());
					float volume = ((Candle) getBarList().get(i)).getVolume();
					float open = ((Candle) getBarList().get(i)).getOpen();
					float high = ((Candle) getBarList().get(i)).getHigh();
					float low = ((Candle) getBarList().get(i)).getLow();
					float close = ((Candle) getBarList().get(i)).getClose();
					for (int j = 0; j < dividends.size(); j++)
					{
						// compareTo is lexicographic on the formatted strings, so this orders
						// dates only when both sides use the same fixed-width format.
						if (date.compareTo(((DateEntry) dividends.get(j)).getDate()) < 0)
						{
							open = DividendData.computeAdjustedPrice(open, (DateEntry) dividends.get(j));
							high = DividendData.computeAdjustedPrice(high, (DateEntry) dividends.get(j));
							low = DividendData.computeAdjustedPrice(low, (DateEntry) dividends.get(j));
							close = DividendData.computeAdjustedPrice(close, (DateEntry) dividends.get(j));
						}
					}
					valueList.add(new PriceBar(((Candle) getBarList().get(i)).getDate(), open, high, low, close, volume));
				}
			}
			else
			{
				// Otherwise only the newest bar's open, high, low and close are copied into the
				// last value, without adjustment and leaving its volume as it was.
				float open = ((Candle) getBarList().get(getBarList().size() - 1)).getOpen();
				float high = ((Candle) getBarList().get(getBarList().size() - 1)).getHigh();
				float low = ((Candle) getBarList().get(getBarList().size() - 1)).getLow();
				float close = ((Candle) getBarList().get(getBarList().size() - 1)).getClose();
				((Candle) valueList.get(valueList.size() - 1)).setOpen(open);
				((Candle) valueList.get(valueList.size() - 1)).setHigh(high);
				((Candle) valueList.get(valueList.size() - 1)).setLow(low);
				((Candle) valueList.get(valueList.size() - 1)).setClose(close);
			}
		}
	}

	public List getValueList()
	{
		return valueList;
	}

	/**
	 * Order of work: quotes, sub-chart refresh, branch data, news, then dividends.
	 */
	public void loadAllData()
	{
		if (ConsultancyTabFragment.mainTab == 1)
		{
			requestQuotes();
			refreshCharts();
			loadBranchData();
			requestNews();
			subscribeTradeData();
		}
	}

	protected void onSymbolChanged(String symbol)
	{
	}

	/**
	 * Gives main chart, both sub charts and date strip one common width so their x coordinates
	 * line up under one scroll offset.
	 */
	static void resizeChartViews()
	{
		// The width is the bar width times the bar count. For example, 50 bars of 10 pixels make
		// 500 pixels. The result is never narrower than the frame.
		int width = getBarWidth() * barList.size();

		if(width < ConsultancyChartFragment.chartFrame.getWidth())
			width = ConsultancyChartFragment.chartFrame.getWidth();

			RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainChart.getLayoutParams();
			mainParams.width = width;
			mainChart.setLayoutParams(mainParams);
			RelativeLayout.LayoutParams sub1Params = (RelativeLayout.LayoutParams) subChart1
					.getLayoutParams();
			sub1Params.width = width;
			subChart1.setLayoutParams(sub1Params);
			RelativeLayout.LayoutParams sub2Params = (RelativeLayout.LayoutParams) subChart2
					.getLayoutParams();
			sub2Params.width = width;
			subChart2.setLayoutParams(sub2Params);
			RelativeLayout.LayoutParams datePanelParams = (RelativeLayout.LayoutParams) dateView
					.getLayoutParams();
			datePanelParams.width = width;
			dateView.setLayoutParams(datePanelParams);
			// The date strip lays out its labels for the new width.
			dateView.layoutDates(width);
	}

	/**
	 * Rebuilds the chart for a changed symbol or period, repeating most of onActivityCreated, and
	 * re-registers listeners because onPause set them to null.
	 */
	public void reload()
	{
		if (ConsultancyTabFragment.mainTab == 1)
		{
			if (activity != null)
			{
				// Rebinds the shared static views to this instance before reloading.
				attachViews();
				loadStockInfo();
				if (trendLineChart != null)
					trendLineChart.redraw();
				if (tabFragment == null)
				{
					tabFragment = (ConsultancyTabFragment) getFragmentManager().findFragmentById(ViewIds.fragment_tab_consultancy);
				}
				setStockName(currentStock.getDisplayName(), currentStock);
				// Period is taken from the tab fragment first; restoreChartSettings reads the same
				// field again.
				period = ConsultancyTabFragment.currentPeriod;
				restoreChartSettings();
				// True when any of the commodity's sectors has parent id 21 or 2; a null commodity
				// yields an empty iterator.
				boolean foundTaiwansector = false;
				Iterator<Integer> sectorIterator = commodity != null ? commodity.getSectors().iterator()
						: Collections.<Integer>emptyList().iterator();
				while (sectorIterator.hasNext())
				{
					int sectorId = sectorIterator.next();
					Sector s = Sector.sectorsById.get(sectorId);
					if (s != null && (s.getParentId() == 21 || s.getParentId() == 2))
					{
						foundTaiwansector = true;
						break;
					}
				}
				// Because foundTaiwansector is false for a null commodity, the && chain stops
				// before any commodity.getType call.
				if (getPeriod().isDaily()
						&& IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled
						&& foundTaiwansector && !(commodity.getType() == ProductType.Index)
						&& !(commodity.getType() == ProductType.MarketIndex) && !(commodity.getType() == ProductType.Warrant))
				{
					mainChart.setStockView(View.VISIBLE);
				}
				else
				{
					mainChart.setStockView(View.GONE);
				}
				// The range and grid positions are reset so nothing is left over from the previous
				// stock.
				mainChart.resetRange();
				mainChart.updateValueLabels(true);
				subChart1.refreshLabels(true);
				subChart2.refreshLabels(true);
				gridLinePositions.clear();
				mainChart.requestScrollToEnd();
				hideCrossInfo();
				loadBarLists();
				relayoutCharts();
				// Slot-2 listeners are registered again before loadAllData triggers new requests.
				DataCache.setHandlerAt(tradeListener, 2);
				StockRecord.setItemListener(tradeListener, 2);
				DatabaseManager.setCallback(quoteListener);
				FundamentalsFacade.setRefreshCallback(quoteCallback);
				NewsCache.setCallback(newsListener);
				loadAllData();
			}
		}

	}

	/**
	 * Re-sizes the charts for the current bar list and reloads sub-chart bars before recomputing
	 * their ranges.
	 */
	public void relayoutCharts()
	{
		resizeChartViews();
		subChart1.loadBars();
		subChart2.loadBars();
		mainChart.requestLayout();
		dateView.requestLayout();
		subChart1.computeSeriesRange();
		subChart2.computeSeriesRange();
		mainChart.setZoomMode(true);
	}

	/**
	 * Draws a vertical dashed line wherever a bar's grouping key changes from the previous bar
	 * and, on daily charts, records each line's x position.
	 */
	public void drawTimeGrid(Canvas canvas, int startX, float bottomY, Paint greyPaint, List barList)
	{
		int barCount = barList.size();
		if (barCount != 0)
		{
			int barWidth = dateScale.barWidth;
			// A left padding of 1 px or less drops the first bar, starts one bar further right and
			// takes the dropped bar's key as the previous one, so no line is drawn at the edge
			// unless the key changes.
			final boolean skipFirst = scrollView.getPaddingLeft() <= 1;
			if (skipFirst)
			{
				barList = barList.subList(1, barCount);
				startX += barWidth;
			}
			if (!period.isIntraday())
			{
				// Non-intraday key is the date shifted right by 9 bits for monthly or 5 otherwise,
				// e.g. with 5, dates 64 and 95 share key 2 and 96 starts key 3.
				int mask = (period == Period.MONTHLY ? 9 : 5);
				if (barList.size() != 0)
				{
					// Without skipFirst the previous key is -1, so the first bar always gets a
					// line.
					int previousYear = skipFirst ? ((Candle) barList.get(0)).getDate() >> mask : -1;
					gridLinePositions.clear();
					for (Candle bar : (List<Candle>) barList)
					{
						int tmpyear = bar.getDate() >> mask;
						if (previousYear != tmpyear)
						{
							ChartView.drawDashedLine(startX, 0.0F, startX, 1.0f + bottomY, 3.0F,
									canvas, greyPaint);
							// Only daily lines are recorded in gridLinePositions.
							if (period == Period.DAILY)
							{
								gridLinePositions.add(Integer.valueOf(startX));
							}
						}
						else
						{
							tmpyear = previousYear;
						}
						startX += barWidth;
						previousYear = tmpyear;
					}
				}
			}
			else
			{
				// Intraday bars split on a change of date or of getIndex() / 60, e.g. indices 119
				// and 120 give 1 and 2 and so get a line between them.
				int previousTimestamp = -1;
				int previousDate = -1;
				if (skipFirst && barList.size() > 0)
				{
					Candle firstBar = (Candle) barList.get(0);
					previousDate = firstBar.getDate();
					previousTimestamp = firstBar.getIndex() / 60;
				}
				for (Candle bar : (List<Candle>) barList)
				{
					int date = bar.getDate();
					int minutes = bar.getIndex() / 60;
					if (previousDate != date || previousTimestamp != minutes)
					{
						ChartView.drawDashedLine(startX, 0.0F, startX, 1.0f + bottomY, 3.0F,
								canvas, greyPaint);
					}
					else
					{
						minutes = previousTimestamp;
						date = previousDate;
					}
					startX += barWidth;
					previousDate = date;
					previousTimestamp = minutes;
				}
			}
		}
	}

	/**
	 * Returns the bars a stock's chart holder keeps for the current period, or an immutable empty
	 * list for a null stock.
	 */
	public List loadBars(PortfolioEntry selectedStock)
	{
		List barList;
		if (selectedStock != null)
		{
			switch (period)
			{
			case DAILY:
				period = Period.DAILY;
				break;
			case WEEKLY:
				period = Period.WEEKLY;
				break;
			case MONTHLY:
				period = Period.MONTHLY;
				break;
			case MINUTE_5:
				period = Period.MINUTE_5;
				break;
			case MINUTE_15:
				period = Period.MINUTE_15;
				break;
			case MINUTE_30:
				period = Period.MINUTE_30;
				break;
			case MINUTE_60:
				period = Period.MINUTE_60;
				break;
			default:
				break;
			}
			// The list comes from the stock's chart holder as returned.
			barList = selectedStock.chartHolder.getBars(period);
		}
		else
		{
			barList = Collections.emptyList();
		}
		return barList;
	}

	/**
	 * Loads the current stock's bars and, when those modes are active, the first chart condition's
	 * bars and the future index bars; those two lists keep their old contents otherwise.
	 */
	final void loadBarLists()
	{
		barList = loadBars(currentStock);
		if (ConsultancyTabFragment.trendCompareEnabled)
		{
			// The first chart condition is used whether or not it is checked.
			compareBarList = loadBars(PortfolioManager.symbolCache.get(Chart.chartConditions[0].commodityId));
		}
		if (isFutureStock())
		{
			secondCompareBarList = loadBars(PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol()));
		}
	}

	public List getBarList()
	{
		return barList;
	}

	public List getCompareBarList()
	{
		return compareBarList;
	}

	public List getSecondCompareBarList()
	{
		return secondCompareBarList;
	}

	/**
	 * Returns the current stock's details holder, or null when no stock is loaded.
	 */
	public DatabaseManager getStockSource()
	{
		return currentStock != null ? currentStock.detailsHolder : null;
	}

	public ProductType getMarketType()
	{
		if (currentStock != null)
			return CommodityData.securitiesStore.get(currentStock.getKey()).getType();
		else
			return null;
	}

	/**
	 * The popup is inflated once and bound to this fragment; since it is static, later instances
	 * reuse it until onActivityCreated sets it back to null.
	 */
	public void initCrossInfo()
	{
		if (ConsultancyChartFragment.crossInfoView == null)
		{
			ConsultancyChartFragment.crossInfoView = (ConsultancyCrossInfoView) activity.getLayoutInflater().inflate(LayoutIds.ta_info_consultancy, null);
			ConsultancyChartFragment.crossInfoView.bindChart(this);
		}
	}

	/**
	 * Inflates the popup on demand, as initCrossInfo does, then shows dividend details for bar
	 * index at x.
	 */
	public void showCrossInfo(float x, int index)
	{
		if (ConsultancyChartFragment.crossInfoView == null)
		{
			ConsultancyChartFragment.crossInfoView = (ConsultancyCrossInfoView) activity.getLayoutInflater().inflate(LayoutIds.ta_info_consultancy, null);
			ConsultancyChartFragment.crossInfoView.bindChart(this);
		}
		crossInfoView.showDividendInfo(x, index);
	}

	public static void hideCrossInfo()
	{
		if (crossInfoView != null)
		{
			crossInfoView.hideInfo();
		}
	}

	/**
	 * False when no popup has been inflated yet.
	 */
	public boolean isCrossInfoShown()
	{
		return (ConsultancyChartFragment.crossInfoView != null ? ConsultancyChartFragment.crossInfoView.isInfoVisible()
				: false);
	}

	/**
	 * Static setters, so every instance shares both gates.
	 */
	public static void setPanAllowed(boolean allowPan)
	{

		ConsultancyChartFragment.panAllowed = allowPan;
	}

	public static void setZoomAllowed(boolean allowZoom)
	{
		ConsultancyChartFragment.zoomAllowed = allowZoom;
	}

	public static boolean isPanAllowed()
	{
		return panAllowed;
	}

	public static boolean isZoomAllowed()
	{
		return zoomAllowed;
	}

	/**
	 * Touch handler for the chart: a tap on a signal dot shows its bar, a long press starts the
	 * crosshair timer, a lift places the crosshair, and two-finger moves change the bar size.
	 */
	public void handleTouch(MotionEvent event)
	{
		// ACTION_MASK strips the pointer index so pointer-down and pointer-up events match their
		// constants.
		int result = event.getAction() & MotionEvent.ACTION_MASK;
		switch (result)
		{
			case MotionEvent.ACTION_DOWN:
				multiTouching = false;
				updateVisibleStart();
				pointerCount = 1;
				hideCrossTask = null;
				touchDown = true;
				touchStartX = event.getX();
				// Signals are cleared on every new touch and set again only on a dot hit.
				IndicatorChartView3.showSignals = false;
				// Checks whether the touch hit one of the signal points drawn on the main chart
				int i;
				// Each marker row holds bar index, x and y; rows with y equal to 0 are skipped.
				// Example: a dot 20 px high, touch (105,52), marker (100,40): distance 13 < 20, a
				// hit.
				for (i = 0; i < mainChart.markerPositions.length; i++)
				{
					if (mainChart.markerPositions[i][2] != 0
							&& Math.sqrt(Math.pow(event.getX() - mainChart.markerPositions[i][1], 2) + Math.pow(event.getY() - mainChart.markerPositions[i][2], 2)) < dotBitmap.getHeight())
					{
						IndicatorChartView3.showSignals = true;
						break;
					}
				}
				// After the break, i still indexes the hit marker, so its bar index is used; the
				// long-press timer is not started.
				if (IndicatorChartView3.showSignals)
				{
					ConsultancyChartFragment.hideCrossInfo();
					showCrossInfo(event.getX(), (int) mainChart.markerPositions[i][0]);
					break;
				}
				// ChartPeriodicTask runs after the system long-press timeout on the shared timer.
				crossInfoTimer.schedule(new ChartPeriodicTask(this), ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:

				hideCrossInfo();
				// The spacing of the first two fingers becomes the baseline for pinch steps.
				lastPinchDistance = getPinchDistance(event);
				pointerCount++;
				if (pointerCount > 1)
				{
					multiTouching = true;
					if (crossInfoView != null)
						hideCrossInfo();
				}
				break;
			// Only the count changes here; multiTouching stays set until the final ACTION_UP.
			case MotionEvent.ACTION_POINTER_UP:
				pointerCount--;
				break;
			case MotionEvent.ACTION_UP:
				pointerCount = 0;
				// A lift that ends a single-finger touch places the crosshair; other lifts move an
				// open popup to the finger's x.
				if (touchDown && !multiTouching)
				{
					if (isTouchOutsideSubCharts(event.getY()))
					{

						if (crossInfoView != null && !IndicatorChartView3.showSignals)
						{
							// Only x within the visible window counts, e.g. visibleStartIndex 50,
							// width 10, frame 500 gives 0 to 500.
							if (event.getX() >= visibleStartIndex * getBarWidth() - chartFrame.getWidth()
									&& event.getX() <= visibleStartIndex * getBarWidth())
								crossInfoView.showInfo(event.getX());
						}
					}
				}
				else
				{
					if (crossInfoView != null && !IndicatorChartView3.showSignals)
						crossInfoView.updateInfoAt(event.getX());
				}

				touchDown = false;
				crossInfoPendingMove = false;

				multiTouching = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Every step of more than 10 px past the baseline moves the baseline, but the bar
				// size changes at most every 80 ms.
				if (pointerCount >= 2)
				{
					if (crossInfoView != null)
					{
						hideCrossInfo();
					}
					float currentPinchDistance = getPinchDistance(event);
					// Spreading fingers call computeBarSize with true, closing fingers with false;
					// both disable the initial page-size reload.
					if (currentPinchDistance > lastPinchDistance + 10)
					{
						initialScroll = false;
						lastPinchDistance = currentPinchDistance;
						lastMoveTime = System.currentTimeMillis();
						if (lastMoveTime - lastUpdateTime > 80)
						{
							setDateScale(tabFragment.computeBarSize(true,
									ConsultancyMainContentChart.getScrollViewWidth()));
							lastUpdateTime = System.currentTimeMillis();
						}
					}
					else if (currentPinchDistance < lastPinchDistance - 10)
					{
						initialScroll = false;
						lastPinchDistance = currentPinchDistance;
						lastMoveTime = System.currentTimeMillis();
						if (lastMoveTime - lastUpdateTime > 80)
						{
							setDateScale(tabFragment.computeBarSize(false,
									ConsultancyMainContentChart.getScrollViewWidth()));
							lastUpdateTime = System.currentTimeMillis();
						}
					}

				}
				else if (crossInfoPendingMove)
				{
					// With a pending crosshair move, one finger drags the popup to its x.
					if (crossInfoView != null && !IndicatorChartView3.showSignals)
						crossInfoView.updateInfoAt(event.getX());
				}
				else
				{
					// Any other single-finger move hides the popup.
					if (crossInfoView != null && !IndicatorChartView3.showSignals)
						hideCrossInfo();
				}
				break;
			// A cancelled gesture clears the touch state and hides the popup.
			case MotionEvent.ACTION_CANCEL:
				if (crossInfoView != null && !IndicatorChartView3.showSignals)
					crossInfoView.updateInfoAt(event.getX());
				touchDown = false;
				crossInfoPendingMove = false;
				hideCrossInfo();
				break;
			default:
				touchDown = false;
				break;
		}
	}

	/**
	 * Distance between pointers 0 and 1, e.g. 3 px and 4 px apart gives 5; needs at least two
	 * pointers in the event.
	 */
	private float getPinchDistance(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Ends the touch and switches the main chart out of zoom mode.
	 */
	public void endZoom(boolean stockItem)
	{
		touchDown = false;
		mainChart.setZoomMode(false);
	}

	public void scheduleCrossInfoHide()
	{
		// The 1000 ms hide task is scheduled only while the main chart cannot zoom, and its
		// reference is kept so onPause can cancel it.
		if (!mainChart.canZoom())
		{
			hideCrossTask = new ChartRedrawTimerTask(this);
			crossInfoTimer.schedule(hideCrossTask, 1000);
		}
	}

	/**
	 * Only clears the stored reference; it does not call cancel on the task.
	 */
	public void cancelCrossInfoHide()
	{
		hideCrossTask = null;
	}

	/**
	 * True when no popup is shown, or when y lies in neither sub chart.
	 */
	public boolean isTouchOutsideSubCharts(float yPos)
	{
		return (!isCrossInfoShown() || !(subChart1.isYWithin(yPos) || subChart2
				.isYWithin(yPos)));
	}

	/**
	 * Shows the current stock's key and name in a toast and in the tab title.
	 */
	final void showSelectedStock()
	{
		if (currentStock != null)
		{

			ToastHelper.showToast(activity, getString(ResourceIds2.select) + ": " + currentStock.getKey()
					+ " " + currentStock.getDisplayName());
			tabFragment.setStockTitle(currentStock.getDisplayName(), currentStock.getKey());
		}
	}

	public String getStockCode()
	{
		return stockCode;
	}

	/**
	 * Matches only the exact code "TW".
	 */
	public boolean isTaiwanStock()
	{
		return stockCode.equals("TW");
	}

	public boolean isIndexStock()
	{
		return isIndexStock;
	}

	public boolean isFutureStock()
	{
		return isFutureStock;
	}

	/**
	 * Checks the quote holder's item list only for daily charts on non-Q98F builds; every other
	 * case returns false.
	 */
	public boolean hasEventAt(int date)
	{
		if (getPeriod().isDaily() && !Quadetec.isQ98F())
		{
			if (currentStock != null)
			{
				if (currentStock.quoteHolder != null)
				{
					List i = currentStock.quoteHolder.getItemList();
					if (i.size() > 0)
					{
						// The int is autoboxed to Integer, so only Integer entries with an equal
						// value match.
						boolean result = i.contains(date);
						return result;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Applies the row count: 0 shows only the main chart with six indicator slots and its overlay,
	 * 1 shows one detached sub chart, 2 shows both with sub chart 1 attached to the bottom.
	 */
	public void refreshRowLayout()
	{
		// Q98F builds always use two rows.
		if (Quadetec.isQ98F())
		{
			rowNum = 2;
		}
		if (getView() != null)
		{
			attachViews();
			// A count outside 0 to 2 leaves the views as they are but still redraws below.
			switch (getRowCount())
			{
			case 0:
				IndicatorChartView3.indicatorCount = 6;
				mainChart.updateValueLabels(true);
				subChart1.hide();
				subChart2.hide();
				mainChart.showOverlay();
				break;
			case 1:
				IndicatorChartView3.indicatorCount = 3;
				mainChart.updateValueLabels(true);
				subChart1.show();
				subChart1.detachFromBottom();
				subChart2.hide();
				mainChart.hideOverlay();
				break;
			case 2:
				IndicatorChartView3.indicatorCount = 3;
				mainChart.updateValueLabels(true);
				subChart1.show();
				subChart1.attachToBottom();
				subChart2.show();
				mainChart.hideOverlay();
				break;
			}
			chartFrame.invalidate();
			mainChart.recomputeSeries();

			hideCrossInfo();
			mainChart.requestScrollToEnd();
			mainChart.requestLayout();
			// Daily ReKLine charts run ZoomCheckRunnable 900 ms later.
			if (getPeriod().isDaily()
					&& IndicatorChartView3.chartStyle == ChartStyle.ReKLine)
			{
				new Handler().postDelayed(localChartRunnable, 900);
			}
		}
	}

	/**
	 * Codes 0 to 3 select the 5, 15, 30 and 60 minute periods and label the minute button; another
	 * code keeps the current period, but reload still runs.
	 */
	public void setMinutePeriod(int i)
	{
		switch (i)
		{
		case 0:
			minuteButton.setText(getResources().getString(ResourceIds2.fiveminutely_chart));
			ConsultancyTabFragment.currentPeriod = Period.MINUTE_5;
			break;
		case 1:
			minuteButton.setText(getResources().getString(ResourceIds2.fitteenminutely_chart));
			ConsultancyTabFragment.currentPeriod = Period.MINUTE_15;
			break;
		case 2:
			minuteButton.setText(getResources().getString(ResourceIds2.thirstyminutely_chart));
			ConsultancyTabFragment.currentPeriod = Period.MINUTE_30;
			break;
		case 3:
			minuteButton.setText(getResources().getString(ResourceIds2.sixtyminutely_chart));
			ConsultancyTabFragment.currentPeriod = Period.MINUTE_60;
			break;
		}
		reload();
	}

	/**
	 * Copies the current state into the landscape toolbar: stock name, compare button and name,
	 * draw and erase buttons, and the selected period button.
	 */
	public void updateToolbar()
	{
		setStockName(currentStock.getDisplayName(), currentStock);
		if (ConsultancyTabFragment.trendCompareEnabled)
		{
			multiChartButton.setSelected(true);
			multiChartMessage.setVisibility(View.VISIBLE);
			// The compare symbol is cached before its display name is read.
			if (!PortfolioManager.getCompareSymbol().equals(""))
			{
				String compareSymbol = PortfolioManager.getCompareSymbol();
				if (!PortfolioManager.symbolCache.containsKey(compareSymbol))
					PortfolioManager.loadSymbol(compareSymbol);
				multiChartMessage.setText(PortfolioManager.symbolCache.get(compareSymbol).getDisplayName());
			}
		}
		else
		{
			multiChartButton.setSelected(false);
			multiChartMessage.setVisibility(View.GONE);
		}
		// Erase mode wins when both trend-line flags are set.
		if (ConsultancyTrendLineChart.eraseMode)
		{
			eraserButton.setSelected(true);
			paintButton.setSelected(false);
		}
		else if (ConsultancyTrendLineChart.drawMode)
		{
			eraserButton.setSelected(false);
			paintButton.setSelected(true);
		}
		else
		{
			eraserButton.setSelected(false);
			paintButton.setSelected(false);
		}

		// For day, week and month the minute button goes back to its generic label.
		switch (ConsultancyTabFragment.currentPeriod)
		{
		case DAILY:
		{
			dayButton.setSelected(true);
			weekButton.setSelected(false);
			monthButton.setSelected(false);
			minuteButton.setSelected(false);
			minuteButton.setText(getResources().getString(ResourceIds2.minutely_chart));
			break;
		}
		case WEEKLY:
		{
			dayButton.setSelected(false);
			weekButton.setSelected(true);
			monthButton.setSelected(false);
			minuteButton.setSelected(false);
			minuteButton.setText(getResources().getString(ResourceIds2.minutely_chart));
			break;
		}
		case MONTHLY:
		{
			dayButton.setSelected(false);
			weekButton.setSelected(false);
			monthButton.setSelected(true);
			minuteButton.setSelected(false);
			minuteButton.setText(getResources().getString(ResourceIds2.minutely_chart));
			break;
		}
		case MINUTE_5:
		{
			dayButton.setSelected(false);
			weekButton.setSelected(false);
			monthButton.setSelected(false);
			minuteButton.setSelected(true);
			minuteButton.setText(getResources().getString(ResourceIds2.fiveminutely_chart));
			break;
		}
		case MINUTE_15:
		{
			dayButton.setSelected(false);
			weekButton.setSelected(false);
			monthButton.setSelected(false);
			minuteButton.setSelected(true);
			minuteButton.setText(getResources().getString(ResourceIds2.fitteenminutely_chart));
			break;
		}
		case MINUTE_30:
		{
			dayButton.setSelected(false);
			weekButton.setSelected(false);
			monthButton.setSelected(false);
			minuteButton.setSelected(true);
			minuteButton.setText(getResources().getString(ResourceIds2.thirstyminutely_chart));
			break;
		}
		case MINUTE_60:
		{
			dayButton.setSelected(false);
			weekButton.setSelected(false);
			monthButton.setSelected(false);
			minuteButton.setSelected(true);
			minuteButton.setText(getResources().getString(ResourceIds2.sixtyminutely_chart));
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Only the name is written, and only when the name view exists.
	 */
	public void setStockName(String name, PortfolioEntry stock)
	{
		if (stockNameText != null)
		{
			stockNameText.setText(name);
		}
	}

	/**
	 * Replaces any visible loading dialog with a new one that the back key can cancel but a touch
	 * outside cannot, and that closes on its own after 60 s.
	 */
	public void showLoadingDialog()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setTitle(ResourceIds2.loading);
		loadingDialog.setMessage(activity.getResources().getString(ResourceIds2.waitting));
		loadingDialog.setProgressStyle(0);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		dismissDialogLater(60000L, loadingDialog);
	}

	/**
	 * A second, independent dialog with the same setup and timeout, so both can be open at once.
	 */
	public void showSecondLoadingDialog()
	{
		if (secondLoadingDialog != null && secondLoadingDialog.isShowing())
		{
			secondLoadingDialog.dismiss();
		}
		secondLoadingDialog = new LoadingDialog(activity);
		secondLoadingDialog.setTitle(ResourceIds2.loading);
		secondLoadingDialog.setMessage(activity.getResources().getString(ResourceIds2.waitting));
		secondLoadingDialog.setProgressStyle(0);
		secondLoadingDialog.setCancelable(true);
		secondLoadingDialog.setCanceledOnTouchOutside(false);
		secondLoadingDialog.show();
		dismissDialogLater(60000L, secondLoadingDialog);
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must be called from a thread
	 * that has one, such as the main thread.
	 */
	public void dismissDialogLater(long delay, LoadingDialog dialog)
	{
		new Handler().postDelayed(new DialogTimeoutRunnable(this, dialog), delay);
	}
}
