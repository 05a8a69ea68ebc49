/*
 * Immutable holder for one parsed portfolio's index and name, which saveToDatabase writes to the
 * portfolios table and to PortfolioManager.
 */
package com.quadetec.android.quadetec.ui.setting;

public class PortfolioEntry {
	final PortfolioDownloadTask owner;
	/**
	 * Kept as read from the payload; saveToDatabase treats it as counted from 1.
	 */
	private int portfolioIndex;
	private String portfolioName;
	public int getPortfolioIndex() {
		return portfolioIndex;
	}
	
	public String getPortfolioName() {
		return portfolioName;
	}
	public PortfolioEntry(PortfolioDownloadTask owner, int portfolioIndex, String portfolioName) {
		super();
		this.owner = owner;
		this.portfolioIndex = portfolioIndex;
		this.portfolioName = portfolioName;
	}
	
    @Override
    public String toString() {
        return "{index:" + portfolioIndex + ", name:" + portfolioName + "}";
    }
}
