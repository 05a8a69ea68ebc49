/*
 * Writes a request for one sector into record.data. Nothing is written if the sector is unknown or
 * its sector id is already a key in CommodityData.cache.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * 商品支援資訊需求封包產生器
 */
class DetailRequestBuilder implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		final byte[] bytes = record.data;
		if (record.values != null) {
			int id = 0;
			try {
				// A missing or non-numeric id throws NumberFormatException, and the method then
				// returns with nothing written.
				id = Integer.valueOf((String) record.values[0]);
			} catch (NumberFormatException nfe) {
				return;
			}
			Sector sector = Sector.sectorsById.get(id);
			if (sector == null || CommodityData.cache.containsKey(sector.getSectorId()))
				return;
			BitOps.writeBits(bytes, 40, 16, id);
			BitOps.writeBits(bytes, 56, 16, sector.getSortOrder());
			// The id and the sort order fill bits 40 to 71, which are bytes 5 to 8, so the packet
			// is 9 bytes long.
			PacketSender.buildHeader(bytes, 9, MessageType.Securities, 4);
		}
	}

}
