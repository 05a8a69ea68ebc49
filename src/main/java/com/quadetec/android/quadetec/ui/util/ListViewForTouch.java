/*
 * A ParentListView that first offers each touch to a public GestureDetector, which must be
 * assigned before any touch arrives. Events the detector consumes never reach the list's own
 * scrolling and selection.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ListViewForTouch extends ParentListView{
	
	public GestureDetector gestureDetector;
	private boolean				touchHandled		= false;
	
	public ListViewForTouch(Context context){
		super(context);
		
	}
	
	public ListViewForTouch(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ListViewForTouch(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if (gestureDetector.onTouchEvent(event))
			return gestureDetector.onTouchEvent(event);
		else {
			touchHandled = false;
			return super.onTouchEvent(event);
		}
	}

}
