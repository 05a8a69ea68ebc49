/*
 * Decodes a login response frame into shared static Client state. Type 1 is success: it reads the
 * lock flag, user id, a 32-bit timestamp, the status text and the extra information, marks the
 * client logged in and starts reloads and data requests. It then either starts the LoginDelayTask
 * and LoginFinishTask chain on the UI thread or shows a notification carrying the timestamp. Type
 * 2 is failure: an 8-bit reason code picks the message, followed by optional server text. Any
 * other type only clears Client.userId.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.setting.AirUpdatedActivity;
import com.quadetec.android.resources.ResourceIds2;

import java.io.UnsupportedEncodingException;

class LoginResponseHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		int timeStamp;
		// This uses the same one-shot skip as the account handler: the frame is dropped and the
		// flag cleared.
		if (Client.enabled) {
			Client.enabled = false;
			return;
		}

		DecimalReader decimalReader = new DecimalReader(frame.payload, frame.firstIndex * 8);
		int message_type = decimalReader.readBits(8);
		if (message_type == 1) {
			// 4-byte field, decoded but not used
			byte year[] = new byte[4];
			for (int i = 0; i < 4; i++) {
				year[i] = (byte) decimalReader.readBits(8);
			}
			try {
				new String(year, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A 16-bit field is read and discarded; the following byte sets loginLocked only when
			// it equals 1.
			decimalReader.readBits(16);
			if (decimalReader.readBits(8) == 1) Client.loginLocked = true;
			else Client.loginLocked = false;
			// The user id is a 16-bit byte count followed by that many bytes; a count of 0 gives
			// an empty id.
			int length = decimalReader.readBits(16);
			byte userId[] = new byte[length];
			for (int i = 0; i < length; i++) {
				userId[i] = (byte) decimalReader.readBits(8);
			}
			try {
				Client.userId = new String(userId, "UTF8");
			} catch (UnsupportedEncodingException e) {
				Client.userId = "";
				e.printStackTrace();
			}
			// This timestamp is later passed to the important-message notification.
			timeStamp = decimalReader.readBits(32);

			// One byte is skipped before the status text, and the next prefixed UTF-8 value is
			// read and discarded, so the reader lands on the extra-information string.
			decimalReader.skipBits(8);
			Client.statusText = decimalReader.readUtf8String(decimalReader.readBits(16));
			decimalReader.readPrefixedUtf8();
			String ss = decimalReader.readUtf8String(decimalReader.readBits(16));

			Client.debugMode = false;
			// Matching uses substrings, and if several entries contain today_open_market, the last
			// one sets marketCodes.
			String[] s = ss.split(";");
			for (int i = 0; i < s.length; i++) {
				if (s[i].contains("today_open_market")) {
					String[] markets = s[i].split("=");
					// Only the text after the first '=' is used, as a comma-separated list; an
					// entry with nothing after '=' yields no market codes.
					Client.marketCodes = markets.length > 1 ? markets[1].split(",") : new String[0];
				}
				if (s[i].contains("is_close_expire=1")) {
					Client.debugMode = true;
				}
			}


			// The flags are set before reloadAll and the data requests below, which follow them.
			Client.subscribed = true;
			Client.loggedIn = true;
			Client.running = true;
			Log.d("ss", "extraInformation = " + ss);
			Quadetec.reloadAll();
			if (!Quadetec.isTradingEdition()) {
				MarketInfo.requestUpdate();
			}
				if (Quadetec.isTaiwanRegion() && Quadetec.hasBroker()) {
					PacketSender.send(new SecuritiesRequestWriter(), null);
				}

			if (Client.statusText.length() > 0) {
				// Unlike the account handler, this check has no expiry-date condition; the &&
				// still skips checkDailyUpdate when debugMode is false.
				if (Client.debugMode && Quadetec.checkDailyUpdate()) {
					ActionMenuActivity.getCurrentActivity().runOnUiThread(

							new LoginDelayTask(this));

				} else
					Quadetec1.showImportantMessageNotification(Quadetec.getAppContext(), timeStamp);

			}
		} else {
			// Every non-success type clears userId, but only type 2 reads further or shows
			// anything.
			Client.userId = "";
			if (message_type == 2) {
				// This default text stays for reason 0 and for any code above 10.
				String comment = "\u5176\u4ed6\u932f\u8aa4!";
				switch (decimalReader.readBits(8)) {
					case 0:
						break;
					case 1:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_PasswordError);
						break;
					case 2:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_AccError);
						break;
					case 3:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_NoSuchIMEI);
						break;
					case 4:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_ServiceExpired);
						break;
					case 5:
						comment    = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_ServiceNotAvailableMustRedirect);
						break;
					case 6:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_ServiceUnavailableCurrently);
						break;
					case 7:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_UnrecognizedMessage);
						break;
					case 8:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_MiscellaneousError);
						break;
					case 9:
						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_OTAVersionError);
						break;
					// Reason 10 opens AirUpdatedActivity, logs out and finishes the current
					// activity, then still falls through to show the failure message.
					// FLAG_ACTIVITY_NEW_TASK is required because the start uses the application
					// context.
					case 10:

						comment = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_Version_Not_Support);
						Quadetec.getAppContext().startActivity(new Intent(Quadetec.getAppContext(),AirUpdatedActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						Client.logout();
						Quadetec.getCurrentActivity().finish();

						break;
				}
				String failure = Quadetec.getAppContext().getString(ResourceIds2.loginFail) + comment;
				Quadetec.showMessage(failure);
				// After the reason code come a 16-bit length and that many bytes of server text,
				// shown as a second message when non-empty; a length of 0 adds nothing.
				int length = decimalReader.readBits(16);
				byte reason[] = new byte[length];
				for (int i = 0; i < length; i++) {
					reason[i] = (byte) decimalReader.readBits(8);
				}
				try {
					comment = new String(reason, "UTF8");
				} catch (UnsupportedEncodingException e) {
					comment = "";
					e.printStackTrace();
				}
				if (comment.compareTo("") != 0) {
					Quadetec.showMessage(comment);
				}
				// The pending reconnect is stopped and listeners receive the full failure text
				// with -1.
				Client.reconnectPending = false;
				Client.notifyLoginResult(failure, -1);
			}
		}
	}
}
