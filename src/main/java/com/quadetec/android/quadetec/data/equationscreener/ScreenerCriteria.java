/*
 * Turns screening choices into condition strings for a text formula language whose tokens combine
 * a period letter, a bar offset and a field, such as D0LAST or W3OPEN, and which has functions
 * such as MAX5, if/then/else/end and "and". buildCandlestickCondition runs each non-empty
 * candlestick through per-feature helpers. Those helpers scale prices, widen them with
 * toleranceRange and write comparisons through gernerateConditionsUnderValue, and the method then
 * appends a trend template from formulas or paddedFormulas. The separate criteria strings are
 * '&'-joined terms. buildAllCriteria and parseCriterion turn them into bounded conditions, and
 * buildCriteriaExpression hands them to the alert package. showCriteriaDialog and setListener
 * write the two static fields, so each call replaces whatever value an earlier caller stored.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.util.ChoiceExpandableList;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * All members are static, so every caller shares the formula tables and the two stored UI
 * references.
 */
public class ScreenerCriteria {
	/**
	 * Index `before` selects the prefix: 0 gives daily tokens, 1 weekly and 2 monthly. Every
	 * formula table is laid out with one column per period in this same order, so `before` also
	 * picks the column.
	 */
	public static final String[] periods = {"D", "W", "M"};
	/**
	 * Written only by setListener, and it holds one value for the whole process.
	 */
	static SelectionListener listener;
	/**
	 * Replaced by a new list on each showCriteriaDialog call.
	 */
	static ChoiceExpandableList dialog;

	/**
	 * <ul>
	 * <li>D0HIGH: today high</li>
	 * <li>D1HIGH: yesterday high</li>
	 * <li>W0HIGH: this weak high</li>
	 * <li>W1HIGH: last weak high</li>
	 * <li>M0HIGH: this month high</li>
	 * <li>M1HIGH: last month high</li>
	 * <li>D0LOW: today low</li>
	 * <li>D1LOW: yesterday low</li>
	 * <li>W0LOW: this weak low</li>
	 * <li>W1LOW: last weak low</li>
	 * <li>M0LOW: this month low</li>
	 * <li>M1LOW: last month low</li>
	 * <li>D0OPEN: today open</li>
	 * <li>D1OPEN: yesterday open</li>
	 * <li>W0OPEN: this weak open</li>
	 * <li>W1OPEN: last weak open</li>
	 * <li>M0OPEN: this month open</li>
	 * <li>M1OPEN: last month open</li>
	 * <li>D0LAST: today close</li>
	 * <li>D1LAST: yesterday close</li>	 
	 * <li>W0LAST: this weak close</li>
	 * <li>W1LAST: last weak close</li>
	 * <li>M0LAST: this month close</li>
	 * <li>M1LAST: last month close</li>
	 * <li>D0PRC_MA5: today 5 day average</li>
	 * <li>D0PRC_MA20: today 20 day average</li>	 
	 * <li>D1PRC_MA5: yesterday 5 day average</li>
	 * <li>D5PRC_MA20: 5 day ago 20 day average</li>	
	 * <li>W0PRC_MA5: this weak 5 weak average</li>
	 * <li>W0PRC_MA13: this weak 13 weak average</li>	 
	 * <li>W1PRC_MA5: last weak 5 weak average</li>
	 * <li>W5PRC_MA13: 5 weak ago 13 weak average</li>
	 * <li>M0PRC_MA6: this month 6 month average</li>
	 * <li>M0PRC_MA12: this month 12 month average</li>	 
	 * <li>M1PRC_MA6: last month 6 month average</li>
	 * <li>M3PRC_MA12: 3 month ago 12 month average</li>
	 * <li>D0PCT_CHG: today percent change</li>
	 * <li>D1PCT_CHG: yesterday percent change</li>
	 * <li>W0PCT_CHG: this weak percent change</li>
	 * <li>W1PCT_CHG: last weak percent change</li>
	 * <li>M0PCT_CHG: this month percent change</li>
	 * <li>M1PCT_CHG: last month percent change</li>
	 * </ul>
	 */
	public static final String[][] formulas = {
		{	"MAX5(D0HIGH) >= MAX&COUNT(D0HIGH) and MIN5(D0PRC_MA20) >= MAX&COUNT(D5PRC_MA20)",
			"MAX5(W0HIGH) >= MAX&COUNT(W0HIGH) and MIN5(W0PRC_MA13) >= MAX&COUNT(W5PRC_MA13)",
			"MAX3(M0HIGH) >= MAX&COUNT(M0HIGH) and MIN3(M0PRC_MA12) >= MAX&COUNT(M3PRC_MA12)"	},
		{	"MIN5(D0LOW) <= MIN&COUNT(D0LOW) and MAX5(D0PRC_MA20) <= MIN&COUNT(D5PRC_MA20)",
			"MIN5(W0LOW) <= MIN&COUNT(W0LOW) and MAX5(W0PRC_MA13) <= MIN&COUNT(W5PRC_MA13)",
			"MIN3(M0LOW) <= MIN&COUNT(M0LOW) and MAX3(M0PRC_MA12) <= MIN&COUNT(M3PRC_MA12)"	},
		{	"MAX&COUNT(D1PRC_MA5) / MIN&COUNT(D1PRC_MA5) < &VALUE",
			"MAX&COUNT(W1PRC_MA5) / MIN&COUNT(W1PRC_MA5) < &VALUE",
			"MAX&COUNT(M1PRC_MA6) / MIN&COUNT(M1PRC_MA6) < &VALUE"	}, // 糾結
	};
	/**
	 * Row index is the trend type and column index is the period, matching `formulas` cell for
	 * cell. The difference is that every string in rows 1 and 2 ends with a space.
	 * buildCandlestickCondition picks this table only when both Quadetec edition checks return
	 * false. It then swaps "&COUNT" for the lookback count and, in row 2 only, "&VALUE" for a
	 * ratio.
	 */
	public static final String[][] paddedFormulas = {
		{	"MAX5(D0HIGH) >= MAX&COUNT(D0HIGH) and MIN5(D0PRC_MA20) >= MAX&COUNT(D5PRC_MA20)",
			"MAX5(W0HIGH) >= MAX&COUNT(W0HIGH) and MIN5(W0PRC_MA13) >= MAX&COUNT(W5PRC_MA13)",
			"MAX3(M0HIGH) >= MAX&COUNT(M0HIGH) and MIN3(M0PRC_MA12) >= MAX&COUNT(M3PRC_MA12)"	},
		{	"MIN5(D0LOW) <= MIN&COUNT(D0LOW) and MAX5(D0PRC_MA20) <= MIN&COUNT(D5PRC_MA20) ",
			"MIN5(W0LOW) <= MIN&COUNT(W0LOW) and MAX5(W0PRC_MA13) <= MIN&COUNT(W5PRC_MA13) ",
			"MIN3(M0LOW) <= MIN&COUNT(M0LOW) and MAX3(M0PRC_MA12) <= MIN&COUNT(M3PRC_MA12) "	},
		{	"MAX&COUNT(D1PRC_MA5) / MIN&COUNT(D1PRC_MA5) < &VALUE ",
			"MAX&COUNT(W1PRC_MA5) / MIN&COUNT(W1PRC_MA5) < &VALUE ",
			"MAX&COUNT(M1PRC_MA6) / MIN&COUNT(M1PRC_MA6) < &VALUE "	},
	};
	public static final float[] tolerances = {2, 5, 10};

	public static final float[] limits = {10, 25, 50};
	
