/*
 * Shows a floating panel of values for one bar of a technical-analysis chart and keeps a cross
 * line in step with it. bindChart connects the panel to the chart fragment's main chart, sub
 * charts, cross line and layout frames, and it must run before any show, update or layout method,
 * since they all use those references. A touch x is turned into a bar index by indexAt. The text
 * cells are then filled by updateValues for price bars or by fillValues for dividend entries.
 * updateCrossLinePosition moves the cross line and puts the panel on the side of the row away from
 * it. Header labels switch among three sets: open/high/low/close, a close/volume pair for trend
 * comparison, and the dividend fields.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.cache.DateEntry;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;
import com.quadetec.android.quadetec.ui.news.RelatedNewsCommodity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class ConsultancyCrossInfoView extends RelativeLayout {

    /**
     * Value cells whose meaning depends on the mode. In price mode openText, volumeText, lowText,
     * closeText, warrantCloseText, upCloseText and targetVolText hold open, high, low, close,
     * change, percent change and volume. In dividend mode the same cells hold the seven dividend
     * fields in that order.
     */
    private TextView dateText;
    private TextView openText;
    private TextView volumeText;
    private TextView lowText;
    private TextView closeText;
    private TextView warrantCloseText;
    private TextView upCloseText;
    private TextView targetVolText;
    private TextView relatedNewsText;

    /**
     * Header cells whose text and color are reset by applyModeLabels and applyDividendLabels; the
     * first four are recolored per series in trend-compare mode.
     */
    private TextView warrantCloseHeader;
    private TextView volumeHeader;
    private TextView lowHeader;
    private TextView closeHeader;

    private TextView targetCloseHeader;

    private TextView targetVolHeader;

    private TextView upCloseHeader;

    private TabWidget tabWidget;
    /**
     * Descendant focusability of tabWidget, recorded just before the show methods block focus on
     * its children.
     */
    private int savedFocusability;
    /**
     * Bar index shown by the panel; it is set from a touch x through indexAt and read by
     * updateValues, updateCrossLinePosition and getIndex.
     */
    private int selectedIndex = 0;
    /**
     * Width of dateText at the last changed layout. It is 0 before any layout, or -1 when
     * setDateTimeText skipped the date because no width was known, which tells onLayout to run
     * updateValues again once measured.
     */
    private int lastWidth;

    /**
     * Last cross position in the cross line's own coordinates, copied from crossPosition by
     * updateCrossLinePosition.
     */
    float touchX;
    float touchY;

    /**
     * Date and minute-of-day of the last bar written by updateValues; being static, they are
     * shared by all instances.
     */
    public static int currentDate;
    public static int currentTime;

    // View references
    private ConsultancyMainContentChart mainChart;
    private ConsultancySubChart subChart1;
    private ConsultancySubChart subChart2;
    private CrossLineView crossLine;

    ConsultancyChartFragment chartContext;
    /**
     * Reused buffer holding the x and y passed to crossLine.setPosition.
     */
    private float[] crossPosition = new float[2];

    TableRow tableRow;
    FrameLayout taChartFrame;

    FrameLayout valueLayout;
    /**
     * Single params instance that setlayout and setStocklayout re-margin to place the panel inside
     * its FrameLayout parent; it is created in bindChart.
     */
    FrameLayout.LayoutParams layoutParams;

    public ConsultancyCrossInfoView(Context context) {
        super(context);
    }

    public ConsultancyCrossInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultancyCrossInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Chart views are found through the fragment, while the text cells are found among this view's
     * own children, so the panel's layout must already be inflated when this runs.
     */
    public void bindChart(ConsultancyChartFragment context) {

        chartContext = context;
        mainChart =(ConsultancyMainContentChart) context.findChildView(ViewIds.mainChart);

        tableRow = (TableRow)chartContext.findChildView(ViewIds.tableRow3);

        // Bind sub charts
        subChart1=(ConsultancySubChart) context.findChildView(ViewIds.subChart1);
        subChart2=(ConsultancySubChart) context.findChildView(ViewIds.subChart2);


        crossLine = (CrossLineView) context.findChildView(ViewIds.crossLine);

        // Resolve TextViews
        dateText = (TextView) findViewById(ViewIds.info_value_date);
        openText = (TextView) findViewById(ViewIds.info_value_open);
        volumeText = (TextView) findViewById(ViewIds.info_value_warrantvol);
        lowText = (TextView) findViewById(ViewIds.info_value_low);
        closeText = (TextView) findViewById(ViewIds.info_value_close);
        targetVolText = (TextView) findViewById(ViewIds.info_value_tagetvol);

        warrantCloseHeader = (TextView) findViewById(ViewIds.info_header_warrantclose);
        volumeHeader = (TextView) findViewById(ViewIds.info_header_warrantvol);
        lowHeader = (TextView) findViewById(ViewIds.info_header_low);
        closeHeader = (TextView) findViewById(ViewIds.info_header_close);


        warrantCloseText = (TextView) findViewById(ViewIds.info_value_warantclose);

        targetCloseHeader  = (TextView) findViewById(ViewIds.info_header_targetclose);

        targetVolHeader  = (TextView) findViewById(ViewIds.info_header_tagetvol);

        relatedNewsText = (TextView)findViewById(ViewIds.info_relatednews);
        upCloseText = (TextView)findViewById(ViewIds.info_value_upclose);
        upCloseHeader  = (TextView) findViewById(ViewIds.info_header_upclose);
        layoutParams=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        valueLayout = (FrameLayout)chartContext.findChildView(ViewIds.valueLayout);

        taChartFrame= (FrameLayout)chartContext.findChildView(ViewIds.tachartframe);

        // Attach related news click handler
        RelatedNewsClickListener2 relatedNewsClickListener = new RelatedNewsClickListener2(this);
        relatedNewsText.setOnClickListener(relatedNewsClickListener);

        // Starts hidden; the show methods make it visible on the first touch.
        setVisibility(INVISIBLE);

        // Click handler for the info view
        setOnClickListener(new ToggleClickListener(this));
        // Without a tab widget the panel adds itself to the chart frame at wrap-content size,
        // which gives it the FrameLayout parent that the FrameLayout params used by setlayout
        // need.
        if(tabWidget==null)
        {
            taChartFrame.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * After a changed layout, stores the date cell's width. If setDateTimeText had marked the
     * width unknown with -1, the values are refreshed now so the date gets written. For example,
     * an updateValues before the first layout sets lastWidth to -1, and the next changed layout
     * stores the real width and calls updateValues.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed && dateText != null) {
            boolean adjusting = lastWidth == -1;
            lastWidth = dateText.getWidth();
            if (adjusting) {
                updateValues();
            }
        }
    }

    public int getIndex() {
        return selectedIndex;
    }

    public boolean isInfoVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Puts the panel on the half of the table row opposite x, with its top at the main chart's top
     * margin. With a row 800 wide and a panel 150 wide, x = 500 is past 400, so the left margin is
     * 0. x = 100 gives a left margin of 800 - 150 + 1 = 651. A panel not yet measured counts as
     * 150 wide.
     */
    public  void  setlayout(float x)
    {
        RelativeLayout.LayoutParams paramschart=(RelativeLayout.LayoutParams)mainChart.getLayoutParams();
        int crossWidth=this.getWidth();
        if(crossWidth==0)
        {
            crossWidth=150;
        }

        if(x > tableRow.getWidth()/2)
        {
            layoutParams.setMargins(0, paramschart.topMargin, 0, 0);
            this.setLayoutParams(layoutParams);
        }
        else
        {
            layoutParams.setMargins((tableRow.getWidth()-crossWidth)+1, paramschart.topMargin, 0, 0);
            this.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the same side choice as setlayout, but x is first reduced by the scroll view's
     * horizontal scroll. An unmeasured width falls back to a dimension resource, and the
     * right-side margin is rowWidth - width - 1 instead of + 1.
     */
    public void setStocklayout(float x)
    {
        float x1 =  x - ConsultancyChartFragment.scrollView.getScrollX();
        RelativeLayout.LayoutParams paramschart=(RelativeLayout.LayoutParams)mainChart.getLayoutParams();
        int retValue=this.getWidth();
        if(retValue==0)
        {
            retValue = (int) chartContext.getResources().getDimension(DimenResourceIds.tachart_infoview_width);
        }
        if(x1 > tableRow.getWidth()/2)
        {
            layoutParams.setMargins(0, paramschart.topMargin, 0, 0);
            this.setLayoutParams(layoutParams);
        }
        else
        {
            layoutParams.setMargins((tableRow.getWidth()-retValue)-1, paramschart.topMargin, 0, 0);
            this.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the header labels for the current chart mode
     */
    public void applyModeLabels() {
        // In trend-compare mode the diff, up and volume rows are hidden. The remaining four
        // headers read close, volume, close, volume: the first pair for the main series and the
        // second for the compared one, which updateValues colors separately.
        if (ConsultancyTabFragment.trendCompareEnabled) {
            targetVolHeader.setVisibility(View.GONE);
            targetVolText.setVisibility(View.GONE);
            warrantCloseText.setVisibility(View.GONE);
            targetCloseHeader.setVisibility(View.GONE);
            upCloseText.setVisibility(View.GONE);
            upCloseHeader.setVisibility(View.GONE);

            warrantCloseHeader.setText(getResources().getString(ResourceIds2.close));
            volumeHeader.setText(getResources().getString(ResourceIds2.volume));

            lowHeader.setText(getResources().getString(ResourceIds2.close));
            closeHeader.setText(getResources().getString(ResourceIds2.volume));
        } else {
            // Price mode brings back the hidden rows and resets the headers to black, undoing the
            // per-series colors that trend-compare mode sets.
            targetVolHeader.setVisibility(View.VISIBLE);
            targetVolText.setVisibility(View.VISIBLE);
            warrantCloseText.setVisibility(View.VISIBLE);
            targetCloseHeader.setVisibility(View.VISIBLE);
            upCloseText.setVisibility(View.VISIBLE);
            upCloseHeader.setVisibility(View.VISIBLE);

            warrantCloseHeader.setTextColor(Color.BLACK);
            volumeHeader.setTextColor(Color.BLACK);
            lowHeader.setTextColor(Color.BLACK);
            closeHeader.setTextColor(Color.BLACK);

            warrantCloseHeader.setText(getResources().getString(ResourceIds2.open));

            volumeHeader.setText(getResources().getString(ResourceIds2.high));

            lowHeader.setText(getResources().getString(ResourceIds2.low));

            closeHeader.setText(getResources().getString(ResourceIds2.close));
            targetCloseHeader.setText(getResources().getString(ResourceIds2.diff));

            upCloseHeader.setText(getResources().getString(ResourceIds2.up));

            targetVolHeader.setText(getResources().getString(ResourceIds2.volume));
        }
        // Refreshes the cross line's top offset, which depends on the current indicator count.
        updateCrossLineTop();
    }
    /**
     * Relabels the seven value rows for a dividend entry and hides the related-news link. Unlike
     * applyModeLabels it leaves the cross line alone, because showDividendInfo hides it.
     */
    public void applyDividendLabels() {
        targetVolHeader.setVisibility(View.VISIBLE);
        targetVolText.setVisibility(View.VISIBLE);
        warrantCloseText.setVisibility(View.VISIBLE);
        targetCloseHeader.setVisibility(View.VISIBLE);
        upCloseText.setVisibility(View.VISIBLE);
        upCloseHeader.setVisibility(View.VISIBLE);

        warrantCloseHeader.setTextColor(Color.BLACK);
        volumeHeader.setTextColor(Color.BLACK);
        lowHeader.setTextColor(Color.BLACK);
        closeHeader.setTextColor(Color.BLACK);

        warrantCloseHeader.setText(getResources().getString(ResourceIds2.cash_dividend));

        volumeHeader.setText(getResources().getString(ResourceIds2.stock_dividend));

        lowHeader.setText(getResources().getString(ResourceIds2.stock_employee));

        closeHeader.setText(getResources().getString(ResourceIds2.cap_dec_rate));
        targetCloseHeader.setText(getResources().getString(ResourceIds2.cap_refund));

        upCloseHeader.setText(getResources().getString(ResourceIds2.cap_inc_rate));

        targetVolHeader.setText(getResources().getString(ResourceIds2.cap_inc_price));

        relatedNewsText.setVisibility(View.GONE);
    }
    /**
     * Show dividend info view at a point
     */
    public void showDividendInfo(float x, int index) {
        // When already visible, only the labels and values are refreshed; selectedIndex and the
        // panel's position stay as they were.
        if ( getVisibility() == View.VISIBLE) {
            applyDividendLabels();
            fillValues(index);
        } else {
            // Values come from the index argument, while selectedIndex is taken from x. The panel
            // is placed before it is shown, and the cross line is hidden in this mode.
            applyDividendLabels();
            selectedIndex = indexAt(x);
            setStocklayout(x);
            fillValues(index);
            if (tabWidget != null) {
                savedFocusability = tabWidget.getDescendantFocusability();
                tabWidget.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }

            crossLine.setVisibility(View.GONE);

            setVisibility(View.VISIBLE);
        }
    }
    /**
     * Show info view at a point
     */
    public void showInfo(float x) {
        // An already visible panel follows x through updateInfoAt, which keeps the previous index
        // when x is past its limit.
        if (getVisibility() == View.VISIBLE) {
            applyModeLabels();
            updateInfoAt(x);
        } else {

            // The view is made visible before updateInfoAt, which does nothing while hidden. The
            // index is also set directly, so the first touch is recorded even if updateInfoAt
            // returns early.
            applyModeLabels();
            crossLine.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);

            if (tabWidget != null) {
                savedFocusability = tabWidget.getDescendantFocusability();
                tabWidget.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }

            selectedIndex = indexAt(x);
            updateInfoAt(x);
        }
    }

    /**
     * Update cross lines top
     */
    public void updateCrossLineTop() {
        // Top is 0 unless more than three indicators are shown; then it is half the main chart's
        // top margin, so a margin of 60 gives 30.
        int top = 0;
        if (IndicatorChartView3.indicatorCount > 3) {
            RelativeLayout.LayoutParams paramschart=(android.widget.RelativeLayout.LayoutParams)mainChart.getLayoutParams();
            top = (paramschart.topMargin ) / 2;
        }

        if (crossLine != null) {
            crossLine.settop(top);
            crossLine.invalidate();
        }
    }

    /**
     * Hide info view
     */
    public void hideInfo() {

        // Panel and cross line become INVISIBLE rather than GONE, so they keep their layout space;
        // calling this while hidden does nothing.
        if (getVisibility() == View.VISIBLE) {
            crossLine.setVisibility(View.INVISIBLE);
            setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Update info view
     */
    public void updateInfoAt(float x) {
        // Acts only while visible. An x beyond visibleStartIndex times the bar width is ignored,
        // leaving the index and values unchanged.
        if (getVisibility() == View.VISIBLE) {
            if (x > ConsultancyChartFragment.visibleStartIndex * ConsultancyChartFragment.getBarWidth()){
                return;
            }

            // Update current index
            selectedIndex = indexAt(x);
            updateValues();
        }
    }

    /**
     * Return index for selected X point
     */
    public int indexAt(float x) {
        // Truncates x / barWidth and clamps it to [0, count - 1]; an empty list gives 0. Example:
        // with a bar width of 10, x = 57 gives 5, but with only 3 bars the result is clamped to 2.
        // A negative x clamps to 0.
        int last = chartContext.getBarList().size();
        int result;

        if (last == 0) {
            result = 0;
        } else {
            int barWidth = ConsultancyChartFragment.getBarWidth();
            result = (int) (x / barWidth);
            if (result < 0) {
                result = 0;
            }
            if (result >= last) {
                result = last - 1;
            }

            float barCenter = result * barWidth ;
            int crossPosition[] = new int[2];
            crossLine.getLocationInWindow(crossPosition);
            int leftMargin = crossPosition[0];

            mainChart.getLocationInWindow(crossPosition);
            int shift = leftMargin - crossPosition[0] + crossLine.getWidth() - 1;
        }

        return result;
    }

    /**
     * Values come from the dividend list and pass through the current commodity's stock price
     * formatter. An index at or past the list size, including any index when the list is empty,
     * shows ---- in every cell.
     */
    public void fillValues(int index)
    {
        List<DateEntry> list_values = DividendData.getDividends();

        if (index < list_values.size()) {
            dateText.setText(list_values.get(index).getDate());

            float value =  list_values.get(index).getCashDividend();
            setValueColor(openText, value);
            openText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));

            value =  list_values.get(index).getStockDividend();
            setValueColor(volumeText, value);
            volumeText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));

            value =  list_values.get(index).getEmployeeStock();
            setValueColor(lowText, value);
            lowText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));

            value =  list_values.get(index).getCapitalDecreaseRate();
            setValueColor(closeText, value);
            closeText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));

            value =  list_values.get(index).getCapitalRefund();
            setValueColor(warrantCloseText, value);
            warrantCloseText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));

            value =  list_values.get(index).getCapitalIncreaseRate();
            setValueColor(upCloseText, value);
            upCloseText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));

            value =  list_values.get(index).getCapitalIncreasePrice();
            setValueColor(targetVolText, value);
            targetVolText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), value));
        }
        else
        {
            dateText.setText("----");
            openText.setText("----");
            volumeText.setText("----");
            lowText.setText("----");
            closeText.setText("----");
            warrantCloseText.setText("----");
            upCloseText.setText("----");
            targetVolText.setText("----");

        }
    }
    /**
     * Blue for any nonzero value and black only for exactly zero; NaN compares unequal to 0, so it
     * is blue.
     */
    private void setValueColor(TextView textview, float value)
    {
        if(value != 0f)
        {
            textview.setTextColor(Color.BLUE);
        }
        else
        {
            textview.setTextColor(Color.BLACK);
        }
    }
    /**
     * Update text values
     */
    public void updateValues() {
        // Does nothing when selectedIndex is at or past the bar count. The cross line is moved
        // first, then the cells are filled for the current mode, and at the end the main and both
        // sub charts receive the same index.
        if(selectedIndex < chartContext.getBarList().size())
        {
            updateCrossLinePosition();

            // Update text date and time
            if (ConsultancyTabFragment.trendCompareEnabled) {

                relatedNewsText.setVisibility(View.GONE);

                // currentDate and currentTime are published before the date text is written.
                Candle bar = (Candle) chartContext.getBarList().get(selectedIndex);


                currentDate = bar.getDate();
                currentTime = bar.getIndex();
                setDateTimeText(bar.getDate(), bar.getIndex());

                // Show current value
                openText.setTextColor(mainChart.highlightColor);
                volumeText.setTextColor(mainChart.highlightColor);

                warrantCloseHeader.setTextColor(mainChart.highlightColor);
                volumeHeader.setTextColor(mainChart.highlightColor);

                lowText.setTextColor(IndicatorChartView3.indicatorColors[0]);
                closeText.setTextColor(IndicatorChartView3.indicatorColors[0]);

                lowHeader.setTextColor(IndicatorChartView3.indicatorColors[0]);
                closeHeader.setTextColor(IndicatorChartView3.indicatorColors[0]);

                CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

                openText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), bar.getClose()));
                volumeText.setText(Formatter.formatVolume(chartContext.getCommodity(), bar.getVolume()));

                // The compared series is formatted with the commodity of the first chart
                // condition, not the current one.
                CommodityData commodityData2 = CommodityData.securitiesStore.get(Chart.chartConditions[0].commodityId);

                // Compare cells start blank and are filled only when a compare bar has the same
                // date and time index. The loop does not stop at a match, so if there are
                // duplicates the last one wins.
                lowText.setText("");
                closeText.setText("");

                for(int i=0;i<chartContext.getCompareBarList().size();i++)
                {
                    Candle newbar = (Candle) chartContext.getCompareBarList().get(i);
                    if(bar.getDate() == newbar.getDate() && bar.getIndex()== newbar.getIndex())
                    {
                        lowText.setText(Formatter.formatPriceForStock(commodityData2, newbar.getClose()));
                        closeText.setText(Formatter.formatVolume(commodityData2, newbar.getVolume()));
                    }

                }
            } else {
                Candle bar = (Candle) chartContext.getBarList().get(selectedIndex);

                // Daily ReKLine charts take the bar from the value list instead, when that list
                // has an entry at this index; otherwise the bar-list entry stays.
                if(chartContext.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle==ChartStyle.ReKLine
                        && !ConsultancyTabFragment.trendCompareEnabled)
                {
                    if(selectedIndex < chartContext.getValueList().size())
                    {
                        bar = (Candle) chartContext.getValueList().get(selectedIndex);
                    }
                }

                currentDate = bar.getDate();
                currentTime = bar.getIndex();
                CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
                setDateTimeText(bar.getDate(), bar.getIndex());
                // The related-news link shows only when the fragment has an event on this bar's
                // date, and that date is passed to RelatedNewsCommodity.
                if (chartContext.hasEventAt(bar.getDate())) {
                    relatedNewsText.setVisibility(View.VISIBLE);
                    RelatedNewsCommodity.setSector(bar.getDate());
                } else {
                    relatedNewsText.setVisibility(View.GONE);
                }

                float open= bar.getOpen() ;
                float close = bar.getClose() ;
                // One color, chosen by comparing the bar's open with its close, is applied to all
                // seven value cells.
                int color = ColorPalette.colorFor(open,close);

                openText.setTextColor(color);
                volumeText.setTextColor(color);
                lowText.setTextColor(color);
                closeText.setTextColor(color);
                warrantCloseText.setTextColor(color);
                targetVolText.setTextColor(color);
                upCloseText.setTextColor(color);

                chartContext.isIndexStock();

                // Futures use the trimmed price format, which takes no commodity; other markets
                // are formatted through the current commodity.
                if(chartContext.getMarketType()==ProductType.Future)
                {
                    openText.setText(Formatter.formatPriceTrimmed(open));
                    volumeText.setText(Formatter.formatPriceTrimmed(bar.getHigh()));
                    lowText.setText(Formatter.formatPriceTrimmed(bar.getLow()));
                    closeText.setText(Formatter.formatPriceTrimmed(close));
                }
                else {
                    openText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(), open));
                    volumeText.setText( Formatter.formatPriceForStock(chartContext.getCommodity(),bar.getHigh()));
                    lowText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(),bar.getLow()));
                    closeText.setText(Formatter.formatPriceForStock(chartContext.getCommodity(),bar.getClose()));
                }

                // The first bar has no previous close, so the change and the percent are blank.
                if (selectedIndex > 0) {

                    // The previous bar goes through the same ReKLine swap as the current one, so
                    // both closes come from the same list; the size check on selectedIndex also
                    // covers selectedIndex - 1.
                    Candle prevBar = (Candle) chartContext.getBarList().get(selectedIndex - 1);
                    if(chartContext.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle==ChartStyle.ReKLine
                            && !ConsultancyTabFragment.trendCompareEnabled)
                    {
                        if(selectedIndex < chartContext.getValueList().size())
                        {
                            prevBar = (Candle) chartContext.getValueList().get(selectedIndex - 1);
                        }
                    }

                    // Use the displayed (rounded) prices when both closes are valid
                    float value ;
                    // Parsing the formatted strings back to floats makes the change agree with
                    // what is displayed. If two decimals are shown, closes 10.456 and 10.444
                    // display as 10.46 and 10.44, giving about 0.02 rather than 0.012. Any zero,
                    // NaN or infinite close falls back to the raw difference.
                    if(bar.getClose() == 0f || Float.isNaN(bar.getClose()) || Float.isInfinite(bar.getClose()) ||
                            prevBar.getClose() == 0f || Float.isNaN(prevBar.getClose()) || Float.isInfinite(prevBar.getClose()))
                    {
                        value =(bar.getClose() - prevBar.getClose());
                    }
                    else
                    {
                        value = Float.valueOf(Formatter.formatPriceForStock(chartContext.getCommodity(),bar.getClose()))
                                - Float.valueOf(Formatter.formatPriceForStock(chartContext.getCommodity(),prevBar.getClose()));
                    }
                    String change =Formatter.formatChange(chartContext.getCommodity(),value);
                    // An exactly zero change is shown as 0.00 rather than the formatter's output.
                    warrantCloseText.setText(value == 0 ? "0.00" : change);

                    // The percent divides by the previous close, so a previous close of 0 gives
                    // Infinity or NaN here, which formatPercent shows as "----". Any result
                    // containing "0.00" is shown as a plain "0.00%", which also hides sign-only
                    // differences such as "-0.00%".
                    String change2 = Formatter.formatPercent(value / prevBar.getClose() * 100, true, true);
                    upCloseText.setText(change2.contains("0.00") ?"0.00%":change2);
                } else {
                    warrantCloseText.setText("");
                    upCloseText.setText("");
                }

                // Volume is written whether or not a previous bar exists.
                targetVolText.setText(Formatter.formatVolume(chartContext.getCommodity(),bar.getVolume()));
            }

            // Both branches reach this point, so the charts get selectedIndex in trend-compare
            // mode too.
            mainChart.sarValueAt(selectedIndex);
            subChart1.showValueAt(selectedIndex);
            subChart2.showValueAt(selectedIndex);
        }
    }

    /**
     * Skips the text while the date cell has no known width; the -1 marker makes onLayout call
     * updateValues once the width is set.
     */
    private void setDateTimeText(int date, int time) {
        if (lastWidth <= 0) {

            // Width not measured yet; onLayout refreshes the values once it is
            lastWidth = -1;

        }else {
            String text = formatDate(date);
            // A bar with a positive time shows only the day, zero-padded to two digits, then five
            // spaces and the time. Time counts minutes, so 570 becomes hour 9 and minute 30,
            // printed 09:30, and day 5 prints as 05. With time 0 the full year/month/day string is
            // kept.
            if (time > 0) {
                String text2 = text.substring(text.lastIndexOf('/') + 1);
                if(Integer.parseInt(text2) < 10){
                    text2 = "0" + text2;
                }
                int min = time % 60;
                int hour = time / 60;
                text = text2 + "     "
                        + (hour < 10 ? "0" + hour : hour) + ":"
                        + (min < 10 ? "0" + min : min);
            }
            dateText.setText(text);
        }
    }

    // Packed date: year offset from 1960 in the high bits, then month (4 bits) and day (5 bits)
    private static String formatDate(int date) {
        // Only the low 16 bits feed the year, so the year offset spans 0 to 127; month and day are
        // printed without padding, and a zero date gives an empty string.
        return (date == 0) ? ""
                : String.format("%d/%d/%d", Integer.valueOf(((date & 0xFFFF) >> 9) + 1960), Integer.valueOf(date >> 5 & 0xf),
                Integer.valueOf(date & 0x1f));
    }

    /**
     * Turns the selected bar's x and the main chart's maPeriod y into the cross line's own
     * coordinates. The two x steps reduce to selectedIndex * barWidth - scrollX, and then the
     * cross line's window left is subtracted. For y, the main chart's window top is added and the
     * cross line's is subtracted. Example: index 5, bar width 10, scroll 20 and a cross line at
     * window x 0 give x = 30.
     */
    public void updateCrossLinePosition(){
        float x= selectedIndex  * ConsultancyChartFragment.getBarWidth();

        float y = mainChart.maPeriod(selectedIndex);

        int pos[] = new int[2];
        mainChart.getLocationInWindow(pos);
        y = y + pos[1];
        x = ConsultancyChartFragment.scrollView.getScrollX() + crossLine.getWidth() - x;
        x = crossLine.getWidth() - x;

        crossLine.getLocationInWindow(pos);
        x = x - pos[0];
        y = y - pos[1];

        touchX = crossPosition[0] =x;
        touchY = crossPosition[1] =y;

        crossLine.setPosition(crossPosition[0], crossPosition[1]);
        // The panel's side is chosen from this cross-local x, which already has the scroll
        // removed.
        setlayout(crossPosition[0]);
    }


}
