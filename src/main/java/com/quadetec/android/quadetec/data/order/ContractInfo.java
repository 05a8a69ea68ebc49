/*
 * Holds one contract read from a bit stream by parse, and derives an expiry code and a root code
 * from the trimmed contract code.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

public class ContractInfo {
	public String code;
	public String displayName;
	public int year;
	public int month;
	public Side side;
	public int strike;
	public OptionType optionType;
	public int price;
	public int quantity;
	public int reserved;
	public int lot;
	public int lotSize;

	/**
	 * Fields must be read in exactly this order, since each read advances the shared reader;
	 * Side.fromValue and OptionType.fromValue give null for unknown codes.
	 */
	final void parse(BitReader reader) {
		this.code = reader.readPrefixedString("Big5");
		this.displayName = reader.readPrefixedString("Big5");
		this.year = reader.readBits(8);
		this.month = reader.readBits(8);
		this.side = Side.fromValue(reader.readBits(8));

		// Each optional 32-bit value here and below follows an 8-bit flag; when the flag is not 1
		// the value is not read and the field keeps what it held, 0 on a new object.
		if (reader.readBits(8) == 1) {
			this.strike = reader.readBits(32);
		}

		this.optionType = OptionType.fromValue(reader.readBits(8));

		if (reader.readBits(8) == 1) {
			this.price = reader.readBits(32);
		}

		if (reader.readBits(8) == 1) {
			this.quantity = reader.readBits(32);
		}
	}

	/**
	 * A code ending in a digit gives "W" plus that digit, e.g. "ABC1" gives "W1"; otherwise,
	 * including null or one-character codes, month is zero-padded, e.g. 3 gives "03".
	 */
	public String getExpiryCode() {
		int length = code != null ? code.trim().length() : 0;
		String rt = null;

		if (length <= 1 || !Character.isDigit(code.charAt(length - 1))) {
			rt = String.format("%02d", month);
		} else {
			String contractLast = code.trim();
			int index = length - 1;
			rt = "W" + contractLast.charAt(index);
		}
		return rt;
	}

	/**
	 * When the trimmed code ends in a digit, that digit is replaced by "O", e.g. "ABC4" gives
	 * "ABCO"; other codes come back trimmed.
	 */
	public String getRootCode() {
		int length = code != null ? code.trim().length() : 0;
		String rt = code.trim();
		if (length > 1 && Character.isDigit(code.trim().charAt(length - 1))) {
			String contractRoot = code.substring(0, length - 1);
			rt = contractRoot + "O";
		}
		return rt;
	}

	public String getName() {
		return displayName;
	}
}
