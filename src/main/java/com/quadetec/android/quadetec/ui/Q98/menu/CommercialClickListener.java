/*
 * When the ad banner is tapped, opens the fragment's selected link with a VIEW intent.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CommercialClickListener implements View.OnClickListener {
	final CommercialFragment fragment;

	CommercialClickListener(CommercialFragment commercialFragment) {
		fragment = commercialFragment;
	}

	public void onClick(View v) {
		// A null or empty link means no URI was selected for this index, so the tap is ignored.
		if ((fragment.getUrl() == null) || (fragment.getUrl().equals("")))
			return;
		Uri uri = Uri.parse(fragment.getUrl());
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		fragment.startActivity(intent);
	}
}
