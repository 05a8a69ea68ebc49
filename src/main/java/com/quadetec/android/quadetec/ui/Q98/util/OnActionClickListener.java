/*
 * Backs ActionMenuActivity.onActionClickListener: every click, whichever view was tapped, opens a
 * new ActionPlanDialog for the owning activity.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.view.View;

import com.quadetec.android.q98.share.ActionPlanDialog;

class OnActionClickListener implements View.OnClickListener {
	final ActionMenuActivity activity;

	OnActionClickListener(final ActionMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View tab) {
		(new ActionPlanDialog(this.activity)).show();
	}
}
