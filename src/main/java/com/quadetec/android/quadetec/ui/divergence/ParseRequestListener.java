/*
 * Turns DivergenceData's url-changed callback into message 2 on the fragment's handler, so
 * fetchFromServer runs on the handler's thread, not the caller's.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.os.Message;

import com.quadetec.android.quadetec.data.divergence.OnUrlChangedListener;

class ParseRequestListener implements OnUrlChangedListener{
	final DivergenceFragment fragment;
	ParseRequestListener(DivergenceFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onUrlChanged() {
		Message message = new Message();
		message.what = 2;
		fragment.handler.sendMessage(message);
		}

}
