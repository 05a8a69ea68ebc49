/*
 * Callback that receives a copy of the loaded commodity news rows, together with the commodity id
 * they belong to.
 */
package com.quadetec.android.quadetec.data.news;

import java.util.List;

public interface CommodityBatchListener {
	public void onCommodityBatch(List items, String id);
}
