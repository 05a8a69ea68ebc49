/*
 * List adapter for a single-choice dialog of entry options, one row per label. Each row has a
 * radio button, checked for the current selection, and a small candlestick picture. Tapping the
 * radio button hands the row position to SortOptionClickListener, which stores the choice. Rows
 * have no item data, so selection works through those radio listeners rather than item ids.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SortOptionAdapter extends BaseAdapter {
    final Q98_ActionPlan_T activity;
    private String[] sortLabels;
    private LayoutInflater inflater;
    /**
     * Position whose radio button is drawn checked. It is fixed when the adapter is built.
     */
    private int selectedIndex;
    private boolean checkable = true;

    public SortOptionAdapter(Q98_ActionPlan_T activity, Context context, String[] sortLabels, int selectedIndex, boolean checkable) {
        this.activity = activity;
        this.sortLabels = sortLabels;
        this.inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
        this.checkable = checkable;
    }

    public int getCount() {
        return this.sortLabels.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Each row therefore
        // starts with an empty picture layout, so the addView below never stacks pictures on a
        // recycled row.
        SortOptionViewHolder holder = new SortOptionViewHolder(this);
        convertView = this.inflater.inflate(LayoutIds.picture_lisview_item, (ViewGroup)null);
        holder.mainLayout = (RelativeLayout)convertView.findViewById(ViewIds.main_layout);
        holder.sortText = (TextView)convertView.findViewById(ViewIds.textViewSort);
        holder.actionLayout = (LinearLayout)convertView.findViewById(ViewIds.linear_action_pic);
        holder.radioButton = (RadioButton)convertView.findViewById(ViewIds.radioButtonSort);
        convertView.setTag(holder);

        holder.sortText.setText(this.sortLabels[position]);
        holder.sortText.setTextColor(Color.BLACK);

        if (position == this.selectedIndex) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // The last label gets no picture. SortOptionClickListener maps position 6 to "no
        // strategy", so the two agree when there are seven labels.
        if (position != this.sortLabels.length - 1) {
            holder.actionLayout.addView(CandlestickScreener.createView(this.activity.activity, 2, 0, position, 20));

        }

        holder.radioButton.setOnClickListener(new SortOptionClickListener(this, position));
        return convertView;
    }
}
