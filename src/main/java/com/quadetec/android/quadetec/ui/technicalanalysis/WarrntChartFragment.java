/*
 * Hosts a two-mode warrant chart screen. Mode 0 plots the current portfolio entry's bars and the
 * bars of the entry stored as current index, which handleQuoteSelected sets to the warrant's
 * underlying, with two sub charts. Mode 1 shows a history list with one sub chart, loaded by a
 * WarrantHistoryLoader behind a progress dialog. onActivityCreated binds the child views to this
 * fragment and calls applyModeLayout, which loads the entry, resolves the underlying, and sizes
 * and redraws the charts. Listeners live in slots keyed by requestType, post work to the UI thread
 * through postOnUi, and are detached in onPause.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.news.NewsCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.data.warrant.HistoryListener;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryLoader;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryRecord;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WarrntChartFragment extends BaseFragment2 {

	/**
	 * Bar width and gap for every chart, set only by applyModeLayout, so getItemWidth,
	 * getItemSpacing and the width and divider code need it to have run first.
	 */
	public BarWidthLevel chartSize;
	boolean isDragging;
	/**
	 * True from ACTION_DOWN until the gesture ends; up, cancel, any other action and finishTouch
	 * all clear it.
	 */
	boolean isLongPressing;
    /**
     * Selects the layout: 0 or 1. Other values make applyModeLayout, redrawCharts, applyTags and
     * updateChartWidths do nothing mode-specific.
     */
    int mode;
    WarrntMainContentChart mainChart;
	FrameLayout valueLayout;
	float touchDownX;
	/**
	 * Filled only by reloadPriceLists in mode 0, from the current entry; it stays null in mode 1.
	 */
	private List<Candle> mainPriceList;
	View targetView;
	WarrntCrossInfoView crossInfoView;
    /**
     * Filled only by reloadPriceLists in mode 0, from the current index entry; updateChartWidths
     * sizes every mode-0 chart from its length.
     */
    private List<Candle> warrantPriceList;
	TableRow tableRow2;
	WarrntSubChart subChart1;
	/**
	 * Key of currentEntry, set by loadCurrentQuote; empty until then.
	 */
	private String currentCode = "";
	TableRow tableRow1;
	CommodityData security = null;
	WarrntSubValueView subValueView1;
	WarrntSubValueView subValueView2;
	RelativeLayout valueLayout2;
	WarrntSubChart subChart2;
	/**
	 * Holds the reset task from scheduleReset so onPause can cancel it; ACTION_DOWN and
	 * cancelLongPress only drop the reference and leave a scheduled task running.
	 */
	TimerTask longPressTask;
	/**
	 * Created lazily by sharedTimer and cancelled and cleared in onDestroy.
	 */
	private Timer touchTimer;
	Activity activity;
	LoadingDialog progressDialog;
	/**
	 * Loads the mode-1 history; applyModeLayout attaches its listener and onPause removes it.
	 */
	WarrantHistoryLoader quoteRequester;
	int pendingCount = 0;
	PortfolioEntry symbolEntry;
	/**
	 * Mode-1 rows; applyModeLayout clears the list on entering mode 1, and its size sets the
	 * mode-1 chart width.
	 */
	List historyList = new ArrayList();
	PortfolioEntry indexEntry;
	private WarrntChartFrame chartFrame;

	/**
	 * Slot id for the DataCache handler, the StockRecord item listener and data requests;
	 * registering and clearing must use the same value, and applyModeLayout sets it to 2 in mode
	 * 0.
	 */
	int requestType;

    public int getItemWidth() {
		return chartSize.barWidth;
	}

    public int getItemSpacing() {
		return chartSize.barGap;
	}

	private boolean isIndex = false;

	/**
	 * One instance, registered with DataCache in handleQuoteSelected and removed in onPause.
	 */
	private final ItemUpdatedListener quoteListener = new WarrntQuoteListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is created, so findChildView must not be called in that case.
        if (container == null) {
            return null;
        }
        return inflateLayout(inflater, container, LayoutIds.ta_chart_warrnt);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
		activity = getActivity();
        chartFrame = (WarrntChartFrame) findChildView(ViewIds.chartFrame);
		valueFrame = (WarrntValueFrame) findChildView(ViewIds.valueFrame);
		dateView = (WarrntDateView) findChildView(ViewIds.dateView);
		mainChart = (WarrntMainContentChart) findChildView(ViewIds.mainChart);
		subChart1 = (WarrntSubChart) findChildView(ViewIds.subChart1);
		subChart2 = (WarrntSubChart) findChildView(ViewIds.subChart2);
		scrollView = (WarrntChartScrollView) findChildView(ViewIds.scrollView);
		this.periodNames = getResources().getStringArray(ResourceIds.chart_period);
		this.targetView = findChildView(ViewIds.subcahrtytaget2);
		this.valueLayout = (FrameLayout) findChildView(ViewIds.valueLayout);
		this.tableRow1 = (TableRow) findChildView(ViewIds.tableRow1);
		this.tableRow2 = (TableRow) findChildView(ViewIds.tableRow2);
		this.valueLayout2 = (RelativeLayout) findChildView(ViewIds.valuelayout2);
		this.subValueView1 = (WarrntSubValueView) findChildView(ViewIds.subValueView1);
		this.subValueView2 = (WarrntSubValueView) findChildView(ViewIds.subValueView2);
		this.progressDialog = new LoadingDialog(this.activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setProgressStyle(0);
		this.progressDialog.setMessage(getResources().getString(ResourceIds2.warrant_query_wait));
		// Each view gets this fragment as host before applyModeLayout, which calls into the views.
		dateView.bind(this);
		chartFrame.bindViews(this);
		valueFrame.bindViews(this);
		mainChart.setChartHost(this);
		subChart1.bind(this);
		subChart2.bind(this);
		scrollView.setHost(this);
		this.quoteRequester = new WarrantHistoryLoader(this.activity);
		applyModeLayout();
    }

    @SuppressLint("ShowToast")
    public void applyModeLayout() {
        // The order inside each case matters: loadCurrentQuote must set currentCode before
        // handleQuoteSelected reads it, and price lists must be reloaded before
        // redrawCharts sizes the chart from them.
        switch (this.mode) {
			// History-compare layout: daily period, both sub charts, and the underlying resolved
			// before the price lists reload.
			case 0:
				this.period = Period.DAILY;
				chartSize = BarWidthLevel.LARGE;
				subChart1.show();
				subChart2.show();
				mainChart.updateSeries();
				targetView.setVisibility(View.VISIBLE);
				mainChart.setChartNameVisibility(true);
				loadCurrentQuote();
				this.subChart1.setChartType(VolumeType.VOL);
				this.subChart2.setChartType(VolumeType.WARRANTVOL);
				this.mainChart.setCloseMode(true);
				this.subChart1.updateTitle(true);
				this.subChart2.updateTitle(true);
				this.requestType = Integer.parseInt("2");
				// Clears the index left by an earlier symbol, so reloadPriceLists uses the index
				// that handleQuoteSelected sets for this entry.
				clearSelectedCode();
				// Uses the current entry's key, which is set even when no security was found.
				handleQuoteSelected(this.currentCode);
				reloadPriceLists();
				redrawCharts();
				break;
			case 1:
				// Mode 1 lays out only when TabFragment.mainTab is 3 and subTab is 6; returning
				// here also skips the chartFrame.invalidate at the end.
				if (TabFragment.mainTab != 3 || TabFragment.subTab != 6) {
					return;
				}
				this.period = Period.DAILY;
				chartSize = BarWidthLevel.LARGE;
				subChart1.hide();
				subChart2.show();
				mainChart.normalizeIndicators();
				mainChart.setChartNameVisibility(false);
				this.mainChart.setCloseMode(false);
				targetView.setVisibility(View.INVISIBLE);
				subChart2.setChartType(VolumeType.out_vol);
				TabFragment.resetIndicatorChecks();
				// With the history emptied, redrawCharts sizes the charts from a size of 0, so
				// they are 0 px wide until the loader refills the list.
				historyList.clear();
				redrawCharts();
				loadCurrentQuote();
				this.subChart2.updateTitle(true);
				// The listener is attached before the dialog opens and the reload is posted, so
				// results reach ListResultListener.
				this.quoteRequester.setListener(new ListResultListener(this));
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				// ReloadTask runs 200 ms later on this thread's looper; it is posted even when the
				// login check below fails, and then only the dialog is cancelled and a toast
				// shown.
				new Handler().postDelayed(new ReloadTask(this), 200L);
				if (!Client.isLoggedIn()) {
					if (this.progressDialog != null) {
						this.progressDialog.cancel();
					}
					ToastHelper.showToast(this.activity, getResources().getString(ResourceIds2.plz_connect_first));
				}
				break;
		}
		chartFrame.invalidate();
    }


	/**
	 * Tags mark the charts by mode, with prefix "Historycmp" in mode 0 and "fluctAnalysis" in mode
	 * 1; each view is skipped while still null, and clearTags resets all three to an empty tag.
	 */
	public void applyTags() {
		switch (getMode()) {
			case 0:
				if (subChart1 != null) {
					subChart1.setTag("HistorycmpSubChart1");
				}
				if (subChart2 != null) {
					subChart2.setTag("HistorycmpSubChart2");
				}
				if (mainChart != null) {
					mainChart.setTag("HistorycmpMainChart");
				}
				return;
			case 1:
				if (subChart2 != null) {
					subChart2.setTag("fluctAnalysisSubChart2");
				}
				if (mainChart != null) {
					mainChart.setTag("fluctAnalysisMainChart");
					return;
				}
				return;
			default:
				return;
		}
	}

	public void clearTags() {
		if (subChart1 != null) {
			subChart1.setTag("");
		}
		if (subChart2 != null) {
			subChart2.setTag("");
		}
		if (mainChart != null) {
			mainChart.setTag("");
		}
	}

	public int getMode() {
		return this.mode;
	}

	CommodityData getSecurity() {
		return this.security;
	}

	public String getStockCode() {
		return this.currentCode;
	}

	/**
	 * Uses getView, so it is valid only after onCreateView has returned a view.
	 */
	public View findChildView(int viewId) {
		return getView().findViewById(viewId);
	}

	/**
	 * Drops the action when it is null or the fragment has no activity, so callbacks that arrive
	 * after detach do nothing.
	 */
	public void postOnUi(Runnable action) {
		if (!(action == null || getActivity() == null)) {
			getActivity().runOnUiThread(action);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Makes sure the cache has an entry for the current symbol, then takes its entry, key and
	 * security.
	 */
	private void loadCurrentQuote() {
		PortfolioManager.clear();
		String symbol = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			PortfolioManager.ensureEntry(symbol);
		}
		this.currentEntry = PortfolioManager.symbolCache.get(symbol);
		this.currentCode = this.currentEntry.getKey();
		this.security = CommodityData.securitiesStore.get(this.currentEntry.getKey());
		if (this.security != null && (this.security.getType() == ProductType.Index || this.security.getType() == ProductType.MarketIndex)) {
			this.isIndex = true;
		}
	}

	/**
	 * Detaches every listener this fragment registered, so data callbacks stop reaching it while
	 * paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		DataCache.setHandlerAt(null, this.requestType);
		DataCache.flushCache();
		DatabaseManager.setCallback((StatusCallback) null);
		DatabaseManager.unsubscribeAll();
		// Stops a pending delayed reset from firing after the pause.
		if (this.longPressTask != null) {
			this.longPressTask.cancel();
		}
		NewsCache.setCallback((NewsCallback) null);
		if (this.quoteRequester != null) {
			this.quoteRequester.setListener((HistoryListener) null);
		}
	}

	public Period getPeriod() {
		return this.period;
	}

	/**
	 * Matches the current entry by identity, or any entry whose key equals the current index.
	 */
	boolean isRelevantEntry(PortfolioEntry entry) {
		return entry == this.currentEntry || entry.getKey().equals(PortfolioManager.getCurrentIndex());
	}

	private void requestData() {
		if (this.currentEntry != null) {
			List<PortfolioEntry> portfolioEntries = new ArrayList<>();
			portfolioEntries.add(this.currentEntry);
			// The index entry is read straight from the cache and may be null; the request always
			// carries two elements.
			portfolioEntries.add(PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex()));
			DataCache.requestData(this.period, this.dataAddedListener, this.requestType, portfolioEntries.toArray(new PortfolioEntry[0]));
		}
	}

	public void refreshData() {
		requestData();
		refreshSubCharts();
	}

	/**
	 * Sub chart 1 follows the current index and sub chart 2 the current symbol, each only in
	 * broker mode; the entries found feed getSubChart1Data and getSubChart2Data.
	 */
	public void refreshSubCharts() {
		if (this.subChart1.isBrokerMode()) {
			String index = PortfolioManager.getCurrentIndex();
			if (!PortfolioManager.symbolCache.containsKey(index)) {
				PortfolioManager.ensureEntry(index);
			}
			this.indexEntry = PortfolioManager.symbolCache.get(index);
			if (this.indexEntry != null) {
				this.subChart1.setTradeFilter(this.indexEntry);
			}
		}
		if (this.subChart2.isBrokerMode()) {
			String symbol = PortfolioManager.getCurrentSymbol();
			if (!PortfolioManager.symbolCache.containsKey(symbol)) {
				PortfolioManager.ensureEntry(symbol);
			}
			this.symbolEntry = PortfolioManager.symbolCache.get(symbol);
			if (this.symbolEntry != null) {
				this.subChart2.setTradeFilter(this.symbolEntry);
			}
		}
	}

	@Override
	protected void setTitleText(String currentPage) {
		super.setTitleText(getString(ResourceIds2.tab_ta) + ' ' + currentPage);
	}

	/**
	 * Width is bar width times item count; with a bar width of 10 and 120 candles, each chart is
	 * 1200 px wide. Mode 0 counts warrantPriceList, so reloadPriceLists must run first; mode 1
	 * counts historyList.
	 */
	private void updateChartWidths() {
		int totalWidth = 0;
		switch (getMode()) {
			case 0:
				totalWidth = this.chartSize.barWidth * getWarrantPriceList().size();
				mainChart.getLayoutParams().width = totalWidth;
                subChart1.getLayoutParams().width = totalWidth;
                subChart2.getLayoutParams().width = totalWidth;
                dateView.getLayoutParams().width = totalWidth;
				dateView.layoutDates(totalWidth);
				return;
			case 1:
				totalWidth = this.chartSize.barWidth * getHistoryList().size();
				mainChart.getLayoutParams().width = totalWidth;
                subChart2.getLayoutParams().width = totalWidth;
                dateView.getLayoutParams().width = totalWidth;
				dateView.layoutYearDates(totalWidth);
				return;
			default:
				return;
		}
	}

	@Override
	public void refreshView() {
		if (getActivity() != null) {
			this.activity = getActivity();
		}
		if (this.activity != null && (getSecurity() == null || !getSecurity().getFullCode().equals(PortfolioManager.getCurrentSymbol()))) {
			applyModeLayout();
		}
	}

	/**
	 * Drops the crosshair view and resizes the charts, then marks a pending scroll and re-lays out
	 * the main chart; mode 0 also resets both sub chart titles and series.
	 */
	public void redrawCharts() {
        hideCrossInfo();
        updateChartWidths();
		switch (this.mode) {
			case 0:
				this.mainChart.markScrollPending();
				this.mainChart.requestLayout();
				this.subChart1.updateTitle(true);
                this.subChart2.updateTitle(true);
				this.mainChart.setCloseMode(true);
				this.subChart1.clearSeries();
				this.subChart2.clearSeries();
				this.mainChart.setZoomMode(true);
				return;
			case 1:
				this.mainChart.markScrollPending();
				this.mainChart.requestLayout();
				this.subChart2.clearSeries();
				this.mainChart.setZoomMode(true);
				return;
			default:
				return;
		}
    }

    /**
     * Draws a dashed vertical line where a candle starts a new group. Daily and weekly dates are
     * grouped by date >> 5, monthly by date >> 9: dates 64 and 95 both give 2 (no line), 96 gives
     * 3 (line).
     */
    public void drawTimeDividers(Canvas canvas, int startX, float bottomY, Paint paint, List<Candle> candles) {
        int size = candles.size();
        if (size != 0) {
            int barWidth = this.chartSize.barWidth;
            // With left padding of at most 1 the first candle is hidden: it is skipped, x moves
            // one bar right, and its date seeds the comparison so the next candle gets a line only
            // on a change.
            int firstCandle = scrollView.getPaddingLeft() <= 1 ? 1 : 0;
            Candle hiddenCandle = candles.get(0);
            if (firstCandle != 0) {
                candles = candles.subList(1, size);
                startX += barWidth;
            }
            if (!this.period.isIntraday()) {
                int shift = this.period != Period.MONTHLY ? 5 : 9;
                if (candles.size() != 0) {
					int prevDate = -1;
					if (firstCandle != 0) {
						prevDate = hiddenCandle.getDate() >> shift;
					}
					for (Candle candle : candles) {
						int date = candle.getDate() >> shift;
						if (prevDate != date) {
							ChartView.drawDashedLine(startX, 0.0f, startX, 1.0f + bottomY, 3.0f, canvas, paint);
						} else {
							date = prevDate;
						}
						startX += barWidth;
						prevDate = date;
					}
                    return;
                }
                return;
            }
            // Intraday groups are date plus getIndex() / 60: indexes 59 and 60 give 0 and 1, so a
            // line is drawn between them.
            int prevTime;
            short prevDate = -1;
			prevTime = -1;
			if (firstCandle != 0) {
				Candle firstCandleInfo = hiddenCandle;
				prevDate = firstCandleInfo.getDate();
				prevTime = firstCandleInfo.getIndex() / 60;
			}
			for (Candle candle : candles) {
				short date = candle.getDate();
				int time = candle.getIndex() / 60;
				if (prevDate == date && prevTime == time) {
					time = prevTime;
					date = prevDate;
				} else {
					ChartView.drawDashedLine(startX, 0.0f, startX, 1.0f + bottomY, 3.0f, canvas, paint);
				}
				startX += barWidth;
				prevDate = date;
				prevTime = time;
			}
            return;
        }
    }

    /**
     * Same grouping as drawTimeDividers for history records, but a hidden first record is not
     * skipped: it only seeds the previous date, so no line is drawn at the first bar.
     */
    public void drawDateDividers(Canvas canvas, int startX, float bottomY, Paint paint, List<WarrantHistoryRecord> candles) {
		if (candles != null) {
			// A ConcurrentModificationException from the size check is printed and nothing is
			// drawn.
			try {
				if (candles.size() == 0) {
					return;
				}
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			int barWidth = this.chartSize.barWidth;
			int firstCandle = scrollView.getPaddingLeft() <= 1 ? 1 : 0;
			int shift = this.period != Period.MONTHLY ? 5 : 9;
			int prevDate = -1;
			if (firstCandle != 0) {
				prevDate = candles.get(0).getDate() >> shift;
			}
			for (int i = 0; i < candles.size(); i++) {
				int date = candles.get(i).getDate() >> shift;
				if (prevDate != date) {
					ChartView.drawDashedLine(startX, 0.0f, startX, 1.0f + bottomY, 3.0f, canvas, paint);
					prevDate = date;
				}
				startX += barWidth;
			}
		}
    }

    /**
     * Returns the entry's bars for the current period, or an empty list for a null entry.
     */
    public List<Candle> loadPriceList(PortfolioEntry dataHolder) {
        List<Candle> allPriceData;
        if (dataHolder != null) {
            switch (this.period) {
                case DAILY:
                    this.period = Period.DAILY;
                    break;
                case WEEKLY:
                    this.period = Period.WEEKLY;
                    break;
                case MONTHLY:
                    this.period = Period.MONTHLY;
                    break;
                case MINUTE_5:
                    this.period = Period.MINUTE_5;
                    break;
                case MINUTE_15:
                    this.period = Period.MINUTE_15;
                    break;
                case MINUTE_30:
                    this.period = Period.MINUTE_30;
                    break;
                case MINUTE_60:
                    this.period = Period.MINUTE_60;
                    break;
            }
            allPriceData = dataHolder.chartHolder.getBars(this.period);
        } else {
            allPriceData = Collections.emptyList();
        }
        return allPriceData;
    }

    /**
     * Only mode 0 loads lists; every mode marks a pending scroll on the main chart.
     */
    final void reloadPriceLists() {
        switch (this.mode) {
            case 0:
                this.mainPriceList = loadPriceList(this.currentEntry);
                this.warrantPriceList = loadPriceList(PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex()));
                break;
        }
        this.mainChart.markScrollPending();
    }

    public List<Candle> getWarrantPriceList() {
        return this.warrantPriceList;
    }

    public List<Candle> getMainPriceList() {
        return this.mainPriceList;
    }

    /**
     * Null until refreshSubCharts has stored an index entry; getSubChart2Data likewise needs a
     * symbol entry.
     */
    public DatabaseManager getSubChart1Data() {
        return this.indexEntry != null ? this.indexEntry.detailsHolder : null;
    }

    public DatabaseManager getSubChart2Data() {
        return this.symbolEntry != null ? this.symbolEntry.detailsHolder : null;
    }

    /**
     * Inflates the crosshair view once with no parent and binds it; later calls keep the existing
     * view.
     */
    public void showCrossInfo() {
        if (this.crossInfoView == null) {
            this.crossInfoView = (WarrntCrossInfoView) getActivity().getLayoutInflater().inflate(LayoutIds.ta_info_warrnt, null);
            this.crossInfoView.bind(this);
        }
    }

    /**
     * Dropping the reference makes the next showCrossInfo inflate a fresh view and makes
     * isCrossInfoShowing false.
     */
    public void hideCrossInfo() {
        if (this.crossInfoView != null) {
            this.crossInfoView.hide();
            this.crossInfoView = null;
        }
    }

    public boolean isCrossInfoShowing() {
        return this.crossInfoView != null ? this.crossInfoView.isCrossShown() : false;
    }

    /**
     * Ignored in mode 1. The long-press flag decides on ACTION_UP whether the crosshair is shown
     * at the release point or just moved there.
     */
    public void handleTouch(MotionEvent motionEvent) {
        if (this.mode != 1) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.longPressTask = null;
                    this.isLongPressing = true;
                    this.touchDownX = motionEvent.getX();
                    // The long-press task fires after the system long-press timeout.
                    sharedTimer().schedule(new PendingActionTask(this), (long) ViewConfiguration.getLongPressTimeout());
                    return;
                case MotionEvent.ACTION_MOVE:
                    if (this.isDragging && this.crossInfoView != null) {
                        this.crossInfoView.updatePosition(motionEvent.getX());
                        return;
                    }
                    return;
                case MotionEvent.ACTION_UP:
                    if (this.isLongPressing) {
                        // The crosshair is shown only if it exists and the touch is not inside a
                        // sub chart; isTouchOnChart is false whenever it is already showing.
                        if (this.crossInfoView != null && !isTouchOnChart(motionEvent.getY())) {
                            this.crossInfoView.showAt(motionEvent.getX());
                        }
                    } else if (this.crossInfoView != null) {
                        this.crossInfoView.updatePosition(motionEvent.getX());
                    }

                    // Zoom mode is restored whenever no crosshair remains visible after the
                    // release.
                    if (!isCrossInfoShowing()) {
                        this.mainChart.setZoomMode(true);
                    }
                    this.isLongPressing = false;
                    this.isDragging = false;
                    return;
                case MotionEvent.ACTION_CANCEL:
                    if (this.crossInfoView != null) {
                        this.crossInfoView.updatePosition(motionEvent.getX());
                    }
                    this.isLongPressing = false;
                    this.isDragging = false;
                    return;
                default:
                    this.isLongPressing = false;
                    return;
            }
        }
    }

    /**
     * Ends the crosshair gesture; only a gesture not ended by a long press schedules the delayed
     * reset.
     */
    public void finishTouch(boolean fromLongPress) {
        this.isLongPressing = false;
        hideCrossInfo();
        this.mainChart.setZoomMode(true);
        if (!fromLongPress) {
            scheduleReset();
        }
    }

    /**
     * Nothing is scheduled while the main chart is locked; otherwise DelayedRedrawTask runs 1000
     * ms later on the shared timer.
     */
    public void scheduleReset() {
		if (!this.mainChart.isLocked()) {
			this.longPressTask = new DelayedRedrawTask(this);
			sharedTimer().schedule(this.longPressTask, 1000L);
		}
    }

	private Timer sharedTimer() {
		if (this.touchTimer == null) {
			this.touchTimer = new Timer();
		}
		return this.touchTimer;
	}

	/**
	 * A cancelled java.util.Timer rejects new tasks, so the reference is cleared for sharedTimer
	 * to build a new one.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.touchTimer != null) {
			this.touchTimer.cancel();
			this.touchTimer = null;
		}
	}

    public void cancelLongPress() {
        this.longPressTask = null;
    }

    /**
     * True only when no crosshair is showing and y falls inside either sub chart.
     */
    private boolean isTouchOnChart(float y) {
        return !isCrossInfoShowing() && (this.subChart1.containsY(y) || this.subChart2.containsY(y));
    }

    public void enableZoomMode() {
        this.mainChart.setZoomMode(true);
    }

	/**
	 * Does nothing when the code has no cached entry; otherwise WarrntLoadListener is called back
	 * when the quote arrives.
	 */
	public void requestQuote(String code) {
		PortfolioEntry securityData = PortfolioManager.symbolCache.get(code);
		if (securityData != null) {
			StockRecord.setItemListener(new WarrntLoadListener(this), this.requestType);
			StockRecord.subscribeItem(securityData, this.requestType);
		}
	}

	/**
	 * Reads the underlying from the first leg of the entry's quote. When it has a non-empty full
	 * code, it becomes the current index and slot 0 symbol, listeners are registered and data
	 * requested. A missing underlying or symbol returns with no request; no legs or an empty code
	 * subscribe for the quote instead.
	 */
	public void handleQuoteSelected(String code) {
		PortfolioEntry entry = PortfolioManager.symbolCache.get(code);
		if (entry.quoteHolder.getDataObjectD() != null && entry.quoteHolder.getDataObjectD().getLegs() != null && entry.quoteHolder.getDataObjectD().getLegs().size() > 0) {
			if (((WarrantLeg) entry.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying() == null
					|| ((WarrantLeg) entry.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying().getSymbol() == null) {
				return;
			}
			String indexSymbol = ((WarrantLeg) entry.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying().getFullCode();
			if (indexSymbol.compareTo("") != 0) {
				PortfolioManager.setCurrentIndex(indexSymbol);
				PortfolioManager.setSlotSymbol(0, indexSymbol);
				DataCache.setHandlerAt(this.quoteListener, this.requestType);
				DatabaseManager.setCallback(this.dataListener);
				refreshData();
				return;
			}
		}
		requestQuote(code);
	}

	Period period;
	private WarrntValueFrame valueFrame;
	private WarrntDateView dateView;
	WarrntChartScrollView scrollView;
	private String[] periodNames;
	PortfolioEntry currentEntry;

	public void clearSelectedCode() {
		if (!PortfolioManager.getCurrentIndex().equals("")) {
			PortfolioManager.setCurrentIndex("");
		}
	}

	/**
	 * Registered with DatabaseManager in handleQuoteSelected and cleared in onPause.
	 */
	private final StatusCallback dataListener = new PeriodChangeListener(this);
	/**
	 * Passed with each requestData call.
	 */
	private final ItemReceivedListener dataAddedListener = new QuoteListener(this);

	/**
	 * Posted by WarrntQuoteListener on mode-0 updates.
	 */
	final Runnable refreshRunnable = new ChartRefreshTask(this);
	final Runnable updateRunnable = new ZoomResetTask(this);
	final Runnable delayedStartRunnable = new DelayedStartTask(this);
	final Runnable scrollRunnable = new StopTimerTask(this);
	final Runnable clearRunnable = new ZoomModeTask(this);
	/**
	 * Only stores the mode; applyModeLayout must run for it to take effect.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public List getHistoryList() {
		return this.historyList;
	}

}
