/*
 * Selects fund records (type code 2) for the futures trade loader, kept in futures_trade_fund
 * without caching, prefetch or a version check.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class FuturesFundLoader extends FuturesTradeLoader
{
	DataTable getTableType()
	{
		return DataTable.FUTURES_TRADE_FUND;
	}

	String getTableName()
	{
		return "futures_trade_fund";
	}

	int getTypeCode()
	{
		return 2;
	}

	int getVersion()
	{
		return -1;
	}

	boolean isCacheable()
	{
		return false;
	}

    boolean isPrefetch()
    {
		return false;
	}

	FuturesFundLoader()
	{
	}
}
