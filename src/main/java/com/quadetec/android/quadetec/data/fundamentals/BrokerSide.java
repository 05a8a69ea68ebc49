/*
 * Broker data sides. getCode gives each one a letter for BrokerBuySell keys: b, s, t, u, v and w,
 * in declaration order.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public enum BrokerSide
{
	BUY, SELL, TOTALBUY, TOTALSELL, TOTALBUYSELL, DIFFBUYSELL;

	final char getCode()
	{
		int value = 0;

		switch (this) {
			case BUY:
				value = 'b';
				break;

			case SELL:
				value = 's';
				break;

			case TOTALBUY:
				value = 't';
				break;

			case TOTALSELL:
				value = 'u';
				break;

			case TOTALBUYSELL:
				value = 'v';
				break;

			case DIFFBUYSELL:
				value = 'w';
				break;

			default:
		}

		return (char) value;
	}
}
