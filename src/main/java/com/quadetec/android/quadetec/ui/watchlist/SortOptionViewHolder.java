/*
 * Holds the views of one entry option row, together with the adapter that built it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SortOptionViewHolder {
    final SortOptionAdapter adapter;
    RelativeLayout mainLayout;
    TextView sortText;
    LinearLayout actionLayout;
    public RadioButton radioButton;

    public SortOptionViewHolder(SortOptionAdapter adapter) {
        this.adapter = adapter;
    }
}
