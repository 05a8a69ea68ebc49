package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.IndicatorDatabase;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.MovingAverageIndicator;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the price bars of the technical chart (candlesticks or OHLC bars) for the visible range,
 * with the main indicator lines over them: moving averages, exponential averages, the parabolic
 * SAR or the Bollinger bands. The visible range follows the scroll position; the value axis and
 * the sub charts take their range from here. Double.MIN_VALUE marks a point with no value.
 */
public class IndicatorChartView extends View {
    public static ChartType chartType = ChartType.CANDLESTICK;
    public static IndicatorType indicatorType = IndicatorType.MOVING_AVERAGE;
    public static int lineCount = 6;
    public static int defaultVisibleCount = 6;
    public static int scrollOffset = 0;
    public static int startIndexOffset = 0;
    public static int lastBeginIndex = 0;
    public static boolean animateEnabled = true;
    public static boolean useCustomColors = false;
    public static boolean channelEnabled = false;
    /** Index of the trend line being edited, and whether touches go to the chart instead of the lines. */
    public static int currentLineIndex = -1;
    public static boolean touchPassThrough = false;
    public static boolean trendLineVisible = true;
    public static boolean indicatorMode = false;
    public static boolean drawingEnabled = false;

    public static int[] lineColors = { Color.rgb(192, 16, 192), Color.rgb(197, 128, 32), Color.rgb(102, 128, 200),
            Color.rgb(140, 180, 99), Color.rgb(255, 20, 147), Color.rgb(130, 190, 210) };

    static int startIndex;
    static int endIndex;
    static TechnicalChartFragment host;

    /** Label and line colours of the indicator rows. */
    protected final int chartWidth = lineColors[0];
    protected final int colorOrange = lineColors[1];
    protected final int chartHeight = lineColors[2];
    protected final int chartPadding = lineColors[3];
    protected final int colorPink = lineColors[4];
    protected final int colorLightBlue = lineColors[5];
    protected final int changeSeriesIndex = Color.GRAY;
    public int lineColor = Color.BLUE;
    public int highlightColor = Color.RED;

    View chartFrame;
    MainValueView mainValueView;
    List visibleBars = new ArrayList();
    List allBars = new ArrayList();
    double maxValue;
    double minValue;
    public double maxValue2;
    public double minValue2;
    public int firstIndex;
    public int lastIndex;
    public int count;
    double[][] lineBuffers = new double[6][];
    public float[][] signalPoints = new float[0][3];
    /** High/low points offered for support lines; the trend line layer builds lines from the two picked. */
    public List circleMarkers = new ArrayList();
    /** Points picked on the chart while a drawing tool is active. */
    public List drawPoints = new ArrayList();
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    boolean zoomMode;
    boolean drawingMode;
    boolean editing;
    boolean valueMode;
    boolean redraw;
    /**
     * Helper (fake) lines set from the alert menu, indexed like the bars: line 1 and 2 of the
     * indicator, or the SAR pair on SAR charts; colorA/colorB are the colours of line 1 and 2.
     */
    double[] auxSeriesA;
    double[] auxSeriesB;
    double[] firstSarSeries;
    double[] secondSarSeries;
    int colorA = Color.BLACK;
    int colorB = Color.BLACK;
    /** Choice last picked in the alert menu (0 stop, 1 gain, as trendlinechart.selectedToolIndex). */
    int alertToolIndex = 0;
    /** The fake line table the action plan screens share (same file as Q98_ActionPlan_T's). */
    final IndicatorDatabase database = new IndicatorDatabase(getContext(), "db_IndicatorFakeLineDataTable");

    public IndicatorChartView(Context context) {
        super(context);
    }

