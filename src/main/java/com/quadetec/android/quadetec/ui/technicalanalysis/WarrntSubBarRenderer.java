/*
 * Builds and draws a bar series of each history record's out-volume for a sub-chart. clear copies
 * the values from the controller's history list into the chart's shared bufferD. setRange then
 * rescans the visible slice to set maxValue and minValue on the chart, and draw scales each
 * buffered value against that maxValue. refresh blanks both titles, and select leaves them
 * untouched.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.warrant.WarrantHistoryRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.List;

class WarrntSubBarRenderer implements IndicatorPanel2 {
    final WarrntSubChart chart;
    LinearGradient gradient;
    /**
     * Holds the history list read by clear; setRange computes nothing beyond resetting the bounds
     * while it is still null.
     */
    List values;

    WarrntSubBarRenderer(WarrntSubChart warrntSubChart) {
        this.chart = warrntSubChart;
    }

    @Override
    public void clear() {
        this.values = this.chart.controller.getHistoryList();
        this.chart.dataCount = this.values.size();
        this.chart.bufferD = this.chart.ensureBuffer(this.chart.bufferD, this.chart.dataCount);
        if (this.values.size() != 0) {
            for (int i = 0; i < this.values.size(); i++) {
                this.chart.bufferD[i] = ((WarrantHistoryRecord) this.values.get(i)).getOutVol();
                this.chart.maxValue = 0.0d;
                this.chart.minValue = 0.0d;
                if (this.chart.maxValue < this.chart.bufferD[i]) {
                    this.chart.maxValue = this.chart.bufferD[i];
                }
                if (this.chart.minValue > this.chart.bufferD[i]) {
                    this.chart.minValue = this.chart.bufferD[i];
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Each bar is c pixels wide and its left edge moves right by b per value, so the first bar
        // starts at x 0.
        int c = this.chart.controller.getItemWidth();
        int b = this.chart.controller.getItemSpacing();
        float height = this.chart.getHeight();
        double[] bufferD = this.chart.bufferD;
        int length = bufferD.length;
        int i = 0;
        int i2 = 0;
        while (i < length) {
            // The top edge is measured down from the panel top: with height 100, maxValue 80 and a
            // value of 20, the top sits at 100 - 20 * 100 / 80 = 75.
            float length2 = (float) (height - bufferD[i] * height / this.chart.maxValue);
            // The gradient runs horizontally across the bar, so a new shader is built for each
            // bar's x position before its rectangle is drawn.
            this.gradient = new LinearGradient(i2, height, i2 + c, height, ColorPalette.fallingGradient, null, Shader.TileMode.CLAMP);
            this.chart.barPaint.setShader(this.gradient);
            canvas.drawRect(i2, length2, i2 + c, height, this.chart.barPaint);
            i++;
            i2 += b;
        }
    }

    @Override
    public void select(int index) {
    }

    @Override
    public void refresh() {
        this.chart.title2.setText("");
        this.chart.title3.setText("");
    }

    @Override
    public void setRange(int leftIdx, int rightIdx) {
        int i;
        // Both bounds start at zero, so the scale always includes zero: values 30 and 80 give
        // maxValue 80 and minValue 0, and only negative values can lower minValue.
        this.chart.maxValue = 0.0d;
        this.chart.minValue = 0.0d;
        if (this.values != null) {
            int i2;
            // Indices are clamped to the list, so a request of -3..120 over 100 values scans
            // 0..99.
            if (leftIdx < 0) {
                i2 = 0;
            } else {
                i2 = leftIdx;
            }
            if (rightIdx >= this.chart.dataCount) {
                i = this.values.size() - 1;
            } else {
                i = rightIdx;
            }
            if (this.values.size() != 0) {
                while (i2 <= i) {
                    // The index check against bufferD's length keeps the scan inside the buffer
                    // even when the range reaches past it.
                    if (!(i2 < 0 || i2 >= this.chart.bufferD.length || this.chart.maxValue >= this.chart.bufferD[i2])) {
                        this.chart.maxValue = this.chart.bufferD[i2];
                    }
                    if (!(i2 < 0 || i2 >= this.chart.bufferD.length || this.chart.minValue <= this.chart.bufferD[i2])) {
                        this.chart.minValue = this.chart.bufferD[i2];
                    }
                    i2++;
                }
            }
        }
    }
}
