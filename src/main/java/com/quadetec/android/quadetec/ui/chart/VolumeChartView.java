/*
 * Builds and paints the volume strip under a price chart. recomputeVolumes walks the visible ticks
 * of the primary data, and recomputeAuxVolumes those of a freshly loaded secondary data set; each
 * sums tick volumes into one bar per pixel column in mainBars or auxBars and records the largest
 * bar in maxAmount. In Volume mode the draw methods grow bars up from the bottom against
 * volumeScale, while InOutRange splits each column into IN volume drawn up and OUT volume drawn
 * down from the centre line. bindChart or bindChartNoInfo must run before drawing, and
 * updateMainRange before any recompute, since recomputes read mainStartIndex and mainScale. onDraw
 * runs these steps each frame and picks main or secondary bars from TabFragment.tredCompardFlag,
 * the current index and touchView.spreadMode.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.InfoMsg;

import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Draws the volume bars and grid of a chart.
 */
public class VolumeChartView extends View
{
	
	/**
	 * Bars keyed by pixel x, kept in ascending x order by the TreeMap; each value is a ChartRange
	 * for the ticks that fall on that pixel column.
	 */
	SortedMap mainBars = new TreeMap();
	/**
	 * Keyed like mainBars but filled by recomputeAuxVolumes, with x shifted so secondary ticks
	 * line up with the main chart's visible window.
	 */
	SortedMap auxBars = new TreeMap();

	Paint borderPaint = new Paint();

	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Paint dividerPaint = new Paint(); // paint for divider

	Paint inPaint = new Paint();

	Paint outPaint = new Paint();

	Paint whiteTextPaint = new Paint();
	
	/**
	 * drawPriceGrid draws gridCount-1 inner lines, and drawVolumeGrid uses half of gridCount on
	 * each side of the centre line.
	 */
	int gridCount = 4;
	Paint buyPaint = new Paint();
	Paint sellPaint = new Paint();

	/**
	 * Picks the recompute and draw branch; any mode other than Volume and InOutRange falls through
	 * every switch, drawing nothing and leaving the bar maps as they were.
	 */
	public ChartDisplayMode volumeChartType = ChartDisplayMode.Volume;

	/**
	 * Static, so all instances share one width and height; setDimensions and onLayout overwrite
	 * them and rebuild chartRect, and onDraw calls setDimensions with its own size first so each
	 * frame uses this view's bounds.
	 */
	private static int viewWidth;
	private static int viewHeight;

	/**
	 * Plot area to the right of the label gutter; every bar, grid line and time tick position is
	 * computed from it.
	 */
	private RectF chartRect;

	/**
	 * A separate RectF with the same coordinates as chartRect, exposed through getBoundChartRect.
	 */
	private RectF boundChartRect;
	
	/**
	 * Baseline of the InOutRange bars; updateBounds keeps the plot height even so this midpoint is
	 * a whole pixel.
	 */
	int centerY;
		
	/**
	 * Set by whichever recompute ran last: main and secondary recomputes both reset and overwrite
	 * it, so call order decides which scale the next draw uses.
	 */
	Double maxAmount = 0d;

	/**
	 * Set by drawPriceGrid and read by drawInBar and drawOutBar, so the grid must be drawn before
	 * those bars in each pass.
	 */
	private int volumeScale;

	/**
	 * Replaced by ChartView.gridTextWidth on every updateBounds.
	 */
	private static int baseWidth = 120;

	private int leftOffset;

	Paint blackFillPaint = new Paint();
	Paint blackStrokePaint = new Paint();
	
	private InfoMsg infoMsg;
	
	ChartView chartView;
	ChartData mainData;
	ChartData auxData;
	
	/**
	 * Copied from mainData by updateMainRange; mainScale is the divisor that maps a visible index
	 * to a pixel column in both recomputes and drawTimeTicks.
	 */
	int mainStartIndex;
	int mainEndIndex;
	int mainScale;
	/**
	 * Filled by updateAuxRange; recomputeAuxVolumes offsets secondary ticks by auxStartIndex -
	 * mainStartIndex.
	 */
	int auxStartIndex;
	int auxEndIndex;
	int auxScale;
	
	/**
	 * The constructors only pass through to View; bindChart or bindChartNoInfo must still run
	 * before onDraw, which dereferences chartView and mainData.
	 */
	public VolumeChartView(Context context) {
		super(context);
	}


	/**
	 * mainData and auxData hold the references the chart has now, so a later replacement of
	 * chart.primaryData is not seen through mainData until bindChart runs again. Paints are styled
	 * before sizing, and leftMax is kept as infoMsg.
	 */
	public  void bindChart(ChartView chart, int width, int height, InfoMsg leftMax)
	{
		mainData = chart.primaryData;
		auxData = chart.secondaryData;
		chartView=chart;
		applyPaintStyles();
		setDimensions(width, height);
		this.infoMsg = leftMax;
	}

