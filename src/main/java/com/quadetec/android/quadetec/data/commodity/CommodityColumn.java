/*
 * Maps column choices to the column names of the commodity table, and turns a list of columns into
 * the names array for a query.
 */
package com.quadetec.android.quadetec.data.commodity;

public enum CommodityColumn {
	ID("id"),TYPE("typeId"),NAME("name"),SECTORS("sectors");

	private CommodityColumn(String column) {
		this.column = column;
	}

	private final String column;

	static String[] toColumnNames(CommodityColumn[] columns) {
		if (columns.length == 0)
			columns = new CommodityColumn[] {ID};
		String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			CommodityColumn column = columns[i];
			names[i] = column.column;
		}
		return names;
	}

	/**
	 * Unlike toColumnNames, an empty list asks for "_id" instead of "id", for tables keyed by _id.
	 */
	static String[] toColumnNamesOrRowId(CommodityColumn[] columns) {
		if (columns.length == 0)
			return new String[] {"_id"};
		String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			CommodityColumn column = columns[i];
			names[i] = column.column;
		}
		return names;
	}
}
