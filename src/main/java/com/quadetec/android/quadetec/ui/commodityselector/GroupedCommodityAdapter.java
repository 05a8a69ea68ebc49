/*
 * Supplies an expandable list with a fixed five groups from PortfolioManager2; each group's
 * children are the symbol strings in its list. Every row is a new TextView from
 * createGroupTextView, and convertView is ignored. A child shows its raw symbol when its
 * CommodityData code is "US", and its stored name otherwise. A group header shows the stored group
 * name, or a default title from resources when that name is empty.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;
import com.quadetec.android.resources.ResourceIds2;

public class GroupedCommodityAdapter extends BaseExpandableListAdapter {
	final ManageSelectedCommodities activity;

	public GroupedCommodityAdapter(ManageSelectedCommodities parent) {
		super();
		this.activity = parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return PortfolioManager2.getList(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		TextView gtv = createGroupTextView();
		// Children replace the size 24 set in createGroupTextView with 22.
		gtv.setTextSize(22);
		
		String name = PortfolioManager2.getList(groupPosition).get(childPosition);

		
		CommodityData data = CommodityData.securitiesStore.get(name);
		
		// A symbol missing from securitiesStore yields a row with no text.
		if (data != null) {
			if (data.getCode().compareTo("US") == 0) {
				gtv.setText(name);
			} else {
				gtv.setText(data.getName());
			}
		}
		
		return gtv;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return PortfolioManager2.getList(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return PortfolioManager2.getList(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Fixed at five, matching the five cases in getGroupTitle, so getList is called only for
		// positions 0 to 4.
		return 5;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		TextView gtv = createGroupTextView();
		gtv.setText(getGroupTitle(groupPosition));
		return gtv;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public TextView createGroupTextView() {
		// The height 56 and left padding 36 are raw pixels, while setTextSize(24) is in scaled
		// pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 56);

		TextView gtv = new TextView(this.activity);
		gtv.setLayoutParams(lp);
		gtv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		gtv.setPadding(36, 0, 0, 0);
		gtv.setTextSize(24);
		
		return gtv;
	}

	public String getGroupTitle(int groupPositon) {
		String pn = "";
		
		// This compares by value, so any empty name, whatever String object holds it,
		// gets the default title.
		if ("".equals(PortfolioManager2.getName(groupPositon))) {
			String defaultName = this.activity.getString(ResourceIds2.DefineByUser);
			
			// Positions 0 to 4 each append their own suffix string to the default prefix; any
			// other position leaves the title empty.
			switch (groupPositon) {
			case 0:
				pn = defaultName + this.activity.getString(ResourceIds2.Chinese_1);
				break;

			case 1:
				pn = defaultName + this.activity.getString(ResourceIds2.Chinese_2);
				break;

			case 2:
				pn = defaultName + this.activity.getString(ResourceIds2.Chinese_3);
				break;

			case 3:
				pn = defaultName + this.activity.getString(ResourceIds2.Chinese_4);
				break;

			case 4:
				pn = defaultName + this.activity.getString(ResourceIds2.Chinese_5);
				break;
			}
		} else {
			pn = PortfolioManager2.getName(groupPositon);
		}

		return pn;
	}
}
