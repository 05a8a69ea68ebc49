/*
 * Supplies one button per Sector in the activity's commodityList, labelled with its display name
 * and highlighted at selectedSectorPos. Each button gets a SectorClickListener2 for its position.
 * The list and the selection are read from the activity on every bind, so changing them and
 * notifying the adapter is enough to redraw.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SectorAdapter extends BaseAdapter
{
    SectorAdapter(ManagePortfolio_add_q98k activity, Context context)
    {
        super();
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return activity.commodityList.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself rather than the Sector.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        View rowView = convertView;

        // Only a fresh view is inflated; recycled views reuse the holder stored in their tag.
        if (rowView == null)
        {
            viewHolder = new ViewHolder(activity);

            rowView = inflater.inflate(LayoutIds.commodityselector_bt_item, null);

            viewHolder.button =
                (GridViewButton)rowView.findViewById(ViewIds.iv_bt);
            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)rowView.getTag();
        }

        // Clearing first matters because a recycled button may still be highlighted from another
        // sector.
        viewHolder.button.setSelected(false);

        if (position == activity.selectedSectorPos)
        {
            viewHolder.button.setSelected(true);
        }

        String sectorName =
            ((Sector)activity.commodityList.get(position)).getDisplayName();
        viewHolder.button.setText(sectorName);

        viewHolder.button.setOnClickListener(new SectorClickListener2(this, position));

        return rowView;
    }

    final ManagePortfolio_add_q98k activity;
    Context context;
    LayoutInflater inflater;
}
