/*
 * Draws thin black frame lines over a technical chart layout whose chart views belong to a
 * TechnicalChartFragment. bindViews must run first to look up those views and size the stroke, and
 * until then onDraw draws nothing. onDraw walks upward from the bottom edge through the three
 * sub-value areas and then the date and main chart areas. For each sub-value area that is not GONE
 * it moves up by its height, drawing a horizontal separator and a left edge only when that area is
 * VISIBLE.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quadetec.android.resources.ViewIds;

public class ValueFrame extends View implements View.OnTouchListener {
	Display display;
	private View subValueView2;
	private View subChart2View;
	private View subChart1View;
	private View dateView;
	private View subValueView1;
	private View subChart0View;
	private View subValueView0;
	private final Paint linePaint = new Paint();
	private View mainChartView;
	TechnicalChartFragment host;

	public ValueFrame(Context context) {
		super(context);
	}

	public ValueFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ValueFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHost(TechnicalChartFragment fragment) {
		// Views are rebound only when the fragment changes, so repeated calls with the same host
		// do no lookups.
		if(fragment != host) {
			bindViews(fragment);
		}
	}
	
	public void bindViews(TechnicalChartFragment fragment) {
		host = fragment;
		mainChartView = fragment.findChildView(ViewIds.mainChart);
		dateView = fragment.findChildView(ViewIds.dateView);
		subChart1View = fragment.findChildView(ViewIds.subChart1);
		subChart2View = fragment.findChildView(ViewIds.subChart2);
		subChart0View = fragment.findChildView(ViewIds.subChart0);
		subValueView0 = fragment.findChildView(ViewIds.subValueView0);
		subValueView1 = fragment.findChildView(ViewIds.subValueView1);
		subValueView2 = fragment.findChildView(ViewIds.subValueView2);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.BLACK);
		WindowManager windowManager = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		
		// The stroke is 2 px when the display's shorter side exceeds 480, otherwise 1; for
		// example, an 800x480 screen has a shorter side of 480 and gets 1.
		if(display.getWidth() > display.getHeight()){ 
        	linePaint.setStrokeWidth(display.getHeight() > 480 ? 2 : 1);
        } else {
        	linePaint.setStrokeWidth(display.getWidth() > 480 ? 2 : 1);
        }
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Views are null until bindViews runs.
		if(mainChartView == null) { return; }
		int w = getWidth();
		final int h = getHeight();

		// y starts on the bottom pixel row and moves up as each area is passed.
		int y = h-1;
		// INVISIBLE views still take layout space, so their height is subtracted even though no
		// line is drawn; GONE views take no space and are skipped.
		if(subValueView2.getVisibility() == View.VISIBLE || subValueView2.getVisibility() == View.INVISIBLE) {
			y -= subValueView2.getHeight();

			// middle
			if(subValueView2.getVisibility() == View.VISIBLE) {
				canvas.drawLine(0, y, w-1, y, linePaint);
			}

			// left
			int top = h-subChart2View.getHeight()-2;
			// This left edge runs from just above subchart 2's top down to the bottom row.
			if(subValueView2.getVisibility() == View.VISIBLE) {
				canvas.drawLine(0, top, 0, h-1, linePaint);
			}
		}
		// left
		if(subValueView1.getVisibility() == View.VISIBLE || subValueView1.getVisibility() == View.INVISIBLE) {
			// The left edge spans this subchart's height above the current y, before y moves up
			// past its value view.
			int top = y-subChart1View.getHeight()-1;
			if(subValueView1.getVisibility() == View.VISIBLE) {
				canvas.drawLine(0, top, 0, y, linePaint);
			}
			y -= subValueView1.getHeight();

			// middle
			if(subValueView1.getVisibility() == View.VISIBLE) {
				canvas.drawLine(0, y, w-1, y, linePaint);
			}
		}

		// left
		if(subValueView0.getVisibility() == View.VISIBLE || subValueView0.getVisibility() == View.INVISIBLE) {
			int top = y-subChart0View.getHeight()-1;
			if(subValueView0.getVisibility() == View.VISIBLE) {
				canvas.drawLine(0, top, 0, y, linePaint);
			}
			y -= subValueView0.getHeight();

			// middle
			if(subValueView0.getVisibility() == View.VISIBLE) {
				canvas.drawLine(0, y, w-1, y, linePaint);
			}
		}

		// left
		int top = y-dateView.getHeight()+1-mainChartView.getHeight()-1;
		// top works out to y minus the date and main chart heights, so this final edge covers the
		// main chart down to just below the date view.
		canvas.drawLine(0, top, 0, y-dateView.getHeight()+1+1, linePaint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch unconsumed.
		return false;
	}
}
