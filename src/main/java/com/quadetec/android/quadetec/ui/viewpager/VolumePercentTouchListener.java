/*
 * Logs the vertical direction of the first move after each touch-down in VolumePercentActivity and
 * consumes all touch events it receives.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class VolumePercentTouchListener implements View.OnTouchListener {
    final VolumePercentActivity activity;
    VolumePercentTouchListener(VolumePercentActivity activity) {
        this.activity = activity;
        moveCount   = 0;   
    }
    float deltaY;
    int moveCount;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.movePoint.set(event.getX(), event.getY());
                moveCount=0;
                break;
            case MotionEvent.ACTION_MOVE:
            	// deltaY is measured from the touch-down point, because movePoint is set only on
            	// down. Example: down at y 300 and a first move to y 280 give -20, logged as
            	// movedown.
            	deltaY =event.getY() - activity.movePoint.y;
            	if (moveCount < 1 ) {
            		if (deltaY < 0 )
            			Log.d("touch", "movedown =" + deltaY +"  count =" + moveCount );   
            		else
            			Log.d("touch", "moveup =" + deltaY +"  count =" + moveCount );
            	}
            	moveCount++;
            	break;
            case MotionEvent.ACTION_SCROLL:
            	Log.d("touch", "ACTION_SCROLL"); 
            	break;
        }
        return true;
    }
}
