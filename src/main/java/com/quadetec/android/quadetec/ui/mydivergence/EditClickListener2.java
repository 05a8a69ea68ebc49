/*
 * Opens DivergenceEditActivity for the shown divergence with the extras "id", "longOrShort" and
 * "name", taken from divergenceId and the loaded item. It starts that screen without asking for a
 * result.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Intent;
import android.view.View;

class EditClickListener2 implements View.OnClickListener {
	final MyDivergenceActivity2 activity;

	EditClickListener2(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("id", activity.divergenceId);
		intent.putExtra("longOrShort", activity.divergenceInfo.getLongOrShort());
		intent.putExtra("name", activity.divergenceInfo.getName());
		intent.setClass(activity, DivergenceEditActivity.class);
		activity.startActivity(intent);
	}
}
