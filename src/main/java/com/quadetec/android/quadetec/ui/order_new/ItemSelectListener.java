/*
 * Stores the tapped broker position as the activity's brokerIndex, shows that broker's name on the
 * button and removes dialog 300.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener{
	final Q98AccountManagenentActivity activity;

	ItemSelectListener(Q98AccountManagenentActivity activity2) {
		activity = activity2;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.brokerIndex = position;
		activity.brokerListButton.setText(activity.brokerNames[activity.brokerIndex]);
		activity.activity.removeDialog(300);
	}
}
