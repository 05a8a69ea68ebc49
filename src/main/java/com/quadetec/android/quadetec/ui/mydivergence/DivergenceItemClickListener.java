/*
 * Opens the tapped grid entry: entries with a stored config go to MyDivergenceActivity2, and
 * others go to DivergenceEditActivity to be set up first.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.r.DivergenceItem;

class DivergenceItemClickListener implements
		AdapterView.OnItemClickListener {
	final MyDivergenceActivity activity;

	DivergenceItemClickListener(MyDivergenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		DivergenceItem divergence = this.activity.adapter
				.getItemAt(position);
		// Taps on a position with no item are ignored.
		if (divergence != null) {
			if (this.activity.dao.hasConfig(divergence.getId())) {
				Intent intent = new Intent();
				intent.putExtra("id", divergence.getId());
				intent.setClass(this.activity,
						MyDivergenceActivity2.class);
				this.activity.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("id", divergence.getId());
				// These three extras are the ones DivergenceEditActivity.onCreate reads; the
				// stored-config path passes only the id.
				intent.putExtra("longOrShort", divergence.getLongOrShort());
				intent.putExtra("name", divergence.getName());
				intent.setClass(this.activity, DivergenceEditActivity.class);
				this.activity.startActivity(intent);
			}
		}
	}

}
