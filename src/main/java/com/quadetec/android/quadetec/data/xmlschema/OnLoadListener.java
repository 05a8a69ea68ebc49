package com.quadetec.android.quadetec.data.xmlschema;

public interface OnLoadListener {
	/**
	 * Called when the last part of the list has been received.
	 * 
	 * @param reportedCount Total count reported by server
	 */
	void onComplete(int reportedCount);
}
