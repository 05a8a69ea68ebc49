/*
 * Backs a grid of recommendation cells for FinancialManagementActivity. The grid always has 9
 * cells, whatever the activity's data.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class RecommendGridAdapter extends BaseAdapter
{
    RecommendViewHolder holder;
    private LayoutInflater inflater;
    final FinancialManagementActivity activity;
    public RecommendGridAdapter(FinancialManagementActivity financialManagementActivity, Context context)
    {
    	activity = financialManagementActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The cell count is fixed at 9.
     */
    public int getCount()
    {
        return 9;
    }

    /**
     * No item object or stable id is exposed for any cell.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    /**
     * Each call only inflates a cell or recovers a recycled one, caching its label in the view's
     * tag; the cell shows the layout's own content.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            holder = new RecommendViewHolder(RecommendGridAdapter.this);
            view = inflater.inflate(LayoutIds.financial_gridview_item, null);
            holder.label = (TextView)view.findViewById(ViewIds.recommend_stock_tv1);
            view.setTag(holder);
        } else
        {
            holder = (RecommendViewHolder)view.getTag();
        }
        return view;
    }
}
