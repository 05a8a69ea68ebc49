package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one OrderListAdapter row: up to twenty text cells and the select and
 * watch-list marks.
 */
class OrderRowHolder
{
    final OrderListAdapter adapter;

    OrderRowHolder(OrderListAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView cell1, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, cell10;
    TextView cell11, cell12, cell13, cell14, cell15, cell16, cell17, cell18, cell19, cell20;
    ImageView selectImage;
    ImageView watchImage;
}
