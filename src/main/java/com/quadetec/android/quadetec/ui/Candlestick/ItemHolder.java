/*
 * Groups the icon and label views of one CandlestickListAdapter item.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    final CandlestickListAdapter owner;
    
    ImageView icon;
    TextView label;

    ItemHolder(CandlestickListAdapter owner) {
        this.owner = owner;
    }
}
