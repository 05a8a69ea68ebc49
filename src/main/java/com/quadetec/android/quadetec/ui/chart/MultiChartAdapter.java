/*
 * Lists the multi-chart condition slots, one row per slot, each with a color swatch, the commodity
 * name and a checkbox. Rows reuse a view holder, each bind installs fresh click and check
 * listeners tied to that row's position, and checking a box writes straight into the shared slot
 * array.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class MultiChartAdapter extends BaseAdapter {
    final MultiChart chart;
    /**
     * One focus listener is shared by every row's name view.
     */
    View.OnFocusChangeListener focusListener = new MultiChartFocusListener(this);
    private LayoutInflater inflater;
    /**
     * Captures the array reference when the adapter is built; if the static field is later
     * reassigned, this adapter keeps showing the old array.
     */
    MultiChartItem[] items = Chart.chartConditions;

    public MultiChartAdapter(MultiChart owner, Context context) {
        this.chart = owner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since rows are looked up by index in items.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiChartViewHolder vh;
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.multichartitem, null);
            vh = new MultiChartViewHolder(this);
            vh.colorButton = (TextView) convertView.findViewById(ViewIds.multichartitem_Button01);
            vh.nameText = (TextView) convertView.findViewById(ViewIds.multichartitem_TextView01);
            vh.checkBox = (CheckBox) convertView.findViewById(ViewIds.multichartitem__ToggleButton01);
            convertView.setTag(vh);
        } else {
            vh = (MultiChartViewHolder) convertView.getTag();
        }
        MultiChartItem item = this.items[position];
        // Slot i uses line color i, so lineColors must be at least as long as items.
        vh.colorButton.setBackgroundColor(MultiChart.lineColors[position]);
        vh.colorButton.setFocusable(false);
        vh.nameText.setFocusable(true);
        vh.nameText.setNextFocusRightId(ViewIds.multichartitem__ToggleButton01);
        vh.nameText.setOnFocusChangeListener(this.focusListener);
        // The old listener is removed before setChecked; otherwise the recycled row's listener,
        // bound to another slot, would fire and write this slot's state into that slot.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked(item.checked);
        vh.checkBox.setNextFocusLeftId(ViewIds.multichartitem_TextView01);
        // A slot with no commodity shows its own placeholder name, so a recycled row never keeps
        // an earlier name.
        vh.nameText.setText(item.name);
        if (item.name.compareTo("----") == 0) {
            vh.checkBox.setEnabled(false);
        } else {
            vh.checkBox.setEnabled(true);
        }
        vh.nameText.setOnClickListener(new MultiChartItemClickListener(this, position));
        vh.checkBox.setOnCheckedChangeListener(new MultiChartCheckListener(this, item, position, vh));
        return convertView;
    }
}
