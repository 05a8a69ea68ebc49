/*
 * Derives a bull/bear signal from three classic indicators over the chart's bars and exposes it
 * through the chart's three shared value arrays. computeValues makes one pass over barList. It
 * builds a 10/35-bar moving average pair, a 77-bar stochastic K/D and an EMA-based MACD histogram.
 * It then writes the per-bar signal into lineValues2, the signal's running total into lineValues1
 * and a signed count of agreeing indicators into lineValues3. computeRange scales the plot to
 * lineValues1, draw hands lineValues1 and lineValues2 to drawHotBalls, and updateLabels picks
 * icons from lineValues2 and lineValues3, so computeValues must run before the others.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.resources.DrawableRes;

/**
 * 复合指标信号图
 */
class CompositeOscillatorPlot implements ChartSeries {

    /**
     * 上下文对象
     */
    final ConsultancySubChart           chart;

    /**
     * 构造函数，创建对象
     * 
     * @param chart
     */
    CompositeOscillatorPlot(ConsultancySubChart chart) {
        this.chart = chart;
    }

    /**
     * 获取要展现的值的数量
     */
    @Override
    public int getRowCount() {
        // Three arrays are filled: lineValues1, lineValues2 and lineValues3.
        return 3;
    }

    /**
     * 计算图形的值
     */
    @Override
    public void computeValues() {
        Candle knot = null;

        float sum_10 = 0;
        float sum_35 = 0;
        // The local series are sized to barList, and the chart arrays written below must hold at
        // least this many entries after resetArray.
        int period = chart.barList.size();
        
        float ma10[] = new float[period];
        float ma35[] = new float[period];
        float rsv[] = new float[period];
        float stochK[] = new float[period];
        float stochD[] = new float[period];
        float slowEma[] = new float[period];
        float fastEma[] = new float[period];
        float diff[] = new float[period];
        float dea[] = new float[period];
        float macdHistory[] = new float[period];
        
        chart.lineValues1 = chart.resetArray(chart.lineValues1);
        chart.lineValues2 = chart.resetArray(chart.lineValues2);
        chart.lineValues3 = chart.resetArray(chart.lineValues3);

        // Every indicator at bar i depends only on bars up to i and on its own value at i - 1, so
        // one forward loop fills them all.
        for (int i = 0; i < period; i++) {
            knot = chart.barList.get(i);
            sum_10 += knot.getClose();
            // Rolling window: at i = 9, sum_10 holds closes 0..9 and gives their mean. Close 0 is
            // then removed, so the next add yields closes 1..10. Bars before a full window get 0.
            if (i >= 10 - 1) {
                ma10[i] = sum_10 / 10f;
                sum_10 -= chart.barList.get(i - 10 + 1).getClose();
            } else {
                ma10[i] = 0f;
            }

            sum_35 += knot.getClose();
            if (i >= 35 - 1) {
                ma35[i] = sum_35 / 35f;
                sum_35 -= chart.barList.get(i - 35 + 1).getClose();
            } else {
                ma35[i] = 0f;
            }

            // Highest high and lowest low over the 77 bars ending at i, or fewer near the start,
            // where the loop stops at bar 0.
            float Hn = Float.MIN_VALUE;
            float Ln = Float.MAX_VALUE;
            int n = 77;
            for (int k = i; k + n > i; k--) {
                if (chart.barList.get(k).getHigh() > Hn) {
                    Hn = chart.barList.get(k).getHigh();
                }

                if (chart.barList.get(k).getLow() < Ln) {
                    Ln = chart.barList.get(k).getLow();
                }

                if (k == 0) {
                    break;
                }
            }

            // A flat window would divide by zero, so RSV is 0 there. Otherwise, for example, close
            // 15, low 10 and high 20 give 100 * 5 / 10 = 50.
            if (Hn == Ln) {
                rsv[i] = 0;
            } else {
                rsv[i] = 100 * (knot.getClose() - Ln) / (Hn - Ln);
            }

            int stochSmooth = 11;
            int stochM = 1;
            // K smooths RSV as (RSV + 10 * previous K) / 11, and D smooths K as (K + 8 * previous
            // D) / 9. K is seeded from the first RSV, and D is seeded from K at bars 0 and 1.
            if (i == 0) {
                stochK[i] = rsv[i];
                stochD[i] = stochK[i];
            } else {
                stochK[i] = (stochM * rsv[i] + (stochSmooth - 1) * stochK[i - 1])
                        / stochSmooth;
                if (i == 1) {
                    stochD[i] = stochK[i];
                } else {
                    stochD[i] = (stochM * stochK[i] + (9 - 1) * stochD[i - 1]) / 9;
                }
            }

            int fastPeriod = 10;
            int slowPeriod = 20;
            int fastK = 2;
            // Exponential averages seeded with the first close. Each step weights the close by 2 /
            // (N + 1) and the previous value by (N - 1) / (N + 1), with N = 10 for the fast line
            // and 20 for the slow one.
            if (i == 0) {
                fastEma[i] = knot.getClose();
                slowEma[i] = knot.getClose();
            } else {
                fastEma[i] = (fastK * knot.getClose() + (fastPeriod - 1)
                        * fastEma[i - 1])
                        / (fastPeriod + 1);
                slowEma[i] = (fastK * knot.getClose() + (slowPeriod - 1)
                        * slowEma[i - 1])
                        / (slowPeriod + 1);
            }

            // DIFF is the fast minus the slow EMA, and DEA is DIFF's own 50-period exponential
            // average seeded at bar 0. The histogram is twice their difference.
            diff[i] = fastEma[i] - slowEma[i];
            int deaPeriod = 50;
            if (i == 0) {
                dea[i] = diff[i];
            } else {
                dea[i] = (fastK * diff[i] + (deaPeriod - 1) * dea[i - 1])
                        / (deaPeriod + 1);
            }
            macdHistory[i] = 2 * (diff[i] - dea[i]);

            // Each flag adds 1 when its bullish condition holds, so positiveGrowth ranges from 0
            // to 3.
            int KDCross = stochK[i] >= stochD[i] ? 1 : 0;
            int bubbleBar = macdHistory[i] >= 0 ? 1 : 0;
            int MACross = ma10[i] >= ma35[i] ? 1 : 0;
            int positiveGrowth = KDCross + bubbleBar + MACross;

            // The mirror flags add -1 for each bearish condition, so negativeGrowth ranges from -3
            // to 0, and positiveGrowth minus negativeGrowth is always 3.
            int DKCross = stochK[i] < stochD[i] ? -1 : 0;
            int lightBar = macdHistory[i] < 0 ? -1 : 0;
            int notMACross = ma10[i] < ma35[i] ? -1 : 0;
            int negativeGrowth = DKCross + lightBar + notMACross;

            // The signal is 1 only when the MACD histogram is non-negative and K is at or above D,
            // otherwise -1. Bar 0 gets 0.
            if (i == 0) {
                chart.lineValues2[i] = 0;
            } else {
                if (macdHistory[i] >= 0 && stochK[i] >= stochD[i]) {
                    chart.lineValues2[i] = 1;
                } else {
                    chart.lineValues2[i] = -1;
                }
            }

            // Running sum of the signals: for example, signals 0, 1, 1, -1 give 0, 1, 2, 1. This
            // is the line that computeRange scales.
            if (i == 0) {
                chart.lineValues1[i] = 0;
            } else {
                chart.lineValues1[i] = chart.lineValues1[i - 1] + chart.lineValues2[i];
            }

            // Bars with signal 1 store the bullish count, which is 2 or 3 because two of the
            // conditions already hold. Other bars store negativeGrowth.
            if (chart.lineValues2[i] == 1) {
                chart.lineValues3[i] = positiveGrowth;
            } else {
                chart.lineValues3[i] = negativeGrowth;
            }
        }
    }

