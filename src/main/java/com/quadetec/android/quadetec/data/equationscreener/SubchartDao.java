/*
 * Stores sub-chart indicator groups and their formula rows in two SQLite tables through a static
 * SubChartDatabase helper. A subchartgroup row holds a group id, a name, three formula names,
 * three check flags and three chart types. Rows in subchartformat belong to one formula through a
 * formatid of the form "<group>to<n>". Most reads scan the whole group cursor and keep the last
 * row whose first column equals the index. getGroupName and getGroupCount seed defaults when the
 * group table is empty. Format ops 50–65 map to the DataTable fields that statistics need.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubchartDao {

	/**
	 * Created in the static block the first time the class is initialized, so every method can use
	 * it without a null check.
	 */
	static SubChartDatabase dbHelper;

	static Map cache = null;

	/**
	 * The body is empty; calling it only forces class initialization, which runs the static block
	 * that creates dbHelper.
	 */
	public static void init() {
	}

	static {
		if(dbHelper == null) {
			dbHelper = new SubChartDatabase(Quadetec.getAppContext());
		}
	}

	/**
	 * Number of groups insertDefaults writes, and the value getGroupCount returns whatever the
	 * table holds.
	 */
	public static int groupCount = 5;

	/**
	 * Replaced with a fresh ContentValues on every insertSubchartGroup call.
	 */
	static ContentValues values = null;

	/**
	 * Name order is the group name, then the names of formulas 1 to 3, as insertSubchartGroup
	 * reads names[0] to names[3].
	 */
	final public static String[] groupNames = { "紅買綠賣", "多空力道", "買賣判斷", "公式3" };

	/**
	 * Default rows of formula 1 of group 0, stored under formatid "0to1".
	 */
	final static public ConditionItem[] group1Format1 = {
			EquationHelper.createItem(40, 0, 10, 0, 0, 3),
			EquationHelper.createItem(30, 0, 0, 0, 0, 0),
			EquationHelper.createTextItem("2"),
			EquationHelper.createItem(29, 0, 0, 0, 0, 0),
			EquationHelper.createItem(38, 0, 10, 0, 0, 3),
			EquationHelper.createItem(29, 0, 0, 0, 0, 0),
			EquationHelper.createItem(39, 0, 10, 0, 0, 3) };

	/**
	 * Default rows of formula 2 of group 0, stored under "0to2".
	 */
	final static public ConditionItem[] group1Format2 = {
			EquationHelper.createItem(15, 0, 0, 0, 0, 0),
			EquationHelper.createItem(35, 0, 0, 1, 0, 0),
			EquationHelper.createItem(24, 0, 0, 0, 0, 0),
			EquationHelper.createTextItem("0"),
			EquationHelper.createItem(1, 0, 0, 1, 0, 0),
			EquationHelper.createItem(3, 0, 0, 0, 0, 0),
			EquationHelper.createItem(1, 0, 0, 2, 0, 0),
			EquationHelper.createTextItem("-1"),
			EquationHelper.createItem(1, 0, 0, 3, 0, 0) };

	/**
	 * Group name and three formula names for group 1.
	 */
	final static public String[] group2Names = { "力度指數", "force", "2日平均",
			"13日平均" };
	/**
	 * Rows for "1to1"; the next two arrays become "1to2" and "1to3".
	 */
	final static public ConditionItem[] group2Format1 = {
			EquationHelper.createItem(14, 0, 0, 0, 0, 0),
			EquationHelper.createItem(40, 0, 0, 0, 0, 0),
			EquationHelper.createItem(29, 0, 0, 0, 0, 0),
			EquationHelper.createItem(40, 1, 0, 0, 0, 0),
			EquationHelper.createItem(1, 0, 0, 0, 0, 0),
			EquationHelper.createItem(30, 0, 0, 0, 0, 0),
			EquationHelper.createItem(45, 0, 0, 0, 0, 0) };
	final static public ConditionItem[] group2Format2 = { EquationHelper
			.createItem(35, 0, 2, 11, 0, 4) };

	final static public ConditionItem[] group2Format3 = { EquationHelper
			.createItem(35, 0, 13, 11, 0, 4) };

	public static void insertDefaults() {

		// Deletes run after begin(), so a failed insert rolls them back with the defaults.
		dbHelper.begin();
		SubChartDatabase.deleteTable("subchartgroup");
		SubChartDatabase.deleteTable("subchartformat");

		// Groups 0 and 1 get predefined formulas. Each other index up to groupCount-1 gets a
		// generated name ending in i+1 (3 for i=2), formula names ending in 1, 2 and 3, zero flags
		// and types, and a placeholder row per formula.
		for (int i = 0; i < groupCount; i++) {


			switch (i) {
			case 0:

				// Group 0 has check flags {0,1,0} and chart types {1,1,0}; its third formula is
				// null, so insertFormats writes one placeholder row for "0to3".
				insertSubchartGroup(null, i,
						groupNames, new int[] { 0, 1, 0 },
						new int[] { 1, 1, 0 }, group1Format1, group1Format2,
						null);
				break;
			case 1:
				insertSubchartGroup(null, i,
						group2Names, new int[] { 0, 1, 1 }, new int[] { 0, 0, 0 },
						group2Format1, group2Format2, group2Format3);
				break;

			default:
				insertSubchartGroup(null, i, new String[] { "指標" + (i + 1),
						"公式" + 1, "公式" + 2, "公式" + 3 }, new int[] { 0, 0, 0 },
						new int[] { 0, 0, 0 }, null, null, null);
				break;
			}

		}

		dbHelper.commit();
	}

	/**
	 * A non-null db is written directly; null routes each insert through dbHelper. names needs at
	 * least four entries, and checkFormats and types need at least three each, or indexing throws.
	 */
	public static void insertSubchartGroup(SQLiteDatabase db, 
            final int id,
            final String[] names,
            final int[] checkFormats,
            final int types[],
            final ConditionItem[] formats1,
            final ConditionItem[] formats2,
            final ConditionItem[] formats3
    ) {

        values = new ContentValues();
        values.put("groupid", id);
        values.put("subchartgroupname", names[0]);
        values.put("format1", names[1]);
        values.put("format2", names[2]);
        values.put("format3", names[3]);
        values.put("checkformat1", checkFormats[0]);
        values.put("checkformat2", checkFormats[1]);
        values.put("checkformat3", checkFormats[2]);
        values.put("format1charttype", types[0]);
        values.put("format2charttype", types[1]);
        values.put("format3charttype", types[2]);

        if(db != null) db.insert("subchartgroup", null, values);
        else dbHelper.insert("subchartgroup", values);

        // Formula ids are the group id followed by "to1", "to2" and "to3", e.g. "1to1" to "1to3"
        // for id 1.
        insertFormats(db, id + "to1", formats1);
        insertFormats(db, id + "to2", formats2);
        insertFormats(db, id + "to3", formats3);
    }

	/**
	 * Writes one subchartformat row per ConditionItem, storing its a() to g() values as opid, n,
	 * m, v, unit, funcid and content in that order.
	 */
	private static void insertFormats(SQLiteDatabase db, final String formatid,
            final ConditionItem[] format
	) {
		// A null array still yields one all-zero row with empty content, so each default formula
		// id has at least one row; an empty array writes none.
		if (format == null) {

			final ContentValues values = new ContentValues();
			values.put("formatid", formatid);
			values.put("opid", 0);
			values.put("n", 0);
			values.put("m", 0);
			values.put("v", 0);
			values.put("unit", 0);
			values.put("funcid", 0);
			values.put("content", "");

			if(db != null) db.insert("subchartformat", null, values);
			else dbHelper.insert("subchartformat", values);
		} else {

			for (final ConditionItem item : format) {

				final ContentValues values = new ContentValues();
				values.put("formatid", formatid);
				values.put("opid", item.a());
				values.put("n", item.b());
				values.put("m", item.c());
				values.put("v", item.d());
				values.put("unit", item.e());
				values.put("funcid", item.f());
				values.put("content", item.g());

				if(db != null) db.insert("subchartformat", null, values);
				else dbHelper.insert("subchartformat", values);
			}

		}
	}

	/**
	 * An empty group table triggers insertDefaults, after which the groups are queried again so
	 * the defaults are read.
	 */
	public static String getGroupName(int index) {
		
		Cursor cursor = dbHelper.queryGroups();
		if (cursor.getCount() == 0) {
			insertDefaults();
			cursor.close();
			cursor = dbHelper.queryGroups();
		}
		cursor.moveToFirst();
		String name = "";

		// If several rows share the index, the last one wins; no match leaves the empty string.
		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) == index) {
				name = cursor.getString(1);
			}
			cursor.moveToNext();
		}
		cursor.close();

		return name;
	}

	/**
	 * Returns the fixed groupCount, not the row count; the query only serves to seed defaults into
	 * an empty table.
	 */
	public static int getGroupCount() {
		Cursor cursor = dbHelper.queryGroups();
		if (cursor.getCount() == 0) {
			insertDefaults();
		}
		cursor.close();
		return groupCount;
	}

	/**
	 * Matches format by substring, testing '1' before '2' and '3', so "to2" picks column 3 and
	 * "12" picks column 2. Unlike getGroupName it does not seed defaults. No matching row returns
	 * "".
	 */
	public static String getFormatContent(int index, String format) {
		final Cursor cursor = dbHelper.queryGroups();
		cursor.moveToFirst();

		String content = "";
		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) == index) {
				if (format.contains("1")) {
					content = cursor.getString(2);
				} else if (format.contains("2")) {
					content = cursor.getString(3);
				} else if (format.contains("3")) {
					content = cursor.getString(4);
				}
			}
			cursor.moveToNext();
		}

		cursor.close();
		return content;
	}

	/**
	 * Same substring choice as getFormatContent, over columns 5–7; -1 means no row matched or
	 * format contains none of 1, 2 or 3.
	 */
	public static int getFormatValue(final int index, final String format) {

		final Cursor cursor = dbHelper.queryGroups();
		cursor.moveToFirst();

		int value = -1;

		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) == index) {

				if (format.contains("1")) {
					value = cursor.getInt(5);

				} else if (format.contains("2")) {

					value = cursor.getInt(6);

				} else if (format.contains("3")) {
					value = cursor.getInt(7);
				}

			}
			cursor.moveToNext();
		}

		cursor.close();
		return value;
	}

	/**
	 * Sum of columns 5, 6 and 7 of the matching row; 0 when no row matches.
	 */
	public static int getTotalValue(int index) {
		Cursor cursor = dbHelper.queryGroups();
		cursor.moveToFirst();

		int total = 0;

		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) == index) {
				total = (cursor.getInt(5) + cursor.getInt(6) + cursor
						.getInt(7));
			}

			cursor.moveToNext();

		}

		cursor.close();

		return total;

	}

	/**
	 * format must parse as an integer, e.g. "2", or parseInt throws NumberFormatException; true is
	 * stored as 1 and false as 0.
	 */
	public static void setCheckFlag(int index, String format, boolean value) {

		if (value) {
			dbHelper.updateCheckFormat(index, Integer.valueOf(Integer.parseInt(format)), 1);
		} else {
			dbHelper.updateCheckFormat(index, Integer.valueOf(Integer.parseInt(format)), 0);
		}
	}

	/**
	 * Reads columns 2 to 7 into a fresh ConditionItem for each row, in cursor order.
	 */
	public static List loadFormats(String formatid) {
		List list = new ArrayList();
		Cursor cursor = dbHelper.queryFormats(formatid);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			final ConditionItem item = new ConditionItem();

			item.a(cursor.getInt(2));
			item.b(cursor.getInt(3));
			item.c(cursor.getInt(4));
			item.d(cursor.getInt(5));
			item.e(cursor.getInt(6));
			item.f(cursor.getInt(7));
			item.a(cursor.getString(8));

			list.add(item);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * True if any row of the formula has an op in 50–65, the range mapOpToFields maps.
	 */
	public static boolean containsTradeOp(final String formatid) {
		boolean ret = false;
		final Cursor cursor = dbHelper.queryFormats(formatid);
		int op = -1;

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			op = cursor.getInt(2);
			if (op >= 50 && op <= 65) {
				ret = true;
			}

			cursor.moveToNext();
		}
		cursor.close();

		return ret;
	}
	
	/**
	 * Collects the DataTable fields needed by the enabled formulas (w1 to w3) of one group,
	 * keeping first-seen order without duplicates. If "0to1" holds ops 58 and 62, both map to
	 * INSTITUTE_FOREIGN and the result has a single entry.
	 */
	public static DataTable[] getStatFields(int index, boolean w1, boolean w2,
			boolean w3) {

		final Cursor cursor = dbHelper.queryAllFormats();
		List list = new ArrayList();

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			// The formatid in column 1 is matched with contains against the group index plus
			// "to1".
			if (w1 && cursor.getString(1).contains(index + "to1")) {
				int op = cursor.getInt(2);
				if (op >= 50 && op <= 65) {

					DataTable[] fields = mapOpToFields(op);

					if (fields != null) {
						for (int j = 0; j < fields.length; j++) {
							if (!list.contains(fields[j])) {
								list.add(fields[j]);
							}
						}
					}

				}
			}

			if (w2 && cursor.getString(1).contains(index + "to2")) {
				int op = cursor.getInt(2);

				if (op >= 50 && op <= 65) {

					DataTable[] fields = mapOpToFields(op);

					if (fields != null) {
						for (int j = 0; j < fields.length; j++) {
							if (!list.contains(fields[j])) {
								list.add(fields[j]);
							}
						}
					}

				}

			}

			if (w3 && cursor.getString(1).contains(index + "to3")) {
				int op = cursor.getInt(2);

				if (op >= 50 && op <= 65) {

					DataTable[] fields = mapOpToFields(op);

					if (fields != null) {
						for (int j = 0; j < fields.length; j++) {
							if (!list.contains(fields[j])) {
								list.add(fields[j]);
							}
						}
					}

				}

			}

			cursor.moveToNext();
		}

		DataTable[] tables = new DataTable[list.size()];
		for (int i = 0; i < list.size(); i++) {
			tables[i] = (DataTable) list.get(i);
		}
		cursor.close();
		return tables;

	}

	/**
	 * Ops 50–57 all map to MARGIN_TRADEING, and 58–65 each map to one field. Any other op returns
	 * null, which callers skip.
	 */
	public static DataTable[] mapOpToFields(int op) {

		DataTable[] fields = null;
		switch (op) {

		case 58: // 外資
			fields = new DataTable[] { DataTable.INSTITUTE_FOREIGN, };
			break;
		case 59: // 外資
			fields = new DataTable[] { DataTable.TRADE_FOREIGN, };
			break;
		case 60: // 自營商
			fields = new DataTable[] { DataTable.TRADE_BROKER, };
			break;
		case 61: // 投信
			fields = new DataTable[] { DataTable.TRADE_FUND, };
			break;

		case 62: // 外資
			fields = new DataTable[] { DataTable.INSTITUTE_FOREIGN, };
			break;
		case 63: // 自營商
			fields = new DataTable[] { DataTable.INSTITUTE_BROKER, };
			break;

		case 64: // 投信
			fields = new DataTable[] { DataTable.INSTITUTE_FUND, };
			break;

		case 65: // 大戶持股比率
			fields = new DataTable[] { DataTable.BOARD_HOLDING, };
			break;
		case 50: // 資券
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:

			fields = new DataTable[] { DataTable.MARGIN_TRADEING, };
			break;

		default:

			break;

		}

		return fields;
	}

	public static void updateGroupFormat(int index, final String formatid,
			final String content) {
		dbHelper.updateGroupFormat(index, formatid, content);
	}

	public static void deleteFormats(String formatid) {
		dbHelper.deleteFormat(formatid);
	}

	/**
	 * The delete runs inside the transaction; a failure during inserts keeps the old formula.
	 */
	public static void saveFormats(final String formatid,
                                   final List list) {
		dbHelper.begin();
		deleteFormats(formatid);
		// Every element must be a ConditionItem, or the cast throws. An empty list leaves the
		// formula with no rows, unlike insertFormats' placeholder.
		for (ConditionItem item : (List<ConditionItem>)list) {

			ContentValues values = new ContentValues();
			values.put("formatid", formatid);
			values.put("opid", item.a());
			values.put("n", item.b());
			values.put("m", item.c());
			values.put("v", item.d());
			values.put("unit", item.e());
			values.put("funcid", item.f());
			values.put("content", item.g());
			dbHelper.insert("subchartformat", values);
		}
		dbHelper.commit();

	}

	public static void updateGroupName(int index, String name) {
		dbHelper.updateGroupName(index, name);
	}

	public static void updateGroupValue(int index, int type, int newValue) {

		dbHelper.updateChartType(index, type, newValue);

	}

	/**
	 * Formats 1, 2 and 3 read columns 8, 9 and 10; any other format, or no matching row, returns
	 * 0.
	 */
	public static int getChartType(int index, int format) {
		Cursor cursor = dbHelper.queryGroups();
		cursor.moveToFirst();
		int type = 0;
		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) == index) {
				if (format == 1) {
					type = cursor.getInt(8);
				} else if (format == 2) {
					type = cursor.getInt(9);
				} else if (format == 3) {
					type = cursor.getInt(10);
				}

			}
			cursor.moveToNext();
		}
		cursor.close();

		return type;
	}
}
