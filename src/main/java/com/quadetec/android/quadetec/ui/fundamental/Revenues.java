/*
 * Draws an Android view with a bar chart of the records in the shared static
 * FundamentalView.revenueList, plus a growth-rate line joining the bars. Each onDraw runs setSize,
 * drawAxes, setHighLow, drawScaleLabels and then drawBarsWithLine (type 1) or drawBarsSimple (type
 * 0). The later steps read fields the earlier ones set, such as the scaled value range, unitScale,
 * negativeHeight and ratioY. The market that DataUtils reports for identCode picks the layout: in
 * type 1, China and US codes show up to the last 8 records labelled by quarter, and other codes
 * show the newer half of the list labelled by month. Bars are placed from the right-hand axis
 * leftward, newest first.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Expects FundamentalView.revenueList to be filled before drawing; with an empty list onDraw draws
 * nothing at all.
 */
public class Revenues extends View{
	
	/**
	 * Static, so every Revenues instance shares one chart size. setSize overwrites both on each
	 * draw, and these start values only feed the bounds set in the two-argument constructor.
	 */
	private static float chartWidth = 318.0F;
	private static float chartHeight = 187.0F;
	/**
	 * Margins around the plot come from dimension resources. Field initializers run after the View
	 * constructor, so getResources() is already usable here.
	 */
	private float rightSpace = getResources().getDimension(DimenResourceIds.rev_right_space);
	private float bottomSpace = getResources().getDimension(DimenResourceIds.rev_bottom_space);
	private float topSpace = getResources().getDimension(DimenResourceIds.rev_top_space);
	private float leftSpace = getResources().getDimension(DimenResourceIds.rev_left_space);
	/**
	 * Height of the strip every bar keeps at the bottom. Bars are drawn down to chartHeight -
	 * bottomSpace but scaled from chartHeight - bottomSpace - bottomLine, so even the lowest bar
	 * keeps this strip, less one pixel.
	 */
	private float bottomLine = bottomSpace + getResources().getDimension(DimenResourceIds.rev_min_line);
	/**
	 * A quarter of the plot width, set by setSize; quarterWidth * 4 is the x of the right-hand
	 * axis, from which every bar position is measured leftward.
	 */
	private float quarterWidth;
    /**
     * Value range of the shown records. setHighLow sets them in raw units, and drawScaleLabels
     * divides them in place into the chosen unit, which the bar code then relies on.
     */
    private float maxValue = 0;
    private float minValue = 0;
    /**
     * Extremes of the growth ratios as fractions (0.25 is 25%); they scale the growth line against
     * the right-hand axis.
     */
    private float maxRatio = 0;
    private float minRatio = 0;
    /**
     * Set by drawScaleLabels for the growth zero line; its meaning differs by branch there (an
     * offset from topSpace, an absolute y, or a height above the ratio baseline). drawBarsSimple
     * reads it for negative bars.
     */
    private float ratioY = 0;
    /**
     * Pixels of plot height below the value zero line, set by drawScaleLabels only when minValue
     * is negative. It is read only in that case too, since maxValue < 0 || minValue < 0 reduces to
     * minValue < 0 when minValue never exceeds maxValue.
     */
    private float negativeHeight = 0;
    
    /**
     * Bar width and gap in pixels, derived in setSize from the plot width and the number of bars
     * the market shows.
     */
    private int barWidth = 0;
    private int betweenColumn;
    /**
     * 0 charts close values through drawBarsSimple, 1 charts open or high values through
     * drawBarsWithLine; any other value draws only the axes.
     */
    private int chartType = 0;
    /**
     * Set by drawScaleLabels to 0, 1 or 2 for a divisor of 1e9, 1e6 or 1e3; the bar methods divide
     * each record by the same factor so bars share the units of maxValue and minValue.
     */
    private int unitScale;

    /**
     * Label for the top of the right-hand axis, rebuilt whenever setHighLow replaces maxRatio.
     */
    private String maxGrowthText;
    private String minGrowthText;

    /**
     * Market code checked through DataUtils in setSize, setHighLow and both bar methods; it picks
     * the bar count, the value source and the labels.
     */
    private String identCode;

    /**
     * Outer border drawn by drawAxes, inset one pixel at the top left.
     */
    RectF bounds = new RectF();
    private Paint axisPaint = new Paint();
    private Paint shadowPaint = new Paint();
    private Paint whiteTextPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint yearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint unitPaint = new Paint();
    private Paint barPaint = new Paint();
    private Paint ratioPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Reassigned to a new Path for every bar.
     */
    Path barPath = new Path();
    /**
     * Horizontal gradients rebuilt for each bar so their colours span that bar's own x range; the
     * bar methods pick one per bar.
     */
    LinearGradient positiveGradient;
    LinearGradient positiveAltGradient;
    LinearGradient negativeGradient;
    LinearGradient negativeAltGradient;

    /**
     * Used when the view is inflated from XML; this constructor alone sets the bounds and
     * configures the paints.
     */
    public Revenues(Context context, AttributeSet attr) {
        super(context, attr);
        bounds.set(1, 1, chartWidth, chartHeight);
        initPaints();
    }

