package com.quadetec.android.quadetec.data.portfolio;

/**
 * The order of these constants fixes their ordinal values.
 */
public enum TradeSource {

	RECORD_FROM_FINANCE, // 資金回報
	RECORD_FROM_SHORT, // 回補回報
	SPOT_SHARE,// 1.賣出 2.買進
	FINANCING,// 融資交易（1.保證金交易 2.現金交易）
	SHORT_SALE,// 融券交易（1.保證金交易 2.現金交易）
	DEPOSIT;// 補登資金交易（1.入金 2.出金）
}