    public IndicatorChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachHost(TechnicalChartFragment fragment) {
        host = fragment;
        this.mainValueView = (MainValueView) fragment.findChildView(ViewIds.mainValueView);
        this.chartFrame = fragment.findChildView(ViewIds.chartFrame);
        this.linePaint.setStrokeWidth(3.0f);
        this.linePaint.setAntiAlias(true);
        resetRange();
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void resetRange() {
        startIndex = 0;
        endIndex = 0;
    }

    public boolean getBeginIndexStatus() {
        return startIndex == 0;
    }

    public boolean getEndIndexStatus() {
        return endIndex >= allBars.size();
    }

    public void setZoomMode(boolean z) {
        zoomMode = z;
    }

    public boolean isZoomMode() {
        return zoomMode;
    }

    public void setDrawingMode(boolean enabled) {
        drawingMode = enabled;
    }

    public void setDrawing(boolean enabled) {
        drawingMode = enabled;
    }

    public void setEditing(boolean enabled) {
        editing = enabled;
    }

    public void setValueMode(boolean enabled) {
        valueMode = enabled;
        invalidate();
    }

    public void refreshValueMode() {
        updateData();
        invalidate();
    }

    public void setRedraw(boolean value) {
        redraw = value;
        invalidate();
    }

    public void setItemWidth(int width) {
        updateVisibleRange(scrollOffset, chartFrame.getWidth());
    }

    /** The chart width follows the bar count; the next layout scrolls to match. */
    public void adjustScrollSize() {
        TechnicalChartFragment.updateChartWidths();
        updateData();
    }

    public void requestRelayout(boolean scrollToEnd) {
        TechnicalChartFragment.updateChartWidths();
        requestLayout();
    }

    public void updateScrollPosition(boolean redrawNow) {
        TechnicalChartFragment.updateLeftVisibleIndex();
        if (redrawNow)
            invalidate();
    }

    public void moveToLatest() {
        TechnicalChartFragment.scrollView.scrollTo(host.getMaxScrollX(), 0);
    }

    /** The date of the bar at index, or 0 past the ends; drawn lines keep it to find their bar again. */
    public int getEntryKey(int index) {
        List<Candle> bars = host.getBars();
        return index >= 0 && index < bars.size() ? bars.get(index).getDate() : 0;
    }

    /**
     * How far the bar of date has moved from the stored index since the line was drawn (bars were
     * added or the period changed): the stored index minus the bar's index now, 0 if not found.
     */
    public int getOffsetOf(int index, int date) {
        List<Candle> bars = host.getBars();
        for (int i = bars.size() - 1; i >= 0; i--) {
            if (bars.get(i).getDate() == date)
                return index - i;
        }
        return 0;
    }

    public void clearDrawings() {
        circleMarkers.clear();
        signalPoints = new float[0][3];
    }

    /** Uses another main indicator; false when it is already the one shown. */
    public boolean applyIndicator(IndicatorType type) {
        if (indicatorType == type)
            return false;
        indicatorType = type;
        updateData();
        return true;
    }

    public void handleTouch(MotionEvent event) {
        host.handleTouch(event);
    }

    /**
     * Converts the scroll position to the visible bar range, lastIndex exclusive and clamped to
     * the bar count. With bars 10 pixels wide, scrollX 95 and width 300 this gives bars 9 to 40.
     */
    protected void updateVisibleRange(int scrollX, int visibleWidth) {
        int barWidth = (int) TechnicalChartFragment.itemWidth2();
        if (barWidth <= 0)
            return;
        int size = host.getBars().size();
        firstIndex = scrollX > 0 ? (scrollX + 1) / barWidth : 0;
        lastIndex = (scrollX + visibleWidth - 1) / barWidth + 1;
        if (lastIndex > size)
            lastIndex = size;
        if (firstIndex > lastIndex) {
            firstIndex = lastIndex - TabFragment.barCount + 1;
            if (firstIndex < 0)
                firstIndex = 0;
        }
        endIndex = lastIndex;
        startIndex = firstIndex;
        lastBeginIndex = firstIndex;
        startIndexOffset = firstIndex;
        scrollOffset = firstIndex * barWidth;
    }

    /**
     * Takes the visible bars, their price bounds and the indicator lines, and gives the bounds to
     * the value axis. With no bars the previous state stays.
     */
    public void updateData() {
        allBars = host.getDrawBars();
        if (allBars == null || allBars.size() == 0)
            return;
        if (lastIndex == 0 || lastIndex > allBars.size())
            lastIndex = allBars.size();
        if (firstIndex > lastIndex)
            firstIndex = lastIndex;
        visibleBars = allBars.subList(firstIndex, lastIndex);
        count = visibleBars.size();
        maxValue = 0.0;
        minValue = visibleBars.isEmpty() ? 0.0 : Float.MAX_VALUE;
        for (Object item : visibleBars) {
            Candle candle = (Candle) item;
            // Bars with a zero high or low are left out of the bounds.
            if (candle.getHigh() != 0.0f && candle.getLow() != 0.0f) {
                maxValue = Math.max(maxValue, candle.getHigh());
                minValue = Math.min(minValue, candle.getLow());
            }
        }
        // A single flat price gets a range of 1 either side (down to 0).
        if (maxValue != 0.0 && minValue == maxValue) {
            minValue = minValue > 1.0 ? minValue - 1.0 : 0.0;
            maxValue += 1.0;
        }
        java.util.Arrays.fill(lineBuffers, null);
        if (!visibleBars.isEmpty()) {
            switch (indicatorType) {
            case MOVING_AVERAGE:
                computeMovingAverage(allBars);
                break;
            case EMA:
            case EMA_PASS:
                computeEma(allBars);
                break;
            case SAR:
                computeSar(allBars);
                break;
            case BOLLINGER:
                computeBollinger(allBars);
                break;
            default:
                break;
            }
        }
        maxValue2 = maxValue;
        minValue2 = minValue;
        if (mainValueView != null)
            mainValueView.setValues((float) minValue, (float) maxValue, false);
    }

    private int linesEnd() {
        return lastIndex != 0 && allBars.size() > lastIndex + 1 ? lastIndex + 1 : allBars.size();
    }

    private int maPeriod(int line) {
        return TaIndicator.maByIndex(line).getValue(host.getPeriod());
    }

    private int emaPeriod(int line) {
        TaIndicator[] emas = { TaIndicator.EMA_1, TaIndicator.EMA_2, TaIndicator.EMA_3 };
        return emas[line].getValue(host.getPeriod());
    }

    private void computeMovingAverage(List list) {
        MovingAverageIndicator sma = new MovingAverageIndicator(list, host.getPeriod(), maxValue, minValue, lineCount);
        sma.computeSma(firstIndex, linesEnd());
        lineBuffers[0] = sma.getLine1();
        lineBuffers[1] = sma.getLine2();
        lineBuffers[2] = sma.getLine3();
        lineBuffers[3] = sma.getLine4();
        lineBuffers[4] = sma.getLine5();
        lineBuffers[5] = sma.getLine6();
        maxValue = sma.getMaxValue();
        minValue = sma.getMinValue();
    }

    /**
     * Exponential averages of the close for the three EMA periods, one value per bar from 0 to
     * the end of the visible range: ema = ema + (close - ema) * 2 / (period + 1).
     */
    private void computeEma(List list) {
        int end = linesEnd();
        for (int line = 0; line < 3; line++) {
            int period = emaPeriod(line);
            double[] values = new double[end];
            double ema = 0;
            for (int i = 0; i < end; i++) {
                double close = ((Candle) list.get(i)).getClose();
                ema = i == 0 ? close : ema + (close - ema) * 2.0 / (period + 1);
                values[i] = i + 1 < period ? Double.MIN_VALUE : ema;
                if (i >= firstIndex && values[i] != Double.MIN_VALUE) {
                    maxValue = Math.max(maxValue, ema);
                    minValue = Math.min(minValue, ema);
                }
            }
            lineBuffers[line] = values;
        }
    }

    /** Bollinger bands: [0] the mean of the BB period closes, [1] and [2] mean plus and minus SD deviations. */
    private void computeBollinger(List list) {
        int period = TaIndicator.BB.getValue(host.getPeriod());
        int width = TaIndicator.SD.getValue(host.getPeriod());
        int end = linesEnd();
        for (int line = 0; line < 3; line++)
            lineBuffers[line] = filled(end);
        for (int i = period - 1; i < end; i++) {
            double sum = 0, squares = 0;
            for (int k = i - period + 1; k <= i; k++) {
                double close = ((Candle) list.get(k)).getClose();
                sum += close;
                squares += close * close;
            }
            double mean = sum / period;
            double variance = squares / period - mean * mean;
            double deviation = variance > 0 ? Math.sqrt(variance) * width : 0;
            lineBuffers[0][i] = mean;
            lineBuffers[1][i] = mean + deviation;
            lineBuffers[2][i] = Math.max(mean - deviation, 0);
            if (i >= firstIndex) {
                maxValue = Math.max(maxValue, lineBuffers[1][i]);
                minValue = Math.min(minValue, lineBuffers[2][i]);
            }
        }
    }

    /**
     * Parabolic SAR with an acceleration of 0.02 per new extreme, up to 0.2. [0] holds the stop
     * per bar and [1] holds 1 where the trend turns after that bar.
     */
    private void computeSar(List list) {
        int end = linesEnd();
        if (end < 2)
            return;
        lineBuffers[0] = filled(end);
        lineBuffers[1] = new double[end];
        boolean rising = ((Candle) list.get(1)).getClose() >= ((Candle) list.get(0)).getClose();
        double sar = rising ? ((Candle) list.get(0)).getLow() : ((Candle) list.get(0)).getHigh();
        double extreme = rising ? ((Candle) list.get(0)).getHigh() : ((Candle) list.get(0)).getLow();
        double acceleration = 0.02;
        for (int i = 1; i < end; i++) {
            Candle candle = (Candle) list.get(i);
            sar = sar + acceleration * (extreme - sar);
            boolean reversed = rising ? candle.getLow() < sar : candle.getHigh() > sar;
            if (reversed) {
                rising = !rising;
                sar = extreme;
                extreme = rising ? candle.getHigh() : candle.getLow();
                acceleration = 0.02;
            } else if (rising ? candle.getHigh() > extreme : candle.getLow() < extreme) {
                extreme = rising ? candle.getHigh() : candle.getLow();
                acceleration = Math.min(acceleration + 0.02, 0.2);
            }
            lineBuffers[0][i] = sar;
            lineBuffers[1][i] = reversed ? 1 : 0;
            if (i >= firstIndex) {
                maxValue = Math.max(maxValue, sar);
                minValue = Math.min(minValue, sar);
            }
        }
    }

    private static double[] filled(int size) {
        double[] values = new double[size];
        java.util.Arrays.fill(values, Double.MIN_VALUE);
        return values;
    }

    /** The value of a line at bar index; the moving-average buffers start at their own offset. */
    double lineValueAt(int line, int index) {
        double[] values = lineBuffers[line];
        if (values == null || index < 0)
            return Double.MIN_VALUE;
        int position = index;
        if (indicatorType == IndicatorType.MOVING_AVERAGE)
            position = index - (Math.max(maPeriod(line), firstIndex) - 1);
        return position >= 0 && position < values.length ? values[position] : Double.MIN_VALUE;
    }

    public double sarValueAt(int index) {
        return lineValueAt(0, index);
    }

    public float yForIndex(int index) {
        if (index < 0 || index >= allBars.size() || maxValue == minValue)
            return 0;
        float height = getHeight() - 1;
        return (float) (height - (((Candle) allBars.get(index)).getClose() - minValue) * height / (maxValue - minValue));
    }

    public float getSecondaryValue(int index) {
        double value = lineValueAt(0, index);
        if (value == Double.MIN_VALUE || maxValue == minValue)
            return 0;
        float height = getHeight() - 1;
        return (float) (height - (value - minValue) * height / (maxValue - minValue));
    }

    /** The title of the close of this symbol (0) or of the compared one (1). */
    public String getLabel(int series) {
        return series == 0 ? "CLOSE:" : "CMP:";
    }

    /** The title of an indicator line, for example "MA05:". */
    public String getLabel2(int line) {
        switch (indicatorType) {
        case MOVING_AVERAGE:
            return String.format("MA%02d:", maPeriod(line));
        case EMA:
        case EMA_PASS:
            return String.format("EMA%02d:", emaPeriod(line));
        case SAR:
            return "SAR:";
        case BOLLINGER:
            return line == 0 ? "MB:" : (line == 1 ? "UB:" : "LB:");
        default:
            return "";
        }
    }

    /** Shows the close at index with its trend colour and arrow. */
    public void showValueText(TextView view, int series, int index) {
        if (index < 1 || index >= allBars.size()) {
            view.setText("");
            return;
        }
        double current = ((Candle) allBars.get(index)).getClose();
        double change = current - ((Candle) allBars.get(index - 1)).getClose();
        ColorPalette.applyTrendColor(change, view);
        view.setText(Formatter.formatPriceForStock(host.getStockInfo(), current) + PriceFormatter.trendArrow(change));
    }

    /** Shows the value of an indicator line at index with its trend arrow. */
    public void showTypedText(TextView view, int line, int index) {
        double current = lineValueAt(line, index);
        if (current == Double.MIN_VALUE) {
            view.setText("");
            return;
        }
        double previous = lineValueAt(line, index - 1);
        double change = previous == Double.MIN_VALUE ? 0 : current - previous;
        view.setText(Formatter.formatPriceForStock(host.getStockInfo(), current) + PriceFormatter.trendArrow(change));
    }

    /** Shows how far the close lies above (+) or below (-) an indicator line at index. */
    public void showDifferenceText(TextView view, int line, int index) {
        double value = lineValueAt(line, index);
        if (value == Double.MIN_VALUE || index < 0 || index >= allBars.size()) {
            view.setText("");
            return;
        }
        double difference = ((Candle) allBars.get(index)).getClose() - value;
        ColorPalette.applyTrendColor(difference, view);
        view.setText(Formatter.formatPriceForStock(host.getStockInfo(), difference));
    }

    /**
     * Alert menu of a helper line (twin of trendlinechart.showLineMenu): a choice sets the line
     * as a stop or gain alert, the cancel button removes the latest helper line. clearCache drops
     * the symbol's stored fake lines first.
     */
    public void showAlertMenu(double[] values, boolean primaryLine, double baseValue, int index, boolean clearCache) {
        new DialogHelper(getContext()).showSingleChoiceWithCancel(getResources().getStringArray(ResourceIds.alert_tool),
                alertToolIndex, getResources().getString(ResourceIds2.set_status_tool),
                new AlertChoiceListener(this, clearCache, primaryLine, values, baseValue), new AlertCancelListener(this));
    }

    /**
     * Keeps values as helper line 1 or 2 (the SAR pair on SAR charts) and stores it for the
     * current symbol in the fake line table: indicator, moved price, line number and whether it is
     * a stop or a gain alert (as trendlinechart.calculateLineValues' isStop).
     */
    public void applyAlert(double[] values, boolean isStop, double baseValue, int line) {
        if (indicatorType == IndicatorType.SAR) {
            if (line == 1)
                firstSarSeries = values;
            else
                secondSarSeries = values;
        } else if (line == 1) {
            auxSeriesA = values;
        } else {
            auxSeriesB = values;
        }
        ContentValues row = new ContentValues();
        row.put("_commodityID", PortfolioManager.getCurrentSymbol());
        row.put("_indicatorStyle", indicatorType.name());
        row.put("_movePrice", baseValue);
        row.put("_valueIndex", line);
        row.put("_gainStop", isStop ? "stop" : "gain");
        database.insertRow("IndicatorFakeLineDataTable", row);
    }

    /** Draws a helper line over the visible bars; Double.MIN_VALUE marks a bar with no value. */
    private void drawHelperLine(Canvas canvas, double[] values, int color) {
        if (values == null)
            return;
        int barWidth = (int) TechnicalChartFragment.itemWidth2();
        int halfGap = (int) (host.itemSpacing() / 2);
        float height = getHeight() - 1;
        float previousX = Float.NaN, previousY = 0;
        linePaint.setColor(color);
        for (int i = firstIndex; i < lastIndex && i < values.length; i++) {
            if (values[i] == Double.MIN_VALUE) {
                previousX = Float.NaN;
                continue;
            }
            float x = scrollOffset + halfGap + (i - firstIndex) * barWidth;
            float y = (float) (height - (values[i] - minValue) * height / (maxValue - minValue));
            if (!Float.isNaN(previousX))
                canvas.drawLine(previousX, previousY, x, y, linePaint);
            previousX = x;
            previousY = y;
        }
    }

    private void drawLine(Canvas canvas, int color, int line) {
        int barWidth = (int) TechnicalChartFragment.itemWidth2();
        int halfGap = (int) (host.itemSpacing() / 2);
        float height = getHeight() - 1;
        double range = maxValue - minValue;
        float previousX = Float.NaN, previousY = 0;
        linePaint.setColor(color);
        for (int i = firstIndex; i < linesEnd(); i++) {
            double value = lineValueAt(line, i);
            if (value == Double.MIN_VALUE)
                continue;
            float x = scrollOffset + halfGap + (i - firstIndex) * barWidth;
            float y = (float) (height - (value - minValue) * height / range);
            if (!Float.isNaN(previousX))
                canvas.drawLine(previousX, previousY, x, y, linePaint);
            previousX = x;
            previousY = y;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (host == null || visibleBars == null || visibleBars.isEmpty() || maxValue == minValue)
            return;
        float height = getHeight() - 1;
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        host.drawPeriodLines(canvas, scrollOffset, height, gridPaint, visibleBars);
        switch (indicatorType) {
        case MOVING_AVERAGE:
            for (int line = 0; line < lineCount; line++)
                drawLine(canvas, lineColors[line], line);
            break;
        case EMA:
        case EMA_PASS:
        case BOLLINGER:
            for (int line = 0; line < 3; line++)
                drawLine(canvas, lineColors[line], line);
            break;
        case SAR:
            drawLine(canvas, colorOrange, 0);
            break;
        default:
            break;
        }
        if (indicatorType == IndicatorType.SAR) {
            drawHelperLine(canvas, firstSarSeries, colorA);
            drawHelperLine(canvas, secondSarSeries, colorB);
        } else {
            drawHelperLine(canvas, auxSeriesA, colorA);
            drawHelperLine(canvas, auxSeriesB, colorB);
        }
        double range = maxValue - minValue;
        int barWidth = (int) TechnicalChartFragment.itemWidth2();
        int barGap = (int) host.itemSpacing();
        int halfGap = barGap / 2;
        int x = scrollOffset;
        linePaint.setStrokeWidth(1.0f);
        for (Object item : visibleBars) {
            Candle candle = (Candle) item;
            float highY = (float) (height - height * (candle.getHigh() - minValue) / range);
            float lowY = (float) (height - height * (candle.getLow() - minValue) / range);
            float openY = (float) (height - height * (candle.getOpen() - minValue) / range);
            float closeY = (float) (height - height * (candle.getClose() - minValue) / range);
            linePaint.setColor(lineColor);
            canvas.drawLine(x + halfGap, highY, x + halfGap, lowY, linePaint);
            if (chartType == ChartType.OHLC) {
                canvas.drawLine(x, openY, x + halfGap, openY, linePaint);
                canvas.drawLine(x + halfGap + 1, closeY, x + barGap, closeY, linePaint);
            } else {
                int[] colors = candle.getOpen() < candle.getClose() ? ColorPalette.upCandleColors
                        : (candle.getOpen() > candle.getClose() ? ColorPalette.downCandleColors : ColorPalette.flatCandleColors);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setShader(new LinearGradient(x, 0, x + barGap, 0, colors, null, Shader.TileMode.CLAMP));
                canvas.drawRect(x, Math.min(openY, closeY) - 0.5f, x + barGap, Math.max(openY, closeY) + 0.5f, fillPaint);
            }
            x += barWidth;
        }
        linePaint.setStrokeWidth(3.0f);
    }
}
