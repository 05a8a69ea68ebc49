package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ad URL in any app that can view it.
 */
class CommercialClickListener implements View.OnClickListener {
	final CommercialFragment fragment;

	CommercialClickListener(CommercialFragment paramCommercialFragment) {
		fragment = paramCommercialFragment;
	}

	public void onClick(View paramView) {
		// Nothing happens when the fragment has no URL yet.
		if ((fragment.getUrl() == null) || (fragment.getUrl().equals("")))
			return;
		Uri localUri = Uri.parse(fragment.getUrl());
		Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
		fragment.startActivity(localIntent);
	}
}
