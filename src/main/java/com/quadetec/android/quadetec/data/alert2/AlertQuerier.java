/*
 * Packet writer that serialises the manager's AlertIds from bit 40. It marks the packet as
 * Securities type 21, the pair under which AlertManager registers SecuritiesAlertParser.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class AlertQuerier
  implements PacketWriter
{
  final AlertManager manager;

  AlertQuerier(AlertManager manager)
  {
    this.manager = manager;
  }

  public void write(RawRecord record)
  {
	System.out.println("DataQuerier");
    int k = 40;
    BitWriter writer = new BitWriter(record.data, k);
    AlertIds alertIds = this.manager.alertIds;
    alertIds.writeTo(writer);

    // bit position rounded up to whole bytes
    int j = writer.position + 7 >> 3;
    // Three ids take 40 + 16 + 96 = 152 bits, so 19 bytes are passed as the length.
    PacketSender.buildHeader(writer.data, j, MessageType.Securities, 21);
  }
}
