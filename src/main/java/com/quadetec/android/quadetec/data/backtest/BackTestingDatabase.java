/*
 * Keeps backtest tactics, buy and sell conditions and settings in a SQLite database opened through
 * BackTestingV2Helper on "BackTestingV2.db". It offers cursor queries, inserts wrapped by before
 * and after hooks, id-keyed column updates on the Tactics and Setting tables, and deletes of
 * condition rows by tactic id. The helper is a static field, so every instance shares the one made
 * by the latest constructor. The update and delete methods skip their work while it is still null,
 * but query4 and queryOrdered use it without that check.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class BackTestingDatabase {  
	
	/**
	 * Shared across all instances; each new BackTestingDatabase replaces it with a fresh helper.
	 */
	private static BackTestingV2Helper helper = null;
	
	public BackTestingDatabase(Context context){
		
		helper = new BackTestingV2Helper(context,"BackTestingV2.db");
		
	}
	
	/**
	 * Returns every column of every row in the table, sorted by id ascending; the caller owns the
	 * cursor and must close it.
	 */
	public Cursor query4(String table){
		
		return helper.getReadableDatabase().query(table, null, null, null, null, null, "id");
		
	}
	
	/**
	 * Empty hook run before each insert; a subclass can override it.
	 */
	public void onBeforeInsert(String table){}
	
	/**
	 * insertOrThrow raises SQLException on a failed insert such as a duplicate primary key; it is
	 * logged and the method returns early, so onAfterInsert only runs after a row was actually
	 * written.
	 */
	public void insertRow(String table, ContentValues values) { 
		
		onBeforeInsert(table);
		
		try {
			
			helper.getWritableDatabase().insertOrThrow(table, null, values);
			
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		
		onAfterInsert();
		
	}
	
	public void onAfterInsert(){}
	
	/**
	 * Name and id are bound through placeholders; an id with no matching row changes nothing.
	 */
	public void setTacticsName(int id,String name)
    {

		if(helper != null ){
			
			String[] s4 = {name,id+""};

			helper.getWritableDatabase().execSQL(" update Tactics set TacticsName = ? WHERE id = ?",s4);

		}
		
    }
	
	public void setBuyConditionName(int id,String name)
    {

		if(helper != null ){
			
			String[] s4 = {name,id+""};

			helper.getWritableDatabase().execSQL(" update Tactics set BuyConditionName = ? WHERE id = ?",s4);

		}
		
    }
	
	public void setSellConditionName(int id,String name)
    {

		if(helper != null ){
			
			String[] s4 = {name,id+""};

			helper.getWritableDatabase().execSQL(" update Tactics set SellConditionName = ? WHERE id = ?",s4);

		}
		
    }
	
	public void setCommodity(int id,String name)
    {

		if(helper != null ){
			
			String[] s4 = {name,id+""};

			helper.getWritableDatabase().execSQL(" update Tactics set Commodity = ? WHERE id = ?",s4);

		}
		
    }
	
	/**
	 * The int is bound as text, and SQLite's INTEGER column affinity stores digit-only text such
	 * as "3" as the integer 3.
	 */
	public void setOrderSetting(int id,int name)
    {

		if(helper != null ){
			
			String[] s4 = {name+"",id+""};

			helper.getWritableDatabase().execSQL(" update Setting set OrderSetting = ? WHERE id = ?",s4);

		}
		
    }
	
	public void setPriceSetting(int id,int name)
    {

		if(helper != null ){
			
			String[] s4 = {name+"",id+""};

			helper.getWritableDatabase().execSQL(" update Setting set PriceSetting = ? WHERE id = ?",s4);

		}
		
    }
	
	/**
	 * Writes three Setting columns in one statement: setDateRange(1, 2, 10, 20) sets RangSetting
	 * 2, StartDate 10 and endDate 20 on row 1.
	 */
	public void setDateRange(int id,int data,int start,int end)
	{
		if(helper != null ){
			
			String[] s4 = {data+"",start +"",end +"",id+""};
			helper.getWritableDatabase().execSQL(" update Setting set RangSetting = ? ,StartDate = ? ,endDate = ?  WHERE id = ?",s4);

		}
	}
	
	/**
	 * Only the value is bound; column is spliced into the SQL text, so it must be an existing
	 * Setting column name.
	 */
	public void setSettingValue(int id, String column, String value)
	{
		if(helper != null ){
			String[] s4 = {value, id+""};
			helper.getWritableDatabase().execSQL(" update Setting set " + column + " = ? WHERE id = ?",s4);
		}
	}
	/**
	 * Nothing is bound here: updateWhere("Tactics", "TacticsName='A'", "id=3") runs " update
	 * Tactics set TacticsName='A' WHERE id=3", so both fragments must already be complete SQL.
	 */
	public void updateWhere(String table,String setString,String where)
    {

        if(helper != null ){

            helper.getWritableDatabase().execSQL(" update "+table+" set "+setString +" WHERE "+ where);

        }
		
    }
	
	/**
	 * A null selection returns all rows, and a null sortOrder leaves the row order up to SQLite.
	 */
	public Cursor queryOrdered(String table, String selection, String sortOrder) { 
		return helper.getReadableDatabase().query(table, null, selection, null, null, null, sortOrder); 
	}
	
	/**
	 * Removes every BuyCondition row linked to the tactic, since one tactic can own several
	 * conditions.
	 */
	public void deleteBuyConditions(int id){
		if(helper != null ){

			//just to del this data.
			helper.getWritableDatabase().delete("BuyCondition", "BuyID=" + id, null);
			
        }
	}
	
	/**
	 * The link column in SellCondition is spelled sellID, unlike BuyID in BuyCondition.
	 */
	public void deleteSellConditions(int id){
		if(helper != null ){
			
			helper.getWritableDatabase().delete("SellCondition", "sellID=" + id, null);

		}
	}
	
}
