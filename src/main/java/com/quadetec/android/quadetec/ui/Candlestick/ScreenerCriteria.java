/*
 * Enumerates the screening criteria and gives, for each one, whether it takes a numeric bound, its
 * slider range, its decimals, its display label and its condition expression. The four Top300
 * entries are rank filters with no range, and the rest are numeric fields. getCondition builds the
 * expression for the daily, weekly or monthly prefix; the Top300 entries carry their own
 * comparison, while the others yield only the field expression.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds;

public enum ScreenerCriteria {

	Top300Volume, Top300Volatility, Top300TurnoverRate, Top300MarketCap,
	Price, Volume, VolumeDivided20Volume,
	PERatio,
	EPS, EPSGrowthRate, OperatingProfitMargin, OperatingProfitGrowthRate,
	Revenue, ROE
	
	;

	/**
	 * The Top300 criteria are non-numeric and every other constant is numeric; every constant has
	 * a case, so the initial false is only a starting value.
	 */
	public boolean isNumeric() {
		boolean isNumeric = false;
		switch (this) {
		case Top300Volume:
		case Top300Volatility:
		case Top300TurnoverRate:
		case Top300MarketCap:
			isNumeric = false;
			break;
		case Price:
		case Volume:
		case VolumeDivided20Volume:
		case PERatio:
		case EPS:
		case EPSGrowthRate:
		case OperatingProfitMargin:
		case OperatingProfitGrowthRate:
		case Revenue:
		case ROE:
			isNumeric = true;
			break;
		}
		return isNumeric;
	}

	/**
	 * @return [min, mid, max]
	 */
	public int[] getRange() {
		// Returns null for the four Top300 criteria and otherwise a new three-element array; for
		// example, PERatio gives {10, 25, 40}.
		int[] range = null;

		switch (this) {
		case Top300Volume:
		case Top300Volatility:
		case Top300TurnoverRate:
		case Top300MarketCap:
			range = null;
			break;
		case Price:
			range = new int[] { 0, 100, 200 };
			break;
		case Volume:
			range = new int[] { 1, 10, 50 };
			break;
		case VolumeDivided20Volume:
			range = new int[] { 1, 10, 50 };
			break;
		case PERatio:
			range = new int[] { 10, 25, 40 };
			break;
		case EPS:
			range = new int[] { -20, 0, 20 };
			break;
		case EPSGrowthRate:
		case OperatingProfitMargin:
		case OperatingProfitGrowthRate:
		case Revenue:
			range = new int[] { -30, 0, 30 };
			break;
		case ROE:
			range = new int[] { -20, 0, 20 };
			break;
		}

		return range;
	}

	/**
	 * Decimal places per criterion: 0 for Top300, Price and PERatio, 3 for Volume, 2 for the
	 * volume ratio and EPS, and 1 for the rest. The -1 default branch is reached by no current
	 * constant.
	 */
	public int getDecimals() {
		int decimals = -1;

		switch (this) {
		default:
			break;
		case Top300Volume:
		case Top300Volatility:
		case Top300TurnoverRate:
		case Top300MarketCap:
		case Price:
		case PERatio:
			decimals = 0;
			break;
		case Volume:
			decimals = 3;
			break;
		case VolumeDivided20Volume:
		case EPS:
			decimals = 2;
			break;
		case ROE:
		case EPSGrowthRate:
		case OperatingProfitMargin:
		case OperatingProfitGrowthRate:
		case Revenue:
			decimals = 1;
			break;
		}
		return decimals;
	}

	/**
	 * Labels come from two string-array resources by fixed index. Top300 criteria use Market
	 * entries 0 to 3, and the others use TrendSearchCriteriaV2 entries 1 to 10 in a different
	 * order; for example, Revenue uses index 4 and PERatio index 10.
	 */
	public String getLabel(Context context) {
		String[] marketCategories = context.getResources().getStringArray(ResourceIds.Market);
		String[] textTrendSearchCriteriaV2 = context.getResources().getStringArray(ResourceIds.TrendSearchCriteriaV2);

		String result = "";
		switch (this) {
		case Top300Volume:
			result = marketCategories[0];
			break;
		case Top300Volatility:
			result = marketCategories[1];
			break;
		case Top300TurnoverRate:
			result = marketCategories[2];
			break;
		case Top300MarketCap:
			result = marketCategories[3];
			break;
		case Price:
			result = textTrendSearchCriteriaV2[1];
			break;
		case Volume:
			result = textTrendSearchCriteriaV2[2];
			break;
		case VolumeDivided20Volume:
			result = textTrendSearchCriteriaV2[3];
			break;
		case PERatio:
			result = textTrendSearchCriteriaV2[10];
			break;
		case EPS:
			result = textTrendSearchCriteriaV2[6];
			break;
		case EPSGrowthRate:
			result = textTrendSearchCriteriaV2[7];
			break;
		case OperatingProfitMargin:
			result = textTrendSearchCriteriaV2[5];
			break;
		case OperatingProfitGrowthRate:
			result = textTrendSearchCriteriaV2[8];
			break;
		case Revenue:
			result = textTrendSearchCriteriaV2[4];
			break;
		case ROE:
			result = textTrendSearchCriteriaV2[9];
			break;
		}
		return result;
	}

	/**
	 * Symbol 0 gives prefix "D", 1 gives "W" and any other value "M"; quarterly fields ignore it
	 * and always start with "Q0".
	 */
	public String getCondition(int Symbol) {

		String pre = Symbol == 0 ? "D" : Symbol == 1 ? "W" : "M";
		String result = "";
		// The Top300 limit is 100 when Quadetec.isTaiwanRegion() is true and 300 otherwise; for
		// example, Symbol 1 in that region gives "W0TP_VOL <= 100".
		int pixel = Quadetec.isTaiwanRegion() ? 100 : 300;
		switch (this) {
		case Top300Volume:
			result = pre + "0TP_VOL <= " + pixel;
			break;
		case Top300Volatility:
			result = pre + "0TP_VOLA <= " + pixel;
			break;
		case Top300TurnoverRate:
			result = pre + "0TP_TOR <= " + pixel;
			break;
		case Top300MarketCap:
			result = pre + "0TP_MCAP <=" + pixel;
			break;
		case Price:
			result = pre + "0LAST";
			break;
		case Volume:
			result = pre + "0VOLUME";
			break;
		case VolumeDivided20Volume:
			// A ratio of two fields; for example, Symbol 0 gives "D0VOLUME / D0VOL_MA20".
			result = pre + "0VOLUME" + " / " + pre + "0VOL_MA20";
			break;
		case PERatio:
			result = pre + "0PE";
			break;
		case EPS:
			result = "Q0EPS";
			break;
		case EPSGrowthRate:
			result = "Q0EPS_QOQ";
			break;
		case OperatingProfitMargin:
			result = "Q0OP_MRG";
			break;
		case OperatingProfitGrowthRate:
			result = "Q0OPM_QOQ";
			break;
		case Revenue:
			result = "Q0RVN_YOY";
			break;
		case ROE:
			result = "Q0ROE";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

}
