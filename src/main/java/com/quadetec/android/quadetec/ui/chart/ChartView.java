/*
 * Draws an intraday price chart of one symbol on a white canvas. Builders such as drawPriceSeries
 * scan a ChartData's tick list and turn it into a map from pixel column to BarSegment;
 * drawSegments then strokes that map as vertical range lines joined by connectors. The vertical
 * scale is held in the static fields centerPrice, upperPriceRange, lowerPriceRange and
 * halfPixelHeight, which each builder overwrites before priceToY reads them. The horizontal scale
 * comes from the static visible window startIndex..endIndex spread over itemCount slots. onDraw
 * fixes the order of work: layout, primary build, optional secondary build and draw, primary
 * rebuild and draw, the price labels in the column left of the plot, optional average and
 * comparison lines, and finally the frame and the time axis.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * One instance draws one chart, but the size, visible window, price scale and label-column width
 * are static fields, so every ChartView shares them and a second live instance overwrites the
 * first's values. Builders and drawers pass results through instance fields (segments, the
 * first-point fields) rather than return values. Each builder must therefore be followed by its
 * own drawer before another builder runs, or the drawer strokes the wrong series.
 */
@SuppressLint("WrongCall")
public class ChartView extends View {
    /**
     * Pixel size of the view as last passed to setViewSize; onMeasure also refreshes viewHeight on
     * its own. updateLayout derives chartRect from both values, so they must be set before it
     * runs.
     */
    public static int viewWidth;
    public static int viewHeight;
    /**
     * Visible window of primaryData, copied in by updatePrimaryRange: the first and last visible
     * time values and the number of visible slots. Every builder divides by itemCount when it
     * turns a time into an x, so itemCount must be non-zero before a build.
     */
    public static int startIndex;
    public static int endIndex;
    public static int itemCount;
    /**
     * The same window for secondaryData, set by updateSecondaryRange. drawOhlcSeries adds
     * secondStartIndex - startIndex to each secondary index so that the secondary series lands on
     * the primary's columns.
     */
    public static int secondStartIndex;
    public static int secondEndIndex;
    public static int secondItemCount;
    /**
     * Vertical scale read by priceToY: centerPrice sits on chartRect.centerY(), centerPrice +
     * upperPriceRange on the top limit and centerPrice + lowerPriceRange on the bottom limit, so
     * lowerPriceRange is normally negative. Each series builder sets these values before mapping
     * its ticks, so whichever builder ran last decides the scale that drawPriceLabels sees.
     */
    public static float centerPrice;
    public static float upperPriceRange;
    public static float lowerPriceRange;
    /**
     * Pixels from the centre line to the limits that the ranges map to. It is usually centerY -
     * top; the cdp branches subtract a label height plus 5 so that the extremes sit below the top
     * edge and above the bottom edge.
     */
    public static int halfPixelHeight;
    public static boolean dirty = false;
    /** Left edge of the plot, right of the price labels; the touch views place their info boxes from it. */
    public static int chartLeft;
    /**
     * Width in pixels of the label column left of the plot. updateLayout resets it on every layout
     * and copies it into leftMargin and chartLeft; 120 holds only until the first layout.
     */
    public static int gridTextWidth = 120;
    /**
     * Height reserved under the plot for the hour labels, taken by updateLayout from titlePaint's
     * text size.
     */
    public static int textHeight = 10;
    /**
     * Series of the current symbol. loadSymbol replaces it, and onDraw reloads it from currentCode
     * at the start of every frame, so changes to its contents last only until the next draw.
     */
    public ChartData primaryData;
    /**
     * Series of the current index. prepareSecondary rebuilds it in volume mode, onDraw draws it in
     * orange, and it also fills comparison slot 0 in multi-chart mode. drawLeftLabels reads it
     * without a null check, so it must exist before that call.
     */
    public ChartData secondaryData;
    /**
     * Series for comparison slots 1 to 5 of Chart.chartConditions. onDraw builds each one with
     * drawPriceSeries and strokes it in its own colour when the matching slot is checked.
     */
    public ChartData comparisonData1;
    public ChartData comparisonData2;
    public ChartData comparisonData3;
    public ChartData comparisonData4;
    public ChartData comparisonData5;
    /**
     * Plot area between the label column and the view's right edge, above the hour-label strip,
     * rebuilt by updateLayout. Column keys in the series maps run from chartRect.left up to, but
     * not including, chartRect.right, because the builders stop at the right edge.
     */
    public Rect chartRect;
    /** x of the column the crosshair is on; 0 while none is selected. Set by the touch views. */
    public int scrollOffset;
    /**
     * Code reloaded into primaryData by onDraw. Each series builder sets it to the code of the
     * data it scans, and the label code formats prices with it, so its value depends on which
     * build ran last.
     */
    public String currentCode;
    /**
     * First point of the last built series when that series does not start at the left edge. The
     * next call to drawSegments, drawSegmentsFrom or drawLines joins the point to the centre line
     * once and clears firstPointPending.
     */
    private int firstPointY;
    /**
     * Optional listener. When it is set, onDraw posts a ViewClickRunnable for this view after each
     * full draw.
     */
    ViewClickListener onDrawListener;
    /**
     * Column map of the series built last: pixel x to BarSegment. It is the ChartData's own
     * priceMap rather than a copy, so a build clears that data's previous columns, and the drawers
     * read this field rather than the data passed to them.
     */
    SortedMap segments;
    /**
     * Column map of the running volume-weighted average built by drawAverageSeries. It is a new
     * TreeMap on each build, so it never shares entries with segments.
     */
    SortedMap averageSegments;
    /**
     * Levels read from primaryData.dataSet by drawPriceLabels and drawn there as dashed lines with
     * stacked labels.
     */
    float averagePrice;
    float highPrice;
    float newHighPrice;
    float lowPrice;
    float newLowPrice;
    /**
     * Set by drawPriceLabels together with showPriceLabels. It is passed to toPixelY, which maps a
     * price the same way whatever its value.
     */
    boolean labelsOnLeft;
    /**
     * Vertical middle of chartRect as computed by updateLayout. The base-price label and the
     * dashed centre line sit here, and the quarter labels sit at midY plus or minus a quarter of
     * the plot height.
     */
    private int midY;
    /**
     * Left margin of the plot; equal to gridTextWidth after each layout.
     */
    private int leftMargin;
    /**
     * Top of chartRect, 5 px below the view's top edge.
     */
    private int topY;
    /**
     * Frame rectangle drawn by drawFrame: chartRect stretched up to the view's top and down across
     * the hour-label strip. The hour labels are placed from its bottom edge, and it stays null
     * until the first layout.
     */
    private RectF boundRect;
    /**
     * Right edge of chartRect, viewWidth - 1 clamped at 0, exposed through getfChartRectright.
     */
    private int chartRectRight;
    private int firstPointX;
    /**
     * Type flags of the primary commodity. loadSymbol and drawRightLabels set one flag and clear
     * the other two when the type matches; the empty-data branch of onDraw only sets flags.
     * isIndex is passed to the Formatter when it picks label formats and sizes.
     */
    private boolean isIndex = false;
    private boolean isStock = false;
    private boolean isFuture = false;
    public boolean highlighted = false;
    /**
     * Paints set up by updatePaints. The label paints are right-aligned, so text drawn at
     * chartRect.left - 2 ends just left of the plot.
     */
    Paint blackFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint priceLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint orangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint darkRedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint highTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint olivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint lowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint closeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint averageTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint cyanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint brownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint lightBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint tealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint translucentBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the average line. Unlike the other paints it is created without the anti-alias
     * flag.
     */
    Paint purplePaint = new Paint();
    Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint redFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint greenFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for text on the red and green limit boxes. Its size is reset for each label by
     * setTextSizeFor or Formatter.columnWidthForPrice.
     */
    Paint whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Canvas tempCanvas = new Canvas();
    public ChartData[] dataArray = {new ChartData(), new ChartData(), new ChartData(), new ChartData(), new ChartData(), new ChartData()};
    /**
     * Set by a builder when the first tick lands right of the left edge, and cleared by the first
     * drawer that draws the L-shaped link to the centre line.
     */
    boolean firstPointPending = false;
    /**
     * Field initializers run after View's constructor, so getResources() is available here.
     * updateLayout copies smallestScreenWidthDp from this object on each layout.
     */
    Configuration configuration = getResources().getConfiguration();
    int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
    /**
     * Set by drawPriceLabels. When it is true, a high label crowded against the top is drawn at a
     * fixed y, and drawRightLabels redraws the limit boxes in cdp mode.
     */
    boolean showPriceLabels = true;
    int spareIndex = 0;

    /**
     * Standard View constructors. Only the field initializers run here, so the paints keep their
     * defaults and the type flags stay false until loadSymbol runs.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context) {
        super(context);
    }

    /**
     * Layout does nothing beyond View's own; sizing happens in onMeasure and in setViewSize, which
     * onDraw calls on every frame.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Loads whatever PortfolioManager reports as the current symbol.
     */
    public void loadDefaultSymbol(int width, int height) {
        loadSymbol(width, height, PortfolioManager.getCurrentSymbol());
    }

