/*
 * Feeds the result grid of Candlestick_Result_Activity from activity.resultItems, with one button
 * per result labelled with the display name of its getName value. Each call inflates a new item
 * view and binds a tap listener and a long-press listener to the position.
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

class ResultItemAdapter extends BaseAdapter {
    final Candlestick_Result_Activity activity;
    LayoutInflater inflater;

    ResultItemAdapter(Candlestick_Result_Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.activity.resultItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the result item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view1, ViewGroup paret) {
        View view = null;
        ButtonHolder holder = new ButtonHolder(this.activity);
        // The holder is not stored as the view's tag here, unlike the portfolio and tracked grids.
        view = this.inflater.inflate(LayoutIds.commodityselector_bt_item, null);
        holder.button = (GridViewButton) view.findViewById(ViewIds.iv_bt);
        // A position past the end of resultItems leaves the button without text or listeners.
        if(position < this.activity.resultItems.size()) {
            String name = this.activity.resultItems.get(position).getName();
            holder.button.setText(this.activity.getSymbolDisplayName(name));
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new ResultItemClickListener(this, position));
            holder.button.setOnLongClickListener(new ResultItemLongClickListener(this, position));
        }
        return view;
    }
}
