/*
 * Draws a crosshair and a floating quote panel over a price chart and its volume chart, and turns
 * touches into selection changes. A bind method must run before the first draw or touch, because
 * onDraw and onTouchEvent read the bound ChartView and VolumeChartView; the spread variants also
 * register views that are repainted along with this one. Each onDraw rebuilds the panel rectangles
 * from trading mode, product type, screen class and edition, then draws the crosshair at
 * chartView.scrollOffset and puts the panel on the side away from it, storing that side in the
 * static side field for the value painters and the touch code. A drag writes scrollOffset and sets
 * the shared ChartView.dirty flag that turns the overlay on, while a touch inside the shown panel
 * clears it. News rows fetched at construction for the current symbol mark bars whose time falls
 * in a window, and a tap on the panel's bottom strip then opens the related-news screen.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.news.RelatedNewsCommodity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * The view sits over the chart and volume views; chart y values are mapped into this view by
 * adding chartView.getTop() and subtracting the touchview padding dimension, a step repeated for
 * every crosshair line.
 */
public class touchView extends View {
	/**
	 * Set by a bind method; drawing, touch handling and findNearestPoint all dereference it, so a
	 * bind call has to happen before the first onDraw or touch event.
	 */
	ChartView chartView;
	VolumeChartView volumeView;
	/**
	 * Optional companions repainted by invalidateSpreads; bindWithSpread and bind do not touch
	 * spreadPriceView, so it keeps whatever an earlier call stored.
	 */
	touchViewSpread spreadView;
	SpreadPriceView spreadPriceView;
	/**
	 * True after either spread bind and false after bind.
	 */
	boolean hasSpread;
	
	/**
	 * Pointer positions from the last accepted DOWN or MOVE; the MOVE handler measures how steep
	 * each step is against lastX and lastY.
	 */
	float currentX;
	float currentY;
	float lastX;
	float lastY;
	/**
	 * Rise over run of the latest move step, compared against maxAngleTan to decide whether the
	 * step is near-vertical.
	 */
	private float slope;
	/**
	 * Extra upward shift in pixels for panel tops in several layouts: 10 when the bind call passed
	 * isTrading, 0 otherwise; it takes effect at the next layoutRects.
	 */
	private int offsetY = 0;
	/**
	 * Smallest screen width in dp read by initPaints from the configuration; the size decisions in
	 * this class test FragmentTabActivity.screenSmallestWidthDp instead.
	 */
	int screenWidthDp;
	
	/**
	 * Fill paints for the panel: boxPaint for the whole frame, topPaint for the header strip that
	 * holds the time, bottomPaint for the body that holds captions and values.
	 */
	Paint boxPaint = new Paint();
	Paint topPaint = new Paint();
	Paint bottomPaint = new Paint();
	/**
	 * Right-aligned value paint whose color is reset before each value; its text size is also the
	 * row height for every panel row, including caption rows drawn with the other paints.
	 */
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Right-aligned white paint used for the time text in the header strip.
	 */
	Paint whiteRightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Left-aligned caption paint; drawLabels sets it blue for trading captions and black
	 * afterwards.
	 */
	Paint blueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Caption paint for the second DEAL/VOLUME pair that drawLabels writes in trading mode.
	 */
	Paint orangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Configured white and left-aligned, and sized together with the other text paints in
	 * initPaints.
	 */
	Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Info panel rectangles
	 */
	private RectF leftPanelRect;
	private RectF rightPanelRect;
	/**
	 * Each panel is an outer rectangle plus a top strip and a bottom body inset by one pixel; all
	 * six are rebuilt on every draw and are null until the first onDraw, which is why the
	 * panel-close checks in onTouchEvent test them for null.
	 */
	private RectF rightPanelTopRect;
	private RectF leftPanelTopRect;
	private RectF leftPanelBottomRect;
	private RectF rightPanelBottomRect;
		
	/**
	 * Sector ids copied from ChartInfoMineLayout.hiddenIndexes just before the related-news screen
	 * is opened for an early-open match.
	 */
	public int [] newsIds;
	
	//Angle in degrees * Math.PI / 180 = in radians
	private Double maxAngleTan = Math.tan((80*Math.PI)/180);
	/**
	 * Captured once when the view is created; a later change of the current symbol updates neither
	 * this nor tradeList.
	 */
	String stockCode = PortfolioManager.getCurrentSymbol();
	/**
	 * News rows for that symbol and its quote date, queried during construction, so
	 * PortfolioManager.symbolCache must already hold an entry for the symbol whose quoteHolder
	 * supplies the date.
	 */
	List  tradeList = NewsCache2.queryCommodityNews(stockCode,
			PortfolioManager.symbolCache.get(stockCode).quoteHolder.getDateValue());
	
	/**
	 * Per-draw news match state from drawQuoteInfo: sessionTime is the window center of the last
	 * row examined, volumeValue the matched row's serial number, hasNews whether any row matched,
	 * and isEarlyOpen whether an examined row had a sector id at or below 536.
	 */
	int sessionTime = 0;
	int volumeValue = 0;
	int counter = 0;
	boolean hasNews=false;
	/**
	 * isEarlyOpen becomes true as soon as any examined row takes the low branch, even when the
	 * matching row comes later; onTouchEvent reads it on the next DOWN to choose between many
	 * sectors and one.
	 */
	boolean isEarlyOpen = false;
	
	/**
	 * Wires all four companion views; isTrading only chooses offsetY, 10 or 0, which the next
	 * layoutRects applies.
	 */
	public void bindWithSpreadPrice(
			ChartView chartView,
			VolumeChartView volumeView,
			touchViewSpread spreadView,
			SpreadPriceView spreadPriceView,
			boolean isTrading) {
		if(isTrading){
			offsetY = 10;
		} else{
			offsetY = 0;
		}
		this.chartView = chartView;
		this.volumeView = volumeView;
		this.spreadView = spreadView;
		this.spreadPriceView = spreadPriceView;
		hasSpread=true;
	}
	
	/**
	 * Same as bindWithSpreadPrice without the price view; spreadPriceView keeps its earlier value,
	 * and invalidateSpreads skips it while it is null.
	 */
	public void bindWithSpread(
			ChartView chartView,
			VolumeChartView volumeView,
			touchViewSpread spreadView, 
			boolean isTrading) {
		
		if(isTrading){
			offsetY = 10;
		} else{
			offsetY = 0;
		}
		this.chartView = chartView;
		this.volumeView = volumeView;
		this.spreadView = spreadView;
		hasSpread=true;
	}
	
	/**
	 * Binds only the chart and volume views and clears hasSpread; spreadView and spreadPriceView
	 * keep any earlier values, so invalidateSpreads still repaints them if set.
	 */
	public void bind(
			ChartView chartView,
			VolumeChartView volumeView,
			boolean isTrading) {
		if(isTrading){
			offsetY = 10;
		} else{
			offsetY = 0;
		}
		this.chartView = chartView;
		this.volumeView = volumeView;
		hasSpread=false;
	}

	/**
	 * Only this constructor calls initPaints; with the other two constructors the paints keep the
	 * Paint defaults for color, size and alignment.
	 */
	public touchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public touchView(Context context) {
		super(context);
	}

	public touchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Static, so every instance shares it; drawInfoBox writes it on each selected draw, and
	 * drawLabels, drawPriceLabels, drawQuoteInfo and onTouchEvent read it afterwards.
	 */
	static ScaleSide side = ScaleSide.Right; // default side
	/**
	 * Holds the canvas of the most recent onDraw.
	 */
	Canvas canvas;

