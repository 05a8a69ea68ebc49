/*
 * Looks up commodities by id through an LRU CommodityCache, and builds SQL filters for sector and
 * keyword searches run through CommodityData's query methods. Sector lists are stored as text
 * joined by '#', so sector searches match them with LIKE patterns.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.Cursor;

public class CommodityStore {
	public static final CommodityColumn columns[] = {
			CommodityColumn.ID,
			CommodityColumn.TYPE,
			CommodityColumn.NAME,
			CommodityColumn.SECTORS
		};


	private final CommodityCache cache = new CommodityCache(this);

	public boolean contains(String symbol) {
		return cache.getOrLoad(symbol) != null;
	}

	public CommodityData get(String symbol) {
		return cache.getOrLoad(symbol);
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns a cursor on the last matching row. An empty result is closed and null is returned.
	 */
	public final Cursor queryById(String id) {
		Cursor c = CommodityData.queryCommodityTable(
				new String[] {
					"id",
					"typeId",
					"name",
					"sectors"
				}, String.format("%s='%s'", "id", escapeSql(id)), null);
		if (c != null) {
			if (c.moveToLast())
				return c;
			else
				c.close();
		}
		return null;
	}

	public Cursor queryBySector(int sector, CommodityColumn ... columns) {
		return queryBySectorOrder(sector, "id", columns);
	}

	public Cursor queryBySectorOrder(int sector, String order, CommodityColumn ... columns) {
		// Matches the sector when it comes first or sits between '#' marks. Sector 12 matches
		// "12#30#" and "5#12#" but not "112#".
		String sql = "sectors LIKE '" + sector + "#%' OR sectors LIKE '%#" + sector + "#%'";
		return CommodityData.queryCommodityTable(CommodityColumn.toColumnNames(columns), sql, order);
	}

	public Cursor queryCnBySector(int sector, CommodityColumn ... columns) {
		return queryCnBySectorOrder(sector, "_id", columns);
	}

	/**
	 * Uses the same match on the "sector" column of the table queried by queryIndexCommodities,
	 * ordered by "_id" by default.
	 */
	public Cursor queryCnBySectorOrder(int sector, String order, CommodityColumn ... columns) {
		String sql = "sector LIKE '" + sector + "#%' OR sector LIKE '%#" + sector + "#%'";
		return CommodityData.queryIndexCommodities(CommodityColumn.toColumnNamesOrRowId(columns), sql, order);
	}

	public Cursor queryByKeyword(String keyword, CommodityColumn ... columns) {
		return queryByKeywordOrder(keyword, "id", columns);
	}

	public Cursor queryByKeywordOrder(String keyword, String order, CommodityColumn ... columns) {
		String escaped = escapeSql(keyword);
		// Prefix match on id or name, after doubling the single quotes in keyword.
		String sql = "id LIKE '" + escaped + "%' OR name LIKE '" + escaped + "%'";
		return CommodityData.queryCommodityTable(CommodityColumn.toColumnNames(columns), sql, order);
	}
}
