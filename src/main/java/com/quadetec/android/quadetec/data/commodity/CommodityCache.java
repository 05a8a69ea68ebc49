/*
 * Keeps up to 2048 CommodityData entries in access order and evicts the least recently used one. A
 * missing id is loaded first from the owner's query, and CommodityData.queryById is tried only
 * when that finds nothing.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

class CommodityCache extends LinkedHashMap<String, CommodityData> {
	final CommodityStore owner;

	@Override
	public CommodityData get(Object id) {
		return lookup(id);
	}

	CommodityCache(CommodityStore owner) {
		// The final true selects access order, so each get moves the entry to the end. 2049 is one
		// past the cap because an insert briefly makes the size 2049 before the eldest entry is
		// dropped.
		super((int)Math.ceil((float)2049 / 0.99f), 0.99f, true);
		this.owner = owner;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, CommodityData> eldest) {
		return size() > 2048;
	}

	public CommodityData lookup(Object id) {
		if (id instanceof String)
			return getOrLoad((String)id);
		return super.get(id);
	}

	public CommodityData getOrLoad(String id) {
		CommodityData result = null;
		if (id != null) {
			result = super.get(id);
			if (result == null) {
				result = loadEntry(id);
				put(id, result);
			}
		}
		return result;
	}

	private CommodityData loadEntry(String id) {
		Cursor cursor = owner.queryById(id);
		CommodityData result = null;
		if (cursor != null) {
			result = new CommodityData(new CommodityRow(cursor));
			cursor.close();
		} else {
			cursor = CommodityData.queryById(id);
			if (cursor != null) {
				result = new CommodityData(new CursorRow(cursor));
				cursor.close();
			}
		}
		return result;
	}
}
