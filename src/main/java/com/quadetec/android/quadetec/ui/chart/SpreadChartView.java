/*
 * Draws a chart of the spread between tick prices of the current portfolio symbol and those of the
 * future index symbol that DataUtils supplies. Each onDraw rebuilds everything in a fixed order.
 * First the paints, the chart rectangle and the border are reset. Then drawGridLines loads both
 * series and the visible index window from ChartView. When both data sets exist, loadSpreadPoints,
 * computeSpread and computeRange turn ticks into spreads and a vertical scale, and buildSegments
 * folds the spreads into one segment per x position. drawSpreadLine then draws those segments, and
 * drawLabels writes the upper, center and lower values. The working maps belong to the ChartData
 * objects, and the scale, window and last spread sit in fields shared between these steps.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SpreadChartView extends View 
{
	/**
	 * Height from the latest onMeasure. It is static, so every instance shares one value, and
	 * layoutChartArea uses it as the chart bottom.
	 */
	public static int measuredHeight;
    private boolean initialized = false;
	
	Paint linePaint = new Paint();
	Paint blueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint gridPaint = new Paint();
	
    Paint priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint upperPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint lowerPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    private int axisX;
	public Rect chartRect;
	private RectF chartBounds;
	private int rootWidth;
	private int labelGap = 0;
    
    List entries;
    
	// current symbol and the future index it is compared with
    public ChartData primarySeries, secondarySeries;
	/**
	 * Price by tick key for each series, filled by loadSpreadPoints into maps owned by the
	 * ChartData objects created in drawGridLines.
	 */
	SortedMap primaryPoints, secondaryPoints;
	
	
	/**
	 * Spread by tick key. It is the primary series' closeMap, so a new map is used whenever
	 * drawGridLines creates a new ChartData.
	 */
	SortedMap spreadPoints;
    /**
     * Last computed spread. As a field it carries over from point to point and from one draw to
     * the next.
     */
    float spreadValue;
    /**
     * Scale bounds and midpoint set by computeRange. They keep their old values when a draw
     * returns before computeSpread runs.
     */
    float maxSpread, minSpread, centerSpread;
    
    int leftMargin = 0;
    int defaultHeight = 480;
    int topMargin = 0;
    int minLabelWidth = 130;
    
    /**
     * Scale copies used by toY. After computeRange the upper half range is zero or positive and
     * the lower one zero or negative.
     */
    private float centerPrice, upperHalfRange, lowerHalfRange;
    private int halfHeightPx;
    /**
     * True once maxSpread and minSpread have been seeded from a point in the current pass.
     */
    boolean hasExtremes;
    
    /**
     * Visible window of the primary series, copied from ChartView's statics in drawGridLines.
     * spanCount divides every x position, so it must be nonzero.
     */
    private int startIndex, endIndex, spanCount;
    /**
     * Visible window of the reference series. saveReferenceRange keeps the previous values when
     * that series has no data.
     */
    private int refStart, refEnd, refSpan;
    
	// detail line
    private int detailX, detailY;
	/**
	 * Set by buildSegments when the point at startIndex is not on the left edge, then drawn and
	 * cleared by drawSpreadLine.
	 */
	boolean pendingDetail = false;
    
    public SpreadChartView (Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public SpreadChartView (Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public SpreadChartView (Context context) 
	{
		super(context);
	}
	
	/**
	 * Runs at the start of every draw, so it also undoes the sign-based colors that
	 * setPaintByValue gave the label paints on the previous draw.
	 */
	private void initPaints()
	{
        linePaint.setARGB(255, 60, 150, 240);
        linePaint.setStrokeWidth(2);
        
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
        
        blueTextPaint = new Paint();
        blueTextPaint.setColor(Color.BLUE);
        blueTextPaint.setTextSize(20);
        blueTextPaint.setTextAlign(Paint.Align.LEFT);
        
        blueTextPaint = new Paint();
        blueTextPaint.setColor(Color.BLUE);
        blueTextPaint.setTextSize(20);
        blueTextPaint.setTextAlign(Paint.Align.LEFT);
        
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAlpha(170);
        gridPaint.setStyle(Paint.Style.FILL);
        
        // price label
        priceTextPaint.setColor(Color.BLUE);
        priceTextPaint.setTextSize(30);
        // Right alignment makes the x passed to drawText the end of the text, so labels drawn at
        // chartRect.left sit in the strip left of the axis.
        priceTextPaint.setTextAlign(Paint.Align.RIGHT);
        priceTextPaint.setStyle(Paint.Style.FILL);
        upperPricePaint.setColor(Color.rgb(0xe0, 0x64, 0x10));
        upperPricePaint.setTextSize(30);
        upperPricePaint.setTextAlign(Paint.Align.RIGHT);
        upperPricePaint.setStyle(Paint.Style.FILL);
        lowerPricePaint.setColor(Color.rgb(0x90, 0x34, 0x20));
        lowerPricePaint.setTextSize(30);
        lowerPricePaint.setTextAlign(Paint.Align.RIGHT);
        lowerPricePaint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Puts the chart right of the axis label strip, spanning the root view's width and running
	 * from topMargin down to measuredHeight. chartBounds is a float copy that the axis and grid
	 * lines use.
	 */
	private void layoutChartArea()
	{
        // chart area layout
        axisX = ChartView.gridTextWidth + 3;
        labelGap = 5;
        int top = topMargin;
        int bottom = measuredHeight;
        rootWidth = this.getRootView().getWidth();
        int right = rootWidth;
        chartRect = new Rect(axisX, top, right, bottom);
        setBoundChartRect(new RectF(chartRect.left, chartRect.top, chartRect.right, chartRect.bottom));
	}
	
    /**
     * Sets the rectangle the chart is drawn in.
     */
    public void setBoundChartRect(RectF rect)
    {
        chartBounds = rect;
    }
    public RectF getBoundChartRect()
    {
        return chartBounds;
    }
    
	private void drawBorder(Canvas canvas)
	{
		// A zero screen height or width fails this size test. onDraw runs layoutChartArea before
		// this method, so a topMargin set here reaches chartRect only on the next layout, while
		// the border rectangle below uses it at once.
		if (FragmentTabActivity.screenSmallestWidthDp == 360 && 
				((RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0) ||
				(WarrantChartFragment.screenWidth <= 1280 && WarrantChartFragment.screenWidth != 0)))
        {
			topMargin = 1;
        }
        
        canvas.drawRect(new Rect(leftMargin + 2, topMargin, getRootView().getWidth() - 3, measuredHeight - 1), borderPaint);
		
		// draw left axis
		canvas.drawLine(axisX, this.getBoundChartRect().top, axisX, this.getBoundChartRect().bottom, borderPaint);
		
		// draw center line
        ChartView.drawDashedLine(chartRect.left, chartRect.centerY(), chartRect.right, chartRect.centerY(), 1, canvas, gridPaint);
	}

	/**
	 * Besides drawing, this method creates and loads both series and copies the visible window, so
	 * onDraw must call it before loadSpreadPoints and every later step.
	 */
	public void drawGridLines(Canvas canvas)
	{
		primarySeries = new ChartData();
		primarySeries.loadStock(PortfolioManager.getCurrentSymbol());
		startIndex = ChartView.startIndex;
		endIndex = ChartView.endIndex;
		spanCount = ChartView.itemCount;
		
		secondarySeries = new ChartData();
		secondarySeries.loadStock(DataUtils.getFutureIndexSymbol());
		
		saveReferenceRange();
		primarySeries.getVisibleRatio();
		secondarySeries.getVisibleRatio();

		// draw vertical lines every 30 items
		int itemIndexStart = startIndex;
		int screenIndexStart = chartRect.left;
		// Starts at the first multiple of 30 strictly after startIndex. For example, startIndex 45
		// gives minute 15 and i = 60, and startIndex 60 gives minute 0 and i = 90.
		int minute = itemIndexStart % 30;
        int i = ((30 - minute) + itemIndexStart);
        
		while (screenIndexStart < chartRect.right && i <= endIndex) 
		{
			// Indices that fall in a gap of the primary series get no line, and the x position
			// only moves for drawn lines.
			if (!primarySeries.isInGap(i)) 
			{
				int dataIndex = primarySeries.toVisibleIndex(i);
				// Maps the item's visible position onto the chart width less 3 px. With width 603
				// and spanCount 300, position 100 lands 200 px right of the left edge.
				screenIndexStart = chartRect.left + (dataIndex * (chartRect.width() - 3)) / spanCount;
				ChartView.drawDashedLine(screenIndexStart, this.getBoundChartRect().top, 
						screenIndexStart, this.getBoundChartRect().bottom, 1, canvas, gridPaint);
			}
			
            i += 30;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		canvas.drawColor(Color.WHITE);

		// set paint
		initPaints();
		
		// set chart area
		layoutChartArea();
		
		// set border
		drawBorder(canvas);
		
        // draw vertical lines
        drawGridLines(canvas);
		
		// Without both data sets, only the border and the grid lines are shown.
		if (this.primarySeries.dataSet == null) {
			Log.d("test", "data1.Realtime == null");
			return;
		}
		
		if (this.secondarySeries.dataSet == null) {
			Log.d("test", "data2.Realtime = null");
			return;
		}
		
		// The order matters. loadSpreadPoints ends in computeSpread and computeRange, whose scale
		// buildSegments and toY need, and drawSpreadLine reads the segments that buildSegments
		// stores.
		loadSpreadPoints();

		buildSegments(primarySeries);
			
        drawSpreadLine(canvas, primarySeries, linePaint);
        
        drawLabels(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		
		setMeasuredDimension(width, measuredHeight);
		// Rebuilds chartRect right after measuring, so it uses the new height before the next
		// draw.
		layoutChartArea();
	}
	
    /**
     * Saves the visible range of the reference series.
     */
    private void saveReferenceRange()
    {
    	if (secondarySeries.dataSet == null) {
    		return;
    	}
    	
    	refStart = secondarySeries.getFirstVisible();
    	refEnd = secondarySeries.getLastVisible();
    	refSpan = secondarySeries.getVisibleCount();
    }
	
	private void loadSpreadPoints()
	{
        // These maps are storage owned by the ChartData objects that drawGridLines just created,
        // and this method writes into them for the current draw.
        spreadPoints = primarySeries.closeMap;
        entries = primarySeries.dataSet.getItemsSynced();
    	primaryPoints = primarySeries.volumeMap;
    	primaryPoints.clear();
    	// Copies under the list's own monitor, which keeps out other code that synchronizes on the
    	// same list while the copy runs.
    	synchronized(entries)
    	{
    		int fillCount = entries.size();
    		// An empty list returns before computeSpread, so the spread range from the previous
    		// draw stays in effect. Because of this return, computeSpread always finds at least
    		// one key in each map.
    		if (fillCount == 0) {
        		return;
        	}
	    	for (int i = 0; i < fillCount; i++) {
				TickView obj = (TickView)entries.get(i);
				int index = obj.getQuantity();
				float value = obj.getPrice();
				// Keys come from each tick's getQuantity value. When two ticks share a key, the
				// later tick replaces the earlier one.
				primaryPoints.put(index, new RangeSpec(value, index));
			}
    	}
    	
    	entries = secondarySeries.dataSet.getItemsSynced();
    	secondaryPoints = secondarySeries.openMap;
    	secondaryPoints.clear();
    	synchronized(entries)
    	{
    		int fillCount = entries.size();
    		if (fillCount == 0) {
    			return;
    		}
    		for (int i = 0; i < fillCount; i++) {
    			TickView obj = (TickView)entries.get(i);
    			int index = obj.getQuantity();
    			float value = obj.getPrice();
    			secondaryPoints.put(index, new LayoutSpec(value, index));
    		}
    	}
    	
    	computeSpread();
	}
	
	private void computeSpread()
	{
    	Iterator iterator = primaryPoints.keySet().iterator();
        // Negative when the primary window starts before the reference series' first visible item,
        // which selects the range-based rules below.
        int firstDiff = startIndex - refStart;
        int lastDiff = endIndex - refEnd;
        // prevValue is the reference series' base price and trailValue is the future index's last
        // quoted price. Both stand in where no reference tick matches a primary point.
        float prevValue = secondarySeries.getBasePrice();
        float trailValue = PortfolioManager.symbolCache.get(DataUtils.getFutureIndexSymbol()).quoteHolder.getLastPrice();

    	
        // fill the items before the first primary point with zero spread
        for (int frontIndex = startIndex; frontIndex < (Integer)primaryPoints.lastKey() && !primaryPoints.containsKey(frontIndex);)
        {
            // The loop stops at the first index that has a primary point or at the last key. Each
            // index it passes gets a zero spread, whichever branch is taken.
            if (frontIndex < refStart)
            {
            	spreadPoints.put(frontIndex, new LayoutSpec(0, frontIndex));
            }
            else
            {
                if (secondaryPoints.containsKey(frontIndex))
                {
                	spreadPoints.put(frontIndex, new LayoutSpec(0, frontIndex));
                }
                else
                {
                	spreadPoints.put(frontIndex, new LayoutSpec(0, frontIndex));
                }
            }
            
            frontIndex++;
        }
        
        while (iterator.hasNext())
        {
            int intValue = (Integer)iterator.next();
            // The point's count field is used as the key the spread is stored under.
            int valueA = ((RangeSpec)primaryPoints.get(intValue)).count;
            if (firstDiff < 0)
            {
                if (valueA < refStart)
                {
                    // Before the reference window the spread is the price minus the reference base
                    // price.
                    spreadValue = ((RangeSpec)primaryPoints.get(intValue)).weight - prevValue;
                    spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                }
                else if (valueA <= refEnd)
                {
                    if (secondaryPoints.containsKey(intValue))
                    {
                        // Inside the window with a matching key, the spread is the direct
                        // difference. For example, primary 102.5 minus reference 100.0 stores 2.5.
                        spreadValue = ((RangeSpec)primaryPoints.get(intValue)).weight - ((LayoutSpec)secondaryPoints.get(intValue)).offset;
                        spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                    }
                    else
                    {
                    	// With no reference tick at this key, the previous spreadValue is stored
                    	// again.
                    	spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                    }
                }
                else
                {
                    // After the reference window the spread is the price minus the future index's
                    // last price.
                    spreadValue = ((RangeSpec)primaryPoints.get(intValue)).weight - trailValue;
                    spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                }
            }
            else
            {
                // When the primary window does not start before the reference window, a matching
                // reference tick gives the direct difference.
                if (secondaryPoints.containsKey(intValue))
                {
                    spreadValue = ((RangeSpec)primaryPoints.get(intValue)).weight - ((LayoutSpec)secondaryPoints.get(intValue)).offset;
                    spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                }
                else if (spreadValue != 0)
                {
                    // Without a match, a nonzero previous spread is replaced by the price minus
                    // the base price, while a zero previous spread is stored as zero.
                    spreadValue = ((RangeSpec)primaryPoints.get(intValue)).weight - prevValue;
                    spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                }
                else
                {
                	spreadPoints.put(valueA, new LayoutSpec(spreadValue, valueA));
                }
            }
        }
        
        computeRange();
    }
	
    private void computeRange()
    {
        Iterator iterator = spreadPoints.keySet().iterator();
        hasExtremes = false;

        // Seeds the bounds from the point at startIndex when there is one, otherwise from the
        // first key reached in the loop.
        if (spreadPoints.containsKey(startIndex))
        {
            maxSpread = ((LayoutSpec)spreadPoints.get(startIndex)).offset;
            minSpread = ((LayoutSpec)spreadPoints.get(startIndex)).offset;
        	hasExtremes = true;
        }
     
        centerSpread = 0;

        while (iterator.hasNext())
        {
            int intValue = (Integer)iterator.next();
        	if (!hasExtremes)
        	{
        		maxSpread = ((LayoutSpec)spreadPoints.get(intValue)).offset;
        		minSpread = ((LayoutSpec)spreadPoints.get(intValue)).offset;
            	hasExtremes = true;
        	}
        	
            float floatValue = ((LayoutSpec)spreadPoints.get(intValue)).offset;
            if (floatValue > maxSpread)
            {
                maxSpread = floatValue;
            }
            
            if (floatValue < minSpread)
            {
                minSpread = floatValue;
            }
        }
        
        // keep zero inside the range; if it spans zero, make it symmetric around zero
        centerSpread = (maxSpread + minSpread) / 2;
        // Spreads from -3 to -1 give max 0 and center -1.5. Spreads from 1 to 4 give min 0 and
        // center 2. Spreads from -1 to 3 become -3 to 3 with center 0. A max of exactly 0 with a
        // negative min falls through to the last branch and is made symmetric, and all-zero
        // spreads leave the bounds and the center at 0.
        if (maxSpread < 0 && minSpread < 0)
        {
            maxSpread = 0;
            centerSpread = minSpread / 2;
        }
        else if (maxSpread > 0 && minSpread > 0)
        {
            minSpread = 0;
            centerSpread = maxSpread / 2;
        }
        else
        {
            centerSpread = 0;
            if (Math.abs(maxSpread) > Math.abs(minSpread))
            {
                minSpread = -maxSpread;
            }
            else if (Math.abs(minSpread) > Math.abs(maxSpread))
            {
                maxSpread = -minSpread;
            }
        }
        
        centerPrice = centerSpread;
        upperHalfRange = maxSpread - centerPrice;
        lowerHalfRange = minSpread - centerPrice;
        // Pixels from the center row up to the top. toY scales both halves by this value.
        halfHeightPx = chartRect.centerY() - chartRect.top;
    }
    
    SortedMap segments;
    SortedMap segmentsByX;
    
	public void buildSegments(ChartData series)
	{
        // Walks the spread keys in ascending order and folds every point that lands on the same x
        // into one column. A column is stored only when the next x begins, or after the loop for
        // the last column.
        Iterator iterator = spreadPoints.keySet().iterator();
        
		segments = series.lowMap;
		segmentsByX = new TreeMap();
		
		int layout = 0;
		int newLine = 0;
		int size = 0;
		float prevValue = centerSpread;
		float newValue = 0;
		segments.clear();
		
		int visOffset = 0;
		// These are defaults set before any point is seen, and the first column overwrites them
		// below.
		series.setCursorIndex(visOffset);
		int barHeight = series.setBarCount(visOffset);
		series.setDataOffset(barHeight);
		
		int lowest, highest;
		int segmentLen = lowest = highest = 0;
		int lastY = 0;
		
		boolean reachedLast = false;
		int newX;
        while (true)
		{
        	if (!iterator.hasNext())
        	{
        		newLine = 0;
        		break;
        	}
        	
        	final int newId = (Integer)iterator.next();
        	// Points past the series' last visible index end the walk. newLine 0 records that no
        	// following point was taken.
        	if (newId > series.getLastVisible())
        	{
        		newLine = 0;
        		break;
        	}

        	if (newId == series.getLastVisible())
        	{
        		reachedLast = true;
        	}
        	
			float tempValue = ((LayoutSpec)spreadPoints.get(newId)).offset;
			// prevValue ends as the last spread before startIndex, or centerSpread if there is
			// none. It sets the data offset of a first column that is not at the left edge.
			if (newId < startIndex)
			{
				prevValue = tempValue;
			}
			int visibleIndex = series.toVisibleIndex(newId);
			// The x offset is at least 1 px. With width 600 and spanCount 300, position 0 maps to
			// 1 and position 150 to 300, and both are then shifted by chartRect.left.
			newX = (visibleIndex * chartRect.width()) / spanCount;
			if (newX < 1)
			{
				newX = 1;
			}
			newX += chartRect.left;

            newLine = toY(tempValue);
            
            // Records where the line sits at startIndex, for the detail lines that drawSpreadLine
            // draws.
            if (newId == startIndex && newX != chartRect.left)
			{
				detailX = newX;
				detailY = newLine;
				pendingDetail = true;
			}
            
			// a new x column closes the previous one
            if (layout != newX)
            {
            	// stop at the first point past the right edge
            	if (newX >= chartRect.right)
            	{
            		lastY = newLine;
            		// the last point already sits at the right edge
            		if (layout == chartRect.right - 1)
            		{
            			newLine = 0;
            		}
            		break;
            	}
            	// if first point, set values
            	else if (layout == 0)
            	{
                    // The first column stores its data index and its y on the series.
                    series.setCursorIndex(newId);
                    series.setBarCount(newLine);
                    
                    if (newX != chartRect.left)
                    {
                        int firstXY = toY(prevValue);
                        series.setDataOffset(firstXY);
                    }
            	}
            	// if not first point, add old line to set.
            	else if (!segments.containsKey(layout))
				{
            		// The finished column is keyed by its x in segments and by the data index of
            		// its last point in segmentsByX. An x that is already present is not
            		// overwritten.
            		segments.put(layout, new BarSegment(0, 0, newValue, size, newId, lowest, highest, segmentLen, newLine));
            		segmentsByX.put(size, new BarSegment(0, 0, newValue, size, newId, lowest, highest, segmentLen, newLine));
				}
                
                lowest = 0;
                // Resets the range so the first point of the new column sets both ends. lowest
                // tracks the largest y, which is lowest on screen, and highest tracks the smallest
                // y.
                highest = Integer.MAX_VALUE;
            }
            
            // adjust high/low
            if (lowest < newLine)
            {
            	lowest = newLine;
            }
            if (highest > newLine)
            {
            	highest = newLine;
            	segmentLen = newLine;
            	layout = newX;
            	newValue = tempValue;
            	size =  newId;
            }
            else
            {
            	size = newId;
                newValue = tempValue;
                layout = newX;
            }
            
            // Both fields always end as the y of the column's last point.
            segmentLen = newLine;
            lastY = newLine;
 		}
		
		// layout stays 0 when no point was placed, and then nothing is stored.
		if (layout > 0)
		{
			// if time left, append line to last point
			if (newLine == 0 && reachedLast && layout < chartRect.right - 1)
			{
				newLine = segmentLen;
			}
			
			// The final column has no following key, so 0 takes that place, and segmentsByX
			// receives lastY as its last value.
			if (!segments.containsKey(layout))
			{
				segments.put(layout, new BarSegment(0, 0, newValue, size, 0, lowest, highest, segmentLen, newLine));
	            segmentsByX.put(size, new BarSegment(0, 0, newValue, size, 0, lowest, highest, segmentLen, lastY));
			}
		}
	}

    private void drawSpreadLine(Canvas canvas, ChartData series, Paint pen)
    {
    	int prevY = 0;
		int id = 0;
        // Segments are visited in ascending x. Each one first gets a connector from the previous
        // column and then its own vertical range.
        Iterator iterator = segments.keySet().iterator();
        int prevX = 0;
        int rightX = chartRect.right;
        int rightY = chartRect.bottom;
        
        if (iterator != null)
        {
            if (iterator == null && series.getDataOffset() > 0)
            {
                canvas.drawLine(chartRect.left, series.getDataOffset(), 0, series.getBarCount(), pen);
            }

            int nextX = 0;
            while (iterator.hasNext())
            {
            	nextX = (Integer)iterator.next();
            	// A connector is drawn only when a previous column exists and its end y lies
            	// between 0 and chartRect.bottom.
            	if (prevX > 0 && id >= 0 && id <= rightY)
            	{
            		canvas.drawLine(prevX, prevY, nextX, id, pen);
            	}

            	// A column at or beyond the right edge gets only its connector.
            	if (nextX >= rightX)
            	{
            		break;
            	}
            	
                BarSegment barSegment = (BarSegment)segments.get(nextX);
                // The vertical stroke covers every y that fell on this x.
                canvas.drawLine(nextX, barSegment.highY, nextX, 
                		barSegment.lowY, pen);
                prevY = barSegment.startY;
                id = barSegment.endY;
                prevX = nextX;
            }
            
            // After the last column, a nonzero end y extends the line to one pixel inside the
            // right edge.
            if (id > 0 && nextX < rightX)
            {
                canvas.drawLine(prevX, prevY, chartRect.right - 1, id, pen);
            }
            
            if (pendingDetail)
			{
				// The detail lines run from the startIndex point to the center row and then along
				// the center row back to the left edge. Clearing the flag means they are drawn
				// once per build.
				canvas.drawLine(detailX, detailY, detailX, chartRect.centerY(), pen);
				canvas.drawLine(chartRect.left, chartRect.centerY(), detailX, chartRect.centerY(), pen);
				pendingDetail = false;
			}
        }
    }
	
    private void drawLabels(Canvas canvas)
    {
    	String priceLabel = "";
    	String upperLabel = "";
    	String lowerLabel = "";
        String symbol = PortfolioManager.getCurrentSymbol();
        
        // A zero reference close skips every label.
        if (primarySeries.dataSet.getRefClose() == 0)
        {
        	Log.d("test", "getReferencePrice() == 0.0f");
            return;
        }

        // A zero value prints as a plain 0 instead of going through the formatter.
        if (maxSpread != 0)
        {
        	upperLabel = Formatter.formatPriceByCode(symbol, maxSpread);
        }
        else
        {
        	upperLabel = "0";
        }
        
        if (minSpread != 0)
        {
        	lowerLabel = Formatter.formatPriceByCode(symbol, minSpread);
        }
        else
        {
        	lowerLabel = "0";
        }
        
        if (centerSpread != 0)
        {
        	priceLabel = Formatter.formatPriceByCode(symbol, centerSpread);
        }
        else
        {
        	priceLabel = "0";
        }
        
        // Without valid primary data, zero bounds become empty strings, which draw nothing and
        // which setPaintByValue leaves uncolored. The center label is kept.
        if (!primarySeries.hasValidData())
        {
        	if (maxSpread != 0)
        	{
        		upperLabel = Formatter.formatPriceByCode(symbol, maxSpread);
        	}
        	else
        	{
        		upperLabel = "";
        	}
            
            if (minSpread != 0)
            {
            	lowerLabel = Formatter.formatPriceByCode(symbol, minSpread);
            }
            else
            {
            	lowerLabel = "";
            }

			Log.d("test", "spread no trade");
        }

        // first line (upper)
        setPaintByValue(upperLabel, priceTextPaint);
        // The upper and lower labels share priceTextPaint, so each is colored just before it is
        // drawn. Baselines sit one text height below the top, half a text height below the center
        // and a tenth of it above the bottom.
        canvas.drawText(upperLabel, chartRect.left, 
        		chartRect.top + priceTextPaint.getTextSize(), priceTextPaint);

        // mid line (center)
        setPaintByValue(priceLabel, lowerPricePaint);
        canvas.drawText(priceLabel, chartRect.left, 
        		chartRect.centerY() + priceTextPaint.getTextSize()/2, lowerPricePaint);
        
        // bottom line (lower)
        setPaintByValue(lowerLabel, priceTextPaint);
        canvas.drawText(lowerLabel, chartRect.left, 
        		chartRect.bottom - priceTextPaint.getTextSize()/10, priceTextPaint);
    }
    
	private void setPaintByValue(String value, Paint pen)
	{
		// An empty label keeps the paint's current color.
		if (value.equals(""))
		{
			return;
		}
		
		float floatValue;
		floatValue = Float.parseFloat(value);
		
        if (floatValue == 0)
        {
            // Zero uses the same brown that initPaints gives lowerPricePaint.
            pen.setColor(Color.rgb(0x90, 0x34, 0x20));
        }
        else if (floatValue > 0)
        {
            pen.setColor(ColorPalette.positiveColor);
        }
        else if (floatValue < 0)
        {
            pen.setColor(ColorPalette.negativeColor);
        }
	}
	
	public void refresh()
	{
		// invalidate schedules onDraw, which reloads both series and recomputes everything.
		this.invalidate();
	}
	
    private int toY(float value)
    {
    	// The exact center maps straight to centerY, which also avoids dividing by a zero half
    	// range when every spread is 0.
    	if (value == centerPrice)
    	{
    		return chartRect.centerY();
    	}
    	if (value >= centerPrice)
    	{
    		// Values above the center scale against the upper half range and move up from
    		// the middle row. For example, with center 0, max 4 and a half height of 100 px, a
    		// value of 2 lands 50 px above centerY.
    		return (int)(chartRect.centerY() - (value - centerPrice) / upperHalfRange * halfHeightPx);
    	}
    	else
    	{
    		// Below the center, both the offset and lowerHalfRange are negative, so the ratio is
    		// positive and y moves down. For example, center 0, min -4 and a half height of 100 px
    		// put -2 at 50 px below centerY.
    		return (int)(chartRect.centerY() + (value - centerPrice) / lowerHalfRange * halfHeightPx);
    	}
    }
}
