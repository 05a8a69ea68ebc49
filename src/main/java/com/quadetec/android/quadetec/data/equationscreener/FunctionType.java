package com.quadetec.android.quadetec.data.equationscreener;

/**
 * The two screener types, pattern and trend; rows of both are kept apart
 * by the fun column.
 */

public enum FunctionType {
	PATTERN, TREN
};
