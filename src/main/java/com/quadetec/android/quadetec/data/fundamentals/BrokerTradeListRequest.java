/*
 * Writes the bTA 43 request for BrokerTradeListData, gated like the detail request on whether the
 * last loaded position is still below the entry's quote count.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerTradeListRequest implements PacketWriter {
	final BrokerTradeListData owner;

	BrokerTradeListRequest(BrokerTradeListData owner) {
		this.owner = owner;
	}

	@Override
	public void write(RawRecord into) {

		String obj = this.owner.branchInfo.getCode();
		if (obj != null) {
			String exchange = this.owner.branchInfo.getExchange();
			// only request while more records remain than already loaded
			if (((this.owner.count == 0))
					|| (((BrokerTradeListItem) this.owner.records[(this.owner.count - 1)])
							.position < this.owner.branchInfo.quoteHolder.getCount())) {
				BitWriter bits = new BitWriter(into.data, 5 * 8);

				bits.writeString(obj, 2);
				int code = exchange.length();
				bits.writeBits(8, code);
				bits.writeString(exchange, code);
				// Every element of exposedList must be a BrokerBranch; after an 8-bit branch
				// count, each is written as an 8-bit length and its code.
				int size = this.owner.exposedList.size();
				bits.writeBits(8, size);
				for (int i = 0; i < size; i++) {
					code = ((BrokerBranch) this.owner.exposedList.get(i))
							.getCode().length();
					bits.writeBits(8, code);
					bits.writeString(((BrokerBranch) this.owner.exposedList
							.get(i)).getCode(), code);
				}
				// Period takes 8 bits here, whereas the single- and multi-branch trade requests
				// send minutes in 16.
				bits.writeBits(8, this.owner.period);
				bits.writeBits(16, this.owner.sortOrder);
				// As in the detail request, the date range follows only a sort order of 0.
				if (this.owner.sortOrder == 0) {
					bits.writeBits(16, this.owner.startDate);
					bits.writeBits(16, this.owner.endDate);
				}
				PacketSender.buildHeader(bits.data, (bits.position + 7) / 8,
						MessageType.bTA, 43);
			}
		}
	}
}
