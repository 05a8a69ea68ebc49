/*
 * Lists the screens and views a guide can target; guide types are compared by ordinal, so
 * reordering these constants changes which guide matches.
 */
package com.quadetec.android.quadetec.ui.util;

public enum GuideTarget
{
	Q98K_MenuFragment,
	PortfolioFragment,
	ManagePortfolio_q98k,
	CandlestickActivity_Def,
	CandlestickToolsView,
	TrackListActivity,
	CandlestickActivity_Self,
	CandlestickAllEditerActivity,
	CandlestickEditerActivity,
	CandlestickRangeSetting,
	eq_result,
	RtChartFragment,
	TaChartFragment,
	CandlestickAllEditerActivity2,
	ManagePortfolio_add_q98k
}
