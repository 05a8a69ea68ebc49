/*
 * A full-size overlay layout for a guide screen. Dismissing it hides it and records, in a static
 * array indexed by guide type, that this guide has been shown, so the flags outlive the view.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;

public class GuideView extends RelativeLayout
{
	private View.OnClickListener 					clickListener 		= new GuideClickListener(this);
	private CompoundButton.OnCheckedChangeListener 	checkedListener 	= new GuideCheckListener(this);
	private GestureDetector.OnGestureListener 		gestureListener 	= new GuideViewGestureListener(this);
	public static boolean[]     					guideShown 			= new boolean[GuideTarget.values().length];
	Context context;
	GuideView2 guide;
	
	public GuideView(Context context)
	{
		super(context);
		this.context = context;
	}

	public GuideView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public GuideView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	final void dismiss() {
		// The TaChartFragment guide also releases any fixed orientation on the tab activity.
		if (guide.getType() == GuideTarget.TaChartFragment.ordinal())
			TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		setVisibility(GONE);
		guideShown[guide.getType()] = true;
	}

	
    public void onStepSelected(int step) {
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Children still receive the event, but returning false tells the parent it was not
		// consumed, so it can reach the views underneath.
		super.dispatchTouchEvent(event);
		return false;
	}
}
