/*
 * Terms-loaded callback that hands the URL refresh to the view's handler as message 1, so the list
 * is rebuilt on the handler's thread, not the loader's.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.data.cache.TermLoadListener;

class UpdateListener implements TermLoadListener {
	final UrlSettingsView owner;

	UpdateListener(UrlSettingsView owner) {
		this.owner = owner;
	}

	@Override
	public void onTermsLoaded() {
		Log.e("jdoe", "update");
		Message msg = new Message();
		msg.what = 1;
		owner.updateHandler.sendMessage(msg);
	}
}
