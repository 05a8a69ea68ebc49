/*
 * Reads the id, typeId, name and sectors columns of whatever row its cursor is on. Column indexes
 * are found once by name in the constructor, so one instance serves every row as the cursor moves.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.ArrayList;
import java.util.List;

public class CommodityRow {
	private final Cursor cursor;
    private final int idColumn;
    private final int typeIdColumn;
    private final int nameColumn;
    private final int sectorsColumn;
    public CommodityRow(Cursor cursor) {
        this.cursor = cursor;
        idColumn = cursor.getColumnIndex("id");
        typeIdColumn = cursor.getColumnIndex("typeId");
        nameColumn = cursor.getColumnIndex("name");
        sectorsColumn = cursor.getColumnIndex("sectors");
    }
    public String getCommodityId() {
        return cursor.getString(idColumn);
    }
    /**
     * typeId is used as an index into ProductType.values(), so stored numbers must follow the
     * enum's declaration order.
     */
    public ProductType getType() {
        ProductType[] types = ProductType.values();
        return types[cursor.getInt(typeIdColumn)];
    }
    public String getName() {
        return cursor.getString(nameColumn);
    }
    /**
     * Splits the "#"-joined list and skips empty chunks, so "3#12#" gives [3, 12] and "" gives an
     * empty list.
     */
    public List getSectors() {
        String sectorString = cursor.getString(sectorsColumn);
        String[] chunks = sectorString.split("#");
        List sectors = new ArrayList(chunks.length);
        for (String chunk : chunks) {
            if (chunk.length() > 0)
                sectors.add(Integer.valueOf(chunk));
        }
        return sectors;
    }
}
