/*
 * Feeds the index list. Each row takes its arrow from the snapshot at a position, takes its name,
 * type and id from the current group at the same position, and looks up value and date text by
 * that id in the fragment's maps. The snapshot list and the group's lists are indexed by the same
 * position, so they must stay in the same order. The fragment refreshes the contents in place and
 * swaps the group through setCurrentGroup before notifying.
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

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;
import com.quadetec.android.q98.data.macroeconomics.SnapshotItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

 class IndexListAdapter extends BaseAdapter {
    final MacroeconomicsIndexFragment2 fragment;
    /**
     * This is the list object that the fragment clears and refills, so the count follows its
     * contents without a new adapter.
     */
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Group whose names, types and ids label the rows; it is replaced on each refresh.
     */
    private MetaLevel2 currentGroup;

    IndexListAdapter(MacroeconomicsIndexFragment2 fragment, Context context, ArrayList items,MetaLevel2 l2, LinkedHashMap valueMap, LinkedHashMap dateMap) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
        currentGroup = l2;
    }
    public void setCurrentGroup(MetaLevel2 l2) {
        currentGroup = l2;
    }
    public int getCount() {
        return items.size();
    }
    public Object getItem(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Reuses the recycled row and its holder when one is given; otherwise it inflates the row
     * layout and caches the row's child views in a holder stored as the view's tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int resId = DrawableRes.red_arrow;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.q98_liseview_item_index_of_macroeconomics, parent, false);
            holder = new ListItemHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(ViewIds.index_image);
            holder.nameView = (TextView)convertView.findViewById(ViewIds.index_name);
            holder.typeView = (TextView)convertView.findViewById(ViewIds.type);
            holder.valueView = (TextView)convertView.findViewById(ViewIds.index_value);
            holder.dateView = (TextView)convertView.findViewById(ViewIds.index_date);
            holder.labelLayout = (LinearLayout)convertView.findViewById(ViewIds.label_layout);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // Arrow choice: red by default, the US green arrow in the US region, and green elsewhere
        // when the ratio is negative; a negative ratio in the US then overrides this with the US
        // red arrow. For example, US with ratio "-0.4" ends as red_arrow_us, and non-US with "0.4"
        // stays red_arrow. A ratio that is not a number makes Float.valueOf throw.
        if (Quadetec.isUsRegion()) {
            resId = DrawableRes.green_arrow_us;
        } else if (Float.valueOf(((SnapshotItem)items.get(position)).growRatio) < 0 &&
                !Quadetec.isUsRegion()) {
            resId = DrawableRes.green_arrow;
        }
        if (Float.valueOf(((SnapshotItem)items.get(position)).growRatio) < 0 &&
                Quadetec.isUsRegion()) {



            resId = DrawableRes.red_arrow_us;

        }

        holder.imageView.setImageResource(resId);

        String id = ((SnapshotItem)items.get(position)).id;
        holder.nameView.setText((CharSequence) currentGroup.names.get(position));
        holder.nameView.setSelected(false);
        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);

            // A new name-click listener is attached on every bind, recycled rows included.
            holder.labelLayout.setOnClickListener(new IndexNameClickListener(IndexListAdapter.this));

        // When the type is null the type text is cleared.
        if (currentGroup != null && currentGroup.dataTypes.get(position) != null) {
            holder.typeView.setText("(" + (String)currentGroup.dataTypes.get(position) + ")");
        } else {
            holder.typeView.setText("");
        }
        // The value is shown only when the map holds an entry for this id; otherwise the text
        // is cleared.
        if (fragment.valueMap.get(currentGroup.ids.get(position)) != null) {
            holder.valueView.setText(fragment.formatValue((String)fragment.valueMap.get(currentGroup.ids.get(position))));
        } else {
            holder.valueView.setText("");
        }
        // The date format depends on region: the US uses formatYearMonth and other regions use
        // yearMonthPrefix. When the id or the date map is missing, the date view is not updated.
        if(Quadetec.isUsRegion()){
            if (currentGroup != null && currentGroup.ids != null && currentGroup.ids.get(position) != null &&
                    fragment.dateMap != null ) {
                holder.dateView.setText(Formatter.formatYearMonth((String)fragment.dateMap.get(currentGroup.ids.get(position))));
            }
        }else {
            if (currentGroup != null && currentGroup.ids != null && currentGroup.ids.get(position) != null &&
                    fragment.dateMap != null ) {
                holder.dateView.setText(Formatter.yearMonthPrefix((String)fragment.dateMap.get(currentGroup.ids.get(position))));
            }
        }

        return convertView;
    }
}
