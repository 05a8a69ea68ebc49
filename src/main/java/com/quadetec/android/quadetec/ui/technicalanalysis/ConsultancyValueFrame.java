/*
 * Draws a black one-pixel frame and separators around the main chart, the date row and up to two
 * sub charts. The heights come from views found through the fragment in initChart. Drawing works
 * from the bottom up: each visible sub value view moves the running edge up by its height. onTouch
 * passes every event on.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quadetec.android.resources.ViewIds;

public class ConsultancyValueFrame extends View implements View.OnTouchListener {

		private final Paint paint = new Paint();

		private View mainChart;
		private View dateView;
		private View subChart1;
		private View subChart2;
		private View subValueView1;
		private View subValueView2;
		Display display ;
		ConsultancyChartFragment chartFragment;

		public ConsultancyValueFrame(Context context) {
			super(context);
		}

		public ConsultancyValueFrame(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ConsultancyValueFrame(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public void setChart(ConsultancyChartFragment chart) {
			if (chart == chartFragment) return;
			initChart(chart);
		}

		public void initChart(ConsultancyChartFragment chart) {
			chartFragment = chart;
			this.mainChart = chart.findChildView(ViewIds.mainChart);
			this.dateView = chart.findChildView(ViewIds.dateView);
			this.subChart1 = chart.findChildView(ViewIds.subChart1);

			this.subChart2 = chart.findChildView(ViewIds.subChart2);
			this.subValueView1 = chart.findChildView(ViewIds.subValueView1);
			this.subValueView2 = chart.findChildView(ViewIds.subValueView2);

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(android.graphics.Color.BLACK);
			paint.setStrokeWidth(1);
			 display = ((WindowManager) chart.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Nothing is drawn until initChart has found the views.
			if (mainChart != null) {
				int w = this.getWidth();
				int h = this.getHeight();

				int valuesTop = h - 1;
				
				// The lower sub value view is handled first because valuesTop walks upward from
				// the bottom edge. For example, a height of 600 with both value rows 30 tall
				// leaves valuesTop at 539.
				if(subValueView2.getVisibility() == View.VISIBLE){
					valuesTop -= subValueView2.getHeight();
					canvas.drawLine(0, valuesTop, w - 1, valuesTop, paint);
					int subTop2 = (h - subChart2.getHeight()) - 2;
					canvas.drawLine(0, subTop2, 0, h - 1, paint);	
				}
				if(subValueView1.getVisibility() == View.VISIBLE){
					int subTop1 = (valuesTop - subChart1.getHeight()) - 1;
					canvas.drawLine(0, subTop1, 0, valuesTop, paint);
					valuesTop -= subValueView1.getHeight();
					canvas.drawLine(0, valuesTop, w - 1, valuesTop, paint);
				}

				// Starting the rectangle at x -1 pushes its left side off the view, so the left
				// edge shows only as the segments drawn beside each chart.
				canvas.drawRect(-1, 0, w - 1, h - 1, paint);
				// With valuesTop at 539, a 20 px date row and a 400 px main chart, top is 520 and
				// the main chart's left edge runs from y 119 to 521.
				int top = (valuesTop - dateView.getHeight()) + 1;
				canvas.drawLine(0, top - mainChart.getHeight() - 1, 0, top + 1, paint);
			}
			
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event to other handlers.
			return false;
		}
		
}
