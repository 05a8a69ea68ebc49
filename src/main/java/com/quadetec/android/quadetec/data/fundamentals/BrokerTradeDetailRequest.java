/*
 * Writes the bTA 36 request for BrokerTradeDetailData: entry code, exchange, branch code, 16-bit
 * sort and, when sort is 0, the date range.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerTradeDetailRequest implements PacketWriter {
	final BrokerTradeDetailData owner;

	BrokerTradeDetailRequest(BrokerTradeDetailData owner) {
		this.owner = owner;
	}

	@Override
	public void write(RawRecord into) {

		String obj = this.owner.branchInfo.getCode();

		if (obj != null) {
			String exchange = this.owner.branchInfo.getExchange();
			// only request while more records remain than already loaded
			if (((this.owner.count == 0))
					|| (((BrokerTradeDetailItem) this.owner.records[(this.owner.count - 1)])
							.position < this.owner.branchInfo
							.quoteHolder.getCount())) {
				// Payload starts after the five header bytes.
				BitWriter bits = new BitWriter(into.data, 5 * 8);

				bits.writeString(obj, 2);
				int code = exchange.length();
				bits.writeBits(8, code);
				bits.writeString(exchange, code);
				code = this.owner.key.getCode().length();
				bits.writeBits(8, code);
				bits.writeString(this.owner.key.getCode(), code);
				bits.writeBits(16, this.owner.sortOrder);
				if (this.owner.sortOrder == 0) {
					bits.writeBits(16, this.owner.startDate);
					bits.writeBits(16, this.owner.endDate);
				}
				PacketSender.buildHeader(bits.data, (bits.position + 7) / 8,
						MessageType.bTA, 36);
			}
		}
	}
}
