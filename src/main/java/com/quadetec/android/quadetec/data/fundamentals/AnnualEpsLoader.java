package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.FrameInfo;

/**
 * Annual EPS loader at level 1 with 5 item bits; it is cached and prefetched but has a version of
 * -1.
 */
public class AnnualEpsLoader extends PeriodRecordBase {

	AnnualEpsLoader() {}

	@Override
	DataTable getTableType() {
		return DataTable.ANNUAL_EPS;
	}

	@Override
	String getTableName() {
		return "annual_eps";
	}

	@Override
	int getLevel() {
		return 1;
	}

	@Override
	int getItemBits() {
		return 5;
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

	/**
	 * Handles a received frame through a new FrameResponseHandler built for this loader.
	 */
	public void load(FrameInfo info, PortfolioEntry entry) {
		new FrameResponseHandler(this).handleFrame(info, entry);
	}

	/**
	 * Deletes every row of the named table on the entry's database holder, then closes the query.
	 */
	public void load(PortfolioEntry entry) {
		DatabaseManager holder  = entry.detailsHolder;
		TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, 
				holder, isCacheable());
		query.delete(getTableName(), null);
		query.close();
	}

}
