/*
 * Four doubles read together from a stream and exposed by position.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class QuadValue {

    private double first, second, third, fourth;

    public double getFirst() {
        return first;
    }

    public double getSecond() {
        return second;
    }

    public double getThird() {
        return third;
    }

    public double getFourth() {
        return fourth;
    }

    /**
     * Reads four variant doubles in field order, so the reader must sit at the first of them.
     */
    void readFields(DecimalReader r) {
        first = r.readDoubleVariant();
        second = r.readDoubleVariant();
        third = r.readDoubleVariant();
        fourth = r.readDoubleVariant();
    }

}
