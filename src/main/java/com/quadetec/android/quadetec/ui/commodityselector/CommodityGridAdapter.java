/*
 * Supplies the symbol buttons for the commodity grid from a list of symbol strings set with
 * setItems. Each button shows the activity's display name for its symbol and is marked selected
 * when isInPortfolioGroup is true for it. Each button also gets a GridItemClickListener bound to
 * its position. SearchTask clears the list before a search and fills it afterwards, so a null list
 * yields an empty grid.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class CommodityGridAdapter extends BaseAdapter
{
    public Object getItem(int pos)
    {
        return getItemAt(pos);
    }

    public List getItems()
    {
        return items;
    }

    public void setItems(List items)
    {
        this.items = items;
    }

    CommodityGridAdapter(ManagePortfolio_add_q98k activity, Context context)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // A null list, as set by SearchTask while a search runs, counts as zero items.
        if (items != null)
        {
            return items.size();
        }
        else
        {
            return 0;
        }
    }

    public String getItemAt(int pos)
    {
        // Positions at or past the end give null instead of throwing; for example, position 5 of a
        // 5-item list gives null.
        if (items != null && pos < items.size())
        {
            return (String)items.get(pos);
        }
        else
        {
            return null;
        }
    }

    public long getItemId(int pos)
    {
        return pos;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View rowView = convertView;

        // Only a fresh view is inflated and has its button looked up; recycled views carry their
        // holder in the tag.
        if (rowView == null) {
            viewHolder = new ViewHolder(activity);

            rowView = inflater.inflate(
                    LayoutIds.commodityselector_bt_item, null);

            viewHolder.button = (GridViewButton) rowView
                    .findViewById(ViewIds.iv_bt);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        if (activity.market == Market.us) {
            viewHolder.button.setGravity(Gravity.LEFT);
        } else {
            viewHolder.button.setGravity(Gravity.CENTER);
        }

        String itemId = getItemAt(position);

        if (itemId != null) {
            viewHolder.button.setText(activity.getSymbolDisplayName(itemId));

            // Both branches set the state because a recycled button may still show the previous
            // symbol's selection.
            if (activity.isInPortfolioGroup(itemId)) {
                viewHolder.button.setSelected(true);
            } else {
                viewHolder.button.setSelected(false);
            }
        }

        // A new listener on every bind keeps the click tied to the position now shown, not the one
        // the recycled view had before.
        viewHolder.button.setOnClickListener(new GridItemClickListener(this, position));

        return rowView;
    }

    final ManagePortfolio_add_q98k activity;
    List items;
    LayoutInflater inflater;
}
