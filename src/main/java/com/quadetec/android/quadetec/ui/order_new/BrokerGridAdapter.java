/*
 * Lists one selectable cell per broker name. A broker is enabled and drawn in the item color only
 * when bit 0x80 of its setup level is set; otherwise its cell is gray. The activity's brokerIndex
 * marks the chosen cell with the red radio icon. Positions are used both in brokerNames and in
 * SetupConfig.setupList, so the two must line up entry for entry.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

// 建立grid的adapter
class BrokerGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BrokerGridHolder holder;
	final Q98AccountManagenentActivity owner;

	public BrokerGridAdapter(Q98AccountManagenentActivity activity, Context context) {
		owner = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from brokerNames, but isEnabled and getView index setupList by the same
		// position.
		return owner.brokerNames.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position){
		int level = SetupConfig.setupById.get(
				SetupConfig.setupList.get(position).brokerId).level;
		// For example, a level of 0x81 has the bit set and is enabled, while 0x7F is disabled.
		if((level & 0x80) == 0x80){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a new view are built on every call, without recycling.
		holder = new BrokerGridHolder(this);
		convertView = inflater.inflate(LayoutIds.q98broker_select_item, null);
		// 绑定画面
		holder.nameButton = (GridViewButton) convertView.findViewById(ViewIds.name1);
		holder.checkIcon = (ImageView) convertView.findViewById(ViewIds.check);
		
		int level = SetupConfig.setupById.get(
				SetupConfig.setupList.get(position).brokerId).level;
		if((level & 0x80) == 0x80){
			holder.nameButton.setTextColor(owner.activity.getResources().getColor(ColorIds.q98_item_color));
		}else{
			holder.nameButton.setTextColor(Color.GRAY);
		}
		
		// Every cell starts with the gray radio icon, and only the selected position is switched
		// to red.
		holder.checkIcon.setBackgroundResource(DrawableRes.radio_gray);
		if (owner.brokerIndex == position) {
			holder.checkIcon.setBackgroundResource(DrawableRes.radio_red);
		}
		
		String name = owner.brokerNames[position];
		holder.nameButton.setText(name);
		return convertView;
	}
}
