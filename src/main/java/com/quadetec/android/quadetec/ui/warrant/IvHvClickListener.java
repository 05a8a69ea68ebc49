/*
 * Opens a single-choice dialog of the warrant_iv_hv strings titled "IV-HV", with the static
 * WarrantView.ivHvFilter preselected, and passes the pick to an IvHvSelectListener tied to this
 * listener.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class IvHvClickListener implements android.view.View.OnClickListener {
	final WarrantView fragment;

	IvHvClickListener(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final DialogHelper dialogHelper = new DialogHelper(fragment.activity);
		dialogHelper.showSingleChoiceStrings(fragment.getResources().getStringArray(ResourceIds.warrant_iv_hv),WarrantView.ivHvFilter,"IV-HV",new IvHvSelectListener(this));
	}
}
