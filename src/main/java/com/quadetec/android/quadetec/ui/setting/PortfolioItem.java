/*
 * Holds one parsed portfolio item: its id, the index of its owning portfolio and its order there,
 * as read from the payload before saveToDatabase stores them.
 */
package com.quadetec.android.quadetec.ui.setting;

public class PortfolioItem {
	final PortfolioDownloadTask owner;
	private String itemId;
	/**
	 * Must equal a portfolio's position counted from 1, since saveToDatabase looks it up with
	 * index minus one.
	 */
	private int portfolioIndex;
	private int portfolioOrder;
	public String getItemId() {
		return itemId;
	}
	public int getPortfolioIndex() {
		return portfolioIndex;
	}
	public int getPortfolioOrder() {
		return portfolioOrder;
	}
	public PortfolioItem(PortfolioDownloadTask owner, String itemId, int portfolioIndex, int portfolioOrder) {
		super();
		this.owner = owner;
		this.itemId = itemId;
		this.portfolioIndex = portfolioIndex;
		this.portfolioOrder = portfolioOrder;
	}
	
    @Override
    public String toString() {
        return "{id:" + itemId + ", portfolio:" + portfolioIndex + ", order:" + portfolioOrder + "}";
    }
}