	/**
	 * Each row is one pattern, labelled by its trailing comment, with daily, weekly and monthly
	 * variants in that column order. Thresholds grow with the period length. In row 0, for
	 * example, the bar body must exceed 3.5% of the previous close on daily bars, 7% on weekly
	 * bars and 10% on monthly bars. Row 12 is its mirror, with the open above the last price.
	 */
	public static final String[][] patternFormulas = {
		{	"(D0LAST - D0OPEN )> D1LAST * 0.035",
			"(W0LAST - W0OPEN )> W1LAST * 0.07",
			"(M0LAST - M0OPEN )> M1LAST * 0.1"	}, // 大陽實體
		{	"( D0HIGH / D0LAST ) < 1.005 and D0LAST >= D0OPEN and ( D0OPEN - D0LOW  )  > D1LAST * 0.02 and ( D1HIGH / D1LAST  )  < 1.005 and D1LAST > D1OPEN and ( D1OPEN - D1LOW  )  > D2LAST * 0.02 ",
			"( W0HIGH / W0LAST ) < 1.01 and W0LAST >= W0OPEN and ( W0OPEN - W0LOW  )  > W1LAST * 0.035 and ( W1HIGH / W1LAST  )  < 1.01 and W1LAST > W1OPEN and (W1OPEN - W1LOW  )  > W2LAST * 0.035",
			"( M0HIGH / M0LAST ) < 1.015 and M0LAST >= M0OPEN and ( M0OPEN - M0LOW  )  > M1LAST * 0.07 and ( M1HIGH / M1LAST  )  < 1.015 and M1LAST > M1OPEN and (M1OPEN - M1LOW  )  > M2LAST * 0.07"	}, // 持平出大陽: 接在河床的連續買單
		{	"D1NEW_LO20 and (D0LAST - D0OPEN  )  > D1LAST * 0.02 and D0LAST >= D2OPEN and D0LOW >= D1HIGH and(if( D1LAST >= D1OPEN )then( D1LAST - D1OPEN )else( D1OPEN - D1LAST )end  / D1LAST)< 0.005 and D1HIGH <= D2LOW and (D2OPEN - D2LAST  )  > D3LAST * 0.02",
			"W1NEW_LO13 and (W0LAST - W0OPEN  )  > W1LAST * 0.035 and W0LAST >= W2OPEN and W0LOW >= W1HIGH and (if( W1LAST >= W1OPEN )then( W1LAST - W1OPEN )else( W1OPEN - W1LAST )end  / W1LAST)< 0.01 and W1HIGH <= W2LOW and (W2OPEN - W2LAST  )  > W3LAST * 0.035",
			"M1NEW_LO6 and (M0LAST - M0OPEN  )  > M1LAST * 0.07 and M0LAST >= M2OPEN and M0LOW >= M1HIGH and (if( M1LAST >= M1OPEN )then( M1LAST - M1OPEN )else( M1OPEN - M1LAST )end  / M1LAST)< 0.015 and M1HIGH <= M2LOW and (M2OPEN - M2LAST  )  > M3LAST * 0.07"	}, // 河床
		{	"LAND3( D0LAST > D0OPEN ) and LAND3( D0HIGH > D1HIGH ) and LAND3( D0LOW > D1LOW )",
			"W0LAST > W0OPEN and W1LAST > W1OPEN and W2LAST > W2OPEN and W0HIGH > W1HIGH and W1HIGH > W2HIGH and W0LOW > W1LOW and W1LOW > W2LOW ",
			"M0LAST > M0OPEN and M1LAST > M1OPEN and M2LAST > M2OPEN and M0HIGH > M1HIGH and M1HIGH > M2HIGH and M0LOW > M1LOW and M1LOW > M2LOW"	}, // 連三紅塔
		{	"(D0LAST - D0OPEN ) > D1LAST * 0.02 and D1OPEN > D1LAST and (D2LAST - D2OPEN ) > D3LAST * 0.02 and D0LAST > D1OPEN and D0OPEN < D1LAST and D1OPEN < D2LAST and D1LAST > D2OPEN",
			"(W0LAST - W0OPEN ) > W1LAST * 0.035 and W1OPEN > W1LAST and (W2LAST - W2OPEN ) > W3LAST * 0.035 and W0LAST > W1OPEN and W0OPEN < W1LAST and W1OPEN < W2LAST and W1LAST > W2OPEN",
			"(M0LAST - M0OPEN ) > M1LAST * 0.07 and M1OPEN > M1LAST and (M2LAST - M2OPEN ) > M3LAST * 0.07 and M0LAST > M1OPEN and M0OPEN < M1LAST and M1OPEN < M2LAST and M1LAST > M2OPEN"	}, // 內雙紅
		{	"LAND3(D1OPEN >= D1LAST )and D0LAST > D0OPEN and D0LAST >= MAX3(D1OPEN) and D0OPEN <= MIN3(D1LAST)",
			"W1OPEN >= W1LAST and W2OPEN >= W2LAST and W3OPEN >= W3LAST and W0LAST > W0OPEN and W0LAST >= MAX3(W1OPEN) and W0OPEN <= MIN3(W1LAST)",
			"M1OPEN >= M1LAST and M2OPEN >= M2LAST and M3OPEN >= M3LAST and M0LAST > M0OPEN and M0LAST >= MAX3(M1OPEN) and M0OPEN <= MIN3(M1LAST)"	}, // 連3紅吞(黑)K
		{	"D1NEW_LO20 and D0LOW > D1HIGH * 1.02 and D2LOW > D1HIGH * 1.02",
			"W1NEW_LO13 and W0LOW > W1HIGH * 1.02 and W2LOW > W1HIGH * 1.02",
			"M1NEW_LO6 and M0LOW > M1HIGH * 1.02 and M2LOW > M1HIGH * 1.02"	}, // 島狀反影
		{	"MAX20(D1PRC_MA5) / MIN20(D1PRC_MA5) < 1.02 and D0NEW_HI20 and (D0LAST - D0OPEN  )  > D1LAST * 0.02",
			"MAX13(W1PRC_MA5) / MIN13(W1PRC_MA5) < 1.05 and W0NEW_HI13 and (W0LAST - W0OPEN  )  > W1LAST * 0.035",
			"MAX12(M1PRC_MA6) / MIN12(M1PRC_MA6) < 1.1 and M0NEW_HI12 and (M0LAST - M0OPEN  )  > M1LAST * 0.07 "	}, //起飛
		{	"D0NEW_LO20 and if( D0LAST >= D0OPEN )then( D0OPEN - D0LOW )else( D0LAST - D0LOW )end  > D1LAST * 0.02 ",
			"W0NEW_LO13 and if( W0LAST >= W0OPEN )then( W0OPEN - W0LOW )else( W0LAST - W0LOW )end  > W1LAST * 0.035",
			"M0NEW_LO6 and if( M0LAST >= M0OPEN )then( M0OPEN - M0LOW )else( M0LAST - M0LOW )end  > M1LAST * 0.07"	}, // 長腳(緩回)
		{	"(D3LAST - D3OPEN  )  > D4LAST * 0.02 and MAX3(D0HIGH) <= D3HIGH and MIN3(D0LAST) >= ((D3OPEN + D3LAST ) / 2 )",
			"(W3LAST - W3OPEN  )  > W4LAST * 0.035 and MAX3(W0HIGH) <= W3HIGH and MIN3(W0LAST) >= ((W3OPEN + W3LAST  )  / 2  ) ",
			"(M3LAST - M3OPEN  )  > M4LAST * 0.07 and MAX3(M0HIGH) <= M3HIGH and MIN3(M0LAST) >= ((M3OPEN + M3LAST  )  / 2  ) "	}, // 中線之上
		{	"D0NEW_HI20 and D0LAST < D0OPEN and D0LAST >= D1HIGH and (D0OPEN - D0LAST  )  < (D1LAST - D1OPEN  )  and (D0OPEN - D0LAST  )  < (D2LAST - D2OPEN  )",
			"W0NEW_HI13 and W0LAST < W0OPEN and W0LAST >= W1HIGH and (W0OPEN - W0LAST  )  < (W1LAST - W1OPEN  )  and (W0OPEN - W0LAST  )  < (W2LAST - W2OPEN  )",
			"M0NEW_HI6 and M0LAST < M0OPEN and M0LAST >= M1HIGH and (M0OPEN - M0LAST  )  < (M1LAST - M1OPEN  )  and (M0OPEN - M0LAST  )  < (M2LAST - M2OPEN  )" }, // 連續黑紅K棒圍堵
		{	"D2NEW_LO20 and D2OPEN > D2LAST and D1HIGH <= D2HIGH and D1LOW >= D2LOW and D1LAST > D1OPEN and (D0LAST - D0OPEN  )  > D1LAST * 0.02 and D0LAST >= D2HIGH ", 
			"W2NEW_LO13 and W2OPEN > W2LAST and W1HIGH <= W2HIGH and W1LOW >= W2LOW and W1LAST > W1OPEN and (W0LAST - W0OPEN  )  > W1LAST * 0.035 and W0LAST >= W2HIGH ", 
			"M2NEW_LO6 and M2OPEN > M2LAST and M1HIGH <= M2HIGH and M1LOW >= M2LOW and M1LAST > M1OPEN and (M0LAST - M0OPEN  )  > M1LAST * 0.07 and M0LAST >= M2HIGH "}, // 內困
		{	"(D0OPEN - D0LAST ) > D1LAST * 0.035", 
			"(W0OPEN - W0LAST ) > W1LAST * 0.07", 
			"(M0OPEN - M0LAST ) > M1LAST * 0.1"}, //大陰實體
		{	"( D0LAST / D0LOW)<1.005 and D0OPEN >= D0LAST and (D0HIGH - D0OPEN ) > D1LAST * 0.02 and ( D1LAST / D1LOW )<1.005 and D1OPEN >= D1LAST and ( D1HIGH - D1OPEN ) > D2LAST * 0.02", 
			"( W0LAST / W0LOW)<1.01 and W0OPEN >= W0LAST and (W0HIGH - W0OPEN ) > W1LAST * 0.035 and ( W1LAST / W1LOW)<1.01 and W1OPEN >= W1LAST and ( W1HIGH - W1OPEN ) > W2LAST * 0.035 ", 
			"( M0LAST / M0LOW)<1.015 and M0OPEN >= M0LAST and (M0HIGH - M0OPEN ) > M1LAST * 0.07 and ( M1LAST / M1LOW)<1.015 and M1OPEN >= M1LAST and ( M1HIGH - M1OPEN ) > M2LAST * 0.07 "}, // 持平出大陰
		{	"D1NEW_HI20 and (D0OPEN - D0LAST  )  > D1LAST * 0.02 and D0LAST <= D2OPEN and D0HIGH <= D1LOW and (if( D1LAST >= D1OPEN )then( D1LAST - D1OPEN )else( D1OPEN - D1LAST )end  / D1LAST )  < 0.005 and D1LOW >= D2HIGH and (D2LAST - D2OPEN  )  > D3LAST * 0.02",
			"W1NEW_HI13 and (W0OPEN - W0LAST  )  > W1LAST * 0.035 and W0LAST <= W2OPEN and W0HIGH <= W1LOW and (if( W1LAST >= W1OPEN )then( W1LAST - W1OPEN )else( W1OPEN - W1LAST )end  / W1LAST)  < 0.01 and W1LOW >= W2HIGH and (W2LAST - W2OPEN  )  > W3LAST * 0.035",
			"M1NEW_HI6 and (M0OPEN - M0LAST  )  > M1LAST * 0.07 and M0LAST <= M2OPEN and M0HIGH <= M1LOW and (if( M1LAST >= M1OPEN )then( M1LAST - M1OPEN )else( M1OPEN - M1LAST )end  / M1LAST)  < 0.015 and M1LOW >= M2HIGH and (M2LAST - M2OPEN  )  > M3LAST * 0.07"	}, // 大陰吞(紅)K/下緣圍堵
		{	"LAND3(D0OPEN > D0LAST ) and LAND3(D0HIGH < D1HIGH )and LAND3( D0LOW < D1LOW )",
			"W0OPEN > W0LAST and W1OPEN > W1LAST and W2OPEN > W2LAST and W0HIGH < W1HIGH and W1HIGH < W2HIGH and W0LOW < W1LOW and W1LOW < W2LOW ",
			"M0OPEN > M0LAST and M1OPEN > M1LAST and M2OPEN > M2LAST and M0HIGH < M1HIGH and M1HIGH < M2HIGH and M0LOW < M1LOW and M1LOW < M2LOW"	}, // 連三黑塔
		{	"(D0OPEN - D0LAST ) > D1LAST * 0.02 and D1LAST > D1OPEN and (D2OPEN - D2LAST ) > D3LAST * 0.02 and D0OPEN > D1LAST and D0LAST < D1OPEN and D1LAST < D2OPEN and D1OPEN > D2LAST",
			"(W0OPEN - W0LAST ) > W1LAST * 0.035 and W1LAST > W1OPEN and (W2OPEN - W2LAST ) > W3LAST * 0.035 and W0OPEN > W1LAST and W0LAST < W1OPEN and W1LAST < W2OPEN and W1OPEN > W2LAST ",
			"(M0OPEN - M0LAST ) > M1LAST * 0.07 and M1LAST > M1OPEN and (M2OPEN - M2LAST ) > M3LAST * 0.07 and M0OPEN > M1LAST and M0LAST < M1OPEN and M1LAST < M2OPEN and M1OPEN > M2LAST"	}, // 內雙黑
		{	"LAND3(D1LAST >= D1OPEN ) and D0OPEN > D0LAST and D0OPEN >= MAX3(D1LAST) and D0LAST <= MIN3(D1OPEN)",
			"W1LAST >= W1OPEN and W2LAST >= W2OPEN and W3LAST >= W3OPEN and W0OPEN > W0LAST and W0OPEN >=  MAX3(W1LAST) and W0LAST <= MIN3(W1OPEN)",
			"M1LAST >= M1OPEN and M2LAST >= M2OPEN and M3LAST >= M3OPEN and M0OPEN > M0LAST and M0OPEN >=  MAX3(M1LAST) and M0LAST <= MIN3(M1OPEN)"	}, // 連3黑吞(紅)K
		{	"D1NEW_HI20 and D1LOW > D0HIGH * 1.02 and D1LOW > D2HIGH * 1.02 ",
			"W1NEW_HI13 and W1LOW > W0HIGH * 1.02 and W1LOW > W2HIGH * 1.02 ",
			"M1NEW_HI6  and M1LOW > M0HIGH * 1.02 and M1LOW > M2HIGH * 1.02 " }, // 島狀反轉
		{	"MAX20(D1PRC_MA5) / MIN20(D1PRC_MA5) < 1.03 and D0NEW_LO20 and (D0OPEN - D0LAST  )  > D1LAST * 0.02",
			"MAX13(W1PRC_MA5) / MIN13(W1PRC_MA5) < 1.05 and W0NEW_LO13 and (W0OPEN - W0LAST  )  > W1LAST * 0.035",
			"MAX12(M1PRC_MA6) / MIN12(M1PRC_MA6) < 1.1 and M0NEW_LO12 and (M0OPEN - M0LAST  )  > M1LAST * 0.07"	}, // 底部打底，盤小底大
		{	"D0NEW_HI20 and if( D0LAST >= D0OPEN )then( D0HIGH - D0LAST )else( D0HIGH - D0OPEN )end  > D1LAST * 0.02",
			"W0NEW_HI13 and if( W0LAST >= W0OPEN )then( W0HIGH - W0LAST )else( W0HIGH - W0OPEN )end  > W1LAST * 0.035",
			"M0NEW_HI6 and if( M0LAST >= M0OPEN )then( M0HIGH - M0LAST )else( M0HIGH - M0OPEN )end  > M1LAST * 0.07" }, // 長上影線
		{	"(D3OPEN - D3LAST  )  > D4LAST * 0.02 and MIN3(D0LOW) >= D3LOW and MAX3(D0HIGH) <= ((D3OPEN + D3LAST  ) / 2 )",
			"(W3OPEN - W3LAST  )  > W4LAST * 0.035 and MIN3(W0LOW) >= W3LOW and MAX3(W0HIGH) <= ((W3OPEN + W3LAST  ) / 2 )",
			"(M3OPEN - M3LAST  )  > M4LAST * 0.07 and MIN3(M0LOW) >= M3LOW and MAX3(M0HIGH) <= ((M3OPEN + M3LAST  ) / 2 )"	}, // 中線之下
		{	"D0NEW_LO20 and D0LAST > D0OPEN and D0HIGH <= D1LOW and (D0LAST - D0OPEN ) < (D1OPEN - D1LAST ) and (D0LAST - D0OPEN ) < (D2OPEN - D2LAST )",
			"W0NEW_LO13 and W0LAST > W0OPEN and W0HIGH <= W1LOW and (W0LAST - W0OPEN ) < (W1OPEN - W1LAST ) and (W0LAST - W0OPEN ) < (W2OPEN - W2LAST )",
			"M0NEW_LO6  and M0LAST > M0OPEN and M0HIGH <= M1LOW and (M0LAST - M0OPEN ) < (M1OPEN - M1LAST ) and (M0LAST - M0OPEN ) < (M2OPEN - M2LAST )"	}, // 連續紅黑K棒支撐
		{	"D2NEW_HI20 and D2LAST > D2OPEN and D1HIGH <= D2HIGH and D1LOW >= D2LOW and D1OPEN > D1LAST and (D0OPEN - D0LAST ) > D1LAST * 0.02 and D0LAST <= D2LOW ", 
			"W2NEW_HI13 and W2LAST > W2OPEN and W1HIGH <= W2HIGH and W1LOW >= W2LOW and W1OPEN > W1LAST and (W0OPEN - W0LAST ) > W1LAST * 0.035 and W0LAST <= W2LOW ", 
			"M2NEW_HI6  and M2LAST > M2OPEN and M1HIGH <= M2HIGH and M1LOW >= M2LOW and M1OPEN > M1LAST and (M0OPEN - M0LAST ) > M1LAST * 0.07 and M0LAST <= M2LOW "}, // 內困
	};
    /**
     * Holds the same 24 row labels in the same order as patternFormulas, so one row index selects
     * the same pattern in both tables. Most thresholds are higher here: row 0 asks for bodies
     * above 7%, 10% and 15% of the previous close instead of 3.5%, 7% and 10%. Rows 3 and 15 also
     * require closes that rise or fall across the three bars. Some rows, such as 5 and 17, are
     * identical in both tables.
     */
    public static final String[][] strictPatternFormulas = {
		{	"(D0LAST - D0OPEN )> D1LAST * 0.07",
			"(W0LAST - W0OPEN )> W1LAST * 0.10",
			"(M0LAST - M0OPEN )> M1LAST * 0.15"	}, // 大陽實體
		{	"( D0HIGH / D0LAST ) < 1.001  and D0LAST >= D0OPEN and(D0OPEN - D0LOW ) > D1LAST * 0.03 and ( D1HIGH / D1LAST ) < 1.001 and D1LAST > D1OPEN and(D1OPEN - D1LOW )> D2LAST * 0.03",
			"( W0HIGH / W0LAST ) < 1.005  and W0LAST >= W0OPEN and(W0OPEN - W0LOW) > W1LAST * 0.05 and( W1HIGH / W1LAST ) < 1.005 and W1LAST > W1OPEN and (W1OPEN - W1LOW ) > W2LAST * 0.05",
			"( M0HIGH / M0LAST ) < 1.01 and M0LAST >= M0OPEN and(M0OPEN - M0LOW)> M1LAST * 0.07 and ( M1HIGH / M1LAST ) < 1.01 and M1LAST > M1OPEN and (M1OPEN - M1LOW ) > M2LAST * 0.07"	}, // 持平出大陽: 接在河床的連續買單
		{	"D1NEW_LO15 and ( D0LAST - D0OPEN ) > D1LAST * 0.020 and D0LAST - D2LAST > ( D2OPEN - D2LAST ) * 0.5 and D0LOW >= D1HIGH * 0.995 and ( if ( D1LAST >= D1OPEN ) then ( D1LAST - D1OPEN ) else ( D1OPEN - D1LAST ) end ) < D1LAST * 0.010 and D1HIGH <= D2LOW * 1.005 and ( D2OPEN - D2LAST ) > D3LAST * 0.020",
			"W1NEW_LO13 and (W0LAST - W0OPEN ) > W1LAST * 0.05 and W0LAST >= W2OPEN and W0LOW >= W1HIGH and (if( W1LAST >= W1OPEN )then( W1LAST - W1OPEN )else( W1OPEN - W1LAST )end / W1LAST ) < 0.005 and W1HIGH <= W2LOW and ( W2OPEN - W2LAST ) > W3LAST * 0.05",
			"M1NEW_LO6  and (M0LAST - M0OPEN ) > M1LAST * 0.07 and M0LAST >= M2OPEN and M0LOW >= M1HIGH and (if( M1LAST >= M1OPEN )then( M1LAST - M1OPEN )else( M1OPEN - M1LAST )end / M1LAST ) < 0.01  and M1HIGH <= M2LOW and ( M2OPEN - M2LAST ) > M3LAST * 0.07"	}, // 河床
		{	"LAND3( D0LAST > D0OPEN ) and LAND3( D0HIGH > D1HIGH ) and LAND3( D0LOW > D1LOW ) and LAND3( D0LAST > D1LAST )",
			"W0LAST > W0OPEN and W1LAST > W1OPEN and W2LAST > W2OPEN and W0HIGH > W1HIGH and W1HIGH > W2HIGH and  W0LOW > W1LOW and    W1LOW > W2LOW and   W0LAST > W1LAST and   W1LAST > W2LAST ",
			"M0LAST > M0OPEN and M1LAST > M1OPEN and M2LAST > M2OPEN and M0HIGH > M1HIGH and M1HIGH > M2HIGH and  M0LOW > M1LOW and    M1LOW > M2LOW and   M0LAST > M1LAST and   M1LAST > M2LAST "	}, // 連三紅塔
		{	"(D0LAST - D0OPEN ) > D1LAST * 0.03 and D1OPEN > D1LAST and (D2LAST - D2OPEN ) > D3LAST * 0.03 and D0LAST > D1OPEN and D0OPEN < D1LAST and D1OPEN < D2LAST and D1LAST > D2OPEN ",
			"(W0LAST - W0OPEN ) > W1LAST * 0.05 and W1OPEN > W1LAST and (W2LAST - W2OPEN ) > W3LAST * 0.05 and W0LAST > W1OPEN and W0OPEN < W1LAST and W1OPEN < W2LAST and W1LAST > W2OPEN ",
			"(M0LAST - M0OPEN ) > M1LAST * 0.07 and M1OPEN > M1LAST and (M2LAST - M2OPEN ) > M3LAST * 0.07 and M0LAST > M1OPEN and M0OPEN < M1LAST and M1OPEN < M2LAST and M1LAST > M2OPEN "	}, // 內雙紅
		{	"LAND3(D1OPEN >= D1LAST )and D0LAST > D0OPEN and D0LAST >= MAX3(D1OPEN) and D0OPEN <= MIN3(D1LAST)",
			"W1OPEN >= W1LAST and W2OPEN >= W2LAST and W3OPEN >= W3LAST and W0LAST > W0OPEN and W0LAST >= MAX3(W1OPEN) and W0OPEN <= MIN3(W1LAST)",
			"M1OPEN >= M1LAST and M2OPEN >= M2LAST and M3OPEN >= M3LAST and M0LAST > M0OPEN and M0LAST >= MAX3(M1OPEN) and M0OPEN <= MIN3(M1LAST)"	}, // 連3紅吞(黑)K
		{	"D1NEW_LO20 and D0LOW > D1HIGH * 1.02 and D2LOW > D1HIGH * 1.02 ",
			"W1NEW_LO13 and W0LOW > W1HIGH * 1.02 and W2LOW > W1HIGH * 1.02 ",
			"M1NEW_LO6 and M0LOW > M1HIGH * 1.02 and M2LOW > M1HIGH * 1.02 "	}, // 島狀反影
		{	"MAX20(D1PRC_MA5) / MIN20(D1PRC_MA5) < 1.03 and D0NEW_HI20 and (D0LAST - D0OPEN  )  > D1LAST * 0.03 ",
			"MAX13(W1PRC_MA5) / MIN13(W1PRC_MA5) < 1.05 and W0NEW_HI13 and (W0LAST - W0OPEN  )  > W1LAST * 0.05 ",
			"MAX12(M1PRC_MA6) / MIN12(M1PRC_MA6) < 1.07 and M0NEW_HI12 and (M0LAST - M0OPEN  )  > M1LAST * 0.07 "	}, //起飛
		{	"D0NEW_LO20 and if( D0LAST >= D0OPEN )then( D0OPEN - D0LOW )else( D0LAST - D0LOW )end  > D1LAST * 0.05 ",
			"W0NEW_LO13 and if( W0LAST >= W0OPEN )then( W0OPEN - W0LOW )else( W0LAST - W0LOW )end  > W1LAST * 0.1 ",
			"M0NEW_LO6 and if( M0LAST >= M0OPEN )then( M0OPEN - M0LOW )else( M0LAST - M0LOW )end  > M1LAST * 0.15 ", }, // 長腳(緩回)
		{	"(D3LAST - D3OPEN  )  > D4LAST * 0.03 and MAX3(D0HIGH) <= D3HIGH and MIN3(D0LOW) >= ((D3OPEN + D3LAST  )  / 2  ) ",
			"(W3LAST - W3OPEN  )  > W4LAST * 0.05 and MAX3(W0HIGH) <= W3HIGH and MIN3(W0LOW) >= ((W3OPEN + W3LAST  )  / 2  ) ",
			"(M3LAST - M3OPEN  )  > M4LAST * 0.07 and MAX3(M0HIGH) <= M3HIGH and MIN3(M0LOW) >= ((M3OPEN + M3LAST  )  / 2  ) "	}, // 中線之上
		{	"D0NEW_HI20 and D0LAST < D0OPEN and D0LOW >= D1HIGH and (D0OPEN - D0LAST  )  < (D1LAST - D1OPEN  )  and (D0OPEN - D0LAST  )  < (D2LAST - D2OPEN  )",
			"W0NEW_HI13 and W0LAST < W0OPEN and W0LOW >= W1HIGH and (W0OPEN - W0LAST  )  < (W1LAST - W1OPEN  )  and (W0OPEN - W0LAST  )  < (W2LAST - W2OPEN  )",
			"M0NEW_HI6 and M0LAST < M0OPEN and M0LOW >= M1HIGH and (M0OPEN - M0LAST  )  < (M1LAST - M1OPEN  )  and (M0OPEN - M0LAST  )  < (M2LAST - M2OPEN  )" }, // 連續黑紅K棒圍堵
		{	"D2NEW_LO20 and D2OPEN > D2LAST and D1HIGH <= D2HIGH and D1LOW >= D2LOW and D1LAST > D1OPEN and (D0LAST - D0OPEN  )  > D1LAST * 0.03 and D0LAST >= D2HIGH ", 
			"W2NEW_LO13 and W2OPEN > W2LAST and W1HIGH <= W2HIGH and W1LOW >= W2LOW and W1LAST > W1OPEN and (W0LAST - W0OPEN  )  > W1LAST * 0.05 and W0LAST >= W2HIGH ", 
			"M2NEW_LO6  and M2OPEN > M2LAST and M1HIGH <= M2HIGH and M1LOW >= M2LOW and M1LAST > M1OPEN and (M0LAST - M0OPEN  )  > M1LAST * 0.07 and M0LAST >= M2HIGH "}, // 內困
		{	"(D0OPEN - D0LAST ) > D1LAST * 0.07", 
			"(W0OPEN - W0LAST ) > W1LAST * 0.10", 
			"(M0OPEN - M0LAST ) > M1LAST * 0.15"}, //大陰實體
		{	"( D0LAST / D0LOW)<1.001 and D0OPEN >= D0LAST and (D0HIGH - D0OPEN ) > D1LAST * 0.03 and ( D1LAST / D1LOW )< 1.001 and D1OPEN >= D1LAST and ( D1HIGH - D1OPEN ) > D2LAST * 0.03 ", 
			"( W0LAST / W0LOW)<1.005 and W0OPEN >= W0LAST and (W0HIGH - W0OPEN ) > W1LAST * 0.05 and ( W1LAST / W1LOW )< 1.005 and W1OPEN >= W1LAST and ( W1HIGH - W1OPEN ) > W2LAST * 0.05 ", 
			"( M0LAST / M0LOW)<1.01  and M0OPEN >= M0LAST and (M0HIGH - M0OPEN ) > M1LAST * 0.07 and ( M1LAST / M1LOW )< 1.01  and M1OPEN >= M1LAST and ( M1HIGH - M1OPEN ) > M2LAST * 0.07 "}, // 持平出大陰
		{	"D1NEW_HI15 and ( D0OPEN - D0LAST ) > D1LAST * 0.020 and D0LAST - D2OPEN < ( D2LAST - D2OPEN ) * 0.5 and D0HIGH <= D1LOW * 1.005 and ( if ( D1LAST >= D1OPEN ) then ( D1LAST - D1OPEN ) else ( D1OPEN - D1LAST ) end ) < D1LAST * 0.010 and D1LOW >= D2HIGH * 0.995 and ( D2LAST - D2OPEN ) > D3LAST * 0.020",
			"W1NEW_HI13 and (W0OPEN - W0LAST )  > W1LAST * 0.05 and W0LAST <= W2OPEN and W0HIGH <= W1LOW and (if( W1LAST >= W1OPEN )then( W1LAST - W1OPEN )else( W1OPEN - W1LAST )end  / W1LAST )  < 0.005 and W1LOW >= W2HIGH and (W2LAST - W2OPEN  )  > W3LAST * 0.05",
			"M1NEW_HI6  and (M0OPEN - M0LAST )  > M1LAST * 0.07 and M0LAST <= M2OPEN and M0HIGH <= M1LOW and (if( M1LAST >= M1OPEN )then( M1LAST - M1OPEN )else( M1OPEN - M1LAST )end  / M1LAST )  < 0.01  and M1LOW >= M2HIGH and (M2LAST - M2OPEN  )  > M3LAST * 0.07"	}, // 大陰吞(紅)K/下緣圍堵
		{	"LAND3(D0OPEN > D0LAST ) and LAND3(D0HIGH < D1HIGH )and LAND3( D0LOW < D1LOW )and LAND3( D0LAST < D1LAST )",
			"W0OPEN > W0LAST and W1OPEN > W1LAST and W2OPEN > W2LAST and W0HIGH < W1HIGH and W1HIGH < W2HIGH and W0LOW < W1LOW and W1LOW < W2LOW and W0LAST < W1LAST and W1LAST < W2LAST",
			"M0OPEN > M0LAST and M1OPEN > M1LAST and M2OPEN > M2LAST and M0HIGH < M1HIGH and M1HIGH < M2HIGH and M0LOW < M1LOW and M1LOW < M2LOW and M0LAST < M1LAST and M1LAST < M2LAST"	}, // 連三黑塔
		{	"(D0OPEN - D0LAST ) > D1LAST * 0.03 and D1LAST > D1OPEN and (D2OPEN - D2LAST ) > D3LAST * 0.03 and D0OPEN > D1LAST and D0LAST < D1OPEN and D1LAST < D2OPEN and D1OPEN > D2LAST ",
			"(W0OPEN - W0LAST ) > W1LAST * 0.05 and W1LAST > W1OPEN and (W2OPEN - W2LAST ) > W3LAST * 0.05 and W0OPEN > W1LAST and W0LAST < W1OPEN and W1LAST < W2OPEN and W1OPEN > W2LAST ",
			"(M0OPEN - M0LAST ) > M1LAST * 0.07 and M1LAST > M1OPEN and (M2OPEN - M2LAST ) > M3LAST * 0.07 and M0OPEN > M1LAST and M0LAST < M1OPEN and M1LAST < M2OPEN and M1OPEN > M2LAST "	}, // 內雙黑
		{	"LAND3(D1LAST >= D1OPEN ) and D0OPEN > D0LAST and D0OPEN >= MAX3(D1LAST) and D0LAST <= MIN3(D1OPEN)",
			"W1LAST >= W1OPEN and W2LAST >= W2OPEN and W3LAST >= W3OPEN and W0OPEN > W0LAST and W0OPEN >=  MAX3(W1LAST) and W0LAST <= MIN3(W1OPEN)",
			"M1LAST >= M1OPEN and M2LAST >= M2OPEN and M3LAST >= M3OPEN and M0OPEN > M0LAST and M0OPEN >=  MAX3(M1LAST) and M0LAST <= MIN3(M1OPEN)"	}, // 連3黑吞(紅)K
		{	"D1NEW_HI20 and D1LOW > D0HIGH * 1.02 and D1LOW > D2HIGH * 1.02 ",
			"W1NEW_HI13 and W1LOW > W0HIGH * 1.02 and W1LOW > W2HIGH * 1.02 ",
			"M1NEW_HI6  and M1LOW > M0HIGH * 1.02 and M1LOW > M2HIGH * 1.02 " }, // 島狀反轉
		{	"MAX20(D1PRC_MA5) / MIN20(D1PRC_MA5) < 1.03 and D0NEW_LO20 and (D0OPEN - D0LAST  )  > D1LAST * 0.03",
			"MAX13(W1PRC_MA5) / MIN13(W1PRC_MA5) < 1.05 and W0NEW_LO13 and (W0OPEN - W0LAST  )  > W1LAST * 0.05",
			"MAX12(M1PRC_MA6) / MIN12(M1PRC_MA6) < 1.07 and M0NEW_LO12 and (M0OPEN - M0LAST  )  > M1LAST * 0.07"	}, // 底部打底，盤小底大
		{	"D0NEW_HI20 and if( D0LAST >= D0OPEN )then( D0HIGH - D0LAST )else( D0HIGH - D0OPEN )end  > D1LAST * 0.05 ",
			"W0NEW_HI13 and if( W0LAST >= W0OPEN )then( W0HIGH - W0LAST )else( W0HIGH - W0OPEN )end  > W1LAST * 0.1 ",
			"M0NEW_HI6 and if( M0LAST >= M0OPEN )then( M0HIGH - M0LAST )else( M0HIGH - M0OPEN )end  > M1LAST * 0.15 " }, // 長上影線
		{	"(D3OPEN - D3LAST  )  > D4LAST * 0.03 and MIN3(D0LOW) >= D3LOW and MAX3(D0HIGH) <= ((D3OPEN + D3LAST ) / 2 )",
			"(W3OPEN - W3LAST  )  > W4LAST * 0.05 and MIN3(W0LOW) >= W3LOW and MAX3(W0HIGH) <= ((W3OPEN + W3LAST ) / 2 )",
			"(M3OPEN - M3LAST  )  > M4LAST * 0.07 and MIN3(M0LOW) >= M3LOW and MAX3(M0HIGH) <= ((M3OPEN + M3LAST ) / 2 )",	}, // 中線之下
		{	"D0NEW_LO20 and D0LAST > D0OPEN and D0HIGH <= D1LOW and (D0LAST - D0OPEN ) < (D1OPEN - D1LAST ) and (D0LAST - D0OPEN ) < (D2OPEN - D2LAST )",
			"W0NEW_LO13 and W0LAST > W0OPEN and W0HIGH <= W1LOW and (W0LAST - W0OPEN ) < (W1OPEN - W1LAST ) and (W0LAST - W0OPEN ) < (W2OPEN - W2LAST )",
			"M0NEW_LO6  and M0LAST > M0OPEN and M0HIGH <= M1LOW and (M0LAST - M0OPEN ) < (M1OPEN - M1LAST ) and (M0LAST - M0OPEN ) < (M2OPEN - M2LAST )"	}, // 連續紅黑K棒支撐
		{	"D2NEW_HI20 and D2LAST > D2OPEN and D1HIGH <= D2HIGH and D1LOW >= D2LOW and D1OPEN > D1LAST and (D0OPEN - D0LAST ) > D1LAST * 0.03 and D0LAST <= D2LOW ", 
			"W2NEW_HI13 and W2LAST > W2OPEN and W1HIGH <= W2HIGH and W1LOW >= W2LOW and W1OPEN > W1LAST and (W0OPEN - W0LAST ) > W1LAST * 0.05 and W0LAST <= W2LOW ", 
			"M2NEW_HI6  and M2LAST > M2OPEN and M1HIGH <= M2HIGH and M1LOW >= M2LOW and M1OPEN > M1LAST and (M0OPEN - M0LAST ) > M1LAST * 0.07 and M0LAST <= M2LOW "}, // 內困
    };

