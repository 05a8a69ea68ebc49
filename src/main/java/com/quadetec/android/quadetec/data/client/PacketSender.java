/*
 * Builds packets and routes them to the server by three paths. sendSmall writes directly once
 * connected; send and sendWithFlag queue into Client's send buffer once logged in; sendRequest
 * writes directly once logged in, using the length the reader returns. Writers must call
 * buildHeader so the length field can be read back.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * Convenience methods for sending data to the server.
 */

public class PacketSender//連線後 發出給server 訊號
{
	public static void sendSmall(PacketWriter writer, Object[] o)//對輸入資訊送出給server(無buffer)
	{
		if (Client.isConnected())
		{
			byte[] bytes = new byte[1024];
			writer.write(new RawRecord(bytes, o));
			// Bytes 3 and 4 (bit offset 24, 16 bits) hold the length. A writer that built no
			// header leaves 0 there, and the lower bound of 5, the header size, rejects it.
			int packetLength = BitOps.readBits(bytes, 24, 16);

			if ((packetLength >= 5) && (packetLength <= 4096))
				Client.sendData(bytes, packetLength);
		}
	}

	public static void send(PacketWriter writer, Object[] o)
	{
		sendWithFlag(writer, o, null);
	}

	/**
	 * flagD is passed through to appendSendBuffer unchanged; send passes null.
	 */
	public static void sendWithFlag(PacketWriter writer, Object[] o, Boolean flagD)
	{
		if (Client.isLoggedIn())
		{
			byte[] bytes = new byte[4096];
			writer.write(new RawRecord(bytes, o));//拚湊按照習慣的command byte file
			int packetLength = BitOps.readBits(bytes, 24, 16);

			if ((packetLength >= 5) && (packetLength <= 4096))
				Client.appendSendBuffer(bytes, packetLength, flagD);//有buffer传送command
		}
	}

	public static void sendRequest(PacketReader reader, Object[] o)
	{
		if (Client.isLoggedIn())//登入後發出request for server
		{
			byte[] bytes = new byte[4096];
			int packetLength = reader.read(new RawRecord(bytes, o));

			if ((packetLength >= 5) && (packetLength <= 4096))
				Client.sendData(bytes, packetLength);
		}
	}

	/**
	 * Byte 0 is 0x1B, byte 1 the type code, byte 2 the message ID, and bytes 3 and 4 the packet
	 * length, which the send checks require to be at least the 5 header bytes.
	 */
	public static void buildHeader(byte[] packet, int packetLength, MessageType messageType, int messageID)
	{
		packet[0] = (byte) 0x1B;
		packet[1] = (byte) messageType.codeOf(messageType);
		packet[2] = (byte) messageID;
		BitOps.writeBits(packet, 24, 16, packetLength);
	}

	public static void buildHeaderAt(byte[] packet, int offset, int packetLength, MessageType messageType,
			int messageID)
	{
		try
		{
			packet[offset++] = (byte) 0x1B;
			packet[offset++] = (byte) messageType.codeOf(messageType);
			packet[offset++] = (byte) messageID;
			BitOps.writeBits(packet, offset * 8, 16, packetLength);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.getStackTrace();
		}
	}
}
