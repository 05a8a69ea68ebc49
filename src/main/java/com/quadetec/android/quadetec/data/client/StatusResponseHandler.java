/*
 * Handles a status frame while logged in. It skips 48 bits, reads a status byte, clears
 * reconnectPending when the status is 1, and shows any non-empty text. It then echoes the payload
 * back as a confirmation command.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class StatusResponseHandler implements ResponseHandler//resp 轉對映的內部資訊
{
	@Override
	public void handle(FrameInfo f)
	{
		if (Client.isLoggedIn())
		{
			DecimalReader reader = new DecimalReader(f.payload, f.firstIndex * 8);

			reader.skipBits(48);

			int status = reader.readBits(8);

			if (status == 1)
				Client.reconnectPending = false;

			String text = reader.readPrefixedUtf8();

			if (text.length() != 0)
			{
				Quadetec.refreshMenu(text);
			}
			// The whole payload array, not only the frame part starting at firstIndex, is copied
			// after the header by BytesPacketWriter.
			PacketSender.send(new BytesPacketWriter(), new Object[]{f.payload});
		}
	}
}
