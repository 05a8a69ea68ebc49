/*
 * Draws the static frame and grid behind a technical chart: an outer border, then dashed grid
 * lines and solid separators for each sub-chart and for the main chart. A `bottom` cursor starts
 * at the view's last row and moves upward through the stacked sub-charts (subChartZero, then
 * subChartTwo, then subChartOne), then past the date view into the main chart area. Positions come
 * from the live heights and RelativeLayout margins of views found through the host. bindHost must
 * run before the first draw, since onDraw reads those views.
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
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.R;
import com.quadetec.android.resources.ViewIds;

public class ChartFrame extends View {
	public ChartFrame(Context c) {
		super(c);
	}

	public ChartFrame(Context c, AttributeSet a) {
		super(c, a);
	}

	public ChartFrame(Context c, AttributeSet a, int s) {
		super(c, a, s);
	}

	/**
	 * Rebinds only when a different fragment is passed, so repeated calls with the same host skip
	 * the view lookups and paint setup.
	 */
	public void setHost(TechnicalChartFragment value) {
		if (value != host)
			bindHost(value);
	}

	TechnicalChartFragment host;
	private View mainChart;
	private View dateView;
	private SubChart subChartZero;
	private SubChart subChartOne;
	private SubChart subChartTwo;

	/**
	 * Looks up the chart views through the host and prepares the stroke paint. onDraw only checks
	 * mainChart for null and then uses the date view and all three sub-charts directly. The casts
	 * fail if a looked-up view is not a SubChart.
	 */
	public void bindHost(TechnicalChartFragment value) {
		host = value;
		mainChart = host.findChildView(ViewIds.mainChart);
		dateView = host.findChildView(ViewIds.dateView);
		subChartOne = (SubChart) host.findChildView(ViewIds.subChart1);
		subChartTwo = (SubChart) host.findChildView(ViewIds.subChart2);
		subChartZero = (SubChart) host.findChildView(ViewIds.subChart0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF000000);
		display = ((WindowManager) host.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The stroke width follows the shorter screen side: 1280x720 gives 2, while 800x480 gives
		// 1 because 480 is not above 480.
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
	 * One paint is shared by every drawing step, and onDraw switches it between grey (dashed grid)
	 * and black (solid separators). Each step therefore sets the colour it needs.
	 */
	private final Paint paint = new Paint();
	Display display;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until bindHost has found the main chart.
		if (mainChart != null) {
			int width = getWidth();
			int bottom = getHeight() - 1;
			// The border's right edge is drawn at width + 10, past the view's right side.
			canvas.drawRect(0, 0, width + 10, bottom, paint);
			// An INVISIBLE sub-chart still reserves its space: the cursor moves and the black
			// separator is drawn, but its dashed lines are skipped. A GONE sub-chart takes no
			// space.
			if (subChartZero.getVisibility() == View.VISIBLE || subChartZero.getVisibility() == View.INVISIBLE) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subChartZero.getLayoutParams();
				// Example: bottom 499, height 100, bottomMargin 10 gives viewTop 390 and grid
				// height 90.
				int viewTop = bottom - subChartZero.getHeight() - layoutParams.bottomMargin + 1;
				int height = subChartZero.getHeight() - layoutParams.bottomMargin;
				paint.setColor(0xFF888888);
				if (subChartZero.getVisibility() == View.VISIBLE)
					ChartView.drawDashedLine(0, viewTop, width, viewTop, 3, canvas, paint);
				// Special types split the area into fifths, others into quarters. With viewTop 390
				// and height 90, fifths give 408, 426, 444; quarters use 91 and give 412, 435,
				// 458. Each line is drawn one pixel higher.
				if (subChartZero.isSpecialType()) {
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height * i / 5;
						if (subChartZero.getVisibility() == View.VISIBLE)
							ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				} else {
					int height2 = subChartZero.getHeight() - layoutParams.bottomMargin + 1;
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height2 * i / 4;
						if (subChartZero.getVisibility() == View.VISIBLE)
							ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				}
				
				// Moves the cursor above this sub-chart and its top margin, so the next sub-chart
				// stacks on top.
				bottom = viewTop - layoutParams.topMargin;
				paint.setColor(0xFF000000);
				canvas.drawLine(0, bottom, width, bottom, paint);
			} 
			if (subChartTwo.getVisibility() == View.VISIBLE || subChartTwo.getVisibility() == View.INVISIBLE) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subChartTwo.getLayoutParams();
				int viewTop = bottom - subChartTwo.getHeight() - layoutParams.bottomMargin + 1;
				int height = subChartTwo.getHeight() - layoutParams.bottomMargin;
				paint.setColor(0xFF888888);
				if (subChartTwo.getVisibility() == View.VISIBLE)
					ChartView.drawDashedLine(0, viewTop, width, viewTop, 3, canvas, paint);
				if (subChartTwo.isSpecialType()) {
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height * i / 5;
						if (subChartTwo.getVisibility() == View.VISIBLE)
							ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				} else {
					int height2 = subChartTwo.getHeight() - layoutParams.bottomMargin + 1;
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height2 * i / 4;
						if (subChartTwo.getVisibility() == View.VISIBLE)
							ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				}
				
				bottom = viewTop - layoutParams.topMargin;
				paint.setColor(0xFF000000);
				canvas.drawLine(0, bottom, width, bottom, paint);
			} 
			// subChartOne is stacked last, making it the topmost sub-chart above the date view.
			if (subChartOne.getVisibility() == View.VISIBLE || subChartOne.getVisibility() == View.INVISIBLE) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subChartOne.getLayoutParams();
				int viewTop = bottom - subChartOne.getHeight() - layoutParams.bottomMargin;
				int height = subChartOne.getHeight() - layoutParams.bottomMargin;
				paint.setColor(0xFF888888);
				// 副圖控制線 -----------start-------------
				// 副圖最上面那條線
				if (subChartOne.getVisibility() == View.VISIBLE)

					ChartView.drawDashedLine(0, viewTop, width, viewTop, 3, canvas, paint);

				if (subChartOne.isSpecialType()) {
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height * i / 5;
						if (subChartOne.getVisibility() == View.VISIBLE)
							ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				} else {
					int height2 = subChartOne.getHeight() - layoutParams.bottomMargin;
					for (int i = 1; i < 4; i++) {
						int y2 = viewTop + height2 * i / 4;
						if (subChartOne.getVisibility() == View.VISIBLE)
							ChartView.drawDashedLine(0, y2 - 1, width, y2 - 1, 3, canvas, paint);
					}
				}
				// 副圖控制線 -----------end--------------

				// adjust bottom
				bottom = viewTop - layoutParams.topMargin;

				paint.setColor(0xFF000000);
				canvas.drawLine(0, bottom, width, bottom, paint);
			}
			// Two-band layout: the main chart is split into a lower and an upper grid, separated
			// by a value-label strip of height tachart_value_height.
			if (TabFragment.showMainInfo && MainValueView.valueType==1) {
				paint.setColor(0xFF000000);
				// Skips the date view and marks its top edge with a solid line.
				bottom = bottom - dateView.getHeight() + 1;
				canvas.drawLine(0, bottom, width, bottom, paint);
				paint.setColor(0xFF888888);
				// the main chart grid starts 16px above the date view
				bottom = bottom - 16;
				ChartView.drawDashedLine(0, bottom, width, bottom, 3, canvas, paint);
				float y2=0;
				// Half the main chart height above the 16px offset, minus the label strip. For a
				// 416px chart with a 20px strip: 400/2 - 20 = 180.
				float maxValue=(mainChart.getHeight()-16)/2-host.getResources().getDimension(R.dimen.tachart_value_height);
				for (int i = 1; i <=IndicatorChartView.defaultVisibleCount; i++) {
					y2 =bottom-i*maxValue/IndicatorChartView.defaultVisibleCount;
					ChartView.drawDashedLine(0, y2, width, y2, 3, canvas, paint);
				}
				// After the loop, y2 is the last grid line (bottom - 180 in the example). The
				// solid line sits one label strip higher.
				canvas.drawLine(0, y2-host.getResources().getDimension(R.dimen.tachart_value_height), width, y2-host.getResources().getDimension(R.dimen.tachart_value_height), paint);
				
				y2=y2-host.getResources().getDimension(R.dimen.tachart_value_height) ;
				paint.setColor(0xFF888888);
				for (int i = 1; i <=IndicatorChartView.defaultVisibleCount; i++) {
					// Upper grid lines divide the distance from y2 down to the strip height. With
					// y2 at 100, strip 20 and count 4, the lines fall at 80, 60, 40 and 20.
					float y=y2-(y2-host.getResources().getDimension(R.dimen.tachart_value_height))*i/IndicatorChartView.defaultVisibleCount;
					ChartView.drawDashedLine(0, y, width, y, 3, canvas, paint);
				}
				
				
			}else{

				paint.setColor(0xFF000000);
				bottom = bottom - dateView.getHeight() + 1;
				canvas.drawLine(0, bottom, width, bottom, paint);
				paint.setColor(0xFF888888);
				// the main chart grid starts 16px above the date view
				bottom = bottom - 16;
				ChartView.drawDashedLine(0, bottom, width, bottom, 3, canvas, paint);
				int height = mainChart.getHeight()-16;
				// With a 416px chart, height is 400; for count 4 the inner lines fall 100, 200 and
				// 300 above bottom.
				for (int i = 1; i < IndicatorChartView.defaultVisibleCount; i++) {
					int y = bottom - height * i / IndicatorChartView.defaultVisibleCount;
					ChartView.drawDashedLine(0, y, width, y, 3, canvas, paint);
				}
				// Closing top line, height + 1 above bottom.
				int y = bottom-mainChart.getHeight() - 1+16 ;
				ChartView.drawDashedLine(0, y, width, y, 3, canvas, paint);
			}
		}
	}
}
