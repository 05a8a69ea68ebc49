/*
 * Shows a daily candle chart for the portfolio entry currently selected in PortfolioManager, and
 * drives the cross line and zoom behaviour of its chart views. onActivityCreated looks up the
 * views and binds each one back to this fragment. onResume then schedules a layout task, waiting
 * 200 ms when the value row has no width yet. loadInstrument resolves the selected entry, keeps
 * its newest 60 daily bars in the static dataList, sizes the chart and date row to fit them, and
 * requests data from DataCache through dataListener. Touches go through handleTouch, where a
 * long-press timer decides between placing and moving the cross line; the bar sizes, dataList and
 * several views are static and shared by every instance.
 */
package com.quadetec.android.quadetec.ui.news;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;
import com.quadetec.android.quadetec.ui.technicalanalysis.ValueFrame;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsChartFragment extends BaseFragment2 {	
	private newsChartFrame chartFrame; 
	private ValueFrame valueFrame;
	/**
	 * Static so the static helpers updateLayoutWidth and resetCrossLine can reach these views; the
	 * last fragment to run onActivityCreated is the one that sets them.
	 */
	private static newsDateView dateView; 	
	static newsCrossLineView crossLineView; 
	static newsMainContentChart mainChart;
	private String[] periods;
	Activity activity;
	private String symbol = ""; 
	private boolean isIndex = false;
	CommodityData instrument = null; 
	private PortfolioEntry stock;
	Period periodType;
	LinearLayout mainChartValue;
	FrameLayout valueLayout;
	newsChartScrollView scrollView;
	/**
	 * Pixel step from one candle to the next; barSpacing is the narrower width of a candle body,
	 * and updateBarSize sets the two together.
	 */
	static int barWidth = 0;
	static int barSpacing = 0;
	protected static boolean isSuppressed = false;
	int chartPeriod;
	ProgressBar progressBar;
	int status = 0;
	
	public static void setBarWidth(int w) {
		barWidth = w;
	}
	public static void setBarSpacing(int h) {
		barSpacing = h;
	}
	public static int getBarWidth() {
		return barWidth;
	}
	public static int getBarSpacing() {
		return barSpacing;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is created; findViewById2
		// depends on the view returned here.
		return (container == null) ? null : inflateLayout(inflater, container, LayoutIds.ta_chart_news);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = getActivity();
		// View lookups happen here because findViewById2 goes through getView, which is only set
		// once onCreateView has returned a view.
		chartFrame = (newsChartFrame) findViewById2(ViewIds.chartFrame); 
		valueFrame = (ValueFrame)findViewById2( ViewIds.valueFrame );
		dateView = (newsDateView) findViewById2(ViewIds.dateView);
		mainChart = (newsMainContentChart) findViewById2( ViewIds.mainChart );
		progressBar = (ProgressBar)findViewById2(ViewIds.pb_loading);
		scrollView = (newsChartScrollView)findViewById2(ViewIds.scrollView);
		
		this.periods = getResources().getStringArray(ResourceIds.chart_period);
		crossLineView = (newsCrossLineView) findViewById2(ViewIds.crossLine);		 
		valueLayout = (FrameLayout) findViewById2(ViewIds.valueLayout);
		mainChartValue = (LinearLayout)findViewById2(ViewIds.mainchartvalue);
		
		// The chart only handles daily bars; fetchItems and getPeriodType also pin the period to
		// DAILY.
		periodType = Period.DAILY; 
		dateView.bind(this);
		chartFrame.bind(this);
		
		crossLineView.attach(this);
		mainChart.bindFragment(this);
		scrollView.setPage(this);
		TaIndicator.loadFromFile(this.activity);
	}
	/**
	 * Fits about 60 bars into the given width, and the +1 keeps the step at least 1 even for
	 * narrow widths. Example: a width of 600 gives a step of 600 / 60 + 1 = 11 and a body width of
	 * 11 * 4 / 5 = 8.
	 */
	public void updateBarSize(int chartWidth) {
		int bw = chartWidth / 60 + 1;
		NewsChartFragment.setBarWidth( bw );
		NewsChartFragment.setBarSpacing( bw * 4 / 5 );		
	}	

	public View findViewById2( int id )
	{
		return this.getView().findViewById( id );
	}
	 /**
	  * Does nothing for a null runnable, or before onActivityCreated has stored the activity.
	  */
	 public void postToUiThread( Runnable runnable )
		{
			if ( runnable != null && this.activity != null )
				this.activity.runOnUiThread( runnable );
		}
		
	@Override
	public void onResume()
	{
		super.onResume();
		
		// chartPeriod is fixed at 2 and is passed to DataCache in requestData and onPause.
		this.chartPeriod = Integer.parseInt( "2");
        // A width of 0 means the value row has not been laid out yet, so the layout task waits 200
        // ms; otherwise the relayout task is queued with no delay and still runs only after
        // onResume returns.
        if ( mainChartValue.getWidth() == 0 )
        {
        	new Handler().postDelayed( new ChartLayoutUpdater(this), 200);
        }
        else
            new Handler().postDelayed( new ChartRelayoutTask( this ) , 0);
    	
	}
	
	
	final ItemUpdatedListener quoteListener = new ChartDataListener(this);
	
	/**
	 * Shows the spinner, then resolves the selected entry, loading it into symbolCache first if it
	 * is absent. The entry can still be null, in which case symbol keeps its old value and the
	 * item list is empty. refreshItems must run before finishLoading, which sizes the chart from
	 * dataList, and the data request comes last.
	 */
	final void loadInstrument()
	{
		if ( progressBar != null )
			progressBar.setVisibility(View.VISIBLE);
		String selectedKey = PortfolioManager.getSelectedKey();
		if ( !PortfolioManager.symbolCache.containsKey( selectedKey ) ) 
			PortfolioManager.loadEntry( selectedKey );
		
		this.stock = PortfolioManager.symbolCache.get( selectedKey );
		if ( this.stock != null )
		{
			this.symbol = this.stock.getCode();
		}

		if ( stock != null )
			this.instrument = CommodityData.securitiesStore.get(stock.getKey());
		// Only Index and MarketIndex count as an index, and a missing instrument gives false.
		this.isIndex = this.instrument != null &&
			( this.instrument.getType() == ProductType.Index || this.instrument.getType() == ProductType.MarketIndex );
		
		refreshItems();
		finishLoading();
		refreshData();
	}
	
	
	@Override
	public void onPause()
	{
		super.onPause();
        DataCache.requestFromOffset( null, this.chartPeriod );
        DataCache.flushCache();
	}
	
	boolean isCurrentStock( PortfolioEntry stock )
	{
		// Compares references rather than using equals, so an update matches only the exact object
		// held in this.stock.
		return stock == this.stock;
	}
	
	final Runnable reloadRunnable = new ChartRefreshTask(this);
	private final ItemReceivedListener dataListener = new NewsDataCallback(this);

	void requestData()
	{
		if ( this.stock != null )
		{
			List<PortfolioEntry> codes = new ArrayList<PortfolioEntry>();
			codes.add( stock );
			// Asks for 60 bars of the single current entry, matching the 60-bar cap in
			// refreshItems; the results arrive through dataListener.
			DataCache.requestDataAt( this.periodType, this.dataListener, this.chartPeriod, 60, codes.toArray( new PortfolioEntry[ 0 ] ) );
		}
	}
	
	public void refreshData() {
    	requestData();
	}
	
	protected void onSymbolChanged( final String symbol ) 
	{

	}
	final Runnable postLayoutRunnable = new ZoomModeEnabler(this);
	final Runnable resetRunnable = new ZoomEnabler(this);
	
	/**
	 * Makes the chart and the date row exactly as wide as all the bars, so their x positions line
	 * up; 60 bars with a step of 11 give 660 px. dataList must already have been set by
	 * refreshItems.
	 */
	private static void updateLayoutWidth() 
	{
		int newWidth = getBarWidth() * dataList.size();

    	mainChart.getLayoutParams().width = newWidth;
    	dateView.getLayoutParams().width = newWidth;
		
		dateView.layoutLabels( newWidth );
	}

	/**
	 * Resets the chart labels, recomputes the bar sizes from the current value-row width, then
	 * reloads; if the value row has not been laid out, the step falls to 1.
	 */
	public void onRefresh()
	{
		if ( mainChart != null )
			mainChart.resetLabels( true );
		updateBarSize( mainChartValue.getWidth() );
		loadInstrument();
	}
	
	
	public void finishLoading()
	{
		// The spinner is hidden only when there are at least two bars; with zero or one bar it
		// stays visible.
		if (dataList.size()>1)
			progressBar.setVisibility(View.GONE);
		resetCrossLine();
		updateLayoutWidth();
		mainChart.requestLayout();
		dateView.requestLayout();
		mainChart.setZoomMode(true);	
	}
	/**
	 * Draws a dashed vertical line, from y 0 down to barTop + 1, at each visible bar that starts a
	 * new group of dates. When the scroll view has at most 1 px of left padding, the first visible
	 * bar is skipped, x moves one step right and the last group is seeded from the next bar, so no
	 * marker appears at the left edge. Otherwise the first bar always gets a marker, because the
	 * seed is -1.
	 */
	public void drawDateMarkers(Canvas canvas, int offsetX, float barTop,
			Paint tempPaint, List newsContentListVisble) {
		
		int dataSize =  newsContentListVisble.size();
		if (dataSize==0)
			return;
		int barStep = NewsChartFragment.getBarWidth();
		boolean isFix = (this.scrollView.getPaddingLeft()<=1)?true:false;		
		if (isFix){
			newsContentListVisble = newsContentListVisble.subList(1,dataSize);
			offsetX += barStep;
		}	
		int xPixel = offsetX;
		
		
		// Intraday bars start a new group when either the date or getIndex() / 60 changes; indexes
		// 119 and 120 fall into groups 1 and 2.
		if (periodType.isIntraday()) {
			short lastDay = -1; 
			int lastHour = -1;
			if (isFix){
				Candle xItem = (Candle)newsContentListVisble.get(0);
				lastDay = xItem.getDate(); 
				lastHour =  xItem.getIndex() / 60;
			}
			for (Candle xItem : (List<Candle>)newsContentListVisble) {
					short currDay = 	xItem.getDate(); 
						int currHour =xItem.getIndex() / 60;
					if ((lastDay != currDay) || (lastHour != currHour)) {
						ChartView.drawDashedLine(xPixel, 0, xPixel,
								barTop + 1, 3f, canvas, tempPaint);
						lastDay = currDay;
						lastHour = currHour;
					}
					xPixel += barStep;
			}
		} else {
			// Other periods group bars by the date value shifted right by 5 bits, or by 9 bits for
			// monthly bars; dates that differ only in those low bits share a group and get no
			// marker between them.
			int dateShift = (periodType != Period.MONTHLY) ? 5 : 9;
			if (newsContentListVisble.size()!=0){
				int lastInterval = isFix ? ((Candle)newsContentListVisble.get(0)).getDate() >> dateShift : -1;
				for (Candle xItem : (List<Candle>)newsContentListVisble) {
					int currInterval = xItem.getDate() >> dateShift;
					if (lastInterval != currInterval) {
						ChartView.drawDashedLine(xPixel, 0, xPixel,
								barTop + 1, 3f, canvas, tempPaint);
						lastInterval = currInterval;
					}
					xPixel += barStep;
				}
			}
		}
	}
	
	/**
	 * Forces periodType to DAILY before reading the bars; a null entry yields an empty list, so
	 * later size() calls need no null check.
	 */
	List fetchItems( PortfolioEntry stock )
	{
		List items;
		
		if ( stock != null ) {			
			this.periodType = Period.DAILY ;
			items = stock.chartHolder.getBars( this.periodType );
		} else {
			items = Collections.emptyList();
		}
		return items;
	}

	private static List dataList;

	/**
	 * Keeps at most the newest 60 bars: 250 bars become subList(190, 250), which is a view over
	 * the entry's list rather than a copy.
	 */
	final void refreshItems() {	
		dataList = fetchItems( stock );
		if (dataList.size()>=60){
			dataList = dataList.subList(dataList.size()-60, dataList.size());
		}
		mainChart.updateMaValues();
	}

	public List getDataList() {
		return dataList;
	}

	/**
	 * Looks the instrument up again in securitiesStore on each call instead of using the
	 * instrument field.
	 */
	public ProductType getInstrumentType() {
		return this.stock != null ? CommodityData.securitiesStore.get(stock.getKey()).getType() : null; 
	}

	public static void resetCrossLine() {
		if (crossLineView != null) {
			crossLineView.hide();
		}
	}

	public boolean isCrossLineShown() {
		return (crossLineView != null) ? crossLineView.isVisibleLine() : false;
	}
	
	/**
	 * Handles the cross-line gesture. ACTION_DOWN marks a possible long press and starts a timer
	 * that runs DelayedActionTask after the system long-press timeout. ACTION_UP places the line
	 * with updateAt while the press flag is still set, or moves it with moveIndex otherwise, and
	 * turns zoom back on if no line is showing. ACTION_MOVE moves the line only while isScrolling
	 * is set; cancel clears both flags, and any other action clears the long-press flag.
	 */
	public void handleTouch( MotionEvent event)
	{
		switch( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				
				// Forgets any pending reset task, the same as cancelTimer does.
				this.timerTask = null;
				this.isLongPressing = true;
				
				
				this.touchDownX = event.getX();				
		        // Only one press timer is kept: the previous one is cancelled before the new one
		        // is created.
		        if ( this.pressTimer != null )
		        	this.pressTimer.cancel();
		        this.pressTimer = new Timer();		        
		        this.pressTimer.schedule( new DelayedActionTask( this ),  ViewConfiguration.getLongPressTimeout() );
				break;
			case MotionEvent.ACTION_UP:
				if (this.isLongPressing) {
		            	crossLineView.updateAt(event.getX());		    			
		    	} else if (crossLineView != null) {		    		
		    		crossLineView.moveIndex(event.getX());
		    	}		    	
		    	if (!isCrossLineShown()) {		    		
		    		mainChart.setZoomMode(true);
		    	}
				this.isLongPressing = false;
				this.isScrolling= false;
				break;
			case MotionEvent.ACTION_MOVE:
				if ( this.isScrolling && crossLineView != null )
					crossLineView.moveIndex( event.getX() );
				break;
			case MotionEvent.ACTION_CANCEL:
				if (crossLineView != null) {
					crossLineView.moveIndex(event.getX());
				}
				this.isLongPressing = false;
				this.isScrolling = false;
				break;
			default:
				this.isLongPressing = false;
				break;
		}
	}	
	
	/**
	 * Any zoom change ends the long press, hides the cross line and turns zoom mode off; once
	 * zooming has finished, a reset is scheduled.
	 */
	public void onZoomChanged(boolean isZoom)
	{
		isLongPressing = false;
		resetCrossLine();
		mainChart.setZoomMode(false);
		if ( !isZoom )
		{
			scheduleReset();
		}
	}
	
	/**
	 * Runs PendingTimerTask once, after 1000 ms on a new Timer, and only while zoom is disabled on
	 * the main chart; the task is stored in timerTask, which a touch-down or cancelTimer sets back
	 * to null.
	 */
	public void scheduleReset()
	{
		if ( !mainChart.isZoomEnabled() )
		{
			this.timerTask = new PendingTimerTask(this);
	        Timer timer = new Timer();
	        timer.schedule( this.timerTask, 1000 );
		}
	}
	TimerTask timerTask;
	private Timer pressTimer;
	public void cancelTimer() {
		this.timerTask = null;
	}
	boolean isLongPressing;
	boolean isScrolling;
	float touchDownX;
	public String getSymbol() {
		return symbol;
	}
	public boolean isIndex() {
		return isIndex;
	}
	public Period getPeriodType(){
		// Returns DAILY regardless of the periodType field.
		return Period.DAILY;	
	}
}
