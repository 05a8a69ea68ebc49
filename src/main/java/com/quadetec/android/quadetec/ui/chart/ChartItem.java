/*
 * Chart cell that copies quantity, price and volume from one tick at a given index and keeps a
 * reference to its owning ChartData.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.tick.TickView;

/**
 * 即時圖面的內容基本單位
 * 
 * 
 */
public class ChartItem {

    private int index;
    private int firstValue;
    private float secondValue;
    private float thirdValue;

    final ChartData owner;

    public ChartItem(ChartData data) {

        this.owner = data;
    }

    void load(int index, TickView tickTable) {

        this.index = index;
        this.firstValue = tickTable.getQuantity();
        this.secondValue = tickTable.getPrice();
        this.thirdValue = tickTable.getVolume();
    }

    /**
     * Index -1 marks the item as holding no tick.
     */
    void reset() {
        this.index = -1;
    }

}
