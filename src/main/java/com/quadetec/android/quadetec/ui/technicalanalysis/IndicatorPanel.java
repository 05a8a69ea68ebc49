/*
 * Contract for sub-chart panels: compute series values, set the y range, draw, and update the
 * title and value labels.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

interface IndicatorPanel {
    void adjustRange(int start, int end);

    void computeValues();

    void draw(Canvas canvas);

    int getType();

    void showTitle();

    void updateLabels(int index);
}
