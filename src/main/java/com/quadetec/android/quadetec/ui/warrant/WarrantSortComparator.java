/*
 * Compares warrant quotes by the column chosen in the static WarrantView.sortMode. Mode 0 orders
 * by underlying name, ascending with nulls last. Modes 10 and 11 compare the toString forms of
 * option type and exercise style in ascending order. The other numeric modes put larger values
 * first. Equal values, and any mode outside 0 to 12, compare as 0.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.Comparator;

class WarrantSortComparator implements Comparator {

	final WarrantView fragment;

	WarrantSortComparator(WarrantView fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByColumn((WarrantQuote) o1, (WarrantQuote) o2);
	}

	public int compareByColumn(WarrantQuote q1, WarrantQuote q2) {
		switch (WarrantView.sortMode) {
		case 0:
			// Quotes with no underlying sort after those that have one, and two such quotes are
			// equal.
			if (q1.getUnderlying() == null && q2.getUnderlying() == null)
				return 0;
			if (q1.getUnderlying() == null)
				return 1;
			if (q2.getUnderlying() == null)
				return -1;

			final String name1 = q1.getUnderlying().getName();
			final String name2 = q2.getUnderlying().getName();

			// A null name likewise sorts after any real name.
			if (name1 == null && name2 == null) {
				return 0;
			} else if (name1 == null) {
				return 1;
			} else if (name2 == null) {
				return -1;
			}
			// String.compareTo orders by UTF-16 code units, not by locale collation.
			return name1.compareTo(name2);

		case 1:
			{
				// Larger bid first: comparing 2.5 with 1.0 returns -1, so 2.5 goes ahead.
				final float val1a = q1.getBid();
				final float val2a = q2.getBid();
				if (val1a < val2a) {
					return 1;
				} else if (val1a > val2a) {
					return -1;
				}
				// break falls through to the final return 0 for equal values. A NaN is neither
				// less nor greater than anything, so it also gives 0 here.
				break;
			}

		case 2:
			{
				final float val1b = q1.getLast();
				final float val2b = q2.getLast();
				// NaN becomes negative infinity, so warrants without a last value sort after every
				// real value.
				final float value1b = Float.isNaN(val1b) ? Float.NEGATIVE_INFINITY : val1b;
				final float value2b = Float.isNaN(val2b) ? Float.NEGATIVE_INFINITY : val2b;
				if (value1b < value2b) {
					return 1;
				} else if (value1b > value2b) {
					return -1;
				}
				break;
			}

		case 3:
			{
				final float val1c = q1.getOpen();
				final float val2c = q2.getOpen();
				if (val1c < val2c) {
					return 1;
				} else if (val1c > val2c) {
					return -1;
				}
				break;
			}

		case 4:
			{
				final float val1d = q1.getRho();
				final float val2d = q2.getRho();
				// The same NaN handling applies to getRho(): such warrants go to the bottom.
				final float value1d = Float.isNaN(val1d) ? Float.NEGATIVE_INFINITY : val1d;
				final float value2d = Float.isNaN(val2d) ? Float.NEGATIVE_INFINITY : val2d;
				if (value1d < value2d) {
					return 1;
				} else if (value1d > value2d) {
					return -1;
				}
				break;
			}		

		case 5:
			{
				final float val1e = q1.getTheta();
				final float val2e = q2.getTheta();
				if (val1e < val2e) {
					return 1;
				} else if (val1e > val2e) {
					return -1;
				}
				break;
			}

		case 6:
			{
				final float val1f = q1.getVega();
				final float val2f = q2.getVega();
				if (val1f < val2f) {
					return 1;
				} else if (val1f > val2f) {
					return -1;
				}
				break;
			}

		case 7:
			{
				final float val1g = q1.getHigh();
				final float val2g = q2.getHigh();
				if (val1g < val2g) {
					return 1;
				} else if (val1g > val2g) {
					return -1;
				}
				break;
			}

		case 8:
			{
				// Here NaN becomes 0 instead, so a missing low ranks with zero values, and
				// negative lows sort after it.
				final float value1h = Float.isNaN(q1.getLow()) ? 0.0f : q1.getLow();
				final float value2h = Float.isNaN(q2.getLow()) ? 0.0f : q2.getLow();
				if (value1h < value2h) {
					return 1;
				} else if (value1h > value2h) {
					return -1;
				}
				break;
			}

		case 9:
			{
				final float val1i = q1.getImpliedVolatility();
				final float val2i = q2.getImpliedVolatility();
				if (val1i < val2i) {
					return 1;
				} else if (val1i > val2i) {
					return -1;
				}
				break;
			}

		case 10:
			{
				// Both option types must be non-null, or toString() throws NullPointerException.
				return q1.getOptionType().toString().compareTo(q2.getOptionType().toString());
			}

		case 11:
			{
				// Both exercise styles must be non-null for the same reason.
				return q1.getExerciseStyle().toString().compareTo(q2.getExerciseStyle().toString());
			}

		case 12:
			{
				// getRatio() is compared as a float, largest first.
				final float val1f = q1.getRatio();
				final float val2f = q2.getRatio();
				if (val1f < val2f) {
					return 1;
				} else if (val1f > val2f) {
					return -1;
				}
				break;
			}
		}

		// Reached for equal numeric values and for any sortMode outside 0 to 12.
		return 0;
	}
}
