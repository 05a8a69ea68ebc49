/*
 * Opens a single-choice dialog of the warrant_remain_day strings, with the static
 * WarrantView.remainDayFilter preselected, and passes the pick to a RemainDaySelectListener tied
 * to this listener.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class RemainDayClickListener implements android.view.View.OnClickListener {
	final WarrantView fragment;

	RemainDayClickListener(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final DialogHelper dialogHelper = new DialogHelper(fragment.activity);
		dialogHelper.showSingleChoiceStrings(fragment.getResources().getStringArray(ResourceIds.warrant_remain_day),WarrantView.remainDayFilter,"\u5269\u9918\u5929\u6578",new RemainDaySelectListener(this));
	}
}
