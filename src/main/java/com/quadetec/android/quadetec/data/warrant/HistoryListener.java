/*
 * Receives the record list that WarrantHistoryLoader reads back from its table.
 */
package com.quadetec.android.quadetec.data.warrant;

import java.util.List;

public interface HistoryListener {

	void onHistoryLoaded(List _historyList);
}
