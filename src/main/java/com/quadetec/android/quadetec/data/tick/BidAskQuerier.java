/*
 * Writes a bid/ask command body after 40 bits of header room in record.data, then builds the
 * header over those first bytes. Quadetec.isLpcbLayout() picks the layout. Under it, non-null
 * values send subcommand 2 with values[1], a packed local time, 1 and values[0] under command code
 * 24, and null values write no header at all. Otherwise non-null values send start (2) with
 * values[0] and null sends stop (3), both under command code 2.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.util.Calendar;

public class BidAskQuerier implements PacketWriter
{

	@Override
	public void write(RawRecord record)
	{
		// The body starts at bit 40, leaving bytes 0 to 4 for the header that buildHeader writes
		// afterwards.
		BitWriter writer = new BitWriter(record.data, 40);

		if (Quadetec.isLpcbLayout())
		{
			if (record.values != null)
			{
				Log.d("NewTick", "4-24  query bidask");
				Calendar cal = Calendar.getInstance();
				// HOUR_OF_DAY is 0 to 23; 15:05:07.450 packs as 15050704 with tenths of
				// a second in the last digit.
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int m = cal.get(Calendar.MINUTE);
				int s = cal.get(Calendar.SECOND);
				int ms = cal.get(Calendar.MILLISECOND) / 100;
				int time = h * 1000000 + m * 10000 + s * 100 + ms;

				writer.writeBits(8, 2);
				writer.writeBits(8, ((Integer) record.values[1]).intValue());

				writer.writeBits(32, time);// time

				writer.writeBits(16, 1);

				writer.writeBits(32, ((Integer) record.values[0]).intValue());

				// The size passed covers the header bytes too: 40+8+8+32+16+32 = 136 bits, which
				// is 17 bytes.
				PacketSender.buildHeader(record.data, (writer.position + 7) / 8, MessageType.Command, 24);

			}

		} else
		{
			// In this layout a null values array is what selects the stop command.
			if (record.values != null)
			{
				writer.writeBits(8, 2);

				writer.writeBits(32,
						((Integer) record.values[0]).intValue()); // piStart

				Log.d("stopBidAskQuery", "BidAskQuerier   start pi =  "+record.values[0]);
			} else
			{
				writer.writeBits(8, 3);
				Log.d("stopBidAskQuery", "BidAskQuerier  stop");
			}
			// A start packet is 40+8+32 = 80 bits (10 bytes), and a stop packet is 48 bits (6
			// bytes).
			PacketSender.buildHeader(record.data, (writer.position + 7) / 8, MessageType.Command, 2);
		}
	}
}
