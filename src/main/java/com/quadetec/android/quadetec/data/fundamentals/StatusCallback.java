/*
 * Notified when a stock's data for a given table changes.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public interface StatusCallback {

    void onStatusChanged(PortfolioEntry stock, DataTable what);

}