	/**
	 * Builds the conditions of all non-empty candlesticks, then appends the trend formula when one is chosen.
	 */
	public static String buildCandlestickCondition(CandlestickItem[] items, int before, final float adjustment, int[][] itemLimits, int trendType, int trendCount, int trendValue) {
		// Stays null until some candlestick yields a condition. Null, rather than an empty string,
		// tells the loop whether the next part needs an " and " in front, and the return statement
		// turns null into "".
		String formula = null;
		// Walks from the highest index down to 0, so in the joined string conditions on older
		// offsets such as D3 come before D0.
		for(int days = items.length - 1; days >= 0; days--) {
			// An empty candlestick adds no condition of its own. The search below also passes over
			// it, so it is never used as a reference bar.
			if(items[days].isEmpty()) {
				continue;
			}
			// the next non-empty candlestick serves as the reference bar
			int nextDays = -1;
			// Finds the nearest non-empty candlestick at a higher index. With four items where
			// index 1 is empty, days 0 gets nextDays 2, so its ratios divide by D2LAST. When none
			// exists, nextDays stays -1 and the helpers fall back to days + 1: for days 3 that is
			// D4LAST.
			for(int k = days + 1; k < items.length; k++) {
				if(!items[k].isEmpty()) {
					nextDays = k;
					break;
				}
			}
			String itemFormula = null;
			String condition;
			// Each row of itemLimits has five slots in this order: upper shadow, body, direction,
			// lower shadow and percent change. For the ratio slots, values 0, 1 and 2 choose a
			// tolerance band, a ">=" floor or a "<=" ceiling, and any value of 3 or more leaves
			// that feature out. itemLimits needs at least items.length rows of five entries, or an
			// ArrayIndexOutOfBoundsException is thrown.
			if(itemLimits[days][0] < 3) {
				itemFormula = upperShadowCondition(before, days, nextDays, items, adjustment, itemLimits[days][0]);
			}
			if(itemLimits[days][1] < 3) {
				condition = bodySizeCondition(before, days, nextDays, items, adjustment, itemLimits[days][1]);
				// The first condition starts itemFormula and each later one is joined with " and
				// ". This keeps a leading "and" out of the result whichever subset of features is
				// enabled.
				itemFormula = (itemFormula == null)? condition : itemFormula + " and " + condition;
			}
			// The direction slot has only two usable values, 0 and 1, and either one adds the
			// open/last comparison. Any value of 2 or more omits it.
			if(itemLimits[days][2] < 2) {
				condition = compareLastOpen(before, days, items);
				itemFormula = (itemFormula == null)? condition : itemFormula + " and " + condition;
			}
			if(itemLimits[days][3] < 3) {
				condition = lowerShadowCondition(before, days, nextDays, items, adjustment, itemLimits[days][3]);
				itemFormula = (itemFormula == null)? condition : itemFormula + " and " + condition;
			}
			if(itemLimits[days][4] < 3) {
				condition = pctChangeCondition(before, days, nextDays, items, adjustment, itemLimits[days][4]);
				itemFormula = (itemFormula == null)? condition : itemFormula + " and " + condition;
			}
			if(itemFormula != null) {
				// Each candlestick's conditions are appended as they stand, without brackets, so
				// the whole formula is one flat chain of "and" terms.
				formula = (formula == null)? itemFormula : formula + " and " + itemFormula;
			}
		}
		// A trendType of -1 means no trend clause is wanted. Any other value indexes rows 0 to 2
		// of the trend tables, and anything above 2 throws ArrayIndexOutOfBoundsException.
		if(trendType != -1) {
			if(formula != null) {
				formula += " and ";
			} else {
				// When no candlestick added a condition, this starts from an empty string so the
				// trend clause can be appended without a leading " and ".
				formula = "";
			}
			// The padded table is used only when both edition checks return false; if either one
			// returns true, the unpadded strings are used.
			String[][] trendFormulas = (!Quadetec.isCompactFormulaEdition() && !Quadetec.isCompactFormulaMarket())? paddedFormulas : formulas;
			// "&" has no special meaning in a Java regular expression, so replaceAll swaps the
			// text literally. For example, trendType 0, before 1 and trendCount 20 give
			// "MAX5(W0HIGH) >= MAX20(W0HIGH) and MIN5(W0PRC_MA13) >= MAX20(W5PRC_MA13)".
			String trend = trendFormulas[trendType][before].replaceAll("&COUNT", String.valueOf(trendCount));
			// Only row 2 contains "&VALUE". trendValue is a percent above 1, so 3 becomes ratio
			// 1.03 and is written "1.03", 10 becomes "1.1" and 0 becomes "1". The "0.##" pattern
			// drops trailing zeros, and Locale.US keeps the decimal point a '.' whatever the
			// device locale.
			if(trendType >= 2) {
				float ratio = 1.0f + trendValue / 100f;
				trend = trend.replace("&VALUE", new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(ratio));
			}
			// The parentheses keep the trend's own "and" parts together as one term after the
			// candlestick conditions.
			formula += "( " + trend + " )";
		}
		return (formula == null)? "" : formula;
	}

