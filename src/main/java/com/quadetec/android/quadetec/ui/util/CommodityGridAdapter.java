/*
 * Supplies one button per entry of the activity's menuTitles array to a grid. Recycled cells are
 * reused through a GridViewHolder kept in each view's tag. Each title is split onto two lines
 * before display, and every bind attaches a new GridClickListener.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class CommodityGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Provides menuTitles for the item count and labels, and the resources used for the button
	 * background.
	 */
	final SmartAgentActivity_q98 activity;
	CommodityGridAdapter(SmartAgentActivity_q98 activity,Context context) {
		super();
		this.activity = activity; 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	
	}
	

	@Override
	public int getCount() {
		return activity.menuTitles.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GridViewHolder holder = null;
	
		// Only a new cell is inflated and styled. A recycled cell already carries its holder and
		// background, so only its text and listener are reset below.
		if (convertView == null)
		{
			convertView = inflater.inflate(LayoutIds.q98_grid_item, null);
			holder = new GridViewHolder(this);
			holder.button = (Button) convertView.findViewById(ViewIds.grid_bt);
			holder.button.setBackgroundDrawable( activity.getResources().getDrawable(DrawableRes.commodityselector_bt) );
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		// Split four- or five-character titles over two lines
		String s  = activity.menuTitles[position].length()==4 ?
				activity.menuTitles[position].substring(0, 2) + "\n" + activity.menuTitles[position].substring(2, 4)
		:			
		activity.menuTitles[position].length()==5 ?
			activity.menuTitles[position].substring(0, 3) + "\n" + activity.menuTitles[position].substring(3, 5)
		:			
			    "";
		// A four-character title splits 2+2 and a five-character title splits 3+2, so "ABCDE"
		// shows "ABC" above "DE". Any other length gives an empty label.
		holder.button.setText(s);
		holder.button.setOnClickListener( new GridClickListener(this) );
		return convertView;
	}

}
