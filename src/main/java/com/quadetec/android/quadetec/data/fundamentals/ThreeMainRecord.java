/*
 * One three-main record of open, high, low, close and volume, filled by ThreeMainBase.readRecord.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class ThreeMainRecord extends RecordBase {

    double open, high, low, close, volume;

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

    public ThreeMainRecord() {
    }

}
