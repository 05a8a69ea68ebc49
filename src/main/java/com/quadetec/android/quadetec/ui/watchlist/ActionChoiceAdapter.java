/*
 * Draws the four-group strategy chooser, giving each child row its name, a candlestick picture and
 * a check mark. Group and child labels come from the action plan's strategyGroups and
 * strategyChildLists, not from the data passed to the superclass. The check mark follows
 * actionPlan.selectedIndex, a flat index that runs across the groups in blocks of 12. Group rows
 * reuse convertView, while child rows are inflated anew on each call.
 */
package com.quadetec.android.quadetec.ui.watchlist;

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

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

final class ActionChoiceAdapter extends SimpleExpandableListAdapter 
{
	/**
	 * Shared screen state. It supplies the labels, the activity used to build the pictures, and
	 * the current selection.
	 */
	final Q98_ActionPlan_T actionPlan;
	LayoutInflater inflater;

	public ActionChoiceAdapter(final Q98_ActionPlan_T p_q98_ap,
			Context context, 
            List<Map<String, String>> p_groupData, 
            int p_itemLayoutId, 
            String[] groupFrom, 
            int[] groupTo, 
            List<List<Map<String, String>>> childData, 
            int childLayout, 
            String[] childFrom, 
            int[] childTo) 
	{
		super(context, p_groupData, 
				p_itemLayoutId, 
				groupFrom, 
				groupTo, 
				childData, 
				childLayout, 
				childFrom, 
				childTo);
		
		actionPlan = p_q98_ap;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
	    View v;
	    v = inflater.inflate(LayoutIds.expandable_list_item_action_choice, null);
	    final LinearLayout linear = (LinearLayout) v.findViewById(ViewIds.linear_action_pic);
	    CheckedTextView text = (CheckedTextView) v.findViewById(android.R.id.text1);
	    text.setTextColor(Color.parseColor("#000000"));
	    // The label is looked up in the plan's own child lists by group and child position. The
	    // value under "NAME" must be a CharSequence, or the cast fails.
	    Map<?, ?> map = (Map<?, ?>) 
	             ((List<?>) actionPlan.strategyChildLists.get(groupPosition)).get(childPosition);
	    text.setText((CharSequence) map.get("NAME"));
	    // Groups map onto a 2x2 grid for the picture factory. Group 0 is row 0 column 0, group 1
	    // is row 0 column 1, group 2 is row 1 column 0, and group 3 is row 1 column 1.
	    int row, column;
	    if(groupPosition <= 1)
	    {
		    row = 0;
	    }
	    else
	    {
	    	row = 1;
	    }
	    if(groupPosition == 0 || groupPosition == 2)
	    {
	    	column = 0;
	    }
	    else
	    {
	    	column = 1;
	    }
	    linear.addView(CandlestickScreener.createView(actionPlan.activity, row, column, childPosition, 20));
	    
        int group, child;
        // Splits selectedIndex into a group and a child, with 12 slots per group. For example, 29
        // gives group 2, child 5. A value of -1 means nothing is selected, and any value of 36 or
        // more falls into group 3.
        if(actionPlan.selectedIndex == -1)
        {
        	group = child = -1;
        }
        else if(actionPlan.selectedIndex < 12)
        {
        	group = 0;
        	child = actionPlan.selectedIndex;
        }
        else if(actionPlan.selectedIndex < 24)
        {
	    	group = 1;
	    	child = actionPlan.selectedIndex - 12;
        }
        else if(actionPlan.selectedIndex < 36)
        {
	    	group = 2;
	    	child = actionPlan.selectedIndex - 24;
        }
        else
        {
	    	group = 3;
	    	child = actionPlan.selectedIndex - 36;
        }

        // Only the row matching the decoded pair is checked. With -1, no row matches, because list
        // positions are never negative.
        if(group == groupPosition && child == childPosition)
        {
        	text.setChecked(true);
        }
        else
        {
        	text.setChecked(false);
        }	    
	    return v;
	}
		
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded , View convertView, ViewGroup parent) 
	{
		View v;
		// Group rows may be recycled, so the label and icon below are rewritten on every call to
		// keep a stale group from showing.
		if (convertView == null) 
		{
			v = newGroupView(isExpanded, parent);
		} 
		else 
		{
			v = convertView;
		}
		TextView text = (TextView) v.findViewById(ViewIds.text1);
		text.setTextColor(Color.parseColor("#000000"));
		Map<?, ?> map = (Map<?, ?>) actionPlan.strategyGroups.get(groupPosition);
		text.setText((CharSequence) map.get("NAME"));
		
		final ImageView img = (ImageView) v.findViewById(ViewIds.expand_icon);
        // The icon reflects whether the group is open at this moment.
        int imgId = isExpanded ? DrawableRes.expander_ic_maximized
	        		: DrawableRes.expander_ic_minimized;
	    img.setImageResource(imgId);
		
	    return v;
	}

}
