/*
 * One price record with open, high, low, close, volume, turnover, previous close and an adjustment
 * factor; the fields are package-private, and adjustFactor has no getter.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class PriceQuote extends RecordBase {

    double open, high, low, close, volume, turnover;
    double prevClose, adjustFactor;

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public double getVolume() {
        return volume;
    }

    public double getTurnover() {
        return turnover;
    }

    public double getPrevClose() {
        return prevClose;
    }

}
