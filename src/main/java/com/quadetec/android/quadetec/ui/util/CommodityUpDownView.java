/*
 * Relative layout that takes steep vertical drags away from its children and, on release, turns a
 * fast enough up or down fling into a step to the neighbouring symbol in the portfolio lists.
 * onInterceptTouchEvent records the start point, counts fingers and decides when to take the
 * gesture. onTouchEvent measures velocity and horizontal drift. switchCommodity and selectNeighbor
 * then store the new current symbol in PortfolioManager, and after that the listener is told.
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
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;

import java.util.Iterator;
import java.util.List;

public class CommodityUpDownView extends RelativeLayout {
	
	/**
	 * These fields are static, so the finger count and flingAllowed are shared by every instance.
	 * A second finger blocks the fling until the next down or up.
	 */
	private static int pointerCount = 0;
	
	private float currentX;
	private float currentY;
	private float lastX;
	private float lastY;
	/**
	 * Ratio |dy|/|dx| of the latest move step. With dx equal to 0 the float division gives
	 * Infinity, which passes the slope test.
	 */
	private float touchSlope;
	/**
	 * Because this is zero, the ratio test in onInterceptTouchEvent only asks for some vertical
	 * movement.
	 */
	private float slopeRatio = 0.0f;
	private static boolean flingAllowed = true;
	
	private int touchSlop;
	private int minFlingVelocity;
	/**
	 * Largest horizontal drift, in pixels, allowed between the last tracked point and the up
	 * event; initTouchSettings overwrites it per screen.
	 */
	private float swipeThreshold = 60.0f;
	/**
	 * 1.3962634015954636 rad is 80 degrees.
	 */
	private Double slopeLimit = Math.tan(1.3962634015954636);
	
	private VelocityTracker velocityTracker;
	
	private OnCommodityChangedListener commodityChangedListener;
	
	public CommodityUpDownView(Context context) {
		super(context);
		initTouchSettings(context);
	}

	public CommodityUpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSettings(context);
	}

	public CommodityUpDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSettings(context);
	}

	// tune touch slop and horizontal swipe tolerance per screen size
	@SuppressWarnings("deprecation")
	private void initTouchSettings(Context context) {
		// Doubled slop is the default, but only the 360dp branch for heights from 961 to 1280
		// keeps it. Example: at 360dp with a realtime height of 1280, the first test fails, so the
		// threshold is 150 and the slop stays 2×. A zero height counts as unset and fails its
		// test.
		touchSlop = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
		if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 960 && RealtimeChartFragment.screenHeight !=0 || WarrantChartFragment.screenHeight <= 960 && WarrantChartFragment.screenHeight !=0)) {
			swipeThreshold = 150.0f;
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		} else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1280 && RealtimeChartFragment.screenHeight !=0 || WarrantChartFragment.screenHeight <= 1280 && WarrantChartFragment.screenHeight !=0)) {
			swipeThreshold = 150.0f;
		} else if (FragmentTabActivity.screenSmallestWidthDp == 360 && (RealtimeChartFragment.screenHeight <= 1920 && RealtimeChartFragment.screenHeight !=0 || WarrantChartFragment.screenHeight <= 1920 && WarrantChartFragment.screenHeight !=0)) {
			swipeThreshold = 150.0f;
			touchSlop = 8 * ViewConfiguration.get(context).getScaledTouchSlop();
		} else if (FragmentTabActivity.screenSmallestWidthDp == 600) {
			swipeThreshold = 150.0f;
			touchSlop = 8 * ViewConfiguration.get(context).getScaledTouchSlop();
		} else if (FragmentTabActivity.screenSmallestWidthDp == 800) {
			swipeThreshold = 150.0f;
			touchSlop = 8 * ViewConfiguration.get(context).getScaledTouchSlop();
		} else if (FragmentTabActivity.screenSmallestWidthDp == 320) {
			touchSlop = 8 * ViewConfiguration.get(context).getScaledTouchSlop();
			swipeThreshold = 120.0f;
		} else {
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
			swipeThreshold = 120.0f;
		}
		
		// This is the unscaled static value, hence the deprecation suppression.
		minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture resets the finger count and re-enables flings, and the down point
			// becomes the base for the first move.
			pointerCount = 1;
			flingAllowed = true;
			lastY = event.getY();
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			currentY = event.getY();
			touchSlope = Math.abs(currentY - lastY) / Math.abs(currentX -lastX);
			
			// Example: dy 60 and dx 10 give a slope of 6. That exceeds tan(80°), about 5.67, so
			// the gesture is taken if dy also beats the slop and no pinch is running. Returning
			// true sends the rest of the gesture to onTouchEvent, with lastX and lastY left at the
			// previous step.
			if (touchSlope > slopeLimit && (Math.abs(currentY - lastY) > (Math.abs(currentX - lastX) * slopeRatio)) && (Math.abs(event.getY() - lastY) > touchSlop) && !TechnicalChartFragment.pinching) {
				return true;
			}
			// The base moves each step, so slope and slop are tested per step, not from the down
			// point.
			lastX = currentX;
			lastY = currentY;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerCount++;
			if (pointerCount > 1) {
				flingAllowed = false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pointerCount--;
			break;
		}
		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While trendline drawing is on and commodity swipes are off, the touch is declined here.
		if (trendlinechart.drawEnabled && !TabFragment.commoditySwipeEnabled) {
			return false;
		}
		
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			if (flingAllowed) {
				float yFling = 0;
				// Units of 1000 give pixels per second. A positive Y velocity, meaning the finger
				// moves down, selects the next symbol.
				velocityTracker.computeCurrentVelocity(1000);
				yFling = velocityTracker.getYVelocity();
				if (Math.abs(yFling) > minFlingVelocity && (Math.abs(event.getX() - lastX) < swipeThreshold)) {
					if (switchCommodity(yFling > 0) && commodityChangedListener != null) {
						commodityChangedListener.onCommodityChanged();
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
			// Reset for the next gesture, whether or not a fling happened.
			pointerCount = 0;
			flingAllowed = true;
			break;
		}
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
	
	public void setOnCommodityChangedListener(OnCommodityChangedListener listener) {
		commodityChangedListener = listener;
	}
	
	/**
	 * Lists are tried in order: filtered, secondary, current portfolio items, then each portfolio.
	 * The first list that can step wins, and only the first two also refresh the symbol.
	 */
	public static boolean switchCommodity(boolean forward) {
		boolean flag = true;
		
		if (selectNeighbor(PortfolioManager.getFilteredList(), forward)) {
			PortfolioManager.refreshCurrentSymbol(PortfolioManager.getCurrentSymbol());
			return flag;
		} else if (selectNeighbor(PortfolioManager.getSecondaryList(), forward)) {
			PortfolioManager.refreshCurrentSymbol(PortfolioManager.getCurrentSymbol());
			return flag;
		} else if (selectNeighbor(PortfolioManager.getCurrentPortfolio().items, forward)) {
			return flag;
		} else {
			// Each element is cast to PortfolioManager and its items are tried in iteration order.
			Iterator iterator = PortfolioManager.portfolios.iterator();
			while (iterator.hasNext()) {
				if (selectNeighbor(((PortfolioManager) iterator.next()).items, forward)) {
					return flag;
				}
			}
		}
		// Reached when no list has two or more entries that include the current symbol.
		return false;
	}

	private static boolean selectNeighbor(List list, boolean forward) {
		boolean flag = false;
		int size;
		int idx = 0;
		
		// A null list, or one with fewer than two entries, leaves the symbol unchanged.
		if (list != null && (size = list.size()) > 1) {
			idx = list.indexOf(PortfolioManager.getCurrentSymbol());
			if (idx >= 0) {
				// The index wraps around: with size 3, forward from 2 goes to 0, and back from 0
				// goes to 2.
				if (forward) {
					// move forward a commodity
					idx = (idx + 1 < size) ? (idx + 1) : 0;
				} else {
					// move back a commodity
					idx = (idx > 0) ? (idx - 1) : (size - 1);
				}
				// The list must hold String symbols because of this cast.
				PortfolioManager.setCurrentSymbol((String) list.get(idx));
				flag = true;
			}
		}
		return flag;
	}
}
