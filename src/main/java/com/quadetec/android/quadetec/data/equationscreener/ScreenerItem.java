/*
 * One screener result, a commodity code and its cost, filled from a reply by
 * EquationScreenerReplyHandler.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public class ScreenerItem {
	String commodity;
	int cost;
	public String getCommodity() {
		return commodity;
	}
	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}
	public int getCost() {
		return cost;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
}
