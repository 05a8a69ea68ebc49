/*
 * Adapter for IndicatorChoiceDialog's list that forces black text on group and child rows, takes
 * group titles straight from the dialog's groupMaps, and shows an expanded or collapsed icon for
 * each group.
 */
package com.quadetec.android.quadetec.ui.util;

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

class IndicatorChoiceAdapter extends SimpleExpandableListAdapter {
	
	final IndicatorChoiceDialog owner;
	
	public IndicatorChoiceAdapter(IndicatorChoiceDialog owner, Context context,
			List groupData, int groupLayout,
			String[] groupFrom, int[] groupTo, List childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		this.owner = owner;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// The cast requires the child layout's root view to be a TextView.
		TextView tv = (TextView)v;
		
		tv.setTextColor(Color.parseColor("#000000"));
		
		return v;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		if (convertView == null) {
            convertView = newGroupView(isExpanded, parent);
        }
		// The group layout must contain views with the ids text1 and expand_icon, or the calls
		// below fail on null.
		TextView tv = (TextView)convertView.findViewById(ViewIds.text1);
		ImageView iv = (ImageView)convertView.findViewById(ViewIds.expand_icon);


		tv.setTextColor(Color.parseColor("#000000"));
		// groupMaps is the same list passed to the constructor as group data, so positions here
		// match the adapter's own group count.
		tv.setText((CharSequence) ((Map)owner.groupMaps.get(groupPosition)).get(owner.nameKey));

		// A caught OutOfMemoryError leaves the icon unchanged, so a recycled row may keep the
		// image of the other state.
		try {
			iv.setImageDrawable(isExpanded?
							owner.context.getResources().getDrawable(DrawableRes.expander_ic_maximized):
							owner.context.getResources().getDrawable(DrawableRes.expander_ic_minimized)
			);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
