/*
 * Callback that WarrantData.parseBasicData invokes once basic data has been parsed.
 */
package com.quadetec.android.quadetec.data.warrant;

public interface DataListener {
	void onDataReady();
}
