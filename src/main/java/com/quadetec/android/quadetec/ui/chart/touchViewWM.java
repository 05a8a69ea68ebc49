/*
 * Overlays a chart with a draggable crosshair and a quote panel. A drag sets the scrollOffset
 * shared by both price charts and marks ChartView.dirty. Each onDraw then rebuilds the panel
 * rectangles, draws the horizontal and vertical lines, and fills the panel with the bar's time,
 * buy, sell, deal, change and volume. The panel sits on the half of the chart away from the
 * crosshair, and the chosen side is kept in the static currentSide, which both drawing and touch
 * hit tests read. Tapping the panel clears ChartView.dirty, which hides crosshair and panel until
 * the next drag. setCharts must run before the first draw or touch, since both dereference the
 * charts it stores.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.R;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * The static fields here are shared by every instance, so two of these overlays on screen see the
 * same panel side and the same lock state.
 */
public class touchViewWM extends View
{	
	/**
	 * Side the panel was last drawn on. drawSideBoxes writes it, and the label, value and touch
	 * code read it, so a touch hit test uses the side chosen by the most recent draw.
	 */
	static HandleSide	currentSide	= HandleSide.Right;
	public static int[]		chartColors	= { Color.argb( 255, 60, 150, 240 ),
			Color.argb( 255, 255, 255, 0 ),
			Color.argb( 255, 90, 240, 240 ), 
			Color.argb( 255, 200, 150, 80 ), 
			Color.argb( 255, 140, 180, 99 ), 
			Color.argb( 255, 120, 130, 200 ), 
			Color.argb(255, 170,210,210)};
	
	/**
	 * Pixels the panel is lifted off the view bottom in the layoutRects branches that use it;
	 * setCharts sets it to 10 or 0.
	 */
	private int	bottomMargin = 0;
	/**
	 * In compare mode, when set, the horizontal crosshair line follows the compared series' bar
	 * instead of the primary one; a touch-down in the left gutter flips it.
	 */
	public static boolean touchLocked = false;
	public touchViewWM( Context context )
	{
		super( context );
	}
	
	/**
	 * Panel geometry, rebuilt on every onDraw by layoutRects and null until the first draw. Each
	 * panel holds a price strip at its top and a label area at its bottom.
	 */
	private RectF          leftPanelRect;
	private RectF          rightPanelRect;
	private RectF          rightPriceRect;
	private RectF          leftPriceRect;
	private RectF          leftLabelRect;
	private RectF          rightLabelRect;
	
	/**
	 * Supplied by setCharts. priceChart.scrollOffset is the crosshair x in pixels, and a drag
	 * copies it to secondPriceChart.
	 */
	ChartView              priceChart;
	ChartView              secondPriceChart;
	VolumeChartView        volumeChart;
	VolumeChartView        secondVolumeChart;
	touchViewWC      crosshairView;
	
	Canvas                 lastCanvas;
	/**
	 * Last recorded touch point, updated on down and up only. ACTION_MOVE measures drag direction
	 * from here rather than from the previous move.
	 */
	int                    touchDownY;
	int                    touchDownX;
	/**
	 * Fill paints for the panel frame, the price strip and the label area, in that drawing order;
	 * initPaints sets their colours and strokes.
	 */
	Paint                  blackPaint     = new Paint();
	Paint                  tealPaint      = new Paint();
	Paint                  whitePaint     = new Paint();
	/**
	 * The text size of valuePaint also sets the row pitch of all panel text and the extra height
	 * layoutRects adds when hasNews is set.
	 */
	Paint                  valuePaint     = new Paint( Paint.ANTI_ALIAS_FLAG );
	Paint                  rightLabelPaint     = new Paint( Paint.ANTI_ALIAS_FLAG );
	Paint                  labelPaint     = new Paint( Paint.ANTI_ALIAS_FLAG );
	Paint				   orangePaint		= new Paint( Paint.ANTI_ALIAS_FLAG );
	Paint                  whiteTextPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
	/**
	 * These initialisers run during construction, so the news list is queried once for the code
	 * current at that moment and its quote date value, and this class never refreshes it.
	 */
	String                 stockCode      = PortfolioManager.getCurrentCode();
	List newsList = NewsCache2.queryCommodityNews(stockCode,PortfolioManager.symbolCache.get(stockCode).quoteHolder.getDateValue());
	/**
	 * Scratch results of the news scan in drawQuoteInfo; each call resets them before scanning.
	 */
	int 			newsLimit = 0;
	int 			newsCode = 0;
	int 			newsIndex = 0;
	boolean 		hasNews = false;
	/**
	 * Limits a gutter drag to one toggle of the volume chart type per gesture; cleared on
	 * ACTION_DOWN.
	 */
	private boolean gutterToggled = false;
	
	/**
	 * Of the three constructors, only this one calls initPaints; the other two leave every paint
	 * at its default colour and text size.
	 */
	public touchViewWM( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initPaints();
		
	}

