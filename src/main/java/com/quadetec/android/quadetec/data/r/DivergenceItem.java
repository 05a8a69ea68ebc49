/*
 * Holds one screen row from mydivergence (id, name, longOrShort and two code strings) plus its
 * DivergenceConfig, which DivergenceRepository attaches separately and which may be null.
 */
package com.quadetec.android.quadetec.data.r;

import android.database.Cursor;

public class DivergenceItem {
	int id;
	String name;
	/**
	 * Passed as the session when the repository builds this item's config; seeding gives 0 to the
	 * first 12 screens and 1 to the rest.
	 */
	int longOrShort;
	String insessionAdvCode = "";
	String offsessionAdvCode = "";
	DivergenceConfig config;
		
	public DivergenceItem(){
		
	}
	/**
	 * Reads columns 0 to 4 in mydivergence's create order, so the cursor must select all columns
	 * in that order; config is left unset.
	 */
	public DivergenceItem(Cursor c){		
		int i=0;
		setId(c.getInt(i++));
		setName(c.getString(i++));
		setLongOrShort(c.getInt(i++));
		setInsessionAdvCode(c.getString(i++));		
		setOffsessionAdvCode(c.getString(i++));
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLongOrShort() {
		return longOrShort;
	}
	public void setLongOrShort(int longOrShort) {
		this.longOrShort = longOrShort;
	}
	public String getInsessionAdvCode() {
		return insessionAdvCode;
	}
	public void setInsessionAdvCode(String insessionAdvCode) {
		this.insessionAdvCode = insessionAdvCode;
	}
	public String getOffsessionAdvCode() {
		return offsessionAdvCode;
	}
	public void setOffsessionAdvCode(String offsessionAdvCode) {
		this.offsessionAdvCode = offsessionAdvCode;
	}
	public DivergenceConfig getConfig() {
		return config;
	}
	public void setConfig(DivergenceConfig config) {
		this.config = config;
	}
	
	
}
