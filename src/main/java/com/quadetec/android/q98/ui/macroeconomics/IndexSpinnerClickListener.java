/*
 * Opens the index list dialog when the index spinner is tapped. It shows indexNames with
 * indexSelection checked under the index title and sends the pick to countryListener.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class IndexSpinnerClickListener implements View.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	IndexSpinnerClickListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new DialogHelper(this.fragment.activity).showSingleChoiceStrings(fragment.indexNames, fragment.indexSelection, fragment
				.getString(ResourceIds2.index), fragment.countryListener);
	}
}