	/**
	 * Compares raw, unscaled prices, and an equal open and close counts as the rising case. For
	 * example, before 0, days 2, close 10 and open 9 give "( D2LAST >= D2OPEN )". The result is a
	 * fixed test on the bar's direction, with no numeric range.
	 */
	public static String compareLastOpen(int before, int days, CandlestickItem[] items) {
		String itemFormula = "";
		if(items[days].getClose() >= items[days].getOpen()) {
			// last >= open
			itemFormula += "( "+periods[before]+days+"LAST"+" >= "+periods[before]+days+"OPEN"+" )";
		} else {
			// last < open
			itemFormula += "( "+periods[before]+days+"LAST"+" < "+periods[before]+days+"OPEN"+" )";
		}
		return itemFormula;
	}
	
	/**
	 * 考慮上影線：單日考慮當日與前日
	 */
	public static String upperShadowCondition(int before, int days, int nextDays, CandlestickItem[] items, final float adjustment, int limit) {
		// The formula half takes the distance from the high to the top of the body, which is the
		// last price on rising bars and the open on falling ones. It divides that distance by the
		// reference bar's last price, giving a ratio rather than a price.
		String itemFormula = "( if( "+periods[before]+days+"LAST >= "+periods[before]+days+"OPEN )" +
				"then( "+periods[before]+days+"HIGH - "+periods[before]+days+"LAST )else( "+periods[before]+days+"HIGH - "+periods[before]+days+"OPEN )end " +
						" / "+periods[before]+((nextDays == -1)?(days+1):nextDays)+"LAST )";
		// Only the numeric target is scaled: scale multiplies by adjustment / 10, so an adjustment
		// of 10 keeps prices as given.
		float open = scale(items[days].getOpen(), adjustment);
		float last = scale(items[days].getClose(), adjustment);
		float high = scale(items[days].getHigh(), adjustment);
		float value;
		if(last >= open) { //last大於等於open
			value = high - last;
		} else { // open大於last
			value = high - open;
		}
		// The value passed in is a scaled price difference and isPercent is false, so the
		// generator divides its bounds by 100. Example with adjustment 10: open 50, close 52 and
		// high 53 give value 1. With limit 0, toleranceRange(1) is [0.5, 1.5], which becomes ">
		// 0.005 and ... <= 0.015" against the ratio above.
		return gernerateConditionsUnderValue(value, itemFormula, adjustment, false, before, limit);
	}
	
