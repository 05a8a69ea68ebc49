package com.quadetec.android.quadetec.data.order;

/**
 * The order presets handed from a quote or inventory screen to the order form it opens: the option
 * legs (primary and secondary), the stock position and the futures position to close.
 */
public class QuoteConfig {
	public static QuoteInfo primaryQuote = new QuoteInfo();
	public static QuoteInfo secondaryQuote = new QuoteInfo();
	public static QuoteInfo flagQuote = new QuoteInfo();
	public static QuoteInfo indexQuote = new QuoteInfo();

	private static QuoteInfo fill(QuoteInfo quote, String optionId, int callPut, int strike, int side) {
		if (quote == null)
			quote = new QuoteInfo();
		quote.optionId = optionId;
		quote.callPut = callPut;
		quote.strike = strike;
		quote.side = side;
		return quote;
	}

	public static void setPrimaryQuote(String optionId, int callPut, int strike, int side, int volume, int multiLeg) {
		primaryQuote = fill(primaryQuote, optionId, callPut, strike, side);
		primaryQuote.volume = volume;
		primaryQuote.multiLeg = multiLeg;
	}

	public static void setSecondaryQuote(String optionId, int callPut, int strike, int side) {
		secondaryQuote = fill(secondaryQuote, optionId, callPut, strike, side);
	}

	/** The inventory screen's name for setSecondaryQuote. */
	public static void setSecondLegQuote(String optionId, int callPut, int strike, int side) {
		setSecondaryQuote(optionId, callPut, strike, side);
	}

	/** A stock position: symbol and quantity. */
	public static void setFlagQuote(String symbol, int volume, int side, int multiLeg) {
		flagQuote = fill(flagQuote, symbol, 0, 0, side);
		flagQuote.volume = volume;
		flagQuote.multiLeg = multiLeg;
	}

	/** A futures position: symbol and open quantity. */
	public static void setIndexQuote(String symbol, int volume, int side, int multiLeg) {
		indexQuote = fill(indexQuote, symbol, 0, 0, side);
		indexQuote.volume = volume;
		indexQuote.multiLeg = multiLeg;
	}
}
