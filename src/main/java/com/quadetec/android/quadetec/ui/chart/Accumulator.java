/*
 * Holds running quantities for one base price: either a single total, or three parts A, B and C
 * whose sum becomes the total, plus high and low marks. Each part adder recomputes total from all
 * three parts, while addTotal only adds to the current total. compareBase orders instances by
 * ascending base.
 */
package com.quadetec.android.quadetec.ui.chart;

public class Accumulator {

    private float total;
    private Float base = 0.0f;
    private Float high;
    private Float low;
    private Float partA = 0.0f;
    private Float partB = 0.0f;
    // Only initialized by the four-argument constructor
    private Float partC;

    /**
     * Total starts at zero and the given amount is added, so Accumulator(5f, 3f) has base 5 and
     * total 3.
     */
    Accumulator(float base, float total) {
        this.total = 0f;
        setBase(base);
        addTotal(total);
        setTotal(this.total);
    }

    /**
     * Parts start at zero and each adder resets total to their sum, so parts 1, 2 and 3 give total
     * 6.
     */
    Accumulator(float base, float partA, float partB, float partC) {
        this.partC = 0f;
        this.total = 0f;
        setBase(base);
        addPartA(partA);
        addPartB(partB);
        addPartC(partC);

        setTotal(this.partA.floatValue() + this.partB.floatValue() + this.partC.floatValue());

    }

    public void addPartC(float qty) {
        partC += qty;
        setTotal(this.partA.floatValue() + this.partB.floatValue() + this.partC.floatValue());
    }

    public void addPartA(float qty) {
        partA += qty;
        setTotal(this.partA.floatValue() + this.partB.floatValue() + this.partC.floatValue());
    }

    /**
     * A later part adder replaces this sum with partA + partB + partC.
     */
    public void addTotal(float vol) {
        this.total += vol;
        setTotal(this.total);
    }

    public float getPartA() {
        return partA;
    }

    public void addPartB(float qty) {
        partB += qty;
        setTotal(this.partA.floatValue() + this.partB.floatValue() + this.partC.floatValue());
    }

    public float getPartB() {
        return partB;
    }

    public float getTotal() {
        return total;
    }

    public Float getBase() {
        return base;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getHigh() {
        return high;
    }

    public void setBase(float base) {
        this.base = base;
    }

    public float getLow() {
        return low;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setLow(float low) {
        this.low = low;
    }

    /**
     * Exact float equality against the unboxed base.
     */
    public boolean equalsBase(float price) {
        return price == base;
    }

    /**
     * Equal bases give 0, so this can act as a comparator for sorting by base.
     */
    public static int compareBase(Accumulator v1, Accumulator v2) {
        return v1.base > v2.base ? 1 : v1.base < v2.base ? -1 : 0;
    }

}
