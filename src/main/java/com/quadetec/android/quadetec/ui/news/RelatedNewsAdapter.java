/*
 * Adapter for related commodity news rows that wraps each title to fit the screen width.
 * SimpleAdapter binds the other fields first, then the title view is overwritten with wrapped
 * text.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

class RelatedNewsAdapter extends SimpleAdapter {
    final RelatedNewsCommodity commodity;

    RelatedNewsAdapter(RelatedNewsCommodity newscommodity, Context context,
            List list, int i, String[] strings, int[] is) {
        super(context, list, i, strings, is);
        commodity = newscommodity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view.findViewById(ViewIds.newsTitles_TextView01);
        // The title is read from RelatedNewsCommodity.newsItems by position, not from this
        // adapter's list, so both lists must line up. The available width is screen width minus
        // six dip units: 480 px wide with a 1.5 px dip gives 480 - 9 = 471.
        tv.setText(Formatter.wrapText(
                (String) ((Map) RelatedNewsCommodity.newsItems.get(position)).get("title"),
                (int) (commodity.getResources().getDisplayMetrics().widthPixels
                        - commodity.getResources().getDimension(DimenResourceIds.dip) * 6f),
                tv.getTextSize()));
        return view;
    }
}
