/*
 * Requests a trade report and decodes the reply into a ReportGroup that is appended to
 * RequestManager.pageRecords. readPacket writes two broker-specific bytes and the shared order
 * header, using 31 where the list and submit requests use 30. onPacket skips the 9-byte header and
 * parses by broker. Both parsers notify under code 6 with ok always false, so the message carries
 * the remark or the error text.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class TradeReportHandler implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int size, int depth) {
		BitReader buf = new BitReader(data, offset * 8);
		// skip the 9-byte packet header
		buf.position += 72;
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			parseReportMega(buf, depth);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			parseReportJihsun(buf, depth);
		}
	}

	private void parseReportMega(BitReader buf, int level) {
		ReportDetail item = null;
		ReportGroup container = null;
		String msg = "";
		// MEGA uses an 8-bit status, while JIHSUN uses only 2 bits.
		int mask = buf.readBits(8);
		if (mask == 0) {
			container = new ReportGroup();
			container.code = buf.readString(10, "Big5");
			container.label = buf.readString(6, "Big5");
			// Up to 255 entries; items is created only when the count is above zero.
			int itemCount = buf.readBits(8);
			container.count = itemCount;
			if (itemCount > 0) {
				container.items = new ArrayList();
			}
			for (int i = 0; i < itemCount; i++) {
				item = new ReportDetail();
				// current ends up pointing at the last entry parsed.
				container.current = item;
				item.parseDetail(buf);
				container.items.add(item);
			}
			// The remark comes after all entries; msg stays "" when its length is zero.
			int remarkLength = buf.readBits(8);
			if (remarkLength > 0) {
				msg = buf.readString(remarkLength, "Big5");
			}
			RequestManager.pageRecords.add(container);
		} else {
			int infoLength = buf.readBits(8);
			msg = buf.readString(infoLength, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(6, false, msg);
		}
	}

	private void parseReportJihsun(BitReader buf, int level) {
		ReportDetail item = null;
		ReportGroup container = null;
		String msg = "";
		int mask = buf.readBits(2);
		if (mask == 0) {
			container = new ReportGroup();
			container.code = buf.readString(10, "Big5");
			container.label = buf.readString(6, "Big5");
			container.items = new ArrayList();

			// JIHSUN always starts with a headerless default entry of kind 2, read before the
			// counted entries.
			item = new ReportDetail();
			container.current = item;
			item.initDefault(buf);
			container.items.add(item);

			// A 4-bit count, so at most 15 further entries.
			int itemCount = buf.readBits(4);
			container.count = itemCount;
			for (int i = 0; i < itemCount; i++) {
				item = new ReportDetail();
				container.current = item;
				item.parseCompactDetail(buf);
				container.items.add(item);
			}
			int remarkLength = buf.readBits(8);
			if (remarkLength > 0) {
				msg = buf.readString(remarkLength, "Big5");
			}
			RequestManager.pageRecords.add(container);
		} else {
			// Despite its name, this is the length of the Big5 message.
			int errorCode = buf.readBits(8);
			msg = buf.readString(errorCode, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(6, false, msg);
		}
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		int size = 0;
		BitWriter buf = new BitWriter(data, offset * 8);
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			buf.writeBits(8, 0x7A);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			buf.writeBits(8, 0x36);
		}
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			buf.writeBits(8, 0x0B);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			buf.writeBits(8, 0x0A);
		}
		RequestManager.loginFlag = false;
		OrderDataWriter.writeOrderHeader(buf, true, 31);
		size = (buf.position + 7) / 8;
		return size;
	}
}
