/*
 * Opens a single-choice dialog of the warrant_BreakRatio strings, with the index held in the
 * static WarrantView.breakRatioFilter preselected, and hands the picked index to a
 * BreakRatioSelectListener that reaches the fragment back through this listener.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class BreakRatioClickListener implements android.view.View.OnClickListener {
	final WarrantView fragment;

	BreakRatioClickListener(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final DialogHelper dialogHelper = new DialogHelper(fragment.activity);
		dialogHelper.showSingleChoiceStrings(fragment.getResources().getStringArray(ResourceIds.warrant_BreakRatio),WarrantView.breakRatioFilter,"\u8ddd\u640d\u5e73\u9ede",new BreakRatioSelectListener(this));
	}

}
