/*
 * Holds one currency's margin figures as 67 strings. parse reads all 67 values from the bit
 * stream, while parseCompact reads a count and then only that many leading values. Both collect
 * the values into an array and hand it to assign, which copies index i into the i-th declared
 * field. Either parse overwrites every field, so nothing from an earlier parse survives.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

/**
 * The margin account balances of one currency (futures/options account report). Each value is a
 * decimal string as the broker gives it.
 */
public class MarginBalances {
	/**
	 * Every field starts as "", so an object that was never parsed reads empty strings, not null.
	 */
	public String equity = "";
	public String allFullIm = "";
	public String canuseMargin = "";
	public String riskRate = "";
	public String daytradeRisk = "";
	public String allRiskRate = "";
	public String cashForward = "";
	public String accounting = "";
	public String commissionAll = "";
	public String taxRate = "";
	public String grantal = "";
	public String premium = "";
	public String balance = "";
	public String coveredIm = "";
	public String openGlYes = "";
	public String floatMargin = "";
	public String allIm = "";
	public String allMm = "";
	public String canusePremium = "";
	public String reduceIm = "";
	public String floatPremium = "";
	public String totalValue = "";
	public String callMargin = "";
	public String orderIm = "";
	public String orderPremium = "";
	public String coveredOim = "";
	public String increaseIm = "";
	public String previousBalance = "";
	public String inOutAmount = "";
	public String fee = "";
	public String coverIncome = "";
	public String realizedPremium = "";
	public String todayBalance = "";
	public String futuresOffsetIncome = "";
	public String initialMargin = "";
	public String orderPledgeMargin = "";
	public String maintenanceMargin = "";
	public String economizedMargin = "";
	public String addedMargin = "";
	public String availableMargin = "";
	public String unrealizedPremium = "";
	public String floatingProfitLoss = "";
	public String optionOffsetValue = "";
	public String totalEquity = "";
	public String totalRiskRate = "";
	public String riskIndicator = "";
	public String currentBalance = "";
	public String orderMargin = "";
	public String excessMargin = "";
	public String addedMarginIndicator = "";
	public String extraMargin = "";
	public String withdrawableMargin = "";
	public String futuresCloseNetProfit = "";
	public String tax = "";
	public String expiryProfitLoss = "";
	public String securitiesCollateral = "";
	public String depositWithdrawal = "";
	public String todayEquity = "";
	public String offsetFutureProfitLoss = "";
	public String floatProfitLoss = "";
	public String offsetOptionProfitLoss = "";
	public String reason = "";
	public String entrustMargin = "";
	public String extraMarginIndicator = "";
	public String todayNetProfitLoss = "";
	public String futuresTax = "";
	public String settlementProfitLoss = "";

	/** Values in field order, each an 8-bit-length-prefixed UTF-8 string. */
	final void parse(BitReader buf) {
		// Exactly FIELD_COUNT values are read, which leaves the reader just after the block for
		// whatever follows.
		String[] v = new String[FIELD_COUNT];
		for (int i = 0; i < FIELD_COUNT; i++) {
			v[i] = buf.readPrefixedUtf8();
		}
		// assign runs only after the whole block has been read.
		assign(v);
	}

	/** Compact form: a count, then that many leading values. */
	final void parseCompact(BitReader buf) {
		// The count is 8 bits, 0 to 255, and only the first min(count, 67) values are read. With a
		// count of 40, v[0] to v[39] come from the stream and v[40] to v[66] become "".
		int count = buf.readBits(8);
		String[] v = new String[FIELD_COUNT];
		for (int i = 0; i < FIELD_COUNT; i++) {
			v[i] = i < count ? buf.readPrefixedUtf8() : "";
		}
		assign(v);
	}

	/**
	 * Must equal the number of fields and the indices used in assign (0 to 66). Raising it without
	 * adding an assign line reads a value that is never stored. An assign index of 67 or more
	 * without raising it throws ArrayIndexOutOfBoundsException.
	 */
	private static final int FIELD_COUNT = 67;

	/**
	 * The mapping is by index, not by name: moving a line here changes which value a field gets,
	 * while reordering the field declarations changes nothing.
	 */
	private void assign(String[] v) {
		equity = v[0];
		allFullIm = v[1];
		canuseMargin = v[2];
		riskRate = v[3];
		daytradeRisk = v[4];
		allRiskRate = v[5];
		cashForward = v[6];
		accounting = v[7];
		commissionAll = v[8];
		taxRate = v[9];
		grantal = v[10];
		premium = v[11];
		balance = v[12];
		coveredIm = v[13];
		openGlYes = v[14];
		floatMargin = v[15];
		allIm = v[16];
		allMm = v[17];
		canusePremium = v[18];
		reduceIm = v[19];
		floatPremium = v[20];
		totalValue = v[21];
		callMargin = v[22];
		orderIm = v[23];
		orderPremium = v[24];
		coveredOim = v[25];
		increaseIm = v[26];
		previousBalance = v[27];
		inOutAmount = v[28];
		fee = v[29];
		coverIncome = v[30];
		realizedPremium = v[31];
		todayBalance = v[32];
		futuresOffsetIncome = v[33];
		initialMargin = v[34];
		orderPledgeMargin = v[35];
		maintenanceMargin = v[36];
		economizedMargin = v[37];
		addedMargin = v[38];
		availableMargin = v[39];
		unrealizedPremium = v[40];
		floatingProfitLoss = v[41];
		optionOffsetValue = v[42];
		totalEquity = v[43];
		totalRiskRate = v[44];
		riskIndicator = v[45];
		currentBalance = v[46];
		orderMargin = v[47];
		excessMargin = v[48];
		addedMarginIndicator = v[49];
		extraMargin = v[50];
		withdrawableMargin = v[51];
		futuresCloseNetProfit = v[52];
		tax = v[53];
		expiryProfitLoss = v[54];
		securitiesCollateral = v[55];
		depositWithdrawal = v[56];
		todayEquity = v[57];
		offsetFutureProfitLoss = v[58];
		floatProfitLoss = v[59];
		offsetOptionProfitLoss = v[60];
		reason = v[61];
		entrustMargin = v[62];
		extraMarginIndicator = v[63];
		todayNetProfitLoss = v[64];
		futuresTax = v[65];
		settlementProfitLoss = v[66];
	}
}
