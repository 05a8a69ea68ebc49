/*
 * A chart view that binds to a host fragment's scroll view, label rows and value text fields, and
 * keeps them in step with the part of the chart that is visible. attachHost fills almost every
 * view field, so most other methods need it to have run first. After a layout or a horizontal
 * scroll, the code recomputes the visible range, refreshes the labels, redraws, and passes the
 * same start and end index to the three sub charts held statically on TechnicalChartFragment.
 * updateValueLabels decides which titles show, and in what colour, for the current indicator.
 * getIndicatorPeriodUnused fills the matching values for one data index, and chart type and
 * indicator choices are saved through the host's SharedPreferences.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Iterator;

public class MainContentChart extends IndicatorChartView {
    /**
     * Static, so every instance shares it. Zero means no height has been recorded yet. Only
     * updateCompareRowPosition reads or writes it, to keep the compare row at the smallest chart
     * height seen.
     */
    private static int lastChartHeight = 0;

    /**
     * Value fields 1 to 6, filled for one data index by getIndicatorPeriodUnused; their visibility
     * is set by updateValueLabels.
     */
    private TextView value1;

    private TextView value2;

    private TextView value3;

    private TextView value4;

    private TextView value5;

    private TextView value6;

    /**
     * Title fields 1 to 6, paired by number with value1 to value6; their text and colour are set
     * by updateValueLabels.
     */
    private TextView title1;

    private TextView title2;

    private TextView title3;

    private TextView title4;

    private TextView title5;

    private TextView title6;

    /**
     * Compare-row titles and values, used only in field mode when MainValueView.valueType is 1.
     */
    private TextView compareTitle1;

    private TextView compareTitle2;

    private TextView compareTitle3;

    private TextView compareValue1;

    private TextView compareValue2;

    private TextView compareValue3;

    /**
     * tableRow3 and tableRow4 heights decide the chart's top margin in refreshData; tableRow4 is
     * also shown or hidden by updateValueLabels and updateCompareRowPosition.
     */
    TableRow tableRow3;

    TableRow tableRow4;

    TableRow compareRow;

    /**
     * Text is chosen by refreshSeries from field mode, value type and chart type.
     */
    SmallButton valueNameButton;

    /**
     * Its measured width is the target width that onMeasure pads the scroll view up to.
     */
    private View chartSpacer;

    /**
     * Static and shared by all instances, and set by each attachHost call. It stays null until one
     * has run, which is why onMeasure and onLayout test it before use.
     */
    private static ChartScrollView scrollView;

    /**
     * Set by getTrendPhase and cleared by the next onLayout, which consumes it once to scroll the
     * chart's right edge into view.
     */
    private boolean needsScrollReset;

    private InfMine infoMine;

    /**
     * Set in attachHost; supplies child views, preferences and the cross-info state checked in
     * refreshValues.
     */
    TechnicalChartFragment host;

    public MainContentChart(Context context) {
        super(context);
    }

    public MainContentChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view that supplies data, labels and redraws. attachHost and setZoomMode point it at
     * this, and invalidate forwards to it when it is another instance.
     */
    IndicatorChartView chartInstance;

    /**
     * Re-attaches only on a different host, so the view lookups and the touch listener are not
     * redone for the same one.
     */
    public void setHost(TechnicalChartFragment host) {
        if (host != this.host)
            attachHost(host);
    }

    @Override
    public void attachHost(TechnicalChartFragment host) {
        super.attachHost(host);
        this.host = host;
        // Every lookup below goes through the host, so these views belong to the host's layout,
        // not to this view's children.
        scrollView = (ChartScrollView) host.findChildView(ViewIds.scrollView);

        infoMine = (InfMine) host.findChildView(ViewIds.InformationMine);
        chartSpacer = host.findChildView(ViewIds.chartSpacer);
        title1 = (TextView) host.findChildView(ViewIds.mainChart_Title1);
        value1 = (TextView) host.findChildView(ViewIds.mainChart_Value1);
        title2 = (TextView) host.findChildView(ViewIds.mainChart_Title2);
        value2 = (TextView) host.findChildView(ViewIds.mainChart_Value2);
        title3 = (TextView) host.findChildView(ViewIds.mainChart_Title3);
        value3 = (TextView) host.findChildView(ViewIds.mainChart_Value3);
        title4 = (TextView) host.findChildView(ViewIds.mainChart_Title4);
        value4 = (TextView) host.findChildView(ViewIds.mainChart_Value4);
        title5 = (TextView) host.findChildView(ViewIds.mainChart_Title5);
        value5 = (TextView) host.findChildView(ViewIds.mainChart_Value5);
        title6 = (TextView) host.findChildView(ViewIds.mainChart_Title6);
        value6 = (TextView) host.findChildView(ViewIds.mainChart_Value6);
        compareTitle1 = (TextView) host.findChildView(ViewIds.mainChart_cmpTitle1);
        compareValue1 = (TextView) host.findChildView(ViewIds.mainChart_cmpValue1);
        compareTitle2 = (TextView) host.findChildView(ViewIds.mainChart_cmpTitle2);
        compareValue2 = (TextView) host.findChildView(ViewIds.mainChart_cmpValue2);
        compareTitle3 = (TextView) host.findChildView(ViewIds.mainChart_cmpTitle3);
        compareValue3 = (TextView) host.findChildView(ViewIds.mainChart_cmpValue3);
        tableRow4 = (TableRow) host.findChildView(ViewIds.tableRow4);
        tableRow3 = (TableRow) host.findChildView(ViewIds.tableRow3);
        compareRow = (TableRow) host.findChildView(ViewIds.cmpRow);
        valueNameButton = (SmallButton) host.findChildView(ViewIds.mainValue_name);
        ChartController.attach(host);
        // Touches on the scroll content, not on this view, are routed to a ChartTouchListener
        // bound to this chart.
        host.findChildView(ViewIds.scrollContent).setOnTouchListener(new ChartTouchListener(this));
        // Stays hidden until setZoomMode runs, which also refreshes values before making it
        // visible.
        setVisibility(INVISIBLE);
        chartInstance = this;
    }

    /**
     * Puts the chart just below whichever label rows are visible by summing their layout heights
     * into the top margin. For example, rows 3 and 4 visible at 20 and 24 give a margin of 44;
     * only row 4 visible gives 24; neither gives 0.
     */
    public void refreshData() {
        int marginTop = 0;

        if (tableRow3.getVisibility() == VISIBLE)
            marginTop = ((RelativeLayout.LayoutParams) tableRow3.getLayoutParams()).height;
        if (tableRow4.getVisibility() == VISIBLE)
            marginTop += ((RelativeLayout.LayoutParams) tableRow4.getLayoutParams()).height;
        ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = marginTop;
        // The margin is written straight into the existing layout params, so
        // ChartController.relayout is what makes it take effect.
        ChartController.relayout();
    }

    public void isMarkersStale() {
        ChartController.hide();
    }

    public void computeSeries() {
        ChartController.show();
    }

    /**
     * Only raises the flag; the scroll itself happens in the next onLayout.
     */
    public void getTrendPhase() {
        needsScrollReset = true;
    }

    public void refreshSeries() {

        // In field mode the button text comes from Quadetec.isQ98F and MainValueView.valueType.
        // Otherwise it comes from chartType, and any type other than CANDLESTICK or OHLC falls to
        // reline.
        if (TabFragment.fieldMode) {
            if (Quadetec.isQ98F())
                valueNameButton.setText(getResources().getString(ResourceIds2.doublestock));
            else {
                if (MainValueView.valueType == 0)
                    valueNameButton.setText(getResources().getString(ResourceIds2.doublecompare));
                else if (MainValueView.valueType == 2)
                    valueNameButton.setText(getResources().getString(ResourceIds2.kline_closeline_compare));
                else
                    valueNameButton.setText(getResources().getString(ResourceIds2.doublekline));
            }
        } else if (chartType == ChartType.CANDLESTICK)
            valueNameButton.setText(getResources().getString(ResourceIds2.kline));
        else if (chartType == ChartType.OHLC)
            valueNameButton.setText(getResources().getString(ResourceIds2.usline));
        else
            valueNameButton.setText(getResources().getString(ResourceIds2.reline));
    }

    /**
     * Pads the scroll view on the left so that a chart narrower than the spacer still lines up
     * with it. Chart width 300 and spacer width 480 give a padding of 180; a width of 480 or more
     * gives 1. This runs before super.onMeasure so the padding is in place when measuring happens.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scrollView != null) {
            int w = getLayoutParams().width;
            int chartSpacerWidth = chartSpacer.getMeasuredWidth();
            int paddingWidth = (w >= chartSpacerWidth) ? 1 : (chartSpacerWidth - w);
            scrollView.setPadding(paddingWidth, 0, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first so that getWidth below reads the new size.
        super.onLayout(changed, l, t, r, b);

        if (scrollView == null)
            return;

        // One-shot reset: scroll to the start, then ask for a one-pixel rectangle at x = width in
        // this view's coordinates. The scroll view then brings the chart's right end into view at
        // once. The setLayoutScroll(true) and setLayoutScroll(false) pair brackets the scroll
        // calls, as in getIndicatorPeriod.
        if (needsScrollReset) {
            needsScrollReset = false;
            int w = getWidth();
            scrollView.setLayoutScroll(true);
            scrollView.scrollTo(0, 0);
            scrollView.requestChildRectangleOnScreen(this, new Rect(w, 0, w + 1, 1), true);
            scrollView.setLayoutScroll(false);
        }
        // Same order as getIndicatorPeriod: recompute the visible index range from the new
        // position, refresh labels, redraw, then give the sub charts the same range so they stay
        // aligned.
        updateScrollLayout();
        refreshValues();
        invalidate();
        TechnicalChartFragment.subChart1.setRange(getStartIndex(), getEndIndex());
        TechnicalChartFragment.subChart2.setRange(getStartIndex(), getEndIndex());
        TechnicalChartFragment.subChart0.setRange(getStartIndex(), getEndIndex());
    }

    /**
     * Scrolls horizontally by dx pixels, then repeats the post-layout refresh. Per View.scrollBy,
     * a positive dx moves the content toward later parts of the chart.
     */
    public void getIndicatorPeriod(int dx) {
        scrollView.setLayoutScroll(true);
        scrollView.scrollBy(dx, 0);
        scrollView.setLayoutScroll(false);
        updateScrollLayout();
        refreshValues();
        invalidate();
        TechnicalChartFragment.subChart1.setRange(getStartIndex(), getEndIndex());
        TechnicalChartFragment.subChart2.setRange(getStartIndex(), getEndIndex());
        TechnicalChartFragment.subChart0.setRange(getStartIndex(), getEndIndex());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Redraws whichever view is the current chartInstance, which may not be this one.
     */
    public void loadFakeLines() {
        chartInstance.invalidate();
    }

    /**
     * Only the chartInstance redraws itself. A call on any other instance is forwarded to it, so
     * redraw requests always land on the view that holds the data.
     */
    @Override
    public void invalidate() {
        if (this == chartInstance)
            super.invalidate();
        else
            chartInstance.invalidate();
    }

    /**
     * Returns how many pixels of this chart lie left of the scroll view's left edge. The scroll
     * view at window x 0 and the chart at -250 give 250. A chart starting at x 40 because of
     * padding gives -40. The array is reused, so the second lookup overwrites the first.
     */
    public int getStartX() {
        int[] loc = new int[2];
        scrollView.getLocationInWindow(loc);
        int x = loc[0];
        getLocationInWindow(loc);
        return x - loc[0];
    }

    /**
     * While the fragment is active and the chart's left edge is inside the scroll view (negative
     * start x), animation is turned off and the visible range is left as it was. Otherwise
     * animation is on and the range is recomputed from x across the chart frame's width.
     */
    public void updateScrollLayout() {
        int x = getStartX();
        if (TechnicalChartFragment.isActive && getStartX() < 0)
            IndicatorChartView.animateEnabled = false;
        else {
            IndicatorChartView.animateEnabled = true;
            updateVisibleRange(x, chartFrame.getWidth());
        }
    }

    /**
     * Static, and depends on some instance having run attachHost.
     */
    public static int getScrollViewWidth() {
        return scrollView.getWidth();
    }

    public boolean isScrollable() {
        return false;
    }

    /**
     * Makes this the chartInstance, refreshes and shows it. The z argument is not read here.
     */
    public void setZoomMode(boolean z) {
        chartInstance = this;
        updateScrollLayout();
        refreshValues();
        invalidate();
        setVisibility(VISIBLE);

        // With an end index above 1, the sub charts follow the main range. With 0 or 1 they load
        // their values on their own instead.
        if (getEndIndex() > 1) {
            TechnicalChartFragment.subChart1.setRange(getStartIndex(), getEndIndex());
            TechnicalChartFragment.subChart2.setRange(getStartIndex(), getEndIndex());
            TechnicalChartFragment.subChart0.setRange(getStartIndex(), getEndIndex());
        } else {
            TechnicalChartFragment.subChart1.loadValues();
            TechnicalChartFragment.subChart2.loadValues();
            TechnicalChartFragment.subChart0.loadValues();
        }
    }

    /**
     * Updates the button text and the data, then shows values at endIndex - 1, the last visible
     * index; endIndex is treated as exclusive. An end index of 120 shows index 119. Values are
     * left alone while the host shows cross info.
     */
    public void refreshValues() {
        refreshSeries();
        chartInstance.updateData();
        int endIndex = chartInstance.getEndIndex();
        if (!host.isCrossInfoShowing())
            getIndicatorPeriodUnused((endIndex - 1));
    }

    /**
     * Returns whatever chartInstance.yForIndex gives for index n, so it depends on that instance's
     * current data and range.
     */
    public float getPrimaryValue(int n) {
        return chartInstance.yForIndex(n);
    }

    public IndicatorType getIndicator() {
        return indicatorType;
    }

    public ChartType getChartType() {
        return chartType;
    }

    /**
     * Returns true only when the indicator actually changes. The new choice is written through the
     * host with a synchronous commit, unless TabFragment.flagCe is set, in which case it is not
     * saved.
     */
    public boolean setIndicator(IndicatorType t) {
        if (indicatorType != t) {
            indicatorType = t;
            if (!TabFragment.flagCe) {
                final SharedPreferences prefs = host.getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                host.saveMainIndicator(editor);
                editor.commit();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false without changing anything when the current symbol has no stored data. The
     * requested type may be replaced before comparison, and unlike setIndicator a change is always
     * saved.
     */
    public boolean setChartType(ChartType t) {
        final CommodityData data =
                CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

        if (data == null)
            return false;

        boolean hasTwSector = false;
        {
            // Scans the commodity's sector ids for any sector whose parent id is 21 or 2; unknown
            // ids have no Sector and are skipped. The cast assumes the sector collection holds
            // Integer values.
            Iterator iterator = data.getSectors().iterator();
            while (iterator.hasNext()) {
                int sectorId = (Integer) iterator.next();
                Sector sector = Sector.sectorsById.get(sectorId);
                if (sector != null && (sector.getParentId() == 21 || sector.getParentId() == 2)) {
                    hasTwSector = true;
                    break;
                }
            }
        }

        // ReKLine is only kept for TW commodities in those sectors that are not indices, warrants or futures
        if ((!data.getCode().equals("TW") || !hasTwSector
                || data.getType() == ProductType.Index || data.getType() == ProductType.MarketIndex
                || data.getType() == ProductType.Warrant
                || data.getType() == ProductType.Future) && t == ChartType.ReKLine)
            t = ChartType.CANDLESTICK;

        // The comparison uses the type after any downgrade. For example, ReKLine requested for a
        // Future while already on CANDLESTICK returns false and saves nothing. The button text is
        // refreshed before the new type is saved.
        if (chartType != t) {
            chartType = t;
            refreshSeries();
            SharedPreferences prefs = host.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            host.saveMainChartType(editor);
            editor.commit();
            return true;
        }
        return false;

    }

    /**
     * The compare row is placed only when tagging is on and the chart is taller than half the
     * display height, or when tagging is off and the chart is shorter than the full display
     * height. Otherwise only tableRow4 is hidden and compareRow is left as it was.
     */
    public void updateCompareRowPosition() {
        if ((!FragmentTabActivity.taggingDisabled
                && chartInstance.getHeight() > ((WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                        .getHeight() / 2)
                || (FragmentTabActivity.taggingDisabled && chartInstance.getHeight() < ((WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight())) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) compareRow.getLayoutParams();
            // Integer half of (height - 16), plus the value-height dimension. A height of 816 with
            // a dimension of 30 gives 400 + 30 = 430.
            int marginTop = (int) ((chartInstance.getHeight() - 16) / 2 + host.getResources()
                    .getDimension(DimenResourceIds.tachart_value_height));
            // With tagging on, growth is ignored. If lastChartHeight is 600 and the chart grows to
            // 900, the margin still uses 600: 292 plus the dimension. A chart of 500 lowers
            // lastChartHeight to 500 and uses it.
            if (!FragmentTabActivity.taggingDisabled) {
                // Keeps the smallest chart height seen so the row does not move when the chart grows
                if (lastChartHeight < chartInstance.getHeight() && lastChartHeight != 0)
                    marginTop =
                            (int) ((lastChartHeight - 16) / 2 + host.getResources()
                                    .getDimension(DimenResourceIds.tachart_value_height));
                else
                    lastChartHeight = chartInstance.getHeight();
            }
            // The params are re-set on the row so the new margin triggers a layout pass.
            params.topMargin = marginTop;
            compareRow.setLayoutParams(params);
            compareRow.setVisibility(View.VISIBLE);
        } else {
            tableRow4.setVisibility(View.GONE);
        }
    }

    public void resetTrendLines() {
        // Restores the default trend line drawing state
        trendlinechart.drawEnabled = true;
        trendlinechart.eraseMode = false;
        trendlinechart.trendMode = true;
        trendlinechart.extraFlag = false;
        // Along with the trend-line flags above, channel drawing is turned off and the
        // fragment-wide support mode is reset.
        channelEnabled = false;
        TechnicalChartFragment.supportMode = SupportMode.fromIndex(1);
    }

    /**
     * Hides the compare row at once and posts a ChartDelayedRunnable 500 ms later on a Handler
     * tied to the calling thread's looper. It then sets which titles and values are visible for
     * the current mode and indicator, and fills the titles; values are filled later by
     * getIndicatorPeriodUnused.
     */
    public void updateValueLabels(boolean isMinLevelp) {
        compareRow.setVisibility(View.GONE);

        Handler showTitleHandler = new Handler();
        showTitleHandler.postDelayed(new ChartDelayedRunnable(this), 500);

        // Row 4 shows only for more than three lines: 6 lines show it, 3 hide it. Field-mode cases
        // below may hide it again.
        if (lineCount > 3)
            tableRow4.setVisibility(View.VISIBLE);
        else
            tableRow4.setVisibility(View.GONE);
        // Field mode with value type 0 or 2 shows just two series, titled from getLabel rather
        // than getLabel2, and blanks every value.
        if ((TabFragment.fieldMode && MainValueView.valueType == 0)
                || (TabFragment.fieldMode && MainValueView.valueType == 2)) {
            title1.setTextColor(changeSeriesIndex);
            title2.setTextColor(IndicatorChartView.lineColors[0]);
            title1.setVisibility(View.VISIBLE);
            title2.setVisibility(View.VISIBLE);
            title3.setVisibility(View.GONE);
            value3.setVisibility(View.GONE);
            value1.setVisibility(View.VISIBLE);
            value2.setVisibility(View.VISIBLE);
            title1.setText(chartInstance.getLabel(0));
            title2.setText(chartInstance.getLabel(1));
            title4.setText("");
            title5.setText("");
            title6.setText("");
            value1.setText("");
            value2.setText("");
            value3.setText("");
            value4.setText("");
            value5.setText("");
            value6.setText("");

        } else {
            // All text is cleared first, so any title a case below does not set stays empty.
            title1.setText("");
            title2.setText("");
            title3.setText("");
            title4.setText("");
            title5.setText("");
            title6.setText("");
            value1.setText("");
            value2.setText("");
            value3.setText("");
            value4.setText("");
            value5.setText("");
            value6.setText("");

            // In field mode with value type 1, every case except TODAY_INDEX also fills the
            // compare titles with the same labels and colours as the main titles, and hides
            // tableRow4.
            switch (indicatorType) {

                case EMA_PASS:
                    if (TabFragment.fieldMode && MainValueView.valueType == 1) {
                        tableRow4.setVisibility(View.GONE);
                        compareTitle1.setTextColor(chartWidth);
                        compareTitle2.setTextColor(chartHeight);
                        compareTitle3.setTextColor(chartHeight);
                        compareTitle1.setVisibility(View.VISIBLE);
                        compareTitle2.setVisibility(View.VISIBLE);
                        compareTitle3.setVisibility(View.VISIBLE);
                        compareValue3.setVisibility(View.VISIBLE);
                        compareValue2.setVisibility(View.VISIBLE);
                        compareValue1.setVisibility(View.VISIBLE);
                        compareTitle1.setText(chartInstance.getLabel2(0));
                        compareTitle2.setText(chartInstance.getLabel2(1));
                        compareTitle3.setText(chartInstance.getLabel2(2));
                    }
                    title1.setTextColor(chartWidth);
                    title2.setTextColor(chartHeight);
                    title3.setTextColor(chartHeight);
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.VISIBLE);
                    value3.setVisibility(View.VISIBLE);
                    value1.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    title1.setText(chartInstance.getLabel2(0));
                    title2.setText(chartInstance.getLabel2(1));
                    title3.setText(chartInstance.getLabel2(2));
                    break;

                case EMA:
                    if (TabFragment.fieldMode && MainValueView.valueType == 1) {
                        tableRow4.setVisibility(View.GONE);
                        compareTitle1.setTextColor(chartWidth);
                        compareTitle2.setTextColor(colorOrange);
                        compareTitle3.setTextColor(chartHeight);
                        compareTitle1.setVisibility(View.VISIBLE);
                        compareTitle2.setVisibility(View.VISIBLE);
                        compareTitle3.setVisibility(View.VISIBLE);
                        compareValue3.setVisibility(View.VISIBLE);
                        compareValue2.setVisibility(View.VISIBLE);
                        compareValue1.setVisibility(View.VISIBLE);
                        compareTitle1.setText(chartInstance.getLabel2(0));
                        compareTitle2.setText(chartInstance.getLabel2(1));
                        compareTitle3.setText(chartInstance.getLabel2(2));
                    }
                    title1.setTextColor(chartWidth);
                    title2.setTextColor(colorOrange);
                    title3.setTextColor(chartHeight);
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.VISIBLE);
                    value3.setVisibility(View.VISIBLE);
                    value1.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    title1.setText(chartInstance.getLabel2(0));
                    title2.setText(chartInstance.getLabel2(1));
                    title3.setText(chartInstance.getLabel2(2));
                    break;

                // Two titles are shown, but all three value fields are made visible.
                case BOLLINGER:
                    if (TabFragment.fieldMode && MainValueView.valueType == 1) {
                        tableRow4.setVisibility(View.GONE);
                        compareTitle1.setTextColor(colorOrange);
                        compareTitle2.setTextColor(chartWidth);
                        compareTitle1.setVisibility(View.VISIBLE);
                        compareTitle2.setVisibility(View.VISIBLE);
                        compareTitle3.setVisibility(View.GONE);
                        compareValue3.setVisibility(View.VISIBLE);
                        compareValue2.setVisibility(View.VISIBLE);
                        compareValue1.setVisibility(View.VISIBLE);
                        compareTitle1.setText(chartInstance.getLabel2(0));
                        compareTitle2.setText(chartInstance.getLabel2(1));
                    }
                    title1.setTextColor(colorOrange);
                    title2.setTextColor(chartWidth);
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.GONE);
                    value3.setVisibility(View.VISIBLE);
                    value1.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    title1.setText(chartInstance.getLabel2(0));
                    title2.setText(chartInstance.getLabel2(1));
                    break;

                // Fixed red and green title colours; no compare-row handling for this indicator.
                case TODAY_INDEX:
                    title1.setTextColor(Color.RED);
                    title2.setTextColor(Color.GREEN);
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    value1.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    title1.setText(chartInstance.getLabel2(0));
                    title2.setText(chartInstance.getLabel2(1));
                    break;

                // The only case that fills six titles. Titles 4 to 6 get colour and text, but
                // their visibility is not changed here.
                case MOVING_AVERAGE:
                    if (TabFragment.fieldMode && MainValueView.valueType == 1) {
                        tableRow4.setVisibility(View.GONE);
                        compareTitle1.setTextColor(chartWidth);
                        compareTitle2.setTextColor(colorOrange);
                        compareTitle3.setTextColor(chartHeight);
                        compareTitle1.setVisibility(View.VISIBLE);
                        compareTitle2.setVisibility(View.VISIBLE);
                        compareTitle3.setVisibility(View.VISIBLE);
                        compareValue3.setVisibility(View.VISIBLE);
                        compareValue2.setVisibility(View.VISIBLE);
                        compareValue1.setVisibility(View.VISIBLE);
                        compareTitle1.setText(chartInstance.getLabel2(0));
                        compareTitle2.setText(chartInstance.getLabel2(1));
                        compareTitle3.setText(chartInstance.getLabel2(2));
                    }
                    title1.setTextColor(chartWidth);
                    title2.setTextColor(colorOrange);
                    title3.setTextColor(chartHeight);
                    value1.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.VISIBLE);
                    value3.setVisibility(View.VISIBLE);
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.VISIBLE);
                    title3.setVisibility(View.VISIBLE);
                    title4.setTextColor(chartPadding);
                    title5.setTextColor(colorPink);
                    title6.setTextColor(colorLightBlue);

                    title1.setText(chartInstance.getLabel2(0));
                    title2.setText(chartInstance.getLabel2(1));
                    title3.setText(chartInstance.getLabel2(2));
                    title4.setText(chartInstance.getLabel2(3));
                    title5.setText(chartInstance.getLabel2(4));
                    title6.setText(chartInstance.getLabel2(5));
                    break;

                // A single series: only title1 and value1 stay visible.
                case SAR:
                    if (TabFragment.fieldMode && MainValueView.valueType == 1) {
                        tableRow4.setVisibility(View.GONE);
                        compareTitle1.setTextColor(colorOrange);
                        compareTitle1.setVisibility(View.VISIBLE);
                        compareTitle2.setVisibility(View.GONE);
                        compareTitle3.setVisibility(View.GONE);
                        compareValue3.setVisibility(View.GONE);
                        compareValue2.setVisibility(View.GONE);
                        compareValue1.setVisibility(View.VISIBLE);
                        compareTitle1.setText(chartInstance.getLabel2(0));
                    }
                    title1.setTextColor(colorOrange);
                    title1.setVisibility(View.VISIBLE);
                    title2.setVisibility(View.GONE);
                    title3.setVisibility(View.GONE);
                    value1.setVisibility(View.VISIBLE);
                    value2.setVisibility(View.GONE);
                    value3.setVisibility(View.GONE);
                    title1.setText(chartInstance.getLabel2(0));
                    break;
                // Other indicator types leave every title blank.
                default:
                    break;
            }
        }
    }

    /**
     * Fills the value fields for data index endIndex, using the same series positions that
     * updateValueLabels titled. Field mode with value type 0 or 2 shows two plain values. Any
     * other value type shows three typed values plus three difference values in the compare row.
     */
    public void getIndicatorPeriodUnused(int endIndex) {
        if (TabFragment.fieldMode) {
            if (MainValueView.valueType == 0) {
                chartInstance.showValueText(value1, 0, endIndex);
                chartInstance.showValueText(value2, 1, endIndex);
            } else if (MainValueView.valueType == 2) {
                chartInstance.showValueText(value1, 0, endIndex);
                chartInstance.showValueText(value2, 1, endIndex);
            } else {
                chartInstance.showTypedText(value1, 0, endIndex);
                chartInstance.showTypedText(value2, 1, endIndex);
                chartInstance.showTypedText(value3, 2, endIndex);
                chartInstance.showDifferenceText(compareValue1, 0, endIndex);
                chartInstance.showDifferenceText(compareValue2, 1, endIndex);
                chartInstance.showDifferenceText(compareValue3, 2, endIndex);
            }
        } else {
            // Values are cleared first, so fields an indicator does not use stay blank.
            value1.setText("");
            value2.setText("");
            value3.setText("");
            value4.setText("");
            value5.setText("");
            value6.setText("");
            // Series counts match the titles set up in updateValueLabels: three for EMA_PASS, EMA
            // and BOLLINGER, two for TODAY_INDEX, six for MOVING_AVERAGE and one for SAR.
            switch (indicatorType) {

                case EMA_PASS:
                    chartInstance.showTypedText(value1, 0, endIndex);
                    chartInstance.showTypedText(value2, 1, endIndex);
                    chartInstance.showTypedText(value3, 2, endIndex);
                    break;

                case EMA:
                    chartInstance.showTypedText(value1, 0, endIndex);
                    chartInstance.showTypedText(value2, 1, endIndex);
                    chartInstance.showTypedText(value3, 2, endIndex);
                    break;

                case BOLLINGER:
                    chartInstance.showTypedText(value1, 0, endIndex);
                    chartInstance.showTypedText(value2, 1, endIndex);
                    chartInstance.showTypedText(value3, 2, endIndex);
                    break;

                case TODAY_INDEX:
                    chartInstance.showTypedText(value1, 0, endIndex);
                    chartInstance.showTypedText(value2, 1, endIndex);
                    break;

                case MOVING_AVERAGE:
                    chartInstance.showTypedText(value1, 0, endIndex);
                    chartInstance.showTypedText(value2, 1, endIndex);
                    chartInstance.showTypedText(value3, 2, endIndex);
                    chartInstance.showTypedText(value4, 3, endIndex);
                    chartInstance.showTypedText(value5, 4, endIndex);
                    chartInstance.showTypedText(value6, 5, endIndex);
                    break;

                case SAR:
                    chartInstance.showTypedText(value1, 0, endIndex);
                    break;
                default:
                    break;
            }
        }
    }
}
