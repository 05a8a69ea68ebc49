/*
 * Lists the bar intervals the quote cache knows, each with a one-character wire code, a table name
 * and a row limit. Only the daily, weekly, monthly, one-minute and five-minute entries carry a
 * code and a table. The 15-, 30- and 60-minute entries rely on five-minute data through
 * getBaseInterval.
 */
package com.quadetec.android.quadetec.data.cache;

/**
 * Stores the available time intervals for storing historical price data.
 */
public enum Period
{
	DAILY('D', "daily", DataCache.dailyLimit),
	WEEKLY('W', "weekly", DataCache.weeklyLimit),
	MONTHLY('M', "monthly", DataCache.minuteLimit),
	MINUTE_1('1', "one_min", 10),
	MINUTE_5('5', "five_min", 10),
	/**
	 * These three have a '\0' code and no table, and fromCode rejects '\0', so none of them can be
	 * looked up by code.
	 */
	MINUTE_15('\0', null, 0),
	MINUTE_30('\0', null, 0),
	MINUTE_60('\0', null, 0);

	final char code; 
	final String tableName;
	final int limit;

	public char getCode() {
		return code;
	}

	public int getLimit() {
		return limit;
	}

	public boolean isIntraday() {
		boolean result;
		switch (this)
		{
		case MINUTE_1:
		case MINUTE_5:
		case MINUTE_15:
		case MINUTE_30:
		case MINUTE_60:
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

	public boolean isDaily() {
		boolean result;
		switch (this)
		{
		case DAILY:
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

	private Period(char code, String tableName, int limit)
	{
		this.code = code;
		this.tableName = tableName;
		this.limit = limit;
	}

	/**
	 * For example, MINUTE_30 maps to MINUTE_5, whose table is five_min, and DAILY maps to itself.
	 */
	final Period getBaseInterval()
	{
		Period result;
		switch (this)
		{
		case MINUTE_1:
			result = MINUTE_1;
			break;
		case MINUTE_5:
		case MINUTE_15:
		case MINUTE_30:
		case MINUTE_60:
			result = MINUTE_5;
			break;
		default:
			result = this;
			break;
		}
		return result;
	}
	
	static Period fromCode(char code)
	{
		Period result;
		// Any code that matches no entry also gives null after the scan, so callers must expect
		// null.
		if (code != '\0')
		{
			result = null;
			for (Period item : Period.values())
			{
				if (item.code == code)
				{
					result = item;
					break;
				}
			}
		}
		else
		{
			result = null;
		}
		return result;
	}
}
