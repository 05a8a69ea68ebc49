/*
 * Holds the layout, label and radio button of one cost choice row; CostItemAdapter fills it and
 * attaches it to the row as its tag, and only radio is public.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The cell holder for cost choice dialog.
 */
public class CostItemHolder
{
    final CostItemAdapter adapter;

    public CostItemHolder(CostItemAdapter costitemadapter)
    {
        super();
        adapter = costitemadapter;
    }

    public RadioButton radio;
    RelativeLayout layout;
    TextView label;
}
