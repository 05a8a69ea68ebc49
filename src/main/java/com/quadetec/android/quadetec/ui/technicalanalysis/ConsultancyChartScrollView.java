/*
 * A horizontal scroller for the consultancy chart. It keeps the scroll position at or below
 * host.getMaxScrollX() and, unless layoutScroll is set, tells the host each scroll change is a
 * zoom end along with whether a finger is down. Touch down or move cancels the host's crosshair
 * info hide, and touch up schedules it. setHost must be called before any scroll or touch arrives.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ConsultancyChartScrollView extends HorizontalScrollView {

    public ConsultancyChartScrollView(Context context) {
        super(context);
    }

    public ConsultancyChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultancyChartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setHost(ConsultancyChartFragment value) {
        if (value != host)
            bindHost(value);
    }

    private ConsultancyChartFragment host;

    public void bindHost(ConsultancyChartFragment value) {
        host = value;
    }
    private boolean layoutScroll;
    public void setLayoutScroll(boolean value){
   	    layoutScroll = value;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// Scrolling past the limit snaps back, and scrollTo then fires this callback again with
    	// the clamped value.
    	if (l > host.getMaxScrollX())
    	  scrollTo(host.getMaxScrollX(), 0);
    	if (! layoutScroll)
      	  host.endZoom(touching);
        super.onScrollChanged(l, t, oldl, oldt);
    }
   @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // Multi-touch gestures are left to the child views by never intercepting them.
	    return ConsultancyChartFragment.multiTouching ? false: super.onInterceptTouchEvent(ev);
    }
   private boolean touching; 
   @Override
    public boolean onTouchEvent(MotionEvent ev) {
	  // Unlike the technical chart scroller, this always handles the touch itself. Actions other
	  // than down, move and up, such as cancel, leave touching unchanged.
	  switch (ev.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    case MotionEvent.ACTION_MOVE:
	      touching =  true;
          host.cancelCrossInfoHide();
          break;
	    case MotionEvent.ACTION_UP:
		  touching = false;
          host.scheduleCrossInfoHide();
	      break;
	    } 
          return super.onTouchEvent(ev);
    }
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Left and right D-pad keys end a zoom with touching reported as false.
	    switch (keyCode) {
	      case KeyEvent.KEYCODE_DPAD_LEFT:
	      case KeyEvent.KEYCODE_DPAD_RIGHT:
	 	    host.endZoom(false);
		    break;
	      default:
	         break;		
	    } 
	    return super.onKeyDown(keyCode, event);
    }
}