	public touchViewWM( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		
	}

	/**
	 * Stores the views this overlay reads and drives. withMargin lifts the panel by 10 px, but
	 * only in the layoutRects branches that subtract bottomMargin.
	 */
	public void setCharts( ChartView priceChart, VolumeChartView volumeChart, ChartView secondPriceChart, VolumeChartView secondVolumeChart, touchViewWC crosshairView, boolean withMargin )
	{
		if ( withMargin )
		{
			bottomMargin = 10;
		}
		else
		{
			bottomMargin = 0;
		}
		
		this.priceChart = priceChart;
		this.volumeChart = volumeChart;
		this.secondPriceChart = secondPriceChart;
		this.secondVolumeChart = secondVolumeChart;
		this.crosshairView = crosshairView;
		
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		// layoutRects runs on every draw so the panel follows the current view bottom and the
		// price chart's bounds. It must come before drawCrosshair, which draws into those rects.
		lastCanvas = canvas;
		layoutRects();
		drawCrosshair( canvas );
	}
	
	/**
	 * Picks one geometry from the product type, the screen's smallest width and height, and
	 * WarrantChartFragment.needsRefresh. It then derives the price strip and label area from each
	 * panel. The left panel is measured from the grid text column, and the right panel gets the
	 * same width measured back from the price chart's right edge.
	 */
	private void layoutRects()
	{
		if(CommodityData.securitiesStore.get(PortfolioManager.getCurrentCode()).getType() == ProductType.Warrant)
		{
			// Example for this branch with getBottom() 1000 and bottomMargin 10: the panel spans y
			// 790 to 990, the price strip 791 to 845 and the label area 835 to 989. The left panel
			// runs from x gridTextWidth+10 to gridTextWidth+160.
			if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280)
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 200 - bottomMargin, ChartView.gridTextWidth + 160, getBottom() - bottomMargin );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 200 - bottomMargin, priceChart.getBoundChartRect().right - 10, getBottom() - bottomMargin );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-145 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-145 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 155, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 155, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					// The needsRefresh geometry here is the same as the non-warrant default near
					// the end of this method.
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 210- 20, ChartView.gridTextWidth + 160, getBottom() - 20 );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 210 - 20, priceChart.getBoundChartRect().right - 10, getBottom() - 20 );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-130 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-130 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 165, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 165, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
				
			}
			else if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920)
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					// Larger box for 360 dp screens up to 1920 px tall: 227 px wide and 325 px
					// high, matching the size-48 text that initPaints sets for the same case.
					leftPanelRect = new RectF( ChartView.gridTextWidth + 16, getBottom() - 325 - bottomMargin, ChartView.gridTextWidth + 243, getBottom() - bottomMargin );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 243, getBottom() - 325 - bottomMargin, priceChart.getBoundChartRect().right - 16, getBottom() - bottomMargin );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-235 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-235 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 252, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 252, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 210- 20, ChartView.gridTextWidth + 160, getBottom() - 20 );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 210 - 20, priceChart.getBoundChartRect().right - 10, getBottom() - 20 );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-130 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-130 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 165, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 165, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
			}
			else if (FragmentTabActivity.screenSmallestWidthDp >= 600)
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					// The tablet layout adds resource dimensions. The top offset lowers the panel
					// and label tops, bottom_offset1 lowers the price strip's bottom, and
					// bottom_offset2 raises only the right panel's bottom.
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 200 - bottomMargin+this.getResources().getDimension(R.dimen.q98_warrant_touchview_top_offset), ChartView.gridTextWidth + 150, getBottom() - bottomMargin );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 150, getBottom() - 200 - bottomMargin+this.getResources().getDimension(R.dimen.q98_warrant_touchview_top_offset), priceChart.getBoundChartRect().right - 10, getBottom() - bottomMargin-this.getResources().getDimension(R.dimen.q98_warrant_touchview_bottom_offset2) );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-145+this.getResources().getDimension(R.dimen.q98_warrant_touchview_bottom_offset1) );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-145+this.getResources().getDimension(R.dimen.q98_warrant_touchview_bottom_offset1) );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 155+this.getResources().getDimension(R.dimen.q98_warrant_touchview_top_offset), leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 155+this.getResources().getDimension(R.dimen.q98_warrant_touchview_top_offset), rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					// In this refresh case the right panel ends 30 px above the view bottom, while
					// the left one ends 20 px above it.
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 190- 20, ChartView.gridTextWidth + 160, getBottom() - 20 );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 190 - 20, priceChart.getBoundChartRect().right - 10, getBottom() - 30 );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-110 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-110 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 145, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 145, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
			}
			else
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					// Compact box for the remaining widths: 90 px wide and 110 px high, matching
					// the size-15 text from initPaints.
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 110 - bottomMargin, ChartView.gridTextWidth + 100, getBottom() - bottomMargin );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 100, getBottom() - 110 - bottomMargin, priceChart.getBoundChartRect().right - 10, getBottom() - bottomMargin );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-55 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-55 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 85, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 85, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 210- 20, ChartView.gridTextWidth + 160, getBottom() - 20 );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 210 - 20, priceChart.getBoundChartRect().right - 10, getBottom() - 20 );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-130 );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-130 );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 165, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 165, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
			}
		}
		else
		{
			if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280)
			{
				leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 300 - bottomMargin, ChartView.gridTextWidth + 10 + 200, getBottom() - 45 );
				rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 10 - 200, getBottom() - 300 - bottomMargin, priceChart.getBoundChartRect().right - 10, getBottom() - 45 );
				leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-180 );
				rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-180 );
				leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 200, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
				rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 200, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
			}
			else
			{
				// Non-warrant default, e.g. with getBottom() 1000: the panel spans y 770 to 980,
				// the price strip 771 to 850 and the label area 815 to 979.
				leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 210- 20, ChartView.gridTextWidth + 160, getBottom() - 20 );
				rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 210 - 20, priceChart.getBoundChartRect().right - 10, getBottom() - 20 );
				leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-130 );
				rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-130 );
				leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 165, leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
				rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 165, rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				
				
				// hasNews is set by drawQuoteInfo, which runs after this method, so this reflects
				// the previous draw. The panel top rises by one text height (30 px at size 30).
				// The price strip keeps its height and moves up with the top, while the label area
				// gains one row for the news line.
				if(this.hasNews) {
					leftPanelRect = new RectF( ChartView.gridTextWidth + 10, getBottom() - 210- 20-valuePaint.getTextSize(), ChartView.gridTextWidth + 160, getBottom() - 20 );
					rightPanelRect = new RectF( priceChart.getBoundChartRect().right - 160, getBottom() - 210 - 20-valuePaint.getTextSize(), priceChart.getBoundChartRect().right - 10, getBottom() - 20 );
					leftPriceRect = new RectF( leftPanelRect.left + 1, leftPanelRect.top + 1, leftPanelRect.right, leftPanelRect.bottom-130-valuePaint.getTextSize() );
					rightPriceRect = new RectF( rightPanelRect.left + 1, rightPanelRect.top + 1, rightPanelRect.right, rightPanelRect.bottom-130-valuePaint.getTextSize() );
					leftLabelRect = new RectF( leftPanelRect.left + 1, leftPanelRect.bottom - 165-valuePaint.getTextSize(), leftPanelRect.right - 1, leftPanelRect.bottom - 1 );
					rightLabelRect = new RectF( rightPanelRect.left + 1, rightPanelRect.bottom - 165-valuePaint.getTextSize(), rightPanelRect.right - 1, rightPanelRect.bottom - 1 );
				}
			}
		}
	}

	/**
	 * Text sizes follow the same product and screen checks as layoutRects, so the rows fit their
	 * boxes. The store entry for the current code is dereferenced, so it must exist before the
	 * view is constructed.
	 */
	private void initPaints()
	{
		whiteTextPaint.setColor( Color.WHITE );
		whiteTextPaint.setTextAlign( Align.LEFT );
		whiteTextPaint.setStyle( Style.FILL );

		orangePaint.setColor( Color.rgb( 224, 100, 16 ) );	
		labelPaint.setColor( Color.rgb( 84, 85, 127 ) );

		if(CommodityData.securitiesStore.get(PortfolioManager.getCurrentCode()).getType() == ProductType.Warrant)
		{
			if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280)
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					whiteTextPaint.setTextSize(30f);
					labelPaint.setTextSize(30f);
					rightLabelPaint.setTextSize(30f);
					valuePaint.setTextSize(30f);
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					labelPaint.setTextSize( 30.0f );
					orangePaint.setTextSize( 30.0f );
					whiteTextPaint.setTextSize( 30.0f );
					rightLabelPaint.setTextSize( 30.0f );
					valuePaint.setTextSize( 30.0f );
				}
			}
			else if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920)
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					whiteTextPaint.setTextSize( 48.0f );
					labelPaint.setTextSize( 48.0f );
					rightLabelPaint.setTextSize( 48.0f );
					valuePaint.setTextSize( 48.0f );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					labelPaint.setTextSize( 30.0f );
					orangePaint.setTextSize( 30.0f );
					whiteTextPaint.setTextSize( 30.0f );
					rightLabelPaint.setTextSize( 30.0f );
					valuePaint.setTextSize( 30.0f );
				}
			}
			else if( FragmentTabActivity.screenSmallestWidthDp >= 600 )
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					whiteTextPaint.setTextSize( 25.0f );
					labelPaint.setTextSize( 25.0f );
					rightLabelPaint.setTextSize( 25.0f );
					valuePaint.setTextSize( 25.0f );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					labelPaint.setTextSize( 25.0f );
					orangePaint.setTextSize( 25.0f );
					whiteTextPaint.setTextSize( 25.0f );
					rightLabelPaint.setTextSize( 25.0f );
					valuePaint.setTextSize( 25.0f );
				}
			}
			else
			{
				if(!WarrantChartFragment.needsRefresh)
				{
					whiteTextPaint.setTextSize( 15.0f );
					labelPaint.setTextSize( 15.0f );
					rightLabelPaint.setTextSize( 15.0f );
					valuePaint.setTextSize( 15.0f );
				}
				else if(WarrantChartFragment.needsRefresh)
				{
					labelPaint.setTextSize( 30.0f );
					orangePaint.setTextSize( 30.0f );
					whiteTextPaint.setTextSize( 30.0f );
					rightLabelPaint.setTextSize( 30.0f );
					valuePaint.setTextSize( 30.0f );
				}
			}
		}
		else
		{
			
			// Both non-warrant cases give every text paint size 30.
			if(FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280)
			{
				labelPaint.setTextSize( 30.0f );
				orangePaint.setTextSize( 30.0f );
				whiteTextPaint.setTextSize( 30.0f );
				rightLabelPaint.setTextSize( 30.0f );
				valuePaint.setTextSize( 30.0f );
			}
			else
			{
				labelPaint.setTextSize( 30.0f );
				orangePaint.setTextSize( 30.0f );
				whiteTextPaint.setTextSize( 30.0f );
				rightLabelPaint.setTextSize( 30.0f );
				valuePaint.setTextSize( 30.0f );
			}
		} 
		

		// labelPaint draws left-aligned captions. rightLabelPaint and valuePaint are
		// right-aligned, so values end at the label area's right edge whatever their width.
		labelPaint.setTextAlign( Align.LEFT );
		labelPaint.setStyle( Style.FILL );

		rightLabelPaint.setColor( Color.WHITE );
		rightLabelPaint.setTextAlign( Align.RIGHT );
		rightLabelPaint.setStyle( Style.FILL );

		valuePaint.setColor( Color.BLACK );
		valuePaint.setTextAlign( Align.RIGHT );
		valuePaint.setStyle( Style.FILL );

		blackPaint.setColor( Color.BLACK );
		blackPaint.setStrokeWidth( 1 );
		blackPaint.setStyle( Style.FILL );

		whitePaint.setColor( Color.WHITE );
		whitePaint.setStrokeWidth( 1 );
		whitePaint.setStyle( Style.FILL );

		tealPaint.setColor( Color.rgb( 0, 104, 128 ) );
		tealPaint.setStrokeWidth( 1 );
		tealPaint.setStyle( Style.FILL );
	}
	
	/**
	 * Draws nothing unless a drag has placed the crosshair, meaning scrollOffset is non-zero and
	 * ChartView.dirty is set. Compare mode needs the compare flag on, a non-empty compare code and
	 * a non-warrant product. It adds the locked-line choice and the compared series' values.
	 */
	private void drawCrosshair( Canvas canvas )
	{
		if ( priceChart.scrollOffset == 0 ) return;
		if ( !ChartView.dirty ) return;
	    CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentCode());
		if(TabFragment.tredCompardFlag == true && !PortfolioManager.getCompareCode().equals("") && commodity.getType() != ProductType.Warrant)

		{
			
			// Bars are keyed by x pixel, so a bar is found only when scrollOffset lands exactly on
			// a key. Otherwise just the vertical line and an empty panel are drawn.
			if ( priceChart.primaryData.priceMap.containsKey( priceChart.scrollOffset ) )
			{
				BarSegment bs = (BarSegment) priceChart.primaryData.priceMap.get( priceChart.scrollOffset );
				// vc is null when the volume chart has no bar at this x; drawQuoteInfo skips the
				// volume row in that case.
				ChartRange vc = (ChartRange) volumeChart.mainBars.get( priceChart.scrollOffset );
				
				// touchLocked only matters in compare mode; outside it the horizontal line always
				// follows the primary bar.
				if ( touchLocked )
				{
					
					// If the secondary series has no bar at the same x, the line follows the
					// primary bar instead.
					BarSegment bs2 = (BarSegment) priceChart.secondaryData.priceMap.get( priceChart.scrollOffset );	
					if ( bs2 == null ) bs2 = bs;
					canvas.drawLine( priceChart.getBoundChartRect().left, bs2.priceY, priceChart
							.getBoundChartRect().right, bs2.priceY, priceChart.blackFramePaint );
					
				}
				else
				{
					//below is draw horizontal line
					canvas.drawLine( priceChart.getBoundChartRect().left, bs.priceY, priceChart
							.getBoundChartRect().right, bs.priceY, priceChart.blackFramePaint );
				}
				// The vertical line runs from the price chart's top down to the price chart's
				// bottom plus the volume chart's bottom coordinate.
				canvas.drawLine( priceChart.scrollOffset, priceChart.getBoundChartRect().top, priceChart.scrollOffset, priceChart.getBoundChartRect().bottom + volumeChart.getBoundChartRect().bottom, priceChart.blackFramePaint );
				
				// Order matters here. drawSideBoxes chooses currentSide and paints the boxes
				// before the text methods, which read currentSide and draw on top of the boxes.
				drawSideBoxes( canvas );
				drawQuoteInfo( bs, vc, canvas );
				// drawVolumeValues then writes the compared series' deal price and volume into
				// rows 3 and 4 of the label area.
				drawVolumeValues( canvas );
				
			}
			else // No Mouse Location/Quote
			{
				canvas.drawLine( priceChart.scrollOffset, priceChart.getBoundChartRect().top, priceChart.scrollOffset, priceChart.getBoundChartRect().bottom + volumeChart.getBoundChartRect().bottom, priceChart.blackFramePaint );
				drawSideBoxes( canvas );
				drawVolumeValues( canvas );
			}
			
		}
		else
		{
			if ( priceChart.primaryData.priceMap.containsKey( priceChart.scrollOffset ) )
			{
				
				BarSegment bs = (BarSegment) priceChart.primaryData.priceMap.get( priceChart.scrollOffset );
				ChartRange vc = (ChartRange) volumeChart.mainBars.get( priceChart.scrollOffset );
				
				//below is draw horizontal line
				canvas.drawLine( priceChart.getBoundChartRect().left, bs.priceY, priceChart.getBoundChartRect().right, bs.priceY, priceChart.blackFramePaint );

				
				// Vertical Line
				canvas.drawLine( priceChart.scrollOffset, priceChart.getBoundChartRect().top, priceChart.scrollOffset, priceChart.getBoundChartRect().bottom + volumeChart.getBoundChartRect().bottom, priceChart.blackFramePaint );
				
				drawSideBoxes( canvas );
				drawQuoteInfo( bs, vc, canvas );
				
			}
			else // No Mouse Location/Quote
			{
				canvas.drawLine( priceChart.scrollOffset, priceChart.getBoundChartRect().top, priceChart.scrollOffset, priceChart.getBoundChartRect().bottom + volumeChart.getBoundChartRect().bottom, priceChart.blackFramePaint );
				drawSideBoxes( canvas );
			}
		}
	}
	
	/**
	 * Draws the time caption in the price strip and five captions down the label area's left edge.
	 * Row n's baseline is top + size*n; e.g. with size 30 and top 815 the rows fall at 845, 875,
	 * 905, 935 and 965.
	 */
	private void drawLabels( Canvas canvas )
	{
		if ( currentSide == HandleSide.Right )
		{
			// The +5 and -5 cancel, so the time caption's baseline sits one text height below the
			// strip's top.
			canvas.drawText( getContext().getString( ResourceIds2.WatchList_title_Time ) + ":", rightLabelRect.left, rightPriceRect.top + 5 + valuePaint.getTextSize() - 5, whiteTextPaint );
			
			canvas.drawText( getContext().getString( ResourceIds2.touchView_buy ) + ":", rightLabelRect.left, rightLabelRect.top + valuePaint.getTextSize(), labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_sell ) + ":", rightLabelRect.left, rightLabelRect.top + valuePaint.getTextSize() * 2, labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_deal ) + ":", rightLabelRect.left, rightLabelRect.top + valuePaint.getTextSize() * 3, labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_change ) + ":", rightLabelRect.left, rightLabelRect.top + valuePaint.getTextSize() * 4, labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_volume ) + ":", rightLabelRect.left, rightLabelRect.top + valuePaint.getTextSize() * 5, labelPaint );
			
			// The colour set here stays on labelPaint, so only the first draw uses the colour from
			// initPaints.
			labelPaint.setColor( Color.BLACK );
		}
		else
		{
			canvas.drawText( getContext().getString( ResourceIds2.WatchList_title_Time ) + ":", leftLabelRect.left, leftPriceRect.top + 5 + valuePaint.getTextSize() - 5, whiteTextPaint );
			
			canvas.drawText( getContext().getString( ResourceIds2.touchView_buy ) + ":", leftLabelRect.left, leftLabelRect.top + valuePaint.getTextSize(), labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_sell ) + ":", leftLabelRect.left, leftLabelRect.top + valuePaint.getTextSize() * 2, labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_deal ) + ":", leftLabelRect.left, leftLabelRect.top + valuePaint.getTextSize() * 3, labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_change ) + ":", leftLabelRect.left, leftLabelRect.top + valuePaint.getTextSize() * 4, labelPaint );
			canvas.drawText( getContext().getString( ResourceIds2.touchView_volume ) + ":", leftLabelRect.left, leftLabelRect.top + valuePaint.getTextSize() * 5, labelPaint );
			
			labelPaint.setColor( Color.BLACK );
		}
	}
	
	/**
	 * Places the panel on the half away from the crosshair: an offset left of the chart's centre
	 * puts it on the right, and one at or right of centre puts it on the left. Layers are drawn as
	 * frame, price strip, label area, then captions.
	 */
	private void drawSideBoxes( Canvas canvas )
	{
		if ( priceChart.scrollOffset == 0 ) return;
		if ( !ChartView.dirty ) return;
		if ( priceChart.scrollOffset < priceChart.getBoundChartRect().centerX() )
		{
			// Right side
			canvas.drawRect( rightPanelRect, blackPaint );
			canvas.drawRect( rightPriceRect, tealPaint );
			canvas.drawRect( rightLabelRect, whitePaint );
			
			// Remember which side the panel is drawn on
			currentSide = HandleSide.Right;
			
			drawLabels( canvas );
		}
		else
		{
			// Left Side
			canvas.drawRect( leftPanelRect, blackPaint );
			canvas.drawRect( leftPriceRect, tealPaint );
			canvas.drawRect( leftLabelRect, whitePaint );
			
			// Remember which side the panel is drawn on
			currentSide = HandleSide.Left;
			
			drawLabels( canvas );
		}
	}
	
	/**
	 * Colours a price against a reference close: above is red, below is green, and equal or zero
	 * uses the default colour. E.g. 10.5 against 10.2 gives red, and 0 against anything gives the
	 * default.
	 */
	private int priceColor( float price, float lastClose )
	{
		if ( price == 0 ) return ColorPalette.defaultColor;
		if ( price > lastClose ) return Color.RED;
		if ( price < lastClose ) return Color.rgb( 8, 146, 43 );
		return ColorPalette.defaultColor;
	}
	
	/**
	 * Writes the compared series' values for the bar at scrollOffset into rows 3 and 4 of the
	 * current side's label area. drawQuoteInfo uses the same rows for the primary deal price and
	 * change. Returns early without a secondary series or a secondary bar at this x.
	 */
	private void drawVolumeValues( Canvas c )
	{
		if ( priceChart.secondaryData == null ) { return; }
		if(priceChart.secondaryData.priceMap.containsKey( priceChart.scrollOffset ))
		{
			final BarSegment auxBar = (BarSegment) priceChart.secondaryData.priceMap.get( priceChart.scrollOffset );
		final ChartRange auxVol = (ChartRange) volumeChart.auxBars.get( priceChart.scrollOffset );
		if ( currentSide == HandleSide.Right )
		{
			
			// A series labelled HK gets the short price format and no volume row. Others get the
			// float format, plus a volume row when a volume bar exists.
			if ( priceChart.secondaryData.getLabel()
					.compareTo( "HK" ) == 0 )
			{
				valuePaint.setColor( priceColor( auxBar.dealPrice, priceChart.secondaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( auxBar.dealPrice, priceChart.primaryData.isReady() ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
			}
			else
			{
				valuePaint.setColor( priceColor( auxBar.dealPrice, priceChart.secondaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( auxBar.dealPrice, priceChart.primaryData.isReady() ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
			if ( auxVol != null )
			{
				// The volume shown is the sum of the range's start and end values, passed with 6
				// to the unit formatter.
				c.drawText( Formatter.formatWithUnitsDoubleScaled( auxVol.getStartPrice() + auxVol.getEndPrice(), 6 ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 4, valuePaint );
			}
		}
		}
		else if ( currentSide == HandleSide.Left )
		{
			
			if ( priceChart.secondaryData.getLabel()
					.compareTo( "HK" ) == 0 )
			{
				valuePaint.setColor( priceColor( auxBar.dealPrice, priceChart.secondaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( auxBar.dealPrice, priceChart.primaryData.isReady() ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
			}
			else
			{
				valuePaint.setColor( priceColor( auxBar.dealPrice, priceChart.secondaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( auxBar.dealPrice, priceChart.primaryData.isReady() ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
			if ( auxVol != null )
			{
				c.drawText( Formatter.formatWithUnitsDoubleScaled( auxVol.getStartPrice() + auxVol.getEndPrice(), 6 ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 4, valuePaint );
			}
		}
	}
	}
	}

	/**
	 * Fills the panel for one bar. The time goes in the strip; buy, sell, deal, change from the
	 * base price and volume go in rows 1 to 5; the news marker goes in row 6 when a news item
	 * matches the bar's time.
	 */
	private void drawQuoteInfo( BarSegment bs, ChartRange vc, Canvas c )
	{
		newsIndex=0;
		newsLimit=0;
		newsCode=0;
		hasNews = false;
		// Each news row gives a newsLimit: sector ids of 536 or less become 548, and others are
		// used as they are. The bar matches when its time lies from 10 below to 5 above newsLimit;
		// e.g. id 600 matches bar times 590 to 605. The loop stops at the first match.
		for(NewsRow item:(List<NewsRow>) newsList) {
			if(item.getSectorId()<=536)
				newsLimit=548;
			else
				newsLimit=item.getSectorId();
			if(bs.time<=newsLimit+5 && bs.time>=newsLimit-10) {
				 newsCode = item.getSerialNo();
				 hasNews = true;
				break;
			}
			
		}
		// Read once, so every price on the panel is formatted with the same readiness flag of the
		// primary series.
		final boolean ready = priceChart.primaryData.isReady();
		if ( currentSide == HandleSide.Right )
		{
			
			// The time value is right-aligned on the same baseline as the time caption from
			// drawLabels.
			c.drawText( Formatter.formatTime( bs.time ), rightLabelRect.right, rightPriceRect.top + 5 + valuePaint.getTextSize() - 5, rightLabelPaint );
			
			// A series labelled HK uses the short price format and formatSignedFloat for the
			// change. Others use the float format and formatSignedChange.
			if ( priceChart.primaryData.getLabel()
					.compareTo( "HK" ) == 0 )
			{
				valuePaint.setColor( priceColor( bs.buyPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( bs.buyPrice, ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 1, valuePaint );
				
				valuePaint.setColor( priceColor( bs.sellPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( bs.sellPrice, ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 2, valuePaint );
				
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( bs.dealPrice, ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
				
				// The change row takes the deal price's colour, so a rise shows red and a fall
				// green; e.g. a deal of 10.25 over a base of 10.00 draws a change of 0.25 in red.
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatSignedFloat( bs.dealPrice - priceChart.primaryData.getBasePrice(), ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 4, valuePaint );
			}
			else
			{
				valuePaint.setColor( priceColor( bs.buyPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( bs.buyPrice, ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 1, valuePaint );
				
				valuePaint.setColor( priceColor( bs.sellPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( bs.sellPrice, ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 2, valuePaint );
				
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( bs.dealPrice, ready ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
				
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatSignedChange( bs.dealPrice - priceChart.primaryData.getBasePrice() ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 4, valuePaint );
			}
			
			
			// The colour is reset so the volume and news text do not inherit the last price
			// colour.
			valuePaint.setColor( ColorPalette.defaultColor );
			if ( vc != null )
			{
				c.drawText( Formatter.formatWithUnitsDoubleScaled( vc.getStartPrice() + vc.getEndPrice(), 6 ), rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 5, valuePaint );
			}
			// The news row sits below the five label rows, in the space layoutRects adds when
			// hasNews was set.
			if(hasNews)
				c.drawText("相關新聞", rightLabelRect.right, rightLabelRect.top + valuePaint.getTextSize() * 6, valuePaint );
		}
		else if ( currentSide == HandleSide.Left )
		{
			
			// The left side mirrors the right: same rows, anchored to the left label area's right
			// edge.
			c.drawText( Formatter.formatTime( bs.time ), leftLabelRect.right, leftPriceRect.top + 5 + valuePaint.getTextSize() - 5, rightLabelPaint );
			
			if ( priceChart.primaryData.getLabel()
					.compareTo( "HK" ) == 0 )
			{
				valuePaint.setColor( priceColor( bs.buyPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( bs.buyPrice, ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 1, valuePaint );
				valuePaint.setColor( priceColor( bs.sellPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( bs.sellPrice, ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 2, valuePaint );
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceShort( bs.dealPrice, ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatSignedFloat( bs.dealPrice - priceChart.primaryData.getBasePrice(), ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 4, valuePaint );
			}
			else
			{
				valuePaint.setColor( priceColor( bs.buyPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( bs.buyPrice, ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 1, valuePaint );
				valuePaint.setColor( priceColor( bs.sellPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( bs.sellPrice, ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 2, valuePaint );
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatPriceFloat( bs.dealPrice, ready ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 3, valuePaint );
				valuePaint.setColor( priceColor( bs.dealPrice, priceChart.primaryData
						.getBasePrice() ) );
				c.drawText( Formatter.formatSignedChange( bs.dealPrice - priceChart.primaryData.getBasePrice() ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 4, valuePaint );
			}
			
			
			valuePaint.setColor( ColorPalette.defaultColor );
			if ( vc != null )
			{
				c.drawText( Formatter.formatWithUnitsDoubleScaled( vc.getStartPrice() + vc.getEndPrice(), 6 ), leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 5, valuePaint );
			}
			if(hasNews)
				c.drawText("相關新聞", leftLabelRect.right, leftLabelRect.top + valuePaint.getTextSize() * 6, valuePaint );
		}
	}

	/**
	 * Always returns true, so this view consumes every event it receives, including actions other
	 * than down, up and move. The result of the super call is ignored.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		super.onTouchEvent( event );
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				gutterToggled = false;
				touchDownX = (int) event.getX();
				touchDownY = (int) event.getY();
				int p = (int) event.getX();
				// A touch-down strictly between x 0 and the price chart's left edge, in compare
				// mode, flips touchLocked. It then redraws this overlay and the price and volume
				// charts.
				if ( (p > 0) && (p < priceChart.getBoundChartRect().left) && ( TabFragment.tredCompardFlag==true) && ( !PortfolioManager.getCompareCode().equals("")))
				{
				// Toggle the lock onto the compared series
				if(!touchLocked){
				touchLocked = true;
				
				invalidate();
				priceChart.invalidate();
				volumeChart.invalidate();
				
			}else if(touchLocked){
			touchLocked = false;
					
					invalidate();
					priceChart.invalidate();
					volumeChart.invalidate();
				}
				}
				// falls through: a touch-down also runs the panel hit test
			case MotionEvent.ACTION_UP:
				// Both down and up run the panel hit test for currentSide. A touch strictly inside
				// the panel clears ChartView.dirty, so the next draw skips the crosshair and the
				// panel.
				touchDownX = (int) event.getX();
				touchDownY = (int) event.getY();
				
				switch ( currentSide )
				{
					case Left:
						// The rects stay null until the first onDraw, so a touch before then skips
						// the test.
						if ( leftPanelRect != null )
						{
							if ( ( leftPanelRect.left < event.getX() ) && ( event.getX() < leftPanelRect.right ) && ( leftPanelRect.top < event.getY() ) && ( event.getY() < leftPanelRect.bottom ) )
							{
								
								ChartView.dirty = false;
								
							
								
								ChartView.dirty = false;
								invalidate();
								crosshairView.invalidate();
							}
						}
						break;
					case Right:
						if ( rightPanelRect != null )
						{
							if ( ( rightPanelRect.left < event.getX() ) && ( event.getX() < rightPanelRect.right ) && ( rightPanelRect.top < event.getY() ) && ( event.getY() < rightPanelRect.bottom ) )
							{
								
								ChartView.dirty = false;
								
							
						
								ChartView.dirty = false;
								invalidate();
								crosshairView.invalidate();
							}
						}
						break;
				}
				
				break;
			// Direction is measured from the last down or up point. E.g. a move from (100,200) to
			// (110,240) is 10 across and 40 down, so it counts as vertical and is ignored.
			case MotionEvent.ACTION_MOVE:
				//respond to movement of fingers 
				float xDistance = Math.abs( event.getX() - touchDownX );
				float yDistance = Math.abs( event.getY() - touchDownY );
				if ( xDistance < yDistance )
				{
					// mostly vertical movement
					return true;
				}
					// While the panel is shown, dragging onto it hides the panel instead of moving
					// the crosshair.
					if ( ChartView.dirty ) 
					{
						
						switch ( currentSide )
						{
							case Left:
								if ( leftPanelRect != null )
								{
									if ( ( leftPanelRect.left < event.getX() ) && ( event.getX() < leftPanelRect.right ) && ( leftPanelRect.top < event.getY() ) && ( event.getY() < leftPanelRect.bottom ) )
									{
										
										ChartView.dirty = false;
										invalidate();
										return true;
									}
								}
								break;
							case Right:
								if ( rightPanelRect != null )
								{
									if ( ( rightPanelRect.left < event.getX() ) && ( event.getX() < rightPanelRect.right ) && ( rightPanelRect.top < event.getY() ) && ( event.getY() < rightPanelRect.bottom ) )
									{
										
										ChartView.dirty = false;
										invalidate();
										return true;
									}
								}
								break;
						}
					}
				
				
				//For the actual dragging of the line
				if ( event.getX() > priceChart.getGridTextWidth() )
				{
					
					// A move right of the grid text column sets the crosshair x on both price
					// charts and marks ChartView.dirty, so the next draw shows the crosshair and
					// panel.
					priceChart.scrollOffset = (int) event.getX();
					secondPriceChart.scrollOffset = priceChart.scrollOffset;
					
					ChartView.dirty = true;
					ChartView.dirty = true;
					crosshairView.invalidate();
					invalidate();
					return true;
				}
				// A move in the grid text column below the price chart toggles the lower chart
				// between Volume and InOutRange. This only happens for Stock instruments whose
				// stored code is not US. gutterToggled makes a long drag down the gutter switch
				// once and not flip back until the next touch-down.
				if ( ( event.getX() < priceChart.getGridTextWidth() ) && ( event.getY() > priceChart.getBoundChartRect().bottom ) )
				{
					if(!gutterToggled && priceChart.primaryData.getInstrumentType() == ProductType.Stock&&CommodityData.securitiesStore.get( priceChart.primaryData.getStockCode() ).getCode().compareTo("US")!=0)
					{
						
						if ( volumeChart.volumeChartType == ChartDisplayMode.Volume )
						{
							volumeChart.setVolumeChartType( ChartDisplayMode.InOutRange );
						}
						else
						{
							volumeChart.setVolumeChartType( ChartDisplayMode.Volume );
						}
						// Clearing dirty hides the crosshair and panel while the lower chart
						// changes mode.
						ChartView.dirty = false;
						gutterToggled = true;
						invalidate();
						crosshairView.invalidate();
					}
					return true;
				}
				break;
		}
		return true;
	}
	
}
