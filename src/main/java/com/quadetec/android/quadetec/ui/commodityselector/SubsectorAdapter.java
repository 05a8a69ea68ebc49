/*
 * Same grid-button adapter as SectorAdapter, but over the activity's subSectorList, highlighting
 * selectedSubSectorPos and attaching a SubsectorClickListener for each position. The count and
 * labels are read from the activity on each call, so a notifyDataSetChanged after changing the
 * list or the selection is enough to redraw.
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

public class SubsectorAdapter extends BaseAdapter
{
    SubsectorAdapter(ManagePortfolio_add_q98k activity, Context context)
    {
        super();
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return activity.subSectorList.size();
    }

    public Object getItem(int position)
    {
        // Items are not exposed: getItem gives null and every id is 0.
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        View rowView = convertView;

        // Inflate only when there is no view to recycle; otherwise reuse the holder kept in the
        // tag.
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

        // Reset first so a recycled button does not keep another subsector's highlight; only
        // selectedSubSectorPos is marked.
        viewHolder.button.setSelected(false);

        if (position == activity.selectedSubSectorPos)
        {
            viewHolder.button.setSelected(true);
        }

        String sectorName =
            ((Sector)activity.subSectorList.get(position)).getDisplayName();
        viewHolder.button.setText(sectorName);

        viewHolder.button.setOnClickListener(new SubsectorClickListener(this, position));

        return rowView;
    }

    final ManagePortfolio_add_q98k activity;
    Context context;
    LayoutInflater inflater;
}
