/*
 * Requests the alert file. First use registers AlertFileReceiver for Command code 19 frames;
 * request then sends a CommandRequestSender packet, followed by an AlertCommandQuerier packet.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

class AlertSync
{
  static
  {
    ResponseRegistry.registerHandler(MessageType.Command, 19, new AlertFileReceiver());
  }

  static void request()
  {
	PacketWriter paper1 = new CommandRequestSender();
    PacketSender.send(paper1, null);

    PacketWriter paper2 = new AlertCommandQuerier();
    PacketSender.send(paper2, null);
  }
}
