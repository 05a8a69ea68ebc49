/*
 * Draws a volume-by-price chart: a price axis at axisX with labelled levels, volume bars or a
 * volume polyline reaching right, dashed volume gridlines along the bottom, and press/hold boxes
 * at the heaviest levels on either side of the close. setData turns lists of Accumulator entries
 * into DistributionPoint lists and, in history mode with volume shown, a TreeMap of
 * DistributionBar keyed by screen y. onDraw picks one of three marker routines from the static
 * mode flags. Each routine records key level positions in static fields, then places labels that
 * avoid them. Those routines also set pressPrice and holdPrice, so they must run before the text
 * routines.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Most sizing and marker state is static, so every instance sees the values left by the most
 * recent constructor, layout or draw. Any class reading the public fields sees them too. Two
 * instances drawn in turn overwrite each other's axis position, heights and recorded label
 * positions.
 */
public class Trade_distribute extends View {
	
	/**
	 * Chart area size in pixels. viewWidth is the screen width taken in the constructor.
	 * viewHeight starts as a per-screen value and is replaced in onLayout by the measured view
	 * height minus bottomPadding.
	 */
	static float viewWidth , viewHeight;
	/**
	 * Gap kept above the topmost price level when setData maps prices to y positions.
	 */
	static float topPadding = 15.0f;
	/**
	 * Gap kept below the lowest price level in setData. onLayout also subtracts it from the view
	 * height, which leaves the strip where drawVolumeScale prints its labels.
	 */
	static float bottomPadding;
			
	/**
	 * X of the vertical price axis. Price labels are right-aligned to its left, and bars,
	 * gridlines and dashed lines start from it. The constructor replaces this default according to
	 * the screen bucket.
	 */
	public static float axisX = 100;
	/**
	 * When true, the press and hold boxes are skipped. onDraw sets it back to false at the end of
	 * every draw, so the suppression lasts one frame unless a caller sets it again before the next
	 * invalidate.
	 */
	public static boolean hideLabels = false;
		
	/**
	 * Top-left corner of the most recently drawn press and hold boxes, published for other
	 * classes. setHistoryVolumeText sets all four to Integer.MIN_VALUE before drawing, so that
	 * value means no box was drawn in that history frame.
	 */
	public static float   pressLabelX = 0,pressLabelY = 0, holdLabelX = 0, holdLabelY = 0;	
	public static boolean isBusy = false;
	
	/**
	 * Mode flags read by onDraw and setData. historyMode selects tick-history data over live
	 * volume data. In history mode, either volume flag switches labelling to the merged
	 * priceLevels map and adds the volume polyline.
	 */
	public static  boolean historyMode = false;
	public static  boolean showSideVolume = false;
	public static  boolean showVolume = true;
	/**
	 * White, right-aligned paint for the press and hold words, sized from a dimension resource. It
	 * is static, so every constructor's call to initPaints reconfigures it for all instances.
	 */
	public static  Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Screen y values found by drawHistoryMarkers: the level holding both previous high and close,
	 * the close alone, the previous high alone, then the first and last history points. Zero means
	 * not found, and the overlap checks treat a zero entry as absent.
	 */
	public static  float bothLevelY =0,
			 			  secondLevelY =0,
			 			  firstLevelY =0,
			 			  firstBarY =0,
			 			  lastBarY =0;
	/**
	 * The same mark roles for drawMergedMarkers. highMarkY and lowMarkY hold the levels priced at
	 * the rounded bid and ask.
	 */
	public static  float  bothMarkY =0,
						  secondMarkY =0,
						  firstMarkY =0,
						  highMarkY =0,
						  lowMarkY =0;
	/**
	 * Screen y of the first and last entries in priceLevels, recorded by drawMergedMarkers for the
	 * end labels and the fill-direction test.
	 */
	public static  float firstMergedY =0,
						  lastMergedY =0;
	/**
	 * The same mark roles for drawVolumeMarkers. upperVolumeY and lowerVolumeY start at the bid
	 * and ask levels and are overwritten by the end labels when those get drawn.
	 */
	public static float bothVolumeY =0, secondVolumeY =0,
						firstVolumeY =0, upperVolumeY =0, lowerVolumeY =0;
	static boolean upperFlag, lowerFlag;
	/**
	 * Prices that setData maps to the top and bottom of the padded plotting band. A NaN base
	 * becomes 0.
	 */
	float rangeStart, rangeEnd; 
	/**
	 * Largest getTotal among the entries setData used. drawVolumeScale draws nothing while it is
	 * 0.
	 */
	float  maxVolume ;
	LinearGradient gradient;
	private StockRecord quoteData = null;
	private PortfolioEntry stockEntry = null;
	private boolean isHongKong= false;
	private boolean isIndex = false;
	/**
	 * History levels keyed by their computed screen y, so iteration runs from the smallest y
	 * upward. Two prices that map to the same Float y share one entry. setData fills it only in
	 * history mode with a volume flag set.
	 */
	public SortedMap<Float, DistributionBar> priceLevels = null;
	private String stockCode;
	/**
	 * Price with the largest volume above the close (press) and below it (hold), recomputed by
	 * whichever marker routine runs. Both stay 0 when no level lies on that side.
	 */
	float pressPrice = 0, 
		  holdPrice = 0;
	
	/**
	 * Volumes found at pressPrice and holdPrice. setVolumeText labels a point only when its volume
	 * also equals these.
	 */
	float upperMaxVolume = 0, 
		  lowerMaxVolume = 0;
	
	/**
	 * volumeBars holds live volume points, and also history volume points in two of the setData
	 * cases.
	 */
	public ArrayList<DistributionPoint> volumeBars = new ArrayList();
	/**
	 * historyBars is a raw list of DistributionPoint for tick history, so every read casts its
	 * elements.
	 */
	public ArrayList historyBars = new ArrayList();
	
	/**
	 * Lets onLayout derive viewHeight once per instance. The constructor resets it.
	 */
	boolean layoutDone = false;
	
	/**
	 * Background rectangle for drawFrame. Its bottom moves to viewHeight after the first layout.
	 */
	public RectF bounds = new RectF();

	private Paint backgroundPaint = new Paint();
	private Paint grayPaint = new Paint();
	private Paint axisPaint = new Paint();
	private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint redPaint = new Paint();
	private Paint magentaPaint = new Paint();
	private Paint borderPaint = new Paint();
	private Paint priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint markerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint blackPaint = new Paint();
	private Paint currentBarPaint = new Paint();
	private Paint historyBarPaint = new Paint();
	/**
	 * Bar sizing shared by drawHistoryBars and setHistoryVolumeText. The maxBarHeight initializer
	 * reads static viewHeight before the constructor body assigns it, so it starts from whatever
	 * an earlier instance left, or 0 for the first. drawHistoryBars resets both values before use.
	 */
	float barHalfHeight = 6.0f, maxBarHeight = viewHeight;
	
