/*
 * Mutable holder for one action-plan entry: numeric fields start at zero, commodityId starts
 * empty, and it keeps the PortfolioSyncTask passed to its constructor.
 */
package com.quadetec.android.quadetec.data.portfolio;

public class ActionPlanItem
{
	final PortfolioSyncTask owner;
	public float loss = 0.0F;
	public float profit = 0.0F;
	public String commodityId = "";
	public int strategyIn = 0;
	public int strategyOut = 0;
	public float targetIn = 0.0F;
	public float targetOut = 0.0F;
	public float atProfit = 0.0F;
	public float atLoss = 0.0F;
	public int actionType = 0;
	public float manual = 0.0F;
	public ActionPlanItem(PortfolioSyncTask owner){
		this.owner = owner;
	}
}
