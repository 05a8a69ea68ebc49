/*
 * Copies the byte array given as the record's first value into the packet right after its 5-byte
 * header, then writes a bCommand header with message ID 6.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BytesPacketWriter implements PacketWriter
{
	@Override
	public void write(RawRecord rawRecord)
	{
		byte[] bytes = rawRecord.data;
		byte[] confirmBytes = (byte[]) rawRecord.values[0];

		int j = 5;

		for (int i = 0; i < confirmBytes.length; i++)
		{
			BitOps.writeBits(bytes, j * 8, 8, confirmBytes[i]);
			j++;
		}

		// j now equals the total packet length; for example, 3 copied bytes fill bytes 5 to 7, so
		// the length is 8.
		PacketSender.buildHeader(bytes, j, MessageType.bCommand, 6);
	}
}
