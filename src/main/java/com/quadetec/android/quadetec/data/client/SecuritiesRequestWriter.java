/*
 * Frames a Securities request of subtype 17 with no body: the length 5 ends where other writers
 * start their body.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

public class SecuritiesRequestWriter implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		final int bodySize = 5;

		PacketSender.buildHeader(record.data, bodySize, MessageType.Securities,
				17);
	}

}
