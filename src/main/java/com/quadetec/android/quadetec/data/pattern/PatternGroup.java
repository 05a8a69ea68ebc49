/*
 * Holder for one parsed pattern group. PatternLoader_Parser.readPatternGroup sets its id to 0 or 1
 * and fills in the name, count, rank and item list. The number of items the parser reads comes
 * from rank, not from itemCount.
 */
package com.quadetec.android.quadetec.data.pattern;

import java.util.List;

public class PatternGroup {
	int id = -1;
	String name = "";
	int itemCount = 0;
	int rank = 0;
	List items;

	public int getId() {
		return this.id;
	}

	public void setId(int gid) {
		this.id = gid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getItemCount() {
		return this.itemCount;
	}

	public void setItemCount(int count) {
		this.itemCount = count;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public List getItems() {
		return this.items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
