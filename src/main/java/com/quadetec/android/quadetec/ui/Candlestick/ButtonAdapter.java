/*
 * Backs a grid of buttons with one button per entry in owner.results, where each entry is a
 * HashMap whose "Id" holds a security code. Each button shows a short label for that code and
 * opens that security through ItemClickListener when clicked. Rows are recycled through
 * ViewHolder.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

class ButtonAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final CandlestickView owner;

    ButtonAdapter(CandlestickView owner, Context c) {
        this.owner = owner;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return owner.results.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Codes ending in ":US" show the code up to its last colon, so "ABC:US" becomes "ABC"; other
     * codes show the security's name. The code must be present in securitiesStore.
     */
    public String getLabel(String code) {
        CommodityData data = CommodityData.securitiesStore.get(code);
        if (data.getFullCode().endsWith(":US"))
            return data.getFullCode().substring(0, data.getFullCode().lastIndexOf(":"));
        else
            return data.getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
            holder.button = (GridViewButton) convertView.findViewById(ViewIds.iv_bt);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.button.setText(getLabel((String) ((HashMap) owner.results.get(position)).get("Id")));
        // A fresh listener is attached on every bind because a recycled button may now stand for a
        // different position.
        holder.button.setOnClickListener(new ItemClickListener(this, position));

        return convertView;
    }
}
