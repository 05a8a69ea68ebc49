/*
 * Builds a trend panel from the candles in chart.chartValues. computeValues marks each sample 1
 * when a fast exponential average of closes is above a slow one (dataSeries1), and stores a
 * KD-style J line (dataSeries2) and a running count of up and down samples (dataSeries3).
 * adjustRange scales the panel to that count, and draw passes the marks and J line to the chart.
 * updateLabels shows an icon where the marks switch.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.resources.DrawableRes;

class HotSignal implements IndicatorPanel {
    final SubChart chart;

    HotSignal(SubChart parentSubChart) {
        this.chart = parentSubChart;
    }

    @Override
    public void computeValues() {
        final int count = chart.chartValues.size();
        float[] rsvTable = new float[count];
        float[] kCalculatedWithRsv = new float[count];
        float[] dCalculatedWithK = new float[count];
        double[] jCalculatedWithThreeValues = new double[count];

        float[] forward12Table = new float[count];
        float[] forward26Table = new float[count];
        chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
        for (int i = 0; i < count; i++) {
            Candle value = (Candle) chart.chartValues.get(i);
            float highest = Float.MIN_VALUE, lowest = Float.MAX_VALUE;
            // Scans back from i over at most 77 samples (j down to i - 76), stopping at index 0,
            // to find the highest high and lowest low.
            for (int j = i;j + 78 - 1 > i;j--) {
                if (((Candle)chart.chartValues.get(j)).getHigh() > highest) {
                    highest = ((Candle) chart.chartValues.get(j)).getHigh();
                }
                if (((Candle)chart.chartValues.get(j)).getLow() < lowest) {
                    lowest = ((Candle) chart.chartValues.get(j)).getLow();
                }
                if (j == 0) {
                    break;
                }
            }
            // A flat window would divide by zero, so RSV is set to 0.
            if (highest == lowest) {
                rsvTable[i] = 0F;
            } else {
                rsvTable[i] = (100F * (value.getClose() - lowest))
                        / (highest - lowest);
            }

            if (i == 0) {
                kCalculatedWithRsv[i] = rsvTable[i];
                dCalculatedWithK[i] = kCalculatedWithRsv[i];
            } else {
                // K gives RSV weight 1 against 10 for the previous K. D smooths K the same way
                // with weight 8, and at index 1 it simply equals K.
                kCalculatedWithRsv[i] = (1F * rsvTable[i] + 10F
                        * kCalculatedWithRsv[i - 1])
                        / (1F + 10F);
                if (i == 1) {
                    dCalculatedWithK[i] = kCalculatedWithRsv[i];
                } else {
                    dCalculatedWithK[i] = (1F * kCalculatedWithRsv[i] + 8F
                            * dCalculatedWithK[i - 1]) / (1F + 8F);
                }
            }
            jCalculatedWithThreeValues[i] = 3F * kCalculatedWithRsv[i] - 2F
                    * dCalculatedWithK[i];
            if (i == 0) {
                forward12Table[i] = value.getClose();
                forward26Table[i] = value.getClose();
            } else {
                // The fast line gives the close 2 of 10 parts of weight, and the slow one 2 of 21.
                forward12Table[i] = (2F * value.getClose() + 8F * forward12Table[i - 1])/ (1F + 9F);
                forward26Table[i] = (2F * value.getClose() + 19F * forward26Table[i - 1])/ (1F + 20F);
            }

            if (forward12Table[i] > forward26Table[i]) {
                chart.dataSeries1[i] = 1.0;
            } else {
                chart.dataSeries1[i] = 0.0;
            }
        }
        chart.dataSeries2 = jCalculatedWithThreeValues;
        double[] count2 = new double[count];
        int count3 = 0;
        // running count of up/down trend samples
        for (int i = 0; i < chart.sampleCount; ++i) {
            if (i == 0) {
                count2[i] = count3;
            } else if (chart.dataSeries1[i] == 1.0) {
                count2[i] = ++count3;
            } else if (chart.dataSeries1[i] == 0.0) {
                count2[i] = --count3;
            }
        }
        chart.dataSeries3 = count2;
    }

    @Override
    public void adjustRange(int begin, int end) {
        chart.minValue = Double.MAX_VALUE;
        // Starting maxValue at 0 keeps 0 inside the range even when every count in view is
        // negative.
        chart.maxValue = 0.0D;
        if (begin < 0) {
            begin = 0;
        }
        if (end >= chart.sampleCount) {
            end = chart.sampleCount - 1;
        }
        // end is clamped to the last sample, but begin is not checked against end. Indices past
        // chartValues are skipped.
        for (int i = begin; i <= end; ++i) {
            if (i < chart.chartValues.size()) {
                double v = chart.dataSeries3[i];
                if (chart.maxValue < v)
                    chart.maxValue = v;
                if (chart.minValue > v)
                    chart.minValue = v;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        chart.drawHotMarkers(canvas, chart.dataSeries1, chart.dataSeries2, chart.getHeight() - 1);
    }

    @Override
    public void showTitle() {
    }

    @Override
    public void updateLabels(int index) {
        if (index > 0) {
            // A red icon marks a switch from 0 to 1 and a green icon a switch from 1 to 0.
            // subValue2Image is hidden only when index is 0 or below.
            if (chart.dataSeries1[index] == 1.0 && chart.dataSeries1[index - 1] ==0.0) {
                chart.subValue1Image.setVisibility(View.VISIBLE);
                chart.subValue1Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.redhot));
            } else if (chart.dataSeries1[index] == 0.0 && chart.dataSeries1[index - 1] == 1.0) {
                chart.subValue1Image.setVisibility(View.VISIBLE);
                chart.subValue1Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.greenhot));
            } else {
                chart.subValue1Image.setVisibility(View.GONE);
            }
        } else {
            chart.subValue1Image.setVisibility(View.GONE);
            chart.subValue2Image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getType() {
        return 3;
    }
}
