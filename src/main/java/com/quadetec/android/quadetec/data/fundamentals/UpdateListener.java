/*
 * Fills a request packet for one loader: the body starts after a 40-bit header, write fills it,
 * and the header is built last once the size is known. A start of Integer.MAX_VALUE leaves the
 * packet untouched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class UpdateListener implements PacketWriter {

	final BaseLoader loader;

	UpdateListener(BaseLoader loader) {
		this.loader = loader;
	}

	@Override
	public void write(RawRecord packet) {
		PortfolioEntry origin = (PortfolioEntry) packet.values[0];
		int startIndex = loader.getStartIndex(origin);
		if (startIndex != Integer.MAX_VALUE) {
			BitWriter writer = new BitWriter(packet.data, 40);
			if (loader.write(writer, origin, startIndex)) {
				// Rounds bits up to bytes, e.g. 105 bits gives 14.
				int payloadSize = (writer.position + 7) / 8;
				PacketSender.buildHeader(writer.data, payloadSize,
						loader.getDataType(), loader.getCode());
			}
		}
	}
}
