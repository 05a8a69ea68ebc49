/*
 * Turns a DivergenceConfig into one text expression for a screening formula. buildCondition always
 * emits the main price clause from buildMainCondition, then appends a clause from
 * buildIndicatorCondition for each enabled indicator, joined with " and ". Both builders assemble
 * their expressions from buildTerm tokens. Each compares a normalized slope against the tangent of
 * a configured angle, formatted by the shared angleFormat. The session value picks one of two
 * mirrored forms: 0 uses LOW and the "v" column, and any other value uses HIGH and the "p" column
 * with the comparisons reversed.
 */
package com.quadetec.android.quadetec.data.r;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConditionFormatter {
	/**
	 * Prints at most two decimals with a '.' separator whatever the device locale. For example,
	 * tan(20°)=0.36397 prints as "0.36", and tan(45°), just under 1 in double arithmetic, prints
	 * as "1".
	 */
	DecimalFormat angleFormat = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
	/**
	 * Indexed by the config period, so only 0 to 3 are valid and any other value makes buildTerm
	 * throw ArrayIndexOutOfBoundsException; indexes 0 and 3 both give "D".
	 */
	String[] periodUnits = new String[] { "D", "W", "M", "D" };

	/**
	 * Each clause is wrapped in parentheses. Because the main clause is always added first, every
	 * indicator clause is preceded by " and ". Indicator clauses come in the fixed order KD, Vol,
	 * RSI, MACD, OBV; with only volFlag set the result is "(main) and (volume clause)".
	 */
	public String buildCondition(DivergenceConfig config) {
		String divergance = "";
		divergance = "(" + buildMainCondition(config.getSession(), config.getCandleCount(), config.period, config.getMainChartAngle()) + ")";
		
		if (config.isKdFlag()) {
			if (divergance.length() > 0) {
				divergance += " and ";
			}
			divergance += "(" + buildIndicatorCondition(IndicatorType.KD, config.getSession(), config.getCandleCount(), config.period, config.getKdAngle()) + ")";
		}
		if (config.isVolFlag()) {
			if (divergance.length() > 0) {
				divergance += " and ";
			}
			divergance += "(" + buildIndicatorCondition(IndicatorType.Vol, config.getSession(), config.getCandleCount(), config.period, config.getVolAngle()) + ")";
		}
		if (config.isRsiFlag()) {
			if (divergance.length() > 0) {
				divergance += " and ";
			}
			divergance += "(" + buildIndicatorCondition(IndicatorType.RSI, config.getSession(), config.getCandleCount(), config.period, config.getRsiAngle()) + ")";
		}
		if (config.isMacdFlag()) {
			if (divergance.length() > 0) {
				divergance += " and ";
			}
			divergance += "(" + buildIndicatorCondition(IndicatorType.MACD, config.getSession(), config.getCandleCount(), config.period, config.getMacdAngle()) + ")";
		}
		if (config.isObvFlag()) {
			if (divergance.length() > 0) {
				divergance += " and ";
			}
			divergance += "(" + buildIndicatorCondition(IndicatorType.OBV, config.getSession(), config.getCandleCount(), config.period, config.getObvAngle()) + ")";
		}
		return divergance;
	}
	
	/**
	 * Returns three clauses joined by " and ": a price comparison between offsets 0 and 1, an
	 * indicator comparison in the opposite direction, and a slope test. For session 0 the LOW at
	 * offset 0 must be below offset 1 while the indicator at offset 0 is above offset 1; otherwise
	 * HIGH must be higher while the indicator is lower.
	 */
	private String buildIndicatorCondition(IndicatorType type, int session, int candleCount, int period, int angle) {
		String xdn_cmp_yn = session == 0 ? buildTerm("DUR", "LOW", candleCount, "v", period, 0) + " < " + buildTerm("DUR", "LOW", candleCount, "v", period, 1) : buildTerm("DUR", "HIGH", candleCount, "p", period, 0) + " > " + buildTerm("DUR", "HIGH", candleCount, "p", period, 1);
		String indicatorName = "";
		switch (type) {
			case Vol:
				indicatorName = "VOLUME5";
				break;
			case KD:
				indicatorName = "KD_K9";
				break;
			case RSI:
				indicatorName = "RSI5";
				break;
			case MACD:
				indicatorName = "MACD9";
				break;
			case OBV:
				indicatorName = "OBV60";
				break;
		}
		String indicator_cmp_indicator = session == 0 ? buildTerm("DUR", indicatorName, candleCount, "v", period, 0) + " > " + buildTerm("DUR", indicatorName, candleCount, "v", period, 1) : buildTerm("DUR", indicatorName, candleCount, "p", period, 0) + " < " + buildTerm("DUR", indicatorName, candleCount, "p", period, 1);
		
		String term;
		// Slope test: the indicator change between the two offsets is divided by its range over
		// candleCount bars (fixed 0 to 100 for KD and RSI, 0 to MAX for volume, see buildTerm).
		// That is then divided by the bar-index gap as a fraction of candleCount, and the result
		// must exceed tan(angle).
		if (session == 0) {
			term = "((( " + buildTerm("DUR", indicatorName, candleCount, "v", period, 0) + " - " + buildTerm("DUR", indicatorName, candleCount, "v", period, 1) + ")" + " / " + "(" + buildTerm("MAX", indicatorName, candleCount, "", period, 0) + " - " + buildTerm("MIN", indicatorName, candleCount, "", period, 0) + " ))" + " /" + "(( " + buildTerm("DUR", "BARIDX", candleCount, "v", period, 1) + " - " + buildTerm("DUR", "BARIDX", candleCount, "v", period, 0) + " )" + " / " + candleCount + " )) > " + angleFormat.format(Math.tan(Math.toRadians(angle)));
		} else {
			term = "((( " + buildTerm("DUR", indicatorName, candleCount, "p", period, 1) + " - " + buildTerm("DUR", indicatorName, candleCount, "p", period, 0) + ")" + " / " + "(" + buildTerm("MAX", indicatorName, candleCount, "", period, 0) + " - " + buildTerm("MIN", indicatorName, candleCount, "", period, 0) + " ))" + " /" + "(( " + buildTerm("DUR", "BARIDX", candleCount, "p", period, 1) + " - " + buildTerm("DUR", "BARIDX", candleCount, "p", period, 0) + " )" + " / " + candleCount + " )) > " + angleFormat.format(Math.tan(Math.toRadians(angle)));
		}
		return xdn_cmp_yn + " and " + indicator_cmp_indicator + " and " + term;
	}
	

	/**
	 * Builds only the slope test for price, normalized by the HIGH-to-LOW range. For session 0,
	 * candleCount 120, period 0, angle 45 it yields "((( DUR120vD1LOW - DUR120vD0LOW) /
	 * (MAX120(D0HIGH) - MIN120(D0LOW) )) /(( DUR120vD1BARIDX - DUR120vD0BARIDX ) / 120 )) > 1".
	 */
	private String buildMainCondition(int session, int candleCount, int period, int angle) {
		String indicatorName = session == 0 ? "LOW" : "HIGH";
		String term;
		// For session 0 the numerator is offset 1 minus offset 0, so it is positive when the LOW
		// at offset 0 is the lower one.
		if (session == 0) {
			term = "((( " + buildTerm("DUR", indicatorName, candleCount, "v", period, 1) + " - " + buildTerm("DUR", indicatorName, candleCount, "v", period, 0) + ")" + " / " + "(" + buildTerm("MAX", "HIGH", candleCount, "", period, 0) + " - " + buildTerm("MIN", "LOW", candleCount, "", period, 0) + " ))" + " /" + "(( " + buildTerm("DUR", "BARIDX", candleCount, "v", period, 1) + " - " + buildTerm("DUR", "BARIDX", candleCount, "v", period, 0) + " )" + " / " + candleCount + " )) > " + angleFormat.format(Math.tan(Math.toRadians(angle)));
		} else {
			// Here the numerator is offset 0 minus offset 1, so it is positive when the HIGH at
			// offset 0 is the higher one.
			term = "((( " + buildTerm("DUR", indicatorName, candleCount, "p", period, 0) + " - " + buildTerm("DUR", indicatorName, candleCount, "p", period, 1) + ")" + " / " + "(" + buildTerm("MAX", "HIGH", candleCount, "", period, 0) + " - " + buildTerm("MIN", "LOW", candleCount, "", period, 0) + " ))" + " /" + "(( " + buildTerm("DUR", "BARIDX", candleCount, "p", period, 1) + " - " + buildTerm("DUR", "BARIDX", candleCount, "p", period, 0) + " )" + " / " + candleCount + " )) > " + angleFormat.format(Math.tan(Math.toRadians(angle)));
		}
		
		return term;
	}

	// Builds a single term such as "DUR120vD0LOW" or "MAX120(D0VOLUME5)"; KD and RSI use fixed bounds 100 / 0
	private String buildTerm(String max_fn, String indicatorName, int candleCount, String col, int period, int n) {
		String term = "";
		// MAX and MIN wrap their token in parentheses and ignore col. Other functions concatenate
		// function, count, col, period unit, offset and name, e.g. ("DUR","BARIDX",60,"p",1,1)
		// gives "DUR60pW1BARIDX".
		if (max_fn.equals("MAX") || max_fn.equals("MIN")) {
			if (indicatorName.startsWith("KD_K") ||
				indicatorName.startsWith("RSI")) {
				term = max_fn.equals("MAX") ? "100" : "0";
			}
			else if (indicatorName.startsWith("VOLUME")) {
				if (max_fn.equals("MAX")) {
					term = max_fn + candleCount + "(" + periodUnits[period] + n + indicatorName + ")";
				} else {
					term = "0";
				}
			} else {
				term = max_fn + candleCount + "(" + periodUnits[period] + n + indicatorName + ")";
			}
		} else {
			term = max_fn + candleCount + col + periodUnits[period] + n + indicatorName;
		}
		return term;
	}
	
	
}