    /**
     * Does not call initPaints; the bounds get set on the first draw by setSize.
     */
    public Revenues(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Does not call initPaints; the bounds get set on the first draw by setSize.
     */
    public Revenues(Context context) {
        super(context);
    }

    /**
     * Recomputes the plot geometry on every draw. The plot runs from leftSpace to quarterWidth * 4
     * and holds n bars with n + 1 gaps: 8 for China and US codes, 12 otherwise. Example:
     * chartWidth 318, rightSpace 18, leftSpace 30 and betweenColumn 4 give quarterWidth 75 and an
     * 8-bar width of (300 - 30 - 36) / 8 = 29 after integer truncation.
     */
    public void setSize(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        bounds.set(1, 1, chartWidth, chartHeight);
        quarterWidth = (chartWidth - rightSpace) / 4; 
        // All three branches read the same gap dimension; only the bar count differs.
        if (DataUtils.isChinaStock(identCode)){  
            betweenColumn = (int)getResources().getDimension(DimenResourceIds.rev_between_column2);
            barWidth = ((int)(quarterWidth * 4 - leftSpace - betweenColumn * 9)) / 8;          
        } else if(DataUtils.isUsMarket(identCode)) {  
            betweenColumn = (int)getResources().getDimension(DimenResourceIds.rev_between_column2);
            barWidth = ((int)(quarterWidth * 4 - leftSpace - betweenColumn * 9)) / 8;
        } else {
            betweenColumn = (int)getResources().getDimension(DimenResourceIds.rev_between_column2);
            barWidth = ((int)(quarterWidth * 4 - leftSpace - betweenColumn * 13)) / 12;
        }
    }

    /**
     * Sets colours, text sizes and strokes for every paint used in drawing, with sizes taken from
     * dimension resources. Anti-aliasing is on only for the paints whose constructor was passed
     * the flag.
     */
    public void initPaints() {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimension(DimenResourceIds.rev_paint_text_size3));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        unitPaint.setColor(Color.BLACK);
        unitPaint.setTextSize(getResources().getDimension(DimenResourceIds.rev_paint_text_size4));
        yearPaint.setColor(Color.BLUE);
        yearPaint.setTextSize(getResources().getDimension(DimenResourceIds.rev_paint_text_size4));
        yearPaint.setTextAlign(Paint.Align.LEFT);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(getResources().getDimension(DimenResourceIds.rev_paint_text_size1));
        whiteTextPaint.setTextAlign(Paint.Align.LEFT);
        whiteTextPaint.setStyle(Paint.Style.FILL);        
        // Light grey stroke for the border, the axes, the dashed top line and both zero lines, two
        // dip units wide.
        axisPaint.setARGB(255, 200, 200, 200);
        axisPaint.setStrokeWidth(getResources().getDimension(DimenResourceIds.dip) * 2);
        axisPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(Color.GRAY);
        shadowPaint.setAlpha(170);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Each bar sets a gradient shader on barPaint, which replaces this flat colour while the
        // shader is set.
        barPaint.setARGB(255,60,150,240);
        ratioPaint.setARGB(255,231,101,16);
        ratioPaint.setTextSize(getResources().getDimension(DimenResourceIds.rev_paint_text_size2));
        linePaint.setARGB(255,0,180,237);
        // The growth line is 2.5 dip units wide.
        linePaint.setStrokeWidth((float) (getResources().getDimension(DimenResourceIds.dip) * 2.5));
    }

    /**
     * Draws the border, the right-hand axis at quarterWidth * 4, the baseline at chartHeight -
     * bottomSpace, the left axis from topSpace down, and a dashed line at topSpace, the height the
     * largest value reaches.
     */
    private void drawAxes(Canvas c) {
        c.drawRect(bounds, axisPaint);   
        c.drawLine(quarterWidth * 4,  1, quarterWidth * 4, chartHeight - bottomSpace, axisPaint);
        c.drawLine(leftSpace, chartHeight - bottomSpace, quarterWidth * 4, chartHeight - bottomSpace, axisPaint);    
        c.drawLine(leftSpace, topSpace, leftSpace, chartHeight - bottomSpace, axisPaint); 
        ChartView.drawDashedLine(leftSpace, topSpace, chartWidth - rightSpace, topSpace, 2, c, axisPaint);
    }

