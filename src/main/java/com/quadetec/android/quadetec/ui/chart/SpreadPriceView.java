/*
 * Draws a single price label along the bottom of a chart strip. It takes the bar under the chart's
 * scroll position, or in one path the nearest bar that has data. It looks up the matching spread
 * segment by time, then writes that segment's deal price, coloured by its sign and kept inside the
 * view's width. Three companion views come in through setCharts before the first draw: ChartView
 * supplies the scroll x, the price map and the chart bounds, VolumeChartView a bar map, and
 * SpreadChartView segments keyed by time. Each onDraw first rebuilds a set of box rectangles, then
 * draws the label. Both box geometry and text size come from screen-size buckets and mode flags
 * read from static fields of other classes.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

public class SpreadPriceView extends View {

    /**
     * Extra pixels reserved above the boxes when an event string is shown; setCharts sets it to 10
     * or 0, and several layout branches subtract it from the box tops.
     */
    private int bottomOffset = 0;

    /**
     * Companion views assigned by setCharts; layoutRects and drawPriceLabels dereference them, so
     * setCharts must run before the first onDraw.
     */
    ChartView chartView;
    VolumeChartView volumeChartView;
    SpreadChartView spreadChartView;
    /**
     * The two boxes and their upper and lower halves are rebuilt by layoutRects on every onDraw,
     * so they follow the current getBottom() and chart bounds.
     */
    private RectF leftBox;
    private RectF rightBox;
    Paint blackFillPaint = new Paint();
    Paint tealPaint = new Paint();
    Paint whitePaint = new Paint();

    /**
     * The only paint drawPriceLabels draws with; its colour and alignment are overwritten for
     * every label, and its text size also enlarges the boxes in some non-warrant layouts.
     */
    Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Paint orangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int selectedIndex = 0;
    int selectedX = 0;
    int selectedY = 0;
    boolean isDragging = false;
    boolean isLongPressed = false;
    Canvas drawCanvas;
    /**
     * Smallest screen width in dp, read from the configuration in initPaints.
     */
    int screenWidthDp;

    public static boolean useSpreadLayout = false;
    /**
     * Measured size cached in onMeasure; drawPriceLabels uses viewWidth for right-edge clamping
     * and viewHeight - 1 as the text baseline.
     */
    public int viewWidth, viewHeight;

    /**
     * Static, so a single side setting is shared by every instance; it starts at MarkSide.Right.
     */
    static MarkSide displayMode = MarkSide.Right;

    private RectF leftUpperRect;

    private RectF rightUpperRect;

    private RectF rightLowerRect;

    private RectF leftLowerRect;

    /**
     * Seven fully opaque colours (alpha 255), shared statically by every instance.
     */
    public static int seriesColors[] = {
            Color.argb(255, 60, 150, 240), Color.argb(255, 255, 255, 0), Color.argb(255, 90, 240, 240), Color.argb(255, 200, 150, 80),
            Color.argb(255, 140, 180, 99), Color.argb(255, 120, 130, 200), Color.argb(255, 170, 210, 210)};

    public SpreadPriceView(Context context) {
        super(context);
    }

    /**
     * Layout-inflation constructor and the only one that calls initPaints, so text sizes and
     * colours are fixed here from the screen-height values known at inflation time.
     */
    public SpreadPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化
        initPaints();
    }

    public SpreadPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * hasEventString true reserves 10 extra pixels above the boxes and false clears them, so a
     * later call can undo an earlier one.
     */
    public void setCharts(ChartView chartView, VolumeChartView volumeChartView, SpreadChartView spreadChartView, boolean hasEventString) {
        if(hasEventString)
            bottomOffset = 10;
        else
            bottomOffset = 0;
        this.chartView = chartView;
        this.volumeChartView = volumeChartView;
        this.spreadChartView = spreadChartView;
    }

    /**
     * Box geometry is rebuilt before drawing because it depends on getBottom() and on the chart's
     * bound rectangle, and both can change between frames.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCanvas = canvas;
        layoutRects();
        // 畫文字
        drawPriceLabels(canvas);
    }

    /**
     * Picks one fixed geometry: first by TabFragment.twMode, then outside TW mode by whether the
     * current symbol is a warrant, then by screen bucket. A bucket matches when the smallest width
     * is 360 dp and either chart fragment reports a nonzero height at or below 960, 1280 or 1920.
     * Buckets are tried in ascending order, so a height of 1280 fails the 960 test and lands in
     * the 1280 branch. A height of 0 counts as unknown and falls to the final else.
     */
    private void layoutRects() {
        // TW mode ignores product type; its 540x960 bucket and its fallback produce identical
        // boxes.
        if (TabFragment.twMode == true) {
            if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
                    || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {// 540x960
                /* 框框隨著畫面長度大小變換 */
                leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 210 - 20, ChartView.chartLeft + 160, getBottom() - 20);
                // The right box mirrors the left one, inset from the chart's bound right edge
                // instead of ChartView.chartLeft; both are 150 px wide and 210 px tall, ending 20
                // px above the bottom.
                rightBox = new RectF(chartView.getBoundChartRect().right - 160, getBottom() - 210 - 20, chartView.getBoundChartRect().right - 10, getBottom() - 20);
                // Each box is split into upper and lower rects inset by one pixel. Here the upper
                // rect ends 130 px above the box bottom and the lower one starts 165 px above it,
                // so the two overlap by 35 px.
                leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 130);
                rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 130);
                leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 165, leftBox.right - 1, leftBox.bottom - 1);
                rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 165, rightBox.right - 1, rightBox.bottom - 1);
            } else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
                    || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {// 720x1280
                /* 框框隨著畫面長度大小變換 */
                leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 310 - bottomOffset, ChartView.chartLeft + 10 + 200, getBottom() - 45);
                // Worked example with bottomOffset 0: the box spans getBottom() - 310 to
                // getBottom() - 45, which is 265 px tall and 200 px wide. With an event string it
                // grows 10 px upward.
                rightBox = new RectF(chartView.getBoundChartRect().right - 10 - 200, getBottom() - 310 - bottomOffset, chartView.getBoundChartRect().right - 10, getBottom() - 45);
                // The upper rect ends 190 px and the lower one starts 210 px above the box bottom.
                // With a 265 px box the upper rect is 74 px tall and overlaps the lower by 20 px.
                leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 190);
                rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 190);
                leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 210, leftBox.right - 1, leftBox.bottom - 1);
                rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 210, rightBox.right - 1, rightBox.bottom - 1);
            } else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0)
                    || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {// 1080x1920
                /* 框框隨著畫面長度大小變換 */
                leftBox = new RectF(ChartView.chartLeft + 16, getBottom() - 503 - bottomOffset, ChartView.chartLeft + 341, getBottom() - 73);
                // In the 1080x1920 bucket the boxes are 325 px wide (16 to 341 from the edge) and
                // end 73 px above the bottom.
                rightBox = new RectF(chartView.getBoundChartRect().right - 341, getBottom() - 503 - bottomOffset, chartView.getBoundChartRect().right - 16, getBottom() - 73);
                leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 308);
                rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 308);
                leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 341, leftBox.right - 1, leftBox.bottom - 1);
                rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 341, rightBox.right - 1, rightBox.bottom - 1);
            } else {
            /* 框框隨著畫面長度大小變換 */
                leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 210 - 20, ChartView.chartLeft + 160, getBottom() - 20);
                rightBox = new RectF(chartView.getBoundChartRect().right - 160, getBottom() - 210 - 20, chartView.getBoundChartRect().right - 10, getBottom() - 20);
                leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 130);
                rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 130);
                leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 165, leftBox.right - 1, leftBox.bottom - 1);
                rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 165, rightBox.right - 1, rightBox.bottom - 1);
            }
        } else {
            // Outside TW mode the current symbol's product type chooses the branch, so
            // securitiesStore must hold an entry for PortfolioManager.getCurrentSymbol().
            if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {// 是權證的狀況
                // For warrants only the 1280 threshold is tested, so any qualifying height up to
                // 1280, including 960-class screens, takes this branch.
                if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
                        || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {// 720x1280
                    // When WarrantChartFragment.needsRefresh is false a compact 90 px wide layout
                    // is used; when true, the larger layout also used as the TW default applies.
                    if (WarrantChartFragment.needsRefresh == false) {
                /* 框框隨著畫面長度大小變換 */
                        leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 110 - bottomOffset, ChartView.chartLeft + 100, getBottom() - bottomOffset);
                        // In this layout the right box starts 300 px above its bottom and the left
                        // one 110 px above, so the two boxes differ in height; both bottoms sit
                        // bottomOffset above the view bottom.
                        rightBox = new RectF(chartView.getBoundChartRect().right - 100, getBottom() - 300 - bottomOffset, chartView.getBoundChartRect().right - 10, getBottom() - bottomOffset);
                        // In the compact layout the upper rect ends 55 px and the lower one starts
                        // 85 px above the box bottom. With bottomOffset 0 the 110 px box gives a
                        // 54 px upper rect that overlaps the lower by 30 px.
                        leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 55);
                        rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 55);
                        leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 85, leftBox.right - 1, leftBox.bottom - 1);
                        rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 85, rightBox.right - 1, rightBox.bottom - 1);
                    } else if (WarrantChartFragment.needsRefresh == true) {
                /* 框框隨著畫面長度大小變換 */
                        leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 210 - 20, ChartView.chartLeft + 160, getBottom() - 20);
                        rightBox = new RectF(chartView.getBoundChartRect().right - 160, getBottom() - 210 - 20, chartView.getBoundChartRect().right - 10, getBottom() - 20);
                        leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 130);
                        rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 130);
                        leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 165, leftBox.right - 1, leftBox.bottom - 1);
                        rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 165, rightBox.right - 1, rightBox.bottom - 1);
                    }
                } else {
                    // Same needsRefresh switch for screens outside the 1280 bucket, where both
                    // compact boxes are 110 px tall.
                    if (WarrantChartFragment.needsRefresh == false) {
                /* 框框隨著畫面長度大小變換 */
                        leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 110 - bottomOffset, ChartView.chartLeft + 100, getBottom() - bottomOffset);
                        rightBox = new RectF(chartView.getBoundChartRect().right - 100, getBottom() - 110 - bottomOffset, chartView.getBoundChartRect().right - 10, getBottom() - bottomOffset);
                        leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 55);
                        rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 55);
                        leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 85, leftBox.right - 1, leftBox.bottom - 1);
                        rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 85, rightBox.right - 1, rightBox.bottom - 1);
                    } else if (WarrantChartFragment.needsRefresh == true) {
                /* 框框隨著畫面長度大小變換 */
                        leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 210 - 20, ChartView.chartLeft + 160, getBottom() - 20);
                        rightBox = new RectF(chartView.getBoundChartRect().right - 160, getBottom() - 210 - 20, chartView.getBoundChartRect().right - 10, getBottom() - 20);
                        leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 130);
                        rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 130);
                        leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 165, leftBox.right - 1, leftBox.bottom - 1);
                        rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 165, rightBox.right - 1, rightBox.bottom - 1);
                    }
                }
            } else {// 非權證的狀況
                // For non-warrants the 540x960 and fallback layouts add one line of
                // centerTextPaint text size to the box height, which relies on initPaints having
                // already set that size.
                if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
                        || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {// 540x960
                    /* 框框隨著畫面長度大小變換 */
                    leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 210 - 25 - centerTextPaint.getTextSize(), ChartView.chartLeft + 160, getBottom() - 25);
                    // Example with text size 30: the box runs from getBottom() - 265 to
                    // getBottom() - 25, which is 240 px tall. The upper rect ends 160 px and the
                    // lower one starts 195 px above the box bottom.
                    rightBox = new RectF(chartView.getBoundChartRect().right - 160, getBottom() - 210 - 25 - centerTextPaint.getTextSize(), chartView.getBoundChartRect().right - 10, getBottom() - 25);
                    leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 130 - centerTextPaint.getTextSize());
                    rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 130 - centerTextPaint.getTextSize());
                    leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 165 - centerTextPaint.getTextSize(), leftBox.right - 1, leftBox.bottom - 1);
                    rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 165 - centerTextPaint.getTextSize(), rightBox.right - 1, rightBox.bottom - 1);
                } else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
                        || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {// 720x1280
                    /* 框框隨著畫面長度大小變換 */
                    leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 360 - bottomOffset, ChartView.chartLeft + 10 + 200, getBottom() - 45);
                    // The 720x1280 non-warrant boxes are 50 px taller than the TW ones (top at
                    // getBottom() - 360), split at 210 and 250 px above the box bottom.
                    rightBox = new RectF(chartView.getBoundChartRect().right - 10 - 200, getBottom() - 360 - bottomOffset, chartView.getBoundChartRect().right - 10, getBottom() - 45);
                    leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 210);
                    rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 210);
                    leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 250, leftBox.right - 1, leftBox.bottom - 1);
                    rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 250, rightBox.right - 1, rightBox.bottom - 1);
                } else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0)
                        || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {// 1080x1920
                    /* 框框隨著畫面長度大小變換 */
                    leftBox = new RectF(ChartView.chartLeft + 16, getBottom() - 585 - bottomOffset, ChartView.chartLeft + 341, getBottom() - 73);
                    // In the 1080x1920 non-warrant layout the box spans getBottom() - 585 to
                    // getBottom() - 73, which is 512 px before bottomOffset; it is split at 341
                    // and 406 px above the box bottom.
                    rightBox = new RectF(chartView.getBoundChartRect().right - 341, getBottom() - 585 - bottomOffset, chartView.getBoundChartRect().right - 16, getBottom() - 73);
                    leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 341);
                    rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 341);
                    leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 406, leftBox.right - 1, leftBox.bottom - 1);
                    rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 406, rightBox.right - 1, rightBox.bottom - 1);
                } else {
                /* 框框隨著畫面長度大小變換 */
                    leftBox = new RectF(ChartView.chartLeft + 10, getBottom() - 210 - 20 - centerTextPaint.getTextSize(), ChartView.chartLeft + 160, getBottom() - 20);
                    // The fallback non-warrant layout equals the TW fallback raised by the text
                    // size; with size 30 the box spans getBottom() - 260 to getBottom() - 20.
                    rightBox = new RectF(chartView.getBoundChartRect().right - 160, getBottom() - 210 - 20 - centerTextPaint.getTextSize(), chartView.getBoundChartRect().right - 10, getBottom() - 20);
                    leftUpperRect = new RectF(leftBox.left + 1, leftBox.top + 1, leftBox.right, leftBox.bottom - 130 - centerTextPaint.getTextSize());
                    rightUpperRect = new RectF(rightBox.left + 1, rightBox.top + 1, rightBox.right, rightBox.bottom - 130 - centerTextPaint.getTextSize());
                    leftLowerRect = new RectF(leftBox.left + 1, leftBox.bottom - 165 - centerTextPaint.getTextSize(), leftBox.right - 1, leftBox.bottom - 1);
                    rightLowerRect = new RectF(rightBox.left + 1, rightBox.bottom - 165 - centerTextPaint.getTextSize(), rightBox.right - 1, rightBox.bottom - 1);
                }
            }
        }
    }

    /**
     * Chooses text sizes of 30, 40 or 65 px from the same screen buckets as layoutRects, with 30
     * as the fallback, and sets fixed colours, alignment and fill style for the paints. It runs
     * once, so later changes to the fragments' screenHeight do not resize the text.
     */
    private void initPaints() {
        // Cached from the current configuration; the bucket tests below read
        // FragmentTabActivity.screenSmallestWidthDp instead.
        screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // 畫文字
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextAlign(Align.LEFT);
        whiteTextPaint.setStyle(Style.FILL);

        orangeTextPaint.setColor(Color.rgb(224, 100, 16));
        leftTextPaint.setColor(Color.rgb(84, 85, 127));

        // If both fragment heights are still 0 at this point, every bucket test fails and all text
        // paints get 30 px.
        if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
                || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {// 540x960
            // setTextSize takes pixels, so these sizes do not scale with density; each bucket
            // hard-codes its own value.
            leftTextPaint.setTextSize(30);
            orangeTextPaint.setTextSize(30);
            whiteTextPaint.setTextSize(30);
            rightTextPaint.setTextSize(30);
            centerTextPaint.setTextSize(30);
        } else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
                || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {// 720x1280
            leftTextPaint.setTextSize(40);
            orangeTextPaint.setTextSize(40);
            whiteTextPaint.setTextSize(40);
            rightTextPaint.setTextSize(40);
            centerTextPaint.setTextSize(40);
        } else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0)
                || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {// 1080x1920
            leftTextPaint.setTextSize(65);
            orangeTextPaint.setTextSize(65);
            whiteTextPaint.setTextSize(65);
            rightTextPaint.setTextSize(65);
            centerTextPaint.setTextSize(65);
        } else {
            leftTextPaint.setTextSize(30);
            orangeTextPaint.setTextSize(30);
            whiteTextPaint.setTextSize(30);
            rightTextPaint.setTextSize(30);
            centerTextPaint.setTextSize(30);
        }

        leftTextPaint.setTextAlign(Align.LEFT);
        leftTextPaint.setStyle(Style.FILL);

        rightTextPaint.setColor(Color.WHITE);
        rightTextPaint.setTextAlign(Align.RIGHT);
        rightTextPaint.setStyle(Style.FILL);

        // Black is only a starting colour; drawPriceLabels replaces it through setColorByChange
        // before each label.
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Align.CENTER);
        centerTextPaint.setStyle(Style.FILL);

        blackFillPaint.setColor(Color.BLACK);
        blackFillPaint.setStrokeWidth(1);
        blackFillPaint.setStyle(Style.FILL);

        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(1);
        whitePaint.setStyle(Style.FILL);

        tealPaint.setColor(Color.rgb(0, 104, 128));
        tealPaint.setStrokeWidth(1);
        tealPaint.setStyle(Style.FILL);

    }

    /**
     * Draws the spread deal price for the bar at the chart's scroll position. The chain runs from
     * pixel x to a BarSegment in chartView.primaryData.priceMap, from that segment's time to a
     * segment in spreadChartView.segmentsByX, then to dealPrice formatted for the current symbol.
     * Nothing is drawn unless the scroll offset is nonzero, ChartView.dirty is set and both
     * lookups hit.
     */
    private void drawPriceLabels(Canvas canvas) {
        final String instrument = PortfolioManager.getCurrentSymbol();
        // Chart x values include the chart's left margin; subtracting ChartView.chartLeft converts
        // them to this view's x.
        final int f_number = ChartView.chartLeft;

        // A scrollOffset of 0 is treated as having no scroll position, so no label is drawn.
        if (chartView.scrollOffset != 0 && ChartView.dirty) {
            // In TW mode with a non-empty current index, only an exact hit at scrollOffset is
            // labelled. Otherwise, in non-TW mode or with an empty index, the else branch can also
            // snap to the nearest data x.
            if (TabFragment.twMode == true && PortfolioManager.getCurrentIndex().equals("") == false) {
                if (chartView.primaryData.priceMap.containsKey(chartView.scrollOffset)) {
                    // priceMap is keyed by pixel x, while segmentsByX below is looked up with the
                    // segment's time.
                    BarSegment segment = (BarSegment) chartView.primaryData.priceMap.get(chartView.scrollOffset);
                    ChartRange range = (ChartRange) volumeChartView.mainBars.get(chartView.scrollOffset);
                    if (spreadChartView.segmentsByX != null) {
                        // The get runs before the containsKey check, but the draw sits inside that
                        // check, so a missing time produces no label.
                        BarSegment scviSegment = (BarSegment) spreadChartView.segmentsByX.get(segment.time);
                        Log.d("test", "scvi:" + chartView.scrollOffset);
                        if (spreadChartView.segmentsByX.containsKey(segment.time)) {
                            Log.d("test", "scviTime:" + scviSegment.time);
                            Log.d("test", "scviDealPrice:" + scviSegment.dealPrice);
                            // The sign of dealPrice picks the colour: red above zero, green below,
                            // neutral at zero.
                            setColorByChange(centerTextPaint, scviSegment.dealPrice);
                            centerTextPaint.setTextAlign(Align.CENTER);
                            // Clamps the label to the view edges: a centre within half the text
                            // width of x 0 is left-aligned at 0. Example: chartLeft 50,
                            // scrollOffset 70 and text 60 px wide give local x 20, which is at
                            // most 30, so the label is left-aligned at 0.
                            if (chartView.scrollOffset - f_number <= (centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)) / 2)) {// 太靠左
                                centerTextPaint.setTextAlign(Align.LEFT);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), 0, viewHeight - 1, centerTextPaint);
                            } else if (chartView.scrollOffset - f_number >= viewWidth - (centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)) / 2)) {// 太靠右
                                // Mirror case: a centre within half the text width of viewWidth is
                                // right-aligned at viewWidth, so the text ends at the right edge.
                                centerTextPaint.setTextAlign(Align.RIGHT);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), viewWidth, viewHeight - 1, centerTextPaint);
                            } else {
                                centerTextPaint.setTextAlign(Align.CENTER);
                                // Otherwise the label is centred on the local x; the baseline at
                                // viewHeight - 1 sits the text on the view's bottom edge.
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), chartView.scrollOffset - f_number, viewHeight - 1, centerTextPaint);
                            }
                        }
                    }
                }
            } else {
                // Same exact-hit lookup and edge clamping as the TW branch above.
                if (chartView.primaryData.priceMap.containsKey(chartView.scrollOffset)) {
                    BarSegment segment = (BarSegment) chartView.primaryData.priceMap.get(chartView.scrollOffset);
                    ChartRange range = (ChartRange) volumeChartView.mainBars.get(chartView.scrollOffset);
                    if (spreadChartView.segmentsByX != null) {
                        BarSegment scviSegment = (BarSegment) spreadChartView.segmentsByX.get(segment.time);
                        Log.d("test", "scvi:" + chartView.scrollOffset);
                        if (spreadChartView.segmentsByX.containsKey(segment.time)) {
                            Log.d("test", "scvi:" + scviSegment.time);
                            Log.d("test", "scvi:" + scviSegment.dealPrice);
                            setColorByChange(centerTextPaint, scviSegment.dealPrice);
                            centerTextPaint.setTextAlign(Align.CENTER);
                            if (chartView.scrollOffset - f_number <= (centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)) / 2)) {// 太靠左
                                centerTextPaint.setTextAlign(Align.LEFT);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), 0, viewHeight - 1, centerTextPaint);
                            } else if (chartView.scrollOffset - f_number >= viewWidth - (centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)) / 2)) {// 太靠右
                                centerTextPaint.setTextAlign(Align.RIGHT);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), viewWidth, viewHeight - 1, centerTextPaint);
                            } else {
                                centerTextPaint.setTextAlign(Align.CENTER);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), chartView.scrollOffset - f_number, viewHeight - 1, centerTextPaint);
                            }
                        }
                    }
                } else if (chartView.primaryData.dataSet != null) {// 未選中任何segment狀況
                    // No bar sits exactly at scrollOffset, so the label snaps to
                    // findNearestDataX(). That method rescans priceMap on each call here and
                    // returns the same x each time while the chart state is unchanged.
                    BarSegment segment = (BarSegment) chartView.primaryData.priceMap.get(findNearestDataX());
                    ChartRange range = (ChartRange) volumeChartView.mainBars.get(findNearestDataX());
                    // When findNearestDataX falls back to scrollOffset, which has no priceMap
                    // entry, this containsKey fails and nothing is drawn.
                    if (spreadChartView.segmentsByX != null && spreadChartView != null && chartView.primaryData.priceMap.containsKey(findNearestDataX())) {
                        BarSegment scviSegment = (BarSegment) spreadChartView.segmentsByX.get(segment.time);
                        if (segment != null && spreadChartView.segmentsByX.containsKey(segment.time)) {
                            setColorByChange(centerTextPaint, scviSegment.dealPrice);
                            centerTextPaint.setTextAlign(Align.CENTER);
                            Log.d("test", "measureText:" + centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)));
                            // Same clamping as the exact-hit case, measured from the snapped x.
                            if (findNearestDataX() - f_number <= (centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)) / 2)) {// 太靠左
                                centerTextPaint.setTextAlign(Align.LEFT);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), 0, viewHeight - 1, centerTextPaint);
                            } else if (findNearestDataX() - f_number >= viewWidth - (centerTextPaint.measureText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice)) / 2)) {// 太靠右
                                centerTextPaint.setTextAlign(Align.RIGHT);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), viewWidth, viewHeight - 1, centerTextPaint);
                            } else {
                                centerTextPaint.setTextAlign(Align.CENTER);
                                canvas.drawText(Formatter.formatPriceByCode(instrument, scviSegment.dealPrice), findNearestDataX() - f_number, viewHeight - 1, centerTextPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a price change to a text colour: positive is red, negative green and zero
     * ColorPalette.neutralColor. NaN compares false both ways and also gets neutral.
     */
    private void setColorByChange(Paint paint, float amt) {
        if (amt > 0) {
            paint.setColor(Color.RED);
        } else if (amt < 0) {
            paint.setColor(Color.rgb(8, 146, 43));
        } else {
            paint.setColor(ColorPalette.neutralColor);
        }
    }

    /**
     * 最靠近的有真正資料的x
     */
    public int findNearestDataX() {
        // Finds the data x closest to the scroll position. It scans right from scrollOffset up to
        // getfChartRectright() and left down to getGridTextWidth(), both inclusive, with 0 marking
        // no hit. With no hit either way it returns scrollOffset; otherwise the left hit wins only
        // when strictly closer. Example: scroll 100 with data at 97 and 103 gives distances 3 and
        // 3, and the tie goes right, so it returns 103.
        int x = 0;
        int x3 = chartView.scrollOffset;
        int x2 = x3;
        // Both scans start at scrollOffset itself, so an exact hit gives equal zero distances and
        // scrollOffset is returned.
        while (true) {
            if (x2 > chartView.getfChartRectright()) {
                // Passing the chart's right edge resets x2 to 0, marking the right scan as not
                // found.
                x2 = 0;
                break;
            }
            if (chartView.primaryData.priceMap.containsKey(x2)) {
                break;
            }
            x2++;
        }
        for (int left = x3; left >= chartView.getGridTextWidth(); left--) {
            if (chartView.primaryData.priceMap.containsKey(left)) {
                x = left;
                break;
            }
        }
        // If only the left scan hit, x2 is 0 and its distance equals scrollOffset, so the left hit
        // is returned whenever it is closer than that.
        if (x2 == 0 && x == 0) {
            return x3;
        } else if (x != 0 && Math.abs(x3 - x) < Math.abs(x3 - x2)) {
            return x;
        } else {
            return x2;
        }
    }

    /**
     * Caches the measured size for drawPriceLabels; re-setting the same dimensions leaves the
     * superclass result unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
