/*
 * Encodes one subscribe packet covering every slot in StockRecord.pendingItems, each as action
 * byte 2 followed by the entry's getVolume value. It returns 0 when StockRecord.enabled is false
 * or the list is empty.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class TickSubscribeEncoder implements PacketReader
{

	@Override
	public int read(RawRecord record)
	{
		int i = 0;
		if ((!StockRecord.enabled) || (StockRecord.pendingItems.length == 0))
			return i;
		BitWriter writer = new BitWriter(record.data, 0);
		int headerPos = writer.position / 8;
		// leave room for the header filled in below
		writer.skipBits(40);
		// The slot count is written in 8 bits, before the slots.
		writer.writeBits(8, StockRecord.pendingItems.length);
		for (int j = 0; j < StockRecord.pendingItems.length; ++j)
		{
			writer.writeBits(8, 2);
			// A null slot still writes its action byte but no 32-bit value.
			if (StockRecord.pendingItems[j] != null)
				writer.writeBits(32,
						StockRecord.pendingItems[j].getVolume());
		}
		// With three non-null items: 40+8+3×(8+32) = 168 bits, which is 21 bytes, header included.
		int n = (writer.position + 7) / 8;
		PacketSender.buildHeaderAt(writer.data, headerPos, n - headerPos,
				MessageType.Securities, 2);
		// The position is already byte-aligned here, so the returned length equals n.
		writer.position = (n * 8);
		int k = writer.position;
		i = (k + 7) / 8;
		return i;
	}
}
