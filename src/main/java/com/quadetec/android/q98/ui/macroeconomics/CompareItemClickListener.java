/*
 * Handles a tap on the compare-item spinner. Premium, Pro, Plus, Enterprise and Compact editions
 * get a dialog listing compareItems with compareItemSelection checked, and the pick goes to
 * chartSourceListener. Every other edition goes straight to the commodity selector in mode 2,
 * which is the same launch as choice 0 of that dialog.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class CompareItemClickListener implements View.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	CompareItemClickListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (Quadetec.isPremiumEdition() || Quadetec.isProEdition()
				|| Quadetec.isPlusEdition() || Quadetec.isEnterpriseEdition()
				|| Quadetec.isCompactEdition()) {
			new DialogHelper(this.fragment.activity).showSingleChoiceStrings(this.fragment.compareItems,
					this.fragment.compareItemSelection, this.fragment.getString(ResourceIds2.compare_item),
					this.fragment.chartSourceListener);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 2);
			// Request code 0 sends the chosen commodity back through the fragment's
			// onActivityResult.
			this.fragment.startActivityForResult(new Intent(this.fragment.activity, Commodityselector_q98.class)
					.putExtras(bundle), 0);
		}
	}
}
