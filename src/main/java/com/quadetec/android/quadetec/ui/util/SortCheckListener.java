/*
 * Records a checkbox click into SortAdapter.checkedState inverted, checked as false and unchecked
 * as true, matching getView's setChecked(!checkedState).
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class SortCheckListener implements View.OnClickListener {
	final SortAdapter adapter;
	private final SortViewHolder holder;

	SortCheckListener(SortAdapter adapter, SortViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.checkBox.isChecked()) {
			SortAdapter.checkedState = false;
		} else {
			SortAdapter.checkedState = true;
		}
	}
}