	/**
	 * Works like upperShadowCondition, but measures the absolute body length, last minus open or
	 * open minus last. The result is never negative, so a tolerance band on it always takes the
	 * goal > 0 branch or, for a flat bar, the "== 0" branch. Example: open 20 and close 18 at
	 * adjustment 10 give value 2, so limit 1 yields "... >= 0.02".
	 */
	public static String bodySizeCondition(int before, int days, int nextDays, CandlestickItem[] items, final float adjustment, int limit) {
		String itemFormula = "( if( "+periods[before]+days+"LAST >= "+periods[before]+days+"OPEN )" +
				"then( "+periods[before]+days+"LAST - "+periods[before]+days+"OPEN )else( "+periods[before]+days+"OPEN - "+periods[before]+days+"LAST )end " +
						" / "+periods[before]+((nextDays == -1)?(days+1):nextDays)+"LAST )";
		float open = scale(items[days].getOpen(), adjustment);
		float last = scale(items[days].getClose(), adjustment);
		float value;
		if(last >= open) { //last大於等於open
			value = last - open;
		} else { // open大於last
			value = open - last;
		}
		return gernerateConditionsUnderValue(value, itemFormula, adjustment, false, before, limit);
	}

	/**
	 * 考慮下影線：單日考慮close與open
	 */
	public static String lowerShadowCondition(int before, int days, int nextDays, CandlestickItem[] items, final float adjustment, int limit) {
		// Measures from the bottom of the body down to the low: from the open on rising bars and
		// from the last price on falling ones. The ratio uses the same reference bar and
		// denominator rule as the other shadow and body helpers.
		String itemFormula = "( if( "+periods[before]+days+"LAST >= "+periods[before]+days+"OPEN )" +
				"then( "+periods[before]+days+"OPEN - "+periods[before]+days+"LOW )else( "+periods[before]+days+"LAST - "+periods[before]+days+"LOW )end " +
						" / "+periods[before]+((nextDays == -1)?(days+1):nextDays)+"LAST )";
		float open = scale(items[days].getOpen(), adjustment);
		float last = scale(items[days].getClose(), adjustment);
		float low = scale(items[days].getLow(), adjustment);
		float value;
		if(last >= open) { //last大於等於open
			value = open - low;
		} else { // open大於last
			value = last - low;
		}
		return gernerateConditionsUnderValue(value, itemFormula, adjustment, false, before, limit);
	}

