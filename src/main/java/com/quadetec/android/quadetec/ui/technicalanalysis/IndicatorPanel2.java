/*
 * Contract for a sub-chart panel that clears, selects at x, ranges, draws and refreshes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

interface IndicatorPanel2 {
	public void clear();

	public void select(int x);

	public void setRange(int leftOffset, int width);

	public void draw(Canvas canvas);

	public void refresh();

}
