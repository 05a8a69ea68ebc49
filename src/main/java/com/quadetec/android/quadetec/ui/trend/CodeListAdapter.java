/*
 * Adapter that shows the activity's stockList as numbered rows and pads with blank rows up to
 * minRows. Each row's height is the result list's current height divided by minRows. Codes of LONG
 * kind are drawn in the rise color and all others in the fall color.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.ScreenerItem;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class CodeListAdapter extends BaseAdapter {

    final TrendListActivity trend;

    public CodeListAdapter(TrendListActivity trend, Context context) {
        this.trend = trend;
        minRows = 3;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Overrides the initial 3: TYPED mode uses 3 rows, every other mode uses 4.
        minRows = !trend.trendType.equals(TrendMode.TYPED) ? 4 : 3;
    }

    @Override
    public int getCount() {
        // With minRows 4, a list of 2 stocks shows 4 rows, the last two blank; a list of 6 shows
        // 6.
        return trend.stockList.size() < minRows ? minRows : trend.stockList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so callers must index stockList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CodeViewHolder holder;
        if (convertView == null) {
            holder = new CodeViewHolder(this);
            convertView = inflater.inflate(LayoutIds.trend_list_code_item, null);
            holder.indexText = (TextView) convertView.findViewById(ViewIds.tv_index);
            holder.codeText = (MarqueeTextView) convertView.findViewById(ViewIds.tv_code);
            convertView.setTag(holder);
        } else {
            holder = (CodeViewHolder) convertView.getTag();
        }

        // Numbering is 1-based, so position 0 shows "1.".
        holder.indexText.setText((new StringBuilder(String.valueOf(String.valueOf(position + 1))))
                                 .append(".").toString());

        if (position < trend.stockList.size()) {
            holder.codeText.setText(((ScreenerItem) trend.stockList.get(position)).getLabel());
            if (((ScreenerItem) trend.stockList.get(position)).getKind() == TrendSide.LONG.ordinal()) {
                holder.codeText.setTextColor(ColorPalette.riseColor);
            } else {
                holder.codeText.setTextColor(ColorPalette.fallColor);
            }
        } else {
            // Padding rows beyond stockList show only their number.
            holder.codeText.setText("");
        }
        // A 400px list with minRows 4 gives 100px rows. Before the list is laid out its height is
        // 0, so rows get zero height.
        convertView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, trend.resultListView.getHeight()/ minRows));

        return convertView;
    }

    int minRows;
    Context context;
    LayoutInflater inflater;
}
