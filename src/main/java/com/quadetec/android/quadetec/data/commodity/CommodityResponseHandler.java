/*
 * Parses a commodity list response from frameInfo.payload, starting at byte firstIndex, and writes
 * each entry into one of four databases obtained from CommodityData. A header string becomes
 * CommodityData.defaultText. A count byte follows, then that many entries, each holding a 2-byte
 * id, a market string, a type byte, a name and a 16-bit field. All four insert batches are opened
 * before the loop and committed in the finally block, and the whole batch runs while holding the
 * lock on CommodityData.listeners.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.UnsupportedEncodingException;

/**
 * 商品資訊回應封包處理器
 */
public class CommodityResponseHandler implements ResponseHandler {
	@Override
	public void handle(FrameInfo frameInfo) {
		byte[] bytes = frameInfo.payload;
		int step = frameInfo.step;
		DecimalReader reader = new DecimalReader(bytes,
				8 * frameInfo.firstIndex);
		int i;
		String string;
		String id;
		byte[] dst;
		// market and name keep the previous entry's value when their length is 0
		String val = "";
		int len;
		int j;
		String prodId;
		String name = "";
		int sector;
		// Two 4-bit fields are read only to move past them.
		reader.readBits(4);
		reader.readBits(4);
		len = reader.readBits(8);
		string = reader.readUtf8String(len);
		byte[] temp;
		// Other code synchronized on this map waits until every batch is committed. The map is
		// cleared here and refilled only from China entries below.
		synchronized (CommodityData.listeners) {
			CommodityData.defaultText = string;
			CommodityData.listeners.clear();
			i = reader.readBits(8);
			CommodityData.getCommodityDb().beginInsert("commodity");
			CommodityData.getSecuritiesDb().beginInsert();
			CommodityData.getIndexDb().beginInsert();
			CommodityData.getHkDb().beginInsert();
			try {

			for (int k = 0; k < i; ++k) {
				id = "";
				temp = new byte[2];
				for (j = 0; j < 2; ++j) {
					temp[j] = (byte) reader.readBits(8);
				}
				try {
					dst = temp;
					id = new String(dst, "UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				sector = reader.readBits(8);
				if (sector > 0) {
					// Lengths above 100 are clamped; the extra bytes are read and dropped.
					int total = sector;
					if (sector > 100)
						sector = 100;
					temp = new byte[sector];
					for (j = 0; j < sector; ++j)
						temp[j] = (byte) reader.readBits(8);
					// j equals the clamped length here, so a total of 130 reads 100 bytes and
					// skips 30.
					reader.skipBytes(total - j);
					try {
						dst = temp;
						val = new String(dst, "UTF8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						val = "";
					}
				}
				len = reader.readBits(8);
				// The type byte indexes ProductType.values(); a value past the last constant
				// skips the entry.
				ProductType type = len < ProductType.values().length ? ProductType.values()[len] : null;

				len = reader.readBits(8);
				if (len > 0) {
					int total = len;
					if (len > 100)
						len = 100;
					temp = new byte[len];
					for (j = 0; j < len; ++j)
						temp[j] = (byte) reader.readBits(8);
					reader.skipBytes(total - j);
					try {
						name = new String(temp, "UTF8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						name = "";
					}
				}

				// The stored key joins the two strings, so val "X1" and id "AB" give "X1:AB".
				prodId = val + ":" + id;

				// This field is read before the type check so that a skipped entry still leaves
				// the reader at the start of the next entry.
				sector = reader.readBits(16);
				if (type == null)
					continue;
				if (id.equals("US")) {
					CommodityData.getSecuritiesDb().upsertRow(prodId, type.ordinal(), name);
					CommodityData.loaded = true;
				} else if (DataUtils.isChinaStock(id)) {
					CommodityData.listeners.put(prodId, name);
					// A new key is inserted, and a known key is written again only when its name
					// has changed.
					if (!CommodityData.securitiesStore.contains(prodId)) {
						CommodityData c = new CommodityData(0, val, type, id, name, 0, 0);
						CommodityData.getIndexDb().applyInsert(c);
						CommodityData.loaded = true;
					} else {
						CommodityData c = CommodityData.securitiesStore.get(prodId);
						if (c!=null && !c.getName().equals(name)) {
							c.setName(name);
							CommodityData.loaded = true;
							CommodityData.getIndexDb().applyInsert(c);
						}
					}
					CommodityData.loaded = true;
				}
				else if(DataUtils.isHongKongStock(id)){
					CommodityData.getHkDb().insertRowForSector(prodId, type.ordinal(), name);
					CommodityData.loaded = true;
				}
				else {
					if(!CommodityData.securitiesStore.contains(prodId)){
						CommodityData c = new CommodityData(0, val, type, id, name, 0, 0);
						CommodityData.getCommodityDb().applyInsert(c);
						CommodityData.loaded = true;
					}
					else{
						CommodityData c = CommodityData.securitiesStore.get(prodId);
						if (c!=null && !c.getName().equals(name)) {
							c.setName(name);
							CommodityData.loaded = true;
							CommodityData.getCommodityDb().applyInsert(c);
						}
					}
				}
			}
			} finally {
				// commit the insert transactions
				CommodityData.getCommodityDb().endInsert();
				CommodityData.getSecuritiesDb().endInsert();
				CommodityData.getIndexDb().endInsert();
				CommodityData.getHkDb().endInsert();
			}
		}
		
		// A trailing flag byte says whether one more 16-bit field follows.
		if (reader.readBits(8) > 0)
			reader.readBits(16);
		// Only step 0 notifies anyone. It sends clear then refresh when CommodityData.loaded is
		// set, which this handler sets whenever it writes a row, or notifyLoad when the count was
		// 0.
		if (step == 0) {
			if (CommodityData.loaded) {
				CommodityData.notifyClear();
				CommodityData.notifyRefresh();
			} else if (i == 0)
				CommodityData.notifyLoad();
		}
	}
}