	/**
	 * Unlike the ratio helpers, the formula is just the period's PCT_CHG token, and the target is
	 * the scaled close, passed with isPercent true so it is not divided by 100. For example, close
	 * 25 with adjustment 4 scales to 10.0, and limit 1 yields "D0PCT_CHG >= 10.0". nextDays is not
	 * read here.
	 */
	public static String pctChangeCondition(int before, int days, int nextDays, CandlestickItem[] items, final float adjustment, int limit) {
		String itemFormula = periods[before]+days+"PCT_CHG";
		float value =  scale(items[days].getClose(), adjustment); // last
		return gernerateConditionsUnderValue(value, itemFormula, adjustment, true, before, limit);
	}

	/**
	 * Range for Criteria
	 */
	public static float[] toleranceRange(float goal) {
		// The band narrows as the goal's size grows: ±50% up to 1, ±30% up to 2, ±20% up to 3 and
		// ±10% beyond. For example, 2.5 gives [2.0, 3.0]. For a negative goal the first entry is
		// the larger one: -2 gives [-1.4, -2.6]. Callers must allow for this order.
		if(Math.abs(goal) <= 1) {
			return new float[] {0.5f * goal, 1.5f * goal};	
		} else if(Math.abs(goal) <= 2) {
			return new float[] {0.7f * goal, 1.3f * goal};	
		} else if(Math.abs(goal) <= 3) {
			return new float[] {0.8f * goal, 1.2f * goal};	
		} else {
			return new float[] {0.9f * goal, 1.1f * goal};	
		}
	}

