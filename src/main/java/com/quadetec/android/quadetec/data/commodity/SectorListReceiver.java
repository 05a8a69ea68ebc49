/*
 * Decodes a frame of sector records and applies it to the shared sector table and the sector_new
 * database, all under a lock on Sector.sectorsById. Each record holds an id, four flags, a product
 * type, a sort index, a name and a parent id, plus category bytes when the parent is 0. It ends
 * with a list of codes; each code of the form X:Y whose key Y:X is not yet stored is inserted as a
 * commodity. Changed sectors are rewritten and marked dirty, and each record's bytes are stored as
 * a blob. A trailing list of ids is then removed, and on step 0 sectors may be resubscribed.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.UnsupportedEncodingException;

class SectorListReceiver implements ResponseHandler {
	@Override
	public void handle(FrameInfo fInfo) {
		Boolean stock = false, isSub = false, isPage = false, isFav = false;
		ProductType type = ProductType.Null;
		int step = fInfo.step;
		// firstIndex counts bytes while the reader counts bits, so a firstIndex of 5 starts
		// reading at bit 40.
		int len = fInfo.firstIndex * 8;

		byte[] data = fInfo.payload;
		DecimalReader dr = new DecimalReader(data, len);
		// totalCount is separate from count, which is the number of records in this frame;
		// totalCount later raises Sector.totalCount and is saved by putDate.
		int totalCount = dr.readBits(16);
		int count = dr.readBits(16);
		// Sector changes, blob inserts and removals all happen inside this lock, so other holders
		// of the lock never see the table half updated.
		synchronized (Sector.sectorsById) {
			Sector.database.beginInsert("sector_new");
			// Opens the commodity insert for this frame's codes, which endCommodityInsert() below
			// closes after every frame.
			CommodityData.beginCommodityInsert();
			for (int i = 0; i < count; i++) {
				int recordLen = dr.readBits(8);
				// ost is the position before the sid, so recordLen counts bytes from the sid
				// onward; a recordLen of 40 puts the next record 320 bits past ost.
				int ost = dr.position;
				int sid = dr.readBits(16);
				int ost2 = dr.position;
				// Skips 12 bits; the four one-bit flags that follow complete the 16 bits after the
				// sid.
				dr.readBits(12);
				int isSubVal = dr.readBits(1);
				isSub = isSubVal == 1;
				int isPageVal = dr.readBits(1);
				isPage = isPageVal == 1;
				int isFavVal = dr.readBits(1);
				isFav = isFavVal == 1;
				int isStockVal = dr.readBits(1);
				stock = isStockVal == 1;
				// The type is a single-bit code: 1, 2, 4, 8, 16, 32 and 64 each map to a type, and
				// any other value, such as 3, falls back to Stock.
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
				// Category bytes follow only when pid is 0; other records keep code 0 and the
				// default market.
				if (pid == 0) {

					int categoryCount = dr.readBits(8);
					// A count above 1 is followed by several categories, which Sector.readCategory
					// reads, with Integer.MAX_VALUE as the code. A count of 0 or 1 is followed by
					// one 8-bit code.
					if (categoryCount > 1) {
						categoryCode = Integer.MAX_VALUE;
						category = Sector.readCategory(dr, categoryCount);
					} else {
						categoryCode = dr.readBits(8);
						category = MarketInfo.findMarket(categoryCode);
					}
				}

				int codeCount = dr.readBits(8);
				String[] codes = new String[codeCount];

				for (int j = 0; j < codeCount; j++) {
					codes[j] = dr.readPrefixedUtf8();
					// A code X:Y is looked up as Y:X; a code without a colon stays in the sector's
					// list but is never inserted as a commodity.
					String[] codeinfo = codes[j].split(":");
					if (codeinfo.length < 2)
						continue;
					String hmapkey = codeinfo[1] + ":" + codeinfo[0];
					if (!CommodityData.securitiesStore.contains(hmapkey)) {
						// New commodities get type Index and this record's name, whatever the
						// sector's own product type is.
						CommodityData.insertCommodity(new CommodityData(0, codeinfo[1], ProductType.Index, codeinfo[0],
								name, Integer.valueOf(0), Integer.valueOf(0)));
					}
				}
				// For sid 0 the codes above are still inserted as commodities, but no sector is
				// updated or stored.
				if (sid != 0) {
					Sector sector = Sector.getOrCreate(sid);
					// Fields are rewritten only when matches() on parent, name and category code
					// returns false. If those three match, new flags, sort index or codes are not
					// applied.
					if (!sector.matches(pid, name, categoryCode)) {
						sector.setSecurityType(type);
						sector.setSortIndex(sortIndex);
						sector.setName(name);
						sector.setParentId(pid);
						sector.setCategory(category);
						sector.setEnabled(stock);
						sector.setCodeCount(codeCount);
						sector.setCodes(codes);
						sector.setFavorite(isFav);
						sector.setVisible(isPage);
						sector.setWatched(isSub);
						Sector.dirty = true;
					}

					// The blob runs from just after the sid to the end of the codes, so it leaves
					// out the record length and the sid, which insertBlob gets separately.
					int size = dr.position - ost2;
					dr.position = ost2;
					byte[] tmp = dr.readBytes(size);
					Sector.database.insertBlob(sid, tmp);
				}

				// continue at the end of this record
				int offset = recordLen * 8;
				// Jumps to the end of the record by its declared length. This skips any
				// trailing fields.
				dr.position = ost + offset;
			}
			// The batch is closed before the removal list is read, so the deletions below run
			// outside it.
			Sector.database.endInsert();
			// After the records comes a 16-bit count of sector ids; each id is dropped from memory
			// and from sector_new.
			int removeCount = dr.readBits(16);
			for (int i = 0; i < removeCount; i++) {
				int sid = dr.readBits(16);
				Sector.removeById(sid);
				Sector.database.deleteById("sector_new", sid);
			}
			// Sector.totalCount only grows, but putDate below still saves this frame's value even
			// when it is smaller.
			if (Sector.totalCount < totalCount)
				Sector.totalCount = totalCount;
			Sector.database.putDate("sector_new", totalCount);

		}
		// Ends the commodity insert outside the sector lock after every frame, whatever the
		// step.
		CommodityData.endCommodityInsert();
		// On step 0, while Quadetec.adPending() is true, a final frame uses up updateComplete and
		// a non-final frame uses up pendingUpdate. Each calls subscribeSectors once, with true or
		// false respectively.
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
