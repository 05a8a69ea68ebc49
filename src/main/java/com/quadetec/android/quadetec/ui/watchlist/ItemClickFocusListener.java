/*
 * On a row tap, shows a toast, stores the row's item2_2 edit field in the plan's static slot and
 * gives it focus.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ViewIds;

class ItemClickFocusListener implements AdapterView.OnItemClickListener{
	final Q98_ActionPlan plan;

	ItemClickFocusListener(final Q98_ActionPlan plan) {
		this.plan = plan;

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ToastHelper.showToast(plan.activity, "mOnitemSelected");
		// The slot is static and shared, so it always holds the field from the most recent tap.
		Q98_ActionPlan.activeEditText = (EditText) view.findViewById(ViewIds.item2_2);
		Q98_ActionPlan.activeEditText.requestFocus();
	}

}
