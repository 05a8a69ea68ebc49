/*
 * View that draws the chart's frame: a black outline, gray dashed horizontal grid lines, and two
 * separator lines placed from the heights of the bound date view and chart view. Nothing at all is
 * drawn until bind has found the chart view.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.resources.ViewIds;

public class newsChartFrame extends View {
	private View dateView;
	private View chartView;
	private final Paint paint = new Paint();
	Display display;

	public newsChartFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public newsChartFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public newsChartFrame(Context context) {
		super(context);
	}

	/**
	 * Looks up the chart and date views through the page, and sets the outline paint to a
	 * one-pixel black stroke.
	 */
	public void bind(NewsChartFragment page) {
		chartView = page.findViewById2(ViewIds.mainChart);
		dateView = page.findViewById2(ViewIds.dateView);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);

		WindowManager wm = (WindowManager) page.activity.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chartView == null) {
			return;
		}
		int w = getWidth();
		// The bottom edge is drawn at height minus one, the last pixel row. The rectangle's right
		// edge extends ten pixels past the width.
		int h = getHeight() - 1;
		canvas.drawRect(0, 0, w + 10, h, paint);
		// 畫外框結束

		// 畫格線
		Paint p = new Paint();
		p.setStrokeWidth(1);
		p.setColor(Color.GRAY);
		// Draws lineWidth minus one dashed lines that split the height evenly, with integer
		// division truncating. With lineWidth 4 and h 400, they sit at y 300, 200 and 100.
		for (int i = 1, n = NewsKLineView.lineWidth; i < n; ++i) {
			int number = h - h * i / NewsKLineView.lineWidth;
			ChartView.drawDashedLine(0, number, w, number, 3, canvas, p);
		}
		// 畫格線結束

		// 畫線
		canvas.drawLine(0, h - dateView.getHeight() + 1, w, h - dateView.getHeight() + 1, paint);
		// The first separator sits just above the date view at the bottom; the second sits one
		// chart-view height higher, at the chart's top.
		canvas.drawLine(0, h - dateView.getHeight() - chartView.getHeight(), w, h - dateView.getHeight() - chartView.getHeight(), paint);
		// 畫線結束
	}
}
