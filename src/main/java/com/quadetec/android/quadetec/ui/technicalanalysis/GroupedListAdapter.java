/*
 * Expandable list adapter for the analysis tool list. It keeps the superclass's child binding but
 * forces black text. Group rows reuse the recycled view when possible, take their title from the
 * owning fragment's analyzeToolList and show the expanded or collapsed icon.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

public class GroupedListAdapter extends SimpleExpandableListAdapter
{
	final TechnicalChartFragment owner;

	public GroupedListAdapter(final TechnicalChartFragment param, Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) 
	{
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		this.owner = param;
	}
	
	
	@Override
    public View getChildView(final int groupPosition, 
    		final int childPosition, final boolean isLastChild, 
    		final View convertView, final ViewGroup parent) 
	{
		View view = null;
		view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// The cast requires the child layout's root view to be a TextView; any other layout makes
		// it throw ClassCastException.
		TextView text = (TextView) view;
		text.setTextColor(Color.parseColor("#000000"));
		return view;
	}
	
	@Override
	public View getGroupView(final int groupPosition, 
			final boolean isExpanded, final View convertView, 
			final ViewGroup parent) 
	{
		View v = convertView;
		if(v==null){
			v=newGroupView(isExpanded, parent);
		}
		// The title is set from analyzeToolList by position, because this override does not apply
		// the groupFrom mapping. That list therefore needs an entry with a NAME for every group.
		View title=v.findViewById(ViewIds.text1);
		((TextView)title).setTextColor(Color.parseColor("#000000"));
		((TextView)title).setText((CharSequence) this.owner.analyzeToolList.get(groupPosition).get("NAME"));

		ImageView groupStatusView = (ImageView) v.findViewById(ViewIds.expand_icon);

		groupStatusView
				.setImageResource(isExpanded ? DrawableRes.expander_ic_maximized
						: DrawableRes.expander_ic_minimized);
		return v;
	} 
}
