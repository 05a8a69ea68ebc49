/*
 * readPacket writes the request bit by bit and returns its byte end. onPacket parses the reply and
 * sorts the accounts into three lists by kind. It merges each list into the owner's lists and
 * saves the broker setup. It reports the outcome through the owner's callback once the last frame
 * arrives.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;

/**
 * Packet 81: logs in over the secure socket (the brokers not reached over HTTP) and reads back the
 * stock (kind 1), futures (kind 2) and sub-brokerage (kind 4) accounts, as AccountRequest does for
 * the HTTP brokers.
 */
class LoginRequest implements PacketListener {
	final LoginManager owner;
	private final String userId;
	private final String password;
	private final String branchCode;
	private final String productCode;

	LoginRequest(LoginManager owner, String userId, String password, String branchCode, String productCode) {
		this.owner = owner;
		this.userId = userId;
		this.password = password;
		// Null branch or product codes become empty strings, so writePrefixedString always
		// receives a string.
		this.branchCode = branchCode == null ? "" : branchCode;
		this.productCode = productCode == null ? "" : productCode;
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		BitWriter writer = new BitWriter(data, offset * 8);
		writer.writeBits(8, 81);
		writer.writeBits(8, 1);
		writer.writeString(SecureConnection2.readBytes(), 15);
		writer.writeString(userId, 10);
		writer.writePrefixedString(password);
		writer.writePrefixedString(branchCode);
		writer.writePrefixedString(productCode);
		// Rounds the bit position up to whole bytes. Because writing started at offset × 8, the
		// result is an end offset, e.g. 803 bits gives (803 + 7) / 8 = 101.
		return (writer.position + 7) / 8;
	}

	@Override
	public void onPacket(byte[] data, int offset, int length, int more) {
		BitReader reader = new BitReader(data, offset * 8);
		// A reply with another packet id is dropped without calling back.
		if (reader.readBits(8) != 81) {
			return;
		}
		reader.skipBits(8);
		boolean success = reader.readBits(8) == 1;
		String message;
		if (success) {
			ArrayList primary = new ArrayList();
			ArrayList secondary = new ArrayList();
			ArrayList tertiary = new ArrayList();
			int count = reader.readBits(8);
			for (int i = 0; i < count; i++) {
				int kind = reader.readBits(8);
				// Every entry is read, even one whose kind is outside 1, 2 and 4, so the reader
				// stays aligned. Kind 2 is resolved against productEntries and every other kind
				// against branchEntries.
				Commodity commodity = new Commodity(kind == 2 ? BrokerConfig.instance.productEntries
						: BrokerConfig.instance.branchEntries, reader, false);
				if (kind == 1) {
					primary.add(commodity);
				} else if (kind == 2) {
					secondary.add(commodity);
				} else if (kind == 4) {
					tertiary.add(commodity);
				}
			}
			owner.primaryEntries = owner.mergeEntries(owner.primaryEntries, primary);
			owner.secondaryEntries = owner.mergeEntries(owner.secondaryEntries, secondary);
			owner.tertiaryEntries = owner.mergeEntries(owner.tertiaryEntries, tertiary);
			// Sub-brokerage is enabled only when the merged kind-4 list is non-empty.
			LoginManager.enabled = owner.tertiaryEntries.size() > 0;
			BrokerConfig.instance.saveIfChanged();
			owner.flushIfDirty();
			message = Quadetec.getAppContext().getString(ResourceIds2.Login_success);
		} else {
			message = reader.readPrefixedString("Big5");
		}
		// Frames with more set still merge accounts but report nothing. Only the last frame
		// triggers the callback, and only if one is set.
		if (more == 0 && owner.callback != null) {
			owner.callback.onResult(success, message);
		}
	}
}
