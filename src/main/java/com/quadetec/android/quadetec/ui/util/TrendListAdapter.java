/*
 * Feeds an expandable list with three kinds of group. The first group is a row of period buttons,
 * the last is a title row without an expand icon, and the groups between are titled rows that
 * expand into single-choice children. Group and child titles come from the "NAME" key of the Map
 * objects in groups and in each per-group list inside children. The period buttons are found only
 * when the view for group 0 is built. selectPeriod and TrendClickListener both use those button
 * fields, so group 0 must be drawn before any selection call.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

public class TrendListAdapter extends BaseExpandableListAdapter{
	
	Context context;
	/**
	 * Each element is a Map whose "NAME" entry is the group title.
	 */
	private List groups;
	/**
	 * Runs parallel to groups: the element at a group's position is the List of child Maps for
	 * that group.
	 */
	private List children;
	/**
	 * One listener instance serves all four period buttons and tells them apart by view id.
	 */
	public View.OnClickListener clickListener =  new TrendClickListener(this);
	/**
	 * Set only when the view for group 0 is inflated, and null until then.
	 */
	MainButton dayButton,weekButton,monthButton;
	MainButton minute60Button;
	/**
	 * Replaced on every getGroupView call, so it refers only to the last group built.
	 */
	private GroupViewHolder holder;
	
	public TrendListAdapter(Context context, List groups, List children) {
		this.context = context;
		this.groups  = groups; 
		this.children = children;
	}
	
	public  int getGroupCount() {
		return groups.size();
	}
	
	public  int getChildrenCount(int groupPosition) {
		// Casts the group's entry in children to a List, so children must hold an entry for each
		// group position that is queried.
		return ((List)children.get(groupPosition)).size();
	}
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((List)children.get(groupPosition)).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		// Positions themselves serve as the ids for groups and children.
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	    // convertView is never reused. Each call inflates a new layout: the button row for
	    // position 0, a titled row for any other position.
	    View view = null;
	    holder =  new GroupViewHolder(this);
	    if(groupPosition==0){
    		view =LayoutInflater.from(context).inflate(LayoutIds.expandble_list_item,null);
    		dayButton = (MainButton) view.findViewById(ViewIds.daychart_trend_line);
    		weekButton= (MainButton) view.findViewById(ViewIds.weekchart_trend_line);
    		monthButton= (MainButton) view.findViewById(ViewIds.monthchart_trend_line);
    		minute60Button= (MainButton) view.findViewById(ViewIds.cutchart_trend_line);
	    }
	    else{
	    	view =LayoutInflater.from(context).inflate(LayoutIds.expandable_list_item,null);  
	    	holder.textView = (TextView) (view.findViewById(ViewIds.text1));
	    }
	    if(groupPosition==0){
	        // The saved preference must be the exact name of a Period constant, as
	        // TrendClickListener writes it, because enum valueOf throws for any other string. A
	        // Period other than the four handled leaves every button on the new row unselected.
	        Period period = Period.valueOf(AppPreferences.getInstance(context).getTechActionPeriod()); 
	        if (period == Period.DAILY)
	            selectPeriod(0);
	        else if (period == Period.WEEKLY)
	            selectPeriod(1);
	        else if (period == Period.MONTHLY)
	            selectPeriod(2);
	        else if (period == Period.MINUTE_60)
	            selectPeriod(3);
	    	// Listeners are attached on every rebuild because the buttons are new instances each
	    	// time.
	    	dayButton.setOnClickListener(clickListener);
    		weekButton.setOnClickListener(clickListener);
	    	monthButton.setOnClickListener(clickListener);
	    	minute60Button.setOnClickListener(clickListener);
   	    }
	    else if(groupPosition==groups.size()-1)
	    {
	     	// The last group shows its title but hides the expand icon.
	     	holder.textView.setTextColor(Color.parseColor("#000000"));
	     	holder.textView.setText((String)((Map)groups.get(groupPosition)).get("NAME"));
	     	((ImageView)(view.findViewById(ViewIds.expand_icon))).setVisibility(View.GONE);
	    	
	    }
	    else
	    {
	    	// Middle groups show an icon that follows isExpanded.
	    	holder.textView.setTextColor(Color.parseColor("#000000"));
			holder.textView.setText((String)((Map)groups.get(groupPosition)).get("NAME"));
			((ImageView)(view.findViewById(ViewIds.expand_icon))).setImageResource(isExpanded? DrawableRes.expander_ic_maximized : DrawableRes.expander_ic_minimized);
	    }
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Only middle groups get a child layout. For the first and last groups, the incoming
		// convertView is returned as passed in.
		if(groupPosition!=0&&
		   groupPosition!=(groups.size()-1))
		{
			convertView = LayoutInflater.from(context).inflate(LayoutIds.expandable_list_item_single_choice, null);
			TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
			textView.setTextColor(Color.parseColor("#000000"));
			// The row height comes from a dimension resource, which getDimension returns in
			// pixels, truncated to an int.
			textView.setHeight((int)context.getResources().getDimension(DimenResourceIds.wizard_title_column));
			textView.setText((String)((Map)((List)(children.get(groupPosition))).get(childPosition)).get("NAME"));
		}
		return convertView;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Marks exactly one of the four buttons selected: 0 daily, 1 weekly, 2 monthly or 3
	 * sixty-minute. Any other value changes nothing. getGroupView must already have set the
	 * buttons for position 0.
	 */
	final void selectPeriod(int period) 
    {
        switch (period) 
        {
        case 0:	/* daily */
        	dayButton.setSelected(true);
        	monthButton.setSelected(false);
        	weekButton.setSelected(false);
        	minute60Button.setSelected(false);
            break;
        case 1:	/* weekly */
        	dayButton.setSelected(false);
            weekButton.setSelected(true);
            monthButton.setSelected(false);
            minute60Button.setSelected(false);
            break;
        case 2:	/* monthly */
        	dayButton.setSelected(false);
        	weekButton.setSelected(false);
            monthButton.setSelected(true);
            minute60Button.setSelected(false);
            break;
        case 3:	/* 60 minutes */
        	dayButton.setSelected(false);
        	weekButton.setSelected(false);
        	monthButton.setSelected(false);
        	minute60Button.setSelected(true);
        	break;
        }
    }
}
