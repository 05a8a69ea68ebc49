/*
 * Contract for a sub-chart series: compute its values, compute the vertical range for a visible
 * index window, draw, report its label row count and fill its labels.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

interface ChartSeries
{

    public abstract void computeRange(int i, int j);

    public abstract void computeValues();

    public abstract void draw(Canvas canvas);

    public abstract int getRowCount();

    public abstract void updateLabels(int i);

    public abstract void updateTitles();
}
