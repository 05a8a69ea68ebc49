/*
 * Opens a single-choice dialog of the warrant_IV strings titled "IV", with the static
 * WarrantView.ivFilter preselected, and passes the picked index to an IvSelectListener tied to
 * this listener.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class IvClickListener implements android.view.View.OnClickListener {
	final WarrantView fragment;

	IvClickListener(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final DialogHelper dialogHelper = new DialogHelper(fragment.activity);					
		dialogHelper.showSingleChoiceStrings(fragment.getResources().getStringArray(ResourceIds.warrant_IV),WarrantView.ivFilter,"IV",new IvSelectListener(this));
	}

}
