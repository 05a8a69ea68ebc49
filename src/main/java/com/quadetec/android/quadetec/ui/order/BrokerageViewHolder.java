/*
 * Holds the icon and label views of one brokerage row, kept as that row view's tag.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

class BrokerageViewHolder {
    final BrokerageAdapter adapter;
    ImageView icon;
    TextView label;
    BrokerageViewHolder(BrokerageAdapter adapter) {
        this.adapter = adapter;
    }
}
