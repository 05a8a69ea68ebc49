/*
 * Draws the border and grid behind the consultancy chart. A `bottom` cursor starts at the view's
 * last row and climbs through up to two sub-charts (subChartTwo, then subChartOne), past the date
 * view, and into the main chart. Each area's grid is drawn in grey dashes and closed with a black
 * separator. Only VISIBLE sub-charts take part: INVISIBLE and GONE ones reserve no space here.
 * bindHost must run before drawing, because onDraw uses every looked-up view once mainChart is
 * set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.resources.ViewIds;

public class ConsultancyChartFrame extends View {
	public ConsultancyChartFrame(Context c) {
		super(c);
	}

	public ConsultancyChartFrame(Context c, AttributeSet a) {
		super(c, a);
	}

	public ConsultancyChartFrame(Context c, AttributeSet a, int s) {
		super(c, a, s);
	}

	/**
	 * Skips rebinding when the same fragment is passed again.
	 */
	public void setHost(ConsultancyChartFragment value) {
		if (value != host)
			bindHost(value);
	}

	ConsultancyChartFragment host;
	private View mainChart;
	private View dateView;
	private ConsultancySubChart subChartOne;
	private ConsultancySubChart subChartTwo;

	/**
	 * Finds the chart views through the host and sets a stroke paint. Its width is 2 when the
	 * shorter screen side exceeds 480, otherwise 1. The casts fail if a sub-chart view is not a
	 * ConsultancySubChart.
	 */
	public void bindHost(ConsultancyChartFragment value) {
		host = value;
		mainChart = host.findChildView(ViewIds.mainChart);
		dateView = host.findChildView(ViewIds.dateView);
		subChartOne = (ConsultancySubChart) host.findChildView(ViewIds.subChart1);
		subChartTwo = (ConsultancySubChart) host.findChildView(ViewIds.subChart2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF000000);
		display = ((WindowManager) host.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		if (display.getWidth() > display.getHeight()) {
			if (display.getHeight() > 480) {
				paint.setStrokeWidth(2);
			} else {
				paint.setStrokeWidth(1);
			}
		} else {
			if (display.getWidth() > 480) {
				paint.setStrokeWidth(2);
			} else {
				paint.setStrokeWidth(1);
			}
		}

	}

	/**
	 * One paint is reused for grey dashed and black solid lines, so every step sets its colour
	 * before drawing.
	 */
	private final Paint paint = new Paint();
	Display display;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mainChart != null) {
			int width = getWidth();
			int bottom = getHeight() - 1;
			// The border runs 10 pixels past the right edge of the view.
			canvas.drawRect(0, 0, width + 10, bottom, paint);
			if (subChartTwo.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subChartTwo.getLayoutParams();
				// Example: bottom 499, height 120, bottomMargin 8 gives viewTop 372 and grid
				// height 112.
				int viewTop = bottom - subChartTwo.getHeight() - layoutParams.bottomMargin + 1;
				int height = subChartTwo.getHeight() - layoutParams.bottomMargin;
				paint.setColor(0xFF888888);
				ChartView.drawDashedLine(0, viewTop, width, viewTop, 3, canvas, paint);
				// Institutional series get lines at fifths and others at quarters. In the example,
				// fifths give 394, 416, 439 and quarters (using 113) give 400, 428, 456. Each is
				// drawn one pixel higher.
				if (subChartTwo.isInstitutionalSeries()) {
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height * i / 5;
						ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				} else {
					int height2 = subChartTwo.getHeight() - layoutParams.bottomMargin + 1;
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height2 * i / 4;
						ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				}

				// adjust bottom
				bottom = viewTop - layoutParams.topMargin;
				paint.setColor(0xFF000000);
				canvas.drawLine(0, bottom, width, bottom, paint);
			} 
			if (subChartOne.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subChartOne.getLayoutParams();
				// Here viewTop has no +1, so the top grid line lands one row higher than in
				// subChartTwo for the same size and margins.
				int viewTop = bottom - subChartOne.getHeight() - layoutParams.bottomMargin;
				int height = subChartOne.getHeight() - layoutParams.bottomMargin;
				paint.setColor(0xFF888888);
				// 副圖控制線 -----------start-------------
				// 副圖最上面那條線

				ChartView.drawDashedLine(0, viewTop, width, viewTop, 3, canvas, paint);

				if (subChartOne.isInstitutionalSeries()) {
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height * i / 5;
						ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				} else {
					int height2 = subChartOne.getHeight() - layoutParams.bottomMargin;
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height2 * i / 4;
						ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				}
				// 副圖控制線 -----------end--------------

				// adjust bottom
				bottom = viewTop - layoutParams.topMargin;

				paint.setColor(0xFF000000);
				canvas.drawLine(0, bottom, width, bottom, paint);
			}
				paint.setColor(0xFF888888);
				// The main grid starts right at the top of the date view, with no extra offset and
				// no solid date separator.
				bottom = bottom - dateView.getHeight() + 1;
				// adjust upper
				ChartView.drawDashedLine(0, bottom, width, bottom, 3, canvas, paint);
				int height = mainChart.getHeight();

				for (int i = 1; i < IndicatorChartView3.maxLineCount; i++) {
					int y = bottom - height * i / IndicatorChartView3.maxLineCount;
					ChartView.drawDashedLine(0, y, width, y, 3, canvas, paint);
				}
				// Closing top line, one pixel above the main chart's full height.
				int y = bottom - mainChart.getHeight() - 1 ;
				ChartView.drawDashedLine(0, y, width, y, 3, canvas, paint);
		}
	}
}
