/*
 * List click handler that opens the tapped row's stored URL in WikiWebViewActivity under the extra
 * "Url".
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UrlItemClickListener implements AdapterView.OnItemClickListener {
	final UrlSettingsView owner;

	UrlItemClickListener(UrlSettingsView owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// saveUrls writes the URL under the same index as the name shown in that row; a missing
		// key yields an empty string.
		String url = UrlSettingsView.prefs.getString("url" + position, "");
		Intent intent = new Intent();
		intent.setClass(owner.context, WikiWebViewActivity.class);
		intent.putExtra("Url", url);
		owner.context.startActivity(intent);
	}
}
