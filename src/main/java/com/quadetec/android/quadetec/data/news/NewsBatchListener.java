/*
 * Callback that receives a copy of the loaded sector news entries, together with the sector id as
 * a string.
 */
package com.quadetec.android.quadetec.data.news;

import java.util.List;

public interface NewsBatchListener {
	public void onNewsBatch(List items, String id);
}
