/*
 * Draws the border and grid lines of a warrant chart, using chart views found through a
 * WarrntChartFragment. bindViews must run first, and before that onDraw draws nothing. onDraw
 * works upward from the bottom edge: each visible subchart gets a grey dashed top line, three
 * dashed quarter lines and a solid black line above its top margin. The main chart is then split
 * into IndicatorChartView2.defaultStyle bands above the date view.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.resources.ViewIds;

public class WarrntChartFrame extends View {
	Display display;
	private View subChart1View;
	private View subChart2View;
	private View dateView;
	private final Paint linePaint = new Paint();
	private View mainChartView;

	public WarrntChartFrame(Context context) {
		super(context);
	}

	public WarrntChartFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WarrntChartFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public void bindViews(WarrntChartFragment fragment) {
		mainChartView = fragment.findChildView(ViewIds.mainChart);
		dateView = fragment.findChildView(ViewIds.dateView);
		subChart1View = fragment.findChildView(ViewIds.subChart1);
		subChart2View = fragment.findChildView(ViewIds.subChart2);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.BLACK);
		WindowManager windowManager = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		
  // The stroke is 2 px when the display width exceeds 480, otherwise 1.
  linePaint.setStrokeWidth(display.getWidth() > 480 ? 2 : 1);
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mainChartView == null) { return; }
		int w = getWidth();
		final int h = getHeight();

		linePaint.setColor(Color.BLACK);
		// The outline's right edge lies 10 px past the view width, and its bottom sits on the last
		// pixel row.
		canvas.drawRect(0, 0, w+10, h-1, linePaint);
		int y = h-1;
		if(subChart2View.getVisibility() == View.VISIBLE) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subChart2View.getLayoutParams();
			// Moves y above this subchart and its bottom margin, to the subchart's top line.
			y = y-subChart2View.getHeight()-params.bottomMargin;
			linePaint.setColor(Color.GRAY);
            ChartView.drawDashedLine(0, y, w, y, 3, canvas, linePaint);
            // Quarter lines sit at step*i/4 below y with integer division; for example, a step of
            // 101 puts them 25, 50 and 75 px down.
            int subChartStep = subChart2View.getHeight()-params.bottomMargin+1;
            for(int i = 1; i < 4; i++) {
            	int tempY = y+(subChartStep*i/4);
                ChartView.drawDashedLine(0, tempY, w, tempY, 3, canvas, linePaint);
            }
			// Stepping past the top margin places the solid black separator at the top of the gap
			// above the subchart.
			y -= params.topMargin;
			linePaint.setColor(Color.BLACK);
			canvas.drawLine(0, y, w, y, linePaint);
		}
		
		if(subChart1View.getVisibility() == View.VISIBLE) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subChart1View.getLayoutParams();
			y = y-subChart1View.getHeight()-params.bottomMargin;
			linePaint.setColor(Color.GRAY);
            ChartView.drawDashedLine(0, y, w, y, 3, canvas, linePaint);
            // Unlike subchart 2, this step has no +1, so quarter lines use the plain height minus
            // the bottom margin.
            int subChartStep = subChart1View.getHeight()-params.bottomMargin;
            for(int i = 1; i < 4; i++) {
            	int tempY = y+(subChartStep*i/4);
                ChartView.drawDashedLine(0, tempY, w, tempY, 3, canvas, linePaint);
            }
			y -= params.topMargin;
			linePaint.setColor(Color.BLACK);
			canvas.drawLine(0, y, w, y, linePaint);
		}
		// The black lines above changed linePaint's colour, so grey is set again for the main
		// chart grid.
		linePaint.setColor(Color.GRAY);
		// y moves up past the date view to the main chart's bottom line.
		y = y-dateView.getHeight()+1;
        ChartView.drawDashedLine(0, y, w, y, 3, canvas, linePaint);
		int mainChartStep = mainChartView.getHeight();
		for(int i = 1; i < IndicatorChartView2.defaultStyle; i++) {
        	int tempY = y-(mainChartStep*i/IndicatorChartView2.defaultStyle);
            ChartView.drawDashedLine(0, tempY, w, tempY, 3, canvas, linePaint);
        }
		// This last dashed line marks the main chart's top edge.
		y = y-mainChartView.getHeight()-1;
		ChartView.drawDashedLine(0, y, w, y, 3, canvas, linePaint);

	}

}
