/*
 * Shows the no_information string as a toast through ToastHelper, using the fragment's activity
 * both for its resources and as the context.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoInfoToastRunnable implements Runnable {
	final WarrantView fragment;

	NoInfoToastRunnable(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final String toastString = fragment.activity.getResources().getString(ResourceIds2.no_information);
		ToastHelper.showToast(fragment.activity, toastString);
	}
}
