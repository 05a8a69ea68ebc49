/*
 * A record holding a minimum and a maximum float.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class RangeValue extends RecordBase {

    float min, max;

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

}
