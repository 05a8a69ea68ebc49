/*
 * A custom Android View that draws the main price panel. It shows a window of candles in
 * candlestick, ReKLine or OHLC style, overlaid with moving averages, a parabolic-SAR style line or
 * Bollinger bands. In trend-compare mode it instead draws the current symbol's closes and a
 * compared commodity's closes, both as fractional change from a common base bar. attachHost must
 * run first to store the shared host fragment; updateViewport then sets firstIndex and lastIndex
 * from the scroll position, and refreshData picks the visible slice, sets the value range and
 * fills the indicator buffers that onDraw and the label methods read. The buffers use
 * Double.MIN_VALUE as the "no value" mark and are indexed from a per-indicator origin near
 * firstIndex, which drawing, y lookup and label code must all apply in the same way.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.StatsRecord;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DateEntry;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryLoader;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.MovingAverageIndicator;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A single vertical scale (minValue to maxValue) is shared by candles, indicator lines and the
 * value axis, and every y is computed as chartHeight - (v - minValue) * chartHeight / (maxValue -
 * minValue).
 */
public class IndicatorChartView3 extends View {
    /**
     * Static copy of the first visible bar index, written by updateViewport and zeroed by
     * resetRange; being static, it is shared by every instance of this view.
     */
    static int startIndex;
    /**
     * Static copy of the exclusive end of the visible bar range, mirroring lastIndex after each
     * updateViewport call.
     */
    static int endIndex;
    /**
     * Shared host fragment set by attachHost; most methods dereference it without a null check,
     * and onDraw draws nothing while it is null.
     */
    static ConsultancyChartFragment host;
    public static int maxLineCount;
    /**
     * Taken from Chart.chartConditions.length in the static block; it sizes lineBuffers and
     * closeBuffers, and computeMovingAverage writes indexes 0 to 5, so it must be at least six for
     * that path.
     */
    private static final int chartLineCount;
    private static final int settingCount;
    public static boolean showSignals;
    /**
     * Entry 0 colours the compared commodity's line in trend-compare mode.
     */
    public static int[] indicatorColors;
    /**
     * Chosen style for candle bodies; together with a DAILY period and trend compare being off,
     * ReKLine also switches the data source to reKLineBars.
     */
    public static ChartStyle chartStyle;
    /**
     * Number of moving-average lines drawn; drawMovingAverages indexes a six-colour array with it,
     * so it has to stay between 0 and 6.
     */
    public static int indicatorCount;
    LinearGradient gradient;
    TacticsRepository signalData;
    int[] gradientColors;
    Bitmap buyBitmap;
    Bitmap sellBitmap;
    /**
     * The bars onDraw walks: either the whole list when lastIndex is 0, or a subList view of
     * allBars or reKLineBars from firstIndex to lastIndex.
     */
    private List visibleBars;
    /**
     * Full bar list from host.getBarList(); indicator loops run over it with absolute indexes, not
     * over the visible slice.
     */
    private List allBars;
    /**
     * Top of the vertical scale, in price units normally and in fractional change in trend-compare
     * mode; reset by refreshData and widened by the compute methods.
     */
    private double maxValue;
    private double minValue;
    private int visibleStart;
    /**
     * Pixel x of the first visible bar, firstIndex * barWidth, so per-bar x values in the draw
     * loops are positions in the scrolled content.
     */
    private int scrollOffset;
    ConsultancyMainValueView mainValueView;
    View chartFrame;
    ConsultancySubChart subChart1;
    ConsultancySubChart subChart2;
    /**
     * In trend-compare mode, the current symbol's fractional change per bar, with element 0 at bar
     * max(firstIndex - 1, 0).
     */
    double[] primaryValues;
    /**
     * Holds the raw closes loaded by loadSeries before computeRelativeSeries replaces
     * primaryValues with ratios; closeValueAt reads it for the labels.
     */
    double[] secondaryValues;
    /**
     * Visible window in bar indexes, lastIndex exclusive; lastIndex 0 means no window has been set
     * and the whole list is shown.
     */
    public int firstIndex;
    public int lastIndex;
    private final Paint linePaint;
    protected final int colorPurple;
    protected final int colorOrange;
    protected final int colorBlue;
    protected final int colorGreen;
    protected final int colorPink;
    protected final int colorCyan;
    public int highlightColor = Color.RED;
    protected final int colorGray;
    /**
     * Selects which compute method refreshData runs and which draw method onDraw runs; both must
     * agree because they share lineBuffers.
     */
    IndicatorType3 indicatorType;
    /**
     * Alternate bar list from host.getValueList(), used in place of allBars for daily ReKLine
     * charts when trend compare is off.
     */
    private List reKLineBars;
    /**
     * Raw closes of the compared commodity in slot 0, kept apart from lineBuffers[0] so the labels
     * can show prices after the line data has been turned into ratios.
     */
    double[][] closeBuffers;
    double[][] lineBuffers;
    double[][] unusedBuffers;
    /**
     * One row per dividend entry holding its index, marker x and marker centre y, rebuilt on each
     * drawMarkers call; rows for dividends not seen in the current frame stay all zero.
     */
    public float[][] markerPositions;
    Paint fillPaint;

    /**
     * The three constructors repeat the same field setup, so a new field that needs initialising
     * must be set in each of them.
     */
    public IndicatorChartView3(Context context) {
        super(context);
        this.linePaint = new Paint();
        this.colorPurple = Color.rgb(192, 16, 192);
        this.colorOrange = Color.rgb(197, 128, 32);
        this.colorBlue = Color.rgb(102, 128, 200);
        this.colorGreen = Color.rgb(140, 180, 99);
        this.colorPink = Color.rgb(255, 20, 147);
        this.colorCyan = Color.rgb(130, 190, 210);
        this.colorGray = ColorPalette.grayColor;
        this.indicatorType = IndicatorType3.MOVING_AVERAGE;
        this.reKLineBars = new ArrayList();
        this.closeBuffers = new double[IndicatorChartView3.chartLineCount][];
        this.lineBuffers = new double[IndicatorChartView3.chartLineCount][];
        this.unusedBuffers = new double[IndicatorChartView3.settingCount][];
        this.markerPositions=new float[0][0];
        this.fillPaint = new Paint();
    }

