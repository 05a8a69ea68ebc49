/*
 * Callback pair through which NewsPacketHandler reports that news data arrived or came back empty.
 */
package com.quadetec.android.quadetec.data.news;

public interface NewsCallback {
	void onDataReady();
	void onDataEmpty();
}