	/**
	 * Same binding as bindChart but leaves infoMsg with whatever it held before.
	 */
	public void bindChartNoInfo(ChartView chart, int width, int height)
	{
		mainData = chart.primaryData;
		auxData = chart.secondaryData;
		chartView=chart;
		applyPaintStyles();
		setDimensions(width, height);
	}

	public void setDimensions(int width, int height)
	{
		// Writes the shared static size, then updateBounds derives chartRect and centerY from it.
		viewWidth = width;
		viewHeight = height;
		updateBounds();
	}

	public VolumeChartView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public VolumeChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChartDisplayMode getVolumeChartType()
	{
		return this.volumeChartType;
	}

	public void setVolumeChartType(ChartDisplayMode value)
	{
		// With comparison on and an index selected only auxBars is rebuilt and this view is not
		// invalidated here; otherwise mainBars is rebuilt and this view redrawn. Both paths use
		// the range stored by the last updateMainRange, and chartView must already be bound.
		volumeChartType = value;
		if (TabFragment.tredCompardFlag && !PortfolioManager.getCurrentIndex().equals("")) {
			this.recomputeAuxVolumes(chartView.secondaryData);
		} else {
			recomputeVolumes();
			invalidate();
		}
		chartView.invalidate();

	}

	/**
	 * Sets up the paints.
	 */

