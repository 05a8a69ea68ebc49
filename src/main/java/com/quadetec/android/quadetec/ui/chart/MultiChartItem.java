/*
 * Holds one multi-chart slot: commodity id, display name, checked flag and position. The
 * two-argument constructor starts the slot with the "----" placeholder name.
 */
package com.quadetec.android.quadetec.ui.chart;

public class MultiChartItem {
    public boolean checked = false;
    public String commodityId = null;
    String name = null;
    int position = -1;

    public MultiChartItem() {
    }

    public MultiChartItem(String id, boolean checked) {
        this.commodityId = id;
        this.name = "----";
        this.checked = checked;
        this.position = -1;
    }
}
