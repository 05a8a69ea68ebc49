/*
 * Callback for the market info reply; on success the status is 1.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

public interface MarketInfoListener {
	void onResult(int ok, String message, ArrayList<SubscriptionInfo> list);
}
