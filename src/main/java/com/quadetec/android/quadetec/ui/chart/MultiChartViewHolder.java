/*
 * Caches the three child views of one multi-chart row; the adapter stores it as the row's tag.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.widget.CheckBox;
import android.widget.TextView;

class MultiChartViewHolder {
    final MultiChartAdapter adapter;
    CheckBox checkBox;
    TextView colorButton;
    TextView nameText;

    MultiChartViewHolder(MultiChartAdapter adapter) {
        this.adapter = adapter;
    }
}
