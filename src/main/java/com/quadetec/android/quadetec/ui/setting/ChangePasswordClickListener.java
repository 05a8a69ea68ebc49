/*
 * Opens the web view activity on the register URL to change the password, passing the page
 * settings as intent extras.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

class ChangePasswordClickListener implements View.OnClickListener {

	final SettingConnection connection;

	ChangePasswordClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		bundle = new Bundle();
		String password_url;
		password_url = WebViewActivity.getRegisterUrl();
		// The URL, the handleBack flag and change_password_flag travel under fixed keys, so the
		// receiving activity must read them by the same names.
		bundle.putString("url", password_url);
		bundle.putBoolean("handleBack", true);
		intent = new Intent();
		bundle.putBoolean("change_password_flag", true);
		// The activity field supplies the Context for this explicit intent, while startActivity is
		// called on the connection itself.
		intent.setClass(this.connection.activity, WebViewActivity.class);
		intent.putExtras(bundle);
		this.connection.startActivity(intent);

	}
}
