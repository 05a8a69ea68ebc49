/*
 * Runs on the UI thread with the signup reply. A reply containing init.ok connects the client; any
 * other reply logs out and reports a 401 login result.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;

import org.json.JSONException;
import org.json.JSONObject;

class SignupResponseTask implements Runnable {
	final SignupCallback owner;
	private final String response;
	SignupResponseTask(SignupCallback owner, String response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		// Check if init.ok exists in response to ensure remote server has
		// return successfully.
		if (response.contains("init.ok")) {
			Client.connect();
		} else {
			try {
				JSONObject json = new JSONObject(response);
				// The server's message text is shown through refreshMenu. If the reply is not
				// valid JSON or lacks that key, only the logout and the 401 report happen.
				Quadetec.refreshMenu((String) json.get("message"));
				Client.logout();
				Client.notifyLoginResult("", 401);
			} catch (JSONException ex) {
				ex.printStackTrace();
				Client.logout();
				Client.notifyLoginResult("", 401);
			}
		}
	}
}
