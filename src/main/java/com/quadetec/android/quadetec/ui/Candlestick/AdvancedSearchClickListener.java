/*
 * Opens the advanced-condition screen on click, passing the advanced-search string saved in app
 * preferences under "eodsearchadv" together with that key name.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.format.AppPreferences;

public class AdvancedSearchClickListener implements View.OnClickListener {

	final EodSearchFragment panel;

    public AdvancedSearchClickListener(EodSearchFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putString("key", "eodsearchadv");
		String advedSearchDataString = AppPreferences.getInstance(panel.activity).getStringByKey("eodsearchadv");
		bundle.putString("code", advedSearchDataString);
		intent.putExtras(bundle);
		intent.setClass(panel.activity, AdvancedConditionActivity.class);
		// Started for a result with request code 9999, so the activity's result handling must
		// check for that same code.
		panel.activity.startActivityForResult(intent, 9999);
	}
}
