/*
 * Receives the signup HTTP response and passes it, with this callback as owner, to a
 * SignupResponseTask run on the current activity's UI thread.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.http.ResponseListener;

class SignupCallback implements ResponseListener {
	final SignupHandler owner;
	SignupCallback(SignupHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		Quadetec.getCurrentActivity().runOnUiThread(
				new SignupResponseTask(this, response));
	}
}
