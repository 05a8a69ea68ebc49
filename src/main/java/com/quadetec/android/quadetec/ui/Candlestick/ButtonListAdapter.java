/*
 * Feeds the portfolio grid of Candlestick_Result_Activity, with one button per entry of
 * activity.portfolioSymbols, labelled with the symbol's display name. Each getView call inflates a
 * fresh item view. It wires a tap listener that opens the chart screen, and a long-press listener
 * that shows activity.layoutHelper over the button. Both listeners are bound to the row position.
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

public class ButtonListAdapter extends BaseAdapter {
    final Candlestick_Result_Activity activity;
    LayoutInflater inflater;

    ButtonListAdapter(Candlestick_Result_Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.activity.portfolioSymbols.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the symbol, so callers read portfolioSymbols to get the
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view1, ViewGroup paret) {
        View view2;
        ButtonHolder holder;
        holder = new ButtonHolder(this.activity);
        view2 = this.inflater.inflate(LayoutIds.commodityselector_bt_item, null);
        holder.button = (GridViewButton) view2.findViewById(ViewIds.iv_bt);
        view2.setTag(holder);
        // Covers the list shrinking between getCount and getView; a stale position leaves the
        // button in its layout defaults with no listeners.
        if(position < this.activity.portfolioSymbols.size()) {
            holder.button.setText(this.activity.getSymbolDisplayName(this.activity.portfolioSymbols.get(position)));
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new SymbolItemClickListener(this, position));
            holder.button.setOnLongClickListener(new SymbolItemLongClickListener(this, position));
        }
        return view2;
    }
}
