package com.quadetec.android.quadetec.ui.stockmanage;

public enum ViewMode {
	Positions, Diary;

	/**
	 * Positions maps to 0 and Diary to 1; any other ordinal would give -1.
	 */
	public int toIndex() {
		int i = 0;
		switch (this.ordinal()) {
		default:
			i = -1;
		case 0:
			return i;
		case 1:
		}
		i = 1;
		return i;
	}
}
