/*
 * Hides the connection panel and switches the activity into password mode; passwordMode is set
 * before showPasswordView runs.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;

class DismissPanelClickListener implements View.OnClickListener {

	final SettingConnection connection;

	DismissPanelClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {
		this.connection.connectionLayout.setVisibility(View.GONE);
		this.connection.passwordMode = true;
		this.connection.showPasswordView();
	}
}
