/*
 * Reacts to the status code in arg1. A 200 restarts the connection if a reconnect is pending. A
 * 401 sends an encrypted signup request for the stored account to the region's signup service, and
 * the reply arrives through SignupCallback. Other codes are ignored.
 */
package com.quadetec.android.quadetec.data.client;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.http.HttpMethod;
import com.quadetec.android.quadetec.data.http.HttpRequest;
import com.talvezo.Base64;

import java.io.IOException;
import java.io.InputStream;

class SignupHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 200) {
			if (Client.reconnectPending) {
				Client.startConnect(true);
			}
		} else if (msg.arg1 == 401) {
			HttpRequest request;
			HttpMethod method = HttpMethod.POST;

			if (Quadetec.isTaiwanRegion())
				request = new HttpRequest(Quadetec.getCurrentActivity(),
						"https://www.signup-tw.example/fs_service/apiSignup/initial", method);
			else
				request = new HttpRequest(Quadetec.getCurrentActivity(),
						"https://register.signup.example/fs_service/apiSignup/initial", method);

			String id = LocalDataFiles.getAccount();

			// If no account is stored, no request is sent.
			if (id != null && !id.equals("")) {
				// The body is JSON holding the account id, the client code and the trimmed device
				// identifier. It is RSA-encrypted with the bundled certificate asset and then
				// Base64-encoded.
				String fsRequest = "{ \"id\":\"" + id + "\",\"app_id\":\""
						+ Client.getClientCode() + "\",\"mac_id\":\""
						+ DataUtils.getDeviceIdentifier().trim() + "\"}";
				String encryptedFsRequest = null;

				try {
					InputStream is = Quadetec.getAppContext().getAssets()
							.open(CryptoUtil.CERT_FILE_NAME);
					encryptedFsRequest = Base64
							.encodeToString(CryptoUtil.rsaEncrypt(fsRequest, is));
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				request.setPostBody(encryptedFsRequest);
				// The callback keeps this handler as its owner.
				request.setListener(new SignupCallback(this));

				request.execute();
			}
		}
	}
}
