/*
 * Cross-hair view over the chart that draws a vertical and a horizontal line through x, y and
 * tracks a bar index. updateAt turns a touch x into a bar index, clamped to the data range and to
 * the visible part of the chart. refresh moves the index line to that bar's x and the chart's
 * value there for y, and has the chart show that bar's values. attach must run first, because
 * index lookups use the page, the chart and the index line.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.ViewIds;

public class newsCrossLineView extends View {
	// 橫條軸
	private float y;
	// 直條軸
	private float x;
	// K線及價位
	private newsMainContentChart chart;
	private newsCrossLineView indexLine;
	private NewsChartFragment page;
	private final Paint paint = new Paint();

	public newsCrossLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public newsCrossLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public newsCrossLineView(Context context) {
		super(context);
	}

	/**
	 * attach also hides this view and makes any click on it reset the cross line.
	 */
	public void attach(NewsChartFragment page) {
		this.page = page;
		chart = (newsMainContentChart) page.findViewById2(ViewIds.mainChart);
		indexLine = (newsCrossLineView) page.findViewById2(ViewIds.crossLine);
		setVisibility(View.INVISIBLE);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NewsChartFragment.resetCrossLine();
			}
		});
		paint.setColor(getResources().getColor(ColorIds.crossline));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 直線
		canvas.drawLine(x, 0, x, getHeight(), paint);
		// 橫線
		canvas.drawLine(0, y, getWidth(), y, paint);
	}

	/**
	 * Invalidates, and so redraws, only when a coordinate actually changes.
	 */
	public void moveTo(float x, float y) {
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			invalidate();
		}
	}

	/**
	 * The bar index currently marked; it stays 0 until updateAt or moveIndex sets it.
	 */
	private int index = 0;
	private float[] position = new float[2];

	public int getIndex() {
		return index;
	}

	public boolean isVisibleLine() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * When this view is hidden, the index is computed and indexLine is shown and refreshed before
	 * the move. Otherwise only moveIndex runs.
	 */
	public void updateAt(float x) {
		if (getVisibility() == View.VISIBLE) {
			moveIndex(x);
		} else {
			index = indexAt(x);
			indexLine.setVisibility(View.VISIBLE);
			refresh();
			moveIndex(x);
		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			indexLine.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Refreshes only when this view is visible and the bar index actually changes.
	 */
	public void moveIndex(float x) {
		if (getVisibility() == View.VISIBLE) {
			int newIndex = indexAt(x);
			if (index != newIndex) {
				index = newIndex;
				refresh();
			}
		}
	}

	private int indexAt(float x) {
		int newIndex;
		int size = page.getDataList().size();
		// With no data the index is 0, so the later clamping needs size of at least 1.
		if (size == 0) {
			newIndex = 0;
		} else {
			int barSize = NewsChartFragment.getBarWidth();
			// Example: with a bar width of 10 and x 57, the index is 5, clamped to 0 through size
			// minus 1.
			newIndex = (int) (x / barSize);
			if (newIndex < 0) {
				newIndex = 0;
			}
			if (newIndex >= size) {
				newIndex = size - 1;
			}
			x = newIndex * barSize;

			int[] loc = new int[2];

			// 計算可視範圍
			indexLine.getLocationInWindow(loc);
			int sx = loc[0];
			chart.getLocationInWindow(loc);
			sx -= loc[0];
			int ex = sx + indexLine.getWidth() - 1;

			if (x < sx) {
				// A bar that starts left of the window moves to the first bar starting inside it.
				// For example, with sx 63 and bar 5 at x 50, this gives (63+9)/10 = 7.
				newIndex = (sx + barSize - 1) / barSize;
			} else if (x > ex) {
				// A bar that starts past the right edge moves to the bar containing ex.
				newIndex = ex / barSize;
			}
		}
		return newIndex;
	}

	private void refresh() {
		// 計算虛線座標值
		updatePosition();
		// 顯示虛線座標所在的Bar值
		chart.showValuesAt(index);
	}

	/**
	 * x is the index times the bar width, and y is the chart's moving-average value at that index,
	 * or 0 when it is Double.MIN_VALUE. Both are shifted from chart coordinates to window
	 * coordinates and then to index-line coordinates.
	 */
	private void updatePosition() {
		int iPage = NewsChartFragment.getBarWidth();
		float xs = index * iPage;

		float ys;
		double maPeriod = chart.getMaPeriod(index);
		float priceY = (float) ((maPeriod == Double.MIN_VALUE) ? 0 : chart.getMaPeriod(index));

		ys = priceY == Double.MIN_VALUE ? 0 : priceY;

		int[] loc = new int[2];
		chart.getLocationInWindow(loc);
		xs += loc[0];
		ys += loc[1];

		indexLine.getLocationInWindow(loc);
		position[0] = xs - loc[0];
		position[1] = ys - loc[1];
		indexLine.moveTo(position[0], position[1]);
	}
}
