/*
 * Draws a price trend as a filled area with an outline, scaled around a base price, with a dotted
 * midline. Each onDraw lays out the chart rectangle from the view size, then runs loadIndexes,
 * updateScale, buildTrend, drawTrend and drawAxis in that order on the ChartData given to
 * setCommoRealtime, returning before painting while none is set. buildTrend scans the ticks of the
 * visible window and groups them by x pixel column into BarSegment entries of a sorted map, and
 * drawTrend walks that map from left to right to build its paths. valueToY turns prices into y,
 * with the base price on the midline and the data's maximum and minimum at the top and bottom.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

public class ChartViewForTrend extends View
{
    /**
     * Static, so every instance shares them; the last setSize or onMeasure from any instance
     * decides the size layoutChart uses.
     */
    private static int       viewWidth;
    private static int       viewHeight;

    LinearGradient           upGradient;
    LinearGradient           downGradient;
    LinearGradient           flatGradient;

    Canvas                   backCanvas       = new Canvas();
    private boolean          ready            = false;

    /**
     * Visible window copied from the ChartData by loadIndexes; buildTrend divides x positions by
     * visibleCount.
     */
    private int              firstIndex;
    private int              indexCount;
    private int              visibleCount;
    private ChartMarker      drawListener;
    public Rect              chartRect;
    private int              originX, originY;
    /**
     * midY is the vertical centre used for the midline and as the start of the trend paths;
     * chartRight is the last pixel column.
     */
    private int              midY, chartRight;
    public boolean           needsRefresh     = false;
    private RectF            boundRect;

    public String            title;

    /**
     * Base price and the signed price spans above and below it (downRange is zero or negative),
     * read by valueToY.
     */
    public float             pivot, upRange, downRange;
    public int               halfHeight;

    public ChartData         commodity;
    boolean                  hasData          = false;
    /**
     * Maps x pixel to BarSegment in ascending x. It is the ChartData's own price map, and it is
     * null when the data has no stock code.
     */
    SortedMap                points;

    Paint                    basePaint        = new Paint();
    Paint                    strokePaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint                    gridPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint                    tickPaint        = new Paint();
    Paint                    zeroPaint        = new Paint();
    Paint                    trendPaint       = new Paint();

    Paint                    upPaint          = new Paint();
    Paint                    downPaint        = new Paint();
    Paint                    flatPaint        = new Paint();
    Paint                    volumePaint      = new Paint();
    Paint                    fillPaint        = new Paint();
    Paint                    linePaint        = new Paint();
    Paint                    dotPaint         = new Paint();
    /**
     * Reused between frames; onDraw resets both before drawTrend appends to them.
     */
    Path                     upperPath        = new Path();
    Path                     lowerPath        = new Path();
    Paint                    labelPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint                    priceFillPaint   = new Paint();
    Paint                    axisPaint        = new Paint();
    Paint                    markerPaint      = new Paint();
    Canvas                   offscreenCanvas  = new Canvas();

    public ChartData[]       panels           = { new ChartData(), new ChartData(), new ChartData(),
            new ChartData(), new ChartData(), new ChartData()    };

    int                      offsetX          = 0;
    int                      offsetY          = 0;

    /**
     * Visible ratio from the last updateScale; drawAxis turns it into percentage labels.
     */
    float                    scale;

    public ChartViewForTrend(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    public ChartViewForTrend(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public ChartViewForTrend(Context context)
    {
        super(context);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }


    public void setSize(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;

        layoutChart();
    }


    /**
     * Leaves an inset of 5 at the top and 16 at the bottom, and forces the bottom odd so that,
     * with the odd top, the middle is a whole pixel: height 200 gives bottom 183 and midY 94. The
     * bound rectangle extends 5 pixels above and 10 below the chart rectangle.
     */
    public void layoutChart()
    {
        originX = 0;
        originY = 5;

        int left = originX + 1;
        int top = originY;

        chartRight = Math.max(0, viewWidth - 1);
        int bottomTemp = viewHeight - 10 - 5 - 1;
        int bottom = Math.max(0, bottomTemp % 2 == 1 ? bottomTemp : bottomTemp - 1);

        midY = ((top + bottom) / 2);

        chartRect = new Rect(left, top, chartRight, bottom);

        setBoundChartRect(new RectF(chartRect.left, chartRect.top - 5, chartRect.right, chartRect.bottom + 10));
    }


    /**
     * Copies the window only when the first visible index is nonzero; otherwise the previous
     * values, initially zero, are kept.
     */
    public void loadIndexes()
    {
        if (commodity.getFirstVisible() != 0)
        {
            firstIndex = commodity.getFirstVisible();
            indexCount = commodity.getLastVisible();
            visibleCount = commodity.getVisibleCount();
        }
    }


    /**
     * Fills points for one frame and records the first plotted tick's index and y on the data.
     * Ticks are read in list order, and a tick's quantity serves as its index when compared with
     * the window. The scan stops at the first tick past the last visible index, or at the first
     * whose x reaches the right edge.
     */
    public void buildTrend(ChartData data)
    {
        if (data.getStockCode() == null)
        {
            points = null; // nothing of another chart is drawn
            return;
        }

        title = data.getStockCode();
        points = data.priceMap;

        int maxY = 0;
        int minY = 0;
        int yTemp = 0;
        int minVisible = 0; // y of the previous tick

        float prevTickPrice = 0;
        float highPrice = 0;
        float lowPrice = 0;
        float previousPrice = data.getBasePrice();

        TickView tickData = null;

        pivot = data.getBasePrice();
        // valueToY divides by these; a price equal to the pivot is mapped without dividing, so a
        // zero range does not reach the division.
        upRange = data.getMaxPrice() - data.getBasePrice();
        downRange = data.getMinPrice() - data.getBasePrice();
        // Example: pivot 100, max 110, min 90 and a rectangle from 5 to 183 give halfHeight 89;
        // valueToY then maps 110 to 5, 90 to 183 and 105 to 49.
        halfHeight = chartRect.centerY() - chartRect.top;

        int maxIndex = 0;
        // Clearing the shared map also empties data.priceMap, so a return on an empty tick list
        // leaves no segments.
        points.clear();

        // Cursor index and bar count start at zero; the first plotted tick overwrites them below.
        data.setCursorIndex(0);
        data.setDataOffset(data.setBarCount(0));

        boolean vfLast = false;
        int nextSegmentX = 0;
        List tempList;

        tempList = data.dataSet.getItemsSynced();

        // A one-point window makes the code load the primary data and reread the window before the
        // scan.
        if (visibleCount == 1)
        {
            data.loadPrimary();
            loadIndexes();
        }

        // The list stays locked for the whole scan, so index reads stay consistent with writers
        // that lock the same object.
        synchronized (tempList)
        {
            int pointCount = tempList.size();
            if (pointCount == 0)
            {
                return;
            }

            int startX = 0;
            for (int i = 0; i < pointCount; i++)
            {
                tickData = (TickView) tempList.get(i);
                int qty = tickData.getQuantity();

                // A tick past the last visible index ends the scan; reaching that index exactly
                // sets vfLast for the final segment.
                if (qty > data.getLastVisible())
                {
                    maxIndex = i;
                    break;
                }
                else if (qty == data.getLastVisible())
                {
                    vfLast = true;
                }

                maxIndex = i;

                // The bid and ask of the latest tick in the column become the segment's high and
                // low prices.
                highPrice = tickData.getBid();
                lowPrice = tickData.getAsk();

                float tickPrice = tickData.getPrice();

                // Ticks before the window keep updating previousPrice. It starts at the base price
                // and sets the data offset when the first column is not at the left edge.
                if (qty < firstIndex)
                {
                    previousPrice = tickPrice;
                }

                // point x coordinate, rounding down
                int pointX;
                // Example: visible position 50, width 598 and 100 visible points give 299, and
                // adding the left edge of 1 gives 300. Position 0 is raised to 1, so the first
                // column lands at left + 1.
                pointX = data.toVisibleIndex(qty) * chartRect.width();
                // A zero count would divide by zero; returning here keeps any segments already
                // stored.
                if (visibleCount == 0)
                {
                    return;
                }
                pointX /= visibleCount;

                if (pointX < 1)
                {
                    pointX = 1;
                }

                pointX += chartRect.left;

                // actual price y position
                yTemp = valueToY(tickData.getPrice());
                // A tick in a new column closes the column in progress. For the very first column
                // nothing is stored; instead that tick's index and y go onto the data. Otherwise
                // the previous column is stored with this tick's y as the last argument, and an
                // existing entry for that x is kept.
                if (nextSegmentX != pointX)
                {
                    // A column at or past the right edge is never stored; if the pending column is
                    // the one next to the edge, its last y is cleared to 0.
                    if (pointX >= chartRect.right)
                    {
                        if (nextSegmentX == chartRect.right - 1)
                        {
                            yTemp = 0;
                        }
                        break;
                    }

                    if (nextSegmentX == 0)
                    {
                        data.setCursorIndex(qty);
                        data.setBarCount(yTemp);
                        if (pointX != chartRect.left)
                        {
                            data.setDataOffset(valueToY(previousPrice));
                        }
                    }
                    else
                    {
                        if (!points.containsKey(nextSegmentX)) points.put(nextSegmentX, new BarSegment(highPrice, lowPrice, prevTickPrice, startX, qty, maxY,
                                minY, minVisible, yTemp));
                    }

                    nextSegmentX = pointX;
                    maxY = 0;
                    minY = Integer.MAX_VALUE;
                }

                // Per-column extremes in pixels; a larger y is lower on screen, so maxY belongs to
                // the lowest price.
                if (maxY < yTemp) maxY = yTemp;
                if (minY > yTemp) minY = yTemp;

                // minVisible ends up as the y of the column's latest tick.
                minVisible = yTemp;
                startX = qty;
                prevTickPrice = tickPrice;
                // a scan that ends without hitting the right edge leaves no pending y
                yTemp = 0;
            }
            // Stores the last column, passing 0 where the in-loop store passes a quantity. When
            // the scan ran out of ticks or stopped past the window, yTemp is 0 here. It becomes
            // the last tick's y if the last visible index was reached and the column is not the
            // one next to the right edge.
            if (nextSegmentX > 0)
            {
                if (yTemp == 0 && vfLast && nextSegmentX < chartRect.right - 1)
                {
                    yTemp = minVisible;
                }

                if (!points.containsKey(nextSegmentX)) points.put(nextSegmentX, new BarSegment(highPrice, lowPrice, prevTickPrice, startX, 0, maxY, minY, minVisible,
                        yTemp));
            }

            // maxIndex is the list position of the last tick read; after a break, that tick is the
            // one that ended the scan.
            if (tickData != null)
            {
                data.chartItem.load(maxIndex, tickData);
            }

        }
    }


    /**
     * Builds one path through the columns in x order and draws it twice, once filled with a
     * gradient and once stroked as the outline. Each column uses the closeY of the column before
     * it when that value lies in (0, bottom]. Otherwise, as for the first column, whose previous
     * closeY is 0, it draws a vertical span from the segment's highY to its lowY.
     */
    private void drawTrend(Canvas canvas, ChartData data, Paint paint)
    {
        if (points == null)
        {
            return;
        }

        Iterator keys = points.keySet().iterator();
        BarSegment segment;

        ArrayList priceY = new ArrayList();
        ArrayList closeYList = new ArrayList();

        Paint paint2 = new Paint();

        int stopAt = chartRect.right;
        int centerY = midY;
        int lowerLimit = chartRect.bottom;

        int x = 0;
        int closeY = 0;
        int markerY = 0;

        if (keys == null) return;
        {
            closeYList.clear();
            int i = -1;
            // Both paths start at the bottom-left corner and rise to the midline, so the filled
            // area closes against the bottom of the view.
            upperPath.moveTo(0, viewHeight);
            upperPath.lineTo(0, centerY);

            lowerPath.moveTo(0, viewHeight);
            lowerPath.lineTo(0, centerY);

            while (keys.hasNext())
            {
                x = (Integer) keys.next();

                if (closeY > 0 && closeY <= lowerLimit)
                {
                    i++;
                    closeYList.add(closeY);
                    upperPath.lineTo(x, closeY);
                    lowerPath.lineTo(x, closeY);
                }
                else
                {
                    segment = (BarSegment) points.get(x);
                    upperPath.lineTo(x, segment.highY);
                    lowerPath.lineTo(x, segment.highY);

                    upperPath.lineTo(x, segment.lowY);
                    lowerPath.lineTo(x, segment.lowY);
                }

                // The column at or past the chart's right edge is the last one added.
                if (x >= stopAt) // 畫 full visible
                {
                    break;
                }
                segment = (BarSegment) points.get(x);
                markerY = segment.markerY;
                closeY = segment.closeY;
            }
            upperPath.lineTo(x, viewHeight);
            lowerPath.lineTo(x, viewHeight);

            // The gradient runs from the smallest recorded close y (yd) to the largest (yu). With
            // no closes it collapses to the midline, and a zero span is stretched down to
            // viewHeight so the gradient has length. Closes at 40 and 120 shade from 40 to 120 and
            // clamp beyond that.
            int yu = maxValue(closeYList);
            int yd = minValue(closeYList);
            if (closeYList.isEmpty())
            {
                yu = yd = centerY;
            }

            if (yu == yd)
            {
                yu = viewHeight;
            }

            upGradient = new LinearGradient(0, yd, 0, yu, new int[] { ColorPalette.upFillTop, ColorPalette.upFillBottom }, null, Shader.TileMode.CLAMP);
            downGradient = new LinearGradient(0, yd, 0, yu, new int[] { ColorPalette.downFillTop, ColorPalette.downFillBottom }, null,
                    Shader.TileMode.CLAMP);

            flatGradient = new LinearGradient(0, yd, 0, yu, new int[] { ColorPalette.flatFillTop, ColorPalette.flatFillBottom }, null,
                    Shader.TileMode.CLAMP);

            Paint paintGr = new Paint();
            paintGr.setStyle(Paint.Style.FILL);
            if (data.dataSet == null)
            {
                return;
            }
            // Fill and line colours follow the sign of today's open minus the reference close: up
            // colours when it is above, down colours when below, flat colours when equal.
            float todayOpen = data.dataSet.getOpenPrice();
            float yClose = data.dataSet.getRefClose();
            if (todayOpen - yClose > 0)
            {
                paintGr.setShader(upGradient);
                paint2.setColor(ColorPalette.upLineColor);
            }
            else if (todayOpen - yClose < 0)
            {
                paintGr.setShader(downGradient);
                paint2.setColor(ColorPalette.downLineColor);
            }
            else
            {
                paintGr.setShader(flatGradient);
                paint2.setColor(ColorPalette.flatLineColor);
            }
            // Outline width scales with Quadetec.density, at two units of it.
            paint2.setStrokeWidth(Quadetec.density * 2);
            paint2.setStyle(Paint.Style.STROKE);

            upperPath.close();
            lowerPath.close();
            canvas.drawPath(upperPath, paintGr);
            canvas.drawPath(lowerPath, paint2);
        }
    }


    /**
     * Largest Integer in the list, or Integer.MIN_VALUE for an empty list; drawTrend replaces that
     * case with the midline.
     */
    public int maxValue(ArrayList a)
    {

        int max = Integer.MIN_VALUE;
        int i;
        for (i = 0; i < (a.size()); i++)
        {
            if ((Integer) a.get(i) > max)
            {

                max = (Integer) a.get(i);
            }
        }

        return max;
    }


    /**
     * Smallest Integer in the list, or Integer.MAX_VALUE when the list is empty.
     */
    public int minValue(ArrayList a)
    {

        int min = Integer.MAX_VALUE;
        int i;
        for (i = 0; i < (a.size()); i++)
        {
            if ((Integer) a.get(i) < min)
            {

                min = (Integer) a.get(i);
            }
        }
        return min;
    }


    /**
     * Linear in price on each side of the pivot, with a separate scale for each side. Prices above
     * use upRange to reach the top; prices below divide by the negative downRange, so the quotient
     * stays positive and y moves down. Results truncate toward zero.
     */
    private int valueToY(float stPrice)
    {
        if (stPrice == pivot) return chartRect.centerY();
        if (stPrice >= pivot)
        {
            return (int) (chartRect.centerY() - ((stPrice - pivot) / upRange) * halfHeight);
        }
        else
        {
            return (int) (chartRect.centerY() + ((stPrice - pivot) / downRange) * halfHeight);
        }
    }


    /**
     * Draws dash-long pieces separated by equal gaps. Each step adds to y (or to x on a horizontal
     * line), so the start must be the point with the smaller y, or the smaller x when horizontal.
     * After the loop less than a dash is left, and it is drawn to the end point only when the last
     * step was a gap. Example: a horizontal length of 10 with dash 3 draws 0 to 3 and 6 to 9 and
     * leaves 9 to 10 blank.
     */
    public static void drawDashedLine(float x1, float y1, float x2, float y2, float dash, Canvas c, Paint p)

    {
        float length = (float) Math.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));

        boolean vis = false;
        float temp = 0;
        float k = 0;
        if (x1 == x2 || y2 == y1)
        {
            // alternate dashes and gaps until less than one dash is left
            while (length >= dash)
            {
                while (length >= dash && !vis)
                {
                    if (x1 == x2)
                    {
                        temp = y1 + dash;
                        c.drawLine(x1, y1, x1, temp, p);
                        y1 = temp;

                    }
                    else
                    {
                        temp = x1 + dash;
                        c.drawLine(x1, y1, temp, y1, p);
                        x1 = temp;

                    }
                    length = length - dash;
                    vis = true;
                }

                while (length >= dash && vis)
                {
                    length = length - dash;
                    if (x1 == x2)
                    {
                        temp = y1 + dash;
                        y1 = temp;
                    }
                    else
                    {
                        temp = x1 + dash;
                        x1 = temp;

                    }

                    vis = false;
                }
            }

            if (length < dash && !vis)
            {
                c.drawLine(x1, y1, x2, y2, p);
            }
            else if (length < dash && vis)
            {
                ;
            }
        }
        else
        {
            // k is the change in x per unit of y, so a y step of dash / sqrt(1 + k²) moves exactly
            // one dash along the line; with k = 1 and dash 2, both steps are about 1.414.
            k = (x2 - x1) / (y2 - y1);
            // alternate dashes and gaps until less than one dash is left
            while (length >= dash)
            {
                while (length >= dash && !vis)
                {

                    temp = y1 + (float) Math.sqrt((dash * dash) / (1 + (k * k)));

                    // The sloped branch steps along y and moves x by k times the y step.
                    c.drawLine(x1, y1, x1 + k * (temp - y1), temp, p);

                    x1 = x1 + k * (temp - y1);
                    y1 = temp;
                    length = length - dash;
                    vis = true;
                }
                // A gap step moves by the same amounts without drawing.
                while (length >= dash && vis)
                {
                    length = length - dash;

                    temp = (float) Math.sqrt((dash * dash) / (1 + (k * k)));
                    x1 = x1 + k * temp;
                    y1 = y1 + temp;

                    vis = false;
                }
            }
            if (length < dash && !vis)
            {
                c.drawLine(x1, y1, x2, y2, p);
            }
            else if (length < dash && vis)
            {
                ;
            }
        }
    }


    /**
     * Returns before drawing when no trend was built or the base price is 0. Otherwise it draws a
     * small mark at the chart's left edge just below the midline, and a dotted midline made of
     * 1-pixel dashes and gaps.
     */
    public void drawAxis(Canvas canvas)
    {
        if (points == null || commodity.getBasePrice() == 0)
        {
            return;
        }

        int gridT1 = 0, gridB1 = 0;
        if (commodity.getBasePrice() != 0)
        {
            // 標記外圍
            canvas.drawRect(chartRect.left - 1, midY + 1, chartRect.left, midY + 3, axisPaint);// 左下橫線
        }

        // gridT1 and gridB1 sit a quarter of the chart height above and below the midline. The
        // labels format scale with no decimals, so 0.5 gives 50%, 25%, -25% and -50%.
        int secondTop = chartRect.height() / 4;
        gridT1 = (midY - secondTop);
        {
            String upFull, upHalf, downHalf, downFull;
            upFull = String.format("%1.0f", scale * 100);
            upFull += "%";
            upHalf = String.format("%1.0f", scale * 50);
            upHalf += "%";
            gridB1 = (secondTop + midY);
            downHalf = "-" + String.format("%1.0f", scale * 50);
            downHalf += "%";
            downFull = "-" + String.format("%1.0f", scale * 100);
            downFull += "%";

            Paint p = new Paint();

            p.setColor(ColorPalette.flatLineColor);
            drawDashedLine(chartRect.left, midY, chartRect.right, midY, 1, canvas, p);
        }

    }


    /**
     * Zooms the data to its current visible ratio and keeps that ratio for drawAxis.
     */
    public void updateScale()
    {
        float s = commodity.getVisibleRatio();
        commodity.zoom(s);
        scale = s;
    }


    /**
     * The chart rectangle is recomputed from the current size on every frame, and the reused paths
     * are reset before the null check so no stale shape survives.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(backCanvas);
        setSize(this.getWidth(), this.getHeight());

        upperPath.reset();
        lowerPath.reset();

        if (commodity == null)
        {
            return;
        }
        canvas.drawColor(Color.WHITE);
        // The order matters: buildTrend reads the window set by loadIndexes, drawTrend draws the
        // map buildTrend filled, and drawAxis reads scale from updateScale and skips when
        // buildTrend left points null.
        this.loadIndexes();
        this.updateScale();
        this.buildTrend(commodity);
        this.drawTrend(canvas, commodity, trendPaint);
        this.drawAxis(canvas);
    }


    /**
     * Must be set before drawing; onDraw returns before painting while it is null.
     */
    public void setCommoRealtime(ChartData commo)
    {
        this.commodity = commo;
    }


    /**
     * Stores only the measured height; layoutChart keeps using the width from the last setSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        layoutChart();
        setMeasuredDimension(width, viewHeight);
    }


    /**
     * No space is reserved for grid text.
     */
    public int getGridTextWidth()
    {
        return 0;

    }


    /**
     * Last pixel column of the chart, the width minus one, as set by layoutChart.
     */
    public int getfChartRectright()
    {
        return this.chartRight;
    }


    /**
     * layoutChart replaces this value on every layout, so a rectangle set from outside lasts only
     * until the next layout.
     */
    public void setBoundChartRect(RectF bounds)
    {
        boundRect = bounds;
    }


    public RectF getBoundChartRect()
    {
        return boundRect;
    }


    public void setOnDrawListener(ChartMarker markerListener)
    {
        this.drawListener = markerListener;
    }

}