    /**
     * Binds the view to a symbol. It loads the series, sets the type flags from securitiesStore
     * when the code is known, then sets up the paints and lays out for the given size.
     * updatePaints must run before setViewSize because updateLayout reads titlePaint's text size
     * to size the hour-label strip.
     */
    public void loadSymbol(int width, int height, String code) {
        this.currentCode = code;
        primaryData = new ChartData();
        primaryData.loadStock(code);
        // An empty or missing code, or a code absent from the store, leaves the type flags as the
        // previous symbol left them.
        if (primaryData.getStockCode() != null && primaryData.getStockCode().compareTo("") != 0) {
            CommodityData commodity = CommodityData.securitiesStore.get(primaryData.getStockCode());
            if (commodity != null) {
                // Exactly one flag ends up set when the type is an index, a stock or a future;
                // other types leave all three unchanged.
                if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex) {
                    isStock = false;
                    isIndex = true;
                    isFuture = false;
                }
                if (commodity.getType() == ProductType.Stock) {
                    isStock = true;
                    isIndex = false;
                    isFuture = false;
                }
                if (commodity.getType() == ProductType.Future) {
                    isStock = false;
                    isIndex = false;
                    isFuture = true;
                }
            }
        }
        updatePaints();
        setViewSize(width, height);
    }

    /**
     * Stores the size in the shared statics and recomputes chartRect. onDraw calls this on every
     * frame with the view's own width and height.
     */
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        updateLayout();
    }

    /**
     * Sets the colour, size, alignment and style of every paint. size and smallSize are 65 and 33
     * only at a 360 dp smallest width when neither fragment height lies in 1..1280 and one of them
     * lies in 1281..1920; every other case gets 30 and 12.
     */
    public void updatePaints() {
        float size;
        float smallSize;
        // Heights of 0 are excluded from every bound, so a fragment height that is still unset
        // cannot select a branch.
        if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
            size = 30.0F;
            smallSize = 12.0F;
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
            size = 65.0F;
            smallSize = 33.0F;
        } else {
            size = 30.0F;
            smallSize = 12.0F;
        }
        // The base, limit and axis label paints start at a fixed 30 px here; drawing code resizes
        // priceLabelPaint, orangeTextPaint, darkRedTextPaint and whiteTextPaint for each label it
        // draws.
        priceLabelPaint.setColor(Color.BLUE);
        priceLabelPaint.setTextSize(30.0F);
        priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
        priceLabelPaint.setStyle(Paint.Style.FILL);
        orangeTextPaint.setColor(Color.rgb(224, 100, 16));
        orangeTextPaint.setTextSize(30.0F);
        orangeTextPaint.setTextAlign(Paint.Align.RIGHT);
        orangeTextPaint.setStyle(Paint.Style.FILL);
        darkRedTextPaint.setColor(Color.rgb(144, 52, 32));
        darkRedTextPaint.setTextSize(30.0F);
        darkRedTextPaint.setTextAlign(Paint.Align.RIGHT);
        darkRedTextPaint.setStyle(Paint.Style.FILL);
        smallTextPaint.setColor(Color.BLACK);
        smallTextPaint.setTextSize(smallSize);
        smallTextPaint.setTextAlign(Paint.Align.RIGHT);
        smallTextPaint.setStyle(Paint.Style.FILL);
        highTextPaint.setColor(Color.rgb(248, 0, 0));
        highTextPaint.setTextSize(size);
        highTextPaint.setTextAlign(Paint.Align.RIGHT);
        highTextPaint.setStyle(Paint.Style.FILL);
        olivePaint.setColor(Color.rgb(113, 114, 60));
        olivePaint.setTextSize(size);
        olivePaint.setTextAlign(Paint.Align.RIGHT);
        olivePaint.setStyle(Paint.Style.FILL);
        lowTextPaint.setColor(Color.rgb(158, 73, 40));
        lowTextPaint.setTextSize(size);
        lowTextPaint.setTextAlign(Paint.Align.RIGHT);
        lowTextPaint.setStyle(Paint.Style.FILL);
        closeTextPaint.setColor(Color.rgb(0, 128, 0));
        closeTextPaint.setTextSize(size);
        closeTextPaint.setTextAlign(Paint.Align.RIGHT);
        closeTextPaint.setStyle(Paint.Style.FILL);
        averageTextPaint.setColor(Color.BLUE);
        averageTextPaint.setTextSize(size);
        averageTextPaint.setTextAlign(Paint.Align.RIGHT);
        averageTextPaint.setStyle(Paint.Style.FILL);
        fillPaint.setARGB(153, 60, 150, 240);
        fillPaint.setStrokeWidth(1.0F);
        fillPaint.setStyle(Paint.Style.FILL);
        // The current symbol must be in securitiesStore, since its type is read without a null
        // check. Warrants get titles of 32 or 20 px and other types 50 or 25 px; the larger size
        // applies only at 360 dp with a fragment height in 1281..1920.
        if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
            if (FragmentTabActivity.screenSmallestWidthDp == 360
                    && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight > 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight > 1280 && WarrantChartFragment.screenHeight != 0)) {
                titlePaint.setColor(Color.rgb(41, 42, 94));
                titlePaint.setTextSize(32.0F);
                titlePaint.setTextAlign(Paint.Align.LEFT);
                titlePaint.setStyle(Paint.Style.FILL);
            } else {
                titlePaint.setColor(Color.rgb(41, 42, 94));
                titlePaint.setTextSize(20.0F);
                titlePaint.setTextAlign(Paint.Align.LEFT);
                titlePaint.setStyle(Paint.Style.FILL);
            }
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight > 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight > 1280 && WarrantChartFragment.screenHeight != 0)) {
            titlePaint.setColor(Color.rgb(41, 42, 94));
            titlePaint.setTextSize(50.0F);
            titlePaint.setTextAlign(Paint.Align.LEFT);
            titlePaint.setStyle(Paint.Style.FILL);
        } else {
            titlePaint.setColor(Color.rgb(41, 42, 94));
            titlePaint.setTextSize(25.0F);
            titlePaint.setTextAlign(Paint.Align.LEFT);
            titlePaint.setStyle(Paint.Style.FILL);
        }
        // Stroke paints for the frame and the series. Series lines are 2 px wide, while the frame
        // and the tick marks use 1 px.
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(1.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Alpha 170 of 255 makes the dashed grid and centre lines a partly transparent grey.
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAlpha(170);
        gridPaint.setStyle(Paint.Style.FILL);
        bluePaint.setARGB(255, 60, 150, 240);
        bluePaint.setStrokeWidth(2.0F);
        purplePaint.setColor(Color.rgb(164, 77, 165));
        purplePaint.setStrokeWidth(2.0F);
        orangePaint.setColor(Color.rgb(224, 100, 16));
        orangePaint.setStrokeWidth(2.0F);
        cyanPaint.setARGB(255, 90, 240, 240);
        cyanPaint.setStrokeWidth(2.0F);
        brownPaint.setARGB(255, 200, 150, 80);
        brownPaint.setStrokeWidth(2.0F);
        greenPaint.setARGB(255, 140, 180, 99);
        greenPaint.setStrokeWidth(2.0F);
        lightBluePaint.setARGB(255, 120, 130, 200);
        lightBluePaint.setStrokeWidth(2.0F);
        tealPaint.setARGB(255, 170, 210, 210);
        tealPaint.setStrokeWidth(2.0F);
        translucentBluePaint.setARGB(221, 120, 130, 200);
        translucentBluePaint.setStrokeWidth(2.0F);
        // Fill for the small tick marks drawn on the plot's left border beside each axis label.
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(1.0F);
        tickPaint.setStyle(Paint.Style.FILL);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setStyle(Paint.Style.FILL);
        whiteTextPaint.setTextAlign(Paint.Align.RIGHT);
        redFillPaint.setColor(Color.RED);
        redFillPaint.setStrokeWidth(1.0F);
        redFillPaint.setStyle(Paint.Style.FILL);
        greenFillPaint.setColor(Color.rgb(0, 128, 0));
        greenFillPaint.setStrokeWidth(1.0F);
        greenFillPaint.setStyle(Paint.Style.FILL);
        blackFramePaint.setColor(Color.rgb(0, 0, 0));
        blackFramePaint.setStrokeWidth(1.0F);
        blackFramePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Recomputes the plot rectangle from viewWidth, viewHeight and the label column. gridTextWidth
     * is chosen first: warrants use WarrantChartFragment's width and Chart.orientation, where
     * orientation 0 gives the narrower column; other types use either fragment's width and ignore
     * orientation. Each width bound applies only at a 360 dp smallest width. The current symbol
     * must be in securitiesStore.
     */
    public void updateLayout() {
        smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        if (commodity.getType() == ProductType.Warrant) {
            // Example: a warrant at 360 dp with a fragment width of 700 fails the 540 bound and
            // meets the 720 bound, so it takes 100 px with orientation 0 and 120 px otherwise.
            if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenWidth <= 540) {
                if (Chart.orientation == 0) {
                    gridTextWidth = 60;
                } else {
                    gridTextWidth = 120;
                }
            } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenWidth <= 720) {
                if (Chart.orientation == 0) {
                    gridTextWidth = 100;
                } else {
                    gridTextWidth = 120;
                }
            } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenWidth <= 1080) {
                if (Chart.orientation == 0) {
                    gridTextWidth = 150;
                } else {
                    gridTextWidth = 195;
                }
            } else if (Chart.orientation == 0) {
                gridTextWidth = 55;
            } else {
                gridTextWidth = 120;
            }
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenWidth <= 540 && RealtimeChartFragment.screenWidth != 0 || WarrantChartFragment.screenWidth <= 540 && WarrantChartFragment.screenWidth != 0)) {
            // Non-warrants take 130, 150 or 245 px by width tier. A width of 0 never meets a
            // bound, so when both widths are unset the column falls through to 120.
            gridTextWidth = 130;
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenWidth <= 720 && RealtimeChartFragment.screenWidth != 0 || WarrantChartFragment.screenWidth <= 720 && WarrantChartFragment.screenWidth != 0)) {
            gridTextWidth = 150;
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenWidth <= 1080 && RealtimeChartFragment.screenWidth != 0 || WarrantChartFragment.screenWidth <= 1080 && WarrantChartFragment.screenWidth != 0)) {
            gridTextWidth = 245;
        } else {
            gridTextWidth = 120;
        }
        // The plot starts one pixel right of the label column. Labels end at chartRect.left - 2
        // and tick marks fill chartRect.left - 1.
        leftMargin = gridTextWidth;
        chartLeft = leftMargin;
        this.topY = 5;
        int left = leftMargin + 1;
        int top = this.topY;
        // Clamped at 0 so that a zero width does not produce a negative right edge.
        chartRectRight = Math.max(0, viewWidth - 1);
        // Warrants reserve exactly the title text size under the plot; other types reserve one
        // extra pixel.
        if (commodity.getType() == ProductType.Warrant) {
            textHeight = (int) titlePaint.getTextSize();
        } else {
            textHeight = (int) titlePaint.getTextSize() + 1;
        }
        // Worked example: viewHeight 400 with a 25 px title gives textHeight 26 and available 400
        // - 26 - 6 = 368. That is even, so bottom becomes 367 and midY is (5 + 367) / 2 = 186.
        int available = viewHeight - textHeight - 5 - 1;
        // keep the chart height odd so the centre line lands on a whole pixel
        int bottom = Math.max(0, available % 2 != 1 ? available - 1 : available);
        midY = (top + bottom) / 2;
        // midY equals chartRect.centerY(), because Rect.centerY is (top + bottom) >> 1 and both
        // values are non-negative. The label code and the builders use the two values
        // interchangeably.
        chartRect = new Rect(left, top, chartRectRight, bottom);
        // At 213 dpi the frame top moves down by 0.05 px. Otherwise the frame starts at
        // chartRect.top - 5, the view's top edge, and reaches textHeight below the plot so that it
        // encloses the hour labels.
        if (getResources().getDisplayMetrics().densityDpi == 213) {
            setBoundChartRect(new RectF(chartRect.left, chartRect.top - 5 + 0.05F, chartRect.right, chartRect.bottom + textHeight));
        } else {
            setBoundChartRect(new RectF(chartRect.left, chartRect.top - 5, chartRect.right, chartRect.bottom + textHeight));
        }
    }

    /**
     * Copies primaryData's visible window into the statics the builders use for x mapping. Without
     * a data set the previous window stays in place.
     */
    public void updatePrimaryRange() {
        if (primaryData.dataSet != null) {
            startIndex = primaryData.getFirstVisible();
            endIndex = primaryData.getLastVisible();
            itemCount = primaryData.getVisibleCount();
        }
    }

    /**
     * Copies secondaryData's visible window; the previous values stay when it has no data set.
     */
    private void updateSecondaryRange() {
        if (secondaryData.dataSet != null) {
            secondStartIndex = secondaryData.getFirstVisible();
            secondEndIndex = secondaryData.getLastVisible();
            secondItemCount = secondaryData.getVisibleCount();
        }
    }

    /**
     * Outlines boundRect and adds a top line starting from the view's left edge. In orientation 1
     * a left border and a bottom line also close off the label column; in orientation 0 only a
     * left border is drawn, one pixel longer.
     */
    public void drawFrame(Canvas canvas) {
        canvas.drawRect(getBoundChartRect(), borderPaint);
        canvas.drawLine(0.0F, getBoundChartRect().top, getBoundChartRect().right, getBoundChartRect().top, borderPaint);
        if (Chart.orientation == 1) {
            canvas.drawLine(0.0F, getBoundChartRect().bottom, getBoundChartRect().left, getBoundChartRect().bottom, borderPaint);
            canvas.drawLine(0.0F, getBoundChartRect().top, 0.0F, getBoundChartRect().bottom, borderPaint);
        } else if (Chart.orientation == 0) {
            canvas.drawLine(0.0F, getBoundChartRect().top, 0.0F, getBoundChartRect().bottom + 1.0F, borderPaint);
        }
    }

    /**
     * Builds the column map of data's raw prices for drawSegments; it draws nothing itself. The
     * scale puts the base price on the centre line, the reference price on the top limit and the
     * last price on the bottom limit. Ticks are scanned in list order and each tick's time becomes
     * a pixel column. Whenever the column changes, the previous column's extremes, its last y and
     * the new column's first y are stored as one BarSegment keyed by the previous x.
     */
    public void drawPriceSeries(ChartData data) {
        if (data.getStockCode() != null) {
            currentCode = data.getStockCode();
            segments = data.priceMap;
            int lastY = 0;
            int maxY = 0;
            int minY = 0;
            boolean reachedLast = false;
            float openPrice = data.getBasePrice();
            float prevPrice = 0.0F;
            float bid = 0.0F;
            float ask = 0.0F;
            TickView tick = null;
            int lastIndex = 0;
            centerPrice = data.getBasePrice();
            upperPriceRange = data.getReferencePrice() - data.getBasePrice();
            lowerPriceRange = data.getLastPrice() - data.getBasePrice();
            // Distance from the centre line to the top. Rect.centerY rounds down, so the bottom
            // limit maps to centerY + halfPixelHeight, which equals chartRect.bottom when the
            // height is even: 186 + 181 = 367 in the layout example.
            halfPixelHeight = chartRect.centerY() - chartRect.top;
            // The map is data's own priceMap, so clearing it discards this data's previous
            // columns. The resets put the cursor index, bar count and data offset back to 0;
            // setBarCount's return value is passed on to setDataOffset.
            segments.clear();
            data.setCursorIndex(0);
            data.setDataOffset(data.setBarCount(0));
            // getItemsSynced returns a list that other code also uses. The scan holds that list's
            // monitor, so the size it reads and the items it gets stay consistent with writers
            // that lock the same list.
            List ticks = data.dataSet.getItemsSynced();
            // With a single visible slot the data is reloaded and the static window refreshed
            // before the scan. itemCount, the divisor used for every x below, is read after this
            // refresh.
            if (itemCount == 1) {
                data.loadStock(currentCode);
                updatePrimaryRange();
            }
            synchronized (ticks) {
                int size = ticks.size();
                // An empty tick list leaves the map empty, sets no first point and skips
                // chartItem.load.
                if (size != 0) {
                    int index = 0;
                    int prevX = 0;
                    int prevTime = 0;
                    int y;
                    // Each pass handles one tick. On leaving, y is 0 when the ticks ran out or the
                    // time limit stopped the scan, and holds the stopping tick's height when the
                    // right edge stopped it one column early.
                    while (true) {
                        if (index >= size) {
                            y = 0;
                            break;
                        }
                        tick = (TickView) ticks.get(index);
                        // getQuantity supplies the tick's position on the time axis, in the same
                        // units as the visible window.
                        int time = tick.getQuantity();
                        // A tick past the window end is clamped to the end. Only the first tick
                        // may go on with the clamped time, so a list whose first tick is already
                        // late still yields one point; any later late tick stops the scan.
                        if (time > data.getLastVisible()) {
                            time = data.getLastVisible();
                            if (index != 0) {
                                y = 0;
                                lastIndex = index;
                                break;
                            }
                        }
                        // reachedLast lets the tail step after the loop extend the last column
                        // when the data got as far as the window end.
                        if (time == data.getLastVisible()) {
                            reachedLast = true;
                        }
                        bid = tick.getBid();
                        ask = tick.getAsk();
                        float price = tick.getPrice();
                        // Ticks before the window keep replacing openPrice, so it ends as the last
                        // price before startIndex. The first column's data offset is set from it.
                        if (time < startIndex) {
                            openPrice = price;
                        }
                        // Columns come from integer arithmetic that multiplies before dividing.
                        // With a 600 px plot, 300 slots and visible index 150 the offset is 150 *
                        // 600 / 300 = 300 px. Negative indexes, for times before the window, are
                        // clamped to the left edge.
                        int offset = data.toVisibleIndex(time) * chartRect.width() / itemCount;
                        if (offset < 0) {
                            offset = 0;
                        }
                        int x = offset + chartRect.left;
                        y = priceToY(tick.getPrice());
                        // The first tick, when it lands right of the left edge, is kept as the
                        // first point; the next segment drawer joins it to the centre line.
                        if (index == 0 && x != chartRect.left) {
                            firstPointX = x;
                            firstPointY = y;
                            firstPointPending = true;
                        }
                        // A new column closes the previous one. Reaching the right edge ends the
                        // scan, and the open column is then stored by the code after the loop.
                        if (prevX != x) {
                            // When the previous column is the last one inside the plot, y is
                            // zeroed, so the final segment gets 0, the no-value mark, as its next
                            // height.
                            if (x >= chartRect.right) {
                                if (prevX != chartRect.right - 1) {
                                    lastIndex = index;
                                    break;
                                }
                                y = 0;
                                lastIndex = index;
                                break;
                            }
                            // prevX is still 0 only for the first placed tick, so this branch runs
                            // once. It records the first time, its y as the bar count and, unless
                            // the column is at the left edge, the y of openPrice as the data
                            // offset. There is no earlier segment to close yet.
                            if (prevX == 0) {
                                data.setCursorIndex(time);
                                data.setBarCount(y);
                                if (x != chartRect.left) {
                                    data.setDataOffset(priceToY(openPrice));
                                }
                            } else if (!segments.containsKey(prevX)) {
                                // A segment already stored for that column is kept and not
                                // replaced.
                                segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, time, maxY, minY, lastY, y));
                            }
                            // The extremes are reset for the new column. minY starts at
                            // Integer.MAX_VALUE so that the column's first y replaces it.
                            maxY = 0;
                            minY = Integer.MAX_VALUE;
                        } else {
                            x = prevX;
                        }
                        // Tracks the column's largest and smallest y, meaning its lowest and
                        // highest point on screen, plus its last y, and keeps the price and time
                        // that the next segment will carry for this column.
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (minY > y) {
                            minY = y;
                        }
                        lastY = y;
                        prevX = x;
                        prevTime = time;
                        lastIndex = index;
                        index++;
                        prevPrice = price;
                    }
                    // prevX > 0 means at least one tick was placed. The open column is then stored
                    // with a next time of 0.
                    if (prevX > 0) {
                        // When the ticks ran out (y is 0) after the data reached the window end
                        // and the column is short of the right edge, lastY is used as the next
                        // height. The segment then carries a real height instead of the 0 no-value
                        // mark, which drawSegments needs before it extends the line to
                        // chartRect.right - 1.
                        if (y == 0 && reachedLast && prevX < chartRect.right - 1) {
                            y = lastY;
                        }
                        if (!segments.containsKey(prevX)) {
                            segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, 0, maxY, minY, lastY, y));
                        }
                    }
                    // The last tick examined is passed to data.chartItem together with its list
                    // index. When the scan stopped early, this is the first tick that was left
                    // out; otherwise it is the last tick in the list.
                    if (tick != null) {
                        data.chartItem.load(lastIndex, tick);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds the column map for data's index series, which onDraw passes as the secondary data. It
     * uses the same scan as drawPriceSeries, but each column is shifted by secondStartIndex -
     * startIndex so that both windows share one x axis. The scale is chosen from the current
     * index's commodity type, and a missing commodity leaves the previous scale in place.
     */
    public void drawOhlcSeries(ChartData data) {
        if (data.getIndexCode() != null) {
            currentCode = data.getIndexCode();
            segments = data.priceMap;
            int minY = 0;
            boolean reachedLast = false;
            float openPrice = data.getBasePrice();
            float ask = 0.0F;
            TickView tick = null;
            // The type is looked up for PortfolioManager's current index, not for data's own code.
            CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex());
            if (commodity != null) {
                // For a stock-type index whose max and min stay inside its reference and last
                // prices, trend mode uses a symmetric band sized by the larger move to the highest
                // or lowest value. Otherwise the band runs from base up to max and from base down
                // to min.
                if (commodity.getType() == ProductType.Stock) {
                    if (!(data.getMaxPrice() > data.getReferencePrice()) && !(data.getMinPrice() < data.getLastPrice())) {
                        if (TabFragment.trendMode) {
                            centerPrice = data.getBasePrice();
                            // Example: base 100, highest 104 and lowest 97. The rise of 4 beats
                            // the fall of 3, so upper is 4 and lower is -4, and the band covers
                            // 96..104 around the centre line.
                            upperPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getHighestValue() - data.getBasePrice() : data.getBasePrice() - data.getLowestValue();
                            lowerPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getBasePrice() - data.getHighestValue() : data.getLowestValue() - data.getBasePrice();
                        } else {
                            centerPrice = data.getBasePrice();
                            upperPriceRange = data.getMaxPrice() - data.getBasePrice();
                            lowerPriceRange = data.getMinPrice() - data.getBasePrice();
                        }
                    } else {
                        // Prices beyond the reference/last band get a symmetric band sized by the
                        // larger of the moves to max and to min.
                        centerPrice = data.getBasePrice();
                        upperPriceRange = data.getMaxPrice() - data.getBasePrice() > data.getBasePrice() - data.getMinPrice() ? data.getMaxPrice() - data.getBasePrice() : data.getBasePrice() - data.getMinPrice();
                        lowerPriceRange = data.getMaxPrice() - data.getBasePrice() > data.getBasePrice() - data.getMinPrice() ? data.getBasePrice() - data.getMaxPrice() : data.getMinPrice() - data.getBasePrice();
                    }
                } else if (TabFragment.trendMode) {
                    // Other types in trend mode use a fixed band of plus or minus 7 % of base:
                    // base 200 gives upper 14 and lower -14.
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F * 7.0F;
                    lowerPriceRange = -(data.getBasePrice() * 0.01F) * 7.0F;
                } else {
                    // Otherwise the band is plus or minus getChangeRange() percent of base, with
                    // the range read from primaryData rather than from data: base 200 and a range
                    // of 10 give plus or minus 20.
                    float bandChange = primaryData.getChangeRange();
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F * bandChange;
                    lowerPriceRange = bandChange * -(data.getBasePrice() * 0.01F);
                }
            }
            // halfPixelHeight is set even when the commodity lookup failed and the ranges were
            // left unchanged.
            halfPixelHeight = chartRect.centerY() - chartRect.top;
            segments.clear();
            data.setCursorIndex(0);
            data.setDataOffset(data.setBarCount(0));
            // Same list locking and one-slot reload as in drawPriceSeries; the reload here loads
            // PortfolioManager's current index into data.
            List ticks = data.dataSet.getItemsSynced();
            if (itemCount == 1) {
                data.loadStock(PortfolioManager.getCurrentIndex());
                updatePrimaryRange();
            }
            // Everything up to the return runs under the list lock, including the writes to data
            // and to the map.
            synchronized (ticks) {
                int size = ticks.size();
                if (size != 0) {
                    int index = 0;
                    int lastIndex = 0;
                    int prevX = 0;
                    float bid = 0.0F;
                    float prevPrice = 0.0F;
                    int prevTime = 0;
                    int maxY = 0;
                    int lastY = 0;
                    int y;
                    while (true) {
                        if (index >= size) {
                            y = 0;
                            break;
                        }
                        tick = (TickView) ticks.get(index);
                        int time = tick.getQuantity();
                        // Any tick past the window end stops this scan, the first tick included;
                        // the stopping tick still goes to chartItem.
                        if (time > data.getLastVisible()) {
                            y = 0;
                            lastIndex = index;
                            break;
                        }
                        if (time == data.getLastVisible()) {
                            reachedLast = true;
                        }
                        bid = tick.getBid();
                        ask = tick.getAsk();
                        float price = tick.getPrice();
                        if (time < startIndex) {
                            openPrice = price;
                        }
                        // Example: secondStartIndex 10, startIndex 0, visible index 5, a 600 px
                        // plot and 300 slots give (5 + 10) * 600 / 300 = 30 px. The divisor is the
                        // primary's itemCount, not secondItemCount.
                        int offset = (data.toVisibleIndex(time) + secondStartIndex - startIndex) * chartRect.width() / itemCount;
                        if (offset < 0) {
                            offset = 0;
                        }
                        int x = offset + chartRect.left;
                        y = priceToY(tick.getPrice());
                        if (index == 0 && x != chartRect.left) {
                            firstPointX = x;
                            firstPointY = y;
                            firstPointPending = true;
                        }
                        if (prevX != x) {
                            // Because of the shift, the secondary's first tick can already land at
                            // or past the right edge; the scan then ends with no columns and no
                            // first point.
                            if (x >= chartRect.right) {
                                if (prevX != chartRect.right - 1) {
                                    lastIndex = index;
                                    break;
                                }
                                y = 0;
                                lastIndex = index;
                                break;
                            }
                            if (prevX == 0) {
                                data.setCursorIndex(time);
                                data.setBarCount(y);
                                if (x != chartRect.left) {
                                    data.setDataOffset(priceToY(openPrice));
                                }
                            } else if (!segments.containsKey(prevX)) {
                                segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, time, maxY, minY, lastY, y));
                            }
                            maxY = 0;
                            minY = Integer.MAX_VALUE;
                        } else {
                            x = prevX;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (minY > y) {
                            minY = y;
                        }
                        lastY = y;
                        prevX = x;
                        prevTime = time;
                        lastIndex = index;
                        index++;
                        prevPrice = price;
                    }
                    if (prevX > 0) {
                        if (y == 0 && reachedLast && prevX < chartRect.right - 1) {
                            y = lastY;
                        }
                        if (!segments.containsKey(prevX)) {
                            segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, 0, maxY, minY, lastY, y));
                        }
                    }
                    if (tick != null) {
                        // The chartItem filled here belongs to the secondary data, not to
                        // primaryData.
                        data.chartItem.load(lastIndex, tick);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds the primary column map the same way as drawPriceSeries but with a scale fitted to the
     * data. In cdp mode it centres on the data set's average price, in volume mode it uses a
     * plus-or-minus change-range band, and otherwise a symmetric band from the highest or lowest
     * value. onDraw uses it in trend mode and whenever prices leave the normal band.
     */
    public void drawBarSeries(ChartData data) {
        if (data.getStockCode() != null) {
            currentCode = data.getStockCode();
            segments = data.priceMap;
            int minY = 0;
            boolean reachedLast = false;
            float openPrice = data.getBasePrice();
            float ask = 0.0F;
            TickView tick = null;
            // cdp mode centres on the data set's average only when the high is non-zero, the high
            // is above data's max and the new low is below data's min. The ranges then reach
            // exactly the high and the new low, and halfPixelHeight shrinks by the label height
            // plus 5, so with 30 px text the high maps to chartRect.top + 35.
            if (TabFragment.cdpFlag) {
                if (primaryData.dataSet.getHighPrice() != 0.0F && !(primaryData.dataSet.getHighPrice() <= data.getMaxPrice()) && !(primaryData.dataSet.getNewLowPrice() >= data.getMinPrice())) {
                    centerPrice = primaryData.dataSet.getAvgPrice();
                    upperPriceRange = primaryData.dataSet.getHighPrice() - primaryData.dataSet.getAvgPrice();
                    lowerPriceRange = primaryData.dataSet.getNewLowPrice() - primaryData.dataSet.getAvgPrice();
                    halfPixelHeight = chartRect.centerY() - (chartRect.top + (int) averageTextPaint.getTextSize() + 5);
                } else {
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getHighestValue() - data.getBasePrice() : data.getBasePrice() - data.getLowestValue();
                    lowerPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getBasePrice() - data.getHighestValue() : data.getLowestValue() - data.getBasePrice();
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                }
            } else if (TabFragment.volumeMode) {
                // A secondary labelled TW supplies the change range; otherwise primaryData does.
                // secondaryData must exist here, since its label is read without a check.
                if (secondaryData.getLabel().equals("TW")) {
                    float bandChange = secondaryData.getChangeRange();
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F * bandChange;
                    lowerPriceRange = bandChange * -(data.getBasePrice() * 0.01F);
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                } else {
                    float bandChange = primaryData.getChangeRange();
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F * bandChange;
                    lowerPriceRange = bandChange * -(data.getBasePrice() * 0.01F);
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                }
            } else {
                // Default: a symmetric band sized by the larger of the moves to the highest and
                // lowest values.
                centerPrice = data.getBasePrice();
                upperPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getHighestValue() - data.getBasePrice() : data.getBasePrice() - data.getLowestValue();
                lowerPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getBasePrice() - data.getHighestValue() : data.getLowestValue() - data.getBasePrice();
                halfPixelHeight = chartRect.centerY() - chartRect.top;
            }
            segments.clear();
            data.setCursorIndex(0);
            data.setDataOffset(data.setBarCount(0));
            List ticks = data.dataSet.getItemsSynced();
            if (itemCount == 1) {
                data.loadStock(currentCode);
                updatePrimaryRange();
            }
            // The scan below matches drawPriceSeries except that every late tick, the first one
            // included, ends it.
            synchronized (ticks) {
                int size = ticks.size();
                if (size != 0) {
                    int index = 0;
                    int lastIndex = 0;
                    int prevX = 0;
                    float bid = 0.0F;
                    float prevPrice = 0.0F;
                    int prevTime = 0;
                    int maxY = 0;
                    int lastY = 0;
                    int y;
                    while (true) {
                        if (index >= size) {
                            y = 0;
                            break;
                        }
                        tick = (TickView) ticks.get(index);
                        int time = tick.getQuantity();
                        // A tick past the window end stops the scan without being clamped.
                        if (time > data.getLastVisible()) {
                            y = 0;
                            lastIndex = index;
                            break;
                        }
                        if (time == data.getLastVisible()) {
                            reachedLast = true;
                        }
                        bid = tick.getBid();
                        ask = tick.getAsk();
                        float price = tick.getPrice();
                        if (time < startIndex) {
                            openPrice = price;
                        }
                        // No secondary shift is applied here. Example: with 600 px and 1200 slots,
                        // visible indexes 0 and 1 both give an offset of 0, so their ticks share
                        // one column and that column's segment spans both heights; index 2 gives 1
                        // px.
                        int offset = data.toVisibleIndex(time) * chartRect.width() / itemCount;
                        if (offset < 0) {
                            offset = 0;
                        }
                        int x = offset + chartRect.left;
                        y = priceToY(tick.getPrice());
                        if (index == 0 && x != chartRect.left) {
                            firstPointX = x;
                            firstPointY = y;
                            firstPointPending = true;
                        }
                        if (prevX != x) {
                            if (x >= chartRect.right) {
                                if (prevX != chartRect.right - 1) {
                                    lastIndex = index;
                                    break;
                                }
                                y = 0;
                                lastIndex = index;
                                break;
                            }
                            if (prevX == 0) {
                                data.setCursorIndex(time);
                                data.setBarCount(y);
                                if (x != chartRect.left) {
                                    data.setDataOffset(priceToY(openPrice));
                                }
                            } else if (!segments.containsKey(prevX)) {
                                segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, time, maxY, minY, lastY, y));
                            }
                            maxY = 0;
                            minY = Integer.MAX_VALUE;
                        } else {
                            x = prevX;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (minY > y) {
                            minY = y;
                        }
                        lastY = y;
                        prevX = x;
                        prevTime = time;
                        lastIndex = index;
                        index++;
                        prevPrice = price;
                    }
                    if (prevX > 0) {
                        if (y == 0 && reachedLast && prevX < chartRect.right - 1) {
                            y = lastY;
                        }
                        if (!segments.containsKey(prevX)) {
                            segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, 0, maxY, minY, lastY, y));
                        }
                    }
                    if (tick != null) {
                        data.chartItem.load(lastIndex, tick);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds the primary column map with a default band of plus or minus 1 % of base: base 50
     * gives upper 0.5 and lower -0.5, so 50.25 lands halfway between the centre line and the top.
     * onDraw picks this builder for non-stocks, or stocks without a reference price, whose max and
     * min stay inside that 1 % band.
     */
    public void drawCandleSeries(ChartData data) {
        if (data.getStockCode() != null) {
            currentCode = data.getStockCode();
            segments = data.priceMap;
            int lastY = 0;
            int maxY = 0;
            int minY = 0;
            boolean reachedLast = false;
            float openPrice = data.getBasePrice();
            float prevPrice = 0.0F;
            float bid = 0.0F;
            float ask = 0.0F;
            TickView tick = null;
            int lastIndex = 0;
            // In cdp mode the average-centred scale is used when the high is above base + 1 % and
            // the new low is below base - 1 %, rather than comparing against max and min as
            // drawBarSeries does.
            if (TabFragment.cdpFlag) {
                if (primaryData.dataSet.getHighPrice() != 0.0F && !(primaryData.dataSet.getHighPrice() <= data.getBasePrice() + data.getBasePrice() * 0.01F) && !(primaryData.dataSet.getNewLowPrice() >= data.getBasePrice() - data.getBasePrice() * 0.01F)) {
                    centerPrice = primaryData.dataSet.getAvgPrice();
                    upperPriceRange = primaryData.dataSet.getHighPrice() - primaryData.dataSet.getAvgPrice();
                    lowerPriceRange = primaryData.dataSet.getNewLowPrice() - primaryData.dataSet.getAvgPrice();
                    halfPixelHeight = chartRect.centerY() - (chartRect.top + (int) averageTextPaint.getTextSize() + 5);
                } else {
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F;
                    lowerPriceRange = -(data.getBasePrice() * 0.01F);
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                }
            } else if (TabFragment.volumeMode) {
                // Volume mode uses the same change-range band rules as drawBarSeries.
                if (secondaryData.getLabel().equals("TW")) {
                    float bandChange = secondaryData.getChangeRange();
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F * bandChange;
                    lowerPriceRange = bandChange * -(data.getBasePrice() * 0.01F);
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                } else {
                    float bandChange = primaryData.getChangeRange();
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getBasePrice() * 0.01F * bandChange;
                    lowerPriceRange = bandChange * -(data.getBasePrice() * 0.01F);
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                }
            } else {
                centerPrice = data.getBasePrice();
                upperPriceRange = data.getBasePrice() * 0.01F;
                lowerPriceRange = -(data.getBasePrice() * 0.01F);
                halfPixelHeight = chartRect.centerY() - chartRect.top;
            }
            segments.clear();
            data.setCursorIndex(0);
            data.setDataOffset(data.setBarCount(0));
            List ticks = data.dataSet.getItemsSynced();
            if (itemCount == 1) {
                data.loadStock(currentCode);
                updatePrimaryRange();
            }
            // The scan matches drawBarSeries: late ticks end it, and x is mapped through the
            // primary window.
            synchronized (ticks) {
                int size = ticks.size();
                if (size != 0) {
                    int index = 0;
                    int prevX = 0;
                    int prevTime = 0;
                    int y;
                    while (true) {
                        if (index >= size) {
                            y = 0;
                            break;
                        }
                        tick = (TickView) ticks.get(index);
                        int time = tick.getQuantity();
                        if (time > data.getLastVisible()) {
                            y = 0;
                            lastIndex = index;
                            break;
                        }
                        if (time == data.getLastVisible()) {
                            reachedLast = true;
                        }
                        bid = tick.getBid();
                        ask = tick.getAsk();
                        float price = tick.getPrice();
                        if (time < startIndex) {
                            openPrice = price;
                        }
                        int offset = data.toVisibleIndex(time) * chartRect.width() / itemCount;
                        if (offset < 0) {
                            offset = 0;
                        }
                        int x = offset + chartRect.left;
                        y = priceToY(tick.getPrice());
                        if (index == 0 && x != chartRect.left) {
                            firstPointX = x;
                            firstPointY = y;
                            firstPointPending = true;
                        }
                        // Example: ticks at y 90, 80 and 95 in column 200 and then a tick at y 85
                        // in column 201. The segment stored under 200 carries maxY 95, minY 80,
                        // last y 95 and next y 85, and column 201 starts fresh.
                        if (prevX != x) {
                            if (x >= chartRect.right) {
                                if (prevX != chartRect.right - 1) {
                                    lastIndex = index;
                                    break;
                                }
                                y = 0;
                                lastIndex = index;
                                break;
                            }
                            if (prevX == 0) {
                                data.setCursorIndex(time);
                                data.setBarCount(y);
                                if (x != chartRect.left) {
                                    data.setDataOffset(priceToY(openPrice));
                                }
                            } else if (!segments.containsKey(prevX)) {
                                segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, time, maxY, minY, lastY, y));
                            }
                            // The reset happens after the closed column is stored, so the stored
                            // extremes belong only to that column.
                            maxY = 0;
                            minY = Integer.MAX_VALUE;
                        } else {
                            x = prevX;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (minY > y) {
                            minY = y;
                        }
                        lastY = y;
                        prevX = x;
                        prevTime = time;
                        lastIndex = index;
                        index++;
                        prevPrice = price;
                    }
                    if (prevX > 0) {
                        if (y == 0 && reachedLast && prevX < chartRect.right - 1) {
                            y = lastY;
                        }
                        if (!segments.containsKey(prevX)) {
                            segments.put(prevX, new BarSegment(bid, ask, prevPrice, prevTime, 0, maxY, minY, lastY, y));
                        }
                    }
                    if (tick != null) {
                        data.chartItem.load(lastIndex, tick);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds averageSegments, a column map of the running volume-weighted average, for
     * drawSegmentsFrom. In trend mode it first runs drawBarSeries on primaryData, which resets the
     * scale and rebuilds segments. Otherwise it picks the scale by the rules onDraw uses for the
     * primary series, except that cdp mode for non-stocks keeps whatever scale is already in
     * place.
     */
    public void drawAverageSeries(ChartData data) {
        if (data.getStockCode() != null) {
            currentCode = data.getStockCode();
            averageSegments = new TreeMap<>();
            boolean reachedLast = false;
            float openPrice = data.getBasePrice();
            TickView tick = null;
            // Outside trend mode the current code must be in securitiesStore, since its type is
            // read without a check.
            CommodityData commodity = CommodityData.securitiesStore.get(currentCode);
            // In trend mode the rebuild also sets firstPointPending for primaryData, which the
            // average drawer then uses and clears.
            if (TabFragment.trendMode) {
                drawBarSeries(primaryData);
            } else if (!TabFragment.trendMode) {
                // A stock with a reference price gets the drawPriceSeries scale inside its
                // reference/last band and the symmetric band outside it, whatever the cdp flag.
                if (commodity.getType() == ProductType.Stock && primaryData.getReferencePrice() != 0.0F) {
                    if (!(primaryData.getMaxPrice() > primaryData.getReferencePrice()) && !(primaryData.getMinPrice() < primaryData.getLastPrice())) {
                        centerPrice = data.getBasePrice();
                        upperPriceRange = data.getReferencePrice() - data.getBasePrice();
                        lowerPriceRange = data.getLastPrice() - data.getBasePrice();
                        halfPixelHeight = chartRect.centerY() - chartRect.top;
                    } else {
                        centerPrice = data.getBasePrice();
                        upperPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getHighestValue() - data.getBasePrice() : data.getBasePrice() - data.getLowestValue();
                        lowerPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getBasePrice() - data.getHighestValue() : data.getLowestValue() - data.getBasePrice();
                        halfPixelHeight = chartRect.centerY() - chartRect.top;
                    }
                } else if (!(primaryData.getMaxPrice() > primaryData.getBasePrice() * 0.01F + primaryData.getBasePrice()) && !(primaryData.getMinPrice() < primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F)) {
                    // Prices within plus or minus 1 % of base get the candle band outside cdp
                    // mode; in cdp mode the scale is left unchanged.
                    if (!TabFragment.cdpFlag) {
                        Log.d("chartdev", "p2-1");
                        centerPrice = data.getBasePrice();
                        upperPriceRange = data.getBasePrice() * 0.01F;
                        lowerPriceRange = -(data.getBasePrice() * 0.01F);
                        halfPixelHeight = chartRect.centerY() - chartRect.top;
                    }
                } else if (!TabFragment.cdpFlag) {
                    centerPrice = data.getBasePrice();
                    upperPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getHighestValue() - data.getBasePrice() : data.getBasePrice() - data.getLowestValue();
                    lowerPriceRange = data.getHighestValue() - data.getBasePrice() > data.getBasePrice() - data.getLowestValue() ? data.getBasePrice() - data.getHighestValue() : data.getLowestValue() - data.getBasePrice();
                    halfPixelHeight = chartRect.centerY() - chartRect.top;
                }
            }
            // The map was created just above, so the clear has nothing to remove; the average
            // columns never touch segments.
            averageSegments.clear();
            data.setCursorIndex(0);
            data.setDataOffset(data.setBarCount(0));
            List ticks = data.dataSet.getItemsSynced();
            if (itemCount == 1) {
                data.loadStock(currentCode);
                updatePrimaryRange();
            }
            synchronized (ticks) {
                int size = ticks.size();
                if (size != 0) {
                    int index = 0;
                    int prevX = 0;
                    int maxY = 0;
                    float turnover = 0.0F;
                    float bid = 0.0F;
                    int prevTime = 0;
                    int minY = 0;
                    int lastY = 0;
                    float volume = 0.0F;
                    int lastIndex = 0;
                    float ask = 0.0F;
                    float prevAverage = 0.0F;
                    int y;
                    while (true) {
                        if (index >= size) {
                            y = 0;
                            break;
                        }
                        tick = (TickView) ticks.get(index);
                        int time = tick.getQuantity();
                        if (time > data.getLastVisible()) {
                            y = 0;
                            lastIndex = index;
                            break;
                        }
                        if (time == data.getLastVisible()) {
                            reachedLast = true;
                        }
                        bid = tick.getBid();
                        ask = tick.getAsk();
                        // turnover and volume accumulate from the first tick in the list,
                        // including ticks before the window. Example: a tick at 10 with volume 100
                        // and then one at 12 with volume 300 give (1000 + 3600) / 400 = 11.5.
                        turnover += tick.getPrice() * tick.getVolume();
                        volume += (float) tick.getVolume();
                        // running volume-weighted average price
                        float average = turnover / volume;
                        // With no volume yet, 0 / 0 gives NaN. It becomes 0, which priceToY maps
                        // to y 0, the no-value mark.
                        if (Float.isNaN(average)) {
                            average = 0.0F;
                        }
                        // This test uses <= where the price builders use <, so a tick exactly at
                        // startIndex also sets the opening average.
                        if (time <= startIndex) {
                            openPrice = average;
                        }
                        int offset = data.toVisibleIndex(time) * chartRect.width() / itemCount;
                        if (offset < 0) {
                            offset = 0;
                        }
                        int x = offset + chartRect.left;
                        y = priceToY(average);
                        if (index == 0 && x != chartRect.left) {
                            firstPointX = x;
                            firstPointY = y;
                            firstPointPending = true;
                        }
                        if (prevX != x) {
                            if (x >= chartRect.right) {
                                if (prevX != chartRect.right - 1) {
                                    lastIndex = index;
                                    break;
                                }
                                y = 0;
                                lastIndex = index;
                                break;
                            }
                            if (prevX == 0) {
                                data.setCursorIndex(time);
                                data.setBarCount(y);
                                if (x != chartRect.left) {
                                    data.setDataOffset(priceToY(openPrice));
                                }
                            } else if (!averageSegments.containsKey(prevX)) {
                                // Segments here carry the previous column's average in the price
                                // slot where the other builders carry a price.
                                averageSegments.put(prevX, new BarSegment(bid, ask, prevAverage, prevTime, time, maxY, minY, lastY, y));
                            }
                            maxY = 0;
                            minY = Integer.MAX_VALUE;
                        } else {
                            x = prevX;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (minY > y) {
                            minY = y;
                        }
                        lastY = y;
                        prevX = x;
                        prevTime = time;
                        lastIndex = index;
                        index++;
                        prevAverage = average;
                    }
                    if (prevX > 0) {
                        if (y == 0 && reachedLast && prevX < chartRect.right - 1) {
                            y = lastY;
                        }
                        if (!averageSegments.containsKey(prevX)) {
                            averageSegments.put(prevX, new BarSegment(bid, ask, prevAverage, prevTime, 0, maxY, minY, lastY, y));
                        }
                    }
                    if (tick != null) {
                        data.chartItem.load(lastIndex, tick);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Draws the cdp overlay: dashed lines and labels for the data set's high, new high, average,
     * low and new low, mapped through the scale left by the last build. Labels are stacked one
     * text height apart where their true heights would overlap, and a label whose formatted text
     * equals its neighbour's is left out. Nothing is drawn when currentCode has no symbolCache
     * entry.
     */
    private void drawPriceLabels(Canvas canvas) {
        // The paddings keep the high and new-low labels clear of the plot edges. At 360 dp,
        // heights up to 960 give 30 and 18, up to 1280 give 36 and 32, and up to 1920 give 36 and
        // 53; other screens get 30 and 18.
        int bottomPadding;
        int topPadding;
        if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
            bottomPadding = 30;
            topPadding = 18;
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
            bottomPadding = 36;
            topPadding = 32;
        } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
            bottomPadding = 36;
            topPadding = 53;
        } else {
            bottomPadding = 30;
            topPadding = 18;
        }
        // A commodity whose type is null makes primaryData reload the current symbol before the
        // lookup is repeated; the store entry itself must exist.
        CommodityData commodity = CommodityData.securitiesStore.get(primaryData.getStockCode());
        if (commodity.getType() == null) {
            primaryData.loadStock(PortfolioManager.getCurrentSymbol());
            commodity = CommodityData.securitiesStore.get(primaryData.getStockCode());
        }
        // Stocks turn off the pinned high label when the high reaches the reference price, when
        // the new low reaches the last price, or when the high's label would start above
        // chartRect.top + 36; other types always turn it off. highPrice still holds the previous
        // call's value at this point, because it is refreshed further down.
        if (commodity.getType() == ProductType.Stock) {
            if (primaryData.getReferencePrice() <= primaryData.dataSet.getHighPrice() && primaryData.dataSet.getHighPrice() > 0.0F || primaryData.getLastPrice() >= primaryData.dataSet.getNewLowPrice() && primaryData.dataSet.getNewLowPrice() > 0.0F) {
                labelsOnLeft = true;
                showPriceLabels = false;
            } else if (toPixelY(labelsOnLeft, highPrice) + 3 - tickPaint.getTextSize() < chartRect.top + 36) {
                labelsOnLeft = true;
                showPriceLabels = false;
            } else {
                labelsOnLeft = false;
                showPriceLabels = true;
            }
        } else {
            labelsOnLeft = true;
            showPriceLabels = false;
        }
        String symbol = PortfolioManager.getCurrentSymbol();
        float[][] bands = {{0.5F, 1.5F}, {0.5F, 2.5F}, {1.5F, 3.5F}, {2.5F, 4.5F}, {3.5F, 5.5F}, {4.5F, 5.5F}};
        if (PortfolioManager.symbolCache.containsKey(currentCode)) {
            List candles = PortfolioManager.symbolCache.get(currentCode).chartHolder.getDailyBars();
            if (candles.size() != 0) {
                int lastDate = PortfolioManager.symbolCache.get(currentCode).quoteHolder.getDateValue();
                Candle lastCandle = (Candle) candles.get(candles.size() - 1);
                if (candles.size() > 1) {
                    Log.d("test", "list.size() > 1");
                    if (lastDate == ((Candle) candles.get(candles.size() - 1)).getDate()) {
                        Candle previousCandle = (Candle) candles.get(candles.size() - 2);
                    }
                }
            }
            // When Quadetec.isLpcbLayout() is true the average comes from getAdjustedAverage,
            // otherwise from getAvgPrice.
            if (!Quadetec.isLpcbLayout()) {
                averagePrice = primaryData.dataSet.getAvgPrice();
            } else {
                averagePrice = primaryData.dataSet.getAdjustedAverage();
            }
            // The four levels are read fresh from the data set on every call.
            highPrice = primaryData.dataSet.getHighPrice();
            newHighPrice = primaryData.dataSet.getNewHighPrice();
            lowPrice = primaryData.dataSet.getLowPrice();
            newLowPrice = primaryData.dataSet.getNewLowPrice();
            Log.d("test", "AH:" + String.valueOf(primaryData.dataSet.getHighPrice()));
            Log.d("test", "NH:" + String.valueOf(primaryData.dataSet.getNewHighPrice()));
            Log.d("test", "NL:" + String.valueOf(primaryData.dataSet.getLowPrice()));
            Log.d("test", "AL:" + String.valueOf(primaryData.dataSet.getNewLowPrice()));
            // prices and paints are parallel arrays in the order the stacking below assumes from
            // top to bottom: high, new high, average, low, new low.
            float[] prices = {highPrice, newHighPrice, averagePrice, lowPrice, newLowPrice};
            Paint[] paints = {highTextPaint, olivePaint, averageTextPaint, lowTextPaint, closeTextPaint};
            for (int index = 0; index < prices.length; index++) {
                // A dashed line is drawn only when the level's y lies strictly inside chartRect
                // and is positive, so unset levels (price 0, y 0) and levels outside the band get
                // no line.
                if (toPixelY(labelsOnLeft, prices[index]) < chartRect.bottom && toPixelY(labelsOnLeft, prices[index]) > chartRect.top && toPixelY(labelsOnLeft, prices[index]) > 0) {
                    drawDashedLine(chartRect.left, toPixelY(labelsOnLeft, prices[index]), chartRect.right, toPixelY(labelsOnLeft, prices[index]), 3.0F, canvas, paints[index]);
                }
            }
            for (int index = 0; index < prices.length && !(primaryData.dataSet.getSettlement() > prices[index]); index++) {}
            if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)
                    || FragmentTabActivity.screenSmallestWidthDp != 360 || RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight > 1920 || WarrantChartFragment.screenHeight == 0) {}
            // The average label is drawn at its own height without conditions; the upper and lower
            // labels are placed relative to it.
            canvas.drawText(Formatter.formatPriceByCode(symbol, averagePrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[2]), averageTextPaint);
            // If the average label's top edge, its baseline minus one text height, reaches the new
            // high's y, the two would overlap, so new high moves one line above the average.
            // Example with 30 px text: an average at 200 and a new high at 185 give 170 <= 185, so
            // new high is drawn at 170.
            if (toPixelY(labelsOnLeft, prices[2]) - averageTextPaint.getTextSize() <= toPixelY(labelsOnLeft, prices[1])) {
                if (!Formatter.formatPriceByCode(symbol, newHighPrice).equals(Formatter.formatPriceByCode(symbol, averagePrice)) && toPixelY(labelsOnLeft, prices[1]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[1]) > chartRect.top && toPixelY(labelsOnLeft, prices[1]) > 0) {
                    canvas.drawText(Formatter.formatPriceByCode(symbol, newHighPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[2]) - averageTextPaint.getTextSize(), olivePaint);
                }
                // High then goes two lines above the average when its own y is at or below that
                // slot, and at its own y otherwise.
                if (toPixelY(labelsOnLeft, prices[0]) >= toPixelY(labelsOnLeft, prices[2]) - averageTextPaint.getTextSize() * 2.0F) {
                    if (!Formatter.formatPriceByCode(symbol, highPrice).equals(Formatter.formatPriceByCode(symbol, newHighPrice)) && toPixelY(labelsOnLeft, prices[0]) < chartRect.bottom
                            && toPixelY(labelsOnLeft, prices[0]) > chartRect.top && toPixelY(labelsOnLeft, prices[0]) > 0) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[2]) - averageTextPaint.getTextSize() * 2.0F, highTextPaint);
                    }
                } else if (!Formatter.formatPriceByCode(symbol, highPrice).equals(Formatter.formatPriceByCode(symbol, newHighPrice)) && toPixelY(labelsOnLeft, prices[0]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[0]) > chartRect.top && toPixelY(labelsOnLeft, prices[0]) > 0) {
                    canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[0]), highTextPaint);
                }
            } else {
                // With no clash against the average, new high stays at its own y, and high is
                // stacked one line above it only when the two would overlap.
                if (!Formatter.formatPriceByCode(symbol, newHighPrice).equals(Formatter.formatPriceByCode(symbol, averagePrice)) && toPixelY(labelsOnLeft, prices[1]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[1]) > chartRect.top && toPixelY(labelsOnLeft, prices[1]) > 0) {
                    canvas.drawText(Formatter.formatPriceByCode(symbol, newHighPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[1]), olivePaint);
                }
                // The stacked high is left out when two lines above new high would cross
                // chartRect.top.
                if (toPixelY(labelsOnLeft, prices[1]) - averageTextPaint.getTextSize() <= toPixelY(labelsOnLeft, prices[0])) {
                    if (!Formatter.formatPriceByCode(symbol, highPrice).equals(Formatter.formatPriceByCode(symbol, newHighPrice)) && toPixelY(labelsOnLeft, prices[0]) < chartRect.bottom
                            && toPixelY(labelsOnLeft, prices[0]) > chartRect.top && toPixelY(labelsOnLeft, prices[0]) > 0
                            && !(toPixelY(labelsOnLeft, prices[1]) - averageTextPaint.getTextSize() * 2.0F < chartRect.top)) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[1]) - averageTextPaint.getTextSize(), highTextPaint);
                    }
                } else if (!Formatter.formatPriceByCode(symbol, highPrice).equals(Formatter.formatPriceByCode(symbol, newHighPrice)) && toPixelY(labelsOnLeft, prices[1]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[1]) > chartRect.top && toPixelY(labelsOnLeft, prices[1]) > 0) {
                    // A high whose label would start above chartRect.top + topPadding is pinned at
                    // (top + topPadding) * 2 + 3 when showPriceLabels is set; otherwise it is slid
                    // down when it crosses the top edge. Example: top 5 and padding 53 pin it at
                    // 119.
                    if (!(toPixelY(labelsOnLeft, prices[0]) + 1 - averageTextPaint.getTextSize() < chartRect.top + topPadding)) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[0]), highTextPaint);
                    } else if (showPriceLabels) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, (chartRect.top + topPadding) * 2 + 3, highTextPaint);
                    } else if (toPixelY(labelsOnLeft, prices[0]) - highTextPaint.getTextSize() < chartRect.top) {
                        // slide the label down until it fits below the top edge
                        float labelY = toPixelY(labelsOnLeft, prices[0]);
                        float limitY = toPixelY(labelsOnLeft, prices[1]) - olivePaint.getTextSize();
                        // The search moves in 0.1 px steps and gives up one olive text line above
                        // the new high, so the high label is left out when no position fits.
                        for (; labelY < limitY; labelY = (float) (labelY + 0.1)) {
                            if (labelY - highTextPaint.getTextSize() > chartRect.top) {
                                canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, labelY, highTextPaint);
                                break;
                            }
                        }
                    } else {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, highPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[0]), highTextPaint);
                    }
                }
            }
            // The lower labels mirror the upper ones: low goes one line below the average when
            // they would overlap, and new low goes one line further down or at its own y.
            if (toPixelY(labelsOnLeft, prices[3]) - averageTextPaint.getTextSize() <= toPixelY(labelsOnLeft, prices[2])) {
                if (!Formatter.formatPriceByCode(symbol, lowPrice).equals(Formatter.formatPriceByCode(symbol, averagePrice)) && toPixelY(labelsOnLeft, prices[3]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[3]) > chartRect.top && toPixelY(labelsOnLeft, prices[3]) > 0) {
                    canvas.drawText(Formatter.formatPriceByCode(symbol, lowPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[2]) + averageTextPaint.getTextSize(), lowTextPaint);
                }
                // New low is stacked two lines below the average when its label's top would reach
                // the low label's slot.
                if (toPixelY(labelsOnLeft, prices[4]) - averageTextPaint.getTextSize() <= toPixelY(labelsOnLeft, prices[2]) + averageTextPaint.getTextSize()) {
                    if (!Formatter.formatPriceByCode(symbol, newLowPrice).equals(Formatter.formatPriceByCode(symbol, lowPrice)) && toPixelY(labelsOnLeft, prices[4]) < chartRect.bottom
                            && toPixelY(labelsOnLeft, prices[4]) > chartRect.top && toPixelY(labelsOnLeft, prices[4]) > 0) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, newLowPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[2]) + averageTextPaint.getTextSize() * 2.0F, closeTextPaint);
                    }
                } else if (!Formatter.formatPriceByCode(symbol, newLowPrice).equals(Formatter.formatPriceByCode(symbol, lowPrice)) && toPixelY(labelsOnLeft, prices[4]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[4]) > chartRect.top && toPixelY(labelsOnLeft, prices[4]) > 0) {
                    canvas.drawText(Formatter.formatPriceByCode(symbol, newLowPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[4]), closeTextPaint);
                }
            } else {
                if (!Formatter.formatPriceByCode(symbol, lowPrice).equals(Formatter.formatPriceByCode(symbol, averagePrice)) && toPixelY(labelsOnLeft, prices[3]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[3]) > chartRect.top && toPixelY(labelsOnLeft, prices[3]) > 0) {
                    canvas.drawText(Formatter.formatPriceByCode(symbol, lowPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[3]), lowTextPaint);
                }
                if (toPixelY(labelsOnLeft, prices[4]) - averageTextPaint.getTextSize() <= toPixelY(labelsOnLeft, prices[3])) {
                    if (!Formatter.formatPriceByCode(symbol, newLowPrice).equals(Formatter.formatPriceByCode(symbol, lowPrice)) && toPixelY(labelsOnLeft, prices[4]) < chartRect.bottom
                            && toPixelY(labelsOnLeft, prices[4]) > chartRect.top && toPixelY(labelsOnLeft, prices[4]) > 0) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, newLowPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[3]) + averageTextPaint.getTextSize(), closeTextPaint);
                    }
                } else if (!Formatter.formatPriceByCode(symbol, newLowPrice).equals(Formatter.formatPriceByCode(symbol, lowPrice)) && toPixelY(labelsOnLeft, prices[4]) < chartRect.bottom
                        && toPixelY(labelsOnLeft, prices[4]) > chartRect.top && toPixelY(labelsOnLeft, prices[4]) > 0) {
                    // A new low within bottomPadding of chartRect.bottom is drawn at bottom -
                    // bottomPadding - 3 instead; a bottom of 367 with padding 36 places it at 328.
                    if (toPixelY(labelsOnLeft, prices[4]) + 1 <= chartRect.bottom - bottomPadding) {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, newLowPrice), chartRect.left - 2, toPixelY(labelsOnLeft, prices[4]), closeTextPaint);
                    } else {
                        canvas.drawText(Formatter.formatPriceByCode(symbol, newLowPrice), chartRect.left - 2, chartRect.bottom - bottomPadding - 3, closeTextPaint);
                    }
                }
            }
            // One tick mark per level on the plot's left border, 1 px wide and 2 px tall just
            // below the level's y. These marks are drawn even for levels whose line and label were
            // left out.
            canvas.drawRect(chartRect.left - 1, toPixelY(labelsOnLeft, prices[0]) + 1, chartRect.left, toPixelY(labelsOnLeft, prices[0]) + 3, tickPaint);
            canvas.drawRect(chartRect.left - 1, toPixelY(labelsOnLeft, prices[1]) + 1, chartRect.left, toPixelY(labelsOnLeft, prices[1]) + 3, tickPaint);
            canvas.drawRect(chartRect.left - 1, toPixelY(labelsOnLeft, prices[2]) + 1, chartRect.left, toPixelY(labelsOnLeft, prices[2]) + 3, tickPaint);
            canvas.drawRect(chartRect.left - 1, toPixelY(labelsOnLeft, prices[3]) + 1, chartRect.left, toPixelY(labelsOnLeft, prices[3]) + 3, tickPaint);
            canvas.drawRect(chartRect.left - 1, toPixelY(labelsOnLeft, prices[4]) + 1, chartRect.left, toPixelY(labelsOnLeft, prices[4]) + 3, tickPaint);
            return;
        }
        // Reached only when currentCode has no symbolCache entry.
        Log.d("test", "!Portfolio.AllPortfolioItems.containsKey(CommoID)return ");
    }

    /**
     * Strokes the segments field in ascending x with the given paint. For each column it first
     * draws the connector carried by the previous column, then the column's vertical range. After
     * the last column it extends the connector to chartRect.right - 1 and, when a first point is
     * pending, joins it to the centre line with an L. The map drawn is the field, so this must
     * follow the builder for the same data.
     */
    private void drawSegments(Canvas canvas, ChartData data, Paint paint) {
        Iterator iterator = segments.keySet().iterator();
        int right = chartRect.right;
        int bottom = chartRect.bottom;
        int x = 0;
        if (iterator != null) {
            int prevX = 0;
            int prevY = 0;
            int nextY = 0;
            if (iterator == null && data.getDataOffset() > 0) {
                canvas.drawLine(chartRect.left, data.getDataOffset(), 0, data.getBarCount(), paint);
            }
            while (iterator.hasNext()) {
                x = (Integer) iterator.next();
                // Connectors need a next height in 1..bottom. A 0 marks a column with no next
                // value, so no line is drawn from it.
                if (nextY > 0 && nextY <= bottom) {
                    canvas.drawLine(prevX, prevY, x, nextY, paint);
                }
                // A key at or past the right edge ends the walk after its connector, without
                // drawing a vertical line.
                if (x >= right) {
                    break;
                }
                // The vertical line spans the column's stored range; the connector from this
                // column is drawn on the next pass, to the next key's x.
                BarSegment segment = (BarSegment) segments.get(x);
                canvas.drawLine(x, segment.startY, x, segment.endY, paint);
                prevY = segment.nextEndY;
                nextY = segment.nextStartY;
                prevX = x;
            }
            // The tail is drawn only when the last key lay inside the plot and carried a non-zero
            // next height.
            if (nextY > 0 && x < right) {
                canvas.drawLine(prevX, prevY, chartRect.right - 1, nextY, paint);
            }
            // The L runs down or up from the first point to the centre line and then left along it
            // to chartRect.left. Clearing the flag means only the first drawer after a build draws
            // it.
            if (firstPointPending) {
                canvas.drawLine(firstPointX, firstPointY, firstPointX, chartRect.centerY(), paint);
                canvas.drawLine(chartRect.left, chartRect.centerY(), firstPointX, chartRect.centerY(), paint);
                firstPointPending = false;
            }
            return;
        }
    }

    /**
     * Same walk as drawSegments over an explicit map, used for averageSegments. Vertical ranges
     * are skipped at the left edge, so a first column at chartRect.left shows only its connector.
     */
    private void drawSegmentsFrom(Canvas canvas, ChartData data, Paint paint, SortedMap map) {
        Iterator iterator = map.keySet().iterator();
        int right = chartRect.right;
        int bottom = chartRect.bottom;
        int x = 0;
        if (iterator != null) {
            int prevX = 0;
            int prevY = 0;
            int nextY = 0;
            if (iterator == null && data.getDataOffset() > 0) {
                canvas.drawLine(chartRect.left, data.getDataOffset(), 0, data.getBarCount(), paint);
            }
            while (iterator.hasNext()) {
                x = (Integer) iterator.next();
                if (nextY > 0 && nextY <= bottom) {
                    canvas.drawLine(prevX, prevY, x, nextY, paint);
                }
                if (x >= right) {
                    break;
                }
                BarSegment segment = (BarSegment) map.get(x);
                // Only columns right of chartRect.left get a vertical range line.
                if (x > 0 && x > chartRect.left) {
                    canvas.drawLine(x, segment.startY, x, segment.endY, paint);
                }
                prevY = segment.nextEndY;
                nextY = segment.nextStartY;
                prevX = x;
            }
            if (nextY > 0 && x < right) {
                canvas.drawLine(prevX, prevY, chartRect.right - 1, nextY, paint);
            }
            if (firstPointPending) {
                canvas.drawLine(firstPointX, firstPointY, firstPointX, chartRect.centerY(), paint);
                canvas.drawLine(chartRect.left, chartRect.centerY(), firstPointX, chartRect.centerY(), paint);
                firstPointPending = false;
            }
            return;
        }
    }

    /**
     * Same walk as drawSegments over the segments field; onDraw uses it to stroke the secondary
     * series in orange.
     */
    private void drawLines(Canvas canvas, ChartData data, Paint paint) {
        Iterator iterator = segments.keySet().iterator();
        int right = chartRect.right;
        int bottom = chartRect.bottom;
        int x = 0;
        if (iterator != null) {
            int prevX = 0;
            int prevY = 0;
            int nextY = 0;
            if (iterator == null && data.getDataOffset() > 0) {
                canvas.drawLine(chartRect.left, data.getDataOffset(), 0, data.getBarCount(), paint);
            }
            while (iterator.hasNext()) {
                x = (Integer) iterator.next();
                if (nextY > 0 && nextY <= bottom) {
                    canvas.drawLine(prevX, prevY, x, nextY, paint);
                }
                if (x >= right) {
                    break;
                }
                BarSegment segment = (BarSegment) segments.get(x);
                canvas.drawLine(x, segment.startY, x, segment.endY, paint);
                prevY = segment.nextEndY;
                nextY = segment.nextStartY;
                prevX = x;
            }
            if (nextY > 0 && x < right) {
                canvas.drawLine(prevX, prevY, chartRect.right - 1, nextY, paint);
            }
            if (firstPointPending) {
                canvas.drawLine(firstPointX, firstPointY, firstPointX, chartRect.centerY(), paint);
                canvas.drawLine(chartRect.left, chartRect.centerY(), firstPointX, chartRect.centerY(), paint);
                firstPointPending = false;
            }
            return;
        }
    }

    /**
     * Maps a price to y through priceToY; onLeft does not change the result.
     */
    private int toPixelY(boolean onLeft, float price) {
        return priceToY(price);
    }

    /**
     * Piecewise linear map: prices at or above centerPrice are scaled by upperPriceRange and
     * prices below by lowerPriceRange, each over halfPixelHeight, so the band can be asymmetric. A
     * price of exactly 0 returns 0, the no-value y. Example: centre 100, upper 10, lower -10,
     * centerY 186 and half 181 map 105 to 95 and 95 to 276. A zero range divides by zero, and the
     * int cast turns the infinite result into an extreme int.
     */
    private int priceToY(float price) {
        return price == 0.0F ? 0
                : price >= centerPrice ? (int) (chartRect.centerY() - (price - centerPrice) / upperPriceRange * halfPixelHeight) : (int) (chartRect.centerY() + (price - centerPrice) / lowerPriceRange * halfPixelHeight);
    }

    /**
     * Draws a dashed vertical grid line at each half hour inside the primary window and an hour
     * label beside each whole hour, skipping times that primary data reports as in a gap. Times
     * are treated as minutes, so minute / 60 is printed as the hour. The current symbol must be in
     * symbolCache, whose code decides the HK/GX label rule.
     */
    public void drawTimeAxis(Canvas canvas) {
        int minute = startIndex;
        int x = chartRect.left;
        String market = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()).getCode();
        // step reaches the next multiple of 30 after startIndex. startIndex 545 gives a step of
        // 25, so grid lines fall at 570, 600, 630 and onward, and 600 is labelled 10.
        int step = 30 - startIndex % 30;
        float labelOffset;
        boolean inGap;
        boolean skipLabel;
        // labelOffset lifts the hour text above the frame bottom: 14 px for warrants and 10 for
        // other types at 360 dp with a fragment height in 1281..1920, and 6 otherwise.
        if (FragmentTabActivity.screenSmallestWidthDp == 360
                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight > 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight > 1280 && WarrantChartFragment.screenHeight != 0)) {
            if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
                labelOffset = 14.0F;
                skipLabel = false;
                inGap = false;
            } else {
                labelOffset = 10.0F;
                skipLabel = false;
                inGap = false;
            }
        } else {
            labelOffset = 6.0F;
            skipLabel = false;
            inGap = false;
        }
        while (true) {
            // A minute's label is drawn at x, which still holds that minute's grid line from the
            // previous pass (chartRect.left on the first pass), so the first pass labels
            // startIndex itself when it is a whole hour.
            if (minute % 60 == 0 && !inGap) {
                String hourText = Integer.valueOf(minute / 60).toString();
                // For HK and GX codes, the first whole-hour label after a half-hour that fell in a
                // gap is left out once, and the flag is then cleared.
                if (!market.equals("HK") && !market.equals("GX")) {
                    canvas.drawText(hourText, x + 2, getBoundChartRect().bottom - labelOffset, titlePaint);
                } else if (!skipLabel) {
                    canvas.drawText(hourText, x + 2, getBoundChartRect().bottom - labelOffset, titlePaint);
                } else {
                    skipLabel = false;
                }
            }
            // minute is recomputed as startIndex plus the accumulated step, which grows by 30 per
            // pass; the loop ends once it passes endIndex.
            minute = startIndex + step;
            if (minute > endIndex) {
                return;
            }
            // A minute inside a gap gets no grid line and leaves x at the last line drawn.
            inGap = primaryData.isInGap(minute);
            if (!inGap) {
                x = chartRect.left + primaryData.toVisibleIndex(minute) * chartRect.width() / itemCount;
                drawDashedLine(x, getBoundChartRect().top, x, getBoundChartRect().bottom, 1.0F, canvas, gridPaint);
            } else if (inGap) {
                skipLabel = true;
            }
            step += 30;
        }
    }

    /**
     * Draws a line of alternating dashes and gaps, each dashLength long, from the start point
     * toward the end point. Horizontal and vertical lines take the stepping loop at the bottom,
     * which moves only toward larger x or y, so callers pass start <= end. Every call in this
     * class is horizontal or vertical. Example: 0..10 horizontally with dashLength 3 draws 0-3 and
     * 6-9, and the leftover 1 falls in a gap.
     */
    public static void drawDashedLine(float startX, float startY, float endX, float endY, float dashLength, Canvas canvas, Paint paint) {
        boolean inGap = false;
        // remaining starts as the line's length and drops by dashLength for every dash and every
        // gap.
        float remaining = (float) Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
        // Slanted lines step by the vertical share of dashLength, dashLength / sqrt(1 + slope²),
        // where slope is dx / dy.
        if (startX != endX && endY != startY) {
            float slope = (endX - startX) / (endY - startY);
            float x = startX;
            float y = startY;
            // The NaN checks in the loop condition end the loop: a NaN length or endpoint makes
            // every comparison in the body false, so neither return would ever be reached.
            do {
                if (remaining >= dashLength && !inGap) {
                    float nextY = y + (float) Math.sqrt(dashLength * dashLength / (1.0F + slope * slope));
                    float nextX = nextY * slope;
                    canvas.drawLine(x, y, nextX, nextY, paint);
                    inGap = true;
                    y = nextY;
                    x = nextX;
                    remaining -= dashLength;
                } else if (remaining >= dashLength && inGap) {
                    remaining -= dashLength;
                    y += (float) Math.sqrt(dashLength * dashLength / (1.0F + slope * slope));
                    x = y * slope;
                    inGap = false;
                } else {
                    if (remaining < dashLength && !inGap) {
                        canvas.drawLine(x, y, endX, endY, paint);
                        return;
                    }
                    if (remaining < dashLength && inGap) {
                        return;
                    }
                }
            } while (!Float.isNaN(remaining) && !Float.isNaN(startY) && !Float.isNaN(endY));
            return;
        }
        // Axis-aligned case: y moves when startX equals endX, and x moves otherwise.
        float y = startY;
        float x = startX;
        float nextY = startY;
        float nextX = startX;
        // Each pass draws at most one dash and skips at most one gap. The loop ends when a
        // leftover shorter than a dash falls in a gap, or on NaN.
        do {
            float dashEndX;
            // Dash step: uses up one dash length and draws it along the axis the line runs on.
            if (remaining >= dashLength && !inGap) {
                remaining -= dashLength;
                if (startX == endX) {
                    nextY = y + dashLength;
                } else {
                    nextX = x + dashLength;
                }
                canvas.drawLine(x, y, nextX, nextY, paint);
                inGap = true;
                x = nextX;
                y = nextY;
                dashEndX = nextX;
            } else {
                dashEndX = x;
                x = nextX;
            }
            // Gap step: uses up one gap length and moves the pen past it without drawing.
            if (remaining >= dashLength && inGap) {
                remaining -= dashLength;
                if (startX == endX) {
                    nextY = y + dashLength;
                } else {
                    x = dashEndX + dashLength;
                }
                nextX = x;
                y = nextY;
                inGap = false;
            } else {
                nextX = x;
                x = dashEndX;
            }
            // A leftover shorter than a dash, reached outside a gap, is drawn as a final short
            // dash up to the end point.
            if (remaining < dashLength && !inGap) {
                canvas.drawLine(x, y, endX, endY, paint);
                break;
            }
        } while ((!(remaining < dashLength) || !inGap) && !Float.isNaN(remaining) && !Float.isNaN(startY) && !Float.isNaN(endY));
    }

    /**
     * Draws the centre line and the price axis for secondaryData in the label column: the base at
     * midY, then top, upper-quarter, bottom and lower-quarter labels. A secondary without a data
     * set is loaded and nothing else is drawn in that call, and a zero average also stops after
     * the centre line. secondaryData itself must already exist.
     */
    public void drawLeftLabels(Canvas canvas) {
        drawDashedLine(chartRect.left, midY, chartRect.right, midY, 1.0F, canvas, gridPaint);
        // Loading here means the labels first appear on a later draw.
        if (secondaryData.dataSet == null) {
            secondaryData.loadSecondary();
        } else if (secondaryData.dataSet.getAvgPrice() != 0.0F) {
            String baseText = "";
            String code = secondaryData.getIndexCode();
            boolean hongKong;
            // HK series format through Formatter.formatPriceShort and other series through
            // formatPriceByCode with the index code.
            if (secondaryData.getLabel().equals("HK")) {
                hongKong = true;
            } else {
                hongKong = false;
            }
            // A zero base price draws no base label, and baseText stays empty for the comparisons
            // below.
            if (secondaryData.getBasePrice() != 0.0F) {
                canvas.drawRect(chartRect.left - 1, midY + 1, chartRect.left, midY + 3, tickPaint);
                if (hongKong) {
                    baseText = Formatter.formatPriceShort(secondaryData.getBasePrice(), isIndex);
                } else {
                    baseText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice());
                }
                if (!TabFragment.cdpFlag) {
                    canvas.drawRect(chartRect.left - 1, midY + 1, chartRect.left, midY + 3, tickPaint);
                    // A ---- placeholder gets a fixed 20 px size; any other text must parse as a
                    // float for columnWidthForPrice.
                    if (baseText.equals("----")) {
                        darkRedTextPaint.setTextSize(20.0F);
                    } else {
                        darkRedTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(baseText), isIndex));
                    }
                    canvas.drawText(baseText, chartRect.left - 2, midY + 6, darkRedTextPaint);
                }
            }
            // Band labels need valid data; without it only the base label is shown.
            if (secondaryData.hasValidData()) {
                // The quarter lines sit a quarter of the plot height above and below midY.
                int quarterHeight = chartRect.height() / 4;
                int upperMidY = midY - quarterHeight;
                String topText = null;
                String upperMidText = null;
                String bottomText = null;
                String lowerMidText = null;
                float spread;
                // spread is the larger of the rise to the highest value and the fall to the
                // lowest. spreadSide is 1 when the rise wins and 2 otherwise, and it decides which
                // edge shows the real extreme while the other shows base plus or minus spread.
                if (secondaryData.getHighestValue() - secondaryData.getBasePrice() > secondaryData.getBasePrice() - secondaryData.getLowestValue()) {
                    spread = secondaryData.getHighestValue() - secondaryData.getBasePrice();
                } else {
                    spread = secondaryData.getBasePrice() - secondaryData.getLowestValue();
                }
                int spreadSide;
                if (secondaryData.getHighestValue() - secondaryData.getBasePrice() > secondaryData.getBasePrice() - secondaryData.getLowestValue()) {
                    spreadSide = 1;
                } else {
                    spreadSide = 2;
                }
                // For stocks inside their reference/last band the axis shows that band: the top at
                // the reference price (or, without one, the max for HK or base × 1.01 otherwise),
                // the upper quarter halfway to it, and mirrored values below.
                if (isStock) {
                    if (!(secondaryData.getHighestValue() > secondaryData.getReferencePrice()) && !(secondaryData.getLowestValue() < secondaryData.getLastPrice())) {
                        String limitUpMidText;
                        String limitUpText;
                        if (secondaryData.getReferencePrice() != 0.0F && isStock) {
                            if (hongKong) {
                                limitUpText = Formatter.formatPriceShort(secondaryData.getReferencePrice(), isIndex);
                                limitUpMidText = Formatter.formatPriceShort((secondaryData.getReferencePrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                            } else {
                                limitUpText = Formatter.formatPriceByCode(code, secondaryData.getReferencePrice());
                                limitUpMidText = Formatter.formatPriceByCode(code, (secondaryData.getReferencePrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                            }
                        } else if (secondaryData.getMaxPrice() != 0.0F) {
                            if (hongKong) {
                                limitUpText = Formatter.formatPriceShort(secondaryData.getMaxPrice(), isIndex);
                                limitUpMidText = Formatter.formatPriceShort((secondaryData.getMaxPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                            } else {
                                limitUpText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() * 1.01F);
                                limitUpMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() * 0.01F / 2.0F + secondaryData.getBasePrice());
                            }
                        } else {
                            limitUpMidText = null;
                            limitUpText = null;
                        }
                        // With no top text nothing more is drawn, including the lower labels.
                        if (limitUpText == null || limitUpMidText == null) {
                            return;
                        }
                        // The upper labels are skipped when the top text formats the same as the
                        // base label.
                        if (limitUpText.compareTo(baseText) != 0) {
                            setTextSizeFor(whiteTextPaint, limitUpText);
                            // Band labels are drawn only when TabFragment.showInfoBox is set and
                            // cdp and trend mode are not both on.
                            if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                setTextSizeFor(whiteTextPaint, limitUpText);
                                canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                                if (secondaryData.getLabel().equals("TW") && !isIndex) {
                                    if (isFuture) {
                                        setTextSizeFor(orangeTextPaint, limitUpText);
                                        // The top label's baseline sits 32, 53 or 18 px below
                                        // chartRect.top, chosen by the same 360 dp height tiers
                                        // used throughout.
                                        if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                                        } else {
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                                        }
                                    } else {
                                        setTextSizeFor(orangeTextPaint, limitUpText);
                                        if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                                        } else {
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                                        }
                                    }
                                } else {
                                    setTextSizeFor(orangeTextPaint, limitUpText);
                                    if (FragmentTabActivity.screenSmallestWidthDp == 360
                                            && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                            && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                                    } else {
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                                    }
                                }
                            }
                            setTextSizeFor(orangeTextPaint, limitUpMidText);
                            if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                canvas.drawRect(chartRect.left - 1, upperMidY + 1, chartRect.left, upperMidY + 3, tickPaint);
                                canvas.drawText(limitUpMidText, chartRect.left - 2, upperMidY + 6, orangeTextPaint);
                            }
                        }
                        // The lower limits come from the last price for stocks with a reference
                        // price, from the min for HK, and from base - 1 % otherwise.
                        int lowerMidY = midY + quarterHeight;
                        String limitDownMidText;
                        String limitDownText;
                        if (secondaryData.getReferencePrice() != 0.0F && isStock) {
                            if (hongKong) {
                                limitDownText = Formatter.formatPriceShort(secondaryData.getLastPrice(), isIndex);
                                limitDownMidText = Formatter.formatPriceShort((secondaryData.getLastPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                            } else {
                                limitDownText = Formatter.formatPriceByCode(code, secondaryData.getLastPrice());
                                limitDownMidText = Formatter.formatPriceByCode(code, (secondaryData.getLastPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                            }
                        } else if (hongKong) {
                            limitDownText = Formatter.formatPriceShort(secondaryData.getMinPrice(), isIndex);
                            limitDownMidText = Formatter.formatPriceShort((secondaryData.getMinPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                        } else {
                            limitDownText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - secondaryData.getBasePrice() * 0.01F);
                            limitDownMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - secondaryData.getBasePrice() * 0.01F / 2.0F);
                        }
                        if (limitDownText.compareTo(baseText) != 0) {
                            // A ---- placeholder is replaced by 0.00 so that Float.valueOf can
                            // parse it for sizing.
                            if (limitDownText.contains("----")) {
                                limitDownText = "0.00";
                            }
                            whiteTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(limitDownText), isIndex));
                            if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                                if (secondaryData.getLabel().equals("TW") && !isIndex) {
                                    if (isFuture) {
                                        // Bottom labels sit on chartRect.bottom, or 4 or 6 px
                                        // above it on the taller 360 dp tiers.
                                        canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                            && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                        canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, orangeTextPaint);
                                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                            && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                        canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, orangeTextPaint);
                                    } else {
                                        canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                                    }
                                } else {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                                }
                            }
                            setTextSizeFor(orangeTextPaint, limitDownMidText);
                            if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                canvas.drawRect(chartRect.left - 1, lowerMidY + 1, chartRect.left, lowerMidY + 3, tickPaint);
                                canvas.drawText(limitDownMidText, chartRect.left - 2, lowerMidY + 6, orangeTextPaint);
                            }
                        }
                    } else {
                        // Outside the band the axis is symmetric around base by spread; at 360 dp
                        // the top text moves down by the tier offsets.
                        if (spreadSide == 1) {
                            topText = Formatter.formatPriceByCode(code, secondaryData.getHighestValue());
                            upperMidText = Formatter.formatPriceByCode(code, (secondaryData.getHighestValue() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                            bottomText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - spread);
                            lowerMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - spread / 2.0F);
                        } else if (spreadSide == 2) {
                            topText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() + spread);
                            upperMidText = Formatter.formatPriceByCode(code, (secondaryData.getBasePrice() - secondaryData.getLowestValue()) / 2.0F + secondaryData.getBasePrice());
                            bottomText = Formatter.formatPriceByCode(code, secondaryData.getLowestValue());
                            lowerMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - (secondaryData.getBasePrice() - secondaryData.getLowestValue()) / 2.0F);
                        } else {
                            lowerMidText = null;
                            bottomText = null;
                            upperMidText = null;
                            topText = null;
                        }
                        int bandUpperY = midY - quarterHeight;
                        canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                        setTextSizeFor(orangeTextPaint, topText);
                        if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                            canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                            canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                        } else {
                            canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                        }
                        canvas.drawRect(chartRect.left - 1, bandUpperY + 1, chartRect.left, bandUpperY + 3, tickPaint);
                        setTextSizeFor(orangeTextPaint, upperMidText);
                        canvas.drawText(upperMidText, chartRect.left - 2, bandUpperY + 6, orangeTextPaint);
                        int bandLowerY = midY + quarterHeight;
                        canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                        setTextSizeFor(orangeTextPaint, bottomText);
                        canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                        canvas.drawRect(chartRect.left - 1, bandLowerY + 1, chartRect.left, bandLowerY + 3, tickPaint);
                        setTextSizeFor(orangeTextPaint, lowerMidText);
                        canvas.drawText(lowerMidText, chartRect.left - 2, bandLowerY + 6, orangeTextPaint);
                    }
                } else if (!(secondaryData.getMaxPrice() > secondaryData.getBasePrice() * 0.01F + secondaryData.getBasePrice()) && !(secondaryData.getMinPrice() < secondaryData.getBasePrice() - secondaryData.getBasePrice() * 0.01F)) {
                    // Non-stocks whose max and min stay within plus or minus 1 % of base get the
                    // same band layout, with the top from the max for HK or base × 1.01 otherwise;
                    // a zero max leaves no text and ends the call.
                    String limitUpMidText;
                    String limitUpText;
                    if (secondaryData.getReferencePrice() != 0.0F && isStock) {
                        if (hongKong) {
                            limitUpText = Formatter.formatPriceShort(secondaryData.getReferencePrice(), isIndex);
                            limitUpMidText = Formatter.formatPriceShort((secondaryData.getReferencePrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                        } else {
                            limitUpText = Formatter.formatPriceByCode(code, secondaryData.getReferencePrice());
                            limitUpMidText = Formatter.formatPriceByCode(code, (secondaryData.getReferencePrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                        }
                    } else if (secondaryData.getMaxPrice() != 0.0F) {
                        if (hongKong) {
                            limitUpText = Formatter.formatPriceShort(secondaryData.getMaxPrice(), isIndex);
                            limitUpMidText = Formatter.formatPriceShort((secondaryData.getMaxPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                        } else {
                            limitUpText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() * 1.01F);
                            limitUpMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() * 0.01F / 2.0F + secondaryData.getBasePrice());
                        }
                    } else {
                        limitUpMidText = null;
                        limitUpText = null;
                    }
                    if (limitUpText == null || limitUpMidText == null) {
                        return;
                    }
                    if (limitUpText.compareTo(baseText) != 0) {
                        setTextSizeFor(whiteTextPaint, limitUpText);
                        if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                            setTextSizeFor(whiteTextPaint, limitUpText);
                            canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                            if (secondaryData.getLabel().equals("TW") && !isIndex) {
                                if (isFuture) {
                                    setTextSizeFor(orangeTextPaint, limitUpText);
                                    if (FragmentTabActivity.screenSmallestWidthDp == 360
                                            && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                            && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                                    } else {
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                                    }
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                                } else {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                                }
                            } else {
                                setTextSizeFor(orangeTextPaint, limitUpText);
                                if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                                } else {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                                }
                            }
                        }
                        setTextSizeFor(orangeTextPaint, limitUpMidText);
                        if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                            canvas.drawRect(chartRect.left - 1, upperMidY + 1, chartRect.left, upperMidY + 3, tickPaint);
                            canvas.drawText(limitUpMidText, chartRect.left - 2, upperMidY + 6, orangeTextPaint);
                        }
                    }
                    int lowerMidY = midY + quarterHeight;
                    String limitDownMidText;
                    String limitDownText;
                    if (secondaryData.getReferencePrice() != 0.0F && isStock) {
                        if (hongKong) {
                            limitDownText = Formatter.formatPriceShort(secondaryData.getLastPrice(), isIndex);
                            limitDownMidText = Formatter.formatPriceShort((secondaryData.getLastPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                        } else {
                            limitDownText = Formatter.formatPriceByCode(code, secondaryData.getLastPrice());
                            limitDownMidText = Formatter.formatPriceByCode(code, (secondaryData.getLastPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                        }
                    } else if (hongKong) {
                        limitDownText = Formatter.formatPriceShort(secondaryData.getMinPrice(), isIndex);
                        limitDownMidText = Formatter.formatPriceShort((secondaryData.getMinPrice() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice(), isIndex);
                    } else {
                        limitDownText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - secondaryData.getBasePrice() * 0.01F);
                        limitDownMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - secondaryData.getBasePrice() * 0.01F / 2.0F);
                    }
                    if (limitDownText.compareTo(baseText) != 0) {
                        if (limitDownText.contains("----")) {
                            limitDownText = "0.00";
                        }
                        whiteTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(limitDownText), isIndex));
                        if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                            canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                            if (secondaryData.getLabel().equals("TW") && !isIndex) {
                                if (isFuture) {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, orangeTextPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, orangeTextPaint);
                                } else {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                                }
                            } else {
                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                            }
                        }
                        setTextSizeFor(orangeTextPaint, limitDownMidText);
                        if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                            canvas.drawRect(chartRect.left - 1, lowerMidY + 1, chartRect.left, lowerMidY + 3, tickPaint);
                            canvas.drawText(limitDownMidText, chartRect.left - 2, lowerMidY + 6, orangeTextPaint);
                        }
                    }
                } else {
                    // Wider moves get the symmetric layout. For spreadSide 2 the bottom uses
                    // getMinPrice rather than the lowest value.
                    if (spreadSide == 1) {
                        topText = Formatter.formatPriceByCode(code, secondaryData.getHighestValue());
                        upperMidText = Formatter.formatPriceByCode(code, (secondaryData.getHighestValue() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                        bottomText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - spread);
                        lowerMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - spread / 2.0F);
                    } else if (spreadSide == 2) {
                        topText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() + spread);
                        upperMidText = Formatter.formatPriceByCode(code, (secondaryData.getBasePrice() - secondaryData.getLowestValue()) / 2.0F + secondaryData.getBasePrice());
                        bottomText = Formatter.formatPriceByCode(code, secondaryData.getMinPrice());
                        lowerMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - (secondaryData.getBasePrice() - secondaryData.getMinPrice()) / 2.0F);
                    }
                    int bandUpperY = midY - quarterHeight;
                    canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                    // Sizes are set inline here with the same rule as setTextSizeFor, except that
                    // empty text is not skipped.
                    if (topText.equals("----")) {
                        orangeTextPaint.setTextSize(20.0F);
                    } else {
                        orangeTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(topText), isIndex));
                    }
                    if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                            && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                    }
                    canvas.drawRect(chartRect.left - 1, bandUpperY + 1, chartRect.left, bandUpperY + 3, tickPaint);
                    if (upperMidText.equals("----")) {
                        orangeTextPaint.setTextSize(20.0F);
                    } else {
                        orangeTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(upperMidText), isIndex));
                    }
                    canvas.drawText(upperMidText, chartRect.left - 2, bandUpperY + 6, orangeTextPaint);
                    int bandLowerY = midY + quarterHeight;
                    canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                    if (bottomText.equals("----")) {
                        orangeTextPaint.setTextSize(20.0F);
                    } else {
                        orangeTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(bottomText), isIndex));
                    }
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                    canvas.drawRect(chartRect.left - 1, bandLowerY + 1, chartRect.left, bandLowerY + 3, tickPaint);
                    if (lowerMidText.equals("----")) {
                        orangeTextPaint.setTextSize(20.0F);
                    } else {
                        orangeTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(lowerMidText), isIndex));
                    }
                    canvas.drawText(lowerMidText, chartRect.left - 2, bandLowerY + 6, orangeTextPaint);
                }
                // Trend mode draws the symmetric layout again on top of whichever layout was drawn
                // above.
                if (TabFragment.trendMode) {
                    if (spreadSide == 1) {
                        topText = Formatter.formatPriceByCode(code, secondaryData.getHighestValue());
                        upperMidText = Formatter.formatPriceByCode(code, (secondaryData.getHighestValue() - secondaryData.getBasePrice()) / 2.0F + secondaryData.getBasePrice());
                        bottomText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - spread);
                        lowerMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - spread / 2.0F);
                    } else if (spreadSide == 2) {
                        topText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() + spread);
                        upperMidText = Formatter.formatPriceByCode(code, (secondaryData.getBasePrice() - secondaryData.getLowestValue()) / 2.0F + secondaryData.getBasePrice());
                        bottomText = Formatter.formatPriceByCode(code, secondaryData.getMinPrice());
                        lowerMidText = Formatter.formatPriceByCode(code, secondaryData.getBasePrice() - (secondaryData.getBasePrice() - secondaryData.getMinPrice()) / 2.0F);
                    }
                    int bandUpperY = midY - quarterHeight;
                    canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                    setTextSizeFor(orangeTextPaint, topText);
                    if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, orangeTextPaint);
                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                            && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, orangeTextPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, orangeTextPaint);
                    }
                    canvas.drawRect(chartRect.left - 1, bandUpperY + 1, chartRect.left, bandUpperY + 3, tickPaint);
                    setTextSizeFor(orangeTextPaint, upperMidText);
                    canvas.drawText(upperMidText, chartRect.left - 2, bandUpperY + 6, orangeTextPaint);
                    int bandLowerY = midY + quarterHeight;
                    canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                    setTextSizeFor(orangeTextPaint, bottomText);
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, orangeTextPaint);
                    canvas.drawRect(chartRect.left - 1, bandLowerY + 1, chartRect.left, bandLowerY + 3, tickPaint);
                    setTextSizeFor(orangeTextPaint, lowerMidText);
                    canvas.drawText(lowerMidText, chartRect.left - 2, bandLowerY + 6, orangeTextPaint);
                }
            }
        }
    }

    /**
     * Draws the centre line and the price axis for primaryData in the label column, refreshing the
     * type flags from the store first. The work runs in three stages: the base label and, when the
     * data has no valid range, a fixed fallback band; then for valid data the stock limit band,
     * drawPriceLabelsAlt or the symmetric layout; then the cdp limit boxes and the trend-mode
     * layout. Only the centre line is drawn while the data set's average is 0.
     */
    public void drawRightLabels(Canvas canvas) {
        drawDashedLine(chartRect.left, midY, chartRect.right, midY, 1.0F, canvas, gridPaint);
        if (primaryData.dataSet.getAvgPrice() != 0.0F) {
            String baseText = "";
            // primaryData's code must be in securitiesStore, since its type is read without a
            // check.
            CommodityData commodity = CommodityData.securitiesStore.get(primaryData.getStockCode());
            if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex) {
                isStock = false;
                isIndex = true;
                isFuture = false;
            }
            if (commodity.getType() == ProductType.Stock) {
                isStock = true;
                isIndex = false;
                isFuture = false;
            }
            if (commodity.getType() == ProductType.Future) {
                isStock = false;
                isIndex = false;
                isFuture = true;
            }
            // A range high or low of 0 sets missingRange, which replaces the red and green limit
            // boxes with plain blue text.
            float rangeHigh = primaryData.dataSet.getRangeHigh();
            float rangeLow = primaryData.dataSet.getRangeLow();
            boolean missingRange;
            if (rangeHigh != 0.0F && rangeLow != 0.0F) {
                missingRange = false;
            } else {
                missingRange = true;
            }
            boolean hongKong;
            if (primaryData.getLabel().equals("HK")) {
                hongKong = true;
            } else {
                hongKong = false;
            }
            // A zero base price skips the whole first stage, base label included.
            if (primaryData.getBasePrice() != 0.0F) {
                canvas.drawRect(chartRect.left - 1, midY + 1, chartRect.left, midY + 3, tickPaint);
                if (hongKong) {
                    baseText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice());
                } else {
                    baseText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice());
                }
                // Without valid data the band is fixed: TW stocks with a reference price use the
                // reference and last prices, and everything else uses plus or minus 1 % of base.
                if (!primaryData.hasValidData()) {
                    canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                    canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                    String lowerMidText;
                    String upperMidText;
                    String bottomText;
                    String topText;
                    if (primaryData.getLabel().equals("TW")) {
                        if (commodity.getType() == ProductType.Stock && primaryData.getReferencePrice() != 0.0F) {
                            float halfBand = (primaryData.getReferencePrice() - primaryData.getBasePrice()) / 2.0F;
                            topText = Formatter.formatPriceByCode(currentCode, primaryData.getReferencePrice());
                            bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getLastPrice());
                            upperMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + halfBand);
                            lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - halfBand);
                        } else {
                            // Example: base 50 gives a top of 50.5, a bottom of 49.5 and quarter
                            // labels at 50.25 and 49.75.
                            float halfBand = (primaryData.getBasePrice() * 1.01F - primaryData.getBasePrice()) / 2.0F;
                            topText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() * 1.01F);
                            bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F);
                            upperMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + halfBand);
                            lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - halfBand);
                        }
                    } else {
                        float halfBand = (primaryData.getBasePrice() * 1.01F - primaryData.getBasePrice()) / 2.0F;
                        topText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() * 1.01F);
                        bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F);
                        upperMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + halfBand);
                        lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - halfBand);
                        // Quarter labels that format the same as the base or an edge are blanked,
                        // and an edge equal to the base is replaced by base plus or minus 0.01.
                        // setTextSizeFor leaves a blank label's size unchanged.
                        if (baseText.equals(upperMidText) || topText.equals(upperMidText) || baseText.equals(lowerMidText) || bottomText.equals(lowerMidText)) {
                            upperMidText = "";
                            lowerMidText = "";
                        }
                        if (baseText.equals(topText)) {
                            topText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + 0.01);
                            bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - 0.01);
                        }
                        if (baseText.equals(bottomText)) {
                            topText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + 0.01);
                            bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - 0.01);
                        }
                    }
                    if (!TabFragment.cdpFlag) {
                        canvas.drawRect(chartRect.left - 1, midY + 1, chartRect.left, midY + 3, tickPaint);
                        setTextSizeFor(darkRedTextPaint, baseText);
                        canvas.drawText(baseText, chartRect.left - 2, midY + 6, darkRedTextPaint);
                        if (primaryData.getLabel().equals("TW")) {
                            if (commodity.getType() == ProductType.Stock && primaryData.getReferencePrice() != 0.0F) {
                                int quarterHeight = chartRect.height() / 4;
                                int upperY = midY - quarterHeight;
                                setTextSizeFor(whiteTextPaint, topText);
                                if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    // Filled boxes behind the limit labels, red at the top and
                                    // green at the bottom. They are 145, 235 or 115 px wide by
                                    // screen tier and end one pixel left of the plot.
                                    canvas.drawRect(chartRect.left - 145, chartRect.top, chartRect.left - 1, chartRect.top + 36, redFillPaint);
                                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawRect(chartRect.left - 235, chartRect.top, chartRect.left - 1, chartRect.top + 59, redFillPaint);
                                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, whiteTextPaint);
                                } else {
                                    canvas.drawRect(chartRect.left - 115, chartRect.top - 8, chartRect.left - 1, chartRect.top + 30 - 8, redFillPaint);
                                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, whiteTextPaint);
                                }
                                setTextSizeFor(whiteTextPaint, bottomText);
                                if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawRect(chartRect.left - 145, chartRect.bottom - whiteTextPaint.getTextSize(), chartRect.left - 1, chartRect.bottom, greenFillPaint);
                                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 10, whiteTextPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawRect(chartRect.left - 235, chartRect.bottom - whiteTextPaint.getTextSize(), chartRect.left - 1, chartRect.bottom, greenFillPaint);
                                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 12, whiteTextPaint);
                                } else {
                                    canvas.drawRect(chartRect.left - 115, chartRect.bottom - 30 + 5, chartRect.left - 1, chartRect.bottom + 5, greenFillPaint);
                                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, whiteTextPaint);
                                }
                                setTextSizeFor(priceLabelPaint, upperMidText);
                                canvas.drawRect(chartRect.left - 1, upperY + 1, chartRect.left, upperY + 3, tickPaint);
                                canvas.drawText(upperMidText, chartRect.left - 2, upperY + 6, priceLabelPaint);
                                int lowerY = midY + quarterHeight;
                                setTextSizeFor(priceLabelPaint, lowerMidText);
                                canvas.drawRect(chartRect.left - 1, lowerY + 1, chartRect.left, lowerY + 3, tickPaint);
                                canvas.drawText(lowerMidText, chartRect.left - 2, lowerY + 6, priceLabelPaint);
                            } else {
                                int quarterHeight = chartRect.height() / 4;
                                int upperY = midY - quarterHeight;
                                // The size is computed from the real top text even when ---- is
                                // drawn in its place.
                                priceLabelPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(topText), isIndex));
                                if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    // Base prices of 2 or less show ---- in place of the band
                                    // labels.
                                    canvas.drawText(primaryData.getBasePrice() <= 2.0F ? "----" : topText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(primaryData.getBasePrice() <= 2.0F ? "----" : topText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                                } else {
                                    canvas.drawText(primaryData.getBasePrice() <= 2.0F ? "----" : topText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                                }
                                priceLabelPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(bottomText), isIndex));
                                canvas.drawText(primaryData.getBasePrice() <= 2.0F ? "----" : bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                                priceLabelPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(upperMidText), isIndex));
                                canvas.drawRect(chartRect.left - 1, upperY + 1, chartRect.left, upperY + 3, tickPaint);
                                canvas.drawText(primaryData.getBasePrice() <= 2.0F ? "----" : upperMidText, chartRect.left - 2, upperY + 6, priceLabelPaint);
                                int lowerY = midY + quarterHeight;
                                priceLabelPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(lowerMidText), isIndex));
                                canvas.drawRect(chartRect.left - 1, lowerY + 1, chartRect.left, lowerY + 3, tickPaint);
                                canvas.drawText(primaryData.getBasePrice() <= 2.0F ? "----" : lowerMidText, chartRect.left - 2, lowerY + 6, priceLabelPaint);
                            }
                        } else {
                            int quarterHeight = chartRect.height() / 4;
                            int upperY = midY - quarterHeight;
                            setTextSizeFor(priceLabelPaint, topText);
                            if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                            } else {
                                canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                            }
                            setTextSizeFor(priceLabelPaint, bottomText);
                            canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                            setTextSizeFor(priceLabelPaint, upperMidText);
                            canvas.drawRect(chartRect.left - 1, upperY + 1, chartRect.left, upperY + 3, tickPaint);
                            canvas.drawText(upperMidText, chartRect.left - 2, upperY + 6, priceLabelPaint);
                            int lowerY = midY + quarterHeight;
                            setTextSizeFor(priceLabelPaint, lowerMidText);
                            canvas.drawRect(chartRect.left - 1, lowerY + 1, chartRect.left, lowerY + 3, tickPaint);
                            canvas.drawText(lowerMidText, chartRect.left - 2, lowerY + 6, priceLabelPaint);
                        }
                    }
                }
                // Outside cdp mode the base price label sits at midY in dark red.
                if (!TabFragment.cdpFlag) {
                    canvas.drawRect(chartRect.left - 1, midY + 1, chartRect.left, midY + 3, tickPaint);
                    setTextSizeFor(darkRedTextPaint, baseText);
                    canvas.drawText(baseText, chartRect.left - 2, midY + 6, darkRedTextPaint);
                }
            }
            // The second stage runs only for data with a valid range.
            if (primaryData.hasValidData()) {
                int quarterHeight = chartRect.height() / 4;
                int upperMidY = midY - quarterHeight;
                CommodityData currentCommodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
                String topText = null;
                String upperMidText = null;
                String bottomText = null;
                String lowerMidText = null;
                float spread;
                if (primaryData.getHighestValue() - primaryData.getBasePrice() > primaryData.getBasePrice() - primaryData.getLowestValue()) {
                    spread = primaryData.getHighestValue() - primaryData.getBasePrice();
                } else {
                    spread = primaryData.getBasePrice() - primaryData.getLowestValue();
                }
                int spreadSide;
                if (primaryData.getHighestValue() - primaryData.getBasePrice() > primaryData.getBasePrice() - primaryData.getLowestValue()) {
                    spreadSide = 1;
                } else {
                    spreadSide = 2;
                }
                if (commodity.getType() == ProductType.Stock) {
                    // Stocks inside their reference/last band, or without a reference price, take
                    // the limit layout; a missing reference price hands the work over to
                    // drawPriceLabelsAlt.
                    if (!(primaryData.getMaxPrice() > primaryData.getReferencePrice()) && !(primaryData.getMinPrice() < primaryData.getLastPrice()) || primaryData.getReferencePrice() == 0.0F) {
                        if (primaryData.getReferencePrice() == 0.0F) {
                            drawPriceLabelsAlt(canvas);
                        } else {
                            String limitUpMidText;
                            String limitUpText;
                            if (primaryData.getReferencePrice() != 0.0F && commodity.getType() == ProductType.Stock) {
                                if (hongKong) {
                                    limitUpText = Formatter.formatPriceShort(primaryData.getReferencePrice(), isIndex);
                                    limitUpMidText = Formatter.formatPriceShort((primaryData.getReferencePrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice(), isIndex);
                                } else {
                                    limitUpText = Formatter.formatPriceByCode(currentCode, primaryData.getReferencePrice());
                                    limitUpMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getReferencePrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice());
                                }
                            } else if (primaryData.getMaxPrice() != 0.0F) {
                                if (hongKong) {
                                    limitUpText = Formatter.formatPriceShort(primaryData.getMaxPrice(), isIndex);
                                    limitUpMidText = Formatter.formatPriceShort((primaryData.getMaxPrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice(), isIndex);
                                } else {
                                    limitUpText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() * 1.01F);
                                    limitUpMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() * 0.01F / 2.0F + primaryData.getBasePrice());
                                }
                            } else {
                                limitUpMidText = null;
                                limitUpText = null;
                            }
                            // With no top text nothing further is drawn, including the cdp and
                            // trend labels below.
                            if (limitUpText == null || limitUpMidText == null) {
                                return;
                            }
                            // Upper limit labels are skipped when the top text formats the same as
                            // the base label.
                            if (limitUpText.compareTo(baseText) != 0) {
                                setTextSizeFor(whiteTextPaint, limitUpText);
                                if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                    setTextSizeFor(whiteTextPaint, limitUpText);
                                    canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                                    if (primaryData.getLabel().equals("TW") && !isIndex) {
                                        if (isFuture) {
                                            setTextSizeFor(priceLabelPaint, limitUpText);
                                            if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                    && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                    && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                                            } else {
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                                            }
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                                            // On TW non-index stocks the top limit gets a red box
                                            // with white text unless missingRange is set. Warrants
                                            // on the smallest tier use a box starting 8 px above
                                            // the plot and a 12 px baseline offset.
                                            if (!missingRange) {
                                                if (currentCommodity.getType() == ProductType.Warrant) {
                                                    float boxLeft = chartRect.left - 115;
                                                    float boxTop = chartRect.top - 8;
                                                    float boxRight = chartRect.left - 1;
                                                    float chartTop = chartRect.top;
                                                    canvas.drawRect(boxLeft, boxTop, boxRight, whiteTextPaint.getTextSize() + chartTop, redFillPaint);
                                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 6, whiteTextPaint);
                                                } else {
                                                    canvas.drawRect(chartRect.left - 145, chartRect.top, chartRect.left - 1, chartRect.top + 36, redFillPaint);
                                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                                                }
                                            } else {
                                                setTextSizeFor(priceLabelPaint, limitUpText);
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                            }
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                            if (!missingRange) {
                                                canvas.drawRect(chartRect.left - 145, chartRect.top, chartRect.left - 1, chartRect.top + 36, redFillPaint);
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                                            } else {
                                                setTextSizeFor(priceLabelPaint, limitUpText);
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                            }
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                            if (!missingRange) {
                                                canvas.drawRect(chartRect.left - 235, chartRect.top, chartRect.left - 1, chartRect.top + 59, redFillPaint);
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, whiteTextPaint);
                                            } else {
                                                setTextSizeFor(priceLabelPaint, limitUpText);
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                                            }
                                        } else if (!missingRange) {
                                            canvas.drawRect(chartRect.left - 115, chartRect.top - 8, chartRect.left - 1, chartRect.top + 30 - 8, redFillPaint);
                                            if (currentCommodity.getType() == ProductType.Warrant) {
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 6, whiteTextPaint);
                                            } else {
                                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, whiteTextPaint);
                                            }
                                        } else {
                                            setTextSizeFor(priceLabelPaint, limitUpText);
                                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                                        }
                                    } else {
                                        setTextSizeFor(priceLabelPaint, limitUpText);
                                        canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                                    }
                                }
                                setTextSizeFor(priceLabelPaint, limitUpMidText);
                                if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                    canvas.drawRect(chartRect.left - 1, upperMidY + 1, chartRect.left, upperMidY + 3, tickPaint);
                                    canvas.drawText(limitUpMidText, chartRect.left - 2, upperMidY + 6, priceLabelPaint);
                                }
                            }
                            int lowerMidY = midY + quarterHeight;
                            String limitDownMidText;
                            String limitDownText;
                            if (primaryData.getReferencePrice() != 0.0F && commodity.getType() == ProductType.Stock) {
                                if (hongKong) {
                                    limitDownText = Formatter.formatPriceShort(primaryData.getLastPrice(), isIndex);
                                    limitDownMidText = Formatter.formatPriceShort((primaryData.getLastPrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice(), isIndex);
                                } else {
                                    limitDownText = Formatter.formatPriceByCode(currentCode, primaryData.getLastPrice());
                                    limitDownMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getLastPrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice());
                                }
                            } else if (hongKong) {
                                limitDownText = Formatter.formatPriceShort(primaryData.getMinPrice(), isIndex);
                                limitDownMidText = Formatter.formatPriceShort((primaryData.getMinPrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice(), isIndex);
                            } else {
                                limitDownText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F);
                                limitDownMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F / 2.0F);
                            }
                            // Lower limit labels are skipped when the bottom text formats the same
                            // as the base label.
                            if (limitDownText.compareTo(baseText) != 0) {
                                if (limitDownText.contains("----")) {
                                    limitDownText = "0.00";
                                }
                                // whiteTextPaint is sized from the bottom text before anything is
                                // drawn; on the 360 dp tiers that size also sets the green box's
                                // height.
                                whiteTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(limitDownText), isIndex));
                                if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                    canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                                    if (primaryData.getLabel().equals("TW") && !isIndex) {
                                        if (isFuture) {
                                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                            if (!missingRange) {
                                                canvas.drawRect(chartRect.left - 145, chartRect.bottom - whiteTextPaint.getTextSize(), chartRect.left - 1, chartRect.bottom, greenFillPaint);
                                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, whiteTextPaint);
                                            } else {
                                                setTextSizeFor(priceLabelPaint, limitDownText);
                                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, priceLabelPaint);
                                            }
                                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                            if (!missingRange) {
                                                canvas.drawRect(chartRect.left - 235, chartRect.bottom - whiteTextPaint.getTextSize(), chartRect.left - 1, chartRect.bottom, greenFillPaint);
                                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, whiteTextPaint);
                                            } else {
                                                setTextSizeFor(priceLabelPaint, limitDownText);
                                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, priceLabelPaint);
                                            }
                                        } else if (!missingRange) {
                                            canvas.drawRect(chartRect.left - 115, chartRect.bottom - 30 + 5, chartRect.left - 1, chartRect.bottom + 5, greenFillPaint);
                                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, whiteTextPaint);
                                        } else {
                                            setTextSizeFor(priceLabelPaint, limitDownText);
                                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                                        }
                                    } else {
                                        canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                                    }
                                }
                                setTextSizeFor(priceLabelPaint, limitDownMidText);
                                if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                                    canvas.drawRect(chartRect.left - 1, lowerMidY + 1, chartRect.left, lowerMidY + 3, tickPaint);
                                    canvas.drawText(limitDownMidText, chartRect.left - 2, lowerMidY + 6, priceLabelPaint);
                                }
                            }
                        }
                    } else if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                        // Stocks outside their band get the symmetric layout only when the info
                        // box is shown.
                        if (spreadSide == 1) {
                            topText = Formatter.formatPriceByCode(currentCode, primaryData.getHighestValue());
                            upperMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getHighestValue() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice());
                            bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - spread);
                            lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - spread / 2.0F);
                        } else if (spreadSide == 2) {
                            topText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + spread);
                            upperMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getBasePrice() - primaryData.getLowestValue()) / 2.0F + primaryData.getBasePrice());
                            bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getMinPrice());
                            lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - (primaryData.getBasePrice() - primaryData.getMinPrice()) / 2.0F);
                        } else {
                            lowerMidText = null;
                            bottomText = null;
                            upperMidText = null;
                            topText = null;
                        }
                        int bandUpperY = midY - quarterHeight;
                        canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                        setTextSizeFor(priceLabelPaint, topText);
                        if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                            canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                            canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                        } else {
                            canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                        }
                        canvas.drawRect(chartRect.left - 1, bandUpperY + 1, chartRect.left, bandUpperY + 3, tickPaint);
                        setTextSizeFor(priceLabelPaint, upperMidText);
                        canvas.drawText(upperMidText, chartRect.left - 2, bandUpperY + 6, priceLabelPaint);
                        int bandLowerY = midY + quarterHeight;
                        canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                        setTextSizeFor(priceLabelPaint, bottomText);
                        canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                        canvas.drawRect(chartRect.left - 1, bandLowerY + 1, chartRect.left, bandLowerY + 3, tickPaint);
                        setTextSizeFor(priceLabelPaint, lowerMidText);
                        canvas.drawText(lowerMidText, chartRect.left - 2, bandLowerY + 6, priceLabelPaint);
                    }
                } else {
                    // Non-stocks are handed over to drawPriceLabelsAlt.
                    drawPriceLabelsAlt(canvas);
                }
                // In cdp mode a zero reference price ends the call here; otherwise TW stocks get
                // their limit boxes redrawn when showPriceLabels is set.
                if (TabFragment.cdpFlag) {
                    if (primaryData.getReferencePrice() == 0.0F) {
                        return;
                    }
                    if (showPriceLabels && primaryData.getLabel().equals("TW") && commodity.getType() == ProductType.Stock) {
                        String limitUpText = Formatter.formatPriceByCode(currentCode, primaryData.getReferencePrice());
                        if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                            if (!missingRange) {
                                canvas.drawRect(chartRect.left - 145, chartRect.top, chartRect.left - 1, chartRect.top + 36, redFillPaint);
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                            } else {
                                setTextSizeFor(priceLabelPaint, limitUpText);
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                            }
                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                            if (!missingRange) {
                                canvas.drawRect(chartRect.left - 235, chartRect.top, chartRect.left - 1, chartRect.top + 59, redFillPaint);
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, whiteTextPaint);
                            } else {
                                setTextSizeFor(priceLabelPaint, limitUpText);
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                            }
                        } else if (!missingRange) {
                            canvas.drawRect(chartRect.left - 115, chartRect.top - 8, chartRect.left - 1, chartRect.top + 30 - 8, redFillPaint);
                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, whiteTextPaint);
                        } else {
                            setTextSizeFor(priceLabelPaint, limitUpText);
                            canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                        }
                        // The green bottom box is drawn whether or not missingRange is set.
                        String limitDownText = Formatter.formatPriceByCode(currentCode, primaryData.getLastPrice());
                        if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                            canvas.drawRect(chartRect.left - 145, chartRect.bottom - whiteTextPaint.getTextSize(), chartRect.left - 1, chartRect.bottom, greenFillPaint);
                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, whiteTextPaint);
                        } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                            canvas.drawRect(chartRect.left - 235, chartRect.bottom - whiteTextPaint.getTextSize(), chartRect.left - 1, chartRect.bottom, greenFillPaint);
                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, whiteTextPaint);
                        } else {
                            canvas.drawRect(chartRect.left - 115, chartRect.bottom - 30 + 5, chartRect.left - 1, chartRect.bottom + 5, greenFillPaint);
                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, whiteTextPaint);
                        }
                    }
                }
                // Trend mode redraws the symmetric layout over whatever was drawn above.
                if (TabFragment.trendMode) {
                    if (spreadSide == 1) {
                        topText = Formatter.formatPriceByCode(currentCode, primaryData.getHighestValue());
                        upperMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getHighestValue() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice());
                        bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - spread);
                        lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - spread / 2.0F);
                    } else if (spreadSide == 2) {
                        topText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() + spread);
                        upperMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getBasePrice() - primaryData.getLowestValue()) / 2.0F + primaryData.getBasePrice());
                        bottomText = Formatter.formatPriceByCode(currentCode, primaryData.getMinPrice());
                        lowerMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - (primaryData.getBasePrice() - primaryData.getMinPrice()) / 2.0F);
                    }
                    int bandUpperY = midY - quarterHeight;
                    canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                    setTextSizeFor(priceLabelPaint, topText);
                    if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                    } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                            && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                    }
                    canvas.drawRect(chartRect.left - 1, bandUpperY + 1, chartRect.left, bandUpperY + 3, tickPaint);
                    setTextSizeFor(priceLabelPaint, upperMidText);
                    canvas.drawText(upperMidText, chartRect.left - 2, bandUpperY + 6, priceLabelPaint);
                    int bandLowerY = midY + quarterHeight;
                    canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                    // Same sizing rule as setTextSizeFor, written inline for the bottom label.
                    priceLabelPaint.setTextSize(bottomText.equals("----") ? 20
                            : Formatter.columnWidthForPrice(Float.valueOf(bottomText).floatValue(), isIndex));
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                    canvas.drawRect(chartRect.left - 1, bandLowerY + 1, chartRect.left, bandLowerY + 3, tickPaint);
                    setTextSizeFor(priceLabelPaint, lowerMidText);
                    canvas.drawText(lowerMidText, chartRect.left - 2, bandLowerY + 6, priceLabelPaint);
                }
            }
        }
    }

    /**
     * Price axis for primaryData when it is not a stock or has no reference price. Within plus or
     * minus 1 % of base it shows the limit layout in blue; otherwise it shows the symmetric
     * layout, where a non-zero reference price equal to the max puts the top label in a red box.
     */
    private void drawPriceLabelsAlt(Canvas canvas) {
        CommodityData commodity = CommodityData.securitiesStore.get(primaryData.getStockCode());
        int quarterHeight = chartRect.height() / 4;
        int upperMidY = midY - quarterHeight;
        CommodityData currentCommodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        String limitUpText = null;
        String limitUpMidText = null;
        float spread;
        if (primaryData.getHighestValue() - primaryData.getBasePrice() > primaryData.getBasePrice() - primaryData.getLowestValue()) {
            spread = primaryData.getHighestValue() - primaryData.getBasePrice();
        } else {
            spread = primaryData.getBasePrice() - primaryData.getLowestValue();
        }
        int spreadSide;
        if (primaryData.getHighestValue() - primaryData.getBasePrice() > primaryData.getBasePrice() - primaryData.getLowestValue()) {
            spreadSide = 1;
        } else {
            spreadSide = 2;
        }
        // Band case: the max and min stay within plus or minus 1 % of base.
        if (!(primaryData.getMaxPrice() > primaryData.getBasePrice() * 0.01F + primaryData.getBasePrice()) && !(primaryData.getMinPrice() < primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F)) {
            // A stock with a reference price takes its limits from that price; otherwise a
            // non-zero max gives base × 1.01, and a zero max leaves no upper text.
            if (primaryData.getReferencePrice() != 0.0F && commodity.getType() == ProductType.Stock) {
                limitUpText = Formatter.formatPriceByCode(currentCode, primaryData.getReferencePrice());
                limitUpMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getReferencePrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice());
            } else if (primaryData.getMaxPrice() != 0.0F) {
                limitUpText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() * 1.01F);
                limitUpMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() * 0.01F / 2.0F + primaryData.getBasePrice());
            }
            if (limitUpText != null && limitUpMidText != null) {
                if (limitUpText.compareTo("") != 0) {
                    setTextSizeFor(priceLabelPaint, limitUpText);
                    if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                        setTextSizeFor(priceLabelPaint, limitUpText);
                        canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
                        if (primaryData.getLabel().equals("TW") && !isIndex) {
                            if (isFuture) {
                                setTextSizeFor(priceLabelPaint, limitUpText);
                                if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                        && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                                }
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                                if (currentCommodity.getType() == ProductType.Warrant) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 6, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                                }
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                if (currentCommodity.getType() == ProductType.Warrant) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                                }
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                if (currentCommodity.getType() == ProductType.Warrant) {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                                }
                            } else if (currentCommodity.getType() == ProductType.Warrant) {
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 6, priceLabelPaint);
                            } else {
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                            }
                        } else {
                            setTextSizeFor(priceLabelPaint, limitUpText);
                            if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                            } else {
                                canvas.drawText(limitUpText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                            }
                        }
                    }
                    setTextSizeFor(priceLabelPaint, limitUpMidText);
                    if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                        canvas.drawRect(chartRect.left - 1, upperMidY + 1, chartRect.left, upperMidY + 3, tickPaint);
                        canvas.drawText(limitUpMidText, chartRect.left - 2, upperMidY + 6, priceLabelPaint);
                    }
                }
                // The lower limits follow the same choice: the last price for stocks with a
                // reference price, and base - 1 % otherwise.
                int lowerMidY = quarterHeight + midY;
                String limitDownMidText;
                String limitDownText;
                if (primaryData.getReferencePrice() != 0.0F && commodity.getType() == ProductType.Stock) {
                    limitDownText = Formatter.formatPriceByCode(currentCode, primaryData.getLastPrice());
                    limitDownMidText = Formatter.formatPriceByCode(currentCode, (primaryData.getLastPrice() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice());
                } else {
                    limitDownText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F);
                    limitDownMidText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F / 2.0F);
                }
                // A ---- placeholder is swapped for 0.00 before sizing, as in the other axis
                // methods.
                if (limitDownText.compareTo("") != 0) {
                    if (limitDownText.contains("----")) {
                        limitDownText = "0.00";
                    }
                    whiteTextPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(limitDownText), isIndex));
                    if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                        canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
                        if (primaryData.getLabel().equals("TW") && !isIndex) {
                            if (isFuture) {
                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                                if (currentCommodity.getType() == ProductType.Warrant) {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                                }
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                                if (currentCommodity.getType() == ProductType.Warrant) {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 10, priceLabelPaint);
                                }
                            } else if (FragmentTabActivity.screenSmallestWidthDp == 360
                                    && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                                if (currentCommodity.getType() == ProductType.Warrant) {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, priceLabelPaint);
                                } else {
                                    canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 12, priceLabelPaint);
                                }
                            } else if (currentCommodity.getType() == ProductType.Warrant) {
                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                            } else {
                                canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                            }
                        } else {
                            canvas.drawText(limitDownText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                        }
                    }
                    setTextSizeFor(priceLabelPaint, limitDownMidText);
                    if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
                        canvas.drawRect(chartRect.left - 1, lowerMidY + 1, chartRect.left, lowerMidY + 3, tickPaint);
                        canvas.drawText(limitDownMidText, chartRect.left - 2, lowerMidY + 6, priceLabelPaint);
                    }
                }
            }
        } else if ((!TabFragment.cdpFlag || !TabFragment.trendMode) && TabFragment.showInfoBox) {
            // Symmetric case, drawn only when the info box is shown and cdp and trend mode are not
            // both on.
            String bottomText;
            String topText;
            String lowerMidText;
            String upperMidText;
            if (spreadSide == 1) {
                float high = primaryData.getHighestValue();
                float upperMid = (primaryData.getHighestValue() - primaryData.getBasePrice()) / 2.0F + primaryData.getBasePrice();
                float low = primaryData.getBasePrice() - spread;
                float lowerMid = primaryData.getBasePrice() - spread / 2.0F;
                // Values at or below 0 are clamped to 0 before formatting, so a spread larger than
                // the base shows a bottom of 0: base 5 with spread 6 gives -1, which is formatted
                // as 0.
                topText = Formatter.formatPriceByCode(currentCode, high <= 0.0F ? 0.0F : high);
                upperMidText = Formatter.formatPriceByCode(currentCode, upperMid <= 0.0F ? 0.0F : upperMid);
                bottomText = Formatter.formatPriceByCode(currentCode, low <= 0.0F ? 0.0F : low);
                lowerMidText = Formatter.formatPriceByCode(currentCode, lowerMid <= 0.0F ? 0.0F : lowerMid);
            } else if (spreadSide == 2) {
                float high = spread + primaryData.getBasePrice();
                float upperMid = (primaryData.getBasePrice() - primaryData.getLowestValue()) / 2.0F + primaryData.getBasePrice();
                float low = primaryData.getMinPrice();
                float lowerMid = primaryData.getBasePrice() - (primaryData.getBasePrice() - primaryData.getMinPrice()) / 2.0F;
                topText = Formatter.formatPriceByCode(currentCode, high <= 0.0F ? 0.0F : high);
                upperMidText = Formatter.formatPriceByCode(currentCode, upperMid <= 0.0F ? 0.0F : upperMid);
                bottomText = Formatter.formatPriceByCode(currentCode, low <= 0.0F ? 0.0F : low);
                lowerMidText = Formatter.formatPriceByCode(currentCode, lowerMid <= 0.0F ? 0.0F : lowerMid);
            } else {
                lowerMidText = null;
                bottomText = null;
                upperMidText = null;
                topText = null;
            }
            String baseText = Formatter.formatPriceByCode(currentCode, primaryData.getBasePrice());
            // A lower quarter equal to the bottom text, or an upper quarter equal to the base, is
            // blanked, and its tick mark is then skipped as well.
            if (lowerMidText.equals(bottomText)) {
                lowerMidText = "";
            }
            if (baseText.equals(upperMidText)) {
                upperMidText = "";
            }
            int bandUpperY = midY - quarterHeight;
            canvas.drawRect(chartRect.left - 1, chartRect.top - 1, chartRect.left, chartRect.top + 1, tickPaint);
            if (topText.equals("----")) {
                priceLabelPaint.setTextSize(20.0F);
            } else {
                priceLabelPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(topText), isIndex));
            }
            // A non-zero reference price that equals the max puts the top label in a red box with
            // white text; otherwise the label is plain blue at the tier offset.
            if (primaryData.getReferencePrice() == primaryData.getMaxPrice() && primaryData.getReferencePrice() != 0.0F) {
                if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                    setTextSizeFor(whiteTextPaint, topText);
                    canvas.drawRect(chartRect.left - 115, chartRect.top - 8, chartRect.left - 1, chartRect.top + 30 - 8, redFillPaint);
                    if (currentCommodity.getType() == ProductType.Warrant) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 6, whiteTextPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, whiteTextPaint);
                    }
                } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                    setTextSizeFor(whiteTextPaint, topText);
                    canvas.drawRect(chartRect.left - 145, chartRect.top, chartRect.left - 1, chartRect.top + 36, redFillPaint);
                    if (currentCommodity.getType() == ProductType.Warrant) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                    }
                } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                    setTextSizeFor(whiteTextPaint, topText);
                    canvas.drawRect(chartRect.left - 235, chartRect.top, chartRect.left - 1, chartRect.top + 59, redFillPaint);
                    if (currentCommodity.getType() == ProductType.Warrant) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 6, whiteTextPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, whiteTextPaint);
                    }
                } else {
                    setTextSizeFor(whiteTextPaint, topText);
                    canvas.drawRect(chartRect.left - 115, chartRect.top - 8, chartRect.left - 1, chartRect.top + 30 - 8, redFillPaint);
                    if (currentCommodity.getType() == ProductType.Warrant) {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 6, whiteTextPaint);
                    } else {
                        canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, whiteTextPaint);
                    }
                }
            } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                if (currentCommodity.getType() == ProductType.Warrant) {
                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
                } else {
                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
                }
            } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 26, priceLabelPaint);
            } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                if (currentCommodity.getType() == ProductType.Warrant) {
                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 40, priceLabelPaint);
                } else {
                    canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 47, priceLabelPaint);
                }
            } else {
                canvas.drawText(topText, chartRect.left - 2, chartRect.top + 6 + 12, priceLabelPaint);
            }
            // Blank quarter labels get no tick mark.
            if (!upperMidText.equals("")) {
                canvas.drawRect(chartRect.left - 1, bandUpperY + 1, chartRect.left, bandUpperY + 3, tickPaint);
            }
            setTextSizeFor(priceLabelPaint, upperMidText);
            canvas.drawText(upperMidText, chartRect.left - 2, bandUpperY + 6, priceLabelPaint);
            int bandLowerY = midY + quarterHeight;
            canvas.drawRect(chartRect.left - 1, chartRect.bottom - 3, chartRect.left, chartRect.bottom - 1, tickPaint);
            if (bottomText.equals("----")) {
                priceLabelPaint.setTextSize(20.0F);
            } else {
                priceLabelPaint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(bottomText), isIndex));
            }
            // A last price equal to the min changes only the bottom label's size and offset; no
            // box is drawn.
            if (primaryData.getLastPrice() == primaryData.getMinPrice() && primaryData.getLastPrice() != 0.0F) {
                setTextSizeFor(whiteTextPaint, bottomText);
                if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {
                    setTextSizeFor(priceLabelPaint, bottomText);
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
                    setTextSizeFor(priceLabelPaint, bottomText);
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 10, priceLabelPaint);
                } else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)) {
                    setTextSizeFor(priceLabelPaint, bottomText);
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 12, priceLabelPaint);
                } else {
                    setTextSizeFor(priceLabelPaint, bottomText);
                    canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
                }
            } else if (currentCommodity.getType() == ProductType.Warrant) {
                // Warrants draw the bottom label 6 px below chartRect.bottom.
                canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6, priceLabelPaint);
            } else {
                canvas.drawText(bottomText, chartRect.left - 2, chartRect.bottom + 6 - 6, priceLabelPaint);
            }
            if (!lowerMidText.equals("")) {
                canvas.drawRect(chartRect.left - 1, bandLowerY + 1, chartRect.left, bandLowerY + 3, tickPaint);
            }
            setTextSizeFor(priceLabelPaint, lowerMidText);
            canvas.drawText(lowerMidText, chartRect.left - 2, bandLowerY + 6, priceLabelPaint);
        }
    }

    /**
     * In volume mode with a current index, replaces secondaryData with a new load and zooms it by
     * the larger of the primary's and the secondary's visible ratios. In any other case
     * secondaryData keeps its previous object. Example: ratios of 0.5 and 0.8 zoom the secondary
     * by 0.8.
     */
    public void prepareSecondary() {
        float primaryRatio = primaryData.getVisibleRatio();
        if (!PortfolioManager.getCurrentIndex().equals("") && TabFragment.volumeMode) {
            secondaryData = new ChartData();
            secondaryData.loadSecondary();
            float secondaryRatio = secondaryData.getVisibleRatio();
            // When the ratios are equal, the primary's ratio is used.
            float ratio = !(primaryRatio < secondaryRatio) ? primaryRatio : secondaryRatio;
            secondaryData.zoom(ratio);
        }
    }

    /**
     * Placeholder for a symbol without data: only the centre line and the frame.
     */
    private void drawEmpty(Canvas canvas) {
        drawDashedLine(chartRect.left, midY, chartRect.right, midY, 1.0F, canvas, gridPaint);
        drawFrame(canvas);
    }

    /**
     * Each frame lays out again, reloads primaryData from currentCode and rebuilds every series
     * from scratch. With data, the primary series is built (bars in trend mode; otherwise price,
     * candle or bar by how far prices moved) and drawn, possibly after a secondary build. Without
     * data it draws the empty frame and calls invalidate(), which asks for another draw, so
     * drawing repeats until data arrives.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        setViewSize(getWidth(), getHeight());
        if (primaryData == null) {
            primaryData = new ChartData();
        }
        primaryData.loadStock(currentCode);
        // commodity may be null for an unknown code, but the data branch reads its type, so that
        // branch relies on the code being in the store.
        CommodityData commodity = CommodityData.securitiesStore.get(primaryData.getStockCode());
        if (primaryData.getStockCode() != null && primaryData.dataSet != null && primaryData.getStockCode().compareTo("") != 0) {
            updatePrimaryRange();
            prepareSecondary();
            // The first build sets the scale and segments. When the secondary branch below runs it
            // overwrites both, which is why the primary series is rebuilt there before it is
            // drawn.
            if (TabFragment.trendMode) {
                drawBarSeries(primaryData);
            } else if (!TabFragment.trendMode) {
                if (commodity.getType() == ProductType.Stock && primaryData.getReferencePrice() != 0.0F) {
                    if (!(primaryData.getMaxPrice() > primaryData.getReferencePrice()) && !(primaryData.getMinPrice() < primaryData.getLastPrice())) {
                        drawPriceSeries(primaryData);
                    } else {
                        drawBarSeries(primaryData);
                    }
                } else if (!(primaryData.getMaxPrice() > primaryData.getBasePrice() * 0.01F + primaryData.getBasePrice()) && !(primaryData.getMinPrice() < primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F)) {
                    drawCandleSeries(primaryData);
                } else {
                    drawBarSeries(primaryData);
                }
            }
            // Secondary branch: the index series is built with its own scale and drawn in orange
            // unless the index is the symbol itself, and then the primary series is rebuilt.
            // Warrants never take this branch.
            if (!PortfolioManager.getCurrentIndex().equals("") && TabFragment.volumeMode
                    && commodity.getType() != ProductType.Warrant) {
                updateSecondaryRange();
                drawOhlcSeries(secondaryData);
                if (!PortfolioManager.getCurrentIndex().equals(PortfolioManager.getCurrentSymbol())) {
                    drawLines(canvas, secondaryData, orangePaint);
                }
                if (commodity.getType() == ProductType.Future) {
                    updateSecondaryRange();
                }
                // TW stocks choose the price or bar builder by their reference/last band, other
                // types the candle or bar builder by the 1 % band; trend mode forces bars.
                if (commodity.getType() == ProductType.Stock && commodity.getCode().equals("TW")) {
                    if (!(primaryData.getMaxPrice() > primaryData.getReferencePrice()) && !(primaryData.getMinPrice() < primaryData.getLastPrice())) {
                        if (TabFragment.trendMode) {
                            drawBarSeries(primaryData);
                        } else {
                            drawPriceSeries(primaryData);
                        }
                    } else {
                        drawBarSeries(primaryData);
                    }
                } else if (!(primaryData.getMaxPrice() > primaryData.getBasePrice() * 0.01F + primaryData.getBasePrice()) && !(primaryData.getMinPrice() < primaryData.getBasePrice() - primaryData.getBasePrice() * 0.01F)) {
                    if (TabFragment.trendMode) {
                        drawBarSeries(primaryData);
                    } else {
                        drawCandleSeries(primaryData);
                    }
                } else {
                    drawBarSeries(primaryData);
                }
                // The primary series is drawn in blue over the orange secondary.
                drawSegments(canvas, primaryData, bluePaint);
            } else if (primaryData.getStockCode().compareTo("") != 0) {
                drawSegments(canvas, primaryData, bluePaint);
            }
            // The price labels use the primary scale left by the build above, so they must run
            // before drawAverageSeries, which may change that scale.
            if (TabFragment.cdpFlag) {
                drawPriceLabels(canvas);
                Log.d("test", "drawcdp");
            }
            // spreadMode comes from touchView. In volume spread mode the secondary axis is
            // labelled unless cdp mode is on; otherwise the primary axis is labelled.
            if (touchView.spreadMode && TabFragment.volumeMode) {
                if (!TabFragment.cdpFlag) {
                    drawLeftLabels(canvas);
                }
            } else {
                drawRightLabels(canvas);
            }
            // The flag adds the average line in purple over the price line.
            if (TabFragment.tredCompardFlag) {
                drawAverageSeries(primaryData);
                drawSegmentsFrom(canvas, primaryData, purplePaint, averageSegments);
            }
            // A checked comparison slot is drawn when it has a real name, a cached symbol with a
            // known market, and a code other than the primary's. Each slot has its own colour, and
            // slot 0 draws secondaryData.
            if (Chart.multiChartEnabled) {
                for (int index = 0; index < Chart.chartConditions.length; index++) {
                    if (Chart.chartConditions[index].checked && Chart.chartConditions[index].name.compareTo("----") != 0
                            && PortfolioManager.symbolCache.containsKey(Chart.chartConditions[index].commodityId)
                            && MarketInfo.markets.get(PortfolioManager.symbolCache.get(Chart.chartConditions[index].commodityId)
                            .getFlag()) != null && Chart.chartConditions[index].commodityId.compareTo(primaryData.getStockCode()) != 0) {
                        boolean duplicate = false;
                        // A slot that repeats the code of an earlier checked slot is skipped:
                        // slots 1 and 3 checked on one code draw only slot 1.
                        for (int earlier = 0; earlier < index; earlier++) {
                            if (Chart.chartConditions[index].commodityId.compareTo(Chart.chartConditions[earlier].commodityId) == 0 && Chart.chartConditions[earlier].checked) {
                                duplicate = true;
                            }
                        }
                        if (!duplicate) {
                            // Each comparison is built with drawPriceSeries, so its scale comes
                            // from that data's own base, reference and last prices, and it is
                            // drawn right after its build.
                            switch (index) {
                                case 0:
                                    drawPriceSeries(secondaryData);
                                    drawSegments(canvas, secondaryData, orangePaint);
                                    break;
                                case 1:
                                    drawPriceSeries(comparisonData1);
                                    drawSegments(canvas, comparisonData1, cyanPaint);
                                    break;
                                case 2:
                                    drawPriceSeries(comparisonData2);
                                    drawSegments(canvas, comparisonData2, brownPaint);
                                    break;
                                case 3:
                                    drawPriceSeries(comparisonData3);
                                    drawSegments(canvas, comparisonData3, greenPaint);
                                    break;
                                case 4:
                                    drawPriceSeries(comparisonData4);
                                    drawSegments(canvas, comparisonData4, lightBluePaint);
                                    break;
                                case 5:
                                    drawPriceSeries(comparisonData5);
                                    drawSegments(canvas, comparisonData5, tealPaint);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            // The frame and the time axis are drawn last, over the series.
            drawFrame(canvas);
            drawTimeAxis(canvas);
            // postDelayed with 1 ms runs the runnable on the UI thread after this draw returns,
            // rather than inside onDraw.
            if (onDrawListener != null) {
                postDelayed(new ViewClickRunnable(this), 1L);
            }
        } else {
            // Empty case: the data is reloaded and the flags are updated, but nothing is built.
            primaryData.loadStock(currentCode);
            // Flags are only set here; loadSymbol and drawRightLabels set one flag and clear the
            // others.
            if (commodity != null) {
                if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex) {
                    isIndex = true;
                }
                if (commodity.getType() == ProductType.Stock) {
                    isStock = true;
                }
                if (commodity.getType() == ProductType.Future) {
                    isFuture = true;
                }
            }
            drawEmpty(canvas);
            // Requesting another draw keeps the view polling until the data set arrives.
            invalidate();
        }
    }

    /**
     * Loads the current code when no data set is attached yet and schedules a redraw; the draw
     * itself reloads the data in any case.
     */
    public void refreshData() {
        if (primaryData.dataSet == null) {
            primaryData.loadStock(currentCode);
        }
        invalidate();
    }

    /**
     * Keeps View's measured size but records the height in the shared viewHeight and lays out
     * again. viewWidth keeps its last value until setViewSize runs in onDraw.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        updateLayout();
        setMeasuredDimension(measuredWidth, viewHeight);
    }

    /**
     * Width of the label column, shared by all instances.
     */
    public int getGridTextWidth() {
        return gridTextWidth;
    }

    /**
     * Right edge of the plot as last computed by updateLayout.
     */
    public int getfChartRectright() {
        return chartRectRight;
    }

    /**
     * Replaced on every updateLayout.
     */
    public void setBoundChartRect(RectF boundRect) {
        this.boundRect = boundRect;
    }

    /**
     * Null until the first layout.
     */
    public RectF getBoundChartRect() {
        return boundRect;
    }

    /**
     * The listener is used only to decide whether onDraw posts a ViewClickRunnable.
     */
    public void setOnDrawListener(ViewClickListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    /**
     * Sizes paint for a price label through Formatter.columnWidthForPrice and isIndex. Empty text
     * leaves the size unchanged and ---- gets 20 px. Any other text must parse with Float.valueOf,
     * which throws NumberFormatException otherwise, and null text throws at equals.
     */
    private void setTextSizeFor(Paint paint, String text) {
        if (!text.equals("")) {
            if (text.equals("----")) {
                paint.setTextSize(20.0F);
            } else {
                paint.setTextSize(Formatter.columnWidthForPrice(Float.valueOf(text), isIndex));
            }
        }
    }
}
