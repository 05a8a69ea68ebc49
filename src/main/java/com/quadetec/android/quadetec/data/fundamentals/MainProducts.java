/*
 * Product table stored as "products" under code 16, both cached and prefetched. handleResponse
 * wraps this table in a new FrameResponseHandler for each frame. deleteCached runs a delete with a
 * null selection on the table in the entry's detailsHolder database, then closes the query.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class MainProducts
    extends HolderListBase2 {
  MainProducts() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.MAIN_PRODUCTS;
  }

  @Override
  String getTableName() {
    return "products";
  }

  @Override
  int getCode() {
    return 16;
  }

  @Override
  boolean isCacheable() {
    return true;
  }

  @Override
  int getVersion() {
    return -1;
  }

  @Override
  boolean isPrefetch() {
    return true;
  }

  public void handleResponse(FrameInfo frame, PortfolioEntry portfolioEntry) {
    new FrameResponseHandler(this).handleFrame(frame, portfolioEntry);
  }

  public void deleteCached(PortfolioEntry portfolioEntry) {
    DatabaseManager detailsHolder = portfolioEntry.detailsHolder;
    TradeDatabaseQuery cursor = new TradeDatabaseQuery(DatabaseManager.context, detailsHolder, this.isCacheable());
    cursor.delete(this.getTableName(), null);
    cursor.close();
  }
}
