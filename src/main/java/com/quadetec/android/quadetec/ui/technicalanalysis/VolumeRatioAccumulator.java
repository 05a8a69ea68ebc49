/*
 * Keeps running volume totals for up, down and flat bars for the volume ratio. It adds or removes
 * one bar at a time so the series can slide a fixed window.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;

// Sums the volume of rising, falling and unchanged bars for the volume ratio.
class VolumeRatioAccumulator
{
    // ///////////////////////////////////////////////////////

    final VolumeRatioSeries owner;

    // ///////////////////////////////////////////////////////

    private float upSum;
    private float downSum;
    private float flatSum;

    VolumeRatioAccumulator(VolumeRatioSeries series)
    {
        this.owner = series;
    }

    /**
     * Compares this bar's close with the previous bar's close, so barIndex must be at least 1.
     * With add false the volume is subtracted, removing a bar that has left the window.
     */
    final void accumulate(int barIndex, boolean add)
    {
        Candle currentBar = owner.chart.barList.get(barIndex);
        Candle previousBar = owner.chart.barList.get(barIndex - 1);

        float currentPrice = currentBar.getClose();
        float previousPrice = previousBar.getClose();
        float volume = add ? currentBar.getVolume() : -currentBar.getVolume();
        if (currentPrice > previousPrice) {
            upSum += volume;
        } else if (currentPrice < previousPrice) {
            downSum += volume;
        } else {
            flatSum += volume;
        }
    }

    final float computeRatio()
    {
        // Flat volume is split evenly between both sides. Example: up 300, down 100, flat 200
        // gives (300+100)*100/(100+100) = 200.
        return (upSum + flatSum / 2) * 100 / (downSum + flatSum / 2);
    }
}
