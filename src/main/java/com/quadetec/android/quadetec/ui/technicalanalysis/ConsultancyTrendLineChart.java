/*
 * Keeps three lists of trend lines and draws the shown list as black two-pixel strokes. While
 * drawMode is on, handleTouch adds a line on press and drags its end point. While eraseMode is on,
 * it deletes the line nearest the finger. Both flags are static, so every instance shares the same
 * mode. swapLines trades the shown set with one of the two saved sets. initChart runs only when
 * the fragment changes; it empties all three lists and builds the line-limit dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class ConsultancyTrendLineChart extends View {
	
	ConsultancyChartFragment chartFragment;
	
	public final Paint paint = new Paint();
	public final int lineColor = Color.parseColor("#000000");

	public List<TrendLine> lines = new ArrayList<TrendLine>();
	public List<TrendLine> alternateLines = new ArrayList<TrendLine>();
	public List<TrendLine> storedLines = new ArrayList<TrendLine>();

	static public boolean eraseMode = false;
	static public boolean drawMode = false;
	public boolean dragging = false;
	TrendLine line;
	
	AlertDialog limitDialog;
	

	public ConsultancyTrendLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChart(ConsultancyChartFragment chart) {
		if (chart == chartFragment)
			return;
		initChart(chart);
	}

	public void initChart(ConsultancyChartFragment chart) {
		chartFragment = chart;
		lines.clear();
		alternateLines.clear();
		storedLines.clear();
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		dragging = false;
		final AlertDialog.Builder builder = new AlertDialog.Builder(chartFragment.activity);
		builder.setMessage(this.getResources().getString(ResourceIds2.Max_drawline));
		builder.setPositiveButton(chartFragment.getResources().getString(ResourceIds2.ok_btn), new ChartCancelDialogListener(this));
		limitDialog = builder.create();
	}
	
	public void setmagbottom(int bottom){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
		params.bottomMargin = bottom;
		this.requestLayout();
	}

	private void drawLines(Canvas canvas) {
		for (TrendLine line : lines)
			canvas.drawLine(line.getX0(), line.getY0(), line.getX1(), line.getY1(), paint);
	}

	public TrendLine newLine(int x0, int y0, int x1, int y1) {
		TrendLine line = new TrendLine(this);
		line.setX0(x0);
		line.setY0(y0);
		line.setX1(x1);
		line.setY1(y1);
		return line;
	}

	/**
	 * true parks the shown lines in storedLines and shows alternateLines. false parks them in
	 * alternateLines and brings storedLines back, so alternating calls toggle between two sets.
	 */
	public void swapLines(boolean drawwer) {
		if (drawwer) {
			storedLines.clear();
			storedLines.addAll(lines);
			lines.clear();
			lines.addAll(alternateLines);
		} else {
			alternateLines.clear();
			alternateLines.addAll(lines);
			lines.clear();
			lines.addAll(storedLines);
		}
		redraw();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLines(canvas);
	}

	public void clearLines() {
		lines.clear();
		alternateLines.clear();
		storedLines.clear();
		redraw();
	}

	public void redraw() {
		invalidate();
	}

	/**
	 * Measures distance to the infinite line through the two end points, using a whole-number
	 * slope and intercept, and skips vertical lines. For example, (0,0)-(10,20) gives slope 2,
	 * intercept 0 and divisor 2, so point (5,30) is 10 away and that line is removed.
	 */
	public void removeLineNear(int x, int y) {
		for (TrendLine line : lines) {
			int dx = line.getX0() - line.getX1();
			if (dx == 0)
				continue;
			int m = (line.getY0() - line.getY1()) / dx;
			int dy = line.getY1() - line.getX1() * m;

			int distance = (int) Math.sqrt(m * m + 1);
			if (distance == 0)
				continue;
			int d = Math.abs(m * x - y + dy) / distance;
			if (d < 20) {
				// At most one line goes per call. Leaving the loop right after the removal keeps
				// the iterator from stepping over the changed list.
				lines.remove(line);
				break;
			}
		}
	}

	
		public boolean handleTouch(MotionEvent event) {
			// Once more than ten lines exist, any touch outside erase mode only shows the limit
			// dialog and draws nothing.
			if (lines.size() > 10 && !eraseMode) {
				if (!limitDialog.isShowing()) {
					limitDialog.show();

				}
			} else {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (drawMode) {
							if (!dragging) {
								dragging = true;
								// A press starts a zero-length line at the touch point. Later
								// moves stretch its end, which is always the last line in the
								// list.
								line = newLine((int) event.getX(), (int) event.getY(), (int) event.getX(), (int) event.getY());
								lines.add(line);
								redraw();
							}
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (drawMode) {
							if (dragging) {
								if (lines.size() != 0) {
									int x = lines.size() - 1;
									lines.get(x).setX1((int) event.getX());
									lines.get(x).setY1((int) event.getY());
								}
								redraw();
							}
						}
						// Erasing runs on every move event, so lines near the finger are removed
						// as it passes.
						if (eraseMode) {
							dragging = false;
							int x = (int) event.getX();
							int y = (int) event.getY();
							removeLineNear(x, y);
							redraw();
						}
						break;
					case MotionEvent.ACTION_UP:
						if (dragging) {
							dragging = false;
						}
						break;
				}
			}
			// The event is reported as handled even when only the dialog was shown.
			return true;

		}
	
}
