package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * Interface for building request data packets.
 */

public interface PacketWriter//要求資料
{
	/**
	 * Must fill the header, including the length at bytes 3 and 4, or the packet is dropped.
	 */
	public void write(RawRecord rawData);
}