	public void applyPaintStyles()
	{

		// text
		if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
			// The current symbol must be present in securitiesStore. Label size depends on product
			// type and, on 360dp screens, on the fragment's screenHeight band: warrants get 20, 25
			// or 40 up to 960, 1280 and 1920, other products 25, 35 or 57; any other screen gets
			// 20. Colour, right alignment and fill are the same in every branch.
			if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 960)
			{
				textPaint.setColor(Color.rgb(58, 62, 180));
				textPaint.setTextSize(20);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				textPaint.setStyle(Paint.Style.FILL);
			}else if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280)
			{
				textPaint.setColor(Color.rgb(58, 62, 180));
				textPaint.setTextSize(25);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				textPaint.setStyle(Paint.Style.FILL);
			}else if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920)
			{
				textPaint.setColor(Color.rgb(58, 62, 180));
				textPaint.setTextSize(40);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				textPaint.setStyle(Paint.Style.FILL);
			}else{
			
			textPaint.setColor(Color.rgb(58, 62, 180));
			textPaint.setTextSize(20);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setStyle(Paint.Style.FILL);
			}
		}else {
			if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 960)
			{
				textPaint.setColor(Color.rgb(58, 62, 180));
				textPaint.setTextSize(25);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				textPaint.setStyle(Paint.Style.FILL);
			}
			else if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1280)
			{
				textPaint.setColor(Color.rgb(58, 62, 180));
				textPaint.setTextSize(35);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				textPaint.setStyle(Paint.Style.FILL);
			}
			else if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenHeight <= 1920)
			{
				textPaint.setColor(Color.rgb(58, 62, 180));
				textPaint.setTextSize(57);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				textPaint.setStyle(Paint.Style.FILL);
			}
			else {
			textPaint.setColor(Color.rgb(58, 62, 180));
			textPaint.setTextSize(20);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setStyle(Paint.Style.FILL);
			}
		}

		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextSize(12);
		whiteTextPaint.setTextAlign(Paint.Align.LEFT);
		whiteTextPaint.setStyle(Paint.Style.FILL);

		// Translucent grey used for every dashed grid and time-tick line.
		dividerPaint.setColor(Color.GRAY);
		dividerPaint.setAlpha(170);
		dividerPaint.setStyle(Paint.Style.FILL);

		// inPaint
		inPaint.setColor(Color.rgb(92, 96, 192));
		// inPaint colours the main Volume bars and outPaint the secondary ones; stroke width 2
		// makes each one-column bar two pixels wide.
		inPaint.setStrokeWidth(2);
		// outPaint
		
		outPaint.setColor(Color.rgb(224, 100, 16));
		outPaint.setStrokeWidth(2);

		// borderPaint
		borderPaint.setARGB(255, 200, 200, 200);
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		// blackFillPaint marks label ticks at the left edge; blackStrokePaint draws the frame.
		blackFillPaint.setColor(android.graphics.Color.BLACK);
		blackFillPaint.setStrokeWidth(1);
		blackFillPaint.setStyle(Paint.Style.FILL);
		
		blackStrokePaint.setColor(android.graphics.Color.BLACK);
		blackStrokePaint.setStrokeWidth(1);
		blackStrokePaint.setStyle(Paint.Style.STROKE);

		// In drawInOutVolume buyPaint draws OUT volume below the centre line and sellPaint IN
		// volume above it.
		buyPaint.setColor(Color.CYAN);
		sellPaint.setColor(Color.MAGENTA);
	}

	public void updateBounds()
	{
		CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		// The left edge follows ChartView.gridTextWidth so labels drawn right-aligned at
		// chartRect.left-5 fall inside the gutter.
		baseWidth = ChartView.gridTextWidth;
		leftOffset = baseWidth;
		int pd=1;
		int leftX = leftOffset + pd;
		int topY = 1;
		int rightX = Math.max(0, viewWidth - pd);
		int bottomY = viewHeight - 1;
		// Forces bottomY odd: a height of 200 gives 199, kept, and 201 gives 200, lowered to 199.
		// With top at 1 the plot height stays even and centerY whole, for example (1+199)/2 = 100.
		if (bottomY % 2 == 1) {
			bottomY = bottomY;
		} else {
			bottomY--;
		}
		// Keeps the rect non-negative when the view has no height yet.
		bottomY = Math.max(0, bottomY);
		chartRect = new RectF(leftX, topY, rightX, bottomY);
		
		// A new instance, so callers changing the bound rect do not move chartRect.
		setBoundChartRect(new RectF(leftX, topY, rightX, bottomY));
		centerY = (int) chartRect.centerY();
			
	}

	public void updateMainRange(){
		// Does nothing when mainData is null, leaving the previous range in place.
		if(mainData!=null){
			mainStartIndex=mainData.getFirstVisible();
			mainEndIndex=mainData.getLastVisible();
			mainScale=mainData.getVisibleCount();
		}
	}

	public void updateAuxRange(){
		// Reads chartView.secondaryData, not auxData, so it follows the chart's current secondary
		// set; chartView must be bound.
		if(chartView.secondaryData!=null){
			auxStartIndex=chartView.secondaryData.getFirstVisible();
			auxEndIndex=chartView.secondaryData.getLastVisible();
			auxScale=chartView.secondaryData.getVisibleCount();
		}
	}

	
	/**
	 *  Draw Chart Frame
	 * @param canvas
	 */
	public void drawFrame(Canvas canvas)
	{
		// Besides the plot rectangle, the two lines close the gutter at x=0 and along its bottom,
		// so the frame encloses both the labels and the plot.
		canvas.drawRect(chartRect, blackStrokePaint);
		
		canvas.drawLine(0, 0, 0, chartRect.bottom, blackStrokePaint);
		canvas.drawLine(0, chartRect.bottom, chartRect.left, chartRect.bottom, blackStrokePaint);
	}


	public void drawVolume(Canvas canvas){
    	// Draws the secondary bars from auxBars; drawAmounts is the main-chart counterpart.
    	switch (volumeChartType)
		{
		case Volume:
        	drawAuxVolumeBars(canvas);
			break;

		case InOutRange:
			drawAuxInOutBars(canvas);
			break;

		default:
			break;
		}
	}


	private void drawAuxInOutBars(Canvas canvas)
	{
		// Passes getStartPrice as the in volume and getEndPrice as the out volume; maxAmount must
		// come from recomputeAuxVolumes to match auxBars, and the grid is drawn after the bars so
		// its lines lie over them.
		for (int x : (Set<Integer>) auxBars.keySet())
		{
			drawInOutVolume(x, ((ChartRange) auxBars.get(x)).getStartPrice(), ((ChartRange) auxBars.get(x)).getEndPrice(), maxAmount, canvas);
		}
		drawVolumeGrid(maxAmount, true, canvas);
	}
	
	private void drawAuxVolumeBars(Canvas canvas) {
		if (mainData == null || mainData.dataSet == null) 
			return;
		// Each Volume bar is drawn from its first ChartRange value against volumeScale, which
		// drawPriceGrid sets just before the loop.
		Double minAmount = 0d;
		drawPriceGrid(maxAmount, true, canvas);
		for (int x : (Set<Integer>) auxBars.keySet())
		{
			// outPaint sets these secondary bars apart from the main bars that drawInBar draws
			// with inPaint.
			drawOutBar(x, ((ChartRange) auxBars.get(x)).getStartPrice(), maxAmount, canvas);
		}
	}	


	public void drawAmounts(Canvas canvas)
	{
    	// Draws the main bars from mainBars in the chosen mode.
    	switch (volumeChartType)
		{
		case Volume:
        	drawVolumeBars(canvas);
			break;

		case InOutRange:
			drawInOutBars(canvas);
			break;

		default:
			break;
		}
	}

	private void drawInOutBars(Canvas canvas)
	{
		if (mainData == null || mainData.dataSet == null) return;
		// Same drawing as drawAuxInOutBars but over mainBars, scaled by the main maxAmount.
		for (int x : (Set<Integer>) mainBars.keySet())
		{
			drawInOutVolume(x, ((ChartRange) mainBars.get(x)).getStartPrice(), ((ChartRange) mainBars.get(x)).getEndPrice(), maxAmount, canvas);
		}
		drawVolumeGrid(maxAmount, true, canvas);
	}
	
	/**
	 * Draw Horizontal Line and Price for Volume Grid。
	 * @param maxValue : the value of the top grid.
	 * @param drawText : flag that draw text
	 * @param canvas : Android Canvas
	 */	
	private void drawVolumeGrid(Double maxValue, Boolean drawText, Canvas canvas)
	{
		// With gridCount 4 the loop draws the centre line plus one pair. Example: maxValue 1000,
		// plot height 198, centerY 100 gives maxgrid 500 and lines at (int)(100-49.5) = 50 and
		// (int)149.5 = 149, halfway to the 99-pixel reach of a full bar.
		int halfCount = gridCount / 2;
		int maxgrid = Double.valueOf(maxValue / halfCount).intValue();
		int axisHeight;
		int xaxisHeight;
		String str;

		for (int i = 0; i < halfCount; i++)
		{
			// The first pass draws the zero label and the centre line both halves grow from.
			if (i == 0)
			{
				if (drawText)
				{
					// draw yaxis price text
					canvas.drawRect(chartRect.left-1, 1+chartRect.centerY(), chartRect.left, chartRect.centerY()-1, blackFillPaint);
					canvas.drawText("0", chartRect.left-5, chartRect.centerY()+5, textPaint);
				}
				
				// draw xaxis grid
				drawDashedLine(chartRect.left, chartRect.centerY(), chartRect.right, chartRect.centerY(), 3,
						canvas, dividerPaint);

			} else
			{	
				Integer c = maxgrid * i;
				axisHeight = (int)(chartRect.centerY() - c.intValue() * chartRect.height() / maxValue / 2.0);
				xaxisHeight = (int)(chartRect.centerY() + c.intValue() * chartRect.height() / maxValue / 2.0);
					
				if (drawText)
				{
					// The same positive label goes above and below, as both halves show magnitudes
					// of volume.
					str = c.toString();	
					canvas.drawRect(chartRect.left-1, axisHeight+1, chartRect.left, axisHeight-1, borderPaint);
					canvas.drawText(str, chartRect.left-5, axisHeight+5, textPaint);
					
					canvas.drawRect(chartRect.left-1, xaxisHeight+1, chartRect.left, xaxisHeight-1, borderPaint);
					canvas.drawText(str, chartRect.left-5, xaxisHeight+5, textPaint);
				}
				
				// draw xaxis grid
				drawDashedLine(chartRect.left, axisHeight, chartRect.right, axisHeight, 3, canvas, dividerPaint);
				drawDashedLine(chartRect.left, xaxisHeight, chartRect.right, xaxisHeight, 3, canvas, dividerPaint);
			}
		}
	}

	/**
	 * Groups the main ticks into bars by x position and finds the largest amount.
	 */
	public void recomputeVolumes()
	{
		Double total;
		float buy = 0;
		float sell = 0;
		int endX = 0;
		List<TickView> barTicksList;
		
		switch (volumeChartType)
		{
		case Volume:
			// Volume mode sums all volume per column; the bar is ChartRange(total, bid, ask).
			if (mainData == null || mainData.dataSet == null) return;
			mainBars.clear();
			barTicksList = mainData.dataSet.getItemsSynced();
			total = 0d;
			maxAmount = 0d;
			// The list's monitor is held for the whole walk.
			synchronized(barTicksList)
			{
				int maxIndex = barTicksList.size();
				// An empty list exits the switch with mainBars already cleared and maxAmount 0.
				if (maxIndex == 0) break;
				
				
				for (int index = 0; index < maxIndex; index++)
				{
					TickView tick = barTicksList.get(index);
					// getQuantity is used as the tick's sequence position; the walk assumes ticks
					// are ordered by it, as it stops at the first one past the last visible
					// sequence.
					int sequence = tick.getQuantity();
					if (sequence > mainData.getLastVisible()) 
					{
						break;
					}
					if(sequence<mainData.getFirstVisible()){
						continue;
					}
					// The float product is truncated before integer division. Example: visible
					// index 30, width 600, mainScale 240 gives 18000/240 = 75, so x =
					// chartRect.left + 75; the clamp to 1 keeps bars off chartRect.left, where
					// drawFrame draws the border.
					int virtualX = (int) (mainData.toVisibleIndex(sequence)* chartRect.width())/mainScale;
					if(virtualX<1){
						virtualX=1;
					}
					int x = (int) (virtualX + chartRect.left);
                    if (x >= chartRect.right) {
                        break;
                    }
					// Ticks on the same column are summed, and reaching a new column flushes the
					// previous one; endX 0 means no column is pending.
					if (endX != x) 
					{
						if (endX > 0)
						{
							mainBars.put(endX, new ChartRange(total, buy, sell));
							if (maxAmount.compareTo(total) < 0) maxAmount = total;
							total = 0d;
						}
						
						endX = x;
					} 
					// A bar keeps the bid and ask of the last tick in its column.
					buy = tick.getBid();
					sell = tick.getAsk();
					total += tick.getVolume();
				}
			}
			
			// Flushes the last column, since the loop flushes only when x changes.
			if (endX > 0)
			{
				mainBars.put(endX, new ChartRange(total, buy, sell));
				if (maxAmount < total) maxAmount = total;
			}
			
			// When every volume is zero the bars are dropped, so only the grid is drawn.
			if (maxAmount == 0) 
			{
				mainBars.clear();
			}
			break;

		case InOutRange:
			double inTotal = 0d;
			double outTotal = 0d;
			maxAmount=0d;
			buy = 0; sell = 0;
			endX = 0;
			if (mainData == null || mainData.dataSet == null) return;
			mainBars.clear();
			barTicksList = mainData.dataSet.getItemsSynced();
			synchronized(barTicksList)
			{
				int maxIndex = barTicksList.size();
				if (maxIndex == 0) break;
				
				for (int index = 0; index < maxIndex; index++)
				{
					TickView tick = barTicksList.get(index);
					int sequence = tick.getQuantity();
					if(sequence>mainData.getLastVisible()){
						break;
					}
					// As in the Volume case, ticks before the first visible sequence are skipped
					// here.
					if(sequence<mainData.getFirstVisible()){
						continue;
					}
					
					// Unlike the Volume branch this is integer arithmetic without the clamp: width
					// 600.7 becomes 600, so index 30 with mainScale 240 gives 75, and visible
					// index 0 lands on chartRect.left itself.
					int virtualX = mainData.toVisibleIndex(sequence) * (int) chartRect.width() / mainScale;
					int x = (int) chartRect.left + virtualX;
                    if (x >= chartRect.right) {
                        break;
                    }
					
					if (endX != x) 
					{
						if (endX > 0)
						{
							// The first group written for a column is kept; a later group landing
							// on the same x is dropped rather than merged.
							if (!mainBars.containsKey(endX))
							{
								mainBars.put(endX, new ChartRange(outTotal, inTotal, buy, sell));
								if (maxAmount < outTotal) maxAmount = outTotal;
								if (maxAmount < inTotal) maxAmount = inTotal;
							}
							inTotal = 0d; outTotal = 0d;
						}
						endX = x;
					} 
					buy = tick.getBid();
					sell = tick.getAsk();
					// resolveDirection compares the price with bid and ask: IN adds to inTotal,
					// OUT to outTotal, and any other result counts on neither side. maxAmount
					// takes the larger side over all columns, so both halves share one scale.
					if (CrossDirection.resolveDirection(tick.getPrice(), buy, sell) == CrossDirection.IN)
					{
						inTotal += tick.getVolume();
					} else if (CrossDirection.resolveDirection(tick.getPrice(), buy, sell) == CrossDirection.OUT)
					{
						outTotal += tick.getVolume();
					}
				}
			}
			
			if (endX > 0)
			{
				if (!mainBars.containsKey(endX))
				{
					mainBars.put(endX, new ChartRange(outTotal, inTotal, buy, sell));
					if (maxAmount < outTotal) maxAmount = outTotal;
					if (maxAmount < inTotal) maxAmount = inTotal;
				}
			}
			
			if (maxAmount == 0) 
			{
				mainBars.clear();
			}
			break;

		default:
			break;
		}
	}

	public void recomputeAuxVolumes(ChartData auxdata)
	{
		Double total;
		float buy = 0;
		float sell = 0;
		int endX = 0;
		List<TickView> barTicksList;
		// A new ChartData is loaded through loadSecondary on every call and its ticks and visible
		// range are used; the column offset still uses auxStartIndex and mainStartIndex from the
		// last updateAuxRange and updateMainRange.
		ChartData delay = new ChartData();
		delay.loadSecondary();
		switch (volumeChartType)
		{
		case Volume:
			// Returns without touching auxBars or maxAmount when the loaded set has no index code.
			if(delay.getIndexCode()==null){
				return;
			}
			auxBars.clear();
			barTicksList = delay.dataSet.getItemsSynced();
			total = 0d;
			maxAmount = 0d;
			synchronized(barTicksList)
			{
				int maxIndex = barTicksList.size();
				if (maxIndex == 0) break;
				for (int index = 0; index < maxIndex; index++)
				{
					TickView tick = barTicksList.get(index);
					int sequence = tick.getQuantity();
					if(sequence>delay.getLastVisible()){
						break;
					}
					if(sequence<delay.getFirstVisible()){
						continue;
					}
					// Shifting by auxStartIndex - mainStartIndex puts a secondary tick on the
					// column of the main tick with the same index. Example: loaded index 10,
					// auxStartIndex 100, mainStartIndex 90, width 600, mainScale 240 gives
					// (10+10)*600/240 = 50.
					int virtualX = (int) ((delay.toVisibleIndex(sequence)+auxStartIndex-mainStartIndex) * chartRect.width())/mainScale;
					if(virtualX<1){
						virtualX=1;
					}
					int x = (int) (virtualX + chartRect.left);
                    if (x >= chartRect.right) {
                        break;
                    }
					if (endX != x) 
					{
						if (endX > 0)
						{
							auxBars.put(endX, new ChartRange(total, buy, sell));
							if (maxAmount.compareTo(total) < 0) maxAmount = total;
							total = 0d;
						}
						
						endX = x;
					} 
					buy = tick.getBid();
					sell = tick.getAsk();
					total += tick.getVolume();
				}
			}
			
			if (endX > 0)
			{
				auxBars.put(endX, new ChartRange(total, buy, sell));
				if (maxAmount < total) maxAmount = total;
			}
			
			if (maxAmount == 0) 
			{
				auxBars.clear();
			}
			break;

		case InOutRange:
			double inTotal = 0d;
			double outTotal = 0d;
			maxAmount=0d;
			buy = 0; sell = 0;
			endX = 0;
			auxBars.clear();
			barTicksList = delay.dataSet.getItemsSynced();
			synchronized(barTicksList)
			{
				int maxIndex = barTicksList.size();
				if (maxIndex == 0) break;
				for (int index = 0; index < maxIndex; index++)
				{
					TickView tick = barTicksList.get(index);
					int sequence = tick.getQuantity();
					if(sequence>delay.getLastVisible()){
						break;
					}
					if(sequence<delay.getFirstVisible()){
						continue;
					}
					// The same offset with the integer arithmetic and no clamp of the main
					// InOutRange branch.
					int virtualX = (delay.toVisibleIndex(sequence)+auxStartIndex-mainStartIndex) * (int) chartRect.width() / mainScale;
					int x = (int) chartRect.left + virtualX;
                    if (x >= chartRect.right) {
                        break;
                    }
					if (endX != x) 
					{
						if (endX > 0)
						{
							// As in recomputeVolumes, the first group for a column wins.
							if (!auxBars.containsKey(endX))
							{
								auxBars.put(endX, new ChartRange(outTotal, inTotal, buy, sell));
								if (maxAmount < outTotal) maxAmount = outTotal;
								if (maxAmount < inTotal) maxAmount = inTotal;
							}
							inTotal = 0d; outTotal = 0d;
						}
						endX = x;
					} 
					buy = tick.getBid();
					sell = tick.getAsk();
					if (CrossDirection.resolveDirection(tick.getPrice(), buy, sell) == CrossDirection.IN)
					{
						inTotal += tick.getVolume();
					} else if (CrossDirection.resolveDirection(tick.getPrice(), buy, sell) == CrossDirection.OUT)
					{
						outTotal += tick.getVolume();
					}
				}
			}
			
			if (endX > 0)
			{
				if (!auxBars.containsKey(endX))
				{
					auxBars.put(endX, new ChartRange(outTotal, inTotal, buy, sell));
					if (maxAmount < outTotal) maxAmount = outTotal;
					if (maxAmount < inTotal) maxAmount = inTotal;
				}
			}
			
			if (maxAmount == 0) 
			{
				auxBars.clear();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Draws the main volume bars.
	 * @param canvas
	 */
	private void drawVolumeBars(Canvas canvas)
	{
		if (mainData == null || mainData.dataSet == null) 
			return;
		Double minAmount = 0d;

	    	// Drawing the grid first sets volumeScale for drawInBar.
	    	drawPriceGrid(maxAmount, true, canvas);

		for (int x : (Set<Integer>) mainBars.keySet())
		{
			drawInBar(x, ((ChartRange) mainBars.get(x)).getStartPrice(), maxAmount, canvas);
		}	
	}

	
	/**
	 *  for Inout chart
	 * @param x
	 * @param inVolume
	 * @param outVolume
	 * @param maxValue
	 * @param c2
	 */
	private void drawInOutVolume(int x, double inVolume, double outVolume, double maxValue, Canvas c2)
	{
		int height = 0;
		if (outVolume != 0) {
			  // Example: plot height 198, maxValue 1000, out volume 500 gives 198/2000*500 = 49.5,
			  // so 49 pixels down from centerY; a column equal to maxValue reaches 99, half the
			  // plot. Only this side is capped, at height-1.
			  height = (int)(chartRect.height() / (2 * maxValue) * outVolume);
			  height = height >= chartRect.height() ? (int)(chartRect.height() - 1) : height;
	          c2.drawLine(x, centerY, x, centerY + height, buyPaint);
		}

		if (inVolume != 0) {
			 // IN volume grows upward from centerY by the same scale.
			 height = (int)(chartRect.height() / (2 * maxValue) * inVolume);
             c2.drawLine(x, centerY, x, centerY - height, sellPaint);
		}
	}
	
	/**
	 * for volume chart
	 * @param x
	 * @param volume
	 * @param maxValue
	 * @param c2
	 */
	private void drawInBar(int x, Double volume, Double maxValue, Canvas c2)
	{
		int height = 0;		
		
		if (volume != 0)
		{	
		    // Example: maxAmount 1000 gives volumeScale 1004, so a column of 1000 on a 198-pixel
		    // plot is (int)197.2 = 197 pixels, just below the top line.
		    height = (int)(volume * chartRect.height()/volumeScale);

            // Heights of 0 or 1 draw a single pixel at the bottom, so a small nonzero column stays
            // visible.
            if(height <= 1)
            {
                c2.drawRect(x, chartRect.bottom - 1, x + 1, chartRect.bottom, inPaint);
            }
            else
            {
                c2.drawLine(x, chartRect.bottom - height, x, chartRect.bottom, inPaint);
            }
		}
	}

	private void drawOutBar(int x, Double volume, Double maxValue, Canvas c2)
	{
		int height = 0;		
		
		if (volume != 0)
		{	
		     // Same scaling and one-pixel minimum as drawInBar, painted with outPaint.
		     height = (int)(volume * chartRect.height()/volumeScale);
           if(height <= 1)
           {
               c2.drawRect(x, chartRect.bottom - 1, x + 1, chartRect.bottom, outPaint);
           }
           else
           {
               c2.drawLine(x, chartRect.bottom - height, x, chartRect.bottom, outPaint);
           }
		}
	}

	/**
	 * Draw Horizontal Line and Price for Volume Grid。
	 * used by drawVolumeBars and drawAuxVolumeBars
	 * @param maxValue : the largest volume
	 * @param drawText : flag that draw text
	 * @param canvas : Android Canvas
	 */	
	private void drawPriceGrid(Double maxValue, Boolean drawText, Canvas canvas)
	{
		// Adding gridCount-1 before dividing pushes the rounded step up so the grid top is not
		// below the largest bar: maxValue 1000 gives 250.75, formatted to 251, so volumeScale is
		// 1004; maxValue 0 gives 0.75, formatted to 1, so volumeScale is 4.
		Double avggrid = Double.valueOf(String.format("%.0f",(maxValue+gridCount-1)/gridCount));
		volumeScale=(int) (avggrid*gridCount);
		for (int i = 1; i < gridCount; i++)
		{
				Double c = i*avggrid;
				// Example: bottom 199, height 198 gives lines at 149, 100 and 50 for i = 1, 2, 3.
				int axisHeight = (int)(chartRect.bottom - i*chartRect.height()/gridCount);
				String str;
				if (drawText)
				{
						// Each label is i times the step, formatted for the current symbol. For
						// warrants a label of six or more characters shrinks textPaint to 15, and
						// that size stays for later labels and frames until applyPaintStyles runs
						// again.
						str = Formatter.formatVolumeByCode(PortfolioManager.getCurrentSymbol(), c.floatValue());
					if(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant)
					{
						if (str.length() >= 6)
							textPaint.setTextSize(15);
					}
					// Labels appear only when there is volume; dashed lines are drawn in every
					// case.
					if (maxValue > 0) 
					{
						canvas.drawRect(chartRect.left-1, axisHeight+1, chartRect.left,(axisHeight-1), blackFillPaint);
						canvas.drawText(str, chartRect.left-5, axisHeight+5, textPaint);
					}
				}
					drawDashedLine(chartRect.left, axisHeight, chartRect.right, axisHeight, 1, canvas, dividerPaint);
		}
	}

 public void drawTimeTicks(Canvas canvas)
	{
		int i = mainStartIndex;
		// The first tick is the next multiple of 30 strictly after the start: a start of 95 gives
		// 25, so ticks at 120, 150, 180; a start of 90 gives 120.
		int virtual = 30- (this.mainStartIndex % 30) ;
		int min = 0;
		int x = (int) (chartRect.left);
        while (true) {
			min = i % 60;
			i = this.mainStartIndex + virtual;
			// Stops once the index passes mainEndIndex or the previous tick already reached the
			// right edge.
			if (x >= chartRect.right || i > mainEndIndex) {
				return;
			}
			// Indices in a gap get no line, but the 30-step still advances.
			if (!mainData.isInGap(i)) {
				x = (int) (chartRect.left + ((mainData.toVisibleIndex(i)
						* chartRect.width()) / (mainScale)));
				drawDashedLine(x,chartRect.top,x, chartRect.bottom,1,canvas,dividerPaint);
			}
			virtual += 30;
		}
	}
 
			/**
			 * draw dashed line
			 * 
			 * @param x1
			 * @param y1
			 * @param x2
			 * @param y2
			 * @param spaceLen
			 * @param canvas
			 * @param paint
			 */
			public static void drawDashedLine(float x1, float y1, float x2, float y2,
					float spaceLen, Canvas canvas, Paint paint) {
							
				// Draws alternating dash and gap pieces of spaceLen each along the line.
				float len = (float) Math
						.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));

				boolean status = false;
				// Axis-aligned branch. Dashes advance toward larger x or y, so the second point
				// must lie right of or below the first, as every caller here passes. Example:
				// length 10, spaceLen 3 gives dashes 0–3 and 6–9; the leftover 1 falls in a gap
				// phase and is not drawn.
				if (x1 == x2 || y2 == y1) {
					float startX = x1;
					float startY = y1;
					while (true) {
						if (len >= spaceLen && status == false) {
							float endX = startX;
							float endY = startY;
							if (x1 == x2)
								endY = startY + spaceLen;
							else
								endX = startX + spaceLen;
								
							canvas.drawLine(startX, startY, endX, endY, paint);
								status = true;
								
							len = len - spaceLen;
							startX = endX;
							startY = endY;
						} else if (len >= spaceLen && status == true) {
							len = len - spaceLen;
							if (x1 == x2)
								startY = startY + spaceLen;
							else
								startX = startX + spaceLen;
								
							status = false;

						} else if (len < spaceLen && status == false) {
								
							// A leftover shorter than spaceLen in a dash phase is drawn to the end
							// point.
							canvas.drawLine(startX, startY, x2, y2, paint);
							break;
						} else if (len < spaceLen && status == true) {
							break;
						}
					}
				} else {
					// Sloped branch: k is dx/dy, and each step moves spaceLen/sqrt(1+k²) along y
					// and k times that along x, so each piece is spaceLen long. Horizontal lines
					// never reach here, as they are handled above.
					float k = (x2 - x1) / (y2 - y1);
					while (true) {
						if (len >= spaceLen && status == false) {
								
							float nextY = y1 + (float) Math.sqrt((spaceLen * spaceLen)
									/ (1 + (k * k)));
							float nextX = x1 + (nextY - y1) * k;
								
							canvas.drawLine(x1, y1, nextX, nextY, paint);
								
							status = true;
							y1 = nextY;
							x1 = nextX;
							len = len - spaceLen;

						} else if (len >= spaceLen && status == true) {
							len = len - spaceLen;
							float stepY = (float) Math.sqrt((spaceLen * spaceLen)
									/ (1 + (k * k)));
							x1 = x1 + stepY * k;
							y1 = y1 + stepY;
							status = false;

						} else if (len < spaceLen && status == false) {
								
							canvas.drawLine(x1, y1, x2, y2, paint);
							break;
						} else if (len < spaceLen && status == true) {
							break;
						}
					}
				}
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		// Bounds are rebuilt from the actual size on every frame.
		setDimensions(getWidth(), getHeight());
		canvas.drawColor(Color.WHITE);
		
		
		// With no symbol or data only the empty frame is drawn.
		if (chartView.primaryData ==null || chartView.primaryData.getStockCode()==null||chartView.primaryData.getStockCode().isEmpty()) 
		{
			drawFrame(canvas);
			return;
		} else if (mainData.dataSet == null){
			drawFrame(canvas);
			return;
		}
		// Must precede the recomputes, which read mainStartIndex and mainScale.
		updateMainRange();
		if(TabFragment.tredCompardFlag){
			if(!PortfolioManager.getCurrentIndex().equals(""))
			{
			updateAuxRange();
			// Main is recomputed before secondary, so maxAmount ends on the secondary scale that
			// drawVolume uses.
			recomputeVolumes();
			recomputeAuxVolumes(chartView.secondaryData);
			if(touchView.spreadMode){
				drawVolume(canvas);
			}
			}
		}
		// Recomputing main again restores mainBars and maxAmount before drawAmounts. With
		// comparison and spread mode on but no index selected, neither branch draws bars.
		if(!touchView.spreadMode||!TabFragment.tredCompardFlag){
			recomputeVolumes();
			drawAmounts(canvas);
		}
		// Time ticks come after the bars and the frame last, so the frame lies on top.
		drawTimeTicks(canvas);
		drawFrame(canvas);
		
	}

	/**
	 * Recomputes the bars while the view is gone, then redraws.
	 */
	public void refreshChart()
	{
		// A visible view rebuilds its bars in onDraw, so only invalidate is needed; a gone view
		// rebuilds them here. updateAuxRange is not called, so the secondary offset uses the last
		// stored values.
		if (getVisibility() == GONE)
		{
			if (chartView.primaryData == null || chartView.primaryData.getStockCode()==null ||chartView.primaryData.getStockCode().isEmpty()) return;
			if (mainData.dataSet == null) return;
			updateMainRange();
			if(TabFragment.tredCompardFlag &&!PortfolioManager.getCurrentIndex().equals("") && touchView.spreadMode){
					recomputeAuxVolumes(chartView.secondaryData);
			}else{
			recomputeVolumes();
		}
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the height is taken from the layout; the width keeps the last value set through
		// setDimensions.
		viewHeight = this.getHeight();
		updateBounds();
	}

	public void setBoundChartRect(RectF boundChartRect) {
		this.boundChartRect = boundChartRect;
	}

	public RectF getBoundChartRect() {
		return boundChartRect;
	}

}
