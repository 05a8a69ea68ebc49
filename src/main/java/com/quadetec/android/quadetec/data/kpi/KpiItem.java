/*
 * Holds one decoded KPI row: a commodity reference plus twenty int slots, each read back through
 * its own getter. Instances are reused: reset clears the commodity and zeroes every slot, so a
 * value the next reply leaves out reads 0 instead of the previous row's value.
 */
package com.quadetec.android.quadetec.data.kpi;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

/**
 * One row of a KPI reply: the commodity and the 8-bit KPI values the reply's mask carried
 * (KpiResponseDecoder); values not sent stay 0.
 */
public class KpiItem {
    CommodityData commodity;
    /**
     * Only these twenty KPI numbers have a field; numbers such as 6, 11, 14 and 15 have neither a
     * field nor a getter.
     */
    int kpi1, kpi2, kpi3, kpi4, kpi5, kpi7, kpi8, kpi9, kpi10, kpi12, kpi13, kpi16, kpi17, kpi18, kpi19, kpi20, kpi21, kpi22, kpi23, kpi24;

    /** Clears a reused slot before the next reply fills it. */
    void reset() {
        commodity = null;
        // One chained assignment zeroes all twenty slots; a slot added to the field list must also
        // be added here, or it keeps its old value when the item is reused.
        kpi1 = kpi2 = kpi3 = kpi4 = kpi5 = kpi7 = kpi8 = kpi9 = kpi10 = kpi12 = kpi13 = kpi16 = kpi17 = kpi18 = kpi19 = kpi20 = kpi21 = kpi22 = kpi23 = kpi24 = 0;
    }

    /**
     * getStock and getCommodity return the same reference, which is null after reset.
     */
    public CommodityData getStock() {
        return commodity;
    }

    public CommodityData getCommodity() {
        return commodity;
    }

    public int getMetric1() {
        return kpi1;
    }

    public int getMetric2() {
        return kpi2;
    }

    public int getMetric3() {
        return kpi3;
    }

    public int getMetric4() {
        return kpi4;
    }

    public int getMetric5() {
        return kpi5;
    }

    public int getMetric7() {
        return kpi7;
    }

    public int getMetric8() {
        return kpi8;
    }

    public int getMetric9() {
        return kpi9;
    }

    public int getMetric10() {
        return kpi10;
    }

    public int getMetric12() {
        return kpi12;
    }

    public int getMetric13() {
        return kpi13;
    }

    public int getMetric16() {
        return kpi16;
    }

    public int getMetric17() {
        return kpi17;
    }

    public int getMetric18() {
        return kpi18;
    }

    public int getMetric19() {
        return kpi19;
    }

    public int getMetric20() {
        return kpi20;
    }

    public int getMetric21() {
        return kpi21;
    }

    public int getMetric22() {
        return kpi22;
    }

    public int getMetric23() {
        return kpi23;
    }

    public int getMetric24() {
        return kpi24;
    }
}
