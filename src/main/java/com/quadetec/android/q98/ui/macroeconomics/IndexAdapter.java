/*
 * Supplies list rows for the fragment's snapshot items. Each row shows an arrow chosen from the
 * growth ratio, plus a name and a data type looked up by item id in the current category's maps,
 * the value formatted by the fragment, and the date. The list is held by reference, so the
 * fragment changes its contents and calls notifyDataSetChanged. setCategory swaps the lookup maps
 * without rebuilding the adapter.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;
import com.quadetec.android.q98.data.macroeconomics.SnapshotItem;

import java.util.ArrayList;

class IndexAdapter extends BaseAdapter {
    final IndexListFragment fragment;
    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the fragment's own indexes list, stored as passed, so rows show whatever it holds
     * when they are drawn.
     */
    private ArrayList indexes;
    private MetaLevel2 category;

    IndexAdapter(IndexListFragment fragment, Context context, ArrayList indexes, MetaLevel2 category) {
        this.fragment = fragment;
        this.context = context;
        this.indexes = indexes;
        this.category = category;
    }

    public void setCategory(MetaLevel2 category) {
        this.category = category;
    }

    @Override
    public int getCount() {
        return this.indexes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.indexes.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; the item click listener works from the position instead.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        int r = DrawableRes.red_arrow;
        IndexViewHolder holder = null;
        View view = null;
        int drawableRes = r;
        // The inflater is fetched on every call, though it is only used when no view is recycled.
        this.inflater = (LayoutInflater) this.context
                .getSystemService("layout_inflater");
        // A fresh row is inflated once and its child views are cached in a holder on the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            view = this.inflater.inflate(
                    LayoutIds.q98_liseview_item_index_of_macroeconomics,
                    parent, false);
            holder = new IndexViewHolder(this);
            holder.imageView = (ImageView) view
                    .findViewById(ViewIds.index_image);
            holder.nameView = (TextView) view.findViewById(ViewIds.index_name);
            holder.typeView = (TextView) view.findViewById(ViewIds.type);
            holder.valueView = (TextView) view
                    .findViewById(ViewIds.index_value);
            holder.dateView = (TextView) view.findViewById(ViewIds.index_date);
            holder.labelLayout = (LinearLayout) view
                    .findViewById(ViewIds.label_layout);
            view.setTag(holder);
        } else {
            holder = (IndexViewHolder) convertView.getTag();
            view = convertView;
        }
        
        // The growth ratio string is parsed on each bind: a negative value shows the green arrow,
        // zero or positive keeps the red one, and a non-numeric string throws
        // NumberFormatException.
        if (Float.valueOf(((SnapshotItem) this.indexes.get(position)).growRatio)
                .floatValue() < 0.0F) {
            drawableRes = DrawableRes.green_arrow;
        }
        holder.imageView.setImageResource(drawableRes);
        String id = ((SnapshotItem) this.indexes.get(position)).id;
        // The name and type come from the category last given through setCategory, keyed by the
        // item's id.
        holder.nameView.setText((CharSequence) this.category.namesById.get(id));
        // Clears any marquee a recycled row was left in by a tap, so each bind starts truncated at
        // the end.
        holder.nameView.setSelected(false);
        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        // A new listener is made on each bind; tapping the label area toggles the name between
        // marquee and end truncation.
        holder.labelLayout.setOnClickListener(new IndexRowClickListener(this));
        holder.typeView.setText("("
                + (String) this.category.dataTypesById.get(id) + ")");
        holder.valueView
                .setText(this.fragment
                        .formatValue(((SnapshotItem) this.indexes.get(position)).value));
        holder.dateView.setText(Formatter
                .yearMonthPrefix(((SnapshotItem) this.indexes.get(position)).date));
        return view;
    }
}
