/*
 * Opens AdvancedConditionActivity with request code 9999, which onActivityResult in
 * MyDivergenceActivity2 checks. It passes the activity's search key under "key" and the current
 * mode's advanced code under "code".
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.Candlestick.AdvancedConditionActivity;

class AdvancedConditionClickListener implements View.OnClickListener {
	final MyDivergenceActivity2 activity;

	AdvancedConditionClickListener(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		Bundle b = new Bundle();
		Intent intent = new Intent();
		b.putString("key", activity.getSearchKey());
		b.putString("code", activity.getCode());
		intent.putExtras(b);
		intent.setClass(activity, AdvancedConditionActivity.class);
		activity.startActivityForResult(intent, 9999);
	}
}
