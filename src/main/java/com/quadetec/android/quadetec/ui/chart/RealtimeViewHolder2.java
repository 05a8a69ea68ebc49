/*
 * Caches the six TextViews of one realtime row so recycled rows skip the view lookups.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.widget.TextView;

class RealtimeViewHolder2 {
    TextView changeText;
    TextView diffText;
    TextView lastText;
    TextView nameText;
    TextView priceText;
    TextView volumeText;
    final Chart chart;

    RealtimeViewHolder2(Chart chart) {
        this.chart = chart;
    }
}
