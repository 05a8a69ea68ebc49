/*
 * Copies a checkbox's state into WiselyNotifySetting.groupEnabled at this listener's fixed index;
 * only unchecking also calls notifyDataSetChanged on the owner activity's holder.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.CompoundButton;

class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final int index;
	
	final ConditionListAdapter owner;
	
	NotifyToggleListener(ConditionListAdapter owner, int index){
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean status) {
		if(status){
			WiselyNotifySetting.groupEnabled[index] = true;
		}else{
			WiselyNotifySetting.groupEnabled[index] = false;
			owner.activity.holder.notifyDataSetChanged();
		}
	}

}