	/**
	 * Generate conditions
	 */
	private static String gernerateConditionsUnderValue(float goal, String itemFormula, final float adjustment, boolean isPercent, int before, int multipler) {
		// Appends comparisons to the formula text built by the caller. Float values are joined
		// with Float.toString, which switches to scientific notation below 0.001. For example, a
		// bound of 0.0005 is written "5.0E-4" in the condition.
		String target = itemFormula;
		float [] range;
		switch(multipler) {
		case 0:
			// A zero goal skips the band and tests for exact equality, because scaling zero by any
			// tolerance would give an empty range.
			range = toleranceRange(goal);
			float lowerBound = range[0];
			float upperBound = range[1];
			// %等符號轉回百分比
			if(isPercent == false) {
				lowerBound = lowerBound / 100f;
				upperBound = upperBound / 100f;
			}
			// Opens the band at the bottom and closes it at the top. For goal 1.0 this gives "X >
			// 0.005 and X <= 0.015".
			if(goal > 0) {
				target += " > "+lowerBound+" and "+itemFormula+" <= "+upperBound;
			} else if(goal < 0) {
				// Because toleranceRange puts the larger value first for a negative goal,
				// upperBound is the more negative value here. For goal -2 with isPercent true, the
				// result is "X >= -2.6 and X < -1.4".
				target += " >= "+upperBound+" and "+itemFormula+" < "+lowerBound;
			} else { // goal == 0
				target += " == "+0;
			}
			break;
		// Mode 1 is a floor at the exact goal, and mode 2 is a ceiling. Both divide the goal by
		// 100 for ratio formulas, just as mode 0 divides its bounds.
		case 1:
			if(isPercent == false) {
				goal = goal / 100f;
			}
			target += " >= "+goal;
			break;
		case 2:
			if(isPercent == false) {
				goal = goal / 100f;
			}
			target += " <= "+goal;
			break;
		default:
			// Any other mode returns an empty string rather than the bare formula, so a stray mode
			// can never leave an unfinished comparison in the output.
			target = ""; 
		}
		return target;
	}

	/**
	 * number * rate / 10
	 * 
	 * @param rate  3 -> 0.3 ; 10 -> 1
	 */
	public static float scale(float number, float rate) {
		return number * rate / 10f;
	}

