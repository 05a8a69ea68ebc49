package com.quadetec.android.quadetec.ui.consultancy;

/**
 * The range of wheel items that are on screen: first index and count.
 */
public class QueryRunnable {
	private final int first;
	private final int count;

	public QueryRunnable(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return first + count - 1;
	}

	public int getCount() {
		return count;
	}

	public boolean isVisible(int index) {
		return index >= first && index <= getLast();
	}
}
