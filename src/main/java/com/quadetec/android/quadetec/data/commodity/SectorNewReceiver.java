/*
 * Decodes a frame of sector records in a shorter layout than the list receiver: there is no record
 * length, only a 4-bit gap before the flags, and no code list. With no length to skip by, records
 * are read back to back, so every field must be consumed exactly or every later record misaligns.
 * Under the lock on Sector.sectorsById it rewrites changed sectors and stores each record's bytes
 * after the sid as a blob. It then removes a trailing list of ids and raises the shared total, and
 * on step 0 it may resubscribe sectors.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.UnsupportedEncodingException;

class SectorNewReceiver implements ResponseHandler {
	@Override
	public void handle(FrameInfo fInfo) {
		Boolean stock = false, isSub = false, isPage = false, isFav = false;
		ProductType type = ProductType.Null;
		int step = fInfo.step;
		// firstIndex counts bytes; multiplying by 8 gives the starting bit, so 5 becomes 40.
		int len = fInfo.firstIndex * 8;

		byte[] data = fInfo.payload;
		DecimalReader dr = new DecimalReader(data, len);
		int totalCount = dr.readBits(16);
		int count = dr.readBits(16);
		synchronized (Sector.sectorsById) {
			Sector.database.beginInsert("sector_new");
			for (int i = 0; i < count; i++) {
				int sid = dr.readBits(16);
				int ost = dr.position;
				// Skips 4 bits, so the four flags fill out the first byte after the sid.
				dr.readBits(4);
				int isSubVal = dr.readBits(1);
				isSub = (isSubVal == 1 ? true : false);
				int isPageVal = dr.readBits(1);
				isPage = (isPageVal == 1 ? true : false);
				int isFavVal = dr.readBits(1);
				isFav = (isFavVal == 1 ? true : false);
				int isStockVal = dr.readBits(1);
				stock = (isStockVal == 1 ? true : false);
				// Single-bit codes from 1 to 64 map to a type; any other value, such as 3, becomes
				// Stock.
				int pt = dr.readBits(16);
				switch (pt) {
				case 1:
					type = ProductType.News;
					break;
				case 2:
					type = ProductType.Stock;
					break;
				case 4:
					type = ProductType.Warrant;
					break;
				case 8:
					type = ProductType.Index;
					break;
				case 16:
					type = ProductType.Future;
					break;
				case 32:
					type = ProductType.Option;
					break;
				case 64:
					type = ProductType.Forex;
					break;
				default:
					type = ProductType.Stock;
				}
				int sortIndex = dr.readBits(8);
				int nameLength = dr.readBits(8);
				byte[] bName = new byte[nameLength];
				for (int k = 0; k < nameLength; k++)
					bName[k] = (byte) dr.readBits(8);

				String name = "";
				try {
					name = new String(bName, "UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				int pid = dr.readBits(16);
				int categoryCode = 0;
				MarketInfo category = MarketInfo.defaultMarket;
				// Category bytes follow only when pid is 0. A count above 1 is read through
				// Sector.readCategory with Integer.MAX_VALUE as the code; otherwise one 8-bit code
				// follows, even for a count of 0.
				if (pid == 0) {

					int categoryCount = dr.readBits(8);
					if (categoryCount > 1) {
						categoryCode = Integer.MAX_VALUE;
						category = Sector.readCategory(dr, categoryCount);
					} else {
						categoryCode = dr.readBits(8);
						category = MarketInfo.findMarket(categoryCode);
					}
				}
				// A record with sid 0 has still been read in full, which keeps the reader on the
				// next record, but nothing is stored for it.
				if (sid != 0) {
					Sector sector = Sector.getOrCreate(sid);
					// Fields are rewritten only when matches() on parent, name and category code
					// returns false; this layout sets no code count or codes.
					if (!sector.matches(pid, name, categoryCode)) {
						sector.setSecurityType(type);
						sector.setSortIndex(sortIndex);
						sector.setName(name);
						sector.setParentId(pid);
						sector.setCategory(category);
						sector.setEnabled(stock);
						sector.setFavorite(isFav);
						sector.setVisible(isPage);
						sector.setWatched(isSub);
						Sector.dirty = true;
					}

					// store the raw record bytes read after the sector id
					int size = dr.position - ost;
					dr.position = ost;
					byte[] tmp = dr.readBytes(size);
					Sector.database.insertBlob(sid, tmp);
				}
			}
			Sector.database.endInsert();
			// A 16-bit count of sector ids to remove follows the records; each id is dropped from
			// memory and from sector_new.
			int removeCount = dr.readBits(16);
			for (int i = 0; i < removeCount; i++) {
				int sid = dr.readBits(16);
				Sector.removeById(sid);
				Sector.database.deleteById("sector_new", sid);
			}
			// The shared total only grows, while putDate always saves this frame's value.
			if (Sector.totalCount < totalCount)
				Sector.totalCount = totalCount;
			Sector.database.putDate("sector_new", totalCount);
		}
		// On step 0 with Quadetec.adPending() true, a final frame uses up updateComplete and a
		// non-final frame uses up pendingUpdate, each calling subscribeSectors once.
		if (step == 0) {
			if (Quadetec.adPending()) {
				if (fInfo.isFinal) {
					if (Sector.updateComplete) {
						Sector.updateComplete = false;
						Sector.subscribeSectors(true);
					}
				} else {
					if (Sector.pendingUpdate) {
						Sector.pendingUpdate = false;
						Sector.subscribeSectors(false);
					}
				}
			}
			if (Sector.dirty != true)
				return;
		}
	}

}
