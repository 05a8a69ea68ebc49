/*
 * Minute intervals. getMinutes gives 1, 5, 10 or 20, and ZERO falls to the default branch and
 * gives 0.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public enum MinuteInterval
{
	ONE, FIVE, TEN, TWENTY, ZERO;

	public int getMinutes()
	{
		int value = 0;

		switch (this) {
			case ONE:
				value = 1;
				break;

			case FIVE:
				value = 5;
				break;

			case TEN:
				value = 10;
				break;

			case TWENTY:
				value = 20;
				break;

			default:
		}

		return value;
	}
}
