/*
 * Caches the views of one row built by ConditionListAdapter: its check box, five text views,
 * layout and table row, along with the QuoteItem bound to that row.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ListRowHolder {
    final ConditionListAdapter adapter;
    CheckBox checkBox;
    TextView firstTextView;
    TextView fifthTextView;
    TextView fourthTextView;
    LinearLayout layout;
    QuoteItem item;
    TextView secondTextView;
    TextView thirdTextView;
    TableRow row;

    public ListRowHolder(ConditionListAdapter adapter) {
        this.adapter = adapter;
    }
}
