/*
 * Feeds the result grid one button per entry in the activity's resultItems, a list that
 * LoadDataTask refills before it calls notifyDataSetChanged. Each entry is a HashMap whose "Id" is
 * a security code. The button shows a short name for that code and opens the chart through a
 * GridItemClickListener bound to the row's position.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.util.GridViewButton;

import java.util.HashMap;

class DivergenceGridAdapter extends BaseAdapter {
	final MyDivergenceActivity2 activity;

	LayoutInflater inflater;

	DivergenceGridAdapter(MyDivergenceActivity2 activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.resultItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Looks the code up in CommodityData.securitiesStore. A full code ending in ":US" is cut
	 * before its last colon, so "XYZ:US" shows as "XYZ". Any other code shows the stored name.
	 */
	public String getDisplayName(String code) {
		CommodityData data = CommodityData.securitiesStore.get(code);
		if(data.getFullCode().endsWith(":US")) {
			return data.getFullCode().substring(0,data.getFullCode().lastIndexOf(":"));
		}
		return data.getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
        	holder = new GridViewHolder(this);
            convertView = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
            holder.button = (GridViewButton) convertView.findViewById(ViewIds.iv_bt);
            convertView.setTag(holder);
        }else{
        	holder = (GridViewHolder) convertView.getTag();
        }
        holder.button.setText(getDisplayName((String)(((HashMap)activity.resultItems.get(position)).get("Id"))));
        // Sets a new listener on every bind so that a recycled button does not keep the position
        // of the row it showed last.
        holder.button.setOnClickListener(new GridItemClickListener(this, position));
		return convertView;
	}
}
