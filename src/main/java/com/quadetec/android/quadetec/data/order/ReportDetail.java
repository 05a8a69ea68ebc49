/*
 * Decodes one report line in one of two layouts. parseDetail uses 8-bit kind and length prefixes
 * and MarginBalances.parse. parseCompactDetail uses 4-bit ones, which limits strings to 15, and
 * parseCompact. initDefault reads no header at all: it sets kind 2 and empty strings, then reads
 * only compact balances.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

public class ReportDetail {
	public int kind;
	public String code;
	public String name;
	public MarginBalances detail;
	public String note;

	final void parseDetail(BitReader buf) {
		this.kind = buf.readBits(8);
		int codeLength = buf.readBits(8);
		// A zero length gives "", so code and name are never null after parsing.
		if (codeLength > 0) {
			this.code = buf.readUtf8String(codeLength);
		} else {
			this.code = "";
		}
		int nameLength = buf.readBits(8);
		if (nameLength > 0) {
			this.name = buf.readUtf8String(nameLength);
		} else {
			this.name = "";
		}
		this.detail = new MarginBalances();
		this.detail.parse(buf);
	}

	final void parseCompactDetail(BitReader buf) {
		this.kind = buf.readBits(4);
		int codeLength = buf.readBits(4);
		if (codeLength > 0) {
			this.code = buf.readUtf8String(codeLength);
		} else {
			this.code = "";
		}
		int nameLength = buf.readBits(4);
		if (nameLength > 0) {
			this.name = buf.readUtf8String(nameLength);
		} else {
			this.name = "";
		}
		this.detail = new MarginBalances();
		this.detail.parseCompact(buf);
	}

	final void initDefault(BitReader buf) {
		this.kind = 2;
		this.code = "";
		this.name = "";
		this.detail = new MarginBalances();
		this.detail.parseCompact(buf);
	}
}
