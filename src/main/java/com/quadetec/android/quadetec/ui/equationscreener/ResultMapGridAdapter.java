/*
 * Shows one button per map in owner.trackedItems, labelled with the display name of its "Id"
 * entry. Buttons get no tap action; a long press starts a drag through ResultMapLongClickListener
 * that can remove the entry from tracking.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

/** display the all the components from the parent. */
class ResultMapGridAdapter extends BaseAdapter
{
    LayoutInflater       inflater;
    final eq_result owner;

    ResultMapGridAdapter(eq_result owner, Context context)
    {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return owner.trackedItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        // As in the result grid, item and id are just the position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Each call inflates a fresh row, so notifyDataSetChanged after a cancelled drag brings
        // back a visible button.
        ResultViewHolder holder = new ResultViewHolder(owner);
        View view = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
        holder.button = (GridViewButton) view.findViewById(ViewIds.iv_bt);
        holder.button.setText(owner.getSymbolDisplayName((String) ((HashMap) owner.trackedItems.get(position)).get("Id")));
        holder.button.setVisibility(View.VISIBLE);
        // tap event.
        holder.button.setOnLongClickListener(new ResultMapLongClickListener(this, position));
        return view;
    }
}
