/*
 * Copies a checkbox state into the static Q98OrderSetupActivity.rememberId flag and into
 * UserInfoStore.setEnabled, so the two stay equal after every toggle.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.order.UserInfoStore;

class OrderSetupCheckListener implements CompoundButton.OnCheckedChangeListener {
	OrderSetupCheckListener(Q98OrderSetupActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		Q98OrderSetupActivity.rememberId = isChecked;
		UserInfoStore.setEnabled(isChecked);
	}
	
	final Q98OrderSetupActivity activity;
}