    /**
     * Scans the records that will be drawn for the value range and the growth-ratio range, and
     * builds the top ratio label. Starting from the infinities lets the first value replace each
     * bound; if no record is scanned they stay infinite, which every drawing method tests before
     * drawing. Type 1 reads getHigh for China codes and getOpen otherwise; type 0 reads getClose.
     */
    private void setHighLow(int type) {
    	float preValue;
    	float data;
        maxValue = Float.NEGATIVE_INFINITY;
        minValue = Float.POSITIVE_INFINITY;
        maxRatio = Float.NEGATIVE_INFINITY;
        minRatio = Float.POSITIVE_INFINITY;
        if (type == 1) {
        	// China codes: values come from getHigh and are turned into quarterly amounts.
        	if (DataUtils.isChinaStock(identCode)){  
        		int size;
        		// Lower index bound, so at most the last 8 records are scanned. Example: 20
        		// records give i from 19 down to 12; 5 records give 4 down to 0.
        		if (FundamentalView.revenueList.size() >= 8){        			
        			size = FundamentalView.revenueList.size() - 8;
        		}
        		else {
        			size = 0;
        		}
        		for (int i = FundamentalView.revenueList.size() - 1; i >=  size; i--) {
        			int index = Integer.MIN_VALUE;
        			// Finds the record with the same quarter one year earlier. The loop runs
        			// downward, so the smallest matching index wins, and l > 0 never picks index
        			// 0, which keeps index - 1 valid below. No match leaves index negative.
        			for ( int l = i;  l > 0; l-- ) {
        				if (Integer.parseInt(Formatter.formatDateByStyle( FundamentalView.revenueList.get(i).getCode(), DateFormat.Year))-1 ==  Integer.parseInt(Formatter.formatDateByStyle( FundamentalView.revenueList.get(l).getCode(), DateFormat.Year)) && Formatter.formatDateByStyle( FundamentalView.revenueList.get(i).getCode(), DateFormat.Q).equals( Formatter.formatDateByStyle( FundamentalView.revenueList.get(l).getCode(), DateFormat.Q)))
        					index = l;
        			}
        			// A Q1 record is used as is. Any other quarter uses the difference from the
        			// record before it, so i - 1 must exist. A non-Q1 record at index 0 has none
        			// and is skipped.
        			if (i == 0 && !Formatter.formatDateByStyle( FundamentalView.revenueList.get(i).getCode(), DateFormat.ROC_Y_Q).contains("Q1"))
        				continue;
        			// preValue follows the same Q1 rule for the prior-year record and is NaN when
        			// there is no match.
        			if (Formatter.formatDateByStyle( FundamentalView.revenueList.get(i).getCode(), DateFormat.ROC_Y_Q).contains("Q1")){
				        data = FundamentalView.revenueList.get(i).getHigh();
						if (index < 0 ){
							preValue = Float.NaN;
						}else
							preValue = FundamentalView.revenueList.get(index).getHigh();						
					}else{
						data = FundamentalView.revenueList.get(i).getHigh() - FundamentalView.revenueList.get(i-1).getHigh();						
						if (index < 0 ){
							preValue = Float.NaN;
						}else
							preValue = FundamentalView.revenueList.get(index).getHigh() - FundamentalView.revenueList.get(index -1 ).getHigh();
					}
					
					float value = data;
					
					if (maxValue < value) {
						maxValue = value;
					}
					if (minValue > value){
						minValue = value;
					}
					
					// With preValue NaN every comparison is false, so a record without a
					// prior-year match changes neither ratio nor label. Dividing by the absolute
					// base keeps the sign of the change for a negative base: -5 after -10 gives
					// +0.5.
					if (maxRatio < (value - preValue) / Math.abs(preValue)) {
						maxRatio = (value - preValue) / Math.abs(preValue);
						maxGrowthText = Formatter.formatRatioPercent(value - preValue, Math.abs(preValue), true, false);
					}     
					if (minRatio > (value - preValue) / Math.abs(preValue)) {
						minRatio = (value - preValue) / Math.abs(preValue);
						minGrowthText = Formatter.formatRatioPercent(value - preValue, Math.abs(preValue), true, false);
					} 
				}
			}else if (DataUtils.isUsMarket(identCode)) {
				// US codes: the same 8-record window, reading getOpen.
				int size;
        		if (FundamentalView.revenueList.size() >= 8){        			
        			size = FundamentalView.revenueList.size() - 8;
        		}
        		else {
        			size = 0;
        		}
        		for (int i = FundamentalView.revenueList.size() - 1; i >=  size; i--) {
        			if (maxValue < FundamentalView.revenueList.get(i).getOpen()){ 
        				maxValue = FundamentalView.revenueList.get(i).getOpen();
        			} 
        			if (minValue > FundamentalView.revenueList.get(i).getOpen()){
        				minValue = FundamentalView.revenueList.get(i).getOpen();
        			}
        			// Growth compares with the record four places earlier. The i - 4 > 0 test
        			// needs i of at least 5, so index 0 is never used as a base.
        			if (i - 4 >  0 && maxRatio < (FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - 4).getOpen()) / Math.abs(FundamentalView.revenueList.get(i - 4).getOpen())) {
        				maxRatio = (FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - 4).getOpen()) / Math.abs(FundamentalView.revenueList.get(i - 4).getOpen());
        				maxGrowthText = Formatter.formatRatioPercent(FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - 4).getOpen(), FundamentalView.revenueList.get(i - 4).getOpen(), true, false);
        				// A ratio of 100 or more is 10000% or more; the label is then rebuilt from
        				// maxRatio * 100 through Formatter.formatWithUnits with a trailing percent
        				// sign. Only the maximum label gets this.
        				if (maxRatio >= 100){
        					maxGrowthText = Formatter.formatWithUnits(maxRatio * 100, 3) + "%";
        				}
        			} 
    				if (i - 4 >  0 && minRatio > (FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - 4).getOpen()) / Math.abs(FundamentalView.revenueList.get(i - 4).getOpen()) ) {
    					minRatio = (FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - 4).getOpen()) / Math.abs(FundamentalView.revenueList.get(i - 4).getOpen());
    					minGrowthText = Formatter.formatRatioPercent(FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - 4).getOpen(), FundamentalView.revenueList.get(i - 4).getOpen(), true, false);
    				}
        		}
			} else {
				// Only the newer half is scanned, and each record is compared with the one half
				// the list earlier. Example: with 24 records, i runs from 23 down to 12 and is
				// compared with i - 12.
				for (int i = FundamentalView.revenueList.size() - 1; i > (FundamentalView.revenueList.size() + 1) / 2 - 1; i--) {
					// Only the newer half sets the value range, matching the bars drawn for these
					// codes.
					if (maxValue < FundamentalView.revenueList.get(i).getOpen()){ 
						maxValue = FundamentalView.revenueList.get(i).getOpen();
					} 
					if (minValue > FundamentalView.revenueList.get(i).getOpen()){
						minValue = FundamentalView.revenueList.get(i).getOpen();
					}
					// Float division by zero does not throw, so the base != 0 test after the ratio
					// still keeps zero bases out of both extremes.
					if (maxRatio < FundamentalView.revenueList.get(i).getOpen() / Math.abs(FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen()) - 1  && FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen() != 0) {
						maxRatio = (FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen()) / Math.abs(FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen());
						maxGrowthText = Formatter.formatRatioPercent(FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen(), FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen(), true, false);
						if (maxRatio >= 100){
        					maxGrowthText = Formatter.formatWithUnits(maxRatio * 100, 3) + "%";
        				}
					} 
					if (minRatio > FundamentalView.revenueList.get(i).getOpen() / Math.abs(FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen()) - 1 && FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen() != 0) {
						minRatio = (FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen()) / Math.abs(FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen());
						minGrowthText = Formatter.formatRatioPercent(FundamentalView.revenueList.get(i).getOpen() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen(), FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getOpen(), true, false);
					} 
				}
			}
        } else if (type == 0) {
			// Type 0 scans the newer half with getClose, using the base offset of size / 2.
			// Example: 9 records give i from 8 down to 5, compared with indices 4 down to 1.
			for (int i = FundamentalView.revenueList.size() - 1; i > (FundamentalView.revenueList.size() + 1) / 2 - 1; i--) {
				if (maxValue < FundamentalView.revenueList.get(i).getClose()) {
					maxValue = FundamentalView.revenueList.get(i).getClose();
				} 				
				if (minValue > FundamentalView.revenueList.get(i).getClose()) {
					minValue = FundamentalView.revenueList.get(i).getClose();
				}
				if (maxRatio < FundamentalView.revenueList.get(i).getClose() / Math.abs(FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose()) - 1 && FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose() != 0) {
					maxRatio = (FundamentalView.revenueList.get(i).getClose() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose()) / FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose();
					maxGrowthText = Formatter.formatRatioPercent(FundamentalView.revenueList.get(i).getClose() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose(), FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose(), true, false);
					if (maxRatio >= 100){
    					maxGrowthText = Formatter.formatWithUnits(maxRatio * 100, 3) + "%";
    				}
				} 
				if (minRatio > FundamentalView.revenueList.get(i).getClose() / Math.abs(FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose()) - 1 && FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose() != 0) {
					minRatio = (FundamentalView.revenueList.get(i).getClose() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose()) / FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose();
					minGrowthText = Formatter.formatRatioPercent(FundamentalView.revenueList.get(i).getClose() - FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose(), FundamentalView.revenueList.get(i - FundamentalView.revenueList.size()/2).getClose(), true, false);
				}
			}
        }
    }

    /**
     * Picks a unit from maxValue, divides the range into it, and draws the unit string and the top
     * value label on the left. Then it draws the value zero line and the growth labels and zero
     * line on the right. maxValue and minValue change in place, so setHighLow must run again
     * before each call, as onDraw does.
     */
    private void drawScaleLabels(Canvas c) {
        if ( maxValue == Float.NEGATIVE_INFINITY && minValue == Float.POSITIVE_INFINITY )
            return;
        // The thresholds test the raw maximum only; minValue is divided by the same factor
        // whatever its size.
        if ( maxValue > 1000000000 ) {
            unitScale = 0;
            maxValue /= 1000000000;
            minValue /= 1000000000;
            c.drawText(getResources().getString(ResourceIds2.rev_ten_billion), 1,
                    unitPaint.getTextSize(), unitPaint);
            // The top label truncates to two decimals and is right-aligned against the left axis:
            // 3.4567 shows as 3.45.
            c.drawText(String.valueOf(Math.floor(maxValue*100)/100), this.leftSpace -
                    textPaint.measureText(String.valueOf(Math.floor(maxValue*100)/100)),
                    this.topSpace + textPaint.getTextSize() / 2, textPaint);

        } else if ( maxValue > 1000000 ) {
            unitScale = 1;
            maxValue /= 1000000;
            minValue /= 1000000;
            c.drawText(getResources().getString(ResourceIds2.rev_million), 1,
                    unitPaint.getTextSize(), unitPaint);
            c.drawText(String.valueOf(Math.floor(maxValue*100)/100), this.leftSpace -
                    textPaint.measureText(String.valueOf(Math.floor(maxValue*100)/100)),
                    this.topSpace + textPaint.getTextSize() / 2 , textPaint);
        } else {
            // This branch also takes a maximum of one million or less, including zero and negative
            // maxima.
            unitScale = 2;
            maxValue /= 1000;
            minValue /= 1000;
            // This unit string starts one text size further right than the other two.
            c.drawText(getResources().getString(ResourceIds2.rev_thousand), 1 + unitPaint.getTextSize(), unitPaint.getTextSize(), unitPaint);
            c.drawText(String.valueOf(Math.floor(maxValue*100)/100), this.leftSpace -
                    textPaint.measureText(String.valueOf(Math.floor(maxValue*100)/100)),
                    this.topSpace + textPaint.getTextSize() / 2, textPaint);
        }

        if (minValue < 0) {
            // Share of the plot height below zero. Example: plot height 150, maxValue 30 and
            // minValue -10 give 150 * 10 / 40 = 37.5 pixels, and the zero line sits that far above
            // the baseline.
            this.negativeHeight = (chartHeight - bottomSpace - topSpace) * (0 - minValue) / (maxValue - minValue);
            c.drawText("0", this.leftSpace-textPaint.measureText("0") - 2,
                    chartHeight - bottomSpace - this.negativeHeight + ratioPaint.getTextSize() / 2 - 5, textPaint);
            c.drawLine(this.leftSpace, chartHeight - bottomSpace - this.negativeHeight, chartWidth - rightSpace,
                    chartHeight - bottomSpace - this.negativeHeight, axisPaint);
        }

        // Four layouts for the growth axis. All ratios non-negative: the 0% line goes at or below
        // the ratio baseline. All non-positive: only the top label is drawn. Mixed signs: the 0%
        // line sits in proportion. Otherwise, which covers both extremes still infinite because no
        // ratio was found, and both equal to zero: a plain % marker, with 0% at the ratio
        // baseline.
        if (minRatio >= 0 && maxRatio > 0) {
            // With minRatio 0, ratioY equals the ratio plot height, so the line lands on the ratio
            // baseline at chartHeight - bottomSpace - bottomLine; a positive minRatio pushes it
            // lower. Example: ratios 0.1 to 0.5 give 1.25 times that height.
            this.ratioY = chartHeight - bottomSpace - bottomLine - topSpace + (chartHeight - bottomSpace - bottomLine - topSpace) * minRatio / (maxRatio - minRatio);
            c.drawText("0.00%", chartWidth - rightSpace + 1, this.ratioY + topSpace + textPaint.getTextSize() / 2, ratioPaint);
            c.drawLine(this.leftSpace, this.ratioY + topSpace, 4*quarterWidth,this.ratioY + topSpace, axisPaint);                   
            c.drawText(maxGrowthText, chartWidth - rightSpace + 1, topSpace + textPaint.getTextSize() / 2, ratioPaint);
        } else if (minRatio < 0 && maxRatio <= 0) {
            c.drawText(maxGrowthText, chartWidth - rightSpace + 1, topSpace + textPaint.getTextSize() / 2, ratioPaint);
            this.ratioY = topSpace;
        } else if(minRatio < 0 && maxRatio > 0){
            c.drawText(maxGrowthText, chartWidth - rightSpace + 1, topSpace + ratioPaint.getTextSize() / 2, ratioPaint);       
            // Height of the 0% line above the ratio baseline. Example: ratios -0.2 to 0.6 with a
            // ratio plot height of 120 give 120 * 0.2 / 0.8 = 30.
            this.ratioY = (chartHeight - bottomSpace - bottomLine - topSpace) * (0 - minRatio) / (maxRatio - minRatio);
            c.drawLine(this.leftSpace, chartHeight - bottomSpace - bottomLine - this.ratioY, chartWidth - rightSpace, chartHeight - bottomSpace - bottomLine - this.ratioY, axisPaint);
            c.drawText("0.0%", chartWidth - rightSpace + 1, chartHeight - bottomSpace - bottomLine -this.ratioY + ratioPaint.getTextSize() / 2 - 5, ratioPaint);
        } else {
            // The % marker takes the top label's place when no usable ratio range exists.
            c.drawText("%", chartWidth - rightSpace + 1, topSpace + ratioPaint.getTextSize() / 2, ratioPaint);
            this.ratioY = chartHeight - bottomSpace - bottomLine;
            c.drawLine(this.leftSpace, chartHeight - bottomSpace - bottomLine, chartWidth - rightSpace, chartHeight - bottomSpace - bottomLine, axisPaint);
            c.drawText("0.0%", chartWidth - rightSpace + 1, chartHeight - bottomSpace - bottomLine + ratioPaint.getTextSize() / 2, ratioPaint);
        }
    }

    /**
     * Draws type 1: one bar per shown record, newest at the right, then a growth line joining
     * neighbouring bars. China codes chart quarterly amounts derived from getHigh as in
     * setHighLow; other codes chart getOpen. Each value is divided by the unitScale factor so it
     * matches the already scaled maxValue and minValue.
     */
    private void drawBarsWithLine(Canvas c) {
    	float data;
    	float preValue;
    	float preOfpreValue;
    	float data2;
    	float dataPre1;
        if ( maxValue == Float.NEGATIVE_INFINITY && minValue == Float.POSITIVE_INFINITY )
            return;
        int size = FundamentalView.revenueList.size();  
        int i;
        
        // i is the exclusive lower index. China and US codes show the last 8 records, or all when
        // there are fewer: size 12 gives j from 11 down to 4. Other codes show the newer half, as
        // setHighLow scanned.
        if (DataUtils.isUsMarket(identCode) || DataUtils.isChinaStock(identCode)){
        	if (size < 8){
    			i = -1;
    		}else{
    			i = size - 9;    			
    		}
        }else{
        	i = (FundamentalView.revenueList.size() + 1) / 2 - 1;
        }
        
        for (int j = size - 1; j > i; j--) {
        	if (DataUtils.isChinaStock(identCode)){
        		// Matches the skip in setHighLow, so the bars and the range use the same records.
        		if (j == 0 && !Formatter.formatDateByStyle( FundamentalView.revenueList.get(j).getCode(), DateFormat.ROC_Y_Q).contains("Q1"))
        			continue;
        		// Q1 amounts are used as they are, later quarters subtract the previous record,
        		// and all are divided by the factor that unitScale names.
        		if(Formatter.formatDateByStyle( FundamentalView.revenueList.get(j).getCode(), DateFormat.ROC_Y_Q).contains("Q1")){
        			if (unitScale == 0) {
						data = FundamentalView.revenueList.get(j).getHigh() / 1000000000f;
					} else if (unitScale == 1)
						data = FundamentalView.revenueList.get(j).getHigh() / 1000000f;
					else
						data = FundamentalView.revenueList.get(j).getHigh() / 1000f;
        		}else{
        			if (unitScale == 0) {
						data = (FundamentalView.revenueList.get(j).getHigh() - FundamentalView.revenueList.get(j-1).getHigh()) / 1000000000f;
					} else if (unitScale == 1)
						data = (FundamentalView.revenueList.get(j).getHigh() - FundamentalView.revenueList.get(j-1).getHigh()) /  1000000f;
					else
						data = (FundamentalView.revenueList.get(j).getHigh() - FundamentalView.revenueList.get(j-1).getHigh()) /  1000f;
        		}
        	} else {
        		// US and other codes chart getOpen directly.
        		if (unitScale == 0) {
					data = FundamentalView.revenueList.get(j).getOpen() / 1000000000f;
				} else if (unitScale == 1)
					data = FundamentalView.revenueList.get(j).getOpen() / 1000000f;
				else
					data = FundamentalView.revenueList.get(j).getOpen() / 1000f;	
        	}        	
        	
        	// Bar height in pixels; negative for values below zero.
        	float barHeight;
            // When every value is equal the height is 0, since data equals minValue, and the bar
            // keeps only the bottom strip.
            if ( maxValue == minValue )
                barHeight = data - minValue;
            else if (minValue < 0) {              
                // With negatives in range, positive values scale against the space above the zero
                // line and maxValue, and negative values against negativeHeight and -minValue,
                // giving a negative height. Example: negativeHeight 37.5, minValue -10 and data -4
                // give -15.
                if (data >= 0) {
                    barHeight = (chartHeight - bottomSpace - this.negativeHeight - topSpace) * 
                    data / ( maxValue );
                } else {
                    barHeight = this.negativeHeight * 
                    data / ( 0 - minValue );
                }
            } else {
                // All values non-negative: the smallest value gets height 0 above the bottom
                // strip, and maxValue reaches one pixel below topSpace.
                barHeight = (chartHeight - bottomSpace - bottomLine - topSpace) * 
                        (data - minValue) / (maxValue - minValue);          
            }
            
            // the code packs the year as an offset from 1960 above bit 9 and the month in bits 5-8
            int barQuarter = (FundamentalView.revenueList.get(j).getCode() >> 5) & 0xF;
			int barYear;
            // For the Taiwan region the year is shifted down by 1911, so a decoded 2015 shows as
            // 104.
            if (!Quadetec.isTaiwanRegion()) {
				barYear = (FundamentalView.revenueList.get(j).getCode() >> 9) + 1960;				
			} else {
				barYear = (FundamentalView.revenueList.get(j).getCode() >> 9) + 1960 - 1911;
			}
			
			// Both branches build the same rectangle from the bar top to its base and the same
			// four gradients. With a negative height the top edge lies below the zero line, so the
			// bar hangs down from it.
			if (barHeight >= 0) {
				barPath = new Path();
				if (maxValue < 0 || minValue < 0) {
					// Left edge of bar j: the right axis minus one slot per position from the end.
					// Example: right axis at 300, barWidth 29 and betweenColumn 4 put the newest
					// bar at 267 to 296 and the next one at 234 to 263.
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace - this.negativeHeight
									- barHeight + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight
									- barHeight + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace - this.negativeHeight);
				} else {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace - bottomLine - barHeight
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth,
							chartHeight - bottomSpace - bottomLine - barHeight
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth, chartHeight - bottomSpace);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace);
				}
				
				barPath.close();
				// Gradients run horizontally across the bar's width. A null positions array
				// spreads the palette colours evenly, and CLAMP repeats the edge colours outside
				// that span.
				positiveGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.firstBarColors, null,
						Shader.TileMode.CLAMP);
				positiveAltGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.secondBarColors, null,
						Shader.TileMode.CLAMP);
				negativeGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.thirdBarColors, null,
						Shader.TileMode.CLAMP);
				negativeAltGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.fourthBarColors, null,
						Shader.TileMode.CLAMP);

			} else {
				barPath = new Path();
				if (maxValue < 0 || minValue < 0) {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace - this.negativeHeight
									- barHeight + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight
									- barHeight + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace - this.negativeHeight);
				} else {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace - bottomLine - barHeight
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth,
							chartHeight - bottomSpace - bottomLine - barHeight
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j)
									+ barWidth, chartHeight - bottomSpace);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace);
				}
				
				barPath.close();
				positiveGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.firstBarColors, null,
						Shader.TileMode.CLAMP);
				positiveAltGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.secondBarColors, null,
						Shader.TileMode.CLAMP);
				negativeGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.thirdBarColors, null,
						Shader.TileMode.CLAMP);
				negativeAltGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - j), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - j)
								+ barWidth, 0, ColorPalette.fourthBarColors, null,
						Shader.TileMode.CLAMP);
			}
			
            // Monthly layout for other codes: bars alternate two gradients by index parity, the
            // month is drawn zero-padded under each bar, and the year is added under month 1.
            if ((!DataUtils.isChinaStock(identCode)) && (!DataUtils.isUsMarket(identCode))){
				if (j % 2 == 0) {
					barPaint.setShader(positiveAltGradient);
					c.drawPath(barPath, barPaint);
				} else {
					barPaint.setShader(positiveGradient);
					c.drawPath(barPath, barPaint);
				}
				if (barQuarter < 10)
					c.drawText(
							String.valueOf("0" + barQuarter),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - j)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf("0" + barQuarter)) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				else
					c.drawText(
							String.valueOf(barQuarter),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - j)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf(barQuarter)) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				if (barQuarter == 1)
					c.drawText(String.valueOf(barYear), quarterWidth * 4
							- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace
									+ textPaint.getTextSize()
									+ yearPaint.getTextSize(), yearPaint);
			}else{
				// China and US codes label by quarter from the month: 1 to 3 is Q1, and so on.
				// Each quarter has its own gradient, the year appears under Q1 bars only, and any
				// month above 9 falls to Q4.
				if (barQuarter == 1 || barQuarter == 2 || barQuarter == 3){
					c.drawText(
							String.valueOf("Q1"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - j)
									+ barWidth
									/ 2
									- textPaint.measureText(String.valueOf("Q1")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
					c.drawText(String.valueOf(barYear), quarterWidth * 4
							- (barWidth + betweenColumn) * (size - j),
							chartHeight - bottomSpace
									+ textPaint.getTextSize()
									+ yearPaint.getTextSize(), yearPaint);
					barPaint.setShader(positiveGradient);
					c.drawPath(barPath, barPaint);
				}else if(barQuarter == 4 || barQuarter == 5 || barQuarter == 6){
					c.drawText(
							String.valueOf("Q2"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - j)
									+ barWidth
									/ 2
									- textPaint.measureText(String.valueOf("Q2")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
					barPaint.setShader(positiveAltGradient);
					c.drawPath(barPath, barPaint);
				}else if(barQuarter == 7 || barQuarter == 8 || barQuarter == 9){
					c.drawText(
							String.valueOf("Q3"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - j)
									+ barWidth
									/ 2
									- textPaint.measureText(String.valueOf("Q3")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
					barPaint.setShader(negativeGradient);
					c.drawPath(barPath, barPaint);
				}else{
					c.drawText(
							String.valueOf("Q4"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - j)
									+ barWidth
									/ 2
									- textPaint.measureText(String.valueOf("Q4")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
					barPaint.setShader(negativeAltGradient);
					c.drawPath(barPath, barPaint);
				}
				
			}			         
        }
        
        // The line joins bar k to bar k - 1, so k stops at i + 2 to keep both ends among the drawn
        // bars.
        for (int k = size - 1; k > i+1;  k--) {
        	 if (DataUtils.isChinaStock(identCode)){
        		int index = Integer.MIN_VALUE;
        		int index2 =  Integer.MIN_VALUE;
        		// m is the previous bar; index and index2 are the prior-year same-quarter records
        		// for k and m, found as in setHighLow. Both searches start at k.
        		int m = k - 1;
         		for (int j = k; j > 0; j--) {
        			if (Integer.parseInt(Formatter.formatDateByStyle( FundamentalView.revenueList.get(k).getCode(), DateFormat.Year))-1 ==  Integer.parseInt(Formatter.formatDateByStyle( FundamentalView.revenueList.get(j).getCode(), DateFormat.Year)) && Formatter.formatDateByStyle( FundamentalView.revenueList.get(k).getCode(), DateFormat.Q).equals( Formatter.formatDateByStyle( FundamentalView.revenueList.get(j).getCode(), DateFormat.Q)))
        				index = j;
        		}
         		for (int j = k; j > 0; j--) {
        			if (Integer.parseInt(Formatter.formatDateByStyle( FundamentalView.revenueList.get(m).getCode(), DateFormat.Year))-1 ==  Integer.parseInt(Formatter.formatDateByStyle( FundamentalView.revenueList.get(j).getCode(), DateFormat.Year)) && Formatter.formatDateByStyle( FundamentalView.revenueList.get(m).getCode(), DateFormat.Q).equals( Formatter.formatDateByStyle( FundamentalView.revenueList.get(j).getCode(), DateFormat.Q)))
        				index2 = j;
        		}
        		
        		// Returning ends all line drawing: k only decreases, so every later k would also
        		// be below 5.
        		if (k - 5 < 0){
    				return;
    			}
        		
    			if (Formatter.formatDateByStyle( FundamentalView.revenueList.get(k).getCode(), DateFormat.ROC_Y_Q).contains("Q1")){
    				data2 = FundamentalView.revenueList.get(k).getHigh();
    				if (index < 0 ){
    					preValue = Float.NaN;
    				}else
    					preValue = FundamentalView.revenueList.get(index).getHigh();		
    			}else{
    				data2 = FundamentalView.revenueList.get(k).getHigh() - FundamentalView.revenueList.get(k-1).getHigh();
    				if (index < 0 ){
    					preValue = Float.NaN;
    				}else
    					preValue = FundamentalView.revenueList.get(index).getHigh() - FundamentalView.revenueList.get(index -1 ).getHigh();
    			}
    			
    			if (Formatter.formatDateByStyle( FundamentalView.revenueList.get(m).getCode(), DateFormat.ROC_Y_Q).contains("Q1")){
    				preOfpreValue = FundamentalView.revenueList.get(m).getHigh();
    				if (index2 < 0 ){
    					dataPre1 = Float.NaN;
    				}else
    					dataPre1 = FundamentalView.revenueList.get(index2).getHigh();		
    			}else{
    				preOfpreValue = FundamentalView.revenueList.get(m).getHigh() - FundamentalView.revenueList.get(m-1).getHigh();
    				if (index2 < 0 ){
    					dataPre1 = Float.NaN;
    				}else
    					dataPre1 = FundamentalView.revenueList.get(index2).getHigh() - FundamentalView.revenueList.get(index2 -1 ).getHigh();
    			}
    			 
        		// The 1e6 divisor cancels in the ratios below, since each ratio divides two values
        		// scaled alike.
        		data = data2 / 1000000f;
        		preValue = preValue / 1000000f;
        		preOfpreValue = preOfpreValue / 1000000f;
        		dataPre1 = dataPre1 / 1000000f;
         	}else if (DataUtils.isUsMarket(identCode)) {  		
        		// US codes compare with the record four places earlier, and missing records give
        		// 0. data and preValue are scaled while the pair for the previous point is not,
        		// which leaves each ratio unchanged.
        		data = FundamentalView.revenueList.get(k).getOpen();
        		data = data / 1000000f;
        		if (k - 4 < 0){
        			preValue = 0f;
        		} else {  			
        			preValue = FundamentalView.revenueList.get(k - 4).getOpen();
        			preValue = preValue / 1000000f;
        		}
        		if (k - 1 < 0){
        			preOfpreValue = 0f;
        		} else {  			
        			preOfpreValue = FundamentalView.revenueList.get(k - 1).getOpen();
           		}
        		if (k - 5 < 0){
        			dataPre1 = 0;
        		} else {  			
        			dataPre1 = FundamentalView.revenueList.get(k - 5).getOpen();
           		}
        		
        	} else {
        		// Other codes use the half-list offset from setHighLow; at the lowest k drawn, k -
        		// size / 2 - 1 is never below 0.
        		data = FundamentalView.revenueList.get(k).getOpen() / 1000000f;
        		preValue = FundamentalView.revenueList.get(k - FundamentalView.revenueList.size()/2).getOpen() / 1000000f;
        		preOfpreValue = FundamentalView.revenueList.get(k - 1).getOpen();
        		dataPre1 = FundamentalView.revenueList.get(k - FundamentalView.revenueList.size()/2 - 1).getOpen();    		
        	}
             
            // Growth of this bar and of the previous one against their own bases, as fractions.
            float yData = (data - preValue) / Math.abs(preValue);
            float yPre = (preOfpreValue - dataPre1) / Math.abs(dataPre1);            
            
            // Heights above the ratio baseline on the growth scale. Example: ratios -0.2 to 0.6,
            // plot height 120 and growth 0.2 give 120 * 0.4 / 0.8 = 60 pixels.
            float point = ((chartHeight - bottomSpace - bottomLine - topSpace) * 
                    (yData - minRatio)) / (maxRatio - minRatio);
            float preOfPoint = ((chartHeight - bottomSpace - bottomLine - topSpace) * 
                    (yPre - minRatio)) / (maxRatio - minRatio);

            // Segment from the centre of bar k to the centre of the bar one slot to its left;
            // barWidth / 2 is integer division.
            c.drawLine(quarterWidth * 4 - 
                    (barWidth + betweenColumn) * (size - k) + barWidth / 2,
                    chartHeight - bottomSpace - bottomLine - point,
                    quarterWidth * 4 - (barWidth + betweenColumn) * (size - k + 1) + barWidth / 2,
                    chartHeight - bottomSpace - bottomLine - preOfPoint, linePaint);           
        }      
    }

    /**
     * Draws type 0: bars from getClose for the newer half of the list in every market, then a
     * growth line against the record size / 2 places earlier. Heights follow the rules in
     * drawBarsWithLine, with the unitScale divisor written out in each branch. Only two gradients
     * are used, alternating by index parity, and labels follow the same month or quarter rules.
     */
    private void drawBarsSimple(Canvas c) {
        if ( maxValue == Float.NEGATIVE_INFINITY && minValue == Float.POSITIVE_INFINITY )
            return;
        int size = FundamentalView.revenueList.size();
        // Same half-list window as setHighLow scans for type 0.
        for (int k = size - 1; k > (size + 1) / 2 - 1; k--) {
            float data;
            // Each branch divides by the unitScale factor and then scales as drawBarsWithLine
            // does.
            if ( unitScale == 0 ) {
                if ( maxValue == minValue )
                    data = FundamentalView.revenueList.get(k).getClose() / 1000000000 - minValue;
                else if (minValue < 0) {
                    if (FundamentalView.revenueList.get(k).getClose() >= 0) {
                        data = (chartHeight - bottomSpace - this.negativeHeight - topSpace) * 
                        ( FundamentalView.revenueList.get(k).getClose() / 1000000000 ) / ( maxValue );
                    } else {
                        data = this.negativeHeight * 
                        ( FundamentalView.revenueList.get(k).getClose() / 1000000000 ) / ( 0 - minValue );
                    }
                } else {
                    data = (chartHeight - bottomSpace - bottomLine - topSpace) * 
                    ( FundamentalView.revenueList.get(k).getClose() / 1000000000 - minValue) / (maxValue - minValue);
                }   
            } else if ( unitScale == 1 ){
                if ( maxValue == minValue )
                    data = FundamentalView.revenueList.get(k).getClose() / 1000000 - minValue;
                else if (minValue < 0) {
                    if (FundamentalView.revenueList.get(k).getClose() >= 0) {
                        data = (chartHeight - bottomSpace - this.negativeHeight - topSpace) * 
                        ( FundamentalView.revenueList.get(k).getClose() / 1000000 ) / ( maxValue );
                    } else {
                        data = this.negativeHeight * 
                        ( FundamentalView.revenueList.get(k).getClose() / 1000000 ) / ( 0 - minValue );
                    }
                } else {
                    data = (chartHeight - bottomSpace - bottomLine - topSpace) * 
                    ( FundamentalView.revenueList.get(k).getClose() / 1000000 - minValue) / (maxValue - minValue);
                }
            } else {
                if ( maxValue == minValue )
                    data = FundamentalView.revenueList.get(k).getClose() / 1000 - minValue;
                else if (minValue < 0) {
                    if (FundamentalView.revenueList.get(k).getClose() >= 0) {
                        data = (chartHeight - bottomSpace - this.negativeHeight - topSpace) * 
                        ( FundamentalView.revenueList.get(k).getClose() / 1000 ) / ( maxValue );
                    } else {
                        data = this.negativeHeight * 
                        ( FundamentalView.revenueList.get(k).getClose() / 1000 ) / ( 0 - minValue );
                    }
                } else {
                    data = (chartHeight - bottomSpace - bottomLine - topSpace) * 
                    ( FundamentalView.revenueList.get(k).getClose() / 1000 - minValue) / ( maxValue - minValue );
                }
            }
            // Month and year come from the code exactly as in drawBarsWithLine.
            int barQuarter = (FundamentalView.revenueList.get(k).getCode() >> 5) & 0xF;
            int barYear;
            if (!Quadetec.isTaiwanRegion()) {
				barYear = (FundamentalView.revenueList.get(k).getCode() >> 9) + 1960;				
			} else {
				barYear = (FundamentalView.revenueList.get(k).getCode() >> 9) + 1960 - 1911;
			}
			// A negative height starts at the zero line when the range has negatives, or at ratioY
			// when minValue is not negative.
			if (data >= 0) {
				barPath = new Path();
				if (maxValue < 0 || minValue < 0) {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace - this.negativeHeight
									- data + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight
									- data + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace - this.negativeHeight);
				} else {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace - bottomLine - data
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth,
							chartHeight - bottomSpace - bottomLine - data
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth, chartHeight - bottomSpace);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace);
				}
				barPath.close();
				positiveGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - k), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - k)
								+ barWidth, 0, ColorPalette.firstBarColors, null,
						Shader.TileMode.CLAMP);
				positiveAltGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - k), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - k)
								+ barWidth, 0, ColorPalette.secondBarColors, null,
						Shader.TileMode.CLAMP);
			} else {
				barPath = new Path();
				if (maxValue < 0 || minValue < 0) {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace - this.negativeHeight
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight
									+ 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth,
							chartHeight - bottomSpace - this.negativeHeight
									- data);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace - this.negativeHeight
									- data);
				} else {
					barPath.moveTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							ratioY + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth, ratioY + 1);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k)
									+ barWidth, ratioY - data);
					barPath.lineTo(
							quarterWidth * 4
									- (barWidth + betweenColumn) * (size - k),
							ratioY - data);
				}
				barPath.close();
				positiveGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - k), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - k)
								+ barWidth, 0, ColorPalette.firstBarColors, null,
						Shader.TileMode.CLAMP);
				positiveAltGradient = new LinearGradient(quarterWidth * 4
						- (barWidth + betweenColumn) * (size - k), 0,
						quarterWidth * 4 - (barWidth + betweenColumn) * (size - k)
								+ barWidth, 0, ColorPalette.secondBarColors, null,
						Shader.TileMode.CLAMP);
			}
			// Shading alternates by index parity here in every market.
			if (k % 2 == 0) {
				barPaint.setShader(positiveAltGradient);
				c.drawPath(barPath, barPaint);
			} else {
				barPaint.setShader(positiveGradient);
				c.drawPath(barPath, barPaint);
			}

			// Months are drawn for other codes with the year under month 1; quarters are drawn for
			// China and US codes with the year under Q1.
			if (!(DataUtils.isChinaStock(identCode))
					&& (!DataUtils.isUsMarket(identCode))) {
				if (barQuarter < 10)
					c.drawText(
							String.valueOf("0" + barQuarter),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - k)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf("0" + barQuarter)) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				else
					c.drawText(
							String.valueOf(barQuarter),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - k)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf(barQuarter)) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				if (barQuarter == 1)
					c.drawText(String.valueOf(barYear), quarterWidth * 4
							- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace
									+ textPaint.getTextSize()
									+ yearPaint.getTextSize(), yearPaint);
			} else {
				if (barQuarter == 1 || barQuarter == 2 || barQuarter == 3) {
					c.drawText(
							String.valueOf("Q1"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - k)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf("Q1")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
					c.drawText(String.valueOf(barYear), quarterWidth * 4
							- (barWidth + betweenColumn) * (size - k),
							chartHeight - bottomSpace
									+ textPaint.getTextSize()
									+ yearPaint.getTextSize(), yearPaint);
				} else if (barQuarter == 4 || barQuarter == 5
						|| barQuarter == 6) {
					c.drawText(
							String.valueOf("Q2"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - k)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf("Q2")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				} else if (barQuarter == 7 || barQuarter == 8
						|| barQuarter == 9) {
					c.drawText(
							String.valueOf("Q3"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - k)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf("Q3")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				} else {
					c.drawText(
							String.valueOf("Q4"),
							quarterWidth
									* 4
									- (barWidth + betweenColumn)
									* (size - k)
									+ barWidth
									/ 2
									- textPaint.measureText(String
											.valueOf("Q4")) / 2,
							chartHeight - bottomSpace + textPaint.getTextSize(),
							textPaint);
				}
			}
        } 
        for (int k = size - 1; k > (size + 1) / 2 - 1; k--) {                
            float preValue;
            // Only k above (size + 1) / 2 draws, so k - 1 is still a drawn bar and k - size / 2 -
            // 1 is at least 0. Example: 24 records draw k from 23 down to 13, with bases down to
            // index 0.
            if (k > (size + 1) / 2)
                preValue = FundamentalView.revenueList.get(k - FundamentalView.revenueList.size()/2).getClose();
            else
                continue;
            // Dividing by the absolute base keeps the direction of change when the base is
            // negative.
            float yData = (FundamentalView.revenueList.get(k).getClose() - preValue) / Math.abs(preValue);
            float yPre = (FundamentalView.revenueList.get(k - 1).getClose() - FundamentalView.revenueList.get(k - FundamentalView.revenueList.size()/2 - 1).getClose()) 
                    / Math.abs(FundamentalView.revenueList.get(k - FundamentalView.revenueList.size()/2 - 1).getClose());    
            float point = ((chartHeight - bottomSpace - bottomLine - topSpace) * 
                    (yData - minRatio)) / (maxRatio - minRatio);
            float preOfPoint = ((chartHeight - bottomSpace - bottomLine - topSpace) * 
                    (yPre - minRatio)) / (maxRatio - minRatio);

            c.drawLine(quarterWidth * 4 - 
                    (barWidth + betweenColumn) * (size - k) + barWidth / 2,
                    chartHeight - bottomSpace - bottomLine - point,
                    quarterWidth * 4 - (barWidth + betweenColumn) * (size - k + 1) + barWidth / 2,
                    chartHeight - bottomSpace - bottomLine - preOfPoint, linePaint);          
        }      
    }

    /**
     * Order matters. setSize fixes the geometry and setHighLow resets the raw range.
     * drawScaleLabels then scales that range and sets unitScale, negativeHeight and ratioY, and
     * only after that are the bars drawn.
     */
    @Override
    protected void onDraw(Canvas c) { 	   	
        super.onDraw(c);
        // An empty list draws nothing, not even the axes.
        if (FundamentalView.revenueList.size() == 0) {
			return;
		}
        // The chart size is taken from the view's current size, less 2 and 5 pixels, on every
        // draw.
        setSize(getWidth() - 2, getHeight() - 5);
        drawAxes(c);
        if (chartType == 1) {
            setHighLow(chartType);
            drawScaleLabels(c);
            drawBarsWithLine(c);
        } else if (chartType == 0) {
            setHighLow(chartType);
            drawScaleLabels(c);
            drawBarsSimple(c);
        } 
    }

    /**
     * Stores the type only; the next onDraw applies it.
     */
    public void setType(int type) {
        this.chartType = type;
    }

    public int getType() {
        return chartType;
    }

    /**
     * Also changes the bar count that setSize computes on the next draw.
     */
    public void setIdentCode(String ic) {
        identCode = ic;
    }

}
