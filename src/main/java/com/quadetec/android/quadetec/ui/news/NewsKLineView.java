/*
 * Custom view that draws the fragment's bars as candlesticks, with three moving-average lines over
 * vertical date markers. setVisibleRange turns a scroll position and a width into the first and
 * last visible bar indexes. loadItems cuts the visible bars out of the fragment's list, finds
 * their price range, computes the averages and passes the range to the value view. onDraw maps
 * each price to y as barTop - barTop * (price - min) / (max - min), so the minimum lands on the
 * bottom pixel row and the maximum on the top row. The fragment reference and the start and end
 * indexes are static and shared by all instances.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;
import com.quadetec.android.quadetec.ui.technicalanalysis.PriceFormatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.MovingAverageIndicator;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class NewsKLineView extends View {
	/**
	 * Set by bindFragment; it is static so that the static formatPrice can ask for the instrument
	 * type.
	 */
	static NewsChartFragment fragment;
	newsMainValueView valueView;
	private List visibleItems;
    private List allItems;      
    private double maxValue;
    private double minValue;   
    /**
     * Pixel x of the first visible bar, equal to firstIndex times the bar step.
     */
    private int offsetX;       
    /**
     * firstIndex is inclusive and lastIndex is exclusive in the subList call; a lastIndex of 0
     * means no range has been set yet, and the whole list is shown.
     */
    private int firstIndex;    
    private int lastIndex;     
    private final Paint linePaint = new Paint();
    /**
     * Static copies of lastIndex and firstIndex, returned by getEndIndex and getStartIndex.
     */
    static int endIndex; 
    static int startIndex;
    /*MA*/
	protected final int ma1Color = Color.rgb( 0xc0, 0x10, 0xc0 ); // Magenta
	protected final int ma2Color = Color.rgb( 0xc5, 0x80, 0x20 ); // Brown
	protected final int ma3Color = Color.rgb( 0x66, 0x80, 0xc8 ); // Blue
	protected final int ma4Color = Color.rgb( 60, 150, 240 ); // Light blue
	/*Candle Stick*/
	public static int lineWidth = 3;
	View chartFrame;
	/**
	 * maValues has one slot per chart condition, but updateMaValues fills only slots 0 to 2.
	 */
	private static final int periodCount = Chart.chartConditions.length; 
	double maValues[][] = new double[periodCount][];
	public static int[] lineColors = new int[]{Color.argb(255, 176, 96, 159), Color.argb(255, 90, 240, 240),
		Color.argb(255, 200, 150, 80), Color.argb(255, 140, 180, 99), Color.argb(255, 120, 130, 200), 
		Color.argb(255, 170, 210, 210), Color.argb(255, 130, 190, 210)};	
	Paint barPaint = new Paint(); 
	public NewsKLineView(Context context) {
		super(context);
	}
	public NewsKLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NewsKLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public int getEndIndex(){
		return endIndex;
	}
	public int getStartIndex(){
		return startIndex;
	}
	public void bindFragment( NewsChartFragment f )
	{
		fragment = f;
		valueView = (newsMainValueView) fragment.findViewById2( ViewIds.mainValueView );
		chartFrame = fragment.findViewById2( ViewIds.chartFrame );
		linePaint.setStrokeWidth(3);
	}
	/**
	 * Exclusive end index for the average lines: the whole list when no range is set, otherwise
	 * one past lastIndex, capped at the list size. With 60 bars, lastIndex 40 gives 41 and
	 * lastIndex 70 gives 60.
	 */
	protected int getLinesEnd()
	{
		int lineEnd = allItems.size();
		return lastIndex == 0 ? lineEnd : lineEnd > lastIndex + 1 ? lastIndex + 1 : lineEnd;
	}
	/**
	 * values[0] belongs to data index firstMaIdx - 1, so idx - startFrom indexes the array.
	 * Entries equal to Double.MIN_VALUE are skipped without resetting prevX, so the line bridges
	 * straight across them. Each point sits at the centre of its candle body: with offsetX 110,
	 * step 11, body width 8, firstIndex 10 and idx 12, x is 110 + 4 + 22 = 136.
	 */
	private void drawMaLine(Canvas canvas, int color, int firstMaIdx, double[] values)
	{
		if (values == null)
			return;
		int barStep = NewsChartFragment.getBarWidth();
		int xOffset = NewsChartFragment.getBarSpacing() / 2;
		int prevX = Integer.MIN_VALUE;
		
		double denominator = (maxValue - minValue);
		float height = getHeight() - 1;
		float prevY = 0.0f;
		
		int linesEnd = getLinesEnd();
		int startFrom = firstMaIdx - 1;
        this.linePaint.setColor( color );
		for (int idx = startFrom; idx < linesEnd; idx++)
		{
			double value = values[idx - startFrom];				
			if (value != Double.MIN_VALUE)
			{						
				int centerX = this.offsetX + xOffset + barStep * (idx - this.firstIndex);	
				float fY = (float) (height - height * (value - this.minValue) / denominator);
				// A value at the minimum maps exactly to the bottom row and is moved down by half
				// a pixel.
				float centerY = fY == height ? (float)(fY + 0.5) : fY; 
				
				if (prevX != Integer.MIN_VALUE )
		    		canvas.drawLine(prevX, prevY, centerX, centerY, this.linePaint);
	    		
				prevX = centerX;
	    		prevY = centerY;
	    	}
		}
	}
	/**
	 * Maps slots 0, 1 and 2 to the MA1, MA2 and MA3 periods for the fragment's period; any other
	 * slot gives 0.
	 */
	private int getMaPeriod(int index){
		int maPeriod = 0;
		Period periodType = this.fragment.getPeriodType(); 		
		switch (index) {
			case 0:
				maPeriod = TaIndicator.MA1.getValue(periodType);
				break;
			case 1:
				maPeriod = TaIndicator.MA2.getValue(periodType);
				break;
			case 2:
				maPeriod = TaIndicator.MA3.getValue(periodType);
				break;
		}
		return maPeriod;
	}
	/**
	 * Computes the three simple averages from firstIndex up to getLinesEnd, then takes the
	 * indicator's max and min as the new scale. It must therefore run after the candle range has
	 * been found and before that range is sent to the value view.
	 */
	private void updateMaValues(){		
		MovingAverageIndicator ma = new MovingAverageIndicator(this.allItems,this.fragment.getPeriodType(),this.maxValue,this.minValue,3);		
		ma.computeSma(this.firstIndex, this.getLinesEnd());		
		this.maValues[0] =  ma.getLine1();
		this.maValues[1] =  ma.getLine2();
		this.maValues[2] =  ma.getLine3();	
		this.maxValue =  ma.getMaxValue();
		this.minValue =  ma.getMinValue();		
	}
	/**
	 * Uses the same start rule as drawMaLines, the larger of firstIndex and the period: firstIndex
	 * 10 with period 20 puts data index 25 at array slot 25 - 19 = 6. Indexes outside the array
	 * give the Double.MIN_VALUE sentinel, which formatPrice prints as an empty string.
	 */
	private double getMaValueAt(int maIdx, int dataIdx)
	{
		double maValue = Double.MIN_VALUE;	 
    	double[] values = this.maValues[maIdx];     	
    	if (values != null) {   		
	    	int maPeriod = getMaPeriod(maIdx);
	    	int firstMaIdx = this.firstIndex <= maPeriod ? maPeriod : this.firstIndex;	    	 
	    	int idx = dataIdx - (firstMaIdx - 1);
    	
	    	if (idx >=0 && idx < values.length)
	    		maValue = values[idx];
    	}
    	return maValue;
    }
	private void drawMaLines( Canvas canvas )
	{
		int maColors[] = new int[]{ma1Color,ma2Color,ma3Color};
		
		for(int maIdx=0;maIdx<3;maIdx++){
			int cdx = Math.max(this.firstIndex, getMaPeriod(maIdx));
			drawMaLine(canvas, maColors[maIdx], cdx, this.maValues[maIdx]);
		}
	}
	/**
     * Draw on the canvas.
     * @param canvas The Canvas on which the drawing is performed.
     */
     @Override
     public void onDraw( Canvas canvas ) {
    	
    	super.onDraw(canvas);
    	// Nothing is drawn before bindFragment has run, or while no bars are visible.
    	if ((fragment == null) || (visibleItems == null) || visibleItems.isEmpty()) {
    		return;
    	}
				
        float barTop = getHeight() - 1;
        Paint tempPaint = new Paint();
        tempPaint.setStrokeWidth(1);
		tempPaint.setColor(Color.GRAY);
        // Draw the date markers on the background
        this.fragment.drawDateMarkers(canvas, this.offsetX, barTop, tempPaint, visibleItems);
        // The averages are drawn before the candles, so the bodies cover them.
        this.drawMaLines( canvas );
        // draw Candlestick chart
        
        /*draw This Candle*/
    	double denominator = (maxValue - minValue);
    	int barX = this.offsetX;
    	int barWidth = NewsChartFragment.getBarSpacing();    	
        int barOffset = barWidth  / 2;     
        int barStep = NewsChartFragment.getBarWidth();        
        for (int idx = 0; idx < visibleItems.size(); idx++) {
        	Candle xItem = (Candle) visibleItems.get(idx);
			float highY = (float) (barTop - barTop * (xItem.getHigh() - minValue) / denominator);			
            float lowY = (float) (barTop - barTop * (xItem.getLow() - minValue) / denominator);   
            this.linePaint.setColor(Color.BLUE);
            // The wick runs from high to low through the centre of the body, half a pixel longer
            // at each end.
            canvas.drawLine(barX + barOffset, highY-0.5f, barX + barOffset, lowY+0.5f, linePaint);
            
        	float openY = xItem.getOpen();            
        	float closeY = xItem.getClose();        	
        	openY = (float) (barTop- barTop * (openY - minValue) / denominator);
        	closeY = (float) (barTop- barTop * (closeY - minValue) / denominator);
        	            	
        	this.barPaint.setStyle(Paint.Style.FILL);
    		// Screen y grows downward, so the higher price has the smaller y; swapping for a
    		// rising candle makes openY the top edge of the rectangle. A flat candle still gets a
    		// 1 px body from the half-pixel padding.
    		float tempValue = 0.0f;
    		// Open above close.
            if (xItem.getOpen() > xItem.getClose()) { 
            	gradientColors = ColorPalette.downGradient;  
            }
            // Open below close: the close is the top of the bar.
            else if (xItem.getOpen() < xItem.getClose()) {
            	gradientColors = ColorPalette.upGradient;
            	tempValue = closeY;
            	closeY = openY;
            	openY = tempValue;
            }
            // Unchanged price.
            else {
            	gradientColors = ColorPalette.flatGradient;  
            }
            // The gradient runs horizontally across the body width, since both of its points share
            // one y.
            gradient = new LinearGradient(barX, (int)(0.5f+closeY), barX+barWidth,  (int)(0.5f+closeY), gradientColors, null, Shader.TileMode.CLAMP); 
            barPaint.setShader(gradient);            
            canvas.drawRect(barX, openY-0.5f, barX + barWidth, closeY+0.5f, barPaint); 
            barX += barStep;
        }
        
    }
    
    int[] gradientColors;
    LinearGradient gradient;
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Redraws the chart frame only when the height grows from a non-zero size, so not on the
		// first layout and not when the view shrinks.
		if ((oldh < h) && (oldh > 0)) {
			this.chartFrame.invalidate();
		}		
	}
    /**
     * Loads the fragment's items according to the selected range.
     */
    protected void loadItems() {
    	// Clamps lastIndex to the list size and firstIndex to lastIndex so that subList cannot
    	// throw; an empty visible list leaves both min and max at 0.
    	allItems = fragment.getDataList();
        if (allItems != null) {
        	
        	if (this.lastIndex == 0) {
        		this.visibleItems = allItems;
        	} else {
        		
        		if (this.lastIndex > allItems.size()) {
        			this.lastIndex = allItems.size();
            	}
            	if (this.firstIndex > this.lastIndex) {
    				this.firstIndex = this.lastIndex;
        		}
        		this.visibleItems = allItems.subList(this.firstIndex, this.lastIndex);
        	}
        	// Calculate the overall maximum and minimum values of the chart.        	
        	maxValue = 0;
        	// Float.MAX_VALUE as the start value means the first low always replaces it.
        	minValue = visibleItems.isEmpty() ? 0 : Float.MAX_VALUE;
            for (Candle xItem : (List<Candle>) visibleItems) {            	
            	if (maxValue < xItem.getHigh()) {
            		maxValue = xItem.getHigh();
            	}
            	if (minValue > xItem.getLow()) {
            		minValue = xItem.getLow();
            	}
            }
            
            // A flat range would make the denominator zero, so it is widened: prices all at 5 give
            // 4 to 6, and prices all at 0.5 give 0 to 1.5.
            if ((maxValue != 0) && (minValue == maxValue)) {
            	minValue = (minValue > 1) ? minValue - 1 : 0;
            	maxValue += 1;
            }
            
          //Calc MA value
            updateMaValues();
            valueView.setValueRange( (float) minValue, (float) maxValue );
        }
    }

    /**
     * Gets the Y coordinate of the specified index item.
     * @param index The index in the item list.
     * @return The Y coordinate in pixels.
     */
    protected double getYOfIndex(int index) {
    	// Uses the close price on the same scale as onDraw; indexes outside allItems give
    	// Double.MIN_VALUE.
    	float barTop = getHeight() - 1;

    	if ((index >= 0) && (index < allItems.size())) {
    		Candle item = (Candle) allItems.get(index);
    		return (float) (barTop - (barTop * (item.getClose() - minValue)) / (maxValue - minValue));
    	} else {
    		return Double.MIN_VALUE;
    	}
    }
	/**
     * Sets the index range of the items currently displayed on the chart.
     * @param startX The starting x coordinate.
     * @param width The visible portion of the chart width.
     */
    protected void setVisibleRange(int startX, int width) {
    	// Worked example with a step of 11: startX 120 and width 330 give endX 449, firstIndex 121
    	// / 11 = 11, lastIndex 449 / 11 + 1 = 41 and offsetX 121. The step must be non-zero; after
    	// updateBarSize it is at least 1.
    	int endX = startX + width - 1;
    	    	
    	int barWidth = NewsChartFragment.getBarWidth();
       
    	this.firstIndex = (startX > 0) ? (startX + 1) / barWidth : 0;
    	this.lastIndex = (endX / barWidth) + 1;
    	this.endIndex = this.lastIndex;
    	
    	offsetX = this.firstIndex * barWidth;
    	startIndex = this.firstIndex; 
    }

	/**
	 * Non-futures get two decimals and futures go through Formatter with a scale of 7; a null
	 * instrument type counts as a non-future.
	 */
	private static String formatPrice( double price )
	{
		if ( price != Double.MIN_VALUE )
		{
			if ( fragment.getInstrumentType() != ProductType.Future )
				return String.format( "%.2f", price );
			else
				return String.format( "%s", Formatter.formatWithUnitsDoubleScaled( price, 7 ) );
		}
		else
		{
			return "";
		}
	}
	/**
	 * index picks the average line and i the data index; the text colour and the arrow follow the
	 * change from bar i - 1 to bar i.
	 */
	protected void updateValueText( TextView textView, int index, int i ) {
		//Set Ma Value By Index
		double prevValue = this.getMaValueAt(index, i-1);
	    double current = this.getMaValueAt(index, i);
	    ColorPalette.applyChangeColor(current-prevValue, textView);
	    textView.setText( formatPrice( current ) + PriceFormatter.trendArrow(current-prevValue) );
	}
	/**
	 * A period of 5 gives M05: and a period of 20 gives M20:.
	 */
	public String formatPeriodLabel(int index)
	{
		return String.format("%s%02d:", "M", getMaPeriod(index));
	}
}
