package com.quadetec.android.quadetec.data.tick;

/**
 * Ordinals 0 and 1 match wire values 1 and 2 read by WarrantListHandler.
 */
public enum OptionType {
	CALL,//认股权证
	PUT //认沽权证
}
