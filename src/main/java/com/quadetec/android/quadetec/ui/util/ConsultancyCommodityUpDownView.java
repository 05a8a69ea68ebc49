/*
 * Turns a vertical fling over the child views into a switch to the previous or next symbol in the
 * portfolio lists, and then tells a listener. onInterceptTouchEvent watches each gesture from its
 * down point. Once the finger travels vertically past the touch slop, it takes the gesture over,
 * so onTouchEvent sees the rest of it and judges the fling on release. The slop and the allowed
 * sideways drift are chosen once, at construction, from screen sizes held in static fields of
 * other classes. The pointer count and the single-touch flag are static, so every instance shares
 * them.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyChartFragment;

import java.util.List;

public class ConsultancyCommodityUpDownView extends RelativeLayout{
	/**
	 * Vertical travel in pixels from the down point that is needed before the gesture is taken
	 * from the children; configure sets it.
	 */
	private int mTouchSlop;
	private int minFlingVelocity;
	/**
	 * Largest sideways distance in pixels between down and up that still counts as a vertical
	 * fling.
	 */
	private float maxHorizontalDrift = 60.0f;
	private static int pointerCount = 0;
	/**
	 * Cleared as soon as a second pointer goes down and reset for each new gesture; a release
	 * counts as a fling only while it is still true.
	 */
	private static boolean singleTouch = true;
	private float mLastMotionY;
	private float mLastMotionX;
	private CommodityChangeListener commodityChangedListener;

	public void setOnCommodityChangedListener(CommodityChangeListener listener){
		commodityChangedListener = listener;
	}
	
	public ConsultancyCommodityUpDownView(Context context) {
		super(context);	
		configure(context);
	}

	public ConsultancyCommodityUpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure(context);
	}

	public ConsultancyCommodityUpDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configure(context);
	}

	private void configure(Context context){
		// The branches below override this default for screens of a given width in dp. A height of
		// 0 in either chart fragment means no height is known, so it never matches. The branches
		// are tried in order. For a 360 dp width, a realtime height of 1280 and no warrant height,
		// the first test fails and the second matches: the drift becomes 150 and the slop stays at
		// twice the system value.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;	// give some tolerance
		if ( ConsultancyTabActivity.screenWidthDp == 360 
			 && ( (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight != 0)
			 	  || (WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight != 0))){
			maxHorizontalDrift = 150.0f;
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}else if( ConsultancyTabActivity.screenWidthDp == 360 
			 && ( (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight != 0)
			 	  || (WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight != 0))){
			maxHorizontalDrift = 150.0f;
		}else if( ConsultancyTabActivity.screenWidthDp == 360 
			 && ( (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight != 0)
			 	  || (WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight != 0))){
			maxHorizontalDrift = 150.0f;
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
		}else if( ConsultancyTabActivity.screenWidthDp == 600 ){
			maxHorizontalDrift = 150.0f;
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
		}else if( ConsultancyTabActivity.screenWidthDp == 800 ){
			maxHorizontalDrift = 150.0f;
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
		}else if( ConsultancyTabActivity.screenWidthDp == 320 ){
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
			maxHorizontalDrift = 120.0f;
		}else{
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
			maxHorizontalDrift = 120.0f;			
		}
		
		// Minimum speed a release must exceed to count as a fling.
		minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			// A new gesture resets the shared pointer state and records its start point; each move
			// is measured from this point, not from the previous move.
			pointerCount = 1;
			singleTouch = true;
			mLastMotionY = ev.getY();
			mLastMotionX = ev.getX();
			break;	
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerCount++;
			if ( pointerCount > 1 )
				singleTouch = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pointerCount--;
			break;
		case MotionEvent.ACTION_MOVE:
			final float y = ev.getY();
			final float deltaY = Math.abs(y - mLastMotionY);
			// Once vertical travel exceeds the slop, returning true takes the gesture from the
			// children so the remaining events reach onTouchEvent, unless a chart reports that a
			// multi-touch is in progress.
			if (deltaY > mTouchSlop){
				if (!ConsultancyChartFragment.multiTouching )
					return true;
			}
		}
		// Any other event stays with the children.
		return false;
	}
	private VelocityTracker velocityTracker;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Created on the first event, and released after a single-touch release or on detach.
		if (velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		
		switch (ev.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_UP:
			if ( singleTouch ){
				// The value 1000 gives the velocity in pixels per second. A downward fling has a
				// positive y velocity and passes true, which moves to the next item.
				velocityTracker.computeCurrentVelocity(1000);
				float yVelocity = velocityTracker.getYVelocity();
				if ( Math.abs(yVelocity) > minFlingVelocity
				     && Math.abs(ev.getX() - mLastMotionX)  < maxHorizontalDrift) {
					// The listener hears only about a switch that actually changed the symbol.
					if (switchToAdjacent(yVelocity > 0) && commodityChangedListener != null){
						commodityChangedListener.onCommodityChange();
					}
				}
				
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
			pointerCount = 0;
			singleTouch = true;
			break;
		}
		// Always claims the event so the rest of the gesture keeps arriving here.
		return true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	
	/**
	 * Moves the current symbol one step within the first list that holds it, trying the filtered
	 * list, the current portfolio, each portfolio in turn and then the secondary list. A hit in
	 * the filtered or the secondary list also reselects the new symbol. Returns false, with
	 * nothing changed, when no list of two or more items contains the current symbol.
	 */
	public static boolean switchToAdjacent(boolean isUp)
	{
		boolean changed = false;
		
		if ( switchInList(PortfolioManager.getFilteredList(), isUp) ) {
			PortfolioManager.reselectSymbol(PortfolioManager.getCurrentSymbol());
			changed = true;
		}
		else if ( switchInList(PortfolioManager.getCurrentPortfolio().items, isUp) ) {
			changed = true;
		}
		else {
			for ( PortfolioManager p : PortfolioManager.portfolios ) {
				if ( switchInList(p.items, isUp) ) {
					return true;
				}
			}
			if ( switchInList(PortfolioManager.getSecondaryList(), isUp) ) {
				PortfolioManager.reselectSymbol(PortfolioManager.getCurrentSymbol());
				return true;
			}
			return false;
		}
		
		return changed;
	}
	
	
	/**
	 * Sets the current symbol to the neighbour of its first occurrence in items, wrapping at both
	 * ends, and reports whether it did. With three items and the symbol at index 2, isUp picks
	 * index 0; with the symbol at index 0, !isUp picks index 2. A null list, a one-item list or a
	 * list without the symbol leaves the symbol unchanged.
	 */
	private static boolean switchInList(List<String> items, boolean isUp)
	{
		boolean changed = false;
		if ( items != null ) {
			int N = items.size();
			if ( N > 1 ) {
				int i = items.indexOf(PortfolioManager.getCurrentSymbol());
				if ( i >= 0 ) {
					int next;
					if ( isUp ) {
						changed = true;
						next = (i + 1 < N) ? i + 1 : 0;
					}
					else if ( i > 0 ) {
						changed = true;
						next = i - 1;
					}
					else {
						next = N - 1;
						changed = true;
					}
					PortfolioManager.setCurrentSymbol(items.get(next));
				}
			}
		}
		
		return changed;
	}

}
