/*
 * Callback that receives a loaded map and a status; TaDataLoader passes 1 for success and 0
 * otherwise.
 */
package com.quadetec.android.quadetec.data.ta;

import java.util.HashMap;

public interface CacheResultListener {
	public void onDataLoaded(HashMap data, int condition);
}
