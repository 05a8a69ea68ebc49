/*
 * Shows an explanation page in an ExplanationView, taking its content from intent extras: an asset
 * file name first, then an HTML message, then a URL. The page's zoom is restored from
 * AppPreferences on create and saved back on pause. In the trading edition, a title bar with a
 * contact line appears unless a URL was given; the line shows a phone number in the Taiwan region
 * and an email address elsewhere.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class ExplanationActivity extends ActionMenuActivity {

	ExplanationView webView;
	TextView titleView;
	TextView subtitleView;
	TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.explanation_activity);
		titleView = (TextView) findViewById(ViewIds.tv_title);
		subtitleView = (TextView) findViewById(ViewIds.tv_title2);
		titleBar = (TitleBar) findViewById(ViewIds.titlebar2);
		webView = (ExplanationView) findViewById(ViewIds.webView1);

		float defaultScale = AppPreferences.getInstance(this).getExplanationView(this);

		// The stored scale is a factor and setInitialScale takes a percent, so 1.5 becomes 150;
		// ExplanationView may replace the value with 250.
		webView.setInitialScale((int) (defaultScale * 100));
		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			titleView.setText(extras.getString("title_bdkey"));

			if (extras.containsKey("file_bdkey")) {
				webView.setMsgFromFile(extras.getString("file_bdkey"));

			} else if (extras.containsKey("msg_bdkey")) {
				webView.setmsg(extras.getString("msg_bdkey"));
			} else if (extras.containsKey("url")) {
				webView.setUrl(extras.getString("url"));
			}
		}

		if (Quadetec.isTradingEdition()) {
			if (extras == null || !extras.containsKey("url")) {
				titleBar.setVisibility(View.VISIBLE);
				if (Quadetec.isTaiwanRegion())
					subtitleView.setText(getString(ResourceIds2.tip_connection_service_phone));
				else
					subtitleView.setText(getString(ResourceIds2.tip_connection_service_email));
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (webView != null) {
			// Saves the current zoom so the next explanation page opens at the same scale.
			float defaultScale = webView.getScale();
			AppPreferences.getInstance(this).setExplanationView(defaultScale);
		}
	}
}
