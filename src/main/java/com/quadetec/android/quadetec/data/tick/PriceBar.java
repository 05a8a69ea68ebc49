/*
 * Stores one bar of a price series, a price, two long counters and an int that packs a time with
 * extra bits, and copies it into a TickRecord through fillBar. One setValues form packs 12 time
 * bits and upper velocity bits into a 16-bit value, the other stores a whole time value as is. How
 * the packed int is read back, and which counter becomes the record's time and volume, depend on
 * the Quadetec layout and region flags and, in the other layout, on whether the high bits are
 * zero.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.Quadetec;

class PriceBar {
    private float price;
    // Low 12 bits and high bits are set separately, or the whole value at once.
    private int packed;
    private long volume;
    private long openInterest;

    void setValues(int timeBits, float price, long cumValue, int velocityBits) {
        setLowBits(timeBits);
        setHighBits(velocityBits);
        this.price = price;
        volume = cumValue;
    }

    void setValues(int trade, float avgPrice, long volume, long bidQty) {
        setPacked(trade);
        price = avgPrice;
        this.volume = volume;
        openInterest = bidQty;
    }

    private int minuteOfDay() {
        if (Quadetec.isLpcbLayout()) {
            // Integer steps: 123456 divided by 100 gives 1234, then by 60 gives 20.
            return (int) Math.floor(getPacked() / 100 / 60);
        } else {
            // Only the low 11 bits are returned; bit 11, though set by setLowBits, is left out.
            return packed & 0x7ff;
        }
    }

    private void setLowBits(int timeBits) {
        // The cast keeps 16 bits, so with bit 15 set the value turns negative: high bits 0x8 with
        // time 0x123 give 0x8123, stored as -32477.
        packed = (short) ((packed & 0xf000) | (timeBits & 0xfff));
    }

    private void setPacked(int hhmmss) {
        packed = hhmmss;
    }

    public int getPacked() {
        return packed;
    }

    private int getHighBits() {
        // Arithmetic shift, so a negative packed value gives negative high bits, -8 for -32477,
        // which still count as nonzero.
        return packed >> 12;
    }

    private void setHighBits(int velocityBits) {
        // Only the low 4 bits of velocityBits survive the 16-bit cast.
        packed = (short) ((velocityBits << 12) | (packed & 0xfff));
    }

    public float getPrice() {
        return price;
    }

    void fillBar(TickRecord target, TickRecord prev, int index, int prevIndex,
                 StockRecord stock) {
        target.index = index;
        target.quantity = minuteOfDay();
        target.serial = getPacked();
        target.price = price;

        // In LPCB layout the record's time holds a running total and its volume the change since
        // prev, or the whole total without a prev: openInterest 500 after prev.time 420 gives
        // volume 80. The US region and stocks without dataObjectB use openInterest; otherwise
        // volume is used, and a zero volume carries prev.time forward with volume 0.
        if (Quadetec.isLpcbLayout()) {
            if (Quadetec.isUsRegion()) {
                target.time = openInterest;
                target.volume = prev != null ? openInterest - prev.time : openInterest;
            } else if (stock.getDataObjectB() != null) {
                if (volume == 0L) {
                    target.time = prev != null ? prev.time : 0L;
                    target.volume = 0L;
                } else {
                    target.time = volume;
                    target.volume = prev != null ? volume - prev.time : volume;
                }
            } else {
                target.time = openInterest;
                target.volume = prev != null ? openInterest - prev.time : openInterest;
            }
        } else if (getHighBits() == 0) {
            target.time = volume;
            if (index == 1) {
                target.volume = volume;
            } else if (index == stock.shortValue + 1) {
                target.volume = volume - stock.volumeTotal;
            } else if (prev != null) {
                target.volume = volume - prev.time;
            } else {
                target.volume = 0L;
            }
        } else {
            target.volume = volume;
            if (index == 1) {
                target.time = volume;
            } else if (prev != null) {
                target.time = prev.time;
            } else if (index >= stock.shortValue) {
                target.time = stock.volumeTotal;
            } else {
                target.time = 0L;
            }
        }
    }

    /**
     * Same as fillBar, then clears bid and ask on the target.
     */
    void fillBarZeroed(TickRecord target, TickRecord prev, int index, int prevIndex,
                       StockRecord stock) {
        fillBar(target, prev, index, prevIndex, stock);
        target.bid = 0.0f;
        target.ask = 0.0f;
    }
}
