/*
 * A PriceBar that also keeps bid, ask and running totals, which fillBarZeroed copies onto the
 * TickRecord after the base fill.
 */
package com.quadetec.android.quadetec.data.tick;

class PriceTick extends PriceBar {

    private float bid, ask;
    private long totalVolume;
    private long totalAmount;

    /**
     * Leaves totalVolume and totalAmount at whatever an earlier updatePreciseTick set.
     */
    void updateTick(int time, float value, float bid, float ask, long volume, int closeSide) {
        setValues(time, value, volume, closeSide);
        this.bid = bid;
        this.ask = ask;
    }

    void updatePreciseTick(int time, float value, double bid, double ask, long volume, long amount, long totalVolume, long totalAmount) {
        setValues(time, value, volume, amount);
        // Bid and ask arrive as double and are narrowed to float.
        this.bid = (float) bid;
        this.ask = (float) ask;
        this.totalVolume = totalVolume;
        this.totalAmount = totalAmount;
    }

    @Override
    void fillBarZeroed(TickRecord sw, TickRecord at, int cm, int pr, StockRecord rd) {
        fillBar(sw, at, cm, pr, rd);
        sw.bid = bid;
        sw.ask = ask;
        sw.totalVolume = totalVolume;
        sw.totalAmount = totalAmount;
    }
}
