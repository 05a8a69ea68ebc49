package com.quadetec.android.quadetec.ui.Candlestick;

/**
 * Receives the selected bounds of a QuoteItem range bar (Integers) when the user moves a thumb.
 */
interface OnRangeChangeListener {

	void onRangeChanged(QuoteItem v, Object left, Object right);
}
