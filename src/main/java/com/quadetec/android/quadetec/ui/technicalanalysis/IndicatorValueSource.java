/*
 * Manages up to three configurable indicator lines on a subchart, loading each line's settings
 * from SubchartDao. computeValues asks computeChangedRange which bars need recalculating by
 * comparing the current candles with the last calculation's bars. It then starts an IndicatorTask
 * thread, whose CalculationCallback writes results into chart.dataSeries1 to dataSeries3. Those
 * arrays, along with the pending and worker flags, are shared between the worker path and the
 * drawing code. updateLabels and adjustRange treat entries equal to Double.MIN_VALUE as empty, and
 * adjustRange sets the value and price ranges used for drawing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class IndicatorValueSource implements IndicatorPanel {

    final SubChart chart;
    String title1, title2, title3;
    /**
     * Used as the SubchartDao settings key and also as the request id given to each new
     * IndicatorCalculation.
     */
    int index;
    boolean line1Enabled, line2Enabled, line3Enabled;
    /**
     * 0 draws a line, 1 draws bars and 2 draws signal dots; any other value draws nothing in
     * drawSeries.
     */
    int line1Mode, line2Mode, line3Mode;
    /**
     * Per-line format lists, loaded under keys built from index plus to1, to2 or to3 and passed to
     * the calculator by IndicatorTask.
     */
    List valuesTo1, valuesTo2, valuesTo3;
    /**
     * Close-price range of bars that have a signal value, set by adjustRange for drawPriceDots.
     */
    double maxPrice, minPrice;
    /**
     * Null means the next valid range may start a new IndicatorTask. computeChangedRange clears it
     * whenever it returns fresh work, and computeValues sets it when starting a thread.
     */
    Thread worker;
    /**
     * Set when candles changed while a calculation was busy; CalculationCallback.refresh clears it
     * and reloads values.
     */
    boolean pending;
    /**
     * Null until the first computeChangedRange call and again after reset, which forces a full
     * recalculation.
     */
    IndicatorCalculation calculation;
    /**
     * Loaded from getTotalValue and returned by getType; truncateTitle uses it to pick the title
     * length.
     */
    int period;
    String longLabel, shortLabel;

    IndicatorValueSource(SubChart chartHost, int contextIndex) {
        this.chart = chartHost;
        pending = false;
        setIndex(contextIndex);
        loadSettings();
    }

    public void setIndex(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    // mode 2 marks a signal line
    public boolean isNotReady() {
        return (line1Enabled && line1Mode != 2) ||
                (line2Enabled && line2Mode != 2) ||
                (line3Enabled && line3Mode != 2);
    }

    public boolean isReady() {
        // True only when at least one line is enabled and every enabled line is a signal line.
        // With no enabled lines, both this and isNotReady return false.
        return ((line1Enabled && line1Mode == 2) ||
                (line2Enabled && line2Mode == 2) ||
                (line3Enabled && line3Mode == 2)) && !isNotReady();
    }

    public void loadSettings() {
        // Settings load only when one of these device checks passes; otherwise the fields keep
        // their previous or default values (false, 0, null).
        if(Quadetec.density() || Quadetec.isQ98S() || Quadetec.isQuadetecAny()){
            line1Enabled = (SubchartDao.getFormatValue(getIndex(), "1") == 1);
            line2Enabled = (SubchartDao.getFormatValue(getIndex(), "2") == 1);
            line3Enabled = (SubchartDao.getFormatValue(getIndex(), "3") == 1);
            line1Mode = SubchartDao.getChartType(getIndex(), 1);
            line2Mode = SubchartDao.getChartType(getIndex(), 2);
            line3Mode = SubchartDao.getChartType(getIndex(), 3);
            title1 = SubchartDao.getFormatContent(getIndex(), "1");
            title2 = SubchartDao.getFormatContent(getIndex(), "2");
            title3 = SubchartDao.getFormatContent(getIndex(), "3");
            // Format lists are keyed by index and line, e.g. index 4 reads 4to1, 4to2 and 4to3.
            valuesTo1 = SubchartDao.loadFormats(index + "to1");
            valuesTo2 = SubchartDao.loadFormats(index + "to2");
            valuesTo3 = SubchartDao.loadFormats(index + "to3");
            period = SubchartDao.getTotalValue(getIndex());
        }

    }

    public boolean isLine1Enabled() {
        return line1Enabled;
    }

    public boolean isLine2Enabled() {
        return line2Enabled;
    }

    public boolean isLine3Enabled() {
        return line3Enabled;
    }

    /**
     * Returns the bar range first to last to recalculate, -1 to -1 when nothing should start now,
     * and 0 to 0 for an empty candle list. The series arrays are cleared whenever the whole range
     * must be recomputed.
     */
    public int[] computeChangedRange(List list) {
        int min = -1;
        int max = -1;
        if (calculation == null) {
            // First call: the new calculation uses this source as both creator and indicator, with
            // index as its request id, and every bar is recomputed.
            calculation = new IndicatorCalculation(this, getIndex(), this, this.chart.chartHost);
            chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
            chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
            chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
            worker = null;
            return new int[]{0, list.size() - 1};
        } else if (list.size() == 0) {
            return new int[]{0, 0};
        } else if (calculation.getResult() == null) {
            chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
            chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
            chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
            worker = null;
            return new int[]{0, list.size() - 1};
        } else if (calculation.getStockCode().equals(chart.chartHost.getStockInfo().getFullCode()) &&
                calculation.getConfig().equals(chart.chartHost.getCurrentPeriod())) {
            if (!calculation.isBusy()) {
                List oldList = calculation.getResult();
                int length = list.size();
                // Bars are compared on getDate, getIndex, open, close, high and low. Only
                // positions present in the new list are checked, so a shorter new list with an
                // equal prefix yields no work.
                for (int i = 0; i < length; i++) {
                    if (i < oldList.size()) {
                        if (((Candle) list.get(i)).getDate() != ((Candle) oldList.get(i)).getDate() ||
                                ((Candle) list.get(i)).getIndex() != ((Candle) oldList.get(i)).getIndex() ||
                                ((Candle) list.get(i)).getOpen() != ((Candle) oldList.get(i)).getOpen() ||
                                ((Candle) list.get(i)).getClose() != ((Candle) oldList.get(i)).getClose() ||
                                ((Candle) list.get(i)).getHigh() != ((Candle) oldList.get(i)).getHigh() ||
                                ((Candle) list.get(i)).getLow() != ((Candle) oldList.get(i)).getLow()) {
                            worker = null;
                            // Example: with 100 old and 100 new bars where bar 97 has a different
                            // close, the range is 97 to 99.
                            return new int[]{i, length - 1};
                        }
                    } else {
                        worker = null;
                        // When the list has grown, the series are resized to the new length, with
                        // added slots holding 0.0, and only the new bars are computed. For
                        // example, 100 old bars and 101 new bars whose first 100 match give 100 to
                        // 100.
                        chart.dataSeries1 = Arrays.copyOfRange(chart.dataSeries1, 0, length);
                        chart.dataSeries2 = Arrays.copyOfRange(chart.dataSeries2, 0, length);
                        chart.dataSeries3 = Arrays.copyOfRange(chart.dataSeries3, 0, length);
                        return new int[]{i, length - 1};
                    }
                }
                // All compared candles match, so there is nothing to recalculate.
                return new int[]{min, max};
            } else {
                // The running calculation is left alone, and pending asks
                // CalculationCallback.refresh for a reload later.
                pending = true;
                return new int[]{min, max};
            }
        } else {
            // The stock or period changed, so every old value is invalid.
            chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
            chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
            chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
            // A busy calculation is cancelled and no new work starts yet; pending marks that
            // values must be reloaded.
            if (calculation.isBusy()) {
                pending = true;
                calculation.cancel();
                return new int[]{min, max};
            } else {
                worker = null;
                return new int[]{0, list.size() - 1};
            }
        }
    }

    @Override
    public void computeValues() {
        // A range of -1 to -1 means no work, and 0 to 0 clears the series instead of calculating.
        int[] range = computeChangedRange(chart.chartValues);
        if ((range[0] != -1 && range[1] != -1)) {
            if (range[0] == 0 && range[1] == 0) {
                chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
                chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
                chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
            } else {
                // A thread starts only if worker is null, which computeChangedRange ensures for
                // each new range it returns.
                if (worker == null) {
                    worker = new Thread(new IndicatorTask(this, range));
                    worker.start();
                }
            }
        }
    }

    public void reset() {
        if(Quadetec.density() || Quadetec.isQ98S() || Quadetec.isQuadetecAny()){
            // Cancels and drops the calculation, so the next computeValues builds a new one and
            // recomputes every bar.
            if (calculation != null) {
                if (calculation != null && calculation.isBusy()) {
                    calculation.cancel();
                }
                pending = false;
                calculation = null;
                worker = null;
            }
            chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
            chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
            chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
        }
    }

    /**
     * True if any enabled line's format list contains a trade operation; once one is found, later
     * lines are not queried.
     */
    public boolean hasSignal() {
        boolean haveBuy = false;
        if (isLine1Enabled()) {
            haveBuy = SubchartDao.containsTradeOp(getIndex() + "to1");
        }
        if (isLine2Enabled()) {
            if (!haveBuy) {
                haveBuy = SubchartDao.containsTradeOp(getIndex() + "to2");
            }
        }
        if (isLine3Enabled()) {
            if (!haveBuy) {
                haveBuy = SubchartDao.containsTradeOp(getIndex() + "to3");
            }
        }
        return haveBuy;
    }


    public DataTable[] getSeries() {
        return SubchartDao.getStatFields(getIndex(), isLine1Enabled(), isLine2Enabled(), isLine3Enabled());
    }

    @Override
    public void draw(Canvas canvas) {
        // Lines are painted in order 1, 2, 3, so later lines are drawn over earlier ones.
        if (isLine1Enabled()) {
            drawSeries(canvas, -65281, chart.dataSeries1, line1Mode);
        }
        if (isLine2Enabled()) {

            drawSeries(canvas, chart.blueColor, chart.dataSeries2, line2Mode);
        }
        if (isLine3Enabled()) {
            drawSeries(canvas, chart.yellowColor, chart.dataSeries3, line3Mode);
        }
    }

    public int getPointState(int index) {
        // Returns 0 for a non-negative value and 1 for a negative one on the first enabled signal
        // line, checked in order 1, 2, 3. If that line has no value at index, the result is -1
        // even when a later signal line has one. -1 is also returned outside 0 to sampleCount - 1.
        int state = -1;
        if (index >= 0 && index < chart.sampleCount) {
            if (line1Enabled && line1Mode == 2) {
                if (index < chart.dataSeries1.length &&
                        !(chart.dataSeries1[index] == Double.MIN_VALUE)) {
                    return (chart.dataSeries1[index] >= 0) ? 0 : 1;
                }
            } else if (line2Enabled && line2Mode == 2) {
                if (index < chart.dataSeries2.length &&
                        !(chart.dataSeries2[index] == Double.MIN_VALUE)) {
                    return (chart.dataSeries2[index] >= 0) ? 0 : 1;
                }
            } else if (line3Enabled && line3Mode == 2) {
                if (index < chart.dataSeries3.length &&
                        !(chart.dataSeries3[index] == Double.MIN_VALUE)) {
                    return (chart.dataSeries3[index] >= 0) ? 0 : 1;
                }
            }
        }
        return state;
    }

    @Override
    public void updateLabels(int index) {
        int trend1, trend2, trend3;
        // Values below 1 in magnitude show up to four decimals, e.g. 0.25 stays 0.25; the price
        // path keeps at most two.
        DecimalFormat df1 = new DecimalFormat("0.####");
        DecimalFormat df2 = new DecimalFormat("0.##");
        // Each enabled line's label gets a trend colour and arrow derived from its value at index,
        // and an empty entry blanks the label.
        if (index >= 0 && index < chart.sampleCount) {
            if (isLine1Enabled() && index < chart.dataSeries1.length) {
                trend1 = PriceFormatter.trendDirection(chart.dataSeries1, index);
                ColorPalette.setTrendColor(trend1, chart.valueView1);
                if (chart.dataSeries1[index] == Double.MIN_VALUE) {
                    chart.valueView1.setText("");
                } else {
                    String text = "";
                    // Above 999999 in magnitude the volume formatter is used. Between 1 and
                    // 999999, the stock's price format is parsed back and shown with at most two
                    // decimals, and a ---- result is shown as 0.0.
                    if (Math.abs(chart.dataSeries1[index]) > 999999) {
                        text = Formatter.formatVolume(chart.chartHost.getStockInfo(), chart.dataSeries1[index]);
                    } else if (Math.abs(chart.dataSeries1[index]) < 1) {
                        text = df1.format(chart.dataSeries1[index]);

                    } else {
                        String value = Formatter.formatPriceForStock(chart.chartHost.getStockInfo(), chart.dataSeries1[index]);
                        text = df2.format(Double.valueOf(value.contains("----") ? "0.0" : value));
                    }
                    text = text.contains("----") ? "0.0" : text;
                    chart.valueView1.setText(text + PriceFormatter.trendArrow(trend1));
                }
            }
            if (isLine2Enabled() && index < chart.dataSeries2.length) {
                trend2 = PriceFormatter.trendDirection(chart.dataSeries2, index);
                ColorPalette.setTrendColor(trend2, chart.valueView2);
                if (chart.dataSeries2[index] == Double.MIN_VALUE) {
                    chart.valueView2.setText("");
                } else {
                    String text = "";
                    if (Math.abs(chart.dataSeries2[index]) > 999999) {
                        text = Formatter.formatVolume(chart.chartHost.getStockInfo(), chart.dataSeries2[index]);
                    } else if (Math.abs(chart.dataSeries2[index]) < 1) {
                        text = df1.format(chart.dataSeries2[index]);
                    } else {
                        String value = Formatter.formatPriceForStock(chart.chartHost.getStockInfo(), chart.dataSeries2[index]);
                        text = df2.format(Double.valueOf(value.contains("----") ? "0.0" : value));

                    }
                    text = text.contains("----") ? "0.0" : text;
                    chart.valueView2.setText(text + PriceFormatter.trendArrow(trend2));
                }
            }
            if (isLine3Enabled() && index < chart.dataSeries3.length) {
                trend3 = PriceFormatter.trendDirection(chart.dataSeries3, index);
                ColorPalette.setTrendColor(trend3, chart.valueView3);
                if (chart.dataSeries3[index] == Double.MIN_VALUE) {
                    chart.valueView3.setText("");
                } else {
                    String text = "";
                    if (Math.abs(chart.dataSeries3[index]) > 999999) {
                        text = Formatter.formatVolume(chart.chartHost.getStockInfo(), chart.dataSeries3[index]);
                    } else if (Math.abs(chart.dataSeries3[index]) < 1) {
                        text = df1.format(chart.dataSeries3[index]);
                    } else {
                        String value = Formatter.formatPriceForStock(chart.chartHost.getStockInfo(), chart.dataSeries3[index]);
                        text = df2.format(Double.valueOf(value.contains("----") ? "0.0" : value));
                    }
                    text = text.contains("----") ? "0.0" : text;
                    chart.valueView3.setText(text + PriceFormatter.trendArrow(trend3));
                }
            }
            // Only when every enabled line is a signal line does the sub view show the long label
            // for state 0, the short label for state 1 and no message for -1. The colour is
            // downColor for state 1 and upColor otherwise, and both labels are looked up once and
            // then cached.
            if (isReady()) {
                if (longLabel == null) {
                    longLabel = chart.chartHost.getResources().getString(ResourceIds2.Long);
                }
                if (shortLabel == null) {
                    shortLabel = chart.chartHost.getResources().getString(ResourceIds2.Short);
                }
                int result = getPointState(index);
                this.chart.subValueView.setMessage(result == 0 ? longLabel : (result == 1 ? shortLabel : null),
                        (result > 0 ? ColorPalette.downColor : ColorPalette.upColor));
            }
        } else {
            // An index outside the sampled bars blanks all three values.
            chart.valueView1.setText("");
            chart.valueView2.setText("");
            chart.valueView3.setText("");
        }
    }

    public void drawSeries(Canvas canvas, int color, double[] data, int mode) {
        // Mode 1 picks a bar style from the sign of the chart's range via getDrawMode; mode 2
        // scales the dots to the close range found by adjustRange.
        switch (mode) {
            case 0:
                chart.drawColoredLineAtBottom(canvas, color, data);
                break;
            case 1:
                getDrawMode();
                if (getDrawMode() == 1) {
                    chart.drawCenteredBars(canvas, data);
                } else if (getDrawMode() == 2) {
                    chart.drawGradientBarsDown(canvas, data);
                } else {
                    chart.drawGradientBarsUp(canvas, data);
                }
                break;
            case 2:
                chart.drawPriceDots(canvas, data, minPrice, maxPrice);
                break;
            default:
                break;
        }
    }

    // 2: all values at or below zero, 1: values on both sides of zero, 0: otherwise
    public int getDrawMode() {
        // Example: min -3 and max 0 give 2; min -3 and max 5 give 1; min 2 and max 5 give 0.
        return chart.getMinValue() < 0 && chart.getMaxValue() <= 0 ? 2 :
                ((chart.getMinValue() < 0 && chart.getMaxValue() > 0 ? 1 :
                        0));
    }

    @Override
    public int getType() {
        return period;
    }

    @Override
    public void showTitle() {
        // Settings are reloaded first, so titles and enabled flags reflect the stored
        // configuration.
        loadSettings();
        int type = getType();
        if (isLine1Enabled()) {
            this.chart.titleView1.setText(truncateTitle(type, title1) + ":");
        }
        if (isLine2Enabled()) {
            this.chart.titleView2.setText(truncateTitle(type, title2) + ":");
        }
        if (isLine3Enabled()) {
            this.chart.titleView3.setText(truncateTitle(type, title3) + ":");
        }
    }

    /**
     * Titles are cut to 3 characters for type 3, 5 for type 2 and 7 otherwise. For example, type 2
     * turns MACD Signal into its first five characters, MACD plus a space.
     */
    public String truncateTitle(int type, String title) {
        // truncate
        if (type == 3) {
            if (title.length() > 3) {
                title = title.substring(0, 3);
            }
        } else if (type == 2) {
            if (title.length() > 5) {
                title = title.substring(0, 5);
            }
        } else {
            if (title.length() > 7) {
                title = title.substring(0, 7);
            }
        }
        return title;
    }

    @Override
    public void adjustRange(int startIndex, int endIndex) {

        // Non-signal lines set chart.minValue and maxValue from their own values. Signal lines set
        // minPrice and maxPrice from the closes of bars where the signal has a value. The starting
        // extremes are replaced by the first real value found.
        chart.minValue = Double.MAX_VALUE;
        chart.maxValue = -Double.MAX_VALUE;
        minPrice = Double.MAX_VALUE;
        maxPrice = Double.MIN_VALUE;

        synchronized (chart.dataSeries1) {
            if (isLine1Enabled() && chart.dataSeries1.length != 0) {
                // The requested range is clamped to the array, e.g. 0 to 120 on a 100-entry array
                // scans 0 to 99.
                int first = startIndex;
                int last = endIndex;
                if (first < 0) {
                    first = 0;
                }
                if (last >= chart.dataSeries1.length) {
                    last = chart.dataSeries1.length - 1;
                }
                if (line1Mode != 2) {
                    for (int i = first; i <= last; i++) {
                        if (chart.dataSeries1[i] != Double.MIN_VALUE) {
                            if (chart.maxValue < chart.dataSeries1[i]) {
                                chart.maxValue = chart.dataSeries1[i];

                            }
                            if (chart.minValue > chart.dataSeries1[i]) {
                                chart.minValue = chart.dataSeries1[i];

                            }
                        }
                    }
                } else {
                    for (int i = first; i <= last; i++) {
                        // Indexes past the end of the candle list are skipped.
                        if (chart.dataSeries1[i] != Double.MIN_VALUE &&
                                i < chart.chartValues.size()) {
                            if (maxPrice < ((Candle) chart.chartValues.get(i)).getClose()) {
                                maxPrice = ((Candle) chart.chartValues.get(i)).getClose();

                            }
                            if (minPrice > ((Candle) chart.chartValues.get(i)).getClose()) {
                                minPrice = ((Candle) chart.chartValues.get(i)).getClose();

                            }
                        }
                    }
                }
            }
        }
        synchronized (chart.dataSeries2) {
            if (isLine2Enabled() && chart.dataSeries2.length != 0) {
                int first = startIndex;
                int last = endIndex;
                if (first < 0) {
                    first = 0;
                }
                if (last >= chart.dataSeries2.length) {
                    last = chart.dataSeries2.length - 1;
                }
                if (line2Mode != 2) {
                    for (int i = first; i <= last; i++) {
                        if (chart.dataSeries2[i] != Double.MIN_VALUE) {
                            if (chart.maxValue < chart.dataSeries2[i]) {
                                chart.maxValue = chart.dataSeries2[i];

                            }
                            if (chart.minValue > chart.dataSeries2[i]) {
                                chart.minValue = chart.dataSeries2[i];

                            }
                        }
                    }
                } else {
                    for (int i = first; i <= last; i++) {
                        // Closes are gathered for line 2 only when line 1 is not an enabled signal
                        // line, so only the first signal line sets the price range.
                        if (chart.dataSeries2[i] != Double.MIN_VALUE &&
                                !(line1Enabled && line1Mode == 2) &&
                                i < chart.chartValues.size()) {
                            if (maxPrice < ((Candle) chart.chartValues.get(i)).getClose()) {
                                maxPrice = ((Candle) chart.chartValues.get(i)).getClose();

                            }
                            if (minPrice > ((Candle) chart.chartValues.get(i)).getClose()) {
                                minPrice = ((Candle) chart.chartValues.get(i)).getClose();
                            }
                        }
                    }
                }
            }
        }
        synchronized (chart.dataSeries3) {
            if (isLine3Enabled() && chart.dataSeries3.length != 0) {
                if (startIndex < 0) {
                    startIndex = 0;
                }
                if (endIndex >= chart.dataSeries3.length) {
                    endIndex = chart.dataSeries3.length - 1;
                }
                if (line3Mode != 2) {
                    for (int i = startIndex; i <= endIndex; i++) {
                        if (chart.dataSeries3[i] != Double.MIN_VALUE) {
                            if (chart.maxValue < chart.dataSeries3[i]) {
                                chart.maxValue = chart.dataSeries3[i];

                            }
                            if (chart.minValue > chart.dataSeries3[i]) {
                                chart.minValue = chart.dataSeries3[i];

                            }
                        }
                    }
                } else {
                    for (int i = startIndex; i <= endIndex; i++) {
                        if (chart.dataSeries3[i] != Double.MIN_VALUE &&
                                !(line1Enabled && line1Mode == 2) &&
                                !(line2Enabled && line2Mode == 2) &&
                                i < chart.chartValues.size()) {
                            if (maxPrice < ((Candle) chart.chartValues.get(i)).getClose()) {
                                maxPrice = ((Candle) chart.chartValues.get(i)).getClose();

                            }
                            if (minPrice > ((Candle) chart.chartValues.get(i)).getClose()) {
                                minPrice = ((Candle) chart.chartValues.get(i)).getClose();
                            }
                        }
                    }
                }
            }
        }
        // When no value was found, each bound falls back to 0.
        if (chart.maxValue == -Double.MAX_VALUE) {
            chart.maxValue = 0;
        }
        if (chart.minValue == Double.MAX_VALUE) {
            chart.minValue = 0;
        }
        // A range crossing zero is made symmetric around it: min -2 and max 5 become -5 to 5, and
        // min -8 and max 3 become -8 to 8.
        if (chart.minValue < 0 && chart.maxValue > 0) {
            double temp = Math.abs(chart.minValue);
            if (chart.maxValue > temp) {
                chart.minValue = -chart.maxValue;
            } else {
                chart.maxValue = temp;
            }
        }
        // A flat range would have zero height, so it is widened to 0.
        if (chart.maxValue == chart.minValue) {
            // Example: both equal to 4 gives 0 to 4, both -2 gives -2 to 0, and both 0 stays 0 to
            // 0.
            chart.minValue = Math.min(chart.minValue, 0);
            chart.maxValue = Math.max(chart.maxValue, 0);
        }
    }
}
