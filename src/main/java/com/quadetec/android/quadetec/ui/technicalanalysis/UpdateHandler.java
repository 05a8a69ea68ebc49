/*
 * Rebuilds the URL list after terms load, on the thread whose looper the handler was built with.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UrlSettingsView owner;

	UpdateHandler(UrlSettingsView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Saving must come first, since loadUrls reads the names back from the preferences that
		// saveUrls writes; messages with other codes are ignored.
		case 1:
			owner.saveUrls();
			owner.loadUrls();
			UrlSettingsView.adapter = new UrlListAdapter(owner.context, owner.urls);
			UrlSettingsView.adapter.notifyDataSetChanged();
			owner.listView.setAdapter(UrlSettingsView.adapter);
			// A transparent cache hint avoids a coloured background while the list scrolls.
			owner.listView.setCacheColorHint(Color.parseColor("#00000000"));
			break;
		}
	}
}