    /**
     * Picks chart dimensions from the screen's smallest width in dp and the fragment's pixel
     * width. It then looks up the current symbol once to set isIndex and isHongKong. The screen
     * buckets match those used for markerTextPaint in initPaints.
     */
    public Trade_distribute(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        Log.d("test", String.valueOf(RealtimeChartFragment.screenWidth));
        layoutDone = false;
        hideLabels = false;
    	
    	// The first three buckets apply only at a smallest width of exactly 360 dp: up to 540 px
    	// wide, up to 720 px, and up to 1080 px. Everything else, including a 360 dp screen wider
    	// than 1080 px, takes the last branch. In the second bucket, a screen height of 1280 gives
    	// viewHeight 1280 * 500 / 800 = 800.
    	if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 540){
    		viewHeight = RealtimeChartFragment.screenHeight * 500/800;
    		viewWidth = RealtimeChartFragment.screenWidth;
     		axisX = 110;
     		bottomPadding = 30;
     		labelPaint.setTextSize(25);
    	}
    	else if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 720){
    		viewHeight = RealtimeChartFragment.screenHeight * 500/800;
    		viewWidth = RealtimeChartFragment.screenWidth;
    		axisX = 150;
    		bottomPadding = 45;
    		labelPaint.setTextSize(30);
      	}
    	else if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 1080){
     		// This bucket and the default use fixed heights instead of a fraction of the screen
     		// height. onLayout replaces viewHeight with the measured height on the first layout in
     		// every case.
     		viewHeight = 1200;
     		viewWidth = RealtimeChartFragment.screenWidth;
       		axisX = 243;
    		bottomPadding = 52;	
    		labelPaint.setTextSize(50);
    	}
    	else {
    		viewHeight = 478;
    		viewWidth = RealtimeChartFragment.screenWidth;
     		axisX = 110;
     		bottomPadding = 25;
     		labelPaint.setTextSize(20);
    	}

      	// bounds takes the provisional size; onLayout later trims its bottom to the measured
      	// viewHeight.
      	bounds.set(0,0,viewWidth,viewHeight);
    	priceLevels = new TreeMap();
    	// The marker routines look the entry up again on every draw, so a changed symbol is picked
    	// up there. isIndex keeps the value found here for the life of the instance.
    	stockCode= PortfolioManager.getCurrentSymbol();
        stockEntry = PortfolioManager.symbolCache.get(stockCode);
        if(stockEntry != null){
          quoteData = stockEntry.quoteHolder;
          CommodityData symbolInfo = CommodityData.securitiesStore.get(stockEntry.getKey());
          // isIndex later feeds Formatter.columnWidthForPrice, which sets the price label text
          // size.
          if(symbolInfo != null && (symbolInfo.getType() == ProductType.Index || symbolInfo.getType() == ProductType.MarketIndex)){
        	  isIndex = true;
      		}
          // compareTo returns 0 only for an exact, case-sensitive match with "HK".
          if(stockEntry.getCode().compareTo("HK") == 0)
        	  isHongKong = true;
          else
        	  isHongKong = false;  
        }
     
    }
    
    /**
     * Sets colours, sizes and alignment for the paints. textPaint, priceTextPaint and
     * markerTextPaint are right-aligned, so the x passed to drawText is the right edge of the
     * text. The label code relies on this when it passes xPos plus the word width.
     */
    public void initPaints() {
    	priceTextPaint.setColor(Color.BLACK);
    	priceTextPaint.setTextSize(17);
    	priceTextPaint.setTextAlign(Paint.Align.RIGHT);
    	priceTextPaint.setStyle(Paint.Style.FILL);
    	
		textPaint.setColor(Color.WHITE);
    	// Only this paint takes its size from a dimension resource; the other sizes are raw pixel
    	// values.
    	textPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_text_size));
    	textPaint.setTextAlign(Paint.Align.RIGHT);
    	textPaint.setStyle(Paint.Style.FILL);
    	
    	// The marker size also sets the price label offset: prices end at axisX minus half this
    	// size, which leaves room for the one-character marker drawn at axisX - 1.
    	if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 540){
    		markerTextPaint.setTextSize(20);
    	}
    	else if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 720){
    		markerTextPaint.setTextSize(30);
     	}
    	else if(FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 1080){
    		markerTextPaint.setTextSize(50);
    	}
    	else{
        	markerTextPaint.setTextSize(20);
    	}
    	markerTextPaint.setColor(Color.BLACK);
    	markerTextPaint.setTextAlign(Paint.Align.RIGHT);
    	markerTextPaint.setStyle(Paint.Style.FILL);
    	
    	// labelPaint is centred, so the volume scale labels sit centred under their gridlines. Its
    	// size is set per screen in the constructor.
    	labelPaint.setColor(Color.BLACK);
    	labelPaint.setTextAlign(Paint.Align.CENTER);
    	labelPaint.setStyle(Paint.Style.FILL);
    	
    	backgroundPaint.setColor(Color.WHITE);
    	backgroundPaint.setStyle(Paint.Style.FILL);
    	backgroundPaint.setStrokeWidth(2);
    	
    	axisPaint.setColor(Color.BLACK);
    	axisPaint.setStrokeWidth(1);
    	axisPaint.setStyle(Paint.Style.FILL);
    	
    	redPaint.setColor(Color.RED);
    	redPaint.setStrokeWidth(2.5f);
    	redPaint.setStyle(Paint.Style.FILL);
    	
    	magentaPaint.setColor(Color.MAGENTA);
    	magentaPaint.setStyle(Paint.Style.FILL);
    	magentaPaint.setStrokeWidth(2.5f);
    	
    	borderPaint.setColor(Color.parseColor("#DEDFDE"));
    	borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	
    	grayPaint.setColor(Color.GRAY);
    	grayPaint.setStyle(Paint.Style.FILL);
    	
    	blackPaint.setColor(Color.BLACK);
    	blackPaint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * Draw order matters. The frame goes first so everything lands on the white background. The
     * marker routines run before the text routines because they compute pressPrice, holdPrice and
     * the max volumes. drawHistoryBars runs before setHistoryVolumeText because it sets
     * barHalfHeight.
     */
    @Override
    protected void onDraw(Canvas canvas) {
      	
        super.onDraw(canvas);
        drawFrame(canvas);
        drawVolumeScale(canvas);
        
        // History mode with a volume flag labels the merged priceLevels. Live mode labels
        // volumeBars. History mode without volume labels historyBars.
        if(historyMode && (showSideVolume || showVolume)) 
        	drawMergedMarkers(canvas);
        else if(!historyMode) 
        	drawVolumeMarkers(canvas);
        else
        	drawHistoryMarkers(canvas);
        
        if(historyMode){
        	drawHistoryBars(canvas);
        }
        	
        if(showVolume || showSideVolume){
        	 drawVolumeLine(canvas);
        }
        
        // In history mode the boxes are placed on historyBars even when drawMergedMarkers chose
        // pressPrice from priceLevels, so a box appears only where a history point has exactly
        // that price.
        if(historyMode)
        	setHistoryVolumeText(canvas);
        else if((showVolume || showSideVolume))
        	setVolumeText(canvas);
        
        hideLabels = false;
    }
    
   /*draw history bar*/
    private void drawHistoryBars(Canvas canvas) {
    		float barHeight;
    		int size = historyBars.size();
    		if(size == 0)
    			return;
    		
    		// Reset on every call because the loop below can only shrink maxBarHeight. Starting
    		// from viewHeight caps any bar at the chart height.
    		barHalfHeight = 6;
    		maxBarHeight = viewHeight;
    		
    		// bar height is the smallest gap between neighbouring price levels
			for(int i = 0; i < size; i++){
				// A single point has no neighbour, so it keeps the default 6 px height and
				// barHalfHeight becomes 3. Otherwise the last point measures to its predecessor
				// instead of reading past the end.
				if(size <= 1)
					barHeight = barHalfHeight;
				else
					barHeight = Math.abs(((DistributionPoint)(historyBars.get(i))).yPos - ((DistributionPoint)(historyBars.get(i+1 >= size? i-1 : i+1))).yPos);
				// The negated comparison also catches a NaN gap, which fails every comparison and
				// so falls back to the current maximum. Example: y positions 100, 120 and 130 give
				// gaps 20, 10 and 10, so maxBarHeight ends at 10 and barHalfHeight at 5.
				if(!(barHeight <= maxBarHeight))
					barHeight = maxBarHeight;
				maxBarHeight = barHeight;
    			barHalfHeight = maxBarHeight/2;
    		}
    	
    		for(int i = 0; i < size; i++){

    			// The gradient spans each bar's own bottom and top edges, so every bar shows the
    			// full colour run whatever its position.
    			gradient = new LinearGradient(0,((DistributionPoint)(historyBars.get(i))).yPos+barHalfHeight  ,0,((DistributionPoint)(historyBars.get(i))).yPos-barHalfHeight, ColorPalette.barGradientColors, null, Shader.TileMode.CLAMP);
    			currentBarPaint.setShader(gradient);		
    			
    			// Points below viewHeight are not drawn. A bar whose lower half would cross
    			// viewHeight is cut so that its bottom lands on the bottom axis line, since yPos +
    			// (viewHeight - yPos) equals viewHeight.
    			if(!(((DistributionPoint)(historyBars.get(i))).yPos>viewHeight)) {		
    				if(((DistributionPoint)(historyBars.get(i))).yPos<=viewHeight && (((DistributionPoint)(historyBars.get(i))).yPos+barHalfHeight)>viewHeight)
    					canvas.drawRect(axisX+1,(((DistributionPoint)(historyBars.get(i))).yPos-barHalfHeight),(((DistributionPoint)(historyBars.get(i))).xPos),(((DistributionPoint)(historyBars.get(i))).yPos+(viewHeight-((DistributionPoint)(historyBars.get(i))).yPos)), currentBarPaint);
    				else 
    					canvas.drawRect(axisX+1,(((DistributionPoint)(historyBars.get(i))).yPos-barHalfHeight),(((DistributionPoint)(historyBars.get(i))).xPos),(((DistributionPoint)(historyBars.get(i))).yPos+barHalfHeight), currentBarPaint);
    			}
    		}

    }
    
    /*draw volume Line*/
    private void drawVolumeLine(Canvas canvas) {
		// Connects consecutive volumeBars points with a magenta polyline and draws a red dashed
		// line from the axis out to each point.
		int size = volumeBars.size();

		if(size == 0)
			return;

		for(int i = 0; i < size; i++){
			DistributionPoint point = volumeBars.get(i);

			// The first point starts the polyline, because each segment needs a predecessor.
			if(i != 0){
				canvas.drawLine(((volumeBars.get(i-1))).xPos, ((volumeBars.get(i-1))).yPos ,point.xPos , point.yPos, magentaPaint);
			}

			ChartView.drawDashedLine(axisX,point.yPos ,point.xPos , point.yPos , 3, canvas, redPaint);
		}
    }
 
    /**
     * Draws the press and hold boxes on historyBars. Each box is as wide as the word and as tall
     * as the text size. It goes above the point when the top edge stays positive, otherwise below.
     * It sits left of the point unless that would cross axisX, in which case it goes right.
     */
    private void setHistoryVolumeText(Canvas canvas) {
    	int size = historyBars.size();
    	if(size == 0)
    		return;
    	// Integer.MIN_VALUE marks that no box was drawn in this frame; only a drawn box replaces
    	// it.
    	holdLabelX 	= Integer.MIN_VALUE;
    	holdLabelY 	= Integer.MIN_VALUE ;
    	pressLabelX = Integer.MIN_VALUE;
    	pressLabelY	= Integer.MIN_VALUE ;
    	
    	String press = getResources().getString(ResourceIds2.main_price_press);
    	String hold = getResources().getString(ResourceIds2.main_price_hold);
  	
		// A label belongs to point i-1 and is drawn while visiting point i. So only points 0 to
		// size-2 can carry one, and only when point i is not below viewHeight. Press is tested
		// first, so when pressPrice equals holdPrice the press word wins.
		for(int i = 0; i < size; i++){
			
			DistributionPoint point = (DistributionPoint)(historyBars.get(i));
			// Both gradient colours are identical, which gives a solid box fill. The shader is
			// rebuilt for each point around that point's bar.
			historyBarPaint.setShader(new LinearGradient(0,(point.yPos+barHalfHeight), 0,(point.yPos-barHalfHeight), Color.rgb(0, 161, 233), Color.rgb(0, 161, 233), Shader.TileMode.CLAMP));				
			
			if(!((point.yPos)>viewHeight) ) {	
				// This branch, for a bar cut at viewHeight, and the else branch below place labels
				// in the same way.
				if((point.yPos)<=viewHeight && ((point.yPos)+barHalfHeight)>viewHeight){
					if(i!=0 && !hideLabels && (((DistributionPoint)(historyBars.get(i-1))).price == pressPrice) && (Quadetec.isLabelEdition() ||  Quadetec.isExtendedLabelEdition() ||  Quadetec.isCompactLabelEdition())){
			    		// Example with text size 20: yPos 100 passes, so the box spans 80 to 100
			    		// with baseline 95 and pressLabelY 75. yPos 15 fails (15 - 20 is
			    		// negative), so the box spans 15 to 35 with baseline 30 and pressLabelY
			    		// 10.
			    		if(((DistributionPoint)(historyBars.get(i-1))).yPos -textPaint.getTextSize() > 0){
			    			// A box drawn left of xPos would begin left of the axis here, so it
			    			// goes right of xPos instead. With right-aligned text, the drawText x
			    			// becomes xPos plus the word width.
			    			if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(press)<axisX)){
			    				canvas.drawRect(((DistributionPoint)(historyBars.get(i-1))).xPos, (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),((DistributionPoint)(historyBars.get(i-1))).xPos+textPaint.measureText(press),((DistributionPoint)(historyBars.get(i-1))).yPos, historyBarPaint );	
			    				canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(press), ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
			    			    // pressLabelX always records the box's left edge, whichever side
			    			    // it went to.
			    			    pressLabelX =((DistributionPoint)(historyBars.get(i-1))).xPos;
			    			}
			    			else{
			    			canvas.drawRect(((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press), (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),(((DistributionPoint)(historyBars.get(i-1))).xPos),((DistributionPoint)(historyBars.get(i-1))).yPos, historyBarPaint );	
			    			canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
			    			pressLabelX =(((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press) );
			    			}
							// In both vertical placements pressLabelY ends 5 px above the box top.
							pressLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos-textPaint.getTextSize()-5;
			    		
			    		}
			    		else{
			    			if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(press)<axisX)){
				    			canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos + (textPaint.measureText(press))),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(press), ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		pressLabelX =((DistributionPoint)(historyBars.get(i-1))).xPos;
			    			}
			    			else{
					    		canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press)), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		pressLabelX = (((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press));
			    			}
			    			
							pressLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos -5;
			    		}
					}
	    			else if(i!=0 && !hideLabels && (((DistributionPoint)(historyBars.get(i-1))).price == holdPrice)  && (Quadetec.isLabelEdition() ||  Quadetec.isExtendedLabelEdition() ||  Quadetec.isCompactLabelEdition())){
                       if(((DistributionPoint)(historyBars.get(i-1))).yPos -textPaint.getTextSize() > 0){
                    	   if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(hold)<axisX)){
		    				canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos), (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),(((DistributionPoint)(historyBars.get(i-1))).xPos + (textPaint.measureText(hold))),(((DistributionPoint)(historyBars.get(i-1))).yPos), historyBarPaint );	
				    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(hold), ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
				    		holdLabelX =(((DistributionPoint)(historyBars.get(i-1))).xPos);
                    	   }
                    	   else{
				    		canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold)), (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),(((DistributionPoint)(historyBars.get(i-1))).xPos),(((DistributionPoint)(historyBars.get(i-1))).yPos), historyBarPaint );	
				    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
				    		holdLabelX = (((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold));
                    	   }
				    		holdLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos - textPaint.getTextSize()-5;
				    	
                       }
                       else{
                    	   if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(hold)<axisX)){
				    			canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos + (textPaint.measureText(hold))),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(hold), ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		holdLabelX =(((DistributionPoint)(historyBars.get(i-1))).xPos);
                    	   }
			    			else{
					    		canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold)), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		holdLabelX = (((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold));
                    	   }
			    		
							holdLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos -5;
			    		}
					}
	    			
	    		}	
	    		else{
					if(i!=0 && !hideLabels && (((DistributionPoint)(historyBars.get(i-1))).price == pressPrice) && (Quadetec.isLabelEdition() ||  Quadetec.isExtendedLabelEdition() ||  Quadetec.isCompactLabelEdition())){
			    		if(((DistributionPoint)(historyBars.get(i-1))).yPos -textPaint.getTextSize() > 0){
			    			if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(press)<axisX)){
			    				canvas.drawRect(((DistributionPoint)(historyBars.get(i-1))).xPos, (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),((DistributionPoint)(historyBars.get(i-1))).xPos+textPaint.measureText(press),((DistributionPoint)(historyBars.get(i-1))).yPos, historyBarPaint );	
			    				canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(press), ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
			    			    pressLabelX =((DistributionPoint)(historyBars.get(i-1))).xPos;
			    			}
			    			else{
			    			canvas.drawRect(((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press), (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),(((DistributionPoint)(historyBars.get(i-1))).xPos),((DistributionPoint)(historyBars.get(i-1))).yPos, historyBarPaint );	
			    			canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
			    			pressLabelX =(((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press) );
			    			}
							pressLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos-textPaint.getTextSize()-5;
			    		
			    		}
			    		else{
			    			if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(press)<axisX)){
				    			canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos + (textPaint.measureText(press))),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(press), ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		pressLabelX =((DistributionPoint)(historyBars.get(i-1))).xPos;
			    			}
			    			else{
					    		canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press)), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(press, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		pressLabelX = (((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(press));
			    			}
			    			
							pressLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos -5;
			    		}
					}
	    			else if(i!=0 && !hideLabels && (((DistributionPoint)(historyBars.get(i-1))).price == holdPrice)  && (Quadetec.isLabelEdition() ||  Quadetec.isExtendedLabelEdition() ||  Quadetec.isCompactLabelEdition())){
                       if(((DistributionPoint)(historyBars.get(i-1))).yPos -textPaint.getTextSize() > 0){
                    	   if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(hold)<axisX)){
		    				canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos), (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),(((DistributionPoint)(historyBars.get(i-1))).xPos + (textPaint.measureText(hold))),(((DistributionPoint)(historyBars.get(i-1))).yPos), historyBarPaint );	
				    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(hold), ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
				    		holdLabelX =(((DistributionPoint)(historyBars.get(i-1))).xPos);
                    	   }
                    	   else{
				    		canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold)), (((DistributionPoint)(historyBars.get(i-1))).yPos)-textPaint.getTextSize(),(((DistributionPoint)(historyBars.get(i-1))).xPos),(((DistributionPoint)(historyBars.get(i-1))).yPos), historyBarPaint );	
				    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos  -5, textPaint);
				    		holdLabelX = (((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold));
                    	   }
				    		holdLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos - textPaint.getTextSize()-5;
				    	
                       }
                       else{
                    	   if((((DistributionPoint)(historyBars.get(i-1))).xPos-textPaint.measureText(hold)<axisX)){
				    			canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos + (textPaint.measureText(hold))),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos + textPaint.measureText(hold), ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		holdLabelX =(((DistributionPoint)(historyBars.get(i-1))).xPos);
                    	   }
			    			else{
					    		canvas.drawRect((((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold)), (((DistributionPoint)(historyBars.get(i-1))).yPos),(((DistributionPoint)(historyBars.get(i-1))).xPos),(((DistributionPoint)(historyBars.get(i-1))).yPos +textPaint.getTextSize()), historyBarPaint );	
					    		canvas.drawText(hold, ((DistributionPoint)(historyBars.get(i-1))).xPos , ((DistributionPoint)(historyBars.get(i-1))).yPos + textPaint.getTextSize() -5, textPaint);
					    		holdLabelX = (((DistributionPoint)(historyBars.get(i-1))).xPos - textPaint.measureText(hold));
                    	   }
			    		
							holdLabelY = ((DistributionPoint)(historyBars.get(i-1))).yPos -5;
			    		}
					}
	    			}
			}
		}
    } 
   
    /**
     * Draws press and hold boxes for live volumeBars, labelling point i itself. A point qualifies
     * only when both its price and its volume equal the values drawVolumeMarkers found this frame.
     * Unlike the history version, it does not reset the stored label positions, so they keep
     * earlier values when nothing is drawn.
     */
    private void setVolumeText(Canvas canvas) {
    	int size = volumeBars.size();
    	if(size == 0)
    		return;		
    	String press = getResources().getString(ResourceIds2.main_price_press);
    	String hold = getResources().getString(ResourceIds2.main_price_hold);
		// Start and end colours match, so the fill is solid and the gradient coordinates have no
		// visible effect.
		historyBarPaint.setShader(new LinearGradient(0,getHeight(), 0,getWidth(), Color.rgb(0, 161, 233), Color.rgb(0, 161, 233), Shader.TileMode.CLAMP));
  	
		for(int i = 0; i < size; i++){	
				if( !hideLabels &&(((volumeBars.get(i))).price == pressPrice)  && ((volumeBars.get(i))).volume == upperMaxVolume  && (Quadetec.isLabelEdition() ||  Quadetec.isExtendedLabelEdition() ||  Quadetec.isCompactLabelEdition())){
		    		// Placement follows setHistoryVolumeText: above the point when the box top
		    		// stays positive, else below; left of xPos unless that crosses axisX. The same
		    		// 5 px baseline and label offsets apply.
		    		if(((volumeBars.get(i))).yPos -textPaint.getTextSize() > 0){
		    			if((((volumeBars.get(i))).xPos-textPaint.measureText(press)<axisX)){
		    				canvas.drawRect(((volumeBars.get(i))).xPos, (((volumeBars.get(i))).yPos)-textPaint.getTextSize(),((volumeBars.get(i))).xPos+textPaint.measureText(press),((volumeBars.get(i))).yPos, historyBarPaint );	
		    				canvas.drawText(press, ((volumeBars.get(i))).xPos + textPaint.measureText(press), ((volumeBars.get(i))).yPos  -5, textPaint);
		    			    pressLabelX =((volumeBars.get(i))).xPos;
		    			}
		    			else{
		    			canvas.drawRect(((volumeBars.get(i))).xPos - textPaint.measureText(press), (((volumeBars.get(i))).yPos)-textPaint.getTextSize(),(((volumeBars.get(i))).xPos),((volumeBars.get(i))).yPos, historyBarPaint );	
		    			canvas.drawText(press, ((volumeBars.get(i))).xPos , ((volumeBars.get(i))).yPos  -5, textPaint);
		    			pressLabelX =(((volumeBars.get(i))).xPos - textPaint.measureText(press) );
		    			}
						pressLabelY = ((volumeBars.get(i))).yPos-textPaint.getTextSize()-5;
		    		}
		    		else{
		    			if((((volumeBars.get(i))).xPos - textPaint.measureText(press))<axisX){
			    			canvas.drawRect((((volumeBars.get(i))).xPos), (((volumeBars.get(i))).yPos),(((volumeBars.get(i))).xPos + (textPaint.measureText(press))),(((volumeBars.get(i))).yPos +textPaint.getTextSize()), historyBarPaint );	
				    		canvas.drawText(press, ((volumeBars.get(i))).xPos + textPaint.measureText(press), ((volumeBars.get(i))).yPos + textPaint.getTextSize() -5, textPaint);
				    		pressLabelX =((volumeBars.get(i))).xPos;
		    			}
		    			else{
				    		canvas.drawRect((((volumeBars.get(i))).xPos - textPaint.measureText(press)), (((volumeBars.get(i))).yPos),(((volumeBars.get(i))).xPos),(((volumeBars.get(i))).yPos +textPaint.getTextSize()), historyBarPaint );	
				    		canvas.drawText(press, ((volumeBars.get(i))).xPos , ((volumeBars.get(i))).yPos + textPaint.getTextSize() -5, textPaint);
				    		pressLabelX = (((volumeBars.get(i))).xPos - textPaint.measureText(press));
		    			}
		    			
						pressLabelY = ((volumeBars.get(i))).yPos -5;
		    		}
				}
    			else if( !hideLabels && (((volumeBars.get(i))).price == holdPrice && ((volumeBars.get(i))).volume == lowerMaxVolume)  && (Quadetec.isLabelEdition() ||  Quadetec.isExtendedLabelEdition() ||  Quadetec.isCompactLabelEdition())){
                   if(((volumeBars.get(i))).yPos -textPaint.getTextSize() > 0){
	                   
                	   if((((volumeBars.get(i))).xPos-textPaint.measureText(hold)<axisX)){
		    				canvas.drawRect((((volumeBars.get(i))).xPos), (((volumeBars.get(i))).yPos)-textPaint.getTextSize(),(((volumeBars.get(i))).xPos + (textPaint.measureText(hold))),(((volumeBars.get(i))).yPos), historyBarPaint );	
				    		canvas.drawText(hold, ((volumeBars.get(i))).xPos + textPaint.measureText(hold), ((volumeBars.get(i))).yPos  -5, textPaint);
				    		holdLabelX =(((volumeBars.get(i))).xPos);
                	   }
                	   else{
                			canvas.drawRect((((volumeBars.get(i))).xPos - textPaint.measureText(hold)), (((volumeBars.get(i))).yPos)-textPaint.getTextSize(),(((volumeBars.get(i))).xPos),(((volumeBars.get(i))).yPos), historyBarPaint );	
				    		canvas.drawText(hold, ((volumeBars.get(i))).xPos , ((volumeBars.get(i))).yPos  -5, textPaint);
				    		holdLabelX = (((volumeBars.get(i))).xPos - textPaint.measureText(hold));
                	   }
			    		holdLabelY = ((volumeBars.get(i))).yPos - textPaint.getTextSize()-5;
			    	
                   }
                   else{
                	   if((((volumeBars.get(i))).xPos-textPaint.measureText(hold) < axisX)){
		    			canvas.drawRect((((volumeBars.get(i))).xPos), (((volumeBars.get(i))).yPos),(((volumeBars.get(i))).xPos + (textPaint.measureText(hold))),(((volumeBars.get(i))).yPos +textPaint.getTextSize()), historyBarPaint );	
			    		canvas.drawText(hold, ((volumeBars.get(i))).xPos + textPaint.measureText(hold), ((volumeBars.get(i))).yPos + textPaint.getTextSize() -5, textPaint);
			    		holdLabelX =(((volumeBars.get(i))).xPos);
                	   }
		    			else{
				    		canvas.drawRect((((volumeBars.get(i))).xPos - textPaint.measureText(hold)), (((volumeBars.get(i))).yPos),(((volumeBars.get(i))).xPos),(((volumeBars.get(i))).yPos +textPaint.getTextSize()), historyBarPaint );	
				    		canvas.drawText(hold, ((volumeBars.get(i))).xPos , ((volumeBars.get(i))).yPos + textPaint.getTextSize() -5, textPaint);
				    		holdLabelX = (((volumeBars.get(i))).xPos - textPaint.measureText(hold));
                	   }
			    		
						holdLabelY = ((volumeBars.get(i))).yPos -5;
		    		}
				}
    			
    		}
    } 
	
    /**
     * Labels price levels on the axis for history points in four passes. Pass one picks pressPrice
     * and holdPrice. Pass two records where the previous-high and close marks fall. Pass three
     * draws those marks and the two end labels. A final walk fills in interior labels that overlap
     * nothing already placed.
     */
    private void drawHistoryMarkers(Canvas canvas) {
    	// Cleared first so positions from the previous frame cannot block labels. They are also
    	// left at zero when the method returns early.
    	bothLevelY =0 ;
		secondLevelY =0 ;
		firstLevelY =0 ;
		firstBarY =0 ;
		lastBarY =0 ;
		
		int size = historyBars.size();
		
		if(size == 0)
			return;
		
		// Without a cached entry or quote, nothing more is drawn, and pressPrice and holdPrice
		// keep the previous frame's values because their reset comes later.
		stockCode= PortfolioManager.getCurrentSymbol();
        stockEntry = PortfolioManager.symbolCache.get(stockCode);
        quoteData = stockEntry != null ? stockEntry.quoteHolder : null;
    
        if(stockEntry == null || quoteData == null)
        	return;
        
        float refPrice;
        float price, 
         	  nextPrice,
         	  lastPrice =0;
		        
        // Prices are cut to two decimals; the + 0.01 absorbs float error. 12.3 stored as 12.2999
        // gives 1229.99 + 0.01, floored to 1230, so 12.30. 12.345 gives 1234.5 + 0.01, floored to
        // 1234, so 12.34.
        float prevHigh		 = (float)(Math.floor(quoteData.getPrevHigh() * 100.0f + 0.01)/100);
        float closePrice     = (float)(Math.floor(quoteData.getClosePrice() * 100.0f + 0.01)/100);
        float bid            = (float)(Math.floor(quoteData.getBidHigh() * 100.0f + 0.01)/100);
        float ask            = (float)(Math.floor(quoteData.getAskLow() * 100.0f + 0.01)/100);
        holdPrice = 0;
    	lowerMaxVolume = 0;
        pressPrice = 0;
    	upperMaxVolume = 0;
        
        // price levels with the largest volume below and above the close
        for(int index = 0; index < size; index++){
        	DistributionPoint point = ((DistributionPoint)(historyBars.get(index)));
        	
    	    // Quotes whose date value is 0 skip both sides, and a point exactly at the close
    	    // counts on neither. The strict < keeps the first of equal volumes. Close 10.00 with
    	    // 10.20 (500), 10.10 (800) and 9.90 (300) gives pressPrice 10.10 with 800, and
    	    // holdPrice 9.90 with 300.
    	    if(quoteData.getDateValue() != 0 &&  point.price < (float)Math.floor(quoteData.getClosePrice() * 100.0f + 0.01) /100.0f ){
    	    	upperFlag = false;
    	    	holdPrice = (lowerMaxVolume < point.volume? point.price : holdPrice);
    	    	lowerMaxVolume = (lowerMaxVolume < point.volume? point.volume : lowerMaxVolume);
    	    }
    	    
   		   if(quoteData.getDateValue() != 0 &&  point.price > (float)Math.floor(quoteData.getClosePrice() * 100.0f + 0.01) /100.0f ){
 			  lowerFlag = false;
 			  pressPrice = (upperMaxVolume < point.volume? point.price : pressPrice);
 			  upperMaxVolume = (upperMaxVolume < point.volume? point.volume : upperMaxVolume);
 		   }
        }        
        
        // This pass only records positions, so the drawing pass can test overlaps against marks
        // that occur later in the list.
        for(int index = 0; index < size ; index++){
		   DistributionPoint point = ((DistributionPoint)(historyBars.get(index)));
		   refPrice = quoteData.getRefClose();  					
		   priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor    : 
 							    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
		   // Size depends on each price. The overlap checks use whatever size the paint holds at
		   // that moment, which after this loop is the last point's.
		   priceTextPaint.setTextSize(Formatter.columnWidthForPrice(point.price, isIndex));
						
			// Outside exact mode, a point covers the span from the next price up to its own: a
			// target t matches when next < t <= price, which is possible only when prices descend
			// through the list. Points 10.5, 10.4, 10.3 with close 10.45 put the close mark on
			// 10.5. The last point is its own next, so it never matches.
			if(Quadetec.usesExactPriceLevels()==false){
				price = point.price;
				nextPrice = ((DistributionPoint)(historyBars.get(index+1 < historyBars.size()? index+1 : historyBars.size()-1))).price;
				
				// A level holding both targets is recorded only as bothLevelY, not also as the
				// close or previous-high mark.
				if(prevHigh <= price && prevHigh > nextPrice &&	 closePrice <= price && closePrice > nextPrice )
					bothLevelY = point.yPos;
				else if( closePrice <= price && closePrice > nextPrice)
					secondLevelY = point.yPos;
				else if( prevHigh <= price && prevHigh > nextPrice)
					firstLevelY = point.yPos;

				if(index == 0)
					firstBarY = point.yPos;

				if(index == size-1)
					lastBarY = point.yPos;
			}
			else {
				// Exact mode matches by equality against the two-decimal prevHigh and closePrice;
				// point.price is compared as stored.
				if( prevHigh == point.price &&	 closePrice == point.price)
					bothLevelY = point.yPos;
				else if( closePrice == point.price)
					secondLevelY = point.yPos;
				else if( prevHigh == point.price)
					firstLevelY = point.yPos;

				if(index == 0)
					firstBarY = point.yPos;

				if(index == size-1)
					lastBarY = point.yPos;
			}
		}
        
        // Each mark is a 2 px black tick left of the axis, the price right-aligned half a marker
        // size left of axisX, and a symbol at axisX - 1: = for both, # for close, * for previous
        // high.
        for(int index = 0; index < size ; index++){
        	if(Quadetec.usesExactPriceLevels()==false){
        		DistributionPoint point = ((DistributionPoint)(historyBars.get(index)));
        		price = point.price;
				nextPrice = ((DistributionPoint)(historyBars.get(index+1 < historyBars.size()? index+1 : historyBars.size()-1))).price;
				refPrice = quoteData.getRefClose();
				priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor  : 
					    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
				
				if(prevHigh <= price && prevHigh > nextPrice && closePrice <= price && closePrice > nextPrice){
					canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
					canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
					canvas.drawText("=", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
					bothLevelY = point.yPos;
				}
				else if(closePrice <= price && closePrice > nextPrice){
					canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
					canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
					canvas.drawText("#", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
					secondLevelY = point.yPos;
				}
				else if(prevHigh <= price && prevHigh > nextPrice
						&& (!(point.yPos - priceTextPaint.getTextSize()/2 <= secondLevelY + priceTextPaint.getTextSize()/2)
								|| !(point.yPos - priceTextPaint.getTextSize()/2 >= secondLevelY - priceTextPaint.getTextSize()/2))
						&& (!(point.yPos + priceTextPaint.getTextSize()/2 >= secondLevelY - priceTextPaint.getTextSize()/2)
								|| !(point.yPos + priceTextPaint.getTextSize()/2 <= secondLevelY + priceTextPaint.getTextSize()/2))){
					// Drawn only when the previous-high text band, one text size tall around yPos,
					// has neither edge inside the band around secondLevelY. With size 20 and the
					// close at 200, y 215 has top edge 205 inside 190..210 and is skipped, while y
					// 225 is drawn.
					canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
					canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
					canvas.drawText("*", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
					// Both branches store the previous-high mark in firstLevelY, which the
					// later overlap checks consult.
					firstLevelY = point.yPos;
				}
				
				// End labels use mode 3, which tests all three level marks, so an end price never
				// prints over a both, close or previous-high label.
				if(index == 0 && !overlapsLevelMarks(point.yPos, 3)){
					canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
					canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
					ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
				}
				
				if(index == size-1 && !overlapsLevelMarks(point.yPos, 3)){
					canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
					canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
					ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
				}
        	}
        	else{
        		DistributionPoint point = ((DistributionPoint)(historyBars.get(index)));	
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor  : 
					    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
				
        		// In exact mode the marks also get a gray dashed guide line across the chart.
        		if(prevHigh == point.price && closePrice == point.price){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText("=", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        			bothLevelY = point.yPos;
        		}
        		else if(closePrice == point.price){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText("#", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        			secondLevelY = point.yPos;
        		}
        		else if(prevHigh == point.price && !overlapsLevelMarks(point.yPos, 2)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText("*", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        			firstLevelY = point.yPos;
        		}
        		
        		if(index == 0 && !overlapsLevelMarks(point.yPos, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        		}
        		
        		if(index == size-1 && !overlapsLevelMarks(point.yPos, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        		}
        	}
        }
        
        // fill in the remaining price labels, starting from the end farther from the close marker
        if(bothLevelY != 0 ? Math.abs(bothLevelY-firstBarY) > Math.abs(bothLevelY-lastBarY)
        		: Math.abs(secondLevelY-firstBarY) > Math.abs(secondLevelY-lastBarY)){
        	// This walk runs when the first point lies farther from the reference mark (bothLevelY
        	// if set, else secondLevelY), placing labels from index 1 down the list. Otherwise the
        	// walk runs from size-2 up. With both marks 0 the test just compares absolute end
        	// positions: a first point at y 400 and a last at y 20 walk forward.
        	for(int index = 1; index < size -1; index++){
        		DistributionPoint point = ((DistributionPoint)(historyBars.get(index)));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor  : 
					    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		// Indexes 1 and size-2 sit beside the end labels drawn earlier, so only interior
        		// points are covered. lastPrice holds the y of the last label placed here and is 0
        		// until one is; until then only the marks are tested.
        		if(index == 1){
        			if(!overlapsLevelMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(lastPrice == 0){
        			if(!overlapsLevelMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(!overlapsLevelLabel(point.yPos, lastPrice)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        			lastPrice = point.yPos;
        		}
        	}
        }
        else{
        	for(int index = size -2; index > 0; index--){
        		DistributionPoint point = ((DistributionPoint)(historyBars.get(index)));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor  : 
					    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		if(index == size - 2){
        			if(!overlapsLevelMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(lastPrice == 0){
        			if(!overlapsLevelMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(!overlapsLevelLabel(point.yPos, lastPrice)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos ,viewWidth , point.yPos , 1, canvas, grayPaint);
        			lastPrice = point.yPos;
        		}
        	}
        }
    }
		
    /**
     * True when y's text band collides with any recorded mark, or with the band around other. An
     * other of 0 counts as no previous label. With equal band heights, testing whether either edge
     * of y's band lies in the other band catches every overlap, touching edges included.
     */
    private boolean overlapsLevelLabel(float y, float other) {
		return overlapsLevelMarks(y, 6) ||
				(other != 0 && ((y-priceTextPaint.getTextSize()/2 <= priceTextPaint.getTextSize()/2+other && y-priceTextPaint.getTextSize()/2 >= other-priceTextPaint.getTextSize()/2) ||
						(priceTextPaint.getTextSize()/2+y >= other-priceTextPaint.getTextSize()/2 && priceTextPaint.getTextSize()/2+y <= priceTextPaint.getTextSize()/2+other)));
	}

	/**
	 * The index argument selects a mode. Mode 6 tests all five positions, the first and last
	 * points included. Any other value tests the both, close and previous-high marks, skipping the
	 * one numbered 0, 1 or 2 respectively. So 3 tests all three, and 2 skips the previous-high
	 * mark. Zero positions count as absent.
	 */
	private boolean overlapsLevelMarks(float y, int index) {	
		return index == 6?
			(bothLevelY != 0 && ( 
								(y-priceTextPaint.getTextSize()/2 <=bothLevelY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=bothLevelY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=bothLevelY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=bothLevelY+priceTextPaint.getTextSize()/2) 
								)) ||
			(secondLevelY != 0 && ( 
				  				(y-priceTextPaint.getTextSize()/2 <=secondLevelY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=secondLevelY-priceTextPaint.getTextSize()/2) ||
				  				(y+priceTextPaint.getTextSize()/2 >=secondLevelY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=secondLevelY+priceTextPaint.getTextSize()/2) 
				  				)) ||
			(firstLevelY != 0 && ( 
				  				 (y-priceTextPaint.getTextSize()/2 <=firstLevelY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstLevelY-priceTextPaint.getTextSize()/2) ||
				  				 (y+priceTextPaint.getTextSize()/2 >=firstLevelY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstLevelY+priceTextPaint.getTextSize()/2) 
				  				 )) ||
			(firstBarY != 0 && ( 
								(y-priceTextPaint.getTextSize()/2 <=firstBarY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstBarY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=firstBarY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstBarY+priceTextPaint.getTextSize()/2) 
								)) ||
			(lastBarY != 0 && ( 
					     		(y-priceTextPaint.getTextSize()/2 <=lastBarY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=lastBarY-priceTextPaint.getTextSize()/2) ||
					     		(y+priceTextPaint.getTextSize()/2 >=lastBarY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=lastBarY+priceTextPaint.getTextSize()/2) 
					     		))
		:
		(bothLevelY != 0 && index != 0 && ( 
							(y-priceTextPaint.getTextSize()/2 <=bothLevelY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=bothLevelY-priceTextPaint.getTextSize()/2) ||
							(y+priceTextPaint.getTextSize()/2 >=bothLevelY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=bothLevelY+priceTextPaint.getTextSize()/2) 
							)) ||
		(secondLevelY != 0 && index != 1 && ( 
			  				(y-priceTextPaint.getTextSize()/2 <=secondLevelY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=secondLevelY-priceTextPaint.getTextSize()/2) ||
			  				(y+priceTextPaint.getTextSize()/2 >=secondLevelY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=secondLevelY+priceTextPaint.getTextSize()/2) 
			  				)) ||
		(firstLevelY != 0 && index != 2 && ( 
			  				 (y-priceTextPaint.getTextSize()/2 <=firstLevelY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstLevelY-priceTextPaint.getTextSize()/2) ||
			  				 (y+priceTextPaint.getTextSize()/2 >=firstLevelY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstLevelY+priceTextPaint.getTextSize()/2) 
			  				 ));
	}

	/**
	 * Runs the same passes as drawMergedMarkers' history counterpart, but over priceLevels, and
	 * also marks the bid and ask levels. Entries are visited in key order, which is ascending
	 * screen y, through a snapshot of the key array.
	 */
	private void drawMergedMarkers(Canvas canvas) {
		bothMarkY = 0;
		secondMarkY = 0;
		firstMarkY = 0;
		highMarkY = 0;
		lowMarkY = 0;
		firstMergedY = 0; 
		lastMergedY = 0; 
		
		int size = priceLevels.size();
		
		if(size == 0)
			return;
        
	    stockCode  = PortfolioManager.getCurrentSymbol();
	    stockEntry  = PortfolioManager.symbolCache.get(stockCode);
	    quoteData = stockEntry != null ? stockEntry.quoteHolder : null;
    
	    if(stockEntry == null || quoteData == null)
        	return;
     
	    float refPrice;
	    float price, 
	          nextPrice, 
	          lastPrice =0;
	    
	    float prevHigh		 = (float)(Math.floor(quoteData.getPrevHigh() * 100.0f + 0.01)/100);
        float closePrice     = (float)(Math.floor(quoteData.getClosePrice() * 100.0f + 0.01)/100);
        // Bid and ask are rounded the same way and matched to bar prices by exact equality, so a
        // level is found only when the two-decimal values agree.
        float bid            = (float)(Math.floor(quoteData.getBidHigh() * 100.0f + 0.01)/100);
        float ask            = (float)(Math.floor(quoteData.getAskLow() * 100.0f + 0.01)/100);
        // The key snapshot gives index access to the sorted map for neighbour lookups. Every
        // lookup still goes through get on the map.
        Object[] price_key = priceLevels.keySet().toArray();
     	
    	holdPrice = 0;
    	lowerMaxVolume = 0;
    	pressPrice = 0;
    	upperMaxVolume = 0;
        
        // Press and hold selection here compares each bar's secondValue, not its total.
        for(int index = 0; index < size; index++){
        	DistributionBar bar = ((priceLevels.get(price_key[index])));
    	    if(quoteData.getDateValue() != 0 &&  bar.price < (float)Math.floor(quoteData.getClosePrice() * 100.0f + 0.01) /100.0f ){
    	    	upperFlag = false;
    	    	holdPrice = (lowerMaxVolume < bar.secondValue? bar.price : holdPrice);
    	    	lowerMaxVolume = (lowerMaxVolume < bar.secondValue? bar.secondValue : lowerMaxVolume);
    	    }
    	    
   		   if(quoteData.getDateValue() != 0 &&  bar.price > (float)Math.floor(quoteData.getClosePrice() * 100.0f + 0.01) /100.0f ){
 			  lowerFlag = false;
 			  pressPrice = (upperMaxVolume < bar.secondValue? bar.price : pressPrice);
 			  upperMaxVolume = (upperMaxVolume < bar.secondValue? bar.secondValue : upperMaxVolume);
 		   }
        }
     
        for(int index = 0; index < size; index++){
        	DistributionBar bar = ((priceLevels.get(price_key[index])));
        	refPrice = quoteData.getRefClose();				
			priceTextPaint.setColor( ((bar.price> refPrice)?ColorPalette.upColor    : 
								 		  (bar.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
			priceTextPaint.setTextSize(Formatter.columnWidthForPrice(bar.price, isIndex));
				
			if(Quadetec.usesExactPriceLevels()==false){
				price = bar.price;
				// The index is clamped to the last key, so the last entry is its own neighbour and
				// can never take a span mark.
				nextPrice = ((priceLevels.get(price_key[(index+1 < price_key.length? (index+1) : price_key.length-1)]))).price;
				if(prevHigh <= price && prevHigh > nextPrice && 
						closePrice <= price && closePrice > nextPrice ){
					bothMarkY = bar.barY;
				}
				else if( closePrice <= price && closePrice > nextPrice){
					secondMarkY = bar.barY;
				}
				else if( prevHigh <= price && prevHigh > nextPrice){
					firstMarkY = bar.barY;
				}
				
				if(index == 0){
					firstMergedY = bar.barY; 
				}

				if(index == size-1){
					lastMergedY = bar.barY; 
				}
				
				// When bid equals ask, every bar overwrites both positions, so both end at the
				// last bar's y. Otherwise only bars priced at bid or at ask set them.
				if(bid == ask){
					highMarkY = bar.barY;
					lowMarkY = bar.barY;
				}	
				else if(bid == bar.price)
					highMarkY = bar.barY;
				else if(ask == bar.price)
					lowMarkY = bar.barY;
			}
			else {
				if( prevHigh == bar.price &&	 closePrice == bar.price)
					bothMarkY = bar.barY;
				else if( closePrice == bar.price)
					secondMarkY = bar.barY;
				else if( prevHigh == bar.price)
					firstMarkY = bar.barY;
				
				if(index == 0)
					firstMergedY = bar.barY; 

				if(index == size-1)
					lastMergedY = bar.barY; 
				
				if(bid == ask){
					highMarkY = bar.barY;
					lowMarkY = bar.barY;
				}	
				else if(bid == bar.price)
					highMarkY = bar.barY;
				else if(ask == bar.price)
					lowMarkY = bar.barY;
	    	}
		}
        
        for(int index = 0; index < size; index++){
        	if(Quadetec.usesExactPriceLevels()==false){
        		DistributionBar bar = ((priceLevels.get(price_key[index])));
        		price = bar.price;
        		nextPrice = ((priceLevels.get(price_key[(index+1 < price_key.length? (index+1) : price_key.length-1)]))).price;
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((bar.price> refPrice)?ColorPalette.upColor    : 
				 		  (bar.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		priceTextPaint.setTextSize(Formatter.columnWidthForPrice(bar.price, isIndex));
        		
        		if(prevHigh <= price && prevHigh > nextPrice && closePrice <= price && closePrice > nextPrice){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			canvas.drawText("=", axisX-1, bar.barY+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			bothMarkY = bar.barY;
        		}
        		else if(closePrice <= price && closePrice > nextPrice){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			canvas.drawText("#", axisX-1, bar.barY+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			secondMarkY = bar.barY;
        		}
        		else if(prevHigh <= price && prevHigh > nextPrice
        				&& (!(bar.barY - priceTextPaint.getTextSize()/2 <= secondMarkY + priceTextPaint.getTextSize()/2)
        						|| !(bar.barY - priceTextPaint.getTextSize()/2 >= secondMarkY - priceTextPaint.getTextSize()/2))
        				&& (!(bar.barY + priceTextPaint.getTextSize()/2 >= secondMarkY - priceTextPaint.getTextSize()/2)
        						|| !(bar.barY + priceTextPaint.getTextSize()/2 <= secondMarkY + priceTextPaint.getTextSize()/2))){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			canvas.drawText("*", axisX-1, bar.barY+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			firstMarkY = bar.barY;
        		}
        		
        		// End labels use mode 3 and test only the three marks, not the bid and ask
        		// positions.
        		if(index == 0 && !overlapsMergedMarks(bar.barY, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        		}
        		
        		if(index == size-1 && !overlapsMergedMarks(bar.barY, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        		}
        		
        		// Bid and ask labels use mode 5, which adds the first and last entries to the
        		// three marks so they never print over the end labels. && binds tighter than ||,
        		// so each price is paired with its own check.
        		if(bid == bar.price && !overlapsMergedMarks(bar.barY, 5) || ask == bar.price && !overlapsMergedMarks(bar.barY, 5)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        		}
        	}
        	else{
        		DistributionBar bar = ((priceLevels.get(price_key[index])));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((bar.price> refPrice)?ColorPalette.upColor    : 
				 		  (bar.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		priceTextPaint.setTextSize(Formatter.columnWidthForPrice(bar.price, isIndex));
        		
        		if(prevHigh == bar.price && closePrice == bar.price){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			canvas.drawText("=", axisX-1, bar.barY+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        			bothMarkY = bar.barY;
        		}
        		else if(closePrice == bar.price){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			canvas.drawText("#", axisX-1, bar.barY+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        			secondMarkY = bar.barY;
        		}
        		else if(prevHigh == bar.price && !overlapsMergedMarks(bar.barY, 2)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			canvas.drawText("*", axisX-1, bar.barY+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        			firstMarkY = bar.barY;
        		}
        		
        		if(index == 0 && !overlapsMergedMarks(bar.barY, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        		}
        		
        		if(index == size-1 && !overlapsMergedMarks(bar.barY, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        		}
        		
        		if(bid == bar.price && !overlapsMergedMarks(bar.barY, 5) || ask == bar.price && !overlapsMergedMarks(bar.barY, 5)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        		}
        	}
        }
        
        // fill in the remaining price labels, starting from the end farther from the close marker
        if(bothMarkY != 0 ? Math.abs(bothMarkY-firstMergedY) > Math.abs(bothMarkY-lastMergedY)
        		: Math.abs(secondMarkY-firstMergedY) > Math.abs(secondMarkY-lastMergedY)){
        	// Same greedy fill as the history walk, but with overlapsMergedMarks and
        	// overlapsMergedLabel, so bid and ask positions block fill labels too.
        	for(int index = 1; index < size -1; index++){
        		DistributionBar bar = ((priceLevels.get(price_key[index])));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((bar.price> refPrice)?ColorPalette.upColor    : 
				 		  (bar.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		priceTextPaint.setTextSize(Formatter.columnWidthForPrice(bar.price, isIndex));
        		if(index == 1){
        			if(!overlapsMergedMarks(bar.barY, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        				ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        				lastPrice = bar.barY;
        			}
        		}
        		else if(lastPrice == 0){
        			if(!overlapsMergedMarks(bar.barY, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        				ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        				lastPrice = bar.barY;
        			}
        		}
        		else if(!overlapsMergedLabel(bar.barY, lastPrice)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        			lastPrice = bar.barY;
        		}
        	}
        }
        else{
        	// The reverse walk starts next to the last entry and stops before index 0, whose end
        	// label was handled above.
        	for(int index = size -2; index > 0; index--){
        		DistributionBar bar = ((priceLevels.get(price_key[index])));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((bar.price> refPrice)?ColorPalette.upColor    : 
				 		  (bar.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		priceTextPaint.setTextSize(Formatter.columnWidthForPrice(bar.price, isIndex));
        		if(index == size - 2){
        			if(!overlapsMergedMarks(bar.barY, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        				ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        				lastPrice = bar.barY;
        			}
        		}
        		else if(lastPrice == 0){
        			if(!overlapsMergedMarks(bar.barY, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        				ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        				lastPrice = bar.barY;
        			}
        		}
        		else if(!overlapsMergedLabel(bar.barY, lastPrice)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, bar.price), axisX-0.5f*markerTextPaint.getTextSize(), bar.barY+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, bar.barY-2, axisX, bar.barY+2, blackPaint);
        			ChartView.drawDashedLine(axisX, bar.barY, viewWidth, bar.barY, 1, canvas, grayPaint);
        			lastPrice = bar.barY;
        		}
        	}
        }
	}

	/**
	 * Like overlapsLevelLabel, but tested against the merged mark positions, bid and ask included.
	 */
	private boolean overlapsMergedLabel(float y, float other) {
		return overlapsMergedMarks(y, 6) ||
				(other != 0 && ((y-priceTextPaint.getTextSize()/2 <= priceTextPaint.getTextSize()/2+other && y-priceTextPaint.getTextSize()/2 >= other-priceTextPaint.getTextSize()/2) ||
						(priceTextPaint.getTextSize()/2+y >= other-priceTextPaint.getTextSize()/2 && priceTextPaint.getTextSize()/2+y <= priceTextPaint.getTextSize()/2+other)));
	}

    /**
     * Mode 6 tests all seven recorded positions. Other modes test the three marks except the
     * matching one, and mode 5 alone also tests the first and last entries. Bid and ask positions
     * are tested only in mode 6, so only the fill walk avoids them.
     */
    private boolean overlapsMergedMarks(float y, int index) {	
    	return	index == 6?
			(bothMarkY != 0 && ( 
								(y-priceTextPaint.getTextSize()/2 <=bothMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=bothMarkY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=bothMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=bothMarkY+priceTextPaint.getTextSize()/2) 
								)) ||
			(secondMarkY != 0 && ( 
				  				(y-priceTextPaint.getTextSize()/2 <=secondMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=secondMarkY-priceTextPaint.getTextSize()/2) ||
				  				(y+priceTextPaint.getTextSize()/2 >=secondMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=secondMarkY+priceTextPaint.getTextSize()/2) 
				  				)) ||
			(firstMarkY != 0 && ( 
				  				 (y-priceTextPaint.getTextSize()/2 <=firstMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstMarkY-priceTextPaint.getTextSize()/2) ||
				  				 (y+priceTextPaint.getTextSize()/2 >=firstMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstMarkY+priceTextPaint.getTextSize()/2) 
				  				 )) ||
			(firstMergedY != 0 && ( 
								(y-priceTextPaint.getTextSize()/2 <=firstMergedY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstMergedY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=firstMergedY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstMergedY+priceTextPaint.getTextSize()/2) 
								)) ||
			(lastMergedY != 0 && ( 
					     		(y-priceTextPaint.getTextSize()/2 <=lastMergedY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=lastMergedY-priceTextPaint.getTextSize()/2) ||
					     		(y+priceTextPaint.getTextSize()/2 >=lastMergedY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=lastMergedY+priceTextPaint.getTextSize()/2) 
					     		)) ||
			(highMarkY != 0 && ( 
					     		(y-priceTextPaint.getTextSize()/2 <=highMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=highMarkY-priceTextPaint.getTextSize()/2) ||
					     		(y+priceTextPaint.getTextSize()/2 >=highMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=highMarkY+priceTextPaint.getTextSize()/2) 						     		
	    						)) ||
	    	(lowMarkY != 0 && ( 
					     		(y-priceTextPaint.getTextSize()/2 <=lowMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=lowMarkY-priceTextPaint.getTextSize()/2) ||
					     		(y+priceTextPaint.getTextSize()/2 >=lowMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=lowMarkY+priceTextPaint.getTextSize()/2) 
	    						))
	    :
	    	(bothMarkY != 0 && index != 0 && ( 
								(y-priceTextPaint.getTextSize()/2 <=bothMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=bothMarkY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=bothMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=bothMarkY+priceTextPaint.getTextSize()/2) 
								)) ||
			(secondMarkY != 0 && index != 1 && ( 
				  				(y-priceTextPaint.getTextSize()/2 <=secondMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=secondMarkY-priceTextPaint.getTextSize()/2) ||
				  				(y+priceTextPaint.getTextSize()/2 >=secondMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=secondMarkY+priceTextPaint.getTextSize()/2) 
				  				)) ||
			(firstMarkY != 0 && index != 2 && ( 
				  				 (y-priceTextPaint.getTextSize()/2 <=firstMarkY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstMarkY-priceTextPaint.getTextSize()/2) ||
				  				 (y+priceTextPaint.getTextSize()/2 >=firstMarkY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstMarkY+priceTextPaint.getTextSize()/2) 
				  				 )) ||
			(firstMergedY != 0 && index == 5 && ( 
								(y-priceTextPaint.getTextSize()/2 <=firstMergedY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstMergedY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=firstMergedY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstMergedY+priceTextPaint.getTextSize()/2) 
								)) ||
			(lastMergedY != 0 && index == 5 && ( 
					     		(y-priceTextPaint.getTextSize()/2 <=lastMergedY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=lastMergedY-priceTextPaint.getTextSize()/2) ||
					     		(y+priceTextPaint.getTextSize()/2 >=lastMergedY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=lastMergedY+priceTextPaint.getTextSize()/2) 
					     		));
	}

    /**
     * Labels price levels for live volumeBars with the same passes as the history routine. Bid and
     * ask, or the first and last prices in exact mode, stand in for the end positions.
     */
    private void drawVolumeMarkers(Canvas canvas) {
    	bothVolumeY = 0;
    	secondVolumeY = 0;
    	firstVolumeY = 0;
    	upperVolumeY = 0;
    	lowerVolumeY = 0;
    	// Used only in exact mode to find the first and last points' prices.
    	float firstPrice = 0;
    	float endPrice = 0;
    	
    	int size = volumeBars.size();
    	
    	if(size == 0)
    		return;
    	
    	stockCode = PortfolioManager.getCurrentSymbol();
    	stockEntry = PortfolioManager.symbolCache.get(stockCode);
    	quoteData = stockEntry != null ? stockEntry.quoteHolder : null;
    	
    	if(stockEntry == null || quoteData == null)
    		return;
    	
    	float refPrice;
    	float price,
    		  nextPrice,
    		  lastPrice = 0;
    	
    	float prevHigh		 = (float)(Math.floor(quoteData.getPrevHigh() * 100.0f + 0.01)/100);
        float closePrice     = (float)(Math.floor(quoteData.getClosePrice() * 100.0f + 0.01)/100);
        float bid            = (float)(Math.floor(quoteData.getBidHigh() * 100.0f + 0.01)/100);
        float ask            = (float)(Math.floor(quoteData.getAskLow() * 100.0f + 0.01)/100);
        holdPrice = 0;
        lowerMaxVolume = 0;
        pressPrice = 0;
        upperMaxVolume = 0;
        
        // Same press and hold selection as the history routines, over live point volumes.
        for(int index = 0; index < size; index++){
        	DistributionPoint point = ((volumeBars.get(index)));
        	
        	if(quoteData.getDateValue() != 0 && point.price < (float)Math.floor(quoteData.getClosePrice() * 100.0f + 0.01) /100.0f){
        		upperFlag = true;
        		holdPrice = (lowerMaxVolume < point.volume? point.price : holdPrice);
        		lowerMaxVolume = (lowerMaxVolume < point.volume? point.volume : lowerMaxVolume);
        	}
        	
        	if(quoteData.getDateValue() != 0 && point.price > (float)Math.floor(quoteData.getClosePrice() * 100.0f + 0.01) /100.0f){
        		lowerFlag = true;
        		pressPrice = (upperMaxVolume < point.volume? point.price : pressPrice);
        		upperMaxVolume = (upperMaxVolume < point.volume? point.volume : upperMaxVolume);
        	}
        }
        
        for(int index = 0; index < size; index++){
        	DistributionPoint point = ((volumeBars.get(index)));
        	refPrice = quoteData.getRefClose();
        	priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor    : 
				    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        	priceTextPaint.setTextSize(Formatter.columnWidthForPrice(point.price, isIndex));
        	
        	if(Quadetec.usesExactPriceLevels()==false){
        		price = point.price;
        		// The last point is its own next price, so it cannot take a span mark.
        		nextPrice = ((volumeBars.get(index+1 < volumeBars.size()? index+1 : volumeBars.size()-1))).price;
        		
        		if(prevHigh <= price && prevHigh > nextPrice && closePrice <= price && closePrice > nextPrice)
        			bothVolumeY = point.yPos;
        		else if(closePrice <= price && closePrice > nextPrice)
        			secondVolumeY = point.yPos;
        		else if(prevHigh <= price && prevHigh > nextPrice)
        			firstVolumeY = point.yPos;
        		
        		if(bid == ask){
        			upperVolumeY = point.yPos;
        			lowerVolumeY = point.yPos;
        		}
        		else if(bid == point.price)
        			upperVolumeY = point.yPos;
        		else if(ask == point.price)
        			lowerVolumeY = point.yPos;
        	}
        	else{
        		// firstPrice is set before the comparison below, so the first point always takes
        		// upperVolumeY unless bid equals ask. endPrice stays 0 until the last index, where
        		// it is set just before that point's own comparison.
        		if(index == 0)
        			firstPrice = point.price;
        		
        		if(index == size-1)
        			endPrice = point.price;
        		
        		if(prevHigh == point.price && closePrice == point.price)
        			bothVolumeY = point.yPos;
        		else if(closePrice == point.price)
        			secondVolumeY = point.yPos;
        		else if(prevHigh == point.price)
        			firstVolumeY = point.yPos;
        		
        		if(bid == ask){
        			upperVolumeY = point.yPos;
        			lowerVolumeY = point.yPos;
        		}
        		else if(point.price == firstPrice)
        			upperVolumeY = point.yPos;
        		else if(point.price == endPrice)
        			lowerVolumeY = point.yPos;
        	}
        }
        
        for(int index = 0; index < size; index++){
        	if(Quadetec.usesExactPriceLevels()==false){
        		DistributionPoint point = ((volumeBars.get(index)));
        		price = point.price;
        		nextPrice = ((volumeBars.get(index+1 < volumeBars.size()? index+1 : volumeBars.size()-1))).price;
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor    : 
    				    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		
        		if(prevHigh <= price && prevHigh > nextPrice && closePrice <= price && closePrice > nextPrice){
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawText("=", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			bothVolumeY = point.yPos;
        		}
        		else if(closePrice <= price && closePrice > nextPrice){
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawText("#", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			secondVolumeY = point.yPos;
        		}
        		else if(prevHigh <= price && prevHigh > nextPrice
        				&& (!(point.yPos - priceTextPaint.getTextSize()/2 <= secondVolumeY + priceTextPaint.getTextSize()/2)
        						|| !(point.yPos - priceTextPaint.getTextSize()/2 >= secondVolumeY - priceTextPaint.getTextSize()/2))
        				&& (!(point.yPos + priceTextPaint.getTextSize()/2 >= secondVolumeY - priceTextPaint.getTextSize()/2)
        						|| !(point.yPos + priceTextPaint.getTextSize()/2 <= secondVolumeY + priceTextPaint.getTextSize()/2))){
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawText("*", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			firstVolumeY = point.yPos;
        		}
        		
        		// Unlike the history routine, a drawn end label overwrites upperVolumeY or
        		// lowerVolumeY. This replaces the bid or ask position from pass two, so the fill
        		// direction and overlap tests then use the end labels.
        		if(index == 0 && !overlapsVolumeMarks(point.yPos, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			upperVolumeY = point.yPos;
        		}
        		
        		if(index == size-1 && !overlapsVolumeMarks(point.yPos, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			lowerVolumeY = point.yPos;
        		}
        	}
        	else{
        		DistributionPoint point = ((volumeBars.get(index)));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor    : 
    				    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		
        		if(prevHigh == point.price && closePrice == point.price){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText("=", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			bothVolumeY = point.yPos;
        		}
        		else if(closePrice == point.price){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText("#", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			secondVolumeY = point.yPos;
        		}
        		else if(prevHigh == point.price && !overlapsVolumeMarks(point.yPos, 2)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			canvas.drawText("*", axisX-1, point.yPos+0.5f*priceTextPaint.getTextSize(), markerTextPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			firstVolumeY = point.yPos;
        		}
        		
        		if(index == 0 && !overlapsVolumeMarks(point.yPos, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        		}
        		
        		if(index == size-1 && !overlapsVolumeMarks(point.yPos, 3)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        		}
        	}
        }
        
        // fill in the remaining price labels, starting from the end farther from the close marker
        if(bothVolumeY != 0 ? Math.abs(bothVolumeY-upperVolumeY) > Math.abs(bothVolumeY-lowerVolumeY)
        		: Math.abs(secondVolumeY-upperVolumeY) > Math.abs(secondVolumeY-lowerVolumeY)){
        	// The direction test here measures the reference mark against upperVolumeY and
        	// lowerVolumeY, not against the first and last point positions.
        	for(int index = 1; index < size -1; index++){
        		DistributionPoint point = ((volumeBars.get(index)));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor    : 
    				    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		if(index == 1){
        			if(!overlapsVolumeMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(lastPrice == 0){
        			if(!overlapsVolumeMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(!overlapsVolumeLabel(point.yPos, lastPrice)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			lastPrice = point.yPos;
        		}
        	}
        }
        else{
        	for(int index = size -2; index > 0; index--){
        		DistributionPoint point = ((volumeBars.get(index)));
        		refPrice = quoteData.getRefClose();
        		priceTextPaint.setColor( ((point.price> refPrice)?ColorPalette.upColor    : 
    				    (point.price < refPrice ? ColorPalette.downColor : ColorPalette.flatColor)) );
        		if(index == size - 2){
        			if(!overlapsVolumeMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(lastPrice == 0){
        			if(!overlapsVolumeMarks(point.yPos, 6)){
        				canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        				canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        				ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        				lastPrice = point.yPos;
        			}
        		}
        		else if(!overlapsVolumeLabel(point.yPos, lastPrice)){
        			canvas.drawText(Formatter.formatPriceByCode(stockCode, point.price), axisX-0.5f*markerTextPaint.getTextSize(), point.yPos+0.5f*priceTextPaint.getTextSize(), priceTextPaint);
        			canvas.drawRect(axisX-2, point.yPos-2, axisX, point.yPos+2, blackPaint);
        			ChartView.drawDashedLine(axisX, point.yPos, viewWidth, point.yPos, 1, canvas, grayPaint);
        			lastPrice = point.yPos;
        		}
        	}
        }
	}

	/**
	 * Same collision rule as overlapsLevelLabel, against the live volume marks.
	 */
	private boolean overlapsVolumeLabel(float y, float other) {
		return overlapsVolumeMarks(y, 6) ||
				(other != 0 && ((y-priceTextPaint.getTextSize()/2 <= priceTextPaint.getTextSize()/2+other && y-priceTextPaint.getTextSize()/2 >= other-priceTextPaint.getTextSize()/2) ||
						(priceTextPaint.getTextSize()/2+y >= other-priceTextPaint.getTextSize()/2 && priceTextPaint.getTextSize()/2+y <= priceTextPaint.getTextSize()/2+other)));
	}

	/**
	 * Mode 6 tests all five live positions, bid and ask or end labels included. Other modes skip
	 * the matching mark (0 both, 1 close, 2 previous high) and never test upperVolumeY or
	 * lowerVolumeY.
	 */
	private boolean overlapsVolumeMarks(float y, int index) {
		return index == 6?
			(bothVolumeY != 0 && (
								(y-priceTextPaint.getTextSize()/2 <=bothVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=bothVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=bothVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=bothVolumeY+priceTextPaint.getTextSize()/2)
								)) ||
			(secondVolumeY != 0 && (
								(y-priceTextPaint.getTextSize()/2 <=secondVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=secondVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=secondVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=secondVolumeY+priceTextPaint.getTextSize()/2)
								)) ||
			(firstVolumeY != 0 && (
								(y-priceTextPaint.getTextSize()/2 <=firstVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=firstVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstVolumeY+priceTextPaint.getTextSize()/2)
								)) ||
			(upperVolumeY != 0 && (
								(y-priceTextPaint.getTextSize()/2 <=upperVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=upperVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=upperVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=upperVolumeY+priceTextPaint.getTextSize()/2)
								)) ||
			(lowerVolumeY != 0 && (
								(y-priceTextPaint.getTextSize()/2 <=lowerVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=lowerVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=lowerVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=lowerVolumeY+priceTextPaint.getTextSize()/2)
								))
		:
			(bothVolumeY != 0 && index != 0 && (
								(y-priceTextPaint.getTextSize()/2 <=bothVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=bothVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=bothVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=bothVolumeY+priceTextPaint.getTextSize()/2)
								)) ||
			(secondVolumeY != 0 && index != 1 && (
								(y-priceTextPaint.getTextSize()/2 <=secondVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=secondVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=secondVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=secondVolumeY+priceTextPaint.getTextSize()/2)
								)) ||
			(firstVolumeY != 0 && index != 2 && (
								(y-priceTextPaint.getTextSize()/2 <=firstVolumeY+priceTextPaint.getTextSize()/2 && y-priceTextPaint.getTextSize()/2 >=firstVolumeY-priceTextPaint.getTextSize()/2) ||
								(y+priceTextPaint.getTextSize()/2 >=firstVolumeY-priceTextPaint.getTextSize()/2 && y+priceTextPaint.getTextSize()/2 <=firstVolumeY+priceTextPaint.getTextSize()/2)
								));
	}

    /**
     * Draws three dashed gridlines at 30%, 60% and 90% of maxVolume, each labelled under the
     * bottom axis. The 0.9 factor leaves the top 10% of the width beyond the last line.
     */
    private void drawVolumeScale(Canvas canvas) { 
    	if(maxVolume != 0){
	        Float spacing = maxVolume*0.9f / (3);
	        for(int i = 0; i < 3 ; i ++){
	        	Float proportion = spacing*(i+1);
	        	// intValue truncates before scaling. With maxVolume 1000, viewWidth 720 and axisX
	        	// 150, the usable width is 720 - 135 - 15 = 570, giving lines at 150 + 171, 150 +
	        	// 342 and 150 + 513. With maxVolume 2, the values 0.6, 1.2 and 1.8 truncate to 0,
	        	// 1 and 1, so one line is skipped and two coincide.
	        	float posy = proportion.intValue() / maxVolume * (viewWidth - axisX*0.9f - 15 );
	        	
	        	if(posy != 0){
	        		ChartView.drawDashedLine(axisX+posy, 0,axisX+posy, viewHeight, 3, canvas, grayPaint);
	        		// The label baseline sits one label size below viewHeight, inside the strip
	        		// that onLayout reserves with bottomPadding.
	        		canvas.drawText(Formatter.formatWithUnits(proportion.floatValue(), 6), axisX + posy, viewHeight + labelPaint.getTextSize(), labelPaint);
	        	}
	        }
	    }
    }
			    
    /**
     * Rebuilds all lists from raw lists of Accumulator, using getBase as the price and getTotal as
     * the volume; other element types fail the casts. Which lists fill depends on historyMode, the
     * volume flags and which inputs are empty. When no branch applies, the view is left empty with
     * maxVolume 0.
     */
    public void setData(ArrayList volumeList, ArrayList tickList) {

		volumeBars.clear();
		historyBars.clear();
		priceLevels.clear();
		
		maxVolume = 0;
		rangeStart = 0; 
		rangeEnd = 0; 
			
    	int tickSize = tickList.size();
    	int barSize = volumeList.size();
    	Accumulator acc;
    	Float level;
    	
    	if(historyMode && (showVolume || showSideVolume) &&
    			barSize > 0 && tickSize > 0){
    			// With both inputs, the range runs from the larger first base to the smaller last
    			// base. Prices outside that overlap map beyond the padded band.
    			rangeStart = (((Accumulator)tickList.get(0)).getBase() > ((Accumulator)volumeList.get(0)).getBase()?
    			((Accumulator)tickList.get(0)).getBase() : ((Accumulator)volumeList.get(0)).getBase());
    			
    			rangeEnd = (((Accumulator)tickList.get(tickList.size()-1)).getBase() < ((Accumulator)volumeList.get(volumeList.size()-1)).getBase()?
    	    	((Accumulator)tickList.get(tickList.size()-1)).getBase() : ((Accumulator)volumeList.get(volumeList.size()-1)).getBase());
    	    	
    	    // A NaN base becomes 0 so the level formula below still yields a number.
    	    if(Float.isNaN(rangeStart))
    	    	rangeStart = 0;
    			
	    	if(Float.isNaN(rangeEnd))
	    		rangeEnd = 0;
    	
    		// maxVolume spans both inputs so ticks and volume bars share one horizontal scale.
    		for(int i = 0; i < tickSize; i++){
    			if(maxVolume < ((Accumulator)tickList.get(i)).getTotal())
    				maxVolume = ((Accumulator)tickList.get(i)).getTotal();
    		}
    		for(int i = 0; i < barSize; i++){
    			if(maxVolume < ((Accumulator)volumeList.get(i)).getTotal())
    				maxVolume = ((Accumulator)volumeList.get(i)).getTotal();
    		}
    	
    		for(int i = 0; i < tickSize; i++){
    			acc = (Accumulator)tickList.get(i);
    			historyBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    			// Example: range 10.5 to 10.0, viewHeight 478 and paddings 15 and 25 leave a 438
    			// px band. Base 10.25 maps to 0.5 * 438 + 15 = 234; 10.5 maps to 15 and 10.0 to
    			// 453. A zero-width range puts every level at the band middle, 234.
    			level = rangeStart-rangeEnd == 0? 0.5f*(viewHeight - topPadding - bottomPadding) + topPadding : ((rangeStart-acc.getBase())/(rangeStart-rangeEnd)) * (viewHeight - topPadding - bottomPadding) + topPadding;
    			// Tick entries are flagged false. A later tick with the same level key replaces
    			// the earlier one.
    			priceLevels.put(level, new DistributionBar(this, acc.getBase(), acc.getTotal(), false));
    		}
    		for(int i = 0; i < barSize; i++){
    			acc = (Accumulator)volumeList.get(i);
    			volumeBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    			level = rangeStart-rangeEnd == 0? 0.5f*(viewHeight - topPadding - bottomPadding) + topPadding : ((rangeStart-acc.getBase())/(rangeStart-rangeEnd)) * (viewHeight - topPadding - bottomPadding) + topPadding;
    			// A volume entry landing on a tick entry's exact Float key replaces that bar with
    			// one built from the volume values and the tick bar's secondValue. Otherwise the
    			// volume entry is added flagged true.
    			if(priceLevels.containsKey(level))  
    				priceLevels.put(level, new DistributionBar(this, acc.getBase(), acc.getTotal(), ((priceLevels.get(level))).secondValue )); 
    			else
    				priceLevels.put(level, new DistributionBar(this, acc.getBase(), acc.getTotal(), true));
    		}

    	}
    	else if(historyMode && (showVolume || showSideVolume) &&
    			barSize > 0 && tickSize == 0){
    			rangeStart = ((Accumulator)volumeList.get(0)).getBase();
    	    	
    	    	rangeEnd = ((Accumulator)volumeList.get(volumeList.size()-1)).getBase();
    	    	
    	    if(Float.isNaN(rangeStart))
    	    	rangeStart = 0;
    			
	    	if(Float.isNaN(rangeEnd))
	    		rangeEnd = 0;
	    
    		for(int i = 0; i < barSize; i++){
    			if(maxVolume < ((Accumulator)volumeList.get(i)).getTotal())
    				maxVolume = ((Accumulator)volumeList.get(i)).getTotal();
    		}
    		for(int i = 0; i < barSize; i++){
    			acc = (Accumulator)volumeList.get(i);
    			volumeBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    			level = rangeStart-rangeEnd == 0? 0.5f*(viewHeight - topPadding - bottomPadding) + topPadding : ((rangeStart-acc.getBase())/(rangeStart-rangeEnd)) * (viewHeight - topPadding - bottomPadding) + topPadding;
    			priceLevels.put(level, new DistributionBar(this, acc.getBase(), acc.getTotal(), true)); 
    		}
    	}
    	else if(historyMode && (showVolume || showSideVolume) &&
    			barSize == 0 && tickSize > 0){
    			rangeStart = ((Accumulator)tickList.get(0)).getBase();
    	    	
    	    	rangeEnd = ((Accumulator)tickList.get(tickList.size()-1)).getBase();
    	    	
    	    if(Float.isNaN(rangeStart))
    	    	rangeStart = 0;
    			
	    	if(Float.isNaN(rangeEnd))
	    		rangeEnd = 0;
	    
    		for(int i = 0; i < tickSize; i++){
    			if(maxVolume < ((Accumulator)tickList.get(i)).getTotal())
    				maxVolume = ((Accumulator)tickList.get(i)).getTotal();
    		}
    		for(int i = 0; i < tickSize; i++){
    			acc = (Accumulator)tickList.get(i);
    			historyBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    			level = rangeStart-rangeEnd == 0? 0.5f*(viewHeight - topPadding - bottomPadding) + topPadding : ((rangeStart-acc.getBase())/(rangeStart-rangeEnd)) * (viewHeight - topPadding - bottomPadding) + topPadding;
    			priceLevels.put(level, new DistributionBar(this, acc.getBase(), acc.getTotal(), false)); 
    		}
    	}
    	else if(!historyMode && barSize > 0){
    		
    		rangeStart = ((Accumulator)volumeList.get(0)).getBase();
	    	
    		rangeEnd = ((Accumulator)volumeList.get(volumeList.size()-1)).getBase();
	    	
    		if(Float.isNaN(rangeStart))
    			rangeStart = 0;
		
    		if(Float.isNaN(rangeEnd))
    			rangeEnd = 0;
  		
    		for(int i = 0; i < barSize; i++){
    			if(maxVolume < ((Accumulator)volumeList.get(i)).getTotal())
    				maxVolume = ((Accumulator)volumeList.get(i)).getTotal();
    		}

    		for(int i = 0; i < barSize; i++){
    			acc = (Accumulator)volumeList.get(i);
    			volumeBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    		}
    	}
    	else if(historyMode && tickSize > 0){
    		rangeStart = ((Accumulator)tickList.get(0)).getBase();
    		
    		rangeEnd = ((Accumulator)tickList.get(tickList.size()-1)).getBase();
    			    	    	
    		if(Float.isNaN(rangeStart))
    			rangeStart = 0;
    			
    		if(Float.isNaN(rangeEnd))
    			rangeEnd = 0;
    	    
    		for(int i = 0; i < tickSize; i++){
    			if(maxVolume < ((Accumulator)tickList.get(i)).getTotal())
    				maxVolume = ((Accumulator)tickList.get(i)).getTotal();
    		}
    	
    		for(int i = 0; i < tickSize; i++){
    			acc = (Accumulator)tickList.get(i);
    			historyBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    		}
    		if(barSize > 0){
    		for(int i = 0; i < barSize; i++){
    			acc = (Accumulator)volumeList.get(i);
    			volumeBars.add(new DistributionPoint(this, acc.getBase(), acc.getTotal()));
    		}
    	  }
        }
    	// Redraws with the new data. Levels computed here use the viewHeight of the moment, so
    	// data set before the first layout maps with the provisional height.
    	invalidate();
	}
    
    /**
     * Fills the background over a copy of bounds nudged 0.1 px right. It then draws the price axis
     * at axisX over the full bounds height, and horizontal lines at the top and at viewHeight, the
     * bottom of the plotting area.
     */
    private void drawFrame(Canvas canvas) {
    	RectF bkgBounds = new RectF(bounds);
    	bkgBounds.left = (float)(bkgBounds.left + 0.1);
    	canvas.drawRect(bkgBounds, backgroundPaint);

    	 canvas.drawLine(axisX, 0, axisX, bounds.height(), axisPaint);
    	 canvas.drawLine(0, viewHeight, viewWidth,  viewHeight, axisPaint);
    	 canvas.drawLine(0, 0, viewWidth, 0, axisPaint);
    }
    
    /**
     * Requests a redraw with the current data and flags.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * On each instance's first layout, replaces the per-screen viewHeight with the measured height
     * minus bottomPadding, e.g. 800 - 45 = 755. Because viewHeight is static, this changes it for
     * every instance.
     */
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(!layoutDone) {
			//Determine some layout parameters here
			viewHeight = getHeight() - bottomPadding;
			bounds.bottom = viewHeight;
            layoutDone = true;
		}
	}
	
}
