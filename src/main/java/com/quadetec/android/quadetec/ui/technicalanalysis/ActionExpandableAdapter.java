/*
 * Expandable list adapter for the action-choice list. Group titles come from the owning fragment's
 * pendingItems and child rows from its unusedItems. Each child row shows one of the fragment's
 * separatorViews beside a check mark. A child is checked when its group and position match one of
 * the numeric strings in noteImageCodes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

class ActionExpandableAdapter extends SimpleExpandableListAdapter
{
	final TechnicalChartFragment owner;
	
	/**
	 * Set once in the constructor from the given context, then used for every child row.
	 */
	LayoutInflater inflater=null;
	public ActionExpandableAdapter(final TechnicalChartFragment param,
	        Context context, List<? extends Map<String, ?>> groupData,
	        int groupLayout, String[] groupFrom, int[] groupTo,
	         List<? extends List<? extends Map<String, ?>>> childData,
	        int childLayout, String[] childFrom, int[] childTo) 
	{
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
		        childLayout, childFrom, childTo);
		this.owner = param;
		this.inflater=LayoutInflater.from(context);
	}
	
	
	@Override
    public View getChildView(final int groupPosition, 
    		final int childPosition, final boolean isLastChild, 
    		final View convertView, final ViewGroup parent) 
	{

		View row=null;
		// A new row and holder are made on each call and convertView is never reused, so every
		// child gets fresh views.
		ActionChildHolder holder=new ActionChildHolder(this);

		row=inflater.inflate(LayoutIds.expandable_list_item_action_choice, null);
		holder.picLayout = (LinearLayout) row.findViewById(ViewIds.linear_action_pic);
		holder.checkedText = (CheckedTextView) row.findViewById(android.R.id.text1);
		row.setTag(holder);
		holder.checkedText.setTextColor(Color.parseColor("#000000"));

		holder.checkedText.setText((CharSequence) this.owner.unusedItems.get(groupPosition).get(childPosition).get("NAME"));
		// Index into separatorViews with twelve slots per group: group 1, child 3 gives 12*1+3 =
		// 15. The array must be long enough for every index reached this way.
		final int code = (12*groupPosition)+childPosition;
		// A View can have only one parent, so the shared separator is first detached from the row
		// that last showed it; otherwise addView would throw.
		if (this.owner.separatorViews[code].getParent() != null)
		{
			((LinearLayout)this.owner.separatorViews[code].getParent()).removeView(this.owner.separatorViews[code]);
		}
		holder.picLayout.removeAllViews();
		holder.picLayout.addView(this.owner.separatorViews[code]);

		// Codes are numbered from 1, twelve per group
		int gcode = 0;
		int ccode = 0;
		// Each code is mapped back to a group and child: "14" gives gcode 1 and ccode 1, and any
		// value above 36 goes to group 3. The first match checks the row and returns. With no
		// match or an empty list the row ends unchecked. A non-numeric code makes parseInt throw.
		for(int i=0; i<this.owner.noteImageCodes.size(); i++)
		{
			if (Integer.parseInt(this.owner.noteImageCodes.get(i)) <= 12)
			{
				ccode = Integer.parseInt(this.owner.noteImageCodes.get(i))-1;
				gcode = 0;
			}
			else if (Integer.parseInt(this.owner.noteImageCodes.get(i)) <= 24)
			{
				ccode = Integer.parseInt(this.owner.noteImageCodes.get(i))-12-1;
				gcode = 1;
			}
			else if (Integer.parseInt(this.owner.noteImageCodes.get(i)) <= 36)
			{
				ccode = Integer.parseInt(this.owner.noteImageCodes.get(i))-24-1;
				gcode = 2;
			}
			else
			{
				ccode = Integer.parseInt(this.owner.noteImageCodes.get(i))-36-1;
				gcode = 3;
			}
			
			if (gcode == groupPosition && ccode == childPosition)
			{
				holder.checkedText.setChecked(true);
				return row;
			}
		}
		holder.checkedText.setChecked(false);
        return row; 
   }
	
	@Override
	public View getGroupView(final int groupPosition, 
			final boolean isExpanded, final View convertView, 
			final ViewGroup parent) 
	{
		// Reuses the recycled group view when one is given, otherwise builds one through the
		// superclass.
		View v = convertView;
		if(v==null){
			v=newGroupView(isExpanded, parent);
		}
		// The title is taken from the owner's pendingItems by position, not through groupFrom. The
		// icon switches between the maximized and minimized drawables with the expanded state.
		View title=v.findViewById(ViewIds.text1);
		((TextView)title).setTextColor(Color.parseColor("#000000"));
		((TextView)title).setText((CharSequence) this.owner.pendingItems.get(groupPosition).get("NAME"));

		ImageView groupStatusView = (ImageView) v.findViewById(ViewIds.expand_icon);

		groupStatusView
				.setImageResource(isExpanded ? DrawableRes.expander_ic_maximized
						: DrawableRes.expander_ic_minimized);
		
		this.notifyDataSetChanged();
		return v;
	} 
}
