/*
 * Builds the handshake packet that SecureConnection2 sends on connect. It first derives the
 * owner's sessionKey from the account number and the device identifier. It then writes a zero byte
 * and both identifiers after the four-byte header, and encrypts the packet under defaultKey rather
 * than the session key.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitWriter;

class KeyGenerator implements PacketEncoder {

	@Override
	public int encode(byte output[], int index) {
		int j = 0;
		byte defaultKey[] = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		String imei = SecureConnection2.readBytes();
		if (imei != null && owner.accountNo != null) {
			xorKey(owner.accountNo, imei);
			// The body starts four bytes past index, leaving room for the header; position counts
			// bits, so (position + 7) / 8 is the absolute end byte that encryptPacket expects.
			BitWriter bitwriter1 = new BitWriter(output, (index + 4) * 8);
			bitwriter1.writeBits(8, 0);
			bitwriter1.writeString(owner.accountNo, 10);
			bitwriter1.writeString(imei, 15);
			j = SecureConnection2.encryptPacket(output, index, (bitwriter1.position + 7) / 8, defaultKey);
		}
		return j;
	}

	/**
	 * Builds the 16 key bytes from loginId and imei plus '@': bytes 0 to 9 OR the characters,
	 * bytes 10 to 15 XOR them with loginId wrapping through k % 10, then each byte is shifted left
	 * by k % 4 (e.g. k = 13 uses loginId.charAt(3), shifted by 1). loginId needs 10 characters and
	 * imei 15, or charAt throws.
	 */
	private void xorKey(String loginId, String imei) {
		String keyXor = new StringBuilder(String.valueOf(imei))
				.append('@').toString();
		for (int k = 0; k < 16; k++) {
			owner.sessionKey[k] = (byte) (k < 10 ? loginId.charAt(k % 10) | keyXor.charAt(k)
					 : loginId.charAt(k % 10) ^ keyXor.charAt(k));
			owner.sessionKey[k] = (byte) (owner.sessionKey[k] << k % 4);
		}
	}

	final SecureConnection2 owner;

	KeyGenerator(SecureConnection2 owner) {
		this.owner = owner;
	}
}
