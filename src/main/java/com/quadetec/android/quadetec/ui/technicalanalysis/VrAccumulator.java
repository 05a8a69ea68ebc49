/*
 * Keeps running volume sums for VrIndicator's sliding window, split by whether a candle closed
 * above, below or level with the previous one.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;

class VrAccumulator
{
    private float upSum;
    private float downSum;
    private float flatSum;
    final VrIndicator owner;
    
    VrAccumulator(final VrIndicator owner) {
        this.owner = owner;
    }
    
    /**
     * adding false subtracts exactly the volume the matching add put in, and index must be at
     * least 1 so a previous close exists.
     */
    final void accumulate(final int index, final boolean adding) {
        final Candle candle = (Candle) this.owner.chart.chartValues.get(index);
        final float close = candle.getClose();
        final float previousClose = ((Candle) this.owner.chart.chartValues.get(index - 1)).getClose();
        float volume;
        if (adding) {
            volume = candle.getVolume();
        }
        else {
            volume = -candle.getVolume();
        }
        if (close > previousClose) {
            this.upSum += volume;
        }
        else if (close < previousClose) {
            this.downSum += volume;
        }
        else {
            this.flatSum += volume;
        }
    }
    
    /**
     * Example: up 300, down 100 and flat 200 give (300 + 100) * 100 / (100 + 100) = 200.
     */
    final float computeRatio() {
        return (this.upSum + this.flatSum / 2.0f) * 100.0f / (this.downSum + this.flatSum / 2.0f);
    }
}
