/*
 * Fills an outgoing raw record with the owning cache's scope and frames it as a News message.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class NewsRequestSender implements PacketWriter {
	final NewsCache owner;

	NewsRequestSender(NewsCache newNewsCache) {
		this.owner = newNewsCache;
	}

	@Override
	public void write(RawRecord rr) {
		// The scope is written starting at bit 40, past the first five bytes of the buffer.
		BitWriter writer = new BitWriter(rr.data, 40);
		owner.scope.writeTo(writer);
		// The bit position is rounded up to whole bytes, e.g. 83 gives 11, and it counts from the
		// buffer start, so the leading 40 bits are included.
		int len = (writer.position + 7) / 8;
		PacketSender.buildHeader(writer.data, len, MessageType.News, 5);
	}
}
