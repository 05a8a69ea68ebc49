/*
 * Shows one button per entry of owner.resultIds, labelled with owner.getSymbolDisplayName of the
 * item's name. A tap goes to ResultItemClickListener; a long press starts a drag through
 * ResultItemLongClickListener that can add the item to the tracked list.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/** display the all the components from the parent. */
class ResultGridAdapter extends BaseAdapter
{
    LayoutInflater       inflater;
    final eq_result owner;

    ResultGridAdapter(eq_result owner, Context context)
    {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return owner.resultIds.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Item and id are both just the position, so position 3 gives item 3 and id 3.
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
        ResultViewHolder holder = new ResultViewHolder(owner);
        View view = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
        holder.button = (GridViewButton) view.findViewById(ViewIds.iv_bt);
        view.setTag(holder);
        holder.button.setText(owner.getSymbolDisplayName(((eq_paser.resultitem) owner.resultIds.get(position)).getName()));
        // Each call inflates a fresh row, so notifyDataSetChanged after a cancelled drag brings
        // back a visible button in place of the one a long press hid.
        holder.button.setVisibility(View.VISIBLE);
        // tap event.
        holder.button.setOnClickListener(new ResultItemClickListener(this, position));
        holder.button.setOnLongClickListener(new ResultItemLongClickListener(this, position));
        return view;
    }
}
