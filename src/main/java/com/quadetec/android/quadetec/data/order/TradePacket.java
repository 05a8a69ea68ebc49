/*
 * Writes a fixed-layout request into a caller's buffer and reads the matching reply into fields of
 * the shared OrderSender. readPacket lays out the request bytes. onPacket acts only on response
 * code 82: it updates the sender's account, name, branch, status and dates, closes the secure
 * connection and, for principalId 0, saves and notifies.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

class TradePacket implements PacketListener {
	final OrderSender callback;
	private final String account;
	private final String password;
	private final boolean isModify;

	TradePacket(OrderSender callback, String loginId, String password,
			boolean isModify) {
		this.callback = callback;
		this.account = loginId;
		this.password = password;
		this.isModify = isModify;
	}

	@Override
	public void onPacket(byte[] data, int offset, int frameCount,
			int principalId) {
		BitReader reader = new BitReader(data, offset * 8);
		int responseCode = reader.readBits(8);
		String msg = "";
		if (responseCode == 82) {
			reader.skipBits(8);
			// A 0 bit means the account fields follow in fixed order; a 1 bit means a Big5 message
			// follows instead.
			boolean hasErrorCode = reader.readBits(1) == 0 ? true : false;
			if (hasErrorCode) {
				// The login id is passed as the default for accountNo.
				this.callback.accountNo = this.callback.updateStringOrDefault(
						this.callback.accountNo, reader.readPrefixedUtf8(),
						this.account);
				this.callback.customerName = this.callback.updateString(
						this.callback.customerName, reader.readPrefixedUtf8());

				this.callback.branchCode = this.callback.updateString(
						this.callback.branchCode, reader
								.readPrefixedString("Big5"));
				this.callback.orderStatus = OrderStatus2.fromCode(reader
						.readBits(8));
				this.callback.beginDate = this.callback.updateString(
						this.callback.beginDate, reader.readUtf8String(14));
				this.callback.endDate = this.callback.updateString(
						this.callback.endDate, reader.readUtf8String(14));
				msg = "info ok";
			} else {
				msg = reader.readPrefixedString("Big5");
				this.callback.orderStatus = null;
			}
			// The connection is closed on both paths, before any notification.
			SecureConnection2.INSTANCE.disconnect();
			// Only principal 0 saves and notifies; other ids update the fields silently.
			if (principalId == 0) {
				this.callback.saveIfDirty();
				this.callback.notifyListener(
						OperationResult.fromBoolean(hasErrorCode), msg);
			}
		}
	}

	@Override
	public int readPacket(byte[] packet, int index) {
		byte[] bytes = this.callback.decrypt(this.password);
		packet[(index++)] = 83;
		packet[(index++)] = 0;
		packet[(index++)] = ((byte) (this.isModify ? 0 : 1));

		String timestamp = SecureConnection2.readBytes();
		// The index moves a fixed 15 bytes whatever the string's length; the deprecated getBytes
		// copies the low byte of each char.
		timestamp.getBytes(0, timestamp.length(), packet, index);
		index += 15;

		this.account.getBytes(0, this.account.length(), packet, index);
		index += 10;
		if (bytes == null) {
			packet[(index++)] = 0;
		} else {
			// The length is stored in one byte, so only the low 8 bits of the array length are
			// kept; a null result writes length 0 and no data.
			packet[(index++)] = ((byte) bytes.length);

			System.arraycopy(bytes, 0, packet, index, bytes.length);
			index += bytes.length;
		}
		return index;
	}
}
