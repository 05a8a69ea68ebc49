/*
 * Writes the body of an account request into the record's buffer, then frames it with a bCommand
 * header of subtype 2. The body starts at byte 5 and holds six length-prefixed strings: account,
 * token expiry time, device id, app id, auth token and client identifier. The expiry time and
 * token come from the AuthInfo that AuthClient last parsed, so this should run after a login
 * reply. For example, account "ab" puts 2 at byte 5, the two chars at bytes 6 and 7, and the next
 * length at byte 8.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class AccountRequestWriter implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		// When Client.enabled is set, this call only clears it and reconnectPending and returns,
		// so no body or header is written.
		if (Client.enabled) {
			Client.enabled = false;
			Client.reconnectPending = false;
			return;
		}

		final byte[] buffer = record.data;
		final String account = LocalDataFiles.getAccount();

		// With no stored account nothing is written, not even the header.
		if (account == null || account.equals("")) {
			return;
		}

		final String expiredDate = Client.getAccountManager().getAuthInfo()
				.getTokenExpiredTime();
		String devId = DataUtils.getDeviceIdentifier();
		final String systemTime = Client.getAccountManager().getAuthInfo()
				.getSystemTime();
		final String appId = Client.getClientCode();
		final String authToken = Client.getAccountManager().getAuthInfo()
				.getToken();
		final String clientVer = Client.getClientIdentifier();

		// Each value is written one byte at a time, so the bit offset passed to writeBits is
		// always the byte offset times 8.
		int o = 5;
		// (8 - 1) / 8 is 0 in integer division, so the body still starts at byte 5.
		final int valLen = (8 - 1) / 8;
		o += valLen;
		BitOps.writeBits(buffer, o * 8, 8, account.length());
		o++;

		int i = 0;
		for (; i < account.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, account.charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, expiredDate.length());
		o++;

		for (i = 0; i < expiredDate.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, expiredDate.charAt(i));
			o++;
		}

		// A missing device id is sent as a single zero length byte with no chars after it.
		if (devId == null) {
			devId = "";
		}

		BitOps.writeBits(buffer, o * 8, 8, devId.length());
		o++;

		for (i = 0; i < devId.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, devId.charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, appId.length());
		o++;

		for (i = 0; i < appId.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, appId.charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, authToken.length());
		o++;

		for (i = 0; i < authToken.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, authToken.charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, clientVer.length());
		o++;

		for (i = 0; i < clientVer.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, clientVer.charAt(i));
			o++;
		}

		// o now counts every byte from the start of the buffer, and that total is passed as the
		// length.
		PacketSender.buildHeader(record.data, o, MessageType.bCommand,
				2);
	}

}
