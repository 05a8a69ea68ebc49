/*
 * Scroll changes are clamped to the host's limit and, unless a layout-driven scroll is flagged,
 * reported to the host as a zoom end. The report carries whether a finger is down, and touches
 * start or stop the host's crosshair hide timer.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller that keeps its scroll within host.getMaxScrollX() and passes scroll and
 * touch state on to the TechnicalChartFragment. setHost must be called before any scrolling happens.
 */
public class ChartScrollView extends HorizontalScrollView {

    public ChartScrollView(Context context) {
        super(context);
    }

    public ChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setHost(TechnicalChartFragment value) {
        if (value != host)
            bindHost(value);
    }

    private TechnicalChartFragment host;

    public void bindHost(TechnicalChartFragment value) {
        host = value;
    }
    private boolean layoutScroll;
    public void setLayoutScroll(boolean value){
   	    layoutScroll = value;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// Clamps overshoot back to the limit. The scrollTo call itself triggers another scroll
    	// callback with the clamped position.
    	if (l > host.getMaxScrollX())
    	  scrollTo(host.getMaxScrollX(), 0);
    	// When layoutScroll is set, scroll changes from layout are not reported as user zooms.
    	if (! layoutScroll)
      	  host.onZoomEnd(touching);
        super.onScrollChanged(l, t, oldl, oldt);
    }
   @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // While a pinch is in progress, touches are never intercepted, so they reach the child
	    // views.
	    return TechnicalChartFragment.pinching ? false: super.onInterceptTouchEvent(ev);
    }
   private boolean touching;   
   @Override
    public boolean onTouchEvent(MotionEvent ev) {
	    // When trendlinechart.drawEnabled is set, touches are declined here and the view does not
	    // scroll.
	    if (!trendlinechart.drawEnabled) {
	  	  switch (ev.getAction()) {
	  	    // touching stays true from down through moves. Only the raw action is compared, so
	  	    // cancel or secondary-pointer actions leave it unchanged.
	  	    case MotionEvent.ACTION_DOWN:
	  	    case MotionEvent.ACTION_MOVE:
			  touching =  true;
			  host.cancelCrossHide();
			  break;
		    case MotionEvent.ACTION_UP:
		      touching = false;
              host.scheduleCrossHide();
			  break;
	    } 
	    return super.onTouchEvent(ev);
	  } else 	    
		  return false;
    }
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	      // Left and right D-pad keys are reported as a finished zoom with no touch active.
	      case KeyEvent.KEYCODE_DPAD_LEFT:
	      case KeyEvent.KEYCODE_DPAD_RIGHT:
	 	    host.onZoomEnd(false);
		    break;
	      default:
	         break;		
	    } 
	    return super.onKeyDown(keyCode, event);
    }
}
