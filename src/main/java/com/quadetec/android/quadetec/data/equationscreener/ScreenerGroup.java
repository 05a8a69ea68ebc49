/*
 * Plain holder for one screener group: its name, index, item list and enabled and visible flags,
 * both false until set.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import java.util.ArrayList;
import java.util.List;

public class ScreenerGroup {

	String name;
	int index;
	List items;
	boolean enabled = false;
	boolean visible = false;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public List getItems() {
		return items;
	}
	/**
	 * The first call copies into a new ArrayList. Later calls clear and refill that same list, so
	 * a list returned earlier by getItems sees the new contents. The argument must not be null.
	 */
	public void setItems(final List items) {
		if(this.items == null) {
			this.items = new ArrayList(items);
		} else {
			this.items.clear();
			this.items.addAll(items);
		}
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
