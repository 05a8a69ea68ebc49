package com.quadetec.android.quadetec.data.format;

/**
 * Message types of the quote-server protocol. The ordinal of each constant is the type code in
 * byte 1 of the packet header, so the order of the constants is the wire contract.
 * <p>
 * Fixed by the code: Command is 4 (log tag "4-24"), bRT is 8 ("8-1", "8-28"), bSecurities is 9
 * ("9-1", HTTP "warrant?message=9&command=13"), bTA is 10 ("warrant?message=10&command=40").
 */
public enum MessageType {
	GENERAL,
	RT,
	Securities,
	TA,
	Command,
	News,
	KPI,
	bCommand,
	bRT,
	bSecurities,
	bTA,
	EOD,
	ConsultancyVIP,
	EqForMonth,
	EqForCoin,
	divergence,
	TECHNICAL_ANALYSIS,
	RECORD_DATA,
	RANKING_QUERY,
	EVENT_DATES_NEW,
	ACC_CASH_FLOW_CN;

	/**
	 * The wire code of the given type, its ordinal.
	 */
	public int codeOf(MessageType type) {
		return type.ordinal();
	}

	/**
	 * The type with the given wire code, or null for an unknown code.
	 */
	public static MessageType fromCode(int code) {
		MessageType[] all = values();
		return (code >= 0 && code < all.length) ? all[code] : null;
	}
}
