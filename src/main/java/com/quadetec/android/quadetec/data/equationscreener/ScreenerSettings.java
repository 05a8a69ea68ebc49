/*
 * Plain holder for screener settings, read and written through getters and setters; filters has
 * only a setter and is read directly within the package.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public class ScreenerSettings {
	CandlestickItem[] filters;
	float ratio;
	/**
	 * The array is stored and returned by reference, so callers share it and can change it.
	 */
	int[][] grid;
	int count,first,last,mode, flag;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public int[][] getGrid() {
		return grid;
	}

	public void setGrid(int[][] grid) {
		this.grid = grid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFilters(CandlestickItem[] filters) {
		this.filters = filters;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
	}

}
