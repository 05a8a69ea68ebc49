package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * Interface for building request data packets.
 */

public interface PacketReader//要求資料
{
	/**
	 * Returns the packet length in bytes; values outside 5 to 4096 cause the packet to be dropped.
	 */
	int read(RawRecord rawData);
}
