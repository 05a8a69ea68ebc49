/*
 * Caches the five text views of one count-list row; the adapter stores it as the row's tag.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.widget.TextView;

class RealtimeCountViewHolder {
    final RealtimeCountAdapter adapter;
    TextView askText;
    TextView bidText;
    TextView percentText;
    TextView priceText;
    TextView volumeText;

    RealtimeCountViewHolder(RealtimeCountAdapter adapter) {
        this.adapter = adapter;
    }
}
