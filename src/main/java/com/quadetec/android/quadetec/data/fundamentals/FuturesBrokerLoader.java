/*
 * Selects broker records (type code 3) for the futures trade loader, kept in futures_trade_broker
 * without caching, prefetch or a version check.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class FuturesBrokerLoader extends FuturesTradeLoader
{
	DataTable getTableType()
	{
		return DataTable.FUTURES_TRADE_BROKER;
	}

	String getTableName()
	{
		return "futures_trade_broker";
	}

	int getTypeCode()
	{
		return 3;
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

	FuturesBrokerLoader()
	{
	}
}
