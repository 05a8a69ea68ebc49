/*
 * Selects foreign records (type code 1) for the futures trade loader; as the only persistent
 * subclass, it registers the shared reply handler.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class FuturesForeignLoader extends FuturesTradeLoader
{
	DataTable getTableType()
	{
		return DataTable.FUTURES_TRADE_FOREIGN;
	}

	String getTableName()
	{
		return "futures_trade_foreign";
	}

	int getTypeCode()
	{
		return 1;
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

	FuturesForeignLoader()
	{
	}
}
