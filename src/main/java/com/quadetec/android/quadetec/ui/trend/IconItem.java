/*
 * Carries a symbol's display name and icon drawable, which TrendAdapter.createIconView reads after
 * getting the item from the fragment's lookupValue.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.graphics.drawable.Drawable;

public class IconItem {
	
	final CandlestickQuickActivity fragment;
	
	public IconItem(CandlestickQuickActivity fragment){
		this.fragment=fragment;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	/**
	 * The drawable goes straight into an ImageView, where an OutOfMemoryError is caught by
	 * createIconView.
	 */
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	String name;
	int width;
	int height;
	Drawable icon;
}
