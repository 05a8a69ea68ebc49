/*
 * Opens TrackListActivity for the current divergence when MyDivergenceActivity2's grid has
 * entries; otherwise shows an alert with the empty-track message.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.Candlestick.TrackListActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class TrackListClickListener implements View.OnClickListener {
	final MyDivergenceActivity2 activity;

	TrackListClickListener(MyDivergenceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gridAdapter.getCount() > 0) {
			Bundle bundle = new Bundle();
			// The keys here are "Id", "Datatype", "Dtype" and "name"; they are case-sensitive, and
			// "Id" differs from the "id" extra used elsewhere in this package.
			bundle.putInt("Id", activity.divergenceInfo.getId());
			bundle.putInt("Datatype", 3);
			// Dtype carries the config's period code, so getConfig must be non-null here.
			bundle.putInt("Dtype", activity.divergenceInfo.getConfig()
					.getPeriod());
			bundle.putString("name", "DIY divergence");

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(activity,TrackListActivity.class);
			activity.startActivity(intent);
		} else {
			new AlertDialogBuilder(activity).setTitleCompat(
					ResourceIds2.mydivergence).setMessageCompat(
					activity.getString(ResourceIds2.track_empty_msg))
					.setPositiveButton(
							ResourceIds2.alert_dialog_ok, null)
					.create().show();
		}
	}
	
}
