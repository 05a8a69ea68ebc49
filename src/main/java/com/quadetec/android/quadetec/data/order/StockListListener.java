/*
 * Callback for a stock list outcome, the accumulated item list and an error message.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

public interface StockListListener {
	void onResult(boolean ok, ArrayList<StockItem> list, String message);
}
