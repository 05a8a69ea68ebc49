/*
 * Ends the picker from an enabled second-level entry. It records the entry text as level3Label and
 * builds a "target" extra plus sp0 to sp4, with sp3 and sp4 set to -1. It then returns the launch
 * intent as a successful result and closes the activity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class StockResultClickListener implements View.OnClickListener{

	StockResultClickListener(StockNameAdapter adapter, int position, TextView textView) {
		this.adapter = adapter;
		this.position = position;
		this.textView = textView;
	}

	public void onClick(View view) {
		// level3Label must be set first because the "target" string below is built from it.
		this.adapter.activity.level3Label = (String) this.adapter.activity.level2Spinner.getItem(this.position);
		
		this.textView.setTextColor(-25289);
		this.adapter.activity.gridPadding= position;
		// For example, labels "AB" and "Steel" give target "AB-Steel".
		this.adapter.activity.launchExtras.putString("target", this.adapter.activity.level2Label + "-" + this.adapter.activity.level3Label);
		this.adapter.activity.launchExtras.putInt("sp0", this.adapter.activity.gridColumnCount);
		this.adapter.activity.launchExtras.putInt("sp1", this.adapter.activity.gridRowCount);
		this.adapter.activity.launchExtras.putInt("sp2", this.adapter.activity.gridPadding);
		this.adapter.activity.launchExtras.putInt("sp3", -1);
		this.adapter.activity.launchExtras.putInt("sp4", -1);
		this.adapter.activity.launchIntent.putExtras(this.adapter.activity.launchExtras);
		// -1 is Activity.RESULT_OK, so the caller reads the extras as a successful result.
		this.adapter.activity.setResult(-1, this.adapter.activity.launchIntent);
		this.adapter.activity.finish();
	}

	final StockNameAdapter adapter;
	private final int position;
	private final TextView textView;
}
