/*
 * Custom view that draws a small group of candlesticks from CandlestickItem values, or a
 * gray-and-black placeholder candle. setData stores the items, a scale and per-item flag rows and
 * then redraws, while setEmpty switches to the placeholder. onDraw makes two passes over the
 * items, from last to first. The first pass stacks each close onto a running offset to find the
 * largest absolute extreme. The second maps every price plus that offset onto a vertical range
 * centred on zero, then paints wicks and body, graying any part whose flag is high.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.resources.DimenResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//--说明 显示K线组合或形态图标	

public class IconView extends View {

	/**
	 * Candles to draw; entries whose isEmpty() is true are left out of the scale and skipped when
	 * drawing.
	 */
	CandlestickItem[] items;
	
	/**
	 * Used only to enforce a minimum vertical range in onDraw, which divides 10 by it when the
	 * range is small.
	 */
	float scale;
	
	/**
	 * When true, onDraw paints only the placeholder candle; setData sets it back to false.
	 */
	boolean showEmpty = false;
	
	Paint paint;
	
	/**
	 * One row per item, read as flags[i][0..3] for upper wick, outer body, inner body and lower
	 * wick; needs at least items.length rows of four entries.
	 */
	int[][] flags;
	
	public IconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public IconView(Context context) {
		super(context);
		initPaint();
	}

	
	/**
	 * Stroke width is one dip from resources; the single Paint is shared by every draw call, so
	 * each branch in onDraw sets its own style and color before drawing.
	 */
	public void initPaint(){
		
		paint = new Paint();
		paint.setStrokeWidth(getResources().getDimension(DimenResourceIds.dip));
		paint.setAntiAlias(true);
	}
	
	
	
	public void setData( CandlestickItem[] items , float scale , int[][] flags) {
		this.items = items;
		this.scale = scale;		
		this.flags = flags;		
		showEmpty = false;	
		invalidate();
	}
	
	public void setEmpty() {		
		showEmpty = true;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		
	    int height = getHeight();
	    int width = getWidth();
	   
	    float valueYMin = 0;
		float valueYMax = 0;	
		float valueYRecord = 0;
		
		int emptyCount = 0;
		
		// Placeholder candle: gray wicks above and below, and a black outlined body over the
		// middle fifth of the width; the integer math with height 100 puts the wicks at 10–30 and
		// 70–90.
		if(showEmpty == true) {
			
			float mTop = height * 1 / 10;
       		float mBottom = height * 3 / 10;
       			       		
       		int xAxis = width / 2;
      			
       		paint.setStyle(Style.STROKE);
	    	paint.setColor(Color.DKGRAY);
	    	
	    	canvas.drawLine(xAxis, mTop - 0.5f, xAxis, mBottom + 0.5f, paint);
	    	canvas.drawLine(xAxis, height * 7 / 10 + 0.5f, xAxis, height * 9 / 10 - 0.5f, paint);
	    	paint.setColor(Color.BLACK);
        	canvas.drawRect(width * 2 / 5, height * 3 /10 + 0.5f, width * 3 / 5, height * 7 / 10 - 0.5f, paint);
	        	    		
			
		} else if(items != null) {
							
			// First pass, last item to first: valueYRecord is the sum of closes of the items
			// already visited, so each high and low is measured from that running level. Example:
			// closes 1 then 2 with highs 1.5 and 2.5 give extremes 1.5 and then 2.5 + 1 = 3.5.
			for(int i = items.length - 1; i >= 0; i --) {
				
				CandlestickItem item = items[i];
				
				if(item.isEmpty()) {
					emptyCount ++;
					continue;
				}
				
				if(valueYMax == 0) {
					valueYMax = Math.max(Math.abs(item.getHigh() + valueYRecord), Math.abs(item.getLow() + valueYRecord));
				} else {
					float temp = Math.max(Math.abs(item.getHigh() + valueYRecord), Math.abs(item.getLow() + valueYRecord));
					
					if(temp > valueYMax) {
						valueYMax = temp;
					}
				}
				
				valueYRecord += item.getClose();
			}
			
			// With five or more empty entries, the placeholder is drawn and no candles are drawn.
			if(emptyCount >= 5) {
				
				float mTop = height * 1 / 10;
           		float mBottom = height * 3 / 10;
           			       		
           		int xAxis = width / 2;
          			
           		paint.setStyle(Style.STROKE);
		    	paint.setColor(Color.DKGRAY);
		    	canvas.drawLine(xAxis, mTop - 0.5f, xAxis, mBottom + 0.5f, paint);
		    	canvas.drawLine(xAxis, height * 7 / 10 + 0.5f, xAxis, height * 9 / 10 - 0.5f, paint);
		    	paint.setColor(Color.BLACK);
	        	canvas.drawRect(width * 2 / 5, height * 3 /10 + 0.5f, width * 3 / 5, height * 7 / 10 - 0.5f, paint);
		    	
		    	return;
			}
			
	    	// Sets a minimum half-range of 50/scale units: with scale 10 and valueYMax 2, 1 × 2 <
	    	// 5, so valueYMax becomes 5. valueYMin is then its negative, so zero sits at
	    	// mid-height.
	    	if(scale / 10 * valueYMax < 5) {			
	    		valueYMax = 10 / scale * 5;	    	
	    	}
	    	valueYMin -= valueYMax;
	    	// Reset so the second pass rebuilds the same offsets as the first.
	    	valueYRecord = 0;
	    	
			for(int i = items.length - 1; i >= 0; i --) {				
				CandlestickItem item = items[i];
				
				if(item.isEmpty()) {					
					continue;
				}
				
				// The slot comes from the item's type, not from i: with 5 items and width 100,
				// type 0 spans 80–100 (axis 90) and type 4 spans 0–20.
				int xStart = (4 - item.getType()) * width / items.length;
				int xEnd = xStart + width / items.length;
		        int xAxis = (xStart + xEnd) / 2;	        
		        
		        // Maps a value so that valueYMax lands at y 0 and valueYMin at y height; with
		        // height 100 and range ±5, a value of 2.5 gives 100 × 2.5 / 10 = 25. Prices are
		        // rounded to two decimals first.
		        int startY = (int)(height * (valueYMax - (roundTwoDecimals(item.getHigh()) + valueYRecord)) / (valueYMax - valueYMin));
		        int endY = (int)(height * (valueYMax - (roundTwoDecimals(item.getLow()) + valueYRecord)) / (valueYMax - valueYMin));
		        int bodyStartY = (int)(height * (valueYMax - (roundTwoDecimals(item.getOpen()) + valueYRecord)) / (valueYMax - valueYMin));
		        int bodyEndY = (int)(height * (valueYMax - (roundTwoDecimals(item.getClose()) + valueYRecord)) / (valueYMax - valueYMin));
		        int temp;	        
		        
		        int topColor;
		        // Leaves bodyStartY as the upper body edge and temp as the lower one: a falling
		        // candle keeps open on top, and a rising one swaps in close. A flat one gets a
		        // 2-pixel body, moved inward when it touches the top or bottom edge.
		        if(item.getOpen() > item.getClose()) {
					paint.setStyle(Style.FILL);
					topColor = CandlestickView2.colorDown;
		        	
		        	temp = bodyEndY;

		        } else if(item.getOpen() < item.getClose()) {
		        	topColor = CandlestickView2.colorUp;
		        	paint.setStyle(Style.FILL);
		        	
		        	temp = bodyStartY;
		        	bodyStartY = bodyEndY;
		        } else {
		        	paint.setStyle(Style.STROKE);
		        	topColor = Color.BLUE;
		        	if(bodyEndY == 0) {
		        		temp = bodyStartY + 2;
		        		bodyStartY = bodyEndY;
		        		
		        	} else if(bodyStartY == height) {
		        		temp = bodyStartY;
		        		bodyStartY = bodyEndY - 2;		        		
		        	} else {
		        		temp = bodyStartY + 2;
		        		bodyStartY = bodyEndY;		        		
		        	}
		        	

		        }
		        
		        // Each part is drawn in its own color when its flag is below the threshold (3, or
		        // 2 for the inner body), and in gray otherwise.
		        if(flags[i][0] < 3) {
		        	paint.setStyle(Style.STROKE);
		        	paint.setColor(Color.BLUE);
		        	canvas.drawLine(xAxis, startY, xAxis, bodyStartY, paint);
		        } else {
		        	paint.setStyle(Style.STROKE);
		        	paint.setColor(Color.GRAY);
		        	canvas.drawLine(xAxis, startY, xAxis, bodyStartY, paint);
		        }
		        
		        if(flags[i][1] < 3) {
		        	paint.setStyle(Style.FILL);
					paint.setColor(topColor);
					canvas.drawRect(xStart + 1, bodyStartY, xEnd - 1, temp, paint);
		        } else {
		        	paint.setStyle(Style.FILL);
		        	paint.setColor(Color.GRAY);
		        	canvas.drawRect(xStart + 1, bodyStartY, xEnd - 1, temp, paint);
		        }
		        
		        if(flags[i][2] < 2) {
		        	paint.setStyle(Style.FILL);
					paint.setColor(topColor);
					// Inner rectangle, inset by 2 pixels on every side within the outer body.
					canvas.drawRect(xStart + 2, bodyStartY + 2, xEnd - 2, temp - 2, paint);
				} else {
					paint.setStyle(Style.FILL);
		        	paint.setColor(Color.GRAY);
		        	canvas.drawRect(xStart + 2, bodyStartY + 2, xEnd - 2, temp - 2, paint);
				}
		       
		        if(flags[i][3] < 3) {		        
					paint.setStyle(Style.STROKE);
					paint.setColor(Color.BLUE);
					canvas.drawLine(xAxis, temp, xAxis, endY, paint);
		        } else {
		        	paint.setStyle(Style.STROKE);
		        	paint.setColor(Color.GRAY);
		        	canvas.drawLine(xAxis, temp, xAxis, endY, paint);
		        }
								
				// Must match the accumulation in the first pass, so each candle is drawn at the
				// level used for scaling.
				valueYRecord += item.getClose();
			}
		}		
	}
	
	
	/**
	 * Formats and reparses the value; the format always uses '.' as the decimal separator, which
	 * Float.valueOf reads.
	 */
	public float roundTwoDecimals(float value) {
    	
    	DecimalFormat twoDForm = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    	return Float.valueOf(twoDForm.format(value));
	}
	
}
