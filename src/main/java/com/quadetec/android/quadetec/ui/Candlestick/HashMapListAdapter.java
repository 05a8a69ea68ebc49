/*
 * Feeds the tracked-items grid of Candlestick_Result_Activity, with one button per map in
 * activity.trackedItems. Each button shows the display name of its map's "Id" value and carries a
 * tap listener and a long-press listener bound to its position.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class HashMapListAdapter extends BaseAdapter {
    final Candlestick_Result_Activity activity;
    LayoutInflater inflater;

    HashMapListAdapter(Candlestick_Result_Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.activity.trackedItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the map, because the listeners read trackedItems themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view1, ViewGroup view2) {
        View view = null;
        ButtonHolder holder = new ButtonHolder(this.activity);
        // A new item view is inflated on every call, with no parent, and its holder is set as the
        // view's tag.
        view = this.inflater.inflate(LayoutIds.commodityselector_bt_item, null);
        holder.button = (GridViewButton) view.findViewById(ViewIds.iv_bt);
        view.setTag(holder);
        // A position past the end of trackedItems leaves the button in its layout state with no
        // text or listeners.
        if(position < this.activity.trackedItems.size()) {
            String id = this.activity.trackedItems.get(position).get("Id");
            holder.button.setText(this.activity.getSymbolDisplayName(id));
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new HashMapItemClickListener(this, position));
            holder.button.setOnLongClickListener(new HashMapItemLongClickListener(this, position));
        }
        return view;
    }
}
