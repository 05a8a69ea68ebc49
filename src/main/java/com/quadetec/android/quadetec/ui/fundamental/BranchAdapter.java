/*
 * Supplies the branch grid. getCount follows broker.branchItems, and getView reuses row views
 * through a ViewHolder2 stored in the view tag. For each row it sets the button text to the branch
 * name and attaches a new BranchItemSelectListener bound to that position.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Grid of branch buttons backed by broker.branchItems; items and ids are not exposed, so clicks are
 * handled by each button's own listener.
 */
class BranchAdapter extends BaseAdapter {

	final FundamentalBroker broker ;
	
    public BranchAdapter(FundamentalBroker broker, Context context) {
    	this.broker = broker ;
        inflater = LayoutInflater.from(context);
    }
	
	@Override
	public int getCount()
	{
		return broker.branchItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder2 viewHolder = null;
		// Only new rows are inflated and have their button looked up; recycled rows take the
		// holder from the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
			viewHolder = new ViewHolder2(broker);
			viewHolder.gridButton = (GridViewButton)convertView.findViewById(ViewIds.FA_textview01);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2)convertView.getTag();
		}
		
		viewHolder.gridButton.setText(broker.branchItems.get(position).getName());
		// A new listener is set on each bind because a recycled view may have shown another
		// position, and the old listener would select the wrong branch.
		viewHolder.gridButton.setOnClickListener(new BranchItemSelectListener(this, position));
		return convertView;
	}
    private LayoutInflater inflater;
}