	/**
	 * Overwrites the shared listener for all later users of this class.
	 */
	public static void setListener(SelectionListener selectionListener) {
		listener = selectionListener;
	}
	
	
	/**
	 * Builds a nine-group choice list. Group titles come from one string array and each group's
	 * children from its own array. Checkmarks are restored from the criteria string stored under
	 * storageKey. The OK button gets a SaveOnClickListener built with that stored string, the
	 * context and the same key. Every call creates a new list and overwrites the static dialog
	 * field.
	 */
	public static void showCriteriaDialog(Context context, String storageKey) {
		dialog = new ChoiceExpandableList(context);
		String[] group = context.getResources().getStringArray(ResourceIds.TrendSearchCriteria);
		String[] items0 = context.getResources().getStringArray(ResourceIds.Market);
		String[] items1 = context.getResources().getStringArray(ResourceIds.Price);
		String[] items2 = context.getResources().getStringArray(ResourceIds.Revenue);
		String[] items3 = context.getResources().getStringArray(ResourceIds.OPM);
		String[] items4 = context.getResources().getStringArray(ResourceIds.EPS);
		String[] items5 = context.getResources().getStringArray(ResourceIds.GR_EPS);
		String[] items6 = context.getResources().getStringArray(ResourceIds.GR_OP);
		String[] items7 = context.getResources().getStringArray(ResourceIds.ROE_Yt);
		String[] items8 = context.getResources().getStringArray(ResourceIds.PE_Ratio);
		String[][] items = {items0, items1, items2, items3, items4, items5, items6, items7, items8};
		
		// Holds one flag per group, in the order of `items` (market, price, revenue and so on), so
		// this array must stay the same length as `items` when groups are added or removed.
		boolean[] activeItems = {true, true, false, false, false, false, false, false, true};
		
		/** previously stored criteria selections */
		String criteria = AppPreferences.getInstance(context).getStringByKey(storageKey);

		dialog.setTitle(ResourceIds2.Kline_search_Considerations);
		dialog.setData(group, items, activeItems)
			.setPositiveButton(ResourceIds2.alert_dialog_ok, new SaveOnClickListener(criteria, context, storageKey));
		
		// A child is shown checked when the key made for its group and child index appears
		// anywhere in the stored string. This is a substring test, not a match against separate
		// terms.
		for(int i=0;i<items.length;i++){
			for(int j=0;j<items[i].length;j++){
				String itemIndex = com.quadetec.android.quadetec.data.alert.ScreenerCriteria.indicatorKey(i,j);
				dialog.setChildChecked(i, j, criteria.contains(itemIndex));
			}
		}
		
		dialog.showDialog();
	}

	/**
	 * Expects '&'-separated terms of the form columnIndex#selection#otherIndex. The middle
	 * selection field is never read, and terms without exactly three fields are skipped. For
	 * example, "2#1#4&3#0#1" becomes indicatorCondition(2, 4, last) + " and " +
	 * indicatorCondition(3, 1, last). A non-numeric index makes Integer.valueOf throw
	 * NumberFormatException, which is not caught here.
	 */
	public static String buildCriteriaExpression(String rawPattern, int last){
		String[] terms = rawPattern.split("&");
		String expression = "";
		int columnIndex;
		int otherIndex;

		for (int i = 0; i < terms.length; i++) {
			String[] fields = terms[i].split("#");
			
			// field format : columnIndex#selection#otherIndex
			if (fields.length == 3) {
				columnIndex = Integer.valueOf(fields[0]);
				otherIndex = Integer.valueOf(fields[2]);

				// The first condition is stored as it is, and every later one gets " and " in
				// front, so the result has no leading connector.
				if (expression.length() == 0){
					expression = com.quadetec.android.quadetec.data.alert.ScreenerCriteria.indicatorCondition(columnIndex, otherIndex, last);
				} else {
					expression+=" and "+com.quadetec.android.quadetec.data.alert.ScreenerCriteria.indicatorCondition(columnIndex, otherIndex, last);
				}
			}
		}
		
		return expression;
	}
	
	
	/**
	 * Returns "" for null or empty input. Otherwise each '&' term goes through parseCriterion, and
	 * terms that yield nothing, such as "F" prefixes, both-"N" bounds or malformed text, are
	 * dropped before joining with " and ". `count` is passed on as the last-date argument of each
	 * enum condition.
	 */
	public static String buildAllCriteria(String rawCriteria, int count){
		
		if (rawCriteria==null||rawCriteria.length()<=0){
			return "";
		}

		String criteriaTerms[] = rawCriteria.split("&");
		String strCriteria = "";
		for(String str : criteriaTerms){
			String criteria = parseCriterion(str, count);
			if(criteria.length() > 0){
				strCriteria = (strCriteria.length() == 0)? criteria : strCriteria + " and " + criteria;
			}
		}
		return strCriteria;
	}
	
	/**
	 * Check if a criteria set template contains trend panel terms. providing different template string format
	 * @param allCriteria the concatenate string of criteria set selections.
	 * @return true if the allCriteria string contains any trend term.
	 */
	public static boolean containsTrendCriterion(String allCriteria) {
		// Returns true as soon as any '&' term starts with "T". Null or empty input returns false,
		// and the test is case-sensitive, so "t" does not match.
		boolean isTrendPanelExist = false;
		if (allCriteria == null || allCriteria.length() <= 0) {
			return isTrendPanelExist;
		}

		String[] criteria = allCriteria.split("&");
		for (String str : criteria) {
			if (str.startsWith("T")) {
				isTrendPanelExist = true;
				break;
			}
		}
		return isTrendPanelExist;
	}
	
	/**
	 * Parses one term, "prefix#type" or "prefix#type_lower/upper", where type is an ordinal of the
	 * candlestick ScreenerCriteria enum. For example, "C#5_N/300" gives the condition for
	 * values()[5] followed by " <= " and the formatted 300. A term with no '#', an '_' with no
	 * '/', or a type past the last ordinal raises an IndexOutOfBoundsException subtype, which is
	 * caught and yields "". A non-numeric type throws NumberFormatException, which is not caught.
	 */
	private static String parseCriterion(String str, int lastDate){
		String ret = "";

		try{
			/** Format: prefix#type or prefix#type_lower/upper */
			int poundIndex = str.indexOf("#");
			int underscoreIndex = str.indexOf("_");
			int divideIndex = str.indexOf("/");

			/** prefix "F" gives no condition */
			if (str.substring(0, poundIndex).equals("F")){
				ret = "";
			} else {
				
				int type;
				
				if (underscoreIndex == -1){
					type = Integer.valueOf(str.substring(poundIndex + 1));
				} else {
					type = Integer.valueOf(str.substring(poundIndex + 1, underscoreIndex));
				}
				
				// The enum's ordinal order is part of the stored format, so reordering its
				// constants would change what saved strings mean.
				com.quadetec.android.quadetec.ui.Candlestick.ScreenerCriteria candlestickCriteria = com.quadetec.android.quadetec.ui.Candlestick.ScreenerCriteria.values()[type];
				ret = candlestickCriteria.getCondition(lastDate);
				
				if (underscoreIndex != -1){
					/** limitation exists after the type */
					String lowerBound = str.substring(underscoreIndex + 1, divideIndex);
					String higherBound = str.substring(divideIndex + 1);
					
					// The enum's decimals value picks how formatValue turns the stored integer
					// text back into a number.
					int originalDigit = candlestickCriteria.getDecimals();
					// "N" marks an open side. If both sides are open, the whole criterion is
					// dropped rather than left as a condition with no comparison.
					if (lowerBound.equals("N") && higherBound.equals("N")){
						ret = "";
					} else if (lowerBound.equals("N") && !higherBound.equals("N")){
						ret += " <= " + formatValue(higherBound, originalDigit);
					} else if (!lowerBound.equals("N") && higherBound.equals("N")){
						ret += " >= " + formatValue(lowerBound, originalDigit);
					} else {
						// Repeats the base condition for each side, giving "X >= a and X <= b". If
						// X itself contains "and", the result relies on how the formula language
						// groups these terms.
						ret = ret + " >= " + formatValue(lowerBound, originalDigit) + " and " + ret + " <= " + formatValue(higherBound, originalDigit);
					}
					
				} else {
					/** no limitation for the given type, ignore terms to left */
				}
				
			}
			
		} catch (IndexOutOfBoundsException  e){
			/** malformed criteria give no condition */
			e.printStackTrace();
			ret = "";
		}
		
		
		return ret;
	}

	/**
	 * Decodes a stored integer by the scale code. Code 0 gives the integer itself. Code 1 divides
	 * by 100, so "1250" becomes "12.5". Code 2 divides by 10, so "35" becomes "3.5". Code 3
	 * multiplies by 1000, so "2" becomes "2000.0". Any other code returns "". The "0.0#" pattern
	 * prints one or two decimals, and Locale.US keeps '.' as the separator.
	 */
	private static String formatValue(String digitString, int originalDigit){
		String value = "";
		
		// Parses before the switch, so text that is not an integer throws NumberFormatException
		// even for codes 2 and 3, which parse the string again as a float.
		Integer decodeValue = Integer.valueOf(digitString);
		DecimalFormat df = new DecimalFormat("0.0#", new DecimalFormatSymbols(Locale.US));
		switch(originalDigit){
			case 0: value = String.valueOf(decodeValue); break;
			case 1: value = df.format(decodeValue/100f); break;     // percentage
			case 2:
				float f = Float.valueOf(digitString);
				value = df.format(f / 10f);
				break;
			case 3: value = df.format(Float.valueOf(digitString) * 1000f); break;  // 原始数据为千，转成仟
		}
		
		return value;
	}
}
