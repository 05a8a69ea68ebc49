/*
 * Writes the body of a login request into the record's buffer and frames it with a Command header
 * of subtype 15. From byte 5 it writes the value 2, the device code, a 16-bit protocol version,
 * and length-prefixed broker, account, "2.0", "Android" and client identifier strings. These are
 * followed by a fixed 32-byte digest of the customer name and the two chars "TW" with no length
 * byte. For example, device code "AB" puts 2 at byte 6, the chars at 7 and 8, and the version at
 * bytes 9 and 10.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class LoginRequestWriter implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		// As in the account writer, a set Client.enabled is cleared along with reconnectPending
		// and nothing is written.
		if (Client.enabled) {
			Client.enabled = false;
			Client.reconnectPending = false;
			return;
		}
		
		final byte[] buffer = record.data;
		final String code = Client.deviceCode;
		final String brokerId = Client.brokerName;
		final String account = Client.accountName;
		final String customer = Client.customerName;
		final String clientInfo = Client.getClientIdentifier();

		int o = 5;
		final int valLen = (8 - 1) / 8;

		o += valLen;
		// Integer.parseInt("2") is 2, written as the first body byte.
		BitOps.writeBits(buffer, o * 8, 8, Integer.parseInt("2"));
		o++;
		BitOps.writeBits(buffer, o * 8, 8, code.length());
		o++;

		int i = 0;
		for (; i < code.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, code.charAt(i));
			o++;
		}

		// The version takes two bytes, so the offset moves by 16 / 8 = 2.
		BitOps.writeBits(buffer, o * 8, 16, Client.protocolVersion);
		o += 16 / 8;

		BitOps.writeBits(buffer, o * 8, 8, brokerId.length());
		o++;

		for (i = 0; i < brokerId.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, brokerId.charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, account.length());
		o++;

		for (i = 0; i < account.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, account.charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, "2.0".length());
		o++;

		for (i = 0; i < "2.0".length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, "2.0".charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, "Android".length());
		o++;

		for (i = 0; i < "Android".length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, "Android".charAt(i));
			o++;
		}

		BitOps.writeBits(buffer, o * 8, 8, clientInfo.length());
		o++;

		for (i = 0; i < clientInfo.length(); i++) {
			BitOps.writeBits(buffer, o * 8, 8, clientInfo.charAt(i));
			o++;
		}

		byte[] seal;
		
		// adState 2 selects an MD5-then-SHA-256 digest of the customer name; any other value
		// selects plain SHA-256.
		if (Quadetec.adState == 2) {
			seal = CryptoUtil.md5ThenSha256(customer);
		} else {
			seal = CryptoUtil.sha256(customer);
		}
		
		// Fixed 32-byte field, zero padded
		i = 0;
		for (; i < 32; i++) {
			// Digest bytes past 32 are left out, and a shorter digest is padded with zero bytes,
			// so the field always takes exactly 32 bytes.
			BitOps.writeBits(buffer, o * 8, 8, (i < seal.length) ? (seal[i] & 0xFF) : 0);
			o++;
		}
		
		 // "TW" is written as its two chars only, with no length byte before it.
		 i = 0;
		 for (; i < "TW".length(); i++) {
			 BitOps.writeBits(buffer, o * 8, 8, "TW".charAt(i));
			 o++;
		 }
		 
	    PacketSender.buildHeader(buffer, o, MessageType.Command, 15);
	}
}
