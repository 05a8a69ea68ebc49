/*
 * Applies a row's checkbox change to the shared slot array and then recomputes whether multi-chart
 * mode is on.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.widget.CompoundButton;

class MultiChartCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MultiChartAdapter adapter;
    private final MultiChartItem item;
    private final MultiChartViewHolder holder;
    private final int position;

    MultiChartCheckListener(MultiChartAdapter adapter, MultiChartItem item, int position, MultiChartViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = 0;
        // A placeholder slot can never be checked: its flag is forced to false and its box is
        // unticked.
        if (this.item.name.compareTo("----") != 0) {
            Chart.chartConditions[this.position].checked = isChecked;
        } else {
            Chart.chartConditions[this.position].checked = false;
            this.holder.checkBox.setChecked(false);
        }
        // Multi-chart stays on while any slot is checked; for example, unticking the only checked
        // slot of three sets it to false.
        Chart.multiChartEnabled = false;
        while (i < Chart.chartConditions.length) {
            if (Chart.chartConditions[i].checked) {
                Chart.multiChartEnabled = true;
            }
            i++;
        }
    }
}
