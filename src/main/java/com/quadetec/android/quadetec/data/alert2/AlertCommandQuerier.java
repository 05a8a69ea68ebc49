/*
 * Writes a command body of two one-byte fields, 1 then 0, starting at bit 40. It then has
 * PacketSender.buildHeader mark it as Command type 17 with its byte length.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class AlertCommandQuerier  implements PacketWriter
{
  public void write(RawRecord record)
  {
    int i = 40;
    BitWriter writer = new BitWriter(record.data, i);
    writer.writeBits(8, 1);
    writer.writeBits(8, 0);
    int j = 7;
    // The addition binds before the shift, so the bit position rounds up to whole bytes: 56 bits
    // gives (56 + 7) >> 3 = 7.
    int k = writer.position + j >> 3;
    PacketSender.buildHeader(writer.data, k, MessageType.Command, 17);
  }
}
