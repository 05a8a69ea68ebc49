/*
 * Model for one trend row: code identifies it for sorting and for the chart screen, name is the
 * row title, items holds the symbol strings whose icons fill the row's strip, and loading drives
 * the row's progress bar.
 */
package com.quadetec.android.quadetec.ui.trend;

import java.util.List;

public class TrendItem {
	
	final CandlestickQuickActivity fragment;
	
	
	public TrendItem(CandlestickQuickActivity fragment){
		this.fragment=fragment;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	String code;
	String name;
	int order;
	List items;
	
	boolean loading;
}
