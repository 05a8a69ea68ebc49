package com.quadetec.android.quadetec.ui.Candlestick;

/**
 * Told which pattern row of a CandlestickListAdapter panel was tapped: the pattern serial and
 * whether it is one of the built-in (default) patterns.
 */
public interface CandlestickClickListener {
	void onCandlestickClick(int patternId, boolean isDefault);
}
