/*
 * Supplies a fixed two-row list for choosing a brokerage, each row inflated from the brokerage
 * item layout and filled with an icon and a label picked by its position. Rows carry no data
 * objects or stable ids, so a click handler has only the position to work from.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class BrokerageAdapter extends BaseAdapter {
    final Q98BrokerageSelectLIstActivity activity;
    Context context;
    LayoutInflater inflater;
    BrokerageViewHolder holder;
    BrokerageAdapter(Q98BrokerageSelectLIstActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Row count is fixed at two, matching the two positions handled in getView and in
        // BrokerageItemClickListener.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row view and a new holder, and the holder field is overwritten
        // each time, so it refers only to the last row built.
        holder = new BrokerageViewHolder(this);
        View currentView = inflater.inflate(LayoutIds.layout_brokerage_item, null);
        holder.icon = (ImageView) currentView.findViewById(ViewIds.img);
        holder.label = (TextView) currentView.findViewById(ViewIds.text);
        currentView.setTag(holder);
        // Both rows use the same icon and differ only in their label resource; any other position
        // keeps the layout's defaults.
        switch (position) {
            case 0:
                holder.icon.setImageResource(DrawableRes.icon_yuanta);
                holder.label.setText(ResourceIds2.yuanta_stock);
                break;
            case 1:
                holder.icon.setImageResource(DrawableRes.icon_yuanta);
                holder.label.setText(ResourceIds2.mega_stock);
                break;

            default:
                break;
        }

        return currentView;
    }
}
