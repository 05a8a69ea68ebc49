/*
 * Reads id, type, name and sector from the current row of a cursor with columns _id, type, name
 * and sector. The column indexes are looked up once, in the constructor.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.ArrayList;
import java.util.List;

public class CursorRow {
	private final Cursor cursor;
	private final int
		idIndex,
		typeIndex,
		nameIndex,
		sectorIndex;

	public CursorRow(Cursor c) {
		cursor = c;
		idIndex = c.getColumnIndex("_id");
		typeIndex = c.getColumnIndex("type");
		nameIndex = c.getColumnIndex("name");
		sectorIndex = c.getColumnIndex("sector");
	}

	public String getId() {
		return cursor.getString(idIndex);
	}

	public ProductType getType() {
		// The stored integer is a ProductType ordinal, and a value outside the constants throws
		// ArrayIndexOutOfBoundsException.
		return ProductType.values()[cursor.getInt(typeIndex)];
	}

	public String getName() {
		return cursor.getString(nameIndex);
	}

	public int getSector() {
		return cursor.getInt(sectorIndex);
	}

	public List getSectors() {
		// Splits the text on '#' and skips empty parts, so "3#15#" gives [3, 15].
		String[] raw = cursor.getString(sectorIndex).split("#");
		List<Integer> list = new ArrayList<Integer>(raw.length);
		for (String s : raw)
			if (s.length() > 0)
				list.add(Integer.valueOf(s));

		return list;
	}
}
