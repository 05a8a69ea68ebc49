/*
 * Row-selection handler that, like the click handler, shows a toast and saves the row's item2_2
 * edit field in the shared static slot, then focuses it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ViewIds;

class ItemSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
	final Q98_ActionPlan plan;
	
	ItemSelectionListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		ToastHelper.showToast(plan.activity, "mOnitemSelected");
		// FOCUS_BEFORE_DESCENDANTS lets the list take focus first but still hand it to a child, so
		// the edit field can take focus.
		parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		Q98_ActionPlan.activeEditText = (EditText) view.findViewById(ViewIds.item2_2);
		Q98_ActionPlan.activeEditText.requestFocus();

	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Set the same way when nothing is selected, so the next selection finds the same focus
		// rule.
		parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
}
