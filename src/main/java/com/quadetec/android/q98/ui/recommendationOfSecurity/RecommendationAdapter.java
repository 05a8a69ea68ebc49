/*
 * Adapts a list for a ListView by handing each view to a RowViewFactory, together with the
 * context, position, recycled view and whole list, so the factory binds the item. Count and items
 * come straight from the list. The list is held by reference, so in-place edits show after
 * notifyDataSetChanged.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class RecommendationAdapter extends BaseAdapter
{
    private Context context;
    private RowViewFactory factory;
    private ArrayList rows;

    public RecommendationAdapter(RowViewFactory factory, Context context,
            ArrayList rows)
    {
        this.rows = rows;
        this.context = context;
        this.factory = factory;
    }

    public int getCount()
    {
        return rows.size();
    }

    public Object getItem(int position)
    {
        return rows.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewgroup)
    {
        return factory.createRow(context, position, convertView, rows);
    }
}
