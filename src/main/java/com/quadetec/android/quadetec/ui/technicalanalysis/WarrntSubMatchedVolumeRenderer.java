/*
 * Draws one bar per warrant candle, sized by the volume that the main price list reports for the
 * matching candle. clear reads the main and warrant price lists into the chart and sizes bufferD
 * to the warrant list. It fills a slot only where a main candle matches. setRange sets the chart's
 * maxValue from the visible slots, and draw scales bars against it, colouring each from the
 * warrant candle's open and close. draw, select and setRange all pass over slots equal to
 * Double.MIN_VALUE.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.List;

class WarrntSubMatchedVolumeRenderer implements IndicatorPanel2 {
    final WarrntSubChart chart;

    WarrntSubMatchedVolumeRenderer(WarrntSubChart warrntSubChart) {
        this.chart = warrntSubChart;
    }

    @Override
    public void clear() {
        // Without a controller nothing is read, and the chart keeps its previous lists and buffer.
        if (this.chart.controller != null) {
            this.chart.values = this.chart.controller.getMainPriceList();
            this.chart.alternateValues = this.chart.controller.getWarrantPriceList();
            // The warrant list sets the bar count; the main list only supplies the volumes.
            this.chart.dataCount = this.chart.alternateValues.size();
            this.chart.bufferD = this.chart.ensureBufferForData(this.chart.bufferD);
            if (this.chart.values.size() != 0 && this.chart.alternateValues.size() != 0) {
                int size = this.chart.values.size();
                int i = 0;
                // Both lists are ordered, so they are walked together.
                for (int i3 = 0; i3 < this.chart.alternateValues.size(); i3++) {
                    Candle candle = (Candle) this.chart.alternateValues.get(i3);
                    // i is not reset for each warrant candle, so each main candle is examined at
                    // most once across the whole walk; a negative compareByValue keeps the walk
                    // moving through the main list.
                    for (; i < size; i++) {
                        Candle candle2 = (Candle) this.chart.values.get(i);
                        int compareByValue = WarrntSubChart.compareByValue(candle2, candle);
                        // On a match the volume goes into the warrant candle's slot and i moves
                        // past the used main candle; the check below then breaks out because the
                        // result is 0.
                        if (compareByValue == 0) {
                            this.chart.bufferD[i3] = candle2.getVolume();
                            i++;
                        }
                        // A positive result stops the inner walk without consuming the main
                        // candle, so it can still match the next warrant candle.
                        if (compareByValue >= 0) {
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Bars are c pixels wide and start b pixels apart, in warrant list order.
        int c = this.chart.controller.getItemSpacing();
        int b = this.chart.controller.getItemWidth();
        float height = this.chart.getHeight();
        int i = 0;
        int i2 = 0;
        for (Candle candle : (List<Candle>) this.chart.alternateValues) {
            if (this.chart.bufferD[i] != Double.MIN_VALUE) {
                // The falling, rising or flat colour follows the warrant candle, while the bar
                // height comes from the matched main volume.
                if (candle.getOpen() > candle.getClose()) {
                    this.chart.barColors = ColorPalette.fallingGradient;
                } else if (candle.getOpen() < candle.getClose()) {
                    this.chart.barColors = ColorPalette.risingGradient;
                } else {
                    this.chart.barColors = ColorPalette.flatGradient;
                }
                // With height 120, maxValue 600 and a buffered 150, the top is 120 - 120 * 150 /
                // 600 = 90.
                float volume = (float) (height - height * this.chart.bufferD[i] / this.chart.maxValue);
                this.chart.barGradient = new LinearGradient(i2, height, i2 + c, height, this.chart.barColors, null, Shader.TileMode.CLAMP);
                this.chart.gridPaint.setShader(this.chart.barGradient);
                canvas.drawRect(i2, volume, i2 + c, height, this.chart.gridPaint);
            }
            i++;
            i2 += b;
        }
    }

    @Override
    public void select(int index) {
        // title3 gets the trend colour and arrow for the selected slot, together with its
        // formatted volume.
        double valueUpDown = PriceFormatter.trendDirection(this.chart.bufferD, index);
        ColorPalette.applyTrendColor(valueUpDown, this.chart.title3);
        this.chart.title3.setText(" " + formatValue(this.chart.bufferD[index]) + PriceFormatter.trendArrow(valueUpDown));
    }

    private String formatValue(double d) {
        // Unmatched slots format as an empty string, so no number is shown for them.
        if (d != Double.MIN_VALUE) {
            return Formatter.formatVolumeByCode(this.chart.controller.getStockCode(), d);
        }
        return "";
    }

    @Override
    public void refresh() {
        this.chart.title2.setText("VOL:");
        this.chart.title3.setText("");
    }

    @Override
    public void setRange(int leftIdx, int rightIdx) {
        if (leftIdx < 0) {
            leftIdx = 0;
        }
        if (rightIdx >= this.chart.dataCount) {
            rightIdx = this.chart.dataCount - 1;
        }
        this.chart.maxValue = 0;
        while (leftIdx <= rightIdx) {
            // maxValue is reset before this loop, so the scale follows the current range.
            if (this.chart.maxValue < this.chart.bufferD[leftIdx] && this.chart.bufferD[leftIdx] != Double.MIN_VALUE) {
                this.chart.maxValue = this.chart.bufferD[leftIdx];
            }
            leftIdx++;
        }
    }
}
