/*
 * Shareholder list stored as a single row in the "holders" table under code 9, cached and
 * prefetched. Decoding and row building come from HolderListBase2; handleFrame passes each frame
 * to a fresh FrameResponseHandler, and clearData issues a delete with no filter on the given
 * stock's database.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class ShareHolders extends HolderListBase2 {

    ShareHolders() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.SHARE_HOLDERS;
    }

    @Override
    String getTableName() {
        return "holders";
    }

    @Override
    int getCode() {
        return 9;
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
        new FrameResponseHandler(this).handleFrame(frame, portfolio);
    }

    public void clearData(PortfolioEntry stock) {
        DatabaseManager granted = stock.detailsHolder;
        TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, granted, isCacheable());
        query.delete(getTableName(), null);
        query.close();
    }

}
