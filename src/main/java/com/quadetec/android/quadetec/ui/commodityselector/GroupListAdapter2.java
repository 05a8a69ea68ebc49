/*
 * Supplies the one-row group list shown beside the commodities. getCount uses the owner's mode and
 * static flags on CommoditySelectorView to decide whether that row exists, and getView fills it
 * with a back or portfolio label. Items and ids are simply positions. Rows keep a GroupViewHolder
 * as their tag so recycled views are refilled directly. Several zero-count cases also clear
 * CommoditySelectorView.groupListVisible as a side effect of counting.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class GroupListAdapter2 extends BaseAdapter
{
    private LayoutInflater inflater;
    final CommoditySelectorView owner;
    
    public GroupListAdapter2(CommoditySelectorView parent, Context context)
    {
	owner = parent;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 or 1. In mode 5 the row exists only when filterMode is 2 and backEnabled is set,
     * mode 9 never has it, and unlisted modes always have it. Modes 2, 4, 13, 7, 11 and 12 also
     * clear groupListVisible when they return 0, while modes 5, 6 and 8 leave that flag alone.
     */
    public int getCount()
    {
	switch (owner.mode)
	{
	case 2:
	case 4:
	case 13:
	    if (CommoditySelectorView.selectedId.intValue() == 0)
	    {
		CommoditySelectorView.groupListVisible = false;
		return 0;
	    }
	    else
	    {
		return 1;
	    }

	case 5:
	    if (CommoditySelectorView.filterMode == 2 && CommoditySelectorView.backEnabled)
	    {
		return 1;
	    }
	    else
	    {
		return 0;
	    }

	case 6:
	    if (CommoditySelectorView.filterMode == 1)
	    {
		return 0;
	    }
	    else
	    {
		return 1;
	    }

	case 7:
	    if (CommoditySelectorView.filterMode == 0)
	    {
		CommoditySelectorView.groupListVisible = false;
		return 0;
	    }
	    else
	    {
		return 1;
	    }

	case 8:
	    if (CommoditySelectorView.filterMode == 1)
	    {
		return 0;
	    }
	    else
	    {
		return 1;
	    }

	case 9:
	    return 0;

	case 11:
	    if (CommoditySelectorView.usSelectedId.intValue() == 0)
	    {
		CommoditySelectorView.groupListVisible = false;
		return 0;
	    }
	    else
	    {
		return 1;
	    }
	case 12:
	    if (CommoditySelectorView.cnFlag.intValue() == 0)
	    {
		CommoditySelectorView.groupListVisible = false;
		return 0;
	    }
	    else
	    {
		return 1;
	    }

	default:
	    return 1;
	}

    }

    public Object getItem(int position)
    {
	return position;
    }

    public long getItemId(int position)
    {

	return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
	GroupViewHolder holder = null;

	// A new row gets a size 28 label, left-aligned and vertically centred for right-to-left
	// layouts and centred otherwise. The holder is stored as the tag so recycled rows skip
	// findViewById.
	if (convertView == null)
	{
	    convertView = inflater.inflate(LayoutIds.commodityselector_grouplist_item, null);
	    holder = new GroupViewHolder(this);
	    holder.label = (TextView)convertView.findViewById(ViewIds.realtimelist_TextView01);
	    holder.label.setTextSize(28f);
	    if(Quadetec.isRtlLayout() == true)
		holder.label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    else
		holder.label.setGravity(Gravity.CENTER);
	    convertView.setTag(holder);
	}
	else
	{
	    holder = (GroupViewHolder)convertView.getTag();
	}

	// While selectedItems is longer than the position, modes 11 and 12 show a blank or back label
	// according to their own back flag. Other modes show the portfolio label when selectedId is 0,
	// and back otherwise.
	if (CommoditySelectorView.selectedItems.size() > position)
	{
	    switch (owner.mode)
	    {
	    case 11:
		if (CommoditySelectorView.usBackFlag.intValue() == 0)
		{
		    holder.label.setText("");
		}
		else
		{
		    holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
		}
		break;
	    case 12:
		if (CommoditySelectorView.cnBackFlag.intValue() == 0)
		{
		    holder.label.setText("");
		}
		else
		{
		    holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
		}
		break;
	    default:
		if (CommoditySelectorView.selectedId.intValue() == 0)
		{
		    holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.portfolio));
		}
		else
		{
		    holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
		}
		break;

	    }
	}
	else
	{
	    // All four branches set the same back label, so these flags do not change the text.
	    if (CommoditySelectorView.backEnabled)
	    {
		holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
	    }
	    else if (CommoditySelectorView.upEnabled)
	    {
		holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
	    }
	    else if (CommoditySelectorView.parentEnabled)
	    {
		holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
	    }
	    else
	    {
		holder.label.setText("   " + owner.activity.getResources().getString(ResourceIds2.back));
	    }
	}

	// The height is fixed at 50 pixels for new and recycled rows alike.
	holder.label.setHeight(50);

	return convertView;
    }
}
