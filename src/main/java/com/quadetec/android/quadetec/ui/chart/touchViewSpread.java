/*
 * Overlay view that draws a touch crosshair over a price chart and its volume chart, plus a
 * horizontal line at the spread-chart segment matching the touched price bar. setCharts must run
 * before the first draw, because onDraw reads chartView and volumeChartView without null checks.
 * Each draw first rebuilds six label boxes from the view bottom, the chart bounds, the trend or
 * warrant mode and static screen-size buckets. It then draws lines at chartView.scrollOffset,
 * snapping to the nearest x with price data when the offset itself has none. Text sizes for those
 * buckets are fixed once in initPaints, which only the (Context, AttributeSet) constructor calls.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

public class touchViewSpread extends View {

	public static boolean isSpreadEnabled = false;

	/**
	 * Seven opaque colours (alpha 255) in a fixed order, shared by all instances through a static
	 * array.
	 */
	public static int[] seriesColors = { Color.argb(255, 60, 150, 240),
			Color.argb(255, 255, 255, 0), Color.argb(255, 90, 240, 240),
			Color.argb(255, 200, 150, 80), Color.argb(255, 140, 180, 99),
			Color.argb(255, 120, 130, 200), Color.argb(255, 170, 210, 210) };

	/**
	 * Set together by setCharts. spreadChartView may be null when drawing, but chartView and
	 * volumeChartView are used unconditionally.
	 */
	SpreadChartView spreadChartView;
	VolumeChartView volumeChartView;
	ChartView chartView;

	/**
	 * Reassigned to the canvas passed in on each onDraw call.
	 */
	Canvas canvas;
	/**
	 * Set to 10 when setCharts gets isTouched true and to 0 otherwise. Layouts that subtract it
	 * raise their box tops by that amount.
	 */
	private int offsetY = 0;
	int screenWidthDp;

	/**
	 * Unlike the two-argument constructor, this one skips initPaints, so the paints keep their
	 * default colours and text sizes.
	 */
	public touchViewSpread(Context context) {
		super(context);
	}

	/**
	 * Text sizes are fixed here from the screen-size statics as they stand at construction. If
	 * both fragment heights are still 0, the 30 px fallback applies.
	 */
	public touchViewSpread(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Also skips initPaints, so the paints are left unconfigured.
	 */
	public touchViewSpread(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores the three charts to draw against. A touched state lifts the boxes that use offsetY by
	 * 10 px; for example, a 265 px box in the 1280 bucket becomes 275 px tall.
	 */
	public void setCharts(ChartView primary, VolumeChartView secondary,
			SpreadChartView spread, boolean isTouched) {
		if (isTouched == true)
			offsetY = 10;
		else
			offsetY = 0;
		chartView = primary;
		volumeChartView = secondary;
		spreadChartView = spread;

	}


	/**
	 * The boxes are rebuilt on every draw so they follow the current view size, mode and chart
	 * bounds before the lines are drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		this.canvas = canvas;
		updateRects();
		drawSpreadLines(canvas);

	}

	/**
	 * Each side has an outer box, an inner strip along the outer box's top and a strip along its
	 * bottom. The inner and bottom strips are inset 1 px and are rebuilt in updateRects.
	 */
	private RectF rightTopRect;
	private RectF leftTopRect;
	private RectF rightInnerRect;
	private RectF leftInnerRect;
	private RectF leftBottomRect;
	private RectF rightBottomRect;
	/**
	 * Configured in initPaints. blackTextPaint's text size also feeds the box heights for symbols
	 * that are neither trend nor warrant.
	 */
	Paint blackPaint = new Paint();
	Paint tealPaint = new Paint();
	Paint whitePaint = new Paint();
	Paint blackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint whiteRightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint dimTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint orangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	static MarkSide direction = MarkSide.Right;

	int indexA = 0, indexB = 0, indexC = 0;
	boolean flagA = false, flagB = false;

	// Box sizes depend on the screen width/height and on the kind of chart shown
	private void updateRects() {

		// The layout is picked first by mode (trend, warrant symbol, then any other) and then by
		// screen bucket. A bucket matches only when the smallest width is exactly 360 dp and
		// either fragment height is nonzero and within the limit. The limits are tried as 960,
		// 1280 and 1920; any other width, a height above 1920 or both heights at 0 use the last
		// else.
		if (TabFragment.trendMode) {
			
			
			// Example: width 360 with RealtimeChartFragment.screenHeight 1280 fails this test and
			// takes the next branch. With both heights 0, every test fails and the fallback
			// applies.
			if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)) {

				// Outer boxes are 150 px wide and 210 px tall and end 20 px above the view bottom.
				// The left box starts 10 px right of the grid text, and the right box ends 10 px
				// inside the chart's right edge.
				leftTopRect = new RectF(ChartView.gridTextWidth  + 10,
						getBottom() - 210 - 20, ChartView.gridTextWidth + 160, getBottom() - 20);
				
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 160,
						getBottom() - 210 - 20, chartView.getBoundChartRect().right -10, getBottom() - 20);
				
				// The inner strip runs from the outer top + 1 down to 130 px above the outer
				// bottom, which makes it 79 px tall (210 - 130 - 1).
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 130);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 130);
				
				// The bottom strip covers the last 165 px of the outer box and so overlaps the
				// inner strip by 35 px. With B as the view bottom, it spans B-185 to B-21.
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 165, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 165, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			} else if((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)){
				
				// Boxes are 200 px wide, with the top 310 + offsetY above the view bottom and the
				// bottom 45 above it. That gives a height of 265 px, or 275 px when touched.
				leftTopRect = new RectF(ChartView.gridTextWidth + 10,
						getBottom() - 300 - 10 - offsetY, ChartView.gridTextWidth + 10+ 200, getBottom() - 45);
				
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 10 - 200,
						getBottom() - 300 - 10 - offsetY, chartView.getBoundChartRect().right -10, getBottom() - 45);
				
				// The inner strip ends 190 px above the outer bottom and the bottom strip begins
				// 210 px above it, so the two overlap by 20 px.
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 190);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 190);
				
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 210, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 210, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			} else if((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)){
				// Boxes are 325 px wide, inset 16 px, and run from 503 + offsetY to 73 px above
				// the view bottom, which is 430 px tall untouched.
				leftTopRect = new RectF(ChartView.gridTextWidth +  16,
						getBottom() - 503 - offsetY, ChartView.gridTextWidth + 341, getBottom() - 73);

				rightTopRect = new RectF(chartView.getBoundChartRect().right - 341,
						getBottom() - 503 - offsetY, chartView.getBoundChartRect().right -16, getBottom() - 73);

				// Here the inner strip ends 308 px above the outer bottom and the bottom strip
				// starts 341 px above it, an overlap of 33 px.
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 308);

				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 308);

				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 341, leftTopRect.right - 1, leftTopRect.bottom - 1);

				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 341, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			} else {
				// The fallback has the same geometry as the 960 bucket and ignores offsetY.
				leftTopRect = new RectF(ChartView.gridTextWidth + 10,
						getBottom() - 210 - 20, ChartView.gridTextWidth  + 160, getBottom() - 20);
				
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 160,
						getBottom() - 210 - 20, chartView.getBoundChartRect().right - 10, getBottom() - 20);
				
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 130);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 130);
				
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 165, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 165, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			}
		} else if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol())
				.getType() == ProductType.Warrant) {
			
			// Warrant symbols use only two buckets, a height of 1280 or less at width 360 and
			// everything else. Within each bucket, WarrantChartFragment.needsRefresh chooses
			// between a compact layout and the standard 150 x 210 layout.
			if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)) {
				
				// In the compact layout the left box is 90 px wide and 110 px tall. The right box
				// is also 90 px wide but 300 px tall, because its top sits 300 + offsetY above the
				// view bottom. Both boxes end offsetY above the view bottom.
				if (!WarrantChartFragment.needsRefresh) {
				leftTopRect = new RectF(ChartView.gridTextWidth + 10,
						getBottom() - 100 - 10 - offsetY, ChartView.gridTextWidth + 100, getBottom() - offsetY);
				
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 100,
						getBottom() - 290 - 10 - offsetY, chartView.getBoundChartRect().right -10, getBottom() - offsetY);
				
				// The inner strip ends 55 px above the outer bottom and the bottom strip starts 85
				// px above it. For the 110 px left box this gives a 54 px inner strip and a 30 px
				// overlap.
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 55);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 55);
				
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 85, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 85, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
				} else if (WarrantChartFragment.needsRefresh) {
					
					// The geometry matches the trend-mode 960 layout and ignores offsetY.
					leftTopRect = new RectF(ChartView.gridTextWidth + 10,
							getBottom() - 210 - 20, ChartView.gridTextWidth + 160, getBottom() - 20);
					
					rightTopRect = new RectF(chartView.getBoundChartRect().right - 160,
							getBottom() - 210 - 20, chartView.getBoundChartRect().right -10, getBottom() - 20);
					
					leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 130);
					
					rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 130);
					
					leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 165, leftTopRect.right - 1, leftTopRect.bottom - 1);
					
					rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 165, rightTopRect.right - 1, rightTopRect.bottom - 1);
					
				}
				
			} else {
				
				if (!WarrantChartFragment.needsRefresh) {
				leftTopRect = new RectF(ChartView.gridTextWidth + 10,
						getBottom() - 100 - 10 - offsetY, ChartView.gridTextWidth + 100, getBottom() - offsetY);
				
				// Unlike the 1280 branch, the right box here is 110 px tall, the same as the left
				// one.
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 100,
						getBottom() - 100 - 10 - offsetY, chartView.getBoundChartRect().right -10, getBottom() - offsetY);
				
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 55);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 55);
				
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 85, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 85, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
				} else if (WarrantChartFragment.needsRefresh) {
					
					// The geometry again matches the trend-mode 960 layout.
					leftTopRect = new RectF(ChartView.gridTextWidth  + 10,
							getBottom() - 210 - 20, ChartView.gridTextWidth  + 160, getBottom() - 20);
					
					rightTopRect = new RectF(chartView.getBoundChartRect().right - 160,
							getBottom() - 210 - 20, chartView.getBoundChartRect().right -10, getBottom() - 20);
					
					leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 130);
					
					rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 130);
					
					leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 165, leftTopRect.right - 1, leftTopRect.bottom - 1);
					
					rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 165, rightTopRect.right - 1, rightTopRect.bottom - 1);
					
				}
			}
		}
		else{
			// For other symbols, the 960 bucket and the fallback add blackTextPaint's text size to
			// the box height. With text size 30 a box is 240 px tall instead of 210. The boxes in
			// this bucket end 25 px above the view bottom, 5 px higher than in the fallback.
			if((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)){
				leftTopRect = new RectF(ChartView.gridTextWidth  + 10,
						getBottom() - 210 - 25 - blackTextPaint.getTextSize(), ChartView.gridTextWidth + 160, getBottom() - 25);

				rightTopRect = new RectF(chartView.getBoundChartRect().right - 160,
						getBottom() - 210 - 25 - blackTextPaint.getTextSize(), chartView.getBoundChartRect().right -10, getBottom() - 25);

				// The strip bounds shift by the same text size, so the inner strip stays 79 px
				// tall and all of the extra height goes to the bottom strip.
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 130 - blackTextPaint.getTextSize());

				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 130 - blackTextPaint.getTextSize());

				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 165 - blackTextPaint.getTextSize(), leftTopRect.right - 1, leftTopRect.bottom - 1);

				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 165 - blackTextPaint.getTextSize(), rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			} else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)){
				
				
				// Boxes are 200 px wide and run from 360 + offsetY to 45 px above the view bottom,
				// which is 315 px tall untouched.
				leftTopRect = new RectF(ChartView.gridTextWidth + 10,
						getBottom() - 350 - 10 - offsetY, ChartView.gridTextWidth + 10 + 200 , getBottom() - 45);
				
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 10-200,
						getBottom() - 350 - 10 - offsetY, chartView.getBoundChartRect().right -10, getBottom() - 45);
				
				// The inner strip ends 210 px above the outer bottom and the bottom strip begins
				// 250 px above it, an overlap of 40 px.
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 210);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 210);
				
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 250, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 250, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			} else if ((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)){
				
				// Boxes are 325 px wide and run from 585 + offsetY to 73 px above the view bottom,
				// which is 512 px tall untouched.
				leftTopRect = new RectF(ChartView.gridTextWidth  + 16,
						getBottom() - 510 - 75 - offsetY, ChartView.gridTextWidth + 341 , getBottom() - 73);
				
				rightTopRect = new RectF(chartView.getBoundChartRect().right - 341,
						getBottom() - 510 - 75 - offsetY, chartView.getBoundChartRect().right -16, getBottom() - 73);
				
				// The inner strip ends 341 px above the outer bottom and the bottom strip starts
				// 406 px above it, an overlap of 65 px.
				leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 341);
				
				rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 341);
				
				leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 406, leftTopRect.right - 1, leftTopRect.bottom - 1);
				
				rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 406, rightTopRect.right - 1, rightTopRect.bottom - 1);
				
			} else{
		
		
		// With text size 30, the fallback box spans from B-260 to B-20, where B is the view
		// bottom.
		leftTopRect = new RectF(ChartView.gridTextWidth + 10,
				getBottom() - 210 - 20 - blackTextPaint.getTextSize(), ChartView.gridTextWidth + 160, getBottom() - 20);
		
		rightTopRect = new RectF(chartView.getBoundChartRect().right - 160,
				getBottom() - 210 - 20 - blackTextPaint.getTextSize(), chartView.getBoundChartRect().right -10, getBottom() - 20);
		
		leftInnerRect = new RectF(leftTopRect.left + 1, leftTopRect.top + 1, leftTopRect.right, leftTopRect.bottom - 130 - blackTextPaint.getTextSize());
		
		rightInnerRect = new RectF(rightTopRect.left + 1, rightTopRect.top + 1, rightTopRect.right, rightTopRect.bottom - 130 - blackTextPaint.getTextSize());
		
		leftBottomRect = new RectF(leftTopRect.left + 1, leftTopRect.bottom - 165 - blackTextPaint.getTextSize(), leftTopRect.right - 1, leftTopRect.bottom - 1);
		
		rightBottomRect = new RectF(rightTopRect.left + 1, rightTopRect.bottom - 165 - blackTextPaint.getTextSize(), rightTopRect.right - 1, rightTopRect.bottom - 1);
		
			}
		}
	}

	/**
	 * Sets colours and alignment, plus one text size shared by the five text paints. The size
	 * follows the same buckets as updateRects: 30 up to 960, 40 up to 1280, 65 up to 1920, and 30
	 * otherwise. Because this runs once at construction, later changes to the screen-height
	 * statics do not resize the text.
	 */
	private void initPaints() {
		screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;

		
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextAlign(Paint.Align.LEFT);
		whiteTextPaint.setStyle(Paint.Style.FILL);
		orangeTextPaint.setColor(Color.rgb(224, 100, 16));
		dimTextPaint.setColor(Color.rgb(84, 85, 127));


		CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

		if((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0)){
			dimTextPaint.setTextSize(30);
			orangeTextPaint.setTextSize(30);
			whiteTextPaint.setTextSize(30);
			whiteRightTextPaint.setTextSize(30);
			blackTextPaint.setTextSize(30);
		}else if((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0)){
			dimTextPaint.setTextSize(40);
			orangeTextPaint.setTextSize(40);
			whiteTextPaint.setTextSize(40);
			whiteRightTextPaint.setTextSize(40);
			blackTextPaint.setTextSize(40);
		}else if((FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0) || (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0)){
			dimTextPaint.setTextSize(65);
			orangeTextPaint.setTextSize(65);
			whiteTextPaint.setTextSize(65);
			whiteRightTextPaint.setTextSize(65);
			blackTextPaint.setTextSize(65);
		}else{
			dimTextPaint.setTextSize(30);
			orangeTextPaint.setTextSize(30);
			whiteTextPaint.setTextSize(30);
			whiteRightTextPaint.setTextSize(30);
			blackTextPaint.setTextSize(30);
		}
		// Alignment decides which side of the x coordinate text is anchored to. The white and dim
		// text paints start at x, while the whiteRight and black text paints end at x.
		dimTextPaint.setTextAlign(Paint.Align.LEFT);
		dimTextPaint.setStyle(Paint.Style.FILL);
		whiteRightTextPaint.setColor(Color.WHITE);
		whiteRightTextPaint.setTextAlign(Paint.Align.RIGHT);
		whiteRightTextPaint.setStyle(Paint.Style.FILL);
		blackTextPaint.setColor(Color.BLACK);
		blackTextPaint.setTextAlign(Paint.Align.RIGHT);
		blackTextPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStrokeWidth(1);
		blackPaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStrokeWidth(1);
		whitePaint.setStyle(Paint.Style.FILL);
		tealPaint.setColor(Color.rgb(0, 104, 128));
		tealPaint.setStrokeWidth(1);
		tealPaint.setStyle(Paint.Style.FILL);
	}


	/**
	 * Draws only when scrollOffset is nonzero and the static ChartView.dirty is set. The vertical
	 * line sits at scrollOffset + 3 and runs from y = 3 to the sum of the price and volume chart
	 * bottoms. The horizontal line spans the chart width shifted 2 px right, at the matching
	 * spread segment's y + 3.
	 */
	private void drawSpreadLines(Canvas canvas) {
		if (chartView.scrollOffset != 0 && ChartView.dirty) {
			BarSegment spreadSegmentx;
			// Trend mode with a nonempty current index. If no price bar sits exactly at
			// scrollOffset, only the vertical line is drawn, at the raw offset. If a bar exists
			// but the spread chart or its segment map is null, nothing is drawn.
			if ((TabFragment.trendMode && !PortfolioManager.getCurrentIndex().equals(""))){
				if (chartView.primaryData.priceMap.containsKey(chartView.scrollOffset)) {
					BarSegment barv = (BarSegment) chartView.primaryData.priceMap
							.get(chartView.scrollOffset);
					ChartRange barv2 = (ChartRange) volumeChartView.mainBars
							.get(chartView.scrollOffset);
					Log.d("test", "scvi:"+chartView.scrollOffset);

					// spreadChartView is null-checked before segmentsByX is read, so the order of
					// this test matters.
					if (spreadChartView != null && spreadChartView.segmentsByX != null) {
						if (chartView.primaryData.priceMap
								.containsKey(chartView.scrollOffset)) {
							// A price bar is linked to a spread segment by barv.key. Without a
							// matching segment, only the vertical line is drawn.
							if (spreadChartView.segmentsByX.containsKey(barv.key)) {
								spreadSegmentx = (BarSegment) spreadChartView.segmentsByX
										.get(barv.key);
								Log.d("test", "scviDealPrice:"+spreadSegmentx.price);
								canvas.drawLine(chartView.getBoundChartRect().left+2,
										spreadSegmentx.y + 3,
										chartView.getBoundChartRect().right+2, spreadSegmentx.y + 3,
										chartView.blackFramePaint);
							}
							canvas.drawLine(chartView.scrollOffset + 3, 3, chartView.scrollOffset + 3,
									chartView.getBoundChartRect().bottom+volumeChartView.getBoundChartRect().bottom, chartView.blackFramePaint);
						}
					}
				} else {
					canvas.drawLine(chartView.scrollOffset + 3, 3, chartView.scrollOffset + 3,
							chartView.getBoundChartRect().bottom+volumeChartView.getBoundChartRect().bottom, chartView.blackFramePaint);
				}
			} else {
				// Other modes behave as trend mode does when a price bar sits exactly at
				// scrollOffset.
				if (chartView.primaryData.priceMap.containsKey(
						chartView.scrollOffset)) {
					BarSegment barv = (BarSegment) chartView.primaryData.priceMap
							.get(chartView.scrollOffset);
					ChartRange barv2 = (ChartRange) volumeChartView.mainBars
							.get(chartView.scrollOffset);
					Log.d("test", "scvi:"+chartView.scrollOffset);
					if (spreadChartView != null && spreadChartView.segmentsByX != null) {
						if (chartView.primaryData.priceMap
								.containsKey(chartView.scrollOffset)) {
							if (spreadChartView.segmentsByX.containsKey(barv.key)) {
								spreadSegmentx = (BarSegment) spreadChartView.segmentsByX
										.get(barv.key);
								Log.d("test", "scviDealPrice:"+spreadSegmentx.price);
								canvas.drawLine(chartView.getBoundChartRect().left+2,
										spreadSegmentx.y + 3,
										chartView.getBoundChartRect().right+2, spreadSegmentx.y + 3,
										chartView.blackFramePaint);
							}
							canvas.drawLine(chartView.scrollOffset + 3, 3, chartView.scrollOffset + 3,
									chartView.getBoundChartRect().bottom+volumeChartView.getBoundChartRect().bottom, chartView.blackFramePaint);
						}
					}
				} else {
					// With no bar at the offset and a null dataSet, the vertical line falls back
					// to the raw offset. Otherwise the line snaps to findNearestDataIndex.
					if (chartView.primaryData.dataSet == null){
						canvas.drawLine(chartView.scrollOffset + 3, 3, chartView.scrollOffset + 3,
								chartView.getBoundChartRect().bottom+volumeChartView.getBoundChartRect().bottom, chartView.blackFramePaint);
					} else {
						// When no x in range has data, findNearestDataIndex returns scrollOffset
						// itself. That key is known to be absent here, so the containsKey test
						// below fails and nothing is drawn.
						BarSegment barv = (BarSegment) chartView.primaryData.priceMap
								.get(findNearestDataIndex());
						ChartRange barv2 = (ChartRange) volumeChartView.mainBars
								.get(findNearestDataIndex());
						if (spreadChartView != null && spreadChartView.segmentsByX != null) {
							if (chartView.primaryData.priceMap
									.containsKey(findNearestDataIndex())) {
								if (barv != null) {
									if (spreadChartView.segmentsByX.containsKey(barv.key)) {
										spreadSegmentx = (BarSegment) spreadChartView.segmentsByX
												.get(barv.key);
										Log.d("test", "scviDealPrice:"+spreadSegmentx.price);
										canvas.drawLine(chartView.getBoundChartRect().left+2,
												spreadSegmentx.y + 3,
												chartView.getBoundChartRect().right+2, spreadSegmentx.y + 3,
												chartView.blackFramePaint);
									}
									// The vertical line is drawn at the snapped bar's x + 3 rather
									// than at the touch position.
									canvas.drawLine(findNearestDataIndex() + 3, 3, findNearestDataIndex()
											+ 3, chartView.getBoundChartRect().bottom+volumeChartView.getBoundChartRect().bottom,
											chartView.blackFramePaint);
								} else {
									// Reached only if the map holds the snapped key with a null
									// value. In that case the line stays at the raw offset.
									canvas.drawLine(chartView.scrollOffset + 3, 3, chartView.scrollOffset + 3,
											chartView.getBoundChartRect().bottom+volumeChartView.getBoundChartRect().bottom, chartView.blackFramePaint);
								}
							}
						}
					}
				}
			}
		}
	}


	
	// Returns the closest x position that has data on either side of the touch line, or the line itself if none
	public int findNearestDataIndex() {
		// ret and ret2 hold the first data x found scanning right, up to getfChartRectright, and
		// scanning left, down to the grid text width. A value of 0 means nothing was found on that
		// side.
		int ret=0, ret2=0;
		int line=chartView.scrollOffset;
		int index = chartView.scrollOffset;
		// Both scans include the line's own x, so a bar exactly on the line is found by both and
		// returned as itself. If scrollOffset lies past the right edge, this loop does not run and
		// only the left result counts.
		while(index <= chartView.getfChartRectright()){
			if(chartView.primaryData.priceMap.containsKey(index)){
				ret = index;
				break;
			}
			else
				ret=0;
			index++;
		}
		index=line;
		// If scrollOffset is below the grid text width, this loop does not run and only the
		// right-hand result can be returned.
		while(index >= chartView.getGridTextWidth()){
			if(chartView.primaryData.priceMap.containsKey(index)){
				ret2 = index;
				break;
			}
			else
				ret2=0;
			index--;
		}
		if(ret != 0 || ret2 != 0){
			// A tie goes to the right-hand bar. Example: line 50, data at 47 and 53 returns 53.
			// With data on only one side the bar on that side is returned; for line 50 with data
			// only at 60, 60 is returned.
			if(ret2 != 0 && (ret == 0 || Math.abs(line-ret2)<Math.abs(line-ret)))
				return ret2;
			else
				return ret;
		}
		else
			return line;
	}
	
}
