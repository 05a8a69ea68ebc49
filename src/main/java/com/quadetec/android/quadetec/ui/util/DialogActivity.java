/*
 * Shows a dialog-style screen with the client status text as its message and a title built from
 * the loaded page name and the important-message string, with options to close or to open the
 * payment page in WebViewActivity.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.ui.webview.WebViewActivity;

public class DialogActivity extends Activity {
	private TextView titleView;
	private TextView messageView;
	private Button payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the framework rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.layout_dialog_activity);
		titleView = (TextView) findViewById(ViewIds.alertTitle);
		messageView = (TextView) findViewById(ViewIds.message);
		payButton = (Button) findViewById(ViewIds.payButton);
		messageView.setText(Client.statusText);
		titleView.setText(Quadetec.loadPage(Quadetec.getAppContext()) + " " + getResources().getString(ResourceIds2.important_message)+"              ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pay button is revealed only in debug mode; otherwise it keeps the visibility the
		// layout gives it.
		if (Client.debugMode)
			payButton.setVisibility(View.VISIBLE);
	}

	public void cancel(View v) {
		finish();
	}

	public void pay(View v) {
		Bundle bun = new Bundle();
		bun.putString("url", WebViewActivity.getPaymentUrl());
		Intent intent = new Intent(this, WebViewActivity.class).putExtras(bun);
		startActivity(intent);
		// Finishing after the start keeps this dialog off the back stack, so coming back from the
		// web page does not show it again.
		finish();
	}
}
