/*
 * Row view holder for ConditionListAdapter. It keeps the row's four text views, found once at
 * inflation and then reused through the row's tag.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.widget.TextView;

public class ConditionViewHolder {
    final ConditionListAdapter adapter;

    TextView countView;
    TextView resultView;
    TextView structureView;
    TextView titleView;

    public ConditionViewHolder(final ConditionListAdapter adapter2) {
        super();
        this.adapter = adapter2;
    }

}
