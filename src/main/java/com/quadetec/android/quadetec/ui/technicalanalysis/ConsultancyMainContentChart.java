/*
 * Main price panel of the technical-analysis chart, built on IndicatorChartView3. attachHost
 * connects it to the chart fragment's views, ChartController and a touch listener, and the other
 * methods use the views it looks up. The panel scrolls inside a static scroll view; after each
 * layout or scroll (onLayout, decodeDate) it recomputes its viewport from the window offset
 * between the two, refreshes the value labels, redraws, and passes its bar range to the fragment's
 * two sub-charts. Indicator and chart-style choices are saved in the fragment's preferences under
 * one key per period.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Iterator;

public class ConsultancyMainContentChart extends IndicatorChartView3 {

    SmallButton typeButton;
    ConsultancyChartFragment chartSource;
    TableRow secondRow;
    TableRow firstRow;
    private TextView title3;
    private TextView title4;
    private TextView title1;
    private TextView title2;
    private TextView title5;
    private TextView title6;
    private TextView value3;
    private TextView value4;
    private TextView value1;
    private TextView value2;
    private TextView value5;
    private TextView value6;
    private View chartSpacer;
    /**
     * Static, so every instance and getScrollViewWidth share it, and the latest attachHost sets
     * it. onMeasure and onLayout skip their scroll work while it is null.
     */
    private static ConsultancyChartScrollView chartScrollView;
    /**
     * Set by requestScrollToEnd and cleared by the next onLayout, which then scrolls to the
     * chart's right end.
     */
    private boolean scrollToEndPending;
    /**
     * View that invalidate, refreshValues and the label methods read from and draw through. The
     * shown code only ever sets it to this instance, in attachHost and setZoomMode.
     */
    private IndicatorChartView3 activeChart;
    private InfMine infoMineView;

    public ConsultancyMainContentChart(Context context) {
        super(context);
    }

    public ConsultancyMainContentChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultancyMainContentChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChartSource(ConsultancyChartFragment chart) {
        // Attaching the same fragment again is skipped.
        if (chart != chartSource) {
            attachHost(chart);
        }
    }

    @Override
    public void attachHost(ConsultancyChartFragment chart) {
        super.attachHost(chart);
        chartSource = chart;
        chartScrollView = (ConsultancyChartScrollView) chart.findChildView(ViewIds.scrollView);
        infoMineView = (InfMine) chart.findChildView(ViewIds.InformationMine);
        chartSpacer = chart.findChildView(ViewIds.chartSpacer);
        title1 = (TextView) chart.findChildView(ViewIds.mainChart_Title1);
        value1 = (TextView) chart.findChildView(ViewIds.mainChart_Value1);
        title2 = (TextView) chart.findChildView(ViewIds.mainChart_Title2);
        value2 = (TextView) chart.findChildView(ViewIds.mainChart_Value2);
        title3 = (TextView) chart.findChildView(ViewIds.mainChart_Title3);
        value3 = (TextView) chart.findChildView(ViewIds.mainChart_Value3);
        title4 = (TextView) chart.findChildView(ViewIds.mainChart_Title4);
        value4 = (TextView) chart.findChildView(ViewIds.mainChart_Value4);
        title5 = (TextView) chart.findChildView(ViewIds.mainChart_Title5);
        value5 = (TextView) chart.findChildView(ViewIds.mainChart_Value5);
        title6 = (TextView) chart.findChildView(ViewIds.mainChart_Title6);
        value6 = (TextView) chart.findChildView(ViewIds.mainChart_Value6);
        secondRow = (TableRow) chart.findChildView(ViewIds.tableRow4);
        firstRow = (TableRow) chart.findChildView(ViewIds.tableRow3);
        typeButton = (SmallButton) chart.findChildView(ViewIds.mainValue_name);
        ChartController.attach(chart);
        // Touches on the scroll content are handled by a ChartTouchListener4 bound to this panel.
        chart.findChildView(ViewIds.scrollContent).setOnTouchListener(new ChartTouchListener4(this));
        // INVISIBLE: the panel still takes part in layout.
        setVisibility(View.INVISIBLE);
        activeChart = this;
    }

    public void recomputeSeries() {
        // The top margin equals the total height of the visible value rows, so
        // the chart sits just below them.
        int rowHeight = this.firstRow.getVisibility() == View.VISIBLE ? ((RelativeLayout.LayoutParams) this.firstRow.getLayoutParams()).height : 0;
        // E.g. first row visible with height 40 and second row GONE gives a top margin of 40.
        int rowHeight2 = this.secondRow.getVisibility() == View.VISIBLE ? ((RelativeLayout.LayoutParams) this.secondRow.getLayoutParams()).height : 0;
        ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = rowHeight + rowHeight2;
        ChartController.relayout();
    }

    public void showOverlay() {
        ChartController.show();
    }

    public void hideOverlay() {
        ChartController.hide();
    }

    /**
     * Only records the request; the scroll happens in the next onLayout.
     */
    public void requestScrollToEnd() {
        this.scrollToEndPending = true;
    }

    public void updateTitleText() {
        // Trend comparison takes precedence over the chart style. Any style other than candlestick
        // or OHLC gets the reline text.
        if (ConsultancyTabFragment.trendCompareEnabled) {
            this.typeButton.setText(this.getResources().getString(ResourceIds2.doublestock));
        } else if (chartStyle == ChartStyle.CANDLESTICK) {
            this.typeButton.setText(this.getResources().getString(ResourceIds2.kline));
        } else if (chartStyle == ChartStyle.OHLC) {
            this.typeButton.setText(this.getResources().getString(ResourceIds2.usline));
        } else {
            this.typeButton.setText(this.getResources().getString(ResourceIds2.reline));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before measuring, pads the scroll view on the left so a chart narrower than the spacer
        // is pushed right by the shortfall. It uses the requested layout width, not the measured
        // one.
        if (chartScrollView != null) {
            int currentWidth = this.getLayoutParams().width;
            int spacerWidth = this.chartSpacer.getMeasuredWidth();
            // E.g. width 300 and spacer 480 give padding 180; a width of 480 or more gives padding
            // 1.
            int paddingLeft = currentWidth >= spacerWidth ? 1 : spacerWidth - currentWidth;
            chartScrollView.setPadding(paddingLeft, 0, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (chartScrollView != null) {
            // The scroll jumps to the start, then asks the scroll view to bring a 1×1 rectangle at
            // x = width, just past the chart's right edge, on screen, which scrolls to the end.
            // Both scroll calls run between setLayoutScroll(true) and setLayoutScroll(false).
            if (this.scrollToEndPending) {
                this.scrollToEndPending = false;
                int viewWidth = this.getWidth();
                chartScrollView.setLayoutScroll(true);
                chartScrollView.scrollTo(0, 0);
                chartScrollView.requestChildRectangleOnScreen(this, new Rect(viewWidth, 0, viewWidth + 1, 1), true);
                chartScrollView.setLayoutScroll(false);
            }
            // The viewport is updated first; refreshValues and the sub-chart calls read the start
            // and end indices after it.
            this.updateScrollOffset();
            this.refreshValues();
            invalidate();
            ConsultancyChartFragment.subChart1.updateSeriesRange(getStartIndex(), getEndIndex());
            ConsultancyChartFragment.subChart2.updateSeriesRange(getStartIndex(), getEndIndex());
        }

    }

    /**
     * Scrolls the chart horizontally by pixels, using the same setLayoutScroll bracket as
     * onLayout. It then runs the same refresh sequence, so the values and sub-charts follow the
     * new position.
     */
    public void decodeDate(int pixels) {
        chartScrollView.setLayoutScroll(true);
        chartScrollView.scrollBy(pixels, 0);
        chartScrollView.setLayoutScroll(false);
        this.updateScrollOffset();
        this.refreshValues();
        invalidate();
        ConsultancyChartFragment.subChart1.updateSeriesRange(getStartIndex(), getEndIndex());
        ConsultancyChartFragment.subChart2.updateSeriesRange(getStartIndex(), getEndIndex());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Redraws activeChart without going through this panel's own invalidate override.
     */
    public void invalidateActive() {
        this.activeChart.invalidate();
    }

    @Override
    public void invalidate() {
        // Only the active chart redraws itself; when another view is active, the call is passed to
        // it.
        if (this == activeChart) {
            super.invalidate();
        } else {
            this.activeChart.invalidate();
        }
    }

    /**
     * Horizontal offset of the scroll view's left edge inside this panel, from their window
     * positions. E.g. scroll view at x 20 and chart scrolled to x −280 give 300, meaning the
     * visible area starts 300 px into the chart. The array is reused for both lookups.
     */
    public int getStartX() {
        int[] location = new int[2];
        chartScrollView.getLocationInWindow(location);
        int scrollX = location[0];
        this.getLocationInWindow(location);
        return scrollX - location[0];
    }

    public void updateScrollOffset() {
        // The viewport starts at the visible offset and spans the width of chartFrame.
        this.updateViewport(this.getStartX(), this.chartFrame.getWidth());
    }

    public static int getScrollViewWidth() {
        // Width of the shared scroll view; it needs an earlier attachHost to have set that view.
        return chartScrollView.getWidth();
    }

    /**
     * Always false.
     */
    public boolean canZoom() {
        return false;
    }

    /**
     * Makes this panel the active chart and refreshes it. It then shows it, since attachHost
     * leaves it INVISIBLE, and updates the sub-charts.
     */
    public void setZoomMode(boolean isZoom) {
        this.activeChart = this;
        this.updateScrollOffset();
        this.refreshValues();
        invalidate();
        this.setVisibility(View.VISIBLE);
        // When the visible range has no more than one bar, the sub-charts recompute their series
        // by themselves rather than being given that range.
        if (getEndIndex() > 1) {
            ConsultancyChartFragment.subChart1.updateSeriesRange(getStartIndex(), getEndIndex());
            ConsultancyChartFragment.subChart2.updateSeriesRange(getStartIndex(), getEndIndex());
        } else {
            ConsultancyChartFragment.subChart1.loadBars();
            ConsultancyChartFragment.subChart2.loadBars();
        }

    }

    /**
     * Updates the type title and the active chart's data. If the fragment is not showing cross
     * info, it fills the value labels from bar getEndIndex() − 1, e.g. end index 120 gives bar
     * 119.
     */
    public void refreshValues() {
        this.updateTitleText();
        activeChart.refreshData();
        int endIndex = activeChart.getEndIndex();
        if (!chartSource.isCrossInfoShown()) {
            this.sarValueAt(--endIndex);
        }

    }

    public float maPeriod(int index) {
        // Delegates to the active chart's yOfBar for the same index.
        return activeChart.yOfBar(index);
    }

    public IndicatorType3 getIndicator() {
        return this.indicatorType;
    }

    public ChartStyle getChartType() {
        return this.chartStyle;
    }

    /**
     * Returns true only when the indicator changes. In that case the new name is saved under a key
     * for the current period.
     */
    public boolean setIndicator(IndicatorType3 type) {
        boolean changed = false;
        if (this.indicatorType != type) {
            this.indicatorType = type;
            SharedPreferences.Editor editor = this.chartSource.getPreferences().edit();
            // Daily, weekly and monthly have their own keys; every other period shares the MINUTE
            // key.
            if (this.chartSource.getPeriod() == Period.DAILY) {
                editor.putString("MainChartIndicatorDAILY", this.indicatorType.name());
            } else if (this.chartSource.getPeriod() == Period.WEEKLY) {
                editor.putString("MainChartIndicatorWEEKLY", this.indicatorType.name());
            } else if (this.chartSource.getPeriod() == Period.MONTHLY) {
                editor.putString("MainChartIndicatorMONTHLY", this.indicatorType.name());
            } else {
                editor.putString("MainChartIndicatorMINUTE", this.indicatorType.name());
            }

            // commit writes synchronously before returning.
            editor.commit();
            changed = true;
        }

        return changed;
    }

    /**
     * Applies a chart style, first replacing ReKLine with CANDLESTICK where it is not allowed. It
     * saves the result per period like setIndicator and returns true only if the style changed.
     */
    public boolean setChartType(ChartStyle type) {
        boolean changed = false;
        CommodityData commodityData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        Iterator sectorIds = commodityData.getSectors().iterator();

        boolean inSupportedSector = false;
        while (sectorIds.hasNext()) {
            int sectorId = (Integer) sectorIds.next();
            Sector sector = Sector.sectorsById.get(sectorId);
            // Any sector whose parent id is 21 or 2 qualifies; the loop stops at the first match,
            // and unknown sector ids are skipped.
            if (sector != null && (sector.getParentId() == 21 || sector.getParentId() == 2)) {
                inSupportedSector = true;
                break;
            }
        }

        // ReKLine is only kept for TW stocks of the matching sectors
        if ((!commodityData.getCode().equals("TW") || !inSupportedSector
                || commodityData.getType() == ProductType.Index
                || commodityData.getType() == ProductType.MarketIndex
                || commodityData.getType() == ProductType.Warrant
                || commodityData.getType() == ProductType.Future) && type == ChartStyle.ReKLine) {
            // Other styles pass through unchanged. E.g. a TW stock in a sector under parent 21
            // keeps ReKLine, but a TW warrant gets CANDLESTICK.
            type = ChartStyle.CANDLESTICK;
        }

        if (this.chartStyle != type) {
            this.chartStyle = type;
            // The button text is updated here only when the style actually changes.
            this.updateTitleText();
            SharedPreferences.Editor editor = this.chartSource.getPreferences().edit();
            if (this.chartSource.getPeriod() == Period.DAILY) {
                editor.putString("ChartTypeDAILY", this.chartStyle.name());
            } else if (this.chartSource.getPeriod() == Period.WEEKLY) {
                editor.putString("ChartTypeWEEKLY", this.chartStyle.name());
            } else if (this.chartSource.getPeriod() == Period.MONTHLY) {
                editor.putString("ChartTypeMONTHLY", this.chartStyle.name());
            } else {
                editor.putString("ChartTypeMINUTE", this.chartStyle.name());
            }

            editor.commit();
            changed = true;
        }

        return changed;
    }

    public void updateValueLabels(boolean only2) {
        // The second value row appears only when more than three indicator lines are drawn.
        if (this.indicatorCount > 3) {
            this.secondRow.setVisibility(View.VISIBLE);
        } else {
            this.secondRow.setVisibility(View.GONE);
        }

        if (ConsultancyTabFragment.trendCompareEnabled) {
            // Trend comparison shows the two close-price titles. It clears every value and the
            // titles from title4 on; sarValueAt fills value1 and value2 later.
            this.title1.setTextColor(colorGray);
            this.title2.setTextColor(indicatorColors[0]);
            this.title1.setVisibility(View.VISIBLE);
            this.title2.setVisibility(View.VISIBLE);
            title3.setVisibility(View.GONE);
            value3.setVisibility(View.GONE);
            this.value1.setVisibility(View.VISIBLE);
            this.value2.setVisibility(View.VISIBLE);
            this.title1.setText(activeChart.buildCloseLabel(0));
            this.title2.setText(activeChart.buildCloseLabel(1));
            this.title4.setText("");
            this.title5.setText("");
            this.title6.setText("");
            this.value1.setText("");
            this.value2.setText("");
            this.value3.setText("");
            this.value4.setText("");
            this.value5.setText("");
            this.value6.setText("");
        } else {
            // Sets colours and visibility per indicator: the moving average uses six titles, SAR
            // one, and Bollinger two. Other indicators leave visibility as it was.
            switch (indicatorType) {
                case MOVING_AVERAGE:
                    this.title1.setTextColor(colorPurple);
                    this.title2.setTextColor(colorOrange);
                    this.title3.setTextColor(colorBlue);
                    this.value1.setVisibility(View.VISIBLE);
                    this.value2.setVisibility(View.VISIBLE);
                    this.value3.setVisibility(View.VISIBLE);
                    this.title1.setVisibility(View.VISIBLE);
                    this.title2.setVisibility(View.VISIBLE);
                    this.title3.setVisibility(View.VISIBLE);
                    this.title4.setTextColor(colorGreen);
                    this.title5.setTextColor(colorPink);
                    this.title6.setTextColor(colorCyan);
                    break;
                case SAR:
                    this.title1.setTextColor(colorOrange);
                    this.title1.setVisibility(View.VISIBLE);
                    this.title2.setVisibility(View.GONE);
                    this.title3.setVisibility(View.GONE);
                    this.value1.setVisibility(View.VISIBLE);
                    this.value2.setVisibility(View.GONE);
                    this.value3.setVisibility(View.GONE);
                    break;
                case BOLLINGER:
                    this.title1.setTextColor(colorOrange);
                    this.title2.setTextColor(colorPurple);
                    this.title1.setVisibility(View.VISIBLE);
                    this.title2.setVisibility(View.VISIBLE);
                    this.title3.setVisibility(View.GONE);
                    this.value3.setVisibility(View.VISIBLE);
                    this.value1.setVisibility(View.VISIBLE);
                    this.value2.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            this.title1.setText(activeChart.indicatorLabel(0));
            // title1 always gets label 0. title2 gets label 1 only for the moving average and
            // Bollinger, and titles 3 to 6 are filled only for the moving average.
            if (indicatorType != IndicatorType3.MOVING_AVERAGE && indicatorType != IndicatorType3.BOLLINGER) {
                this.title2.setText("");
            } else {
                this.title2.setText(activeChart.indicatorLabel(1));
            }

            if (indicatorType == IndicatorType3.MOVING_AVERAGE) {
                this.title3.setText(activeChart.indicatorLabel(2));
                this.title4.setText(activeChart.indicatorLabel(3));
                this.title5.setText(activeChart.indicatorLabel(4));
                this.title6.setText(activeChart.indicatorLabel(5));
            } else {
                this.title3.setText("");
                this.title4.setText("");
                this.title5.setText("");
                this.title6.setText("");
            }

            // Values are blanked here; sarValueAt writes them for a chosen bar.
            this.value1.setText("");
            this.value2.setText("");
            this.value3.setText("");
            this.value4.setText("");
            this.value5.setText("");
            this.value6.setText("");
        }

    }

    public void sarValueAt(int index) {
        if (ConsultancyTabFragment.trendCompareEnabled) {
            activeChart.updateLabel(this.value1, 0, index);
            activeChart.updateLabel(this.value2, 1, index);
        } else {
            activeChart.updateIndicatorLabel(this.value1, 0, index);
            if (indicatorType != IndicatorType3.MOVING_AVERAGE && indicatorType != IndicatorType3.BOLLINGER) {
                this.value2.setText("");
            } else {
                activeChart.updateIndicatorLabel(this.value2, 1, index);
            }

            if (indicatorType != IndicatorType3.MOVING_AVERAGE && indicatorType != IndicatorType3.BOLLINGER) {
                this.value3.setText("");
            } else {
                activeChart.updateIndicatorLabel(this.value3, 2, index);
            }

            // For other indicators value4 to value6 are not touched here; updateValueLabels blanks
            // them.
            if (indicatorType == IndicatorType3.MOVING_AVERAGE) {
                activeChart.updateIndicatorLabel(this.value4, 3, index);
                activeChart.updateIndicatorLabel(this.value5, 4, index);
                activeChart.updateIndicatorLabel(this.value6, 5, index);
            }
        }

    }

}