	/**
	 * Layout must come first because drawCrosshair and the panel painters read the six rectangles
	 * that layoutRects writes.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		this.canvas = canvas;
		
		layoutRects();
		drawCrosshair(canvas);
	}

	/**
	 * Picks a panel geometry from trading mode, warrant type, screen class and edition, and writes
	 * all six rectangles. The screen class is tested in order: smallest width exactly 360 with
	 * some chart fragment reporting a nonzero height up to 960, then up to 1280, then a smallest
	 * width below 360, else the wide case. In most branches the full edition uses inline
	 * coordinates and other editions call a layout helper that adds getVerticalOffset. Panels hang
	 * from getBottom(), the left one from ChartView.chartLeft and the right one from the chart's
	 * bound right edge.
	 */
	private void layoutRects() {

		if (TabFragment.isTradingMode) {
			// A height of 0 in a fragment is excluded from both the 960 and 1280 tests, so only a
			// fragment with a nonzero height can place the screen in these classes.
			if (FragmentTabActivity.screenSmallestWidthDp == 360
					&& ((RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
					|| (WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0))) {

				if(!Quadetec.isFullEdition()){
					layoutSmallRects();
				} else {
					// With getBottom() 1000 and chartLeft 50 the left panel spans x 60..210 and y
					// 760..970; its strip ends at y 840 and its body starts at y 805, and the
					// body, painted after the strip, covers 805..840 so only the upper part of the
					// strip shows.
					leftPanelRect = new RectF(
							ChartView.chartLeft + 10, getBottom()
									- 210 - 20 - 10, ChartView.chartLeft
									+ 160, getBottom() - 20 - 10);
					// The right panel mirrors the left against the chart's bound right edge: 150
					// wide, ending 10 pixels inside that edge.
					rightPanelRect = new RectF(
							chartView.getBoundChartRect().right - 160,
							getBottom() - 210 - 20 - 10, chartView
									.getBoundChartRect().right - 10, getBottom()
									- 20 - 10);
					leftPanelTopRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.top + 1, leftPanelRect.right,
							leftPanelRect.bottom - 130);
					rightPanelTopRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.top + 1, rightPanelRect.right,
							rightPanelRect.bottom - 130);
					/* Bigger */
					leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.bottom - 165,
							leftPanelRect.right - 1, leftPanelRect.bottom - 1);
					rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.bottom - 165, rightPanelRect.right
									- 1, rightPanelRect.bottom - 1);
				}
			} else if (FragmentTabActivity.screenSmallestWidthDp == 360
					&& ((RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
					|| (WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0))) {

				if(!Quadetec.isFullEdition()){
					layoutTabletRects();
				} else{
					// Full-edition panels here are 200 wide; with getBottom() 1400 and offsetY 10
					// the left panel runs from y 1080 to 1355, its strip ends at 1165 and its body
					// starts at 1145.
					leftPanelRect = new RectF(
							ChartView.chartLeft + 10, getBottom() - 310
									- offsetY, ChartView.chartLeft + 10
									+ 200, getBottom() - 45);
					rightPanelRect = new RectF(
							chartView.getBoundChartRect().right - 10 - 200,
							getBottom() - 310 - offsetY, chartView
									.getBoundChartRect().right - 10, getBottom()
									- 45);
					leftPanelTopRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.top + 1, leftPanelRect.right,
							leftPanelRect.bottom - 190);
					rightPanelTopRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.top + 1, rightPanelRect.right,
							rightPanelRect.bottom - 190);
					/* Bigger */
					leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.bottom - 210,
							leftPanelRect.right - 1, leftPanelRect.bottom - 1);
					rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.bottom - 210, rightPanelRect.right
									- 1, rightPanelRect.bottom - 1);
				}
			} else if (FragmentTabActivity.screenSmallestWidthDp < 360
					&& (FragmentTabActivity.screenSmallestWidthDp != 360
					|| (RealtimeChartFragment.screenHeight > 1920 || RealtimeChartFragment.screenHeight == 0) && (WarrantChartFragment.screenHeight > 1920 || WarrantChartFragment.screenHeight == 0))) {

				if(!Quadetec.isFullEdition()){
					layoutCompactRects();
				} else{
					// Same 150-wide, 210-tall geometry as the small class but without the extra
					// 10-pixel lift, so the panel sits 20 pixels above getBottom().
					leftPanelRect = new RectF(
							ChartView.chartLeft + 10, getBottom()
									- 210 - 20, ChartView.chartLeft
									+ 160, getBottom() - 20);
					rightPanelRect = new RectF(
							chartView.getBoundChartRect().right - 160,
							getBottom() - 210 - 20, chartView.getBoundChartRect().right - 10, getBottom() - 20);
					leftPanelTopRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.top + 1, leftPanelRect.right,
							leftPanelRect.bottom - 130);
					rightPanelTopRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.top + 1, rightPanelRect.right,
							rightPanelRect.bottom - 130);
					/* Bigger */
					leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.bottom - 165,
							leftPanelRect.right - 1, leftPanelRect.bottom - 1);
					rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.bottom - 165, rightPanelRect.right
									- 1, rightPanelRect.bottom - 1);
				}
			} else {

				// Wide class: everything not matched above, that is a smallest width above 360, or
				// exactly 360 with no fragment reporting a nonzero height up to 1280.
				if(!Quadetec.isFullEdition()){
					layoutWideRects();
				} else{
					// Panels are 325 wide and 16 pixels in from the chart edges; with getBottom()
					// 2000 and offsetY 0 the left one spans y 1497..1927, its strip ends at 1619
					// and its body starts at 1586.
					leftPanelRect = new RectF(ChartView.chartLeft + 16, getBottom() - 503 - offsetY, ChartView.chartLeft
							+ 341, getBottom() - 73);
					rightPanelRect = new RectF(chartView.getBoundChartRect().right - 341, getBottom() - 503 - offsetY,
							chartView.getBoundChartRect().right - 16, getBottom() - 73);
					leftPanelTopRect = new RectF(leftPanelRect.left + 1, leftPanelRect.top + 1,
							leftPanelRect.right, leftPanelRect.bottom - 308);
					rightPanelTopRect = new RectF(rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right,
							rightPanelRect.bottom - 308);
					/* Bigger */
					leftPanelBottomRect = new RectF(leftPanelRect.left + 1, leftPanelRect.bottom - 341, leftPanelRect.right - 1,
							leftPanelRect.bottom - 1);
					rightPanelBottomRect = new RectF(rightPanelRect.left + 1, rightPanelRect.bottom - 341, rightPanelRect.right - 1,
							rightPanelRect.bottom - 1);
				}
			}

		} else {
			// Outside trading mode, warrants get their own geometry, chosen by
			// WarrantChartFragment.needsRefresh, the same flag initPaints uses to choose 15 or 30
			// point text; CommodityData.securitiesStore must hold the current symbol here.
			if (CommodityData.securitiesStore
							.get(PortfolioManager.getCurrentSymbol())
							.getType() == ProductType.Warrant) {
				if (FragmentTabActivity.screenSmallestWidthDp == 360
						&& ((RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
						|| (WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0))) {
					// needsRefresh false gives small panels 90 wide whose strip ends 55 and whose
					// body starts 85 above the panel bottom, with offsetY lifting the whole panel.
					if (WarrantChartFragment.needsRefresh == false) {
						leftPanelRect = new RectF(
								ChartView.chartLeft + 10, getBottom()
										- 110 - offsetY, ChartView.chartLeft + 100,
								getBottom() - offsetY);
						// In this 360 class the right panel is 300 pixels tall against the left
						// panel's 110; the strip and body offsets are the same for both.
						rightPanelRect = new RectF(chartView
								.getBoundChartRect().right - 100, getBottom()
								- 300 - offsetY, chartView.getBoundChartRect().right - 10,
								getBottom() - offsetY);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.top + 1, leftPanelRect.right,
								leftPanelRect.bottom - 55);
						rightPanelTopRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.top + 1, rightPanelRect.right,
								rightPanelRect.bottom - 55);
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.bottom - 85,
								leftPanelRect.right - 1,
								leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left
								+ 1, rightPanelRect.bottom - 85,
								rightPanelRect.right - 1,
								rightPanelRect.bottom - 1);
					} else if (WarrantChartFragment.needsRefresh == true) {
						// needsRefresh true reuses the 150-wide, 210-tall geometry with strip and
						// body offsets of 130 and 165.
						leftPanelRect = new RectF(
								ChartView.chartLeft + 10, getBottom()
										- 210 - 20, ChartView.chartLeft + 160,
								getBottom() - 20);
						rightPanelRect = new RectF(chartView
								.getBoundChartRect().right - 160, getBottom()
								- 210 - 20, chartView.getBoundChartRect().right
								- 10, getBottom() - 20);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.top + 1, leftPanelRect.right,
								leftPanelRect.bottom - 130);
						rightPanelTopRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.top + 1, rightPanelRect.right,
								rightPanelRect.bottom - 130);
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.bottom - 165,
								leftPanelRect.right - 1,
								leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left
								+ 1, rightPanelRect.bottom - 165,
								rightPanelRect.right - 1,
								rightPanelRect.bottom - 1);
					}
				} else {
					// Any other screen class uses the same two warrant geometries, except that
					// both panels are 110 tall in the needsRefresh false case.
					if (WarrantChartFragment.needsRefresh == false) {
						leftPanelRect = new RectF(
								ChartView.chartLeft + 10, getBottom()
										- 110 - offsetY, ChartView.chartLeft + 100,
								getBottom() - offsetY);
						rightPanelRect = new RectF(chartView
								.getBoundChartRect().right - 100, getBottom()
								- 110 - offsetY, chartView.getBoundChartRect().right - 10,
								getBottom() - offsetY);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.top + 1, leftPanelRect.right,
								leftPanelRect.bottom - 55);
						rightPanelTopRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.top + 1, rightPanelRect.right,
								rightPanelRect.bottom - 55);
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.bottom - 85,
								leftPanelRect.right - 1,
								leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left
								+ 1, rightPanelRect.bottom - 85,
								rightPanelRect.right - 1,
								rightPanelRect.bottom - 1);
					} else if (WarrantChartFragment.needsRefresh == true) {
						leftPanelRect = new RectF(
								ChartView.chartLeft + 10, getBottom()
										- 210 - 20, ChartView.chartLeft + 160,
								getBottom() - 20);
						rightPanelRect = new RectF(chartView
								.getBoundChartRect().right - 160, getBottom()
								- 210 - 20, chartView.getBoundChartRect().right
								- 10, getBottom() - 20);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.top + 1, leftPanelRect.right,
								leftPanelRect.bottom - 130);
						rightPanelTopRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.top + 1, rightPanelRect.right,
								rightPanelRect.bottom - 130);
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.bottom - 165,
								leftPanelRect.right - 1,
								leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left
								+ 1, rightPanelRect.bottom - 165,
								rightPanelRect.right - 1,
								rightPanelRect.bottom - 1);
					}
				}
			} else {
				// Non-warrant symbols in the 360/960 class use this geometry whatever the edition;
				// heights grow by the text size so a row more fits. With text size 30 and
				// getBottom() 1000 the left panel spans y 735..975, its strip ends at 815 and its
				// body starts at 780.
				if (FragmentTabActivity.screenSmallestWidthDp == 360
						&& ((RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
						|| (WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0))) {
					leftPanelRect = new RectF(
							ChartView.chartLeft + 10, getBottom()
									- 210 - 25 - textPaint.getTextSize(),
							ChartView.chartLeft + 160, getBottom()
									- 25);
					rightPanelRect = new RectF(
							chartView.getBoundChartRect().right - 160,
							getBottom() - 210 - 25 - textPaint.getTextSize(),
							chartView.getBoundChartRect().right - 10, getBottom() - 25);
					leftPanelTopRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.top + 1, leftPanelRect.right,
							leftPanelRect.bottom - 130 - textPaint.getTextSize());
					rightPanelTopRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.top + 1, rightPanelRect.right,
							rightPanelRect.bottom - 130 - textPaint.getTextSize());
					/* Bigger */
					leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
							leftPanelRect.bottom - 165 - textPaint.getTextSize(),
							leftPanelRect.right - 1, leftPanelRect.bottom - 1);
					rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
							rightPanelRect.bottom - 165 - textPaint.getTextSize(), rightPanelRect.right
									- 1, rightPanelRect.bottom - 1);
				} else if (FragmentTabActivity.screenSmallestWidthDp == 360
						&& ((RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
						|| (WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0))) {

					if(!Quadetec.isFullEdition()){
						layoutTabletRects();
					} else{
						leftPanelRect = new RectF(
								ChartView.chartLeft + 10, getBottom()
										- 360 - offsetY, ChartView.chartLeft + 10 + 200,
								getBottom() - 45);
						rightPanelRect = new RectF(chartView
								.getBoundChartRect().right - 10 - 200, getBottom()
								- 360 - offsetY, chartView.getBoundChartRect().right
								- 10, getBottom() - 45);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.top + 1, leftPanelRect.right,
								leftPanelRect.bottom - 210);
						rightPanelTopRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.top + 1, rightPanelRect.right,
								rightPanelRect.bottom - 210);
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.bottom - 250,
								leftPanelRect.right - 1,
								leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.bottom - 250, rightPanelRect.right
										- 1, rightPanelRect.bottom - 1);
					}
				} else if (FragmentTabActivity.screenSmallestWidthDp < 360
						&& (FragmentTabActivity.screenSmallestWidthDp != 360
						|| (RealtimeChartFragment.screenHeight > 1920 || RealtimeChartFragment.screenHeight == 0) && (WarrantChartFragment.screenHeight > 1920 || WarrantChartFragment.screenHeight == 0))) {

					if(!Quadetec.isFullEdition()){
						layoutCompactRects();
					} else{
						// The text size term keeps the body tall enough for five caption rows at
						// the size initPaints chose for this class.
						leftPanelRect = new RectF(
								ChartView.chartLeft + 10, getBottom()
										- 210 - 20 - textPaint.getTextSize(),
								ChartView.chartLeft + 160, getBottom()
										- 20);
						rightPanelRect = new RectF(
								chartView.getBoundChartRect().right - 160,
								getBottom() - 210 - 20 - textPaint.getTextSize(), chartView
										.getBoundChartRect().right - 10, getBottom()
										- 20);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.top + 1, leftPanelRect.right,
								leftPanelRect.bottom - 130 - textPaint.getTextSize());
						rightPanelTopRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.top + 1, rightPanelRect.right,
								rightPanelRect.bottom - 130 - textPaint.getTextSize());
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
								leftPanelRect.bottom - 165 - textPaint.getTextSize(),
								leftPanelRect.right - 1, leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
								rightPanelRect.bottom - 165 - textPaint.getTextSize(),
								rightPanelRect.right - 1, rightPanelRect.bottom - 1);
					}
				
				} else {

					// Wide non-trading case: the non-full editions get layoutWideRects, which is
					// this geometry plus getVerticalOffset.
					if(!Quadetec.isFullEdition()){
						layoutWideRects();
					} else{
						// Taller than the trading wide panel: the top is 585 rather than 503 above
						// getBottom(), the strip ends 341 and the body starts 406 above the panel
						// bottom.
						leftPanelRect = new RectF(ChartView.chartLeft + 16, getBottom() - 585 - offsetY, ChartView.chartLeft
									+ 341, getBottom() - 73);
						rightPanelRect = new RectF(chartView.getBoundChartRect().right - 341, getBottom() - 585 - offsetY,
									chartView.getBoundChartRect().right - 16, getBottom() - 73);
						leftPanelTopRect = new RectF(leftPanelRect.left + 1, leftPanelRect.top + 1,
									leftPanelRect.right, leftPanelRect.bottom - 341);
						rightPanelTopRect = new RectF(rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right,
									rightPanelRect.bottom - 341);
						/* Bigger */
						leftPanelBottomRect = new RectF(leftPanelRect.left + 1, leftPanelRect.bottom - 406, leftPanelRect.right - 1,
									leftPanelRect.bottom - 1);
						rightPanelBottomRect = new RectF(rightPanelRect.left + 1, rightPanelRect.bottom - 406, rightPanelRect.right - 1,
									rightPanelRect.bottom - 1);
						}

				}
			}
		}

	}

	/**
	 * Shift added to the panel top and the body top by the non-full-edition helpers, moving them
	 * down and so shortening the panel: 0 for the 360/960 class, 25 for the 360/1280 class, 30
	 * when the smallest width is not 360 or no fragment has a nonzero height up to 1920, and 0 in
	 * the remaining 360 case with heights from 1281 to 1920. Example: smallest width 400 gives 30.
	 */
	private float getVerticalOffset() {

		float offset = 0;
		// the smallest 360dp screens keep no offset
		if (FragmentTabActivity.screenSmallestWidthDp != 360
				|| (RealtimeChartFragment.screenHeight > 960 || RealtimeChartFragment.screenHeight == 0)
				&& (WarrantChartFragment.screenHeight > 960 || WarrantChartFragment.screenHeight == 0)) {
			if (FragmentTabActivity.screenSmallestWidthDp == 360
					&& ((RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
					|| (WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0))) {
				// The 360/1280 class: some fragment reports a nonzero height from 961 to 1280.
				offset = 25;

			} else if (FragmentTabActivity.screenSmallestWidthDp != 360
					|| (RealtimeChartFragment.screenHeight > 1920 || RealtimeChartFragment.screenHeight == 0)
					&& (WarrantChartFragment.screenHeight > 1920 || WarrantChartFragment.screenHeight == 0)) {
				// Reached for any width other than 360, or for 360 when neither fragment reports a
				// nonzero height up to 1920.
				offset = 30;
			}
		}

		return offset;
	}

	/**
	 * Non-full-edition geometry for widths below 360: panels 190 wide whose top and body top drop
	 * by getVerticalOffset, which is 30 here. With getBottom() 1000 and text size 30 the left
	 * panel spans y 770..980, its strip ends at 820 and its body starts at 815.
	 */
	private void layoutCompactRects() {

		leftPanelRect = new RectF(ChartView.chartLeft + 10, getBottom()
				- 210 - 20 - textPaint.getTextSize() + getVerticalOffset(),
				ChartView.chartLeft + 200, getBottom() - 20);
		rightPanelRect = new RectF(chartView.getBoundChartRect().right - 200,
				getBottom() - 210 - 20 - textPaint.getTextSize() + getVerticalOffset(), chartView.getBoundChartRect().right - 10, getBottom() - 20);
		leftPanelTopRect = new RectF(leftPanelRect.left + 1,
				leftPanelRect.top + 1, leftPanelRect.right,
				leftPanelRect.bottom - 130 - textPaint.getTextSize());
		rightPanelTopRect = new RectF(rightPanelRect.left + 1,
				rightPanelRect.top + 1, rightPanelRect.right,
				rightPanelRect.bottom - 130 - textPaint.getTextSize());
		/* Bigger */
		leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
				leftPanelRect.bottom - 165 - textPaint.getTextSize() + getVerticalOffset(),
				leftPanelRect.right - 1, leftPanelRect.bottom - 1);
		rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
				rightPanelRect.bottom - 165 - textPaint.getTextSize() + getVerticalOffset(), rightPanelRect.right
						- 1, rightPanelRect.bottom - 1);

	}

	/**
	 * Same as the full-edition non-trading wide geometry plus getVerticalOffset on the panel top
	 * and body top; with getBottom() 2000, offsetY 10 and an offset of 30 the left panel starts at
	 * y 1435.
	 */
	private void layoutWideRects() {

		leftPanelRect = new RectF(ChartView.chartLeft + 16, getBottom() - 585 - offsetY + getVerticalOffset(), ChartView.chartLeft
		+ 341, getBottom() - 73);
		rightPanelRect = new RectF(chartView.getBoundChartRect().right - 341, getBottom() - 585 - offsetY + getVerticalOffset(),
		chartView.getBoundChartRect().right - 16, getBottom() - 73);
		leftPanelTopRect = new RectF(leftPanelRect.left + 1, leftPanelRect.top + 1,
		leftPanelRect.right, leftPanelRect.bottom - 341);
		rightPanelTopRect = new RectF(rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right,
		rightPanelRect.bottom - 341);
		/* Bigger */
		leftPanelBottomRect = new RectF(leftPanelRect.left + 1, leftPanelRect.bottom - 406 + getVerticalOffset(), leftPanelRect.right - 1,
		leftPanelRect.bottom - 1);
		rightPanelBottomRect = new RectF(rightPanelRect.left + 1, rightPanelRect.bottom - 406 + getVerticalOffset(), rightPanelRect.right - 1,
		rightPanelRect.bottom - 1);

	}

	/**
	 * Panels are 235 wide (200 + 20 + 15) instead of the full edition's 200; in the 360/1280 class
	 * getVerticalOffset is 25, so with getBottom() 1400 and offsetY 10 the panel spans y
	 * 1055..1355, its strip ends at 1145 and its body starts at 1130.
	 */
	private void layoutTabletRects() {

		leftPanelRect = new RectF(ChartView.chartLeft + 10, getBottom() - 360
				- offsetY + getVerticalOffset(), ChartView.chartLeft + 10 + 200+20+15,
				getBottom() - 45);
		rightPanelRect = new RectF(chartView.getBoundChartRect().right -10-200-20-15, getBottom()
				- 360 - offsetY + getVerticalOffset(), chartView.getBoundChartRect().right
				- 10, getBottom() - 45);
		
		leftPanelTopRect = new RectF(leftPanelRect.left + 1, leftPanelRect.top + 1,
				leftPanelRect.right, leftPanelRect.bottom - 210);
		rightPanelTopRect = new RectF(rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right,
				rightPanelRect.bottom - 210);
		/* Bigger */
		leftPanelBottomRect = new RectF(leftPanelRect.left + 1, leftPanelRect.bottom - 250 + getVerticalOffset(), leftPanelRect.right - 1,
				leftPanelRect.bottom - 1);
		rightPanelBottomRect = new RectF(rightPanelRect.left + 1, rightPanelRect.bottom - 250 + getVerticalOffset(), rightPanelRect.right - 1,
				rightPanelRect.bottom - 1);
	}

	/**
	 * Called for the 360/960 class, where getVerticalOffset returns 0, so the result equals the
	 * inline non-trading small-class geometry.
	 */
	private void layoutSmallRects() {

		leftPanelRect = new RectF(ChartView.chartLeft + 10, getBottom()
				- 210 - 25 - textPaint.getTextSize() + getVerticalOffset(),
				ChartView.chartLeft + 160, getBottom()
						- 25);
		rightPanelRect = new RectF(chartView.getBoundChartRect().right - 160,
				getBottom() - 210 - 25 - textPaint.getTextSize() + getVerticalOffset(), chartView
						.getBoundChartRect().right - 10, getBottom()
						- 25);
		leftPanelTopRect = new RectF(leftPanelRect.left + 1,
				leftPanelRect.top + 1, leftPanelRect.right,
				leftPanelRect.bottom - 130 - textPaint.getTextSize());
		rightPanelTopRect = new RectF(rightPanelRect.left + 1,
				rightPanelRect.top + 1, rightPanelRect.right,
				rightPanelRect.bottom - 130 - textPaint.getTextSize());
		/* Bigger */
		leftPanelBottomRect = new RectF(leftPanelRect.left + 1,
				leftPanelRect.bottom - 165 - textPaint.getTextSize() + getVerticalOffset(),
				leftPanelRect.right - 1, leftPanelRect.bottom - 1);
		rightPanelBottomRect = new RectF(rightPanelRect.left + 1,
				rightPanelRect.bottom - 165 - textPaint.getTextSize() + getVerticalOffset(), rightPanelRect.right
						- 1, rightPanelRect.bottom - 1);

	}

	/**
	 * Runs once at inflation; CommodityData.securitiesStore must already hold the current symbol.
	 * Warrants get 15 or 30 point text by WarrantChartFragment.needsRefresh; other symbols follow
	 * the screen class: 30 for 360/960, 40 for 360/1280, 30 below 360 width, and 65 otherwise. The
	 * layouts and every row position later read textPaint's size, so the sizes set here also fix
	 * the panel geometry.
	 */
	private void initPaints() {
		screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;

		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		labelPaint.setStyle(Paint.Style.FILL);
		orangeTextPaint.setColor(Color.rgb(224, 100, 16));
		blueTextPaint.setColor(Color.rgb(84, 85, 127));
		
		/**
		 * Set textSize of blueTextPaint & labelPaint & textPaint based on the
		 * size of the devices.
		 */
		if (CommodityData.securitiesStore
						.get(PortfolioManager.getCurrentSymbol())
						.getType() == ProductType.Warrant) {
			// In this branch orangeTextPaint is not resized and keeps the Paint default size.
			if (WarrantChartFragment.needsRefresh == false) {
				labelPaint.setTextSize(15f);
				blueTextPaint.setTextSize(15f);
				whiteRightTextPaint.setTextSize(15f);
				textPaint.setTextSize(15f);
			} else if (WarrantChartFragment.needsRefresh == true) {
				blueTextPaint.setTextSize(30f);
				orangeTextPaint.setTextSize(30f);
				labelPaint.setTextSize(30f);
				whiteRightTextPaint.setTextSize(30f);
				textPaint.setTextSize(30f);
			}
		} else if (FragmentTabActivity.screenSmallestWidthDp == 360
				&& ((RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
				|| (WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0))) {
			blueTextPaint.setTextSize(30f);
			orangeTextPaint.setTextSize(30f);
			labelPaint.setTextSize(30f);
			whiteRightTextPaint.setTextSize(30f);
			textPaint.setTextSize(30f);
		} else if (FragmentTabActivity.screenSmallestWidthDp == 360
				&& ((RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
				|| (WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0))) {
			blueTextPaint.setTextSize(40f);
			orangeTextPaint.setTextSize(40f);
			labelPaint.setTextSize(40f);
			whiteRightTextPaint.setTextSize(40f);
			textPaint.setTextSize(40f);
		} else if (FragmentTabActivity.screenSmallestWidthDp < 360
				&& (FragmentTabActivity.screenSmallestWidthDp != 360
				|| (RealtimeChartFragment.screenHeight > 1920 || RealtimeChartFragment.screenHeight == 0) && (WarrantChartFragment.screenHeight > 1920 || WarrantChartFragment.screenHeight == 0))) {
			blueTextPaint.setTextSize(30f);
			orangeTextPaint.setTextSize(30f);
			labelPaint.setTextSize(30f);
			whiteRightTextPaint.setTextSize(30f);
			textPaint.setTextSize(30f);
		} else {
			// large devices
			blueTextPaint.setTextSize(65f);
			orangeTextPaint.setTextSize(65f);
			labelPaint.setTextSize(65f);
			whiteRightTextPaint.setTextSize(65f);
			textPaint.setTextSize(65f);
		}

		// Alignment decides placement: captions are drawn left-aligned from the body's left edge,
		// while values and the time are drawn right-aligned at its right edge, so they share a row
		// without measuring text.
		blueTextPaint.setTextAlign(Paint.Align.LEFT);
		blueTextPaint.setStyle(Paint.Style.FILL);
		whiteRightTextPaint.setColor(Color.WHITE);
		whiteRightTextPaint.setTextAlign(Paint.Align.RIGHT);
		whiteRightTextPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setStyle(Paint.Style.FILL);
		boxPaint.setColor(Color.BLACK);
		boxPaint.setStrokeWidth(1f);
		boxPaint.setStyle(Paint.Style.FILL);
		bottomPaint.setColor(Color.WHITE);
		bottomPaint.setStrokeWidth(1f);
		bottomPaint.setStyle(Paint.Style.FILL);
		topPaint.setColor(Color.rgb(0, 104, 128));
		topPaint.setStrokeWidth(1f);
		topPaint.setStyle(Paint.Style.FILL);

	}

	public static int[] lineColors = { Color.argb(255, 60, 150, 240),
			Color.argb(255, 255, 255, 0),
			Color.argb(255, 90, 240, 240),
			Color.argb(255, 200, 150, 80),
			Color.argb(255, 140, 180, 99),
			Color.argb(255, 120, 130, 200),
			Color.argb(255, 170, 210, 210)
	};
	/**
	 * Static toggle flipped by a DOWN touch left of the chart area in trading mode with a current
	 * index; when set, the horizontal crosshair follows the secondary series instead of the
	 * primary one.
	 */
	public static boolean spreadMode = false;

	/**
	 * Draws nothing unless a selection exists, meaning a nonzero scrollOffset and a set
	 * ChartView.dirty. The vertical line runs from the chart's top down to the chart bottom plus
	 * the volume chart's bottom, so it crosses both charts. In trading mode with an index only an
	 * exact bar at scrollOffset gets values; otherwise, when primary data exists, the horizontal
	 * line and values snap to the bar from findNearestPoint.
	 */
	private void drawCrosshair(Canvas canvas) {

		if (chartView.scrollOffset != 0 && ChartView.dirty) {
			// An empty current index sends trading mode down the plain branch below, which shows
			// only primary values.
			if (TabFragment.isTradingMode
					&& PortfolioManager.getCurrentIndex().equals("") == false) {

				if (chartView.primaryData.priceMap
						.containsKey(chartView.scrollOffset)) {
					BarSegment ochl = (BarSegment) chartView.primaryData.priceMap
							.get(chartView.scrollOffset);
					// ochl2 is null when the secondary series has no bar at this x; spread mode
					// then draws no horizontal line, and range may also be null, which
					// drawQuoteInfo checks.
					BarSegment ochl2 = (BarSegment) chartView.secondaryData.priceMap
							.get(chartView.scrollOffset);
					ChartRange range = (ChartRange) volumeView.mainBars
							.get(chartView.scrollOffset);
					if (spreadMode) {
						if (ochl2 != null) {
							canvas.drawLine(
									chartView
											.getBoundChartRect().left,
									ochl2.y
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.getBoundChartRect().right,
									ochl2.y
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.blackFramePaint);

						}

					} else {
						canvas.drawLine(
								chartView.getBoundChartRect().left,
								ochl.y
										+ chartView.getTop()
										- getResources()
												.getDimension(
														DimenResourceIds.q98_tred_touchview_padding),
								chartView.getBoundChartRect().right,
								ochl.y
										+ chartView.getTop()
										- getResources()
												.getDimension(
														DimenResourceIds.q98_tred_touchview_padding),
								chartView.blackFramePaint);
					}
					canvas.drawLine(
							chartView.scrollOffset,
							chartView.getBoundChartRect().top
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.scrollOffset,
							chartView.getBoundChartRect().bottom
									+ volumeView.getBoundChartRect().bottom
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.blackFramePaint);
					// Order matters: drawInfoBox paints the panel and sets side, which
					// drawQuoteInfo and drawPriceLabels then read to place their text.
					drawInfoBox(canvas);
					drawQuoteInfo(ochl, range, canvas);
					// Adds the secondary series' deal and volume into rows 3 and 4, under the
					// orange captions written by drawLabels.
					drawPriceLabels(canvas);
				} else {
					// No primary bar at this x: the vertical line, the panel captions and any
					// secondary values are drawn, but no primary values and no news check.
					canvas.drawLine(
							chartView.scrollOffset,
							chartView.getBoundChartRect().top
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.scrollOffset,
							chartView.getBoundChartRect().bottom
									+ volumeView.getBoundChartRect().bottom
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.blackFramePaint);
					drawInfoBox(canvas);
					drawPriceLabels(canvas);
				}

			} else {
				// Plain branch: primary values only, with no spread line and no secondary rows.
				if (chartView.primaryData.priceMap
						.containsKey(chartView.scrollOffset)) {
					BarSegment ochl = (BarSegment) chartView.primaryData.priceMap
							.get(chartView.scrollOffset);
					ChartRange range = (ChartRange) volumeView.mainBars
							.get(chartView.scrollOffset);
					canvas.drawLine(
							chartView.getBoundChartRect().left,
							ochl.y
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.getBoundChartRect().right,
							ochl.y
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.blackFramePaint);
					canvas.drawLine(
							chartView.scrollOffset,
							chartView.getBoundChartRect().top
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.scrollOffset,
							chartView.getBoundChartRect().bottom
									+ volumeView.getBoundChartRect().bottom
									+ chartView.getTop()
									- getResources()
											.getDimension(
													DimenResourceIds.q98_tred_touchview_padding),
							chartView.blackFramePaint);
					drawInfoBox(canvas);
					drawQuoteInfo(ochl, range, canvas);
				} else {
					// dataSet null means there is no primary series to snap to, so only the
					// vertical line is drawn and the panel stays hidden.
					if (chartView.primaryData.dataSet == null) {
						canvas.drawLine(
								chartView.scrollOffset,
								chartView.getBoundChartRect().top
										+ chartView.getTop()
										- getResources()
												.getDimension(
														DimenResourceIds.q98_tred_touchview_padding),
								chartView.scrollOffset,
								chartView.getBoundChartRect().bottom
										+ volumeView.getBoundChartRect().bottom
										+ chartView.getTop()
										- getResources()
												.getDimension(
														DimenResourceIds.q98_tred_touchview_padding),
								chartView.blackFramePaint);
					} else { // find the nearest point
						// Each findNearestPoint call scans again from scrollOffset; with nothing
						// changing between the calls they all return the same x.
						BarSegment ochl = (BarSegment) chartView.primaryData.priceMap
								.get(findNearestPoint());
						ChartRange range = (ChartRange) volumeView.mainBars
								.get(findNearestPoint());
						// A null bar means neither scan found a key and findNearestPoint returned
						// scrollOffset itself, which has no bar.
						if (ochl != null) {
							canvas.drawLine(
									chartView.getBoundChartRect().left,
									ochl.y
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.getBoundChartRect().right,
									ochl.y
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.blackFramePaint);
							canvas.drawLine(
									findNearestPoint(),
									chartView.getBoundChartRect().top
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									findNearestPoint(),
									chartView.getBoundChartRect().bottom
											+ volumeView.getBoundChartRect().bottom
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.blackFramePaint);
							// drawInfoBox still picks its side from scrollOffset, not from the
							// snapped x used for the lines.
							drawInfoBox(canvas);
							drawQuoteInfo(ochl, range, canvas);
						} else {
							canvas.drawLine(
									chartView.scrollOffset,
									chartView.getBoundChartRect().top
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.scrollOffset,
									chartView.getBoundChartRect().bottom
											+ volumeView.getBoundChartRect().bottom
											+ chartView.getTop()
											- getResources()
													.getDimension(
															DimenResourceIds.q98_tred_touchview_padding),
									chartView.blackFramePaint);
						}
					}
				}
			}
		}

	}

	/**
	 * Writes the caption column into the body of the panel picked by side, one row per textPaint
	 * size step; the y given is the text baseline, so with body top 805 and size 30 the rows sit
	 * at 835, 865, 895, 925 and 955. Trading mode writes two DEAL/VOLUME pairs, rows 1-2 in blue
	 * for the primary series and rows 3-4 in orange for the secondary; otherwise five rows BUY,
	 * SELL, DEAL, CHANGE, VOLUME.
	 */
	private void drawLabels(Canvas canvas) {

		if (side == ScaleSide.Right) {
			// TRADING MODE
			if (TabFragment.isTradingMode) {
				// Blue is set only before the trading captions; the non-trading captions use the
				// color blueTextPaint already has, the initPaints color before the first pass and
				// black after it.
				blueTextPaint.setARGB(255, 60, 150, 240);
				// Deal
				canvas.drawText(getContext().getString(ResourceIds2.touchView_deal) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize(), blueTextPaint);
				// Volume
				canvas.drawText(getContext().getString(ResourceIds2.touchView_volume) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 2, blueTextPaint);
				// Deal
				canvas.drawText(getContext().getString(ResourceIds2.touchView_deal) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 3, orangeTextPaint);
				// Volume
				canvas.drawText(getContext().getString(ResourceIds2.touchView_volume) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 4, orangeTextPaint);

			} else {

				// BUY
				canvas.drawText(getContext().getString(ResourceIds2.touchView_buy) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize(), blueTextPaint);
				// SELL
				canvas.drawText(getContext().getString(ResourceIds2.touchView_sell) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 2, blueTextPaint);
				// DEAL
				canvas.drawText(getContext().getString(ResourceIds2.touchView_deal) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 3, blueTextPaint);
				// CHANGE
				canvas.drawText(getContext().getString(ResourceIds2.touchView_change) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 4, blueTextPaint);
				// VOLUME
				canvas.drawText(getContext().getString(ResourceIds2.touchView_volume) + ":",
						rightPanelBottomRect.left, rightPanelBottomRect.top
								+ textPaint.getTextSize() * 5, blueTextPaint);

			}
			// Leaves blueTextPaint black for the next call, which the non-trading captions then
			// inherit.
			blueTextPaint.setColor(Color.BLACK);
		} else {
			// TRADING MODE
			if (TabFragment.isTradingMode) {
				// Mirror of the right-side block, using the left panel's body.
				blueTextPaint.setARGB(255, 60, 150, 240);
				// Deal
				canvas.drawText(getContext().getString(ResourceIds2.touchView_deal) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize(), blueTextPaint);
				// Volume
				canvas.drawText(getContext().getString(ResourceIds2.touchView_volume) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 2, blueTextPaint);
				// Deal
				canvas.drawText(getContext().getString(ResourceIds2.touchView_deal) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 3, orangeTextPaint);
				// Volume
				canvas.drawText(getContext().getString(ResourceIds2.touchView_volume) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 4, orangeTextPaint);

			} else {

				// BUY
				canvas.drawText(getContext().getString(ResourceIds2.touchView_buy) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize(), blueTextPaint);
				// SELL
				canvas.drawText(getContext().getString(ResourceIds2.touchView_sell) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 2, blueTextPaint);
				// DEAL
				canvas.drawText(getContext().getString(ResourceIds2.touchView_deal) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 3, blueTextPaint);
				// CHANGE
				canvas.drawText(getContext().getString(ResourceIds2.touchView_change) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 4, blueTextPaint);
				// VOLUME
				canvas.drawText(getContext().getString(ResourceIds2.touchView_volume) + ":",
						leftPanelBottomRect.left, leftPanelBottomRect.top
								+ textPaint.getTextSize() * 5, blueTextPaint);

			}
			blueTextPaint.setColor(Color.BLACK);
		}

	}

	/**
	 * Puts the panel on the side away from the selection so it never covers the crosshair: with a
	 * chart centered at x 550, a selection at x 300 shows the right panel. Fills go frame, strip,
	 * then body, so the body covers the lower part of the strip. side is set before drawLabels so
	 * the later value painters write into the same panel.
	 */
	private void drawInfoBox(Canvas canvas) {
		if (chartView.scrollOffset != 0 && ChartView.dirty) {
			if (chartView.scrollOffset < chartView.getBoundChartRect().centerX()) {
				canvas.drawRect(rightPanelRect, boxPaint);
				canvas.drawRect(rightPanelTopRect, topPaint);
				canvas.drawRect(rightPanelBottomRect, bottomPaint);
				side = ScaleSide.Right;
				drawLabels(canvas);
			} else {
				canvas.drawRect(leftPanelRect, boxPaint);
				canvas.drawRect(leftPanelTopRect, topPaint);
				canvas.drawRect(leftPanelBottomRect, bottomPaint);
				side = ScaleSide.Left;
				drawLabels(canvas);
			}
		}
	}

	/**
	 * A zero price is treated as flat whatever the base, so it is never shown as a fall. Example
	 * with base 10.0: 10.2 gives the rise color, 9.8 the fall color, and 10.0 or 0 the flat color.
	 */
	private int colorFor(float price, float base) {
		if (price == 0) {
			return ColorPalette.flatColor;
		} else {
			if (price > base) {
				return ColorPalette.riseColor;
			} else if (price < base) {
				return ColorPalette.fallColor;
			} else {
				return ColorPalette.flatColor;
			}
		}
	}

	/**
	 * Adds the secondary series' values at the selected x into rows 3 and 4 of the panel. It needs
	 * a secondary bar at exactly scrollOffset; range comes from volumeView.auxBars and may be
	 * null, in which case the volume row is left out.
	 */
	private void drawPriceLabels(Canvas canvas) {
		String symbol = PortfolioManager.getCurrentSymbol();

		ChartData pd = chartView.secondaryData;
		if (pd != null && chartView.secondaryData.priceMap.containsKey(chartView.scrollOffset)) {
			BarSegment ochl = (BarSegment) chartView.secondaryData.priceMap
					.get(chartView.scrollOffset);
			ChartRange range = (ChartRange) volumeView.auxBars.get(chartView.scrollOffset);

			// The time header is written here only when the primary series has no bar at this x,
			// because drawQuoteInfo writes it otherwise; it also requires both series to start at
			// the same visible entry.
			if (side == ScaleSide.Right) {
				// the time is drawn here only when the primary data has no bar at
				// this position and both series start at the same entry
				if (!chartView.primaryData.priceMap
						.containsKey(chartView.scrollOffset)
						&& chartView.primaryData.getFirstVisible() == chartView.secondaryData
								.getFirstVisible()) {
					canvas.drawText(Formatter.formatTime(ochl.time), rightPanelBottomRect.right,
							rightPanelTopRect.top + 5
									+ textPaint.getTextSize() - 5,
							whiteRightTextPaint);
				}

				// An "HK" label shows only the deal price; any other label also writes the volume
				// row.
				if (pd.getLabel().compareTo("HK") == 0) {
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.secondaryData.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 3,
							textPaint);
				} else {
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.secondaryData.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 3, textPaint);

					if (range != null) {
						// VOLUME
						double startPrice = range.getStartPrice();
						// The volume row shows the sum of the range's end and start values,
						// formatted for the symbol.
						canvas.drawText(Formatter.formatVolumeByCode(symbol, range.getEndPrice() + startPrice),
								rightPanelBottomRect.right, rightPanelBottomRect.top
										+ textPaint.getTextSize() * 4, textPaint);
					}

				}

			} else if (side == ScaleSide.Left) {

				// Mirror of the right-side logic on the left panel.
				if (!chartView.primaryData.priceMap
						.containsKey(chartView.scrollOffset)
						&& chartView.primaryData.getFirstVisible() == chartView.secondaryData
								.getFirstVisible()) {
					canvas.drawText(Formatter.formatTime(ochl.time),
							leftPanelBottomRect.right, leftPanelTopRect.top
									+ 5 + textPaint.getTextSize() - 5,
							whiteRightTextPaint);
				}

				if (pd.getLabel().compareTo("HK") == 0) {
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.secondaryData.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 3,
							textPaint);

				} else {

					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.secondaryData.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 3, textPaint);

					if (range != null) {
						// VOLUME
						double startPrice = range.getStartPrice();
						canvas.drawText(Formatter.formatVolumeByCode(symbol, range.getEndPrice() + startPrice),
								leftPanelBottomRect.right, leftPanelBottomRect.top
										+ textPaint.getTextSize() * 4, textPaint);
					}
				}
			}

		}
	}

	/**
	 * Fills the panel with the primary bar's time and values and decides whether this bar has
	 * news. Trading mode writes deal and volume into rows 1-2 and the news flag into row 5;
	 * otherwise rows 1-5 hold buy, sell, deal, change and volume and the news flag goes in row 6.
	 * Price rows are colored by colorFor against the primary base price.
	 */
	private void drawQuoteInfo(BarSegment ochl, ChartRange range, Canvas canvas) {
		
		String symbol = PortfolioManager.getCurrentSymbol();
		
		// Reset on every call so the news state describes only the bar being drawn; onTouchEvent
		// reads hasNews, isEarlyOpen and volumeValue on the next DOWN.
		sessionTime = 0;
		volumeValue = 0;
		counter = 0;
		hasNews=false;
		isEarlyOpen = false;

		// Each row's sector id becomes a window center: ids at or below 536 become 552, ids at or
		// above 810 become 803, others are used as they are. The bar matches when its time lies
		// from 10 below to 5 above the center, so id 600 matches times 590 through 605. The first
		// match wins and its serial number is kept.
		for (NewsRow news : (List<NewsRow>) tradeList) {
			if (news.getSectorId() <= 536) {
				sessionTime = 552;
				isEarlyOpen = true;
			} else if (news.getSectorId() >= 810) {
				sessionTime = 803;
			} else {
				sessionTime = news.getSectorId();
			}
			if (ochl.time <= sessionTime + 5 && ochl.time >= sessionTime - 10) {
				volumeValue = news.getSerialNo();
				hasNews = true;
				break;
			}
		}

		// Passed to formatSignedFloat for the change row when the primary label is "HK".
		boolean hkStockExchee = chartView.primaryData.isReady();

		if (side == ScaleSide.Right) {
			// TIME text label
			canvas.drawText(
					Formatter.formatTime(ochl.time),
					rightPanelBottomRect.right,
					rightPanelTopRect.top + 5 + textPaint.getTextSize()
							- 5, whiteRightTextPaint);
			// Trading mode runs the same window test again; it leaves isEarlyOpen as the first
			// pass set it and can only refresh hasNews and volumeValue.
			if (TabFragment.isTradingMode) {
				sessionTime = 0;
				volumeValue = 0;
				counter = 0;

				for (NewsRow news : (List<NewsRow>) tradeList) {
					if (news.getSectorId() <= 536) {
						sessionTime = 552;
					} else if (news.getSectorId() >= 810) {
						sessionTime = 803;
					} else {
						sessionTime = news.getSectorId();
					}
					if (ochl.time <= sessionTime + 5
							&& ochl.time >= sessionTime - 10) {
						volumeValue = news.getSerialNo();
						hasNews = true;
						break;
					}
				}

				// Row 1 here is the deal price, matching the first blue DEAL caption from
				// drawLabels.
				textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
				.getBasePrice()));
				// DEAL
				canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
						rightPanelBottomRect.right, rightPanelBottomRect.top
								+ textPaint.getTextSize(), textPaint);

				if (range != null) {
					// VOLUME
					double volValue = range.getStartPrice() + range.getEndPrice();
					canvas.drawText(Formatter.formatWithUnitsDoubleScaled(volValue,6),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 2, textPaint
								);
				}
				if (hasNews) {
					// The news flag is shown unless the edition is lite, and always in the full
					// edition.
					if (Quadetec.isLiteEdition() == false || Quadetec.isFullEdition()) {
						textPaint.setColor(Color.RED);
						canvas.drawText(
								getContext().getString(ResourceIds2.touchView_news),
								rightPanelBottomRect.right, rightPanelBottomRect.top
										+ textPaint.getTextSize() * 5,
								textPaint);

					}
				}

			} else {

				// The "HK" label formats the change with formatSignedFloat and the readiness flag;
				// other labels use formatSignedChange.
				if (chartView.primaryData.getLabel().compareTo("HK") == 0) {
					// BUY
					textPaint.setColor(colorFor(ochl.buyPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.buyPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 1, textPaint);

					// SELL
					textPaint.setColor(colorFor(ochl.sellPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.sellPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 2, textPaint);
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 3, textPaint);
					// CHANGE
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
											
					// Change is deal minus the primary base price, so a deal of 10.4 over a base
					// of 10.0 shows a change of 0.4 in the rise color, the same color as the deal.
					canvas.drawText(Formatter.formatSignedFloat(ochl.dealPrice - chartView.primaryData
							.getBasePrice(),hkStockExchee),rightPanelBottomRect.right, rightPanelBottomRect.top
							+ textPaint.getTextSize() * 4, textPaint);
				} else {

					// BUY
					textPaint.setColor(colorFor(ochl.buyPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.buyPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 1, textPaint);

					// SELL
					textPaint.setColor(colorFor(ochl.sellPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.sellPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 2, textPaint);
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 3, textPaint);
					// CHANGE
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
											
					canvas.drawText(Formatter.formatSignedChange(ochl.dealPrice - chartView.primaryData
					.getBasePrice()),rightPanelBottomRect.right, rightPanelBottomRect.top
					+ textPaint.getTextSize() * 4, textPaint);
					}


				// Volume is drawn in the flat color, so the change row's color does not carry
				// over.
				textPaint.setColor(ColorPalette.flatColor);

				if (range != null) {
					// VOLUME 
					double volValue = range.getStartPrice() + range.getEndPrice();
					canvas.drawText(Formatter.formatWithUnitsDoubleScaled(volValue,6),
							rightPanelBottomRect.right, rightPanelBottomRect.top
									+ textPaint.getTextSize() * 5, textPaint);
				}

				if (hasNews) {
					if (Quadetec.isLiteEdition() == false || Quadetec.isFullEdition()) {
						textPaint.setColor(Color.RED);
						canvas.drawText(
								getContext().getString(ResourceIds2.touchView_news),
								rightPanelBottomRect.right, rightPanelBottomRect.top
										+ textPaint.getTextSize() * 6,
								textPaint);

					}
				}
			}

		} else if (side == ScaleSide.Left) {
			// Left-panel time header, right-aligned at the body's right edge like the right-side
			// one.
			canvas.drawText(Formatter.formatTime(ochl.time), leftPanelBottomRect.right, leftPanelTopRect.top + 5 + textPaint.getTextSize() - 5, whiteRightTextPaint);

			// On the left side the news window is not tested again; hasNews and volumeValue come
			// from the first pass only.
			if (TabFragment.isTradingMode) {
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice), leftPanelBottomRect.right,
								leftPanelBottomRect.top + textPaint.getTextSize(), textPaint);

					if (range != null) {
						// VOLUME 
						double volValue = range.getStartPrice() + range.getEndPrice();
						canvas.drawText(Formatter.formatWithUnitsDoubleScaled(volValue,6), leftPanelBottomRect.right,
								leftPanelBottomRect.top + textPaint.getTextSize() * 2,
								textPaint);
					}
					if (hasNews) {
						if (Quadetec.isLiteEdition() == false || Quadetec.isFullEdition()) {
							textPaint.setColor(Color.RED);
							canvas.drawText(
									getContext().getString(ResourceIds2.touchView_news), leftPanelBottomRect.right,
									leftPanelBottomRect.top + textPaint.getTextSize() * 5,
									textPaint);

						}
					}

			} else {

				// Mirror of the right-side non-trading rows on the left panel.
				if (chartView.primaryData.getLabel().compareTo("HK") == 0) {
					// BUY
					textPaint.setColor(colorFor(ochl.buyPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.buyPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 1, textPaint);

					// SELL
					textPaint.setColor(colorFor(ochl.sellPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.sellPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 2, textPaint);
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 3, textPaint);
					// CHANGE
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData.getBasePrice()));				
					canvas.drawText(Formatter.formatSignedFloat(ochl.dealPrice - chartView.primaryData.getBasePrice(),hkStockExchee),leftPanelBottomRect.right,
					leftPanelBottomRect.top + textPaint.getTextSize() * 4, textPaint);

				} else {

					// BUY
					textPaint.setColor(colorFor(ochl.buyPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.buyPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 1, textPaint);

					// SELL
					textPaint.setColor(colorFor(ochl.sellPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.sellPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 2, textPaint);
					// DEAL
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));
					canvas.drawText(Formatter.formatPriceByCode(symbol, ochl.dealPrice),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 3, textPaint);
					// CHANGE
					textPaint.setColor(colorFor(ochl.dealPrice, chartView.primaryData
							.getBasePrice()));								
					canvas.drawText(Formatter.formatSignedChange(ochl.dealPrice - chartView.primaryData
							.getBasePrice()),leftPanelBottomRect.right, leftPanelBottomRect.top + textPaint.getTextSize() * 4, textPaint);
				}

				// Reset before volume so it is not drawn in the change row's color.
				textPaint.setColor(ColorPalette.flatColor);

				if (range != null) {
					// VOLUME 
					double volValue = range.getStartPrice() + range.getEndPrice();
					canvas.drawText(Formatter.formatWithUnitsDoubleScaled(volValue,6),
							leftPanelBottomRect.right, leftPanelBottomRect.top
									+ textPaint.getTextSize() * 5, textPaint);
				}
				if (hasNews) {
					if (Quadetec.isLiteEdition() == false || Quadetec.isFullEdition()) {
						textPaint.setColor(Color.RED);
						canvas.drawText(
								getContext().getString(ResourceIds2.touchView_news),
								leftPanelBottomRect.right, leftPanelBottomRect.top
										+ textPaint.getTextSize() * 6,
								textPaint);

					}
				}
			}
		}
	}

	/**
	 * DOWN toggles spread mode from the area left of the chart and opens related news from the
	 * panel's bottom strip; MOVE moves the selection, or clears it once the finger is past the
	 * chart's right edge and over the open panel. DOWN and UP then go through the panel-close
	 * check after the switch, so a news tap also hides the panel. Every path returns true so the
	 * view keeps getting the rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			lastX = event.getX();
			lastY = event.getY();
			
			// x between 0 and the chart's left edge, in trading mode with a current index, flips
			// spreadMode and repaints every linked view so each redraws with the other series.
			if (lastX > 0 && lastX < chartView.getBoundChartRect().left
					&& TabFragment.isTradingMode
					&& PortfolioManager.getCurrentIndex().equals("") == false) {
				if (spreadMode == false) {
					
					spreadMode = true;
					invalidate();
					chartView.invalidate();
					volumeView.invalidate();
					invalidateSpreads();
					
					} else if (spreadMode == true) {
						
					spreadMode = false;
					invalidate();
					chartView.invalidate();
					volumeView.invalidate();
					invalidateSpreads();
				}
			}
			// hasNews comes from the most recent draw, so a news tap refers to the bar the panel
			// currently shows.
			if (hasNews) {
				
			switch (side) {
			case Right:
				// Hit area: the full panel width and a strip one text size plus 10 pixels tall at
				// the panel bottom; with bottom 970 and size 30 that is y strictly between 930 and
				// 970.
				if (rightPanelRect.left < event.getX()
						&& event.getX() < rightPanelRect.right
						&& rightPanelRect.bottom - textPaint.getTextSize() - 10 < event.getY()
						&& event.getY() < rightPanelRect.bottom) {
					// An early-open match sends every id in ChartInfoMineLayout.hiddenIndexes as
					// sectors; otherwise only the matched row's serial number goes as the single
					// sector. Both paths start the screen from RealtimeChartFragment.hostActivity,
					// which must be set.
					if(isEarlyOpen){
						newsIds = new int[ChartInfoMineLayout.hiddenIndexes.size()];
						for (int i = 0; i< ChartInfoMineLayout.hiddenIndexes.size();i++){
							// Each element is cast to Integer and unboxed, so the list must hold
							// non-null Integer values.
							newsIds[i] = (Integer) ChartInfoMineLayout.hiddenIndexes.get(i);	
						}
						RelatedNewsCommodity.setSectors(newsIds);
						RealtimeChartFragment.hostActivity.startActivity(new
							 Intent(RealtimeChartFragment.hostActivity,RelatedNewsCommodity.class));
					} else {
					RelatedNewsCommodity.setSingleSector(volumeValue);
					RealtimeChartFragment.hostActivity.startActivity(new
						 Intent(RealtimeChartFragment.hostActivity,RelatedNewsCommodity.class));
					}
				}
				break;
				
			case Left:
				// Same hit test and news launch against the left panel.
				if (leftPanelRect.left < event.getX()
						&& event.getX() < leftPanelRect.right
						&& leftPanelRect.bottom - textPaint.getTextSize() - 10 < event.getY()
						&& event.getY() < leftPanelRect.bottom) {
					if(isEarlyOpen){
						newsIds = new int[ChartInfoMineLayout.hiddenIndexes.size()];
						for (int i = 0; i< ChartInfoMineLayout.hiddenIndexes.size();i++){
							newsIds[i] = (Integer) ChartInfoMineLayout.hiddenIndexes.get(i);	
						}
						RelatedNewsCommodity.setSectors(newsIds);
						RealtimeChartFragment.hostActivity.startActivity(new
							 Intent(RealtimeChartFragment.hostActivity,RelatedNewsCommodity.class));
					} else {
					RelatedNewsCommodity.setSingleSector(volumeValue);
					RealtimeChartFragment.hostActivity.startActivity(new
						 Intent(RealtimeChartFragment.hostActivity,RelatedNewsCommodity.class));
					}
				}
				
				break;
			default:
				break;
			}
			}
			break;

		// UP does nothing here but still reaches the panel-close check after the switch.
		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_MOVE:
			
			currentX = event.getX();
			currentY = event.getY();
			
			// ignore mostly vertical moves while nothing is selected
			if(ChartView.dirty==false){
				// Nudging lastY by one makes a zero-length step give 1/0, which is infinity and so
				// counts as steep; without it 0/0 is NaN, which fails the comparison. A step of dx
				// 2 and dy 20 gives 21/2 = 10.5, above 5.67, and is ignored.
				lastY-=1;
				slope =Math.abs(currentY-lastY)/Math.abs(currentX-lastX);
				if(slope>maxAngleTan){
					lastY+=1;
					// lastX and lastY are kept as the anchor, so several small steep steps are
					// measured against the same starting point.
					return true;
				}
			}
			lastX = currentX;
			lastY = currentY;
			
			 // Over the grid text area the selection pins to the chart rectangle's left edge.
			 if (event.getX() <= chartView.getGridTextWidth()) {
				chartView.scrollOffset = chartView.chartRect.left;
				ChartView.dirty = true;
				invalidate();
				invalidateSpreads();
				return true;
			 } else if (event.getX() > chartView.getGridTextWidth()
				 && event.getX() < chartView.chartRect.right) {
				// Inside the chart the selection follows the finger, truncated to a whole pixel,
				// the int key used by priceMap and mainBars.
				chartView.scrollOffset = (int) event.getX();
				ChartView.dirty = true;
				invalidate();
				invalidateSpreads();
				
				return true;
				}
				
				 // Only a move at or past the chart rectangle's right edge gets here; over the
				 // open panel it clears the selection.
				 if (ChartView.dirty) {
					switch (side) {
					case Right:
						if (rightPanelRect!= null
								&& rightPanelRect.left < event.getX()
								&& event.getX() < rightPanelRect.right
								&& rightPanelRect.top < event.getY()
								&& event.getY() < rightPanelRect.bottom) {
							ChartView.dirty = false;
							invalidate();
							invalidateSpreads();
						}
						break;
						
					case Left:
						if (leftPanelRect != null
								&& leftPanelRect.left < event.getX()
								&& event.getX() < leftPanelRect.right
								&& leftPanelRect.top < event.getY()
								&& event.getY() < leftPanelRect.bottom) {
							ChartView.dirty = false;
							invalidate();
							invalidateSpreads();
						}
						break;
					default:
						break;
					}
					
				}
				return true;
				
		default:
			return true;
		}

		// a touch on the shown info panel closes it
		switch (side) {
		// Reached only after DOWN and UP; the rectangles are null-checked because no draw may have
		// laid them out yet.
		case Left:
			if (leftPanelRect != null
					&& leftPanelRect.left < event.getX()
					&& event.getX() < leftPanelRect.right
					&& leftPanelRect.top < event.getY()
					&& event.getY() < leftPanelRect.bottom) {
				ChartView.dirty = false;
				invalidate();
				invalidateSpreads();
			}
			break;
		case Right:
			if (rightPanelRect != null
					&& rightPanelRect.left < event.getX()
					&& event.getX() < rightPanelRect.right
					&& rightPanelRect.top < event.getY()
					&& event.getY() < rightPanelRect.bottom) {
				ChartView.dirty = false;
				invalidate();
				invalidateSpreads();
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Hides the crosshair and panel by clearing the shared ChartView.dirty flag that drawCrosshair
	 * and drawInfoBox test, then repaints this view and any spread views; chartView and volumeView
	 * are not invalidated here.
	 */
	public void clearSelection() {
		ChartView.dirty = false;
		invalidate();
		invalidateSpreads();
	}

	/**
	 * Returns the x position of the bar nearest to the current selection
	 * (scrollOffset), or the selection itself when no bar is found on either
	 * side.
	 */
	public int findNearestPoint() {

		// 0 stands for not found in both scans, so a bar keyed at x 0 cannot be returned.
		int left = 0;
		int esacver = 0;
		int nearest = chartView.scrollOffset;

		// Leftward scan from scrollOffset down to the grid text width inclusive; the first key
		// found is the nearest bar on the left.
		for (int i = chartView.scrollOffset; i >= chartView.getGridTextWidth(); i--) {
			if (chartView.primaryData.priceMap.containsKey(i)) {
				left = i;
				break;
			}
		}

		// Rightward scan up to getfChartRectright() inclusive; both scans start at scrollOffset,
		// so a bar exactly there is found by each.
		for (int i = chartView.scrollOffset; i <= chartView.getfChartRectright(); i++) {

			if (chartView.primaryData.priceMap.containsKey(i)) {
				esacver = i;
				break;
			}
		}

		// Continues when at least one scan found a bar; otherwise the unchanged scrollOffset is
		// returned.
		if ((esacver != 0 | left != 0)) {

			// The left bar wins only when it is strictly closer, so ties go right: from
			// scrollOffset 105 with bars at 100 and 110 the distances are 5 and 5 and 110 is
			// returned, while bars at 101 and 110 give 101.
			if (esacver == 0 || (left != 0 && Math.abs(nearest - left) < Math.abs(nearest - esacver))) {
				return left;
			} else {
				return esacver;
			}
		} else
			return nearest;

	}

	/**
	 * Repaints whichever spread views were bound; both are optional, so each is null-checked.
	 */
	public void invalidateSpreads() {
		if (spreadView != null) {
			spreadView.invalidate();
		}
		if (spreadPriceView != null) {
			spreadPriceView.invalidate();
		}
	}

}
