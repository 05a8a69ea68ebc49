/*
 * Draws the warrant price candles' volumes as bars coloured by candle direction. clear copies each
 * candle's volume into bufferD for select, while draw and setRange read the volumes straight from
 * the candles. draw scales each bar by the maxValue that setRange last computed. refresh labels
 * the panel "VOL:".
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.util.List;

public class WarrntSubVolumeRenderer implements IndicatorPanel2 {
    final WarrntSubChart chart;

    public WarrntSubVolumeRenderer(WarrntSubChart warrntSubChart) {
        this.chart = warrntSubChart;
    }

    @Override
    public void clear() {
        this.chart.values = this.chart.controller.getWarrantPriceList();
        this.chart.dataCount = this.chart.values.size();
        this.chart.bufferD = this.chart.ensureBufferForData(this.chart.bufferD);
        if (this.chart.dataCount != 0) {
            for (int i = 0; i < this.chart.dataCount; i++) {
                this.chart.bufferD[i] = ((Candle) this.chart.values.get(i)).getVolume();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Bar width is c, and each bar starts b pixels after the previous one, beginning at x 0.
        int c = this.chart.controller.getItemSpacing();
        int b = this.chart.controller.getItemWidth();
        float height = this.chart.getHeight();
        int i = 0;
        for (Candle candle : (List<Candle>) this.chart.values) {
            // Open above close picks the falling gradient, open below close picks the rising one,
            // and equal prices pick the flat one.
            if (candle.getOpen() > candle.getClose()) {
                this.chart.barColors = ColorPalette.fallingGradient;
            } else if (candle.getOpen() < candle.getClose()) {
                this.chart.barColors = ColorPalette.risingGradient;
            } else {
                this.chart.barColors = ColorPalette.flatGradient;
            }
            // With height 100, maxValue 2000 and volume 500, the top is 100 - 500 * 100 / 2000 =
            // 75.
            float volume = (float) (height - candle.getVolume() * height / this.chart.maxValue);
            this.chart.barGradient = new LinearGradient(i, height, i + c, height, this.chart.barColors, null, Shader.TileMode.CLAMP);
            this.chart.gridPaint.setShader(this.chart.barGradient);
            canvas.drawRect(i, volume, i + c, height, this.chart.gridPaint);
            i += b;
        }
    }

    @Override
    public void select(int index) {
        // The selected slot's trend direction drives both title3's colour and the arrow after the
        // formatted volume.
        double valueUpDown = PriceFormatter.trendDirection(this.chart.bufferD, index);
        ColorPalette.applyTrendColor(valueUpDown, this.chart.title3);
        this.chart.title3.setText(" " + formatValue(this.chart.bufferD[index]) + PriceFormatter.trendArrow(valueUpDown));
    }

    private String formatValue(double d) {
        // A Double.MIN_VALUE entry is shown as an empty string.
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
        // maxValue is reset on each call, so only volumes in the clamped range set the scale.
        this.chart.maxValue = 0.0d;
        if (leftIdx < 0) {
            leftIdx = 0;
        }
        // Indices outside the list are clamped, so -5..200 over 150 candles scans 0..149.
        if (rightIdx >= this.chart.dataCount) {
            rightIdx = this.chart.dataCount - 1;
        }
        while (leftIdx <= rightIdx) {
            Candle candle = (Candle) this.chart.values.get(leftIdx);
            if (this.chart.maxValue < candle.getVolume()) {
                this.chart.maxValue = candle.getVolume();
            }
            leftIdx++;
        }
    }
}
