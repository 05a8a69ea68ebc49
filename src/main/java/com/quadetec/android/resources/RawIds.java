/*
 * Holds ids for four raw resources, with type byte 0x06 and entries 0x00 to 0x03. All are set in
 * the static block, so none is a compile-time constant.
 */
package com.quadetec.android.resources;

/** Raw resource ids. */
public final class RawIds {
	public static final int bangmusic;
	public static final int coinmusic;
	public static final int guaguamusic;
	public static final int loadingmusic;

	static {
		bangmusic = 0x7f060000;
		coinmusic = 0x7f060001;
		guaguamusic = 0x7f060002;
		loadingmusic = 0x7f060003;
	}
}
