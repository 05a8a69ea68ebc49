/*
 * Holds a row's text view for OrderListAdapter2, which keeps the holder in the row's tag so a
 * recycled row skips the view lookup.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.TextView;

class ViewHolder2
{
    final OrderListAdapter2 adapter;

    ViewHolder2(OrderListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    TextView textView;
    
}
