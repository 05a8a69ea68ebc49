package com.quadetec.android.quadetec.data.alert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.trend.TrendMode;
import com.quadetec.android.quadetec.ui.trend.TrendSide;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class TrendDao {
	static TrendDbHelper dbHelper;
	/**
	 * Set only by beginTransaction and used by insertRow and commitTransaction; the private
	 * delete, update and query helpers open their own local handle instead.
	 */
	static SQLiteDatabase db;
	static Context context;

	static {
		dbHelper = null;
		// Runs once when the class loads, so every static method works against the same helper and
		// database file.
		context = Quadetec.getAppContext();
		dbHelper = new TrendDbHelper(context, "trend.db");
	}
	
	/**
	 * Opens the writable handle into the shared db field; until this runs, db is null, so
	 * insertRow and commitTransaction depend on it being called first.
	 */
	static public void beginTransaction()
	{

		db = dbHelper.getWritableDatabase();
		db.beginTransaction();
	}
	
	/**
	 * A failed insert is only printed, so the surrounding transaction still commits the other
	 * rows.
	 */
	static public void insertRow(String table, ContentValues cv) {
		try {
			db.insertOrThrow(table, null, cv);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Marking success before ending the transaction is what makes the rows inserted since
	 * beginTransaction persist.
	 */
	static public void commitTransaction()
	{
		db.setTransactionSuccessful();
		db.endTransaction(); 
	}
	
	/**
	 * Deletes and updates run outside any transaction and use the raw selection text as the WHERE
	 * clause with no bound arguments.
	 */
	static private void deleteRows(String table, String selection) {
		if(dbHelper == null)
			dbHelper = new TrendDbHelper(Quadetec.getAppContext(), "trend.db");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(table, selection, null);
	}

	static private void updateRows(String table, ContentValues cv,String where) {
		if(dbHelper == null)
			dbHelper = new TrendDbHelper(Quadetec.getAppContext(), "trend.db");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.update(table, cv, where, null);
	}

	/**
	 * Returns every column, so callers read fields by position; each caller must close the cursor.
	 */
	static private Cursor queryRows(String table, String selection, String orderBy) {
		Cursor cursor = null;
		if(dbHelper == null)
			dbHelper = new TrendDbHelper(Quadetec.getAppContext(), "trend.db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.query(table, null, selection, null, null, null, orderBy);
		return cursor;
	}
	
	 /**
	  * Builds the six fixed slots, index 0 to 5, passing period as the type for both the name and
	  * the settings lookups; in DIY mode, fetching settings can insert a default diymodule row per
	  * slot.
	  */
	 static public List getTrendItems(Context context, int mode, int period)
	 {
		List<TrendItem> items = new ArrayList<TrendItem>();
		for(int i = 0; i < 6; i++)
		{
			TrendItem item = new TrendItem();
			item.setIndex(i);
			item.setName(getTrendName(context, mode, i, period));
			item.setPeriod(period);
			if(mode == TrendMode.DIY.ordinal())
				item.setSettings(getModuleSettings(i, period));
			items.add(item);
		}
		return items;
	 }
	static private String getDefaultNamePrefix()
	{
		return "My Trend ";
	}
	/**
	 * In TYPED mode the name comes from string resources; any other mode reads the diymodule name
	 * for (id, type).
	 */
	static public String getTrendName(Context context, int mode, int id, int type)
	{
		String name = "";
		if(mode == TrendMode.TYPED.ordinal())
		{
			 name = getTrendTitle(context, id, type);
		} 
		else
		{

			String selection = "id = "+id+" and type = "+type; 
			Cursor cursor = queryRows("diymodule", selection, null);
			if(cursor.getCount() > 0)
			{
				if (cursor.moveToFirst()) {
					// Column 2 of diymodule is name, after id and type.
					name = cursor.getString(2);
				}
			}
			else
			{
				// With no stored row, a one-based default is returned without being saved, so id 2
				// gives "My Trend 3".
				name = getDefaultNamePrefix() + (id + 1);
			}
			cursor.close();
		}
		return name;
	}
	/**
	 * Fills the columns of a fresh diymodule row; a null argument is ignored.
	 */
	static private void putDefaultModuleValues(ContentValues values)
	{
		if(values == null)
			return;
		values.put("period_count", 120);
		values.put("supline_angle", 0);
		values.put("preline_angle", 0);
		values.put("Volatility", 0);
		// Four fractions joined by '&', the format that getModuleSettings splits apart.
		values.put("position", "0.05&0.05&0.95&0.95");
		// 1 marks a row that saveModuleSettings has not yet written.
		values.put("isempty", 1);
	}
	/**
	 * Changes only the name of an existing row; otherwise inserts a new row that takes this name
	 * plus the default settings.
	 */
	static public void saveModuleName(int id, int type, String name)
	{
		String selection = "id = "+id+" and type = "+type; 
		Cursor cursor = queryRows("diymodule", selection, null);
		if(cursor.getCount() > 0)
		{
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put("name", name);
			updateRows("diymodule", cv, selection);
		}
		else
		{
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put("id", id);
			cv.put("type", type);
			cv.put("name", name);
			putDefaultModuleValues(cv);
			beginTransaction();
			insertRow("diymodule", cv);
			 commitTransaction();
		}
	}
	/**
	 * Reads the diymodule row for (id, type) into a new settings object; if none exists, inserts a
	 * default row and returns matching defaults.
	 */
	static public TrendModuleSettings getModuleSettings(int id, int type)
	{
		TrendModuleSettings settings = null;
		String selection = "id = "+id+" and type = "+type; 
		Cursor cursor = queryRows("diymodule", selection, null);
		settings = new TrendModuleSettings();
		if(cursor.getCount() > 0)
		{
			if (cursor.moveToFirst()) {
				// Columns follow the diymodule schema: 3 period_count, 4 supline_angle, 5
				// preline_angle, 6 Volatility, 7 position, 8 isempty.
				settings.setPeriodCount(cursor.getInt(3));
				settings.setSuplineAngle(cursor.getFloat(4));
				settings.setPrelineAngle(cursor.getFloat(5));
				settings.setVolatility(cursor.getFloat(6));
				settings.setEmpty(cursor.getInt(8) == 1);
				// For example "0.05&0.05&0.95&0.95" splits into four parts and parses to {0.05,
				// 0.05, 0.95, 0.95}; any other count of parts falls back to those same values.
				String[] strpositions = cursor.getString(7).split("&");
				float[] positions = new float[4];
				if(strpositions.length == 4)
				{
					for(int i = 0; i < strpositions.length; i++)
						positions[i] = Float.valueOf(strpositions[i]);
				}
				else
				{
					positions = new float[]{0.05f,0.05f,0.95f,0.95f};
				}
				settings.setPosition(positions);
			}
			cursor.close();
		}
		else
		{
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put("id", id);
			cv.put("type", type);
			cv.put("name", getDefaultNamePrefix() + (id + 1));
			putDefaultModuleValues(cv);
			beginTransaction();
			insertRow("diymodule", cv);
			 commitTransaction();
			 
			// These match putDefaultModuleValues; position keeps the default array that
			// TrendModuleSettings starts with.
			settings.setPeriodCount(120);
			settings.setSuplineAngle(0);
			settings.setPrelineAngle(0);
			settings.setVolatility(0);
			settings.setEmpty(true);
		 
		}
		return settings;
	}
	/**
	 * Only the first four entries of position are stored, so it needs at least four. Writing
	 * clears isempty, and an update leaves the name unchanged.
	 */
	static public void saveModuleSettings(int id, int type, int period, float supline, float preline, float vol, float[] position)
	{
		String selection = "id = "+id+" and type = "+type; 
		Cursor cursor = queryRows("diymodule", selection, null);
		
		String positions = position[0]+"&"+position[1]+"&"+position[2]+"&"+position[3]; 
		if(cursor.getCount() > 0)
		{
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put("period_count", period);
			cv.put("supline_angle", supline);
			cv.put("preline_angle", preline);
			cv.put("Volatility", vol);
			cv.put("isempty", 0);
			cv.put("position", positions);
			updateRows("diymodule", cv, selection);
		}
		else
		{
			cursor.close();
			ContentValues cv = new ContentValues();
			cv.put("id", id);
			cv.put("type", type);
			cv.put("name", getDefaultNamePrefix() + (id + 1));
			cv.put("period_count", period);
			cv.put("supline_angle", supline);
			cv.put("preline_angle", preline);
			cv.put("Volatility", vol);
			cv.put("isempty", 0);
			cv.put("position", positions);
			beginTransaction();
			insertRow("diymodule", cv);
			 commitTransaction();
		}
		
	}
 
	/**
	 * Returns the sn for (id, type, period), creating the row if needed; DIY mode uses
	 * diytrendtype, and any other mode uses typetrendtype.
	 */
	static public int getTrendTypeSn(int mode, int id, int type, int period)
	{
		int sn = -1;
		 
		 
		  String selection = "id = "+id+" and type = "+type+" and period = "+period; 
		  if(mode == TrendMode.DIY.ordinal())
		  {
			  Cursor cursor = queryRows("diytrendtype", selection, null);
			if(cursor.getCount() > 0)
			{
				if (cursor.moveToFirst()) {
				 // Column 0 is sn, the autoincrement key.
				 sn = cursor.getInt(0);
				}
				cursor.close();
			}
			else
			{
				cursor.close();
				ContentValues cv = new ContentValues();
				cv.put("id", id);
				cv.put("type", type);
				cv.put("period", period);
				// The key is generated on insert, so the row is queried again to read it back; sn
				// stays -1 if nothing is found.
				beginTransaction();
				insertRow("diytrendtype", cv);
				 commitTransaction();
				 
				 cursor = queryRows("diytrendtype", selection, null);
				  if(cursor.getCount() > 0)
				  {
					  if (cursor.moveToFirst()) {
					  	   sn = cursor.getInt(0);
					  	}
				  }
				  cursor.close();
			}
		  }
		  else
		  {
			  Cursor cursor = queryRows("typetrendtype", selection, "id");
				if(cursor.getCount() > 0)
				{
					if (cursor.moveToFirst()) {
					 sn = cursor.getInt(0);
					}
					cursor.close();
				}
				else
				{
					cursor.close();
					ContentValues cv = new ContentValues();
					cv.put("id", id);
					cv.put("type", type);
					cv.put("period", period);
					beginTransaction();
					insertRow("typetrendtype", cv);
					 commitTransaction();
					 
					 cursor = queryRows("typetrendtype", selection, "id");
					  if(cursor.getCount() > 0)
					  {
						  if (cursor.moveToFirst()) {
						  	   sn = cursor.getInt(0);
						  	}
					  }
					  cursor.close();
				}
		  }
		 
		  return sn;
	}
	/**
	 * Column 1 is querydate; -1 means no advance row exists for this sn.
	 */
	static public int getAdvanceQueryDate(int mode, int sn)
	{
		int date = -1;
		
		if(mode == TrendMode.DIY.ordinal())
		{
			Cursor cursor = queryRows("diyadvance", "sn = "+sn, null);
			if(cursor.getCount() > 0)
			{
				if (cursor.moveToFirst()) {
					date = cursor.getInt(1);
				}
			} 
			cursor.close();
		}
		else
		{
			Cursor cursor = queryRows("typeadvance", "sn = "+sn, null);
			if(cursor.getCount() > 0)
			{
				if (cursor.moveToFirst()) {
					date = cursor.getInt(1);
				}
			} 
			cursor.close();
		}
		return date;
	}
	/**
	 * Updates querydate and datatime if a row for sn exists, otherwise inserts one.
	 */
	static public void saveAdvance(int mode, int sn, int date, int timestamp)
	{
		
		String selection = "sn = "+sn; 
		if(mode == TrendMode.DIY.ordinal())
		{
			Cursor cursor = queryRows("diyadvance", selection, null);
			if(cursor.getCount() > 0)
			{
				cursor.close();
				ContentValues cv = new ContentValues();
				cv.put("querydate", date);
				cv.put("datatime", timestamp);
				updateRows("diyadvance", cv, selection);
			}
			else
			{
				cursor.close();
				ContentValues cv = new ContentValues();
				cv.put("sn", sn);
				cv.put("querydate", date);
				cv.put("datatime", timestamp);
				beginTransaction();
				insertRow("diyadvance", cv);
				 commitTransaction();
			}
		}
		else
		{
			Cursor cursor = queryRows("typeadvance", selection, null);
			 if(cursor.getCount() > 0)
			 {
					cursor.close();
					ContentValues cv = new ContentValues();
					cv.put("querydate", date);
					cv.put("datatime", timestamp);
					updateRows("typeadvance", cv, selection);
				}
				else
				{
					cursor.close();
					ContentValues cv = new ContentValues();
					cv.put("sn", sn);
					cv.put("querydate", date);
					cv.put("datatime", timestamp);
					beginTransaction();
					insertRow("typeadvance", cv);
					 commitTransaction();
			}
		}
	}
	/**
	 * Replaces the results for sn: the old rows are deleted first, then each item is inserted in
	 * one transaction. A null list only deletes. Unlike the other methods, this branch tests for
	 * TYPED, so any other mode value writes to the diy tables.
	 */
	static public void saveResults(int mode, int sn, List items)
	{
		String selection = "sn = "+sn; 
		if(mode == TrendMode.TYPED.ordinal())
		{
		 
			deleteRows("typeresult", selection); 
			if(items != null)
			{
				beginTransaction();
				for(int z=0;z<items.size();z++)
				{
					ContentValues cv = new ContentValues();
					cv.put("sn", sn);
					// Items must be eq_paser.resultitem; the name becomes commodityid and the
					// score becomes cost.
					cv.put("commodityid", ((eq_paser.resultitem)items.get(z)).getName());
					cv.put("cost", ((eq_paser.resultitem)items.get(z)).getScore());
					insertRow("typeresult", cv);
				}
				commitTransaction();
			}
		}
		else
		{
			deleteRows("diyresult", selection); 
			if(items != null)
			{
				beginTransaction();
				for(int z=0;z<items.size();z++)
				{
					ContentValues cv = new ContentValues();
					cv.put("sn", sn);
					cv.put("commodityid", ((eq_paser.resultitem)items.get(z)).getName());
					cv.put("cost", ((eq_paser.resultitem)items.get(z)).getScore());
					insertRow("diyresult", cv);
				}
				commitTransaction();
			}
		}
		
	}
	/**
	 * Returns the stored commodity ids for sn, sorted by commodityid; with no rows, moveToFirst
	 * leaves the cursor after the last row, and the list comes back empty.
	 */
	static public List getResultCommodityIds(int mode, int sn)
	{
		String selection = "sn = "+sn;
		Cursor cursor = null;
		if(mode == TrendMode.DIY.ordinal())
		{
			cursor = queryRows("diyresult", selection, "commodityid");
			
		}
		else
		{
			cursor = queryRows("typeresult", selection, "commodityid");
		}
		List list = new ArrayList();
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			list.add(cursor.getString(1));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	 
	/**
	 * Only ids 0 to 5 have titles, and other ids return an empty string; type picks the long or
	 * short text.
	 */
	static public String getTrendTitle(Context context, int id, int type)
	{
		String strTitle = "";
		switch (id) {
		case 0:
			if (type == TrendSide.LONG.ordinal()) {
				strTitle = context.getResources().getString(
		                ResourceIds2.trend_long_0);
			} else {
				strTitle = context.getResources().getString(
		                        ResourceIds2.trend_short_0);
			}
			 
		break;
		case 1:
			if (type == TrendSide.LONG.ordinal()) {
				strTitle = context.getResources().getString(
		                ResourceIds2.trend_long_1);
			} else {
				strTitle = context.getResources().getString(
		                        ResourceIds2.trend_short_1);
			}
		break;
		case 2:
			if (type == TrendSide.LONG.ordinal()) {
				strTitle = context.getResources().getString(
		                ResourceIds2.trend_long_2);
			} else {
				strTitle = context.getResources().getString(
		                        ResourceIds2.trend_short_2);
			}
		break;
		case 3:
			if (type == TrendSide.LONG.ordinal()) {
				strTitle = context.getResources().getString(
		                ResourceIds2.trend_long_3);
			} else {
				strTitle = context.getResources().getString(
		                        ResourceIds2.trend_short_3);
			}
		 
		break;
		case 4:
			if (type == TrendSide.LONG.ordinal()) {
				strTitle = context.getResources().getString(
		                ResourceIds2.trend_long_4);
			} else {
				strTitle = context.getResources().getString(
		                        ResourceIds2.trend_short_4);
			}
		break;
		case 5:
			if (type == TrendSide.LONG.ordinal()) {
				strTitle = context.getResources().getString(
		                ResourceIds2.trend_long_5);
			} else {
				strTitle = context.getResources().getString(
		                        ResourceIds2.trend_short_5);
			}
		break;
		}
		return strTitle;
	}
	/**
	 * Id n maps to the drawables numbered n+1, and any id outside 0 to 5 returns null.
	 */
	static public Drawable getTrendIcon(Context context, int id, int type)
	{
		Drawable icon = null;
		switch(id)
		{
			case 0:
				if (type == TrendSide.LONG.ordinal()) {
					icon = context.getResources().getDrawable(
							DrawableRes.trend_1);
				} else {
					icon = context.getResources().getDrawable(
							DrawableRes.zero_1);
				}
				break;
			case 1:
				if (type == TrendSide.LONG.ordinal()) {
					icon = context.getResources().getDrawable(
							DrawableRes.trend_2);
				} else {
					icon = context.getResources().getDrawable(
							DrawableRes.zero_2);
				}
			break;
			case 2:
				if (type == TrendSide.LONG.ordinal()) {
					icon = context.getResources().getDrawable(
							DrawableRes.trend_3);
				} else {
					icon = context.getResources().getDrawable(
							DrawableRes.zero_3);
				}
			break;
			case 3:
				if (type == TrendSide.LONG.ordinal()) {
					icon = context.getResources().getDrawable(
							DrawableRes.trend_4);
				} else {
					icon = context.getResources().getDrawable(
							DrawableRes.zero_4);
				}
			break;
			case 4:
				if (type == TrendSide.LONG.ordinal()) {
					icon = context.getResources().getDrawable(
							DrawableRes.trend_5);
				} else {
					icon = context.getResources().getDrawable(
							DrawableRes.zero_5);
				}
			break;
			case 5:
				if (type == TrendSide.LONG.ordinal()) {
					icon = context.getResources().getDrawable(
							DrawableRes.trend_6);
				} else {
					icon = context.getResources().getDrawable(
							DrawableRes.zero_6);
				}
			break;
		}
		return icon;
	}
}
