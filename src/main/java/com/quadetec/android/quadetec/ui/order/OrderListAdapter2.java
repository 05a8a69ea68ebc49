/*
 * Supplies a one-row list whose row is an inflated order_list_item with one centred text view.
 * getView reuses a recycled row through the ViewHolder2 kept in its tag. The lookup and styling
 * therefore run only when a row is first inflated, while the height is reapplied on every call.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class OrderListAdapter2 extends BaseAdapter
{
    final OrderQueryActivity activity;
    private LayoutInflater   inflater;

    public OrderListAdapter2(OrderQueryActivity activity, Context context)
    {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // The row count is fixed at one, whatever the data; the position also serves as both item
        // and id below.
        return 1;
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder2 holder;

        if (convertView == null)
        {
            // With a null parent, layout parameters from the layout's root element are not applied
            // to the inflated row.
            convertView = inflater.inflate(LayoutIds.order_list_item, null);
            holder = new ViewHolder2(this);
            holder.textView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView01);
            holder.textView.setTextSize(18);
            holder.textView.setGravity(Gravity.CENTER);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The height is set outside the branch so a recycled row also gets 50 pixels.
        holder.textView.setHeight(50);

        return convertView;
    }
}
