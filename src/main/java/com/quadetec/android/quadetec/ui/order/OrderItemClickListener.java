/*
 * Listens for item clicks in an AdapterView and keeps the OrderQueryActivity given to its
 * constructor; onItemClick takes no action.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener
{
    final OrderQueryActivity activity;

    OrderItemClickListener(OrderQueryActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
}
