/*
 * Two list directions; SpotlightAdapter offsets Short pattern ids by 100.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

enum Direction {
	Long,
	Short
}
