/*
 * Bundles one price range record with three broker trade slots and a count.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;

class InventoryGroup {
  PriceRangeRecord detailItem;
  int count;
	BrokerTrade firstItem;
	BrokerTrade secondItem;
	BrokerTrade thirdItem;

}
