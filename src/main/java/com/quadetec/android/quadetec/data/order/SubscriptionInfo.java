package com.quadetec.android.quadetec.data.order;

/**
 * One IPO offering of the subscription list (reply to 0xA3). Dates are packed as
 * (year - 2000) << 9 | month << 5 | day.
 */
public class SubscriptionInfo {
	public String stockId;
	public String stockName;
	/** 0 listed, 1 OTC, ... */
	public int marketType;
	/** Price times 100. */
	public int underwritingPrice;
	public int prePayPrice;
	/** 0 none, 1 subscribing, 2 subscribed, ... */
	public int state;
	public int flags;
	public int underwritingAmount;
	public int subscriptionAmount;
	public int startDate;
	public int endDate;
	public int prePayDate;
	public int ballotDate;
	public int repaymentDate;
	public int securitiesDate;
}
