/*
 * Mutable holder for one candlestick filter: high, low, open and close prices, an empty flag and a
 * type. CandlestickScreener creates, fills and stores these, using type as the slot index 0–4 in
 * its five-item arrays.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public class CandlestickItem {
    float high;
    float low;
    float open;
    float close;
    /**
     * Saved as 1 or 0 in the empty column, and getItems turns that integer back into this flag.
     */
    boolean empty;
    int type;

    /**
     * Set once by the constructor; nothing in this class reads it.
     */
    final CandlestickScreener owner;

    public CandlestickItem(CandlestickScreener owner) {
        this.owner = owner;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