    /**
     * 按照指定的颜色绘制经过计算的值
     * 
     * @param c
     */
    @Override
    public void draw(Canvas c) {
        // Passes the cumulative line, the per-bar signal and the bottom pixel row of the view.
        chart.drawHotBalls(c, chart.lineValues1,
                chart.lineValues2, chart.getHeight() - 1);
    }

    /**
     * 更新图标信息
     * 
     * @param index
     */
    @Override
    public void updateLabels(int index) {
        // Icons appear only on a bar whose signal differs from the previous bar's. Bar 0 and
        // unchanged bars hide both images, and index must lie within the computed arrays.
        if (index <= 0 || chart.lineValues2[index] == chart.lineValues2[index - 1]) {
            chart.firstValueImage.setVisibility(View.GONE);
            chart.secondValueImage.setVisibility(View.GONE);
        } else {
            if (chart.lineValues2[index] == 1) {
                chart.firstValueImage.setVisibility(View.VISIBLE);
                chart.firstValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                        .getResources(), DrawableRes.redhot));
                // Counts 1, 2 and 3 map to plus40, plus80 and plus100; any other count hides the
                // second image.
                switch ((int) chart.lineValues3[index]) {
                case 1:
                    chart.secondValueImage.setVisibility(View.VISIBLE);
                    chart.secondValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                            .getResources(), DrawableRes.plus40));
                    break;
                case 2:
                    chart.secondValueImage.setVisibility(View.VISIBLE);
                    chart.secondValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                            .getResources(), DrawableRes.plus80));
                    break;
                case 3:
                    chart.secondValueImage.setVisibility(View.VISIBLE);
                    chart.secondValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                            .getResources(), DrawableRes.plus100));
                    break;
                default:
                    chart.secondValueImage.setVisibility(View.GONE);
                    break;
                }
            } else if (chart.lineValues2[index] == -1) {
                chart.firstValueImage.setVisibility(View.VISIBLE);
                chart.firstValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                        .getResources(), DrawableRes.greenhot));
                // Counts -3, -2 and -1 map to minus100, minus80 and minus40; any other count hides
                // the second image.
                switch ((int) chart.lineValues3[index]) { 
                case -3:
                    chart.secondValueImage.setVisibility(View.VISIBLE);
                    chart.secondValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                            .getResources(), DrawableRes.minus100));
                    break;
                case -2:
                    chart.secondValueImage.setVisibility(View.VISIBLE);
                    chart.secondValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                            .getResources(), DrawableRes.minus80));
                    break;
                case -1:
                    chart.secondValueImage.setVisibility(View.VISIBLE);
                    chart.secondValueImage.setImageBitmap(BitmapFactory.decodeResource(chart
                            .getResources(), DrawableRes.minus40));
                    break;
                default:
                    chart.secondValueImage.setVisibility(View.GONE);
                    break;
                }
            } else {
                chart.firstValueImage.setVisibility(View.GONE);
                chart.secondValueImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateTitles() {
    }

    /**
     * 根据计算出来的值及可见的范围确定在屏幕最大数值和最小数值
     * 
     * @param firstKnot
     * @param lastKnot
     */
    @Override
    public void computeRange(int firstKnot, int lastKnot) {
        // Clamp the requested window to the valid bars.
        if (firstKnot < 0) {
            firstKnot = 0;
        }

        if (lastKnot >= chart.barCount) {
            lastKnot = chart.barCount - 1;
        }

        // Start from the infinities so that the first scanned value sets both bounds.
        chart.maxValue = Double.NEGATIVE_INFINITY;
        chart.minValue = Double.POSITIVE_INFINITY;

        for (int i = firstKnot; i <= lastKnot; i++) {
            if (chart.maxValue < chart.lineValues1[i]) {
                chart.maxValue = chart.lineValues1[i];
            }

            if (chart.minValue > chart.lineValues1[i]) {
                chart.minValue = chart.lineValues1[i];
            }
        }

        // A flat line is padded by 1 on either side, so values all equal to 4 give a 3..5 range.
        if (chart.minValue == chart.maxValue) {
            chart.minValue--;
            chart.maxValue++;
        } else if (chart.minValue > chart.maxValue) {
            // -Infinity,Infinity
            if (chart.minValue != Double.POSITIVE_INFINITY) {
                chart.maxValue = chart.minValue + 1;
            } else if (chart.maxValue != Double.NEGATIVE_INFINITY) {
                chart.minValue = chart.maxValue - 1;
            } else {
                // When no bar was scanned because firstKnot lies past lastKnot, both bounds are
                // still infinite, and a fixed -1..1 range is used.
                chart.maxValue = 1;
                chart.minValue = -1;
            }
        }
    }
}