    public IndicatorChartView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint();
        this.colorPurple = Color.rgb(192, 16, 192);
        this.colorOrange = Color.rgb(197, 128, 32);
        this.colorBlue = Color.rgb(102, 128, 200);
        this.colorGreen = Color.rgb(140, 180, 99);
        this.colorPink = Color.rgb(255, 20, 147);
        this.colorCyan = Color.rgb(130, 190, 210);
        this.colorGray = ColorPalette.grayColor;
        this.indicatorType = IndicatorType3.MOVING_AVERAGE;
        this.reKLineBars = new ArrayList();
        this.closeBuffers = new double[IndicatorChartView3.chartLineCount][];
        this.lineBuffers = new double[IndicatorChartView3.chartLineCount][];
        this.unusedBuffers = new double[IndicatorChartView3.settingCount][];
        this.markerPositions=new float[0][0];
        this.fillPaint = new Paint();
    }

    public IndicatorChartView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.linePaint = new Paint();
        this.colorPurple = Color.rgb(192, 16, 192);
        this.colorOrange = Color.rgb(197, 128, 32);
        this.colorBlue = Color.rgb(102, 128, 200);
        this.colorGreen = Color.rgb(140, 180, 99);
        this.colorPink = Color.rgb(255, 20, 147);
        this.colorCyan = Color.rgb(130, 190, 210);
        this.colorGray = ColorPalette.grayColor;
        this.indicatorType = IndicatorType3.MOVING_AVERAGE;
        this.reKLineBars = new ArrayList();
        this.closeBuffers = new double[IndicatorChartView3.chartLineCount][];
        this.lineBuffers = new double[IndicatorChartView3.chartLineCount][];
        this.unusedBuffers = new double[IndicatorChartView3.settingCount][];
        this.markerPositions=new float[0][0];
        this.fillPaint = new Paint();
    }

    public int getEndIndex() {
        return IndicatorChartView3.endIndex;
    }

    public int getStartIndex() {
        return IndicatorChartView3.startIndex;
    }

    /**
     * Zeroes the shared static range so no stale window is reported before the next
     * updateViewport.
     */
    public void resetRange() {
        IndicatorChartView3.endIndex = 0;
        IndicatorChartView3.startIndex = 0;
    }

    /**
     * Stores the fragment in the static host, then looks up sibling views through it; the casts
     * and setTag call assume those views exist in the host's layout.
     */
    public void attachHost(ConsultancyChartFragment segment) {
        IndicatorChartView3.host = segment;
        this.mainValueView = (ConsultancyMainValueView) IndicatorChartView3.host.findChildView(ViewIds.mainValueView);
        this.mainValueView.setTag("MainValueView");
        this.subChart1 = (ConsultancySubChart) IndicatorChartView3.host.findChildView(ViewIds.subChart1);
        this.subChart2 = (ConsultancySubChart) IndicatorChartView3.host.findChildView(ViewIds.subChart2);
        this.chartFrame = IndicatorChartView3.host.findChildView(ViewIds.chartFrame);
        // The line paint is shared by indicator lines, wicks and OHLC ticks, so width and
        // antialiasing set here apply to all of them.
        this.linePaint.setStrokeWidth(3.0f);
        this.linePaint.setAntiAlias(true);
        this.resetRange();
        // The repository is built from the host's activity, so it is recreated each time a host is
        // attached.
        this.signalData = new TacticsRepository(IndicatorChartView3.host.activity);
    }

    // first day of the week that contains the packed date
    private static Calendar decodeDate(final int packedDate) {
        // The packed date holds the year offset from 1960 above bit 9, the month in bits 5 to 8
        // and the day in bits 0 to 4. This steps back to the Sunday of that week. Two dates in the
        // same week then decode to equal calendars.
        final Calendar instance = new GregorianCalendar(((packedDate & 0xFFFF) >> 9) + 1960, (packedDate >> 5 & 0xF) - 1, packedDate & 0x1F);
        // Calendar numbers Sunday as 1, so subtracting DAY_OF_WEEK - 1 days lands on Sunday; a
        // Wednesday (4) moves back 3 days.
        instance.add(Calendar.DAY_OF_MONTH, -(instance.get(Calendar.DAY_OF_WEEK) - 1));
        return instance;
    }

    /**
     * Orders two bars by packed date within the bucket of the given period: 0 means they belong to
     * the same bar, a negative value means the first is earlier, a positive value means it is
     * later.
     */
    private static int compareBars(final Candle candle, final Candle candle2, final Period period) {
        final short date = candle.getDate();
        final short date2 = candle2.getDate();
        int time = 0;
        // With equal dates, intraday bars are told apart by their index difference; for daily and
        // longer periods equal dates mean the same bar.
        if (date == date2) {
            if (period.isIntraday()) {
                time = candle.getIndex() - candle2.getIndex();
            }
            return time;
        }
        switch (period) {
            case WEEKLY: {
                // Weekly bars match when both dates fall in the same Sunday-started week.
                if (decodeDate(date).equals(decodeDate(date2))) {
                    return 0;
                }
                break;
            }
            case MONTHLY: {
                // Shifting out the five day bits leaves year and month, so any two days of the
                // same month compare equal.
                if (date >> 5 == date2 >> 5) {
                    return 0;
                }
                break;
            }
            default:
                break;
        }
        // Masking with 0xFFFF reads the signed short as unsigned, so a date whose year offset sets
        // the top bit still sorts after earlier years; because year sits above month above day,
        // unsigned order is date order.
        return ((date & 0xFFFF) > (date2 & 0xFFFF)) ? 1 : -1;
    }

    /**
     * Exclusive end for indicator loops: one bar past lastIndex when the list is long enough, so
     * lines run up to the right edge. With lastIndex 50 and 200 bars it returns 51; with lastIndex
     * 0 it returns 200.
     */
    protected int getLinesEnd() {
        int size;
        if (IndicatorChartView3.host.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled) {
            size = this.reKLineBars.size();
        }
        else {
            size = this.allBars.size();
        }
        return this.lastIndex != 0 && size > this.lastIndex + 1 ? this.lastIndex + 1 : size;
    }

    protected int getLinesSize() {
        return this.allBars.size();
    }

    /**
     * Draws one polyline where array[0] belongs to bar startIndex - 1; the array must hold at
     * least getLinesEnd() - (startIndex - 1) entries.
     */
    private void drawSeries(final Canvas canvas, final int color, final int startIndex, final double[] array) {
        if (array == null) {
            return;
        }
        final int barWidth = ConsultancyChartFragment.getBarWidth();
        final int halfGap = IndicatorChartView3.host.getBarGap() / 2;
        // Integer.MIN_VALUE marks that no earlier point exists yet, so the first valid value is
        // only remembered, not connected.
        int previousX = Integer.MIN_VALUE;
        // Divides by this range below; both refresh paths widen a range whose min equals its max
        // before anything is drawn.
        final double range = this.maxValue - this.minValue;
        // Height minus one puts a value equal to minValue on the last pixel row instead of just
        // below the view.
        final float chartHeight = this.getHeight() - 1;
        float previousY = 0.0f;
        final int offset = startIndex - 1;
        final int linesEnd = this.getLinesEnd();
        this.linePaint.setColor(color);
        for (int i = offset; i < linesEnd; ++i) {
            final double value = array[i - offset];
            // Missing values are skipped without resetting the previous point, so a gap is bridged
            // by one straight segment.
            if (value != Double.MIN_VALUE) {
                // Since scrollOffset is firstIndex * barWidth, this reduces to halfGap + i *
                // barWidth, the centre of bar i in the scrolled content.
                final int x = this.scrollOffset + halfGap + (i - this.firstIndex) * barWidth;
                float y = (float)(chartHeight - (value - this.minValue) * chartHeight / range);
                // A value equal to minValue maps exactly to chartHeight and is shifted half a
                // pixel lower, the same adjustment drawSar makes.
                if (y == chartHeight) {
                    y = (float)(y + 0.5);
                }
                if (previousX != Integer.MIN_VALUE) {
                    canvas.drawLine((float)previousX, previousY, (float)x, y, this.linePaint);
                }
                previousY = y;
                previousX = x;
            }
        }
    }

    /**
     * Builds a close series for the symbol key aligned bar for bar with allBars[startIndex,
     * endIndex), returning null when the source list has fewer than two bars.
     */
    private double[] loadSeries(final String key, final int startIndex, final int endIndex) {
        List list;
        // The key is compared with ==, so only the same String object as the current symbol takes
        // the already loaded bars.
        if (key == PortfolioManager.getCurrentSymbol()) {
            list = this.allBars;
        }
        else {
            list = IndicatorChartView3.host.loadBars(PortfolioManager.symbolCache.get(key));
        }
        final int size = list.size();
        if (size <= 1) {
            return null;
        }
        int j = 0;
        final Period period = IndicatorChartView3.host.getPeriod();
        final double[] values = new double[endIndex - startIndex];
        // Bars with no matching bar in the source list keep Double.MIN_VALUE, which drawSeries
        // skips.
        Arrays.fill(values, Double.MIN_VALUE);
        // A merge over two ascending lists: j only moves forward, so both lists must be sorted by
        // date for matches to be found.
        for (int i = startIndex; i < endIndex; ++i) {
            final Candle bar = (Candle) this.allBars.get(i);
            for (; j < size; ++j) {
                final Candle other = (Candle) list.get(j);
                // A negative result means the source bar is earlier and is skipped, zero copies
                // its close and consumes it, and a positive result leaves the target bar empty and
                // keeps j for the next target.
                final int comparison = compareBars(other, bar, period);
                if (comparison == 0) {
                    values[i - startIndex] = other.getClose();
                    ++j;
                }
                if (comparison >= 0) {
                    break;
                }
            }
        }
        return values;
    }

    // first index at which no line buffer is still missing a value
    private int findWarmupEnd(final int startIndex, final int endIndex) {
        // Positions here are relative to startIndex; with startIndex = firstIndex - 1 the scan
        // begins at position 1, the first visible bar.
        final int count = endIndex - startIndex;
        for (int i = this.firstIndex - startIndex; i < count; ++i) {
            boolean missing = false;
            for (final double[] buffer : this.lineBuffers) {
                if (buffer != null && buffer[i] == Double.MIN_VALUE) {
                    missing = true;
                    break;
                }
            }
            // When every buffer is null nothing is missing, so the first scanned position is
            // returned at once.
            if (!missing) {
                return i;
            }
        }
        // Falls back to position 0 when every position has a gap in some buffer.
        return 0;
    }

    /**
     * Rewrites the series in place as fractional change from array[baseIndex] and widens
     * minValue/maxValue to cover it; a base of 20 turns 22 into 0.1 and 18 into -0.1.
     */
    private void normalizeSeries(final double[] array, final int baseIndex) {
        if (array == null) {
            return;
        }
        final double base = array[baseIndex];
        // Without a base value there is nothing to measure against, so the series keeps its raw
        // closes.
        if (base == Double.MIN_VALUE) {
            return;
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] != Double.MIN_VALUE) {
                // The ratio passes through float, so stored values carry float precision.
                final float ratio = (float)((array[i] - base) / base);
                array[i] = ratio;
                if (this.maxValue < ratio) {
                    this.maxValue = ratio;
                }
                if (this.minValue > ratio) {
                    this.minValue = ratio;
                }
            }
        }
    }

    /**
     * Replaces primaryValues with each close's fractional change from the close at startIndex +
     * baseOffset; a base close of 50 maps a close of 45 to -0.1. Unlike normalizeSeries it has no
     * missing-value check, so every bar in range counts.
     */
    private void computeRelativeSeries(final int startIndex, final int endIndex, final int baseOffset) {
        final float base = ((Candle) this.allBars.get(startIndex + baseOffset)).getClose();
        this.primaryValues = new double[endIndex - startIndex];
        for (int i = startIndex; i < endIndex; ++i) {
            final float ratio = (((Candle) this.allBars.get(i)).getClose() - base) / base;
            this.primaryValues[i - startIndex] = ratio;
            if (this.maxValue < ratio) {
                this.maxValue = ratio;
            }
            if (this.minValue > ratio) {
                this.minValue = ratio;
            }
        }
    }

    /**
     * Trend-compare path of refreshData: clears the previous series, loads both closes, picks a
     * base bar where the compared series has data, converts both series to ratios of that base and
     * widens the range.
     */
    private void recomputeSeries() {
        this.primaryValues = null;
        this.secondaryValues = null;
        Arrays.fill(this.lineBuffers, null);
        Arrays.fill(this.closeBuffers, null);
        if (this.visibleBars.isEmpty()) {
            return;
        }
        int startIndex;
        // Starting one bar before the window lets the first drawn segment come in from the left
        // edge.
        if (this.firstIndex > 0) {
            startIndex = this.firstIndex - 1;
        }
        else {
            startIndex = 0;
        }
        final int linesEnd = this.getLinesEnd();
        if (Chart.chartConditions[0].checked && ConsultancyTabFragment.trendCompareEnabled) {
            // The compared series is loaded twice because normalizeSeries overwrites
            // lineBuffers[0], while closeBuffers[0] must keep raw prices for updateLabel.
            this.lineBuffers[0] = this.loadSeries(Chart.chartConditions[0].commodityId, startIndex, linesEnd);
            this.closeBuffers[0] = this.loadSeries(Chart.chartConditions[0].commodityId, startIndex, linesEnd);
        }
        this.primaryValues = this.loadSeries(PortfolioManager.getCurrentSymbol(), startIndex, linesEnd);
        // Both fields point at the raw array until computeRelativeSeries assigns a new one to
        // primaryValues, leaving secondaryValues with the raw closes.
        this.secondaryValues = this.primaryValues;
        final int warmupEnd = this.findWarmupEnd(startIndex, linesEnd);
        this.normalizeSeries(this.lineBuffers[0], warmupEnd);
        this.computeRelativeSeries(startIndex, linesEnd, warmupEnd);
        // In ratio units this adds one percent on each side; a flat series at 0 gets the range
        // -0.01 to 0.01.
        if (this.minValue == this.maxValue) {
            this.minValue -= 0.01;
            this.maxValue += 0.01;
        }
    }

    /**
     * Uses start = max(firstIndex, 1), so drawSeries reads element 0 as bar max(firstIndex - 1,
     * 0), the same origin recomputeSeries used.
     */
    private void drawPriceLines(final Canvas canvas) {
        int start = 1;
        if (this.firstIndex > 1) {
            start = this.firstIndex;
        }
        this.drawSeries(canvas, this.colorGray, start, this.primaryValues);
        this.drawSeries(canvas, IndicatorChartView3.indicatorColors[0], start, this.lineBuffers[0]);
    }

    /**
     * Looks up the indicator's setting for the host's current period.
     */
    private int periodOf(final TaIndicator taIndicator) {
        return taIndicator.getValue(IndicatorChartView3.host.getPeriod());
    }

    /**
     * Maps line slots 0 to 5 to the MA1 to MA6 settings; other slots give 0, which the label
     * methods treat as a disabled line.
     */
    private int maPeriod(final int line) {
        switch (line) {
            case 0: {
                return TaIndicator.MA1.getValue(IndicatorChartView3.host.getPeriod());
            }
            case 1: {
                return TaIndicator.MA2.getValue(IndicatorChartView3.host.getPeriod());
            }
            case 2: {
                return TaIndicator.MA3.getValue(IndicatorChartView3.host.getPeriod());
            }
            case 3: {
                return TaIndicator.MA4.getValue(IndicatorChartView3.host.getPeriod());
            }
            case 4:
                return TaIndicator.MA5.getValue(IndicatorChartView3.host.getPeriod());
            case 5:
                return TaIndicator.MA6.getValue(IndicatorChartView3.host.getPeriod());
            default:
                return 0;
        }
    }

    /**
     * Builds all six moving-average lines from firstIndex to getLinesEnd() and takes the
     * indicator's min and max; the current range is passed in so it can be widened.
     */
    private void computeMovingAverage(final List list) {
        final MovingAverageIndicator smaIndicator = new MovingAverageIndicator(list, IndicatorChartView3.host.getPeriod(), this.maxValue, this.minValue, IndicatorChartView3.indicatorCount);
        smaIndicator.computeSma(this.firstIndex, this.getLinesEnd());
        this.lineBuffers[0] = smaIndicator.getLine1();
        this.lineBuffers[1] = smaIndicator.getLine2();
        this.lineBuffers[2] = smaIndicator.getLine3();
        this.lineBuffers[3] = smaIndicator.getLine4();
        this.lineBuffers[4] = smaIndicator.getLine5();
        this.lineBuffers[5] = smaIndicator.getLine6();
        this.maxValue = smaIndicator.getMaxValue();
        this.minValue = smaIndicator.getMinValue();
    }

    /**
     * Reads a moving-average value for an absolute bar index; element 0 belongs to bar
     * max(maPeriod, firstIndex) - 1. With period 20 and firstIndex 5, bar 25 maps to position 6;
     * out-of-range bars give Double.MIN_VALUE.
     */
    private double lineValueAt(final int line, final int index) {
        double value = Double.MIN_VALUE;
        final double[] array;
        if ((array = this.lineBuffers[line]) == null) {
            return value;
        }
        final int maPeriod = this.maPeriod(line);
        int start = maPeriod;
        if (this.firstIndex > maPeriod) {
            start = this.firstIndex;
        }
        final int position = index - (start - 1);
        if (position >= 0 && position < array.length) {
            value = array[position];
        }
        return value;
    }

    /**
     * Starting at max(firstIndex, period) skips bars whose window is not yet full, and uses the
     * same origin as lineValueAt.
     */
    private void drawMovingAverages(final Canvas canvas) {
        final int[] array = { this.colorPurple, this.colorOrange, this.colorBlue, this.colorGreen, this.colorPink, this.colorCyan };
        for (int i = 0; i < IndicatorChartView3.indicatorCount; ++i) {
            this.drawSeries(canvas, array[i], Math.max(this.firstIndex, this.maPeriod(i)), this.lineBuffers[i]);
        }
    }

    /**
     * Rolling Bollinger bands: a running sum and sum of squares over the last period closes give
     * mean and variance in constant time per bar. Output goes to lineBuffers 0 (middle), 1 (upper)
     * and 2 (lower), element 0 at bar start - 1.
     */
    private void computeBollinger(final List list) {
        final int bollingerPeriod = this.periodOf(TaIndicator.BB);
        final int bollingerWidth = this.periodOf(TaIndicator.SD);
        final int linesEnd = this.getLinesEnd();
        // Too few bars for one full window: returns before touching lineBuffers or the range.
        if (linesEnd < bollingerPeriod) {
            return;
        }
        int start = bollingerPeriod;
        if (this.firstIndex > bollingerPeriod) {
            start = this.firstIndex;
        }
        final int offset = start - 1;
        // Starts accumulating period bars early so the window is full at the first output. With
        // period 20 and firstIndex 0: start 20, offset 19, first 0; bar 19 gives the first value
        // and bar 20 drops bar 0.
        final int first = start - bollingerPeriod;
        float sum = 0.0f;
        float sumOfSquares = 0.0f;
        final int count = linesEnd - offset;
        this.lineBuffers[0] = new double[count];
        this.lineBuffers[1] = new double[count];
        this.lineBuffers[2] = new double[count];
        for (int i = first; i < linesEnd; ++i) {
            final float close = ((Candle) list.get(i)).getClose();
            sum += close;
            sumOfSquares += close * close;
            if (i >= start) {
                final float oldClose = ((Candle) list.get(i - bollingerPeriod)).getClose();
                sum -= oldClose;
                sumOfSquares -= oldClose * oldClose;
            }
            if (i >= offset) {
                final float mean = sum / bollingerPeriod;
                // Variance as the mean of squares minus the square of the mean; float rounding can
                // make it slightly negative, which the next branch turns into a zero band.
                final float variance = sumOfSquares / bollingerPeriod - sum * sum / (bollingerPeriod * bollingerPeriod);
                float deviation;
                if (variance >= 0.0f) {
                    // Multiplying the variance by width squared before the root gives width
                    // standard deviations.
                    deviation = (float)Math.sqrt(variance * bollingerWidth * bollingerWidth);
                }
                else {
                    deviation = 0.0f;
                }
                final float upper = mean + deviation;
                float lower;
                // The lower band is floored at 0 rather than going negative.
                if (mean > deviation) {
                    lower = mean - deviation;
                }
                else {
                    lower = 0.0f;
                }
                final int index = i - offset;
                this.lineBuffers[0][index] = mean;
                this.lineBuffers[1][index] = upper;
                this.lineBuffers[2][index] = lower;
                if (this.maxValue < upper) {
                    this.maxValue = upper;
                }
                // Only a lower band below minValue moves it, so a band floored at 0 extends the
                // scale down to 0.
                if (this.minValue <= lower) {
                    continue;
                }
                this.minValue = lower;
            }
        }
    }

    /**
     * Same index mapping as drawBollinger: element 0 is bar max(firstIndex, BB period) - 1.
     */
    private double bollingerValueAt(final int line, final int index) {
        double value = Double.MIN_VALUE;
        final double[] array;
        if ((array = this.lineBuffers[line]) == null) {
            return value;
        }
        final int bollingerPeriod = this.periodOf(TaIndicator.BB);
        int start = bollingerPeriod;
        if (this.firstIndex > bollingerPeriod) {
            start = this.firstIndex;
        }
        final int position = index - (start - 1);
        if (position >= 0 && position < array.length) {
            value = array[position];
        }
        return value;
    }

    /**
     * Middle band in orange, upper and lower bands in purple.
     */
    private void drawBollinger(final Canvas canvas) {
        final int max = Math.max(this.firstIndex, this.periodOf(TaIndicator.BB));
        this.drawSeries(canvas, this.colorOrange, max, this.lineBuffers[0]);
        this.drawSeries(canvas, this.colorPurple, max, this.lineBuffers[1]);
        this.drawSeries(canvas, this.colorPurple, max, this.lineBuffers[2]);
    }

    /**
     * Parabolic-SAR style line: the stop value trails price and moves toward the previous bar's
     * extreme, flipping side when the next bar crosses it. lineBuffers[0] gets the value and
     * lineBuffers[1] a reversal flag, from bar max(firstIndex - 1, 0).
     */
    private void computeSar(final List list) {
        final int sarPeriod = this.periodOf(TaIndicator.SAR);
        final int size = list.size();
        // acceleration in percent
        int acceleration = 0;
        boolean rising = true;
        final int linesEnd = this.getLinesEnd();
        // Returns with buffers and range unchanged when there are fewer bars than the SAR window.
        if (linesEnd < sarPeriod) {
            return;
        }
        int offset;
        if (this.firstIndex > 1) {
            offset = this.firstIndex - 1;
        }
        else {
            offset = 0;
        }
        final int count = linesEnd - offset;
        this.lineBuffers[0] = new double[count];
        this.lineBuffers[1] = new double[count];
        float sar = 0.0f;
        int trendLength = 0;
        // State is rebuilt from bar 0 on every refresh so the trend, acceleration and stop value
        // are correct when the window starts.
        for (int i = 0; i < linesEnd; ++i) {
            // Float.MIN_VALUE is the smallest positive float, not the most negative; on bar 0 the
            // loop below has no earlier bars, so low stays at Float.MAX_VALUE and the seed comes
            // from bar 0 alone.
            float high = Float.MIN_VALUE;
            float low = Float.MAX_VALUE;
            // The window covers the sarPeriod - 1 bars before i and excludes bar i itself.
            for (int k = 1; k < sarPeriod && i >= k; ++k) {
                final Candle candle = (Candle) list.get(i - k);
                if (high < candle.getHigh()) {
                    high = candle.getHigh();
                }
                low = low > candle.getLow() ? candle.getLow() : low;
            }
            boolean reversed;
            if (rising) {
                // The first bar of a rising trend seeds the stop at the lowest low of the window
                // and bar i.
                if (trendLength == 0) {
                    sar = Math.min(low, ((Candle) list.get(i)).getLow());
                }
                else {
                    if (trendLength == 1) {
                        // Acceleration is in percent: 2 on the second bar of a trend, then 2 more
                        // for each new high above the window, stopping once it reaches 20.
                        acceleration = 2;
                    }
                    else if (((Candle) list.get(i)).getHigh() > high && acceleration < 20) {
                        acceleration += 2;
                    }
                    // Moves the stop a fraction of the way to the previous high; with stop 10,
                    // previous high 12 and acceleration 4 it becomes 10.08.
                    sar = (((Candle) list.get(i - 1)).getHigh() - sar) * acceleration / 100.0f + sar;
                }
                // Reversal looks one bar ahead using the full list size, so the last visible bar
                // can still flip against a bar beyond the window; the final bar of the list cannot
                // flip.
                reversed = i + 1 < size && sar > ((Candle) list.get(i + 1)).getLow();
            }
            else {
                if (trendLength == 0) {
                    sar = Math.max(high, ((Candle) list.get(i)).getHigh());
                }
                else {
                    if (trendLength == 1) {
                        acceleration = 2;
                    }
                    else if (((Candle) list.get(i)).getLow() < low && acceleration < 20) {
                        acceleration += 2;
                    }
                    // Falling-trend mirror: the stop moves down toward the previous bar's low.
                    sar -= (sar - ((Candle) list.get(i - 1)).getLow()) * acceleration / 100.0f;
                }
                reversed = i + 1 < size && sar < ((Candle) list.get(i + 1)).getHigh();
            }
            // A flip resets the trend length, so the next bar re-seeds the stop from the opposite
            // extreme.
            if (reversed) {
                trendLength = 0;
                rising = !rising;
            }
            else {
                ++trendLength;
            }
            if (i >= offset) {
                final int index = i - offset;
                this.lineBuffers[0][index] = sar;
                // Stored as 1 or 0; drawSar compares it with 1.0 to break the line.
                this.lineBuffers[1][index] = reversed ? 1 : 0;
                if (this.maxValue < sar) {
                    this.maxValue = sar;
                }
                if (this.minValue > sar) {
                    this.minValue = sar;
                }
            }
        }
    }

    /**
     * Reads the SAR value for an absolute bar index using the same max(firstIndex - 1, 0) origin
     * as computeSar.
     */
    private double sarValueAt(final int index) {
        double value = Double.MIN_VALUE;
        final double[] array;
        if ((array = this.lineBuffers[0]) == null) {
            return value;
        }
        int offset;
        if (this.firstIndex > 1) {
            offset = this.firstIndex - 1;
        }
        else {
            offset = 0;
        }
        final int position = index - offset;
        if (position >= 0 && position < array.length) {
            value = array[position];
        }
        return value;
    }

    /**
     * Draws the SAR line in orange; needs both buffers from computeSar, returning early if either
     * is null.
     */
    private void drawSar(final Canvas canvas) {
        final int barWidth = ConsultancyChartFragment.getBarWidth();
        final int halfGap = IndicatorChartView3.host.getBarGap() / 2;
        int previousX = Integer.MIN_VALUE;
        final double range = this.maxValue - this.minValue;
        final float chartHeight = this.getHeight() - 1;
        float previousY = 0.0f;
        int offset;
        if (this.firstIndex > 1) {
            offset = this.firstIndex - 1;
        }
        else {
            offset = 0;
        }
        final int linesEnd = this.getLinesEnd();
        final double[] array;
        if ((array = this.lineBuffers[0]) == null) {
            return;
        }
        final double[] reversals;
        if ((reversals = this.lineBuffers[1]) == null) {
            return;
        }
        this.linePaint.setColor(this.colorOrange);
        for (int i = offset; i < linesEnd; ++i) {
            final int position = i - offset;
            final double value = array[position];
            final boolean reversed = reversals[position] == 1.0;
            // A reversal point moves to the bar's right edge instead of its centre.
            final int x = (i - this.firstIndex) * barWidth + this.scrollOffset + (reversed ? barWidth : halfGap);
            float y = (float)(chartHeight - (value - this.minValue) * chartHeight / range);
            if (y == chartHeight) {
                y = (float)(y + 0.5);
            }
            if (previousX != Integer.MIN_VALUE) {
                canvas.drawLine((float)previousX, previousY, (float)x, y, this.linePaint);
            }
            previousY = y;
            // a reversal breaks the line
            previousX = reversed ? Integer.MIN_VALUE : x;
        }
    }

    /**
     * Draws a buy or sell icon when the bar date matches a record in TacticsRepository.settings,
     * candlestick style only. The first matching record decides, and buyBitmap and sellBitmap must
     * already be decoded, as onDraw does before calling.
     */
    public void drawSignal(Canvas canvas, float position, float high, float low, Paint linePaint,int date) {
        if(TacticsRepository.settings!=null && IndicatorChartView3.chartStyle == ChartStyle.CANDLESTICK){
            // Shifts the icon one bar width left of the x passed in, and lifts the buy icon by its
            // own height so its bottom sits on the given low line.
            position-=ConsultancyChartFragment.getBarWidth();
            low-=buyBitmap.getHeight();
            int length=TacticsRepository.settings.getItems().size();
            int iterator=0;
            if(length!=0)
            for (Object record:TacticsRepository.settings.getItems()){
                StatsRecord statsRecord=(StatsRecord)record;
                iterator++;
                // buy signal on this date
                if(date==statsRecord.getCount()){
                    // For the last record, a buy date is not drawn when the record is enabled and
                    // active; the sell branch below does the same when it is enabled and inactive.
                    if(statsRecord.isEnabled() && iterator==length && statsRecord.isActive()){
                        break;
                    }
                    canvas.drawBitmap(buyBitmap,position,low,linePaint);
                    break;
                }
                // sell signal on this date
                else if(date==statsRecord.getTotal()){
                    if(statsRecord.isEnabled() && iterator==length && !statsRecord.isActive()){
                        break;
                    }
                    // Sell icons are pinned to the top edge of the view.
                    canvas.drawBitmap(sellBitmap,position,0,linePaint);
                    break;
                }
            }
        }
    }

    /**
     * Signals appear only when settings exist, the candlestick-forcing flag is on, and the
     * settings' title and options equal the current commodity code and period.
     */
    public boolean isSignalVisible(){
        return TacticsRepository.settings != null
                && ConsultancyChartFragment.forceCandlestick
                && TacticsRepository.settings.getTitle() != null
                && TacticsRepository.settings.getTitle().equals(IndicatorChartView3.host.getCommodity().getCode()) //stock code
                && TacticsRepository.settings.getOptions().equals(IndicatorChartView3.host.getPeriod()); //period
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Draw order: dividend markers, time grid, indicator lines (or compare lines, after which
        // it returns without candles), then candles with signal and track icons.
        super.onDraw(canvas);
        if (IndicatorChartView3.host != null) {
            if (this.visibleBars == null) {
                return;
            }

            try {
                if (this.visibleBars.isEmpty()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            this.drawMarkers(canvas);

            this.getWidth();
            final float chartHeight = this.getHeight() - 1;
            final Paint paint;
            (paint = new Paint()).setStrokeWidth(1.0f);
            paint.setColor(Color.GRAY);
            paint.setAntiAlias(true);
            // The grid is drawn from the stored scroll offset, before the local copy below may be
            // reset to 0.
            IndicatorChartView3.host.drawTimeGrid(canvas, this.scrollOffset, chartHeight, paint, this.visibleBars);
            if (!ConsultancyTabFragment.trendCompareEnabled) {
                switch (this.indicatorType) {
                    case MOVING_AVERAGE: {
                        this.drawMovingAverages(canvas);
                        break;
                    }
                    case SAR: {
                        this.drawSar(canvas);
                        break;
                    }
                    case BOLLINGER: {
                        this.drawBollinger(canvas);
                        break;
                    }
                    default:
                        break;
                }
            }
            else {
                this.drawPriceLines(canvas);
                return;
            }

            final double range = this.maxValue - this.minValue;
            int scrollOffset = this.scrollOffset;
            final int barGap = IndicatorChartView3.host.getBarGap();
            final int halfGap = barGap / 2;
            final int barWidth = ConsultancyChartFragment.getBarWidth();
            // When every bar fits within the scroll view, drawing starts at x 0 instead of the
            // stored scroll offset.
            if (barWidth * this.visibleBars.size() < ConsultancyMainContentChart.getScrollViewWidth()) {
                scrollOffset = 0;
            }
            final boolean signalVisible = isSignalVisible();
            // Icons are decoded and scaled on each frame, two bar widths square for signals; when
            // the paused branch also runs, it replaces them with one-bar-width icons.
            if (signalVisible) {
               buyBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.buy);
               sellBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.sell);
               buyBitmap = Bitmap.createScaledBitmap(buyBitmap,barWidth*2,barWidth*2,false);
               sellBitmap = Bitmap.createScaledBitmap(sellBitmap,barWidth*2,barWidth*2,false);
            }
            if(ConsultancyChartFragment.chartPaused){
                buyBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.buy);
                sellBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.sell);
                buyBitmap = Bitmap.createScaledBitmap(buyBitmap,barWidth,barWidth,false);
                sellBitmap = Bitmap.createScaledBitmap(sellBitmap,barWidth,barWidth,false);
            }
            int i = 0;

            // The local scrollOffset is the bar's left x and grows by barWidth each step; halfGap
            // puts the wick in the middle of the body.
            while (i < this.visibleBars.size()) {
                final Candle candle = (Candle)this.visibleBars.get(i);
                final float highY = (float)(chartHeight - chartHeight * (candle.getHigh() - this.minValue) / range);
                final float lowY = (float)(chartHeight - chartHeight * (candle.getLow() - this.minValue) / range);
                this.linePaint.setColor(Color.BLUE);
                canvas.drawLine((float)(scrollOffset + halfGap), highY - 0.5f, (float)(scrollOffset + halfGap), 0.5f + lowY, this.linePaint);
                if(signalVisible){
                    // chartHeight is passed as the low, so buy icons sit at the bottom of the
                    // view.
                    drawSignal(canvas,scrollOffset,highY,chartHeight,linePaint,candle.getDate());
                }
                // The tracked date's icon shows only while paused and when the host period equals
                // TrackManager's callback value; enabled draws buy at three quarters height,
                // otherwise sell at one quarter.
                if(ConsultancyChartFragment.chartPaused && IndicatorChartView3.host.getPeriod().equals(TrackManager.getCallback())
                        && TrackManager.getLimit()==((Candle)this.visibleBars.get(i)).getDate()){
                    if(TrackManager.isEnabled()){
                        canvas.drawBitmap(buyBitmap,scrollOffset,3*chartHeight/4,linePaint);
                    }
                    else{
                        canvas.drawBitmap(sellBitmap,scrollOffset,chartHeight/4,linePaint);
                    }

                }

                final float open = candle.getOpen();
                final float close = candle.getClose();
                final float openY = (float)(chartHeight - chartHeight * (open - this.minValue) / range);
                final float closeY = (float)(chartHeight - chartHeight * (close - this.minValue) / range);
                switch (IndicatorChartView3.chartStyle) {
                    case CANDLESTICK:
                    case ReKLine: {
                        this.fillPaint.setStyle(Paint.Style.FILL);
                        float top;
                        float bottom = closeY;
                        // The y axis is inverted, so a rising bar (open 10, close 12) has closeY
                        // above openY and the body runs from closeY down to openY.
                        if (open > close) {
                            this.gradientColors = ColorPalette.downCandleColors;
                            top = openY;
                        }
                        else if (open < close) {
                            this.gradientColors = ColorPalette.upCandleColors;
                            top = closeY;
                            bottom = openY;
                        }
                        else {
                            this.gradientColors = ColorPalette.flatCandleColors;
                            top = openY;
                        }
                        final int gradientY = (int)(0.5f + bottom);
                        // A horizontal gradient across the body width; its y is constant, so only
                        // x controls the colour.
                        this.gradient = new LinearGradient((float)scrollOffset, (float)gradientY, (float)(scrollOffset + barGap), (float)gradientY, this.gradientColors, null, Shader.TileMode.CLAMP);
                        this.fillPaint.setShader(this.gradient);
                        canvas.drawRect((float)scrollOffset, top - 0.5f, (float)(scrollOffset + barGap), bottom + 0.5f, this.fillPaint);
                        break;
                    }
                    // OHLC draws the open tick to the left of the wick and the close tick to the
                    // right, using the last colour set on linePaint, blue.
                    case OHLC:
                        canvas.drawLine((float)scrollOffset, openY, (float)(scrollOffset + halfGap), openY, this.linePaint);
                        canvas.drawLine((float)(scrollOffset + halfGap + 1), closeY, (float)(scrollOffset + barGap), closeY, this.linePaint);
                        break;
                    default:
                        break;
                }
                ++i;
                scrollOffset += barWidth;
            }
            // Set after every complete candle pass; returns earlier in this method leave it as it
            // was.
            ConsultancyChartFragment.dateScaleChanging = true;
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Redraws the frame only when the view grows from an already laid-out height, so the first
        // layout from height 0 does not trigger it.
        if (oldHeight < height && oldHeight > 0) {
            this.chartFrame.invalidate();
        }
    }

    /**
     * Reloads the bar lists from the host, picks the visible slice and sets the vertical range,
     * then either computes the chosen indicator or runs the trend-compare path, and passes the
     * range to the value axis.
     */
    public void refreshData() {
        this.allBars = IndicatorChartView3.host.getBarList();
        this.reKLineBars = IndicatorChartView3.host.getValueList();
        if (this.allBars == null) {
            return;
        }
        if (this.allBars.size() == 0) {
            return;
        }
        // Without a window the whole list is visible and visibleStart is left unchanged.
        if (this.lastIndex == 0) {
            if (IndicatorChartView3.host.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled) {
                this.visibleBars = this.reKLineBars;
            }
            else {
                this.visibleBars = this.allBars;
            }
        }
        else {
            // Clamping keeps subList within bounds after the bar list shrinks.
            if (this.lastIndex > this.allBars.size()) {
                this.lastIndex = this.allBars.size();
            }
            if (this.firstIndex > this.lastIndex) {
                this.firstIndex = this.lastIndex;
            }

            if (IndicatorChartView3.host.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled) {
                // The ReKLine list is used only when it is non-empty, longer than the visible
                // span and reaches lastIndex, and allBars is used otherwise.
                this.visibleBars = ((this.reKLineBars.size() == 0) ? this.allBars.subList(this.firstIndex, this.lastIndex) : ((this.lastIndex - this.firstIndex < this.reKLineBars.size() && this.lastIndex <= this.reKLineBars.size()) ? this.reKLineBars.subList(this.firstIndex, this.lastIndex) : this.allBars.subList(this.firstIndex, this.lastIndex)));
            }
            else {
                this.visibleBars = this.allBars.subList(this.firstIndex, this.lastIndex);
            }
            this.visibleStart = this.firstIndex;
        }
        // maxValue starts at 0 and minValue at Float.MAX_VALUE so the first bar sets both; an
        // empty slice gets 0 for both.
        this.maxValue = 0.0;
        this.minValue = (double)(this.visibleBars.isEmpty() ? 0.0f : Float.MAX_VALUE);
        if (!ConsultancyTabFragment.trendCompareEnabled) {
            for (final Object item : this.visibleBars) {
                final Candle candle = (Candle) item;
                // Bars with a zero high or low are left out so placeholder bars do not pull the
                // scale to 0.
                if (candle.getHigh() != 0.0f && candle.getLow() != 0.0f) {
                    if (this.maxValue < candle.getHigh()) {
                        this.maxValue = candle.getHigh();
                    }
                    if (this.minValue <= candle.getLow()) {
                        continue;
                    }
                    this.minValue = candle.getLow();
                }
            }
            // A flat range is widened by one price unit each side with a floor of 0: a flat 50
            // becomes 49 to 51, a flat 0.8 becomes 0 to 1.8.
            if (this.maxValue != 0.0 && this.minValue == this.maxValue) {
                double minValue;
                if (this.minValue > 1.0) {
                    minValue = this.minValue - 1.0;
                }
                else {
                    minValue = 0.0;
                }
                this.minValue = minValue;
                this.maxValue += 1.0;
            }
            if (this.visibleBars.size() != 0) {
                new ArrayList<>();
                List list;
                if (IndicatorChartView3.host.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled) {
                    list = this.reKLineBars;
                }
                else {
                    list = this.allBars;
                }
                // Indicators run over the full list because their windows reach back before
                // firstIndex; the same list choice as getLinesEnd keeps their indexes consistent.
                switch (this.indicatorType) {
                    case MOVING_AVERAGE: {
                        this.computeMovingAverage(list);
                        break;
                    }
                    case SAR: {
                        this.computeSar(list);
                        break;
                    }
                    case BOLLINGER: {
                        this.computeBollinger(list);
                        break;
                    }
                    default:
                        break;
                }
            }

            // The last argument is false here and true on the trend-compare path below.
            this.mainValueView.setValueRange((float)this.minValue, (float)this.maxValue, false);
            return;
        }
        // Trend compare keeps minValue at Float.MAX_VALUE and maxValue at 0 from above, and
        // recomputeSeries widens them to the ratio range.
        this.recomputeSeries();
        this.mainValueView.setValueRange((float)this.minValue, (float)this.maxValue, true);
    }

    /**
     * Returns the pixel y of a bar's close, or of its ratio in trend-compare mode, with the same
     * scale formula the draw code uses.
     */
    protected float yOfBar(final int index) {
        final float chartHeight = this.getHeight() - 1;
        double value;
        if (ConsultancyTabFragment.trendCompareEnabled) {
            int offset;
            // Uses the same origin as recomputeSeries' startIndex; an index outside primaryValues
            // reads as 0, the base level.
            if (this.firstIndex > 0) {
                offset = this.firstIndex - 1;
            }
            else {
                offset = 0;
            }
            if (this.primaryValues != null && index - offset >= 0 && index - offset < this.primaryValues.length) {
                value = this.primaryValues[index - offset];
            }
            else {
                value = 0.0;
            }
        } else {
            if(IndicatorChartView3.host.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled){
                // Past the end of the ReKLine list the close comes from allBars instead.
                if(index>=this.reKLineBars.size()){
                    value = ((Candle)this.allBars.get(index)).getClose();}
                else{
                    value = ((Candle)this.reKLineBars.get(index)).getClose();}
                }
             else
                 value=((Candle)this.allBars.get(index)).getClose();
        }
        return (float)(chartHeight - (value - this.minValue) * chartHeight / (this.maxValue - this.minValue));
    }

    /**
     * Converts a scroll position and visible width in pixels into the bar window, the scroll
     * offset and the shared static range.
     */
    protected void updateViewport(final int scrollX, final int visibleWidth) {
        final int rightEdge = scrollX + visibleWidth - 1;
        final int barWidth = ConsultancyChartFragment.getBarWidth();
        int firstIndex;
        if (scrollX > 0) {
            // With barWidth 10, scrollX 95 gives first bar 9 and scrollX 99 gives 10, because of
            // the + 1.
            firstIndex = (scrollX + 1) / barWidth;
        }
        else {
            firstIndex = 0;
        }
        this.firstIndex = firstIndex;
        // Not below 0: a frame not laid out yet (width 0) left of a padded chart gave -17 at 320 px.
        this.lastIndex = Math.max(rightEdge / barWidth + 1, 0);
        if (this.lastIndex > IndicatorChartView3.host.getBarList().size()) {
            this.lastIndex = IndicatorChartView3.host.getBarList().size();
        }
        // Scrolled past the last bar: the window is moved back to end at lastIndex with
        // barsPerPage bars, floored at 0.
        if (this.firstIndex > this.lastIndex) {
            this.firstIndex = this.lastIndex - ConsultancyTabFragment.barsPerPage + 1;
            if (this.firstIndex < 0) {
                this.firstIndex = 0;
            }
        }
        IndicatorChartView3.endIndex = this.lastIndex;
        this.scrollOffset = this.firstIndex * barWidth;
        IndicatorChartView3.startIndex = this.firstIndex;
    }

    /**
     * For daily ReKLine charts outside trend compare, draws a dividend icon under each visible bar
     * whose formatted date equals a dividend date, and records where it went in markerPositions.
     */
    public void drawMarkers(Canvas canvas) {
        List dividends = DividendData.getDividends();
        // Reallocated on each call, so earlier positions are dropped even when no markers are
        // drawn.
        this.markerPositions = new float[dividends.size()][3];
        if(IndicatorChartView3.host.getPeriod() == Period.DAILY && IndicatorChartView3.chartStyle == ChartStyle.ReKLine && !ConsultancyTabFragment.trendCompareEnabled){
            for (int x = 0; x < visibleBars.size(); x++) {
                String dateString = Formatter.formatDate(((Candle)visibleBars.get(x)).getDate());
                for (int y = 0; y < dividends.size(); y++) {
                    if (dateString.compareTo(((DateEntry)dividends.get(y)).getDate()) == 0) {
                        Bitmap bmp = BitmapFactory.decodeResource(host.getResources(), DrawableRes.d);
                        // The icon is centred on the bar's left edge (half a bar to the left) and
                        // its bottom sits on the bottom of the view.
                        canvas.drawBitmap(bmp,scrollOffset + ConsultancyChartFragment.getBarWidth()*x - ConsultancyChartFragment.getBarWidth()/2,this.getHeight()-bmp.getHeight(), null);
                        // Stores the dividend index, the icon's left x and its vertical centre.
                        markerPositions[y]=  new float[] {y,scrollOffset + ConsultancyChartFragment.getBarWidth()*x - ConsultancyChartFragment.getBarWidth()/2,this.getHeight() - bmp.getHeight()/2};
                    }
                }
            }
        }

    }

    /**
     * Double.MIN_VALUE is the missing-value mark and shows as an empty string.
     */
    private static String formatValue(final double value) {
        if (value == Double.MIN_VALUE) {
            return "";
        }
        return Formatter.formatPriceForStock(IndicatorChartView3.host.getCommodity(), value);
    }

    /**
     * Pads the period to two digits: ("M", 5) gives "M05:" and ("M", 120) gives "M120:".
     */
    private static String formatLabel(final String prefix, final int period) {
        return String.format("%s%02d:", prefix, period);
    }

    /**
     * Ignores the line argument; every line gets the same label.
     */
    protected String buildCloseLabel(final int line) {
        return String.format("%s:", "CLOSE");
    }

    protected void updateLabel(final TextView textView, final int line, final int index) {
        double previous;
        double current;
        if (line == 0) {
            previous = this.closeValueAt(index - 1);
            current = this.closeValueAt(index);
        }
        else {
            previous = this.closeBufferValueAt(0, index - 1);
            current = this.closeBufferValueAt(0, index);
        }
        if (current == Double.MIN_VALUE) {
            textView.setText((CharSequence)"");
            return;
        }
        final double change = current - previous;
        ColorPalette.applyTrendColor(change, textView);
        textView.setText((CharSequence)(formatValue(current) + PriceFormatter.trendArrow(change)));
    }

    /**
     * Reads slot line of closeBuffers with origin max(firstIndex - 1, 0), the startIndex
     * recomputeSeries loaded with.
     */
    public double closeBufferValueAt(final int line, final int index) {
        double value = Double.MIN_VALUE;
        final double[] array;
        if ((array = this.closeBuffers[line]) == null) {
            return value;
        }
        int offset;
        if (this.firstIndex > 1) {
            offset = this.firstIndex - 1;
        }
        else {
            offset = 0;
        }
        final int position = index - offset;
        if (position >= 0 && position < array.length) {
            value = array[position];
        }
        return value;
    }

    /**
     * Reads the raw closes kept in secondaryValues with the same origin as closeBufferValueAt.
     */
    public double closeValueAt(final int index) {
        double value = Double.MIN_VALUE;
        final double[] secondaryValues;
        if ((secondaryValues = this.secondaryValues) == null) {
            return value;
        }
        int offset;
        if (this.firstIndex > 1) {
            offset = this.firstIndex - 1;
        }
        else {
            offset = 0;
        }
        final int position = index - offset;
        if (position >= 0 && position < secondaryValues.length) {
            value = secondaryValues[position];
        }
        return value;
    }

    /**
     * Fills a label with the indicator value for an absolute bar index and colours it by the
     * change from the previous bar; when the previous value is missing the change is 0 and the
     * current value is shown.
     */
    protected void updateIndicatorLabel(final TextView textView, final int line, final int index) {
        switch (this.indicatorType) {
            case MOVING_AVERAGE: {
                if (this.maPeriod(line) == 0) {
                    textView.setText((CharSequence)"");
                    break;
                }
                final double current = this.lineValueAt(line, index);
                double previous = this.lineValueAt(line, index - 1);
                final String currentText = Formatter.formatPriceForStock(IndicatorChartView3.host.getCommodity(), current);
                final String previousText = Formatter.formatPriceForStock(IndicatorChartView3.host.getCommodity(), previous);
                // The moving-average change is taken from the formatted strings, so it is measured
                // at displayed precision; a "----" text parses as 0.
                final float currentParsed = Float.parseFloat(currentText.contains("----") ? "0" : currentText);
                final float previousParsed = Float.parseFloat(previousText.contains("----") ? "0" : previousText);
                double change;
                if (previous != Double.MIN_VALUE) {
                    change = currentParsed - previousParsed;
                    if (current != Double.MIN_VALUE) {
                        // After this, previous holds the value to show: current when present, else
                        // the previous bar's value.
                        previous = current;
                    }
                }
                else {
                    change = 0.0;
                    previous = current;
                }
                ColorPalette.applyTrendColor(change, textView);
                textView.setText((CharSequence)(formatValue(previous) + PriceFormatter.trendArrow(change)));
                break;
            }
            case SAR: {
                final double current = this.sarValueAt(index);
                double previous = this.sarValueAt(index - 1);
                double change;
                if (previous != Double.MIN_VALUE) {
                    change = current - previous;
                    if (current != Double.MIN_VALUE) {
                        previous = current;
                    }
                }
                else {
                    change = 0.0;
                    previous = current;
                }
                ColorPalette.applyTrendColor(change, textView);
                textView.setText((CharSequence)(formatValue(previous) + PriceFormatter.trendArrow(change)));
                break;
            }
            case BOLLINGER: {
                // Bollinger label 0 is the middle band, label 1 the lower band (buffer 2) and any
                // other label the upper band (buffer 1).
                if (line == 0) {
                    final double current = this.bollingerValueAt(0, index);
                    double previous = this.bollingerValueAt(0, index - 1);
                    double change;
                    if (previous != Double.MIN_VALUE) {
                        change = current - previous;
                        if (current != Double.MIN_VALUE) {
                            previous = current;
                        }
                    }
                    else {
                        change = 0.0;
                        previous = current;
                    }
                    ColorPalette.applyTrendColor(change, textView);
                    textView.setText((CharSequence)(formatValue(previous) + PriceFormatter.trendArrow(change)));
                    break;
                }
                if (line == 1) {
                    final double current = this.bollingerValueAt(2, index);
                    double previous = this.bollingerValueAt(2, index - 1);
                    double change;
                    if (previous != Double.MIN_VALUE) {
                        change = current - previous;
                        if (current != Double.MIN_VALUE) {
                            previous = current;
                        }
                    }
                    else {
                        change = 0.0;
                        previous = current;
                    }
                    ColorPalette.applyTrendColor(change, textView);
                    textView.setText((CharSequence)(formatValue(previous) + PriceFormatter.trendArrow(change)));
                    break;
                }
                final double current = this.bollingerValueAt(1, index);
                double previous = this.bollingerValueAt(1, index - 1);
                double change;
                if (previous != Double.MIN_VALUE) {
                    change = current - previous;
                    if (current != Double.MIN_VALUE) {
                        previous = current;
                    }
                }
                else {
                    change = 0.0;
                    previous = current;
                }
                ColorPalette.applyTrendColor(change, textView);
                textView.setText((CharSequence)(formatValue(previous) + PriceFormatter.trendArrow(change)));
                break;
            }
            default:
                break;
        }
    }

    protected String indicatorLabel(final int line) {
        switch (this.indicatorType) {
            case MOVING_AVERAGE: {
                if (this.maPeriod(line) != 0) {
                    return formatLabel("M", this.maPeriod(line));
                }
                // Disabled moving-average lines, period 0, get an empty label to match the empty
                // value text.
                return "";
            }
            case SAR: {
                return formatLabel("SAR", this.periodOf(TaIndicator.SAR));
            }
            case BOLLINGER: {
                if (line == 0) {
                    return formatLabel("M", this.periodOf(TaIndicator.BB));
                }
                return formatLabel("BB", this.periodOf(TaIndicator.BB));
            }
            default: {
                return null;
            }
        }
    }

    public void setStockView(final int view) {
    }

    static {
        // Runs once at class load, so Chart.chartConditions and WarrantHistoryLoader.columns must
        // be initialised before this view class is first used.
        IndicatorChartView3.maxLineCount = 6;
        chartLineCount = Chart.chartConditions.length;
        settingCount = WarrantHistoryLoader.columns.length;
        IndicatorChartView3.showSignals = false;
        // Seven colours, though only entry 0 is read by this view.
        IndicatorChartView3.indicatorColors = new int[] { ColorPalette.defaultIndicatorColor, Color.argb(255, 90, 240, 240),
                Color.argb(255, 200, 150, 80), Color.argb(255, 140, 180, 99), Color.argb(255, 120, 130, 200),
                Color.argb(255, 170, 210, 210), Color.argb(255, 130, 190, 210)};
        IndicatorChartView3.chartStyle = ChartStyle.CANDLESTICK;
        // Three moving-average lines are drawn by default.
        IndicatorChartView3.indicatorCount = 3;
    }

}
