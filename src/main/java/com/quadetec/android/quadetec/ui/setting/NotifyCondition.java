package com.quadetec.android.quadetec.ui.setting;

/**
 * One watch-list alert condition from the downloaded portfolio (PortfolioDownloadTask): commodity
 * id, gain, stop and unusual values as text, and the action.
 */
class NotifyCondition {
	final PortfolioDownloadTask owner;
	private final String commodityId, gainValue, stopValue, unusualValue;
	private final int action;

	NotifyCondition(PortfolioDownloadTask owner, String commodityId, String gainValue, String stopValue,
			String unusualValue, int action) {
		this.owner = owner;
		this.commodityId = commodityId;
		this.gainValue = gainValue;
		this.stopValue = stopValue;
		this.unusualValue = unusualValue;
		this.action = action;
	}

	String getCommodityId() { return commodityId; }
	String getGainValue() { return gainValue; }
	String getStopValue() { return stopValue; }
	String getUnusualValue() { return unusualValue; }
	int getAction() { return action; }
}
