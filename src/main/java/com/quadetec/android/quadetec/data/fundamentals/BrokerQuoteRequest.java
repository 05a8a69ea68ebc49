/*
 * Writes the bTA 37 request: the entry's code in two characters, the exchange and the broker
 * branch code each after an 8-bit length, then the 16-bit sort order.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerQuoteRequest implements PacketWriter {
	final BrokerQuoteData owner;

	BrokerQuoteRequest(BrokerQuoteData owner) {
		this.owner = owner;
	}

	@Override
	public void write(RawRecord into) {

		String obj = this.owner.branchInfo.getCode();
		// With no entry code nothing is written and buildHeader is not called.
		if (obj != null) {
			String exchange = this.owner.branchInfo.getExchange();
			BitWriter bits = new BitWriter(into.data, 5 * 8);
			bits.writeString(obj, 2);
			// The exchange must be non-null here, since its length is taken directly.
			int length = exchange.length();
			bits.writeBits(8, length);
			bits.writeString(exchange, length);
			int code = this.owner.key.getCode()
					.length();
			bits.writeBits(8, code);
			bits.writeString(this.owner.key.getCode(),
					code);
			bits.writeBits(16, BrokerQuoteData.sortOrder);
			PacketSender.buildHeader(bits.data, (bits.position + 7) / 8,
					MessageType.bTA, 37);
		}
	}
}
