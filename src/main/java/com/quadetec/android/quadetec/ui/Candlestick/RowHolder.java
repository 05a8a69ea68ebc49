/*
 * Groups one CandlestickListAdapter row with its title and its icon panel.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.TableRow;
import android.widget.TextView;

class RowHolder {
    final CandlestickListAdapter owner;
    
    TableRow row;
    TextView title;
    CandlestickIconPanel detailView;

    RowHolder(CandlestickListAdapter owner) {
        this.owner = owner;
    }
}
