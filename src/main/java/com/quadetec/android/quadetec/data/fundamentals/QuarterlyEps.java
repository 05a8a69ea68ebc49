/*
 * Quarterly EPS table under PeriodRecordBase, with 15 item bits and level 0, both cached and
 * prefetched. handleFrame routes incoming frames through a handler bound to this loader, and
 * clearData empties the table for one stock.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class QuarterlyEps extends PeriodRecordBase {

    QuarterlyEps() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.QUARTERLY_EPS;
    }

    @Override
    String getTableName() {
        return "quarterly_eps";
    }

    @Override
    int getItemBits() {
        return 15;
    }

    @Override
    int getLevel() {
        return 0;
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isPrefetch() {
        return true;
    }

    public void handleFrame(FrameInfo frame, PortfolioEntry portfolio) {
        // Each frame is handed to a new FrameResponseHandler bound to this loader.
        new FrameResponseHandler(this).handleFrame(frame, portfolio);
    }

    public void clearData(PortfolioEntry stock) {
        DatabaseManager granted = stock.detailsHolder;
        // The query gets this table's cacheable flag, true here, and is closed once the unfiltered
        // delete returns.
        TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, granted, isCacheable());
        query.delete(getTableName(), null);
        query.close();
    }

}
