package com.quadetec.android.quadetec.data.commodity;

/**
 * Constants are ordered, so inserting or reordering entries changes every ordinal() and any value
 * stored or sent by position.
 */
public enum Exchange 
{ 
	Null,
	TaiwanStockTSE, // Taiwan
	TaiwanStockOTC, // Taiwan
	TaiwanFuture, // Taiwan
	TaiwanFuture_Option, // Taiwan option
	TaiwanNews, // Taiwan
	CN_SHE,
	CN_SZE,
	US_NYSE, // New York Stock Exchange
	US_NASD, // Nasdaq
	US_AMEX, // American Stock Exchange
	US_INDEX,
	DJNews, // Dow Jones News
	GX_JPN,
	GX_HK, // HongKong
	GX_KOR, // Korea
	GX_MAL, // Malaysia
	GX_ENG, // England
	GX_FRA, // France
	FX_FOREX,
	GX_USA,
	GX_SHE,
	GX_SZE,
	GX_GER, // Germany
	Undefined,
	GX_SGP1,
	GX_SGP2,
	GX_SGP3,
	TaiwanXing,
	Other1,
	Other2,
	HK;
};
