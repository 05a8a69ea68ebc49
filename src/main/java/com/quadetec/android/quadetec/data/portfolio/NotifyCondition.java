/*
 * Holds one action-plan entry parsed from the decrypted portfolio file: loadPortfolioData creates
 * it with every number zero and an empty commodity id, then overwrites all fields, and
 * saveToDatabase copies them into one row of a long or short watch-list condition table.
 */
package com.quadetec.android.quadetec.data.portfolio;

public class NotifyCondition{
	final PortfolioSyncTask2 router;
    public float gainValue;
    public float stopValue;
    public String commodityId;
    public int strategyIn;
    public int strategyOut;
    public float targetIn;
    public float targetOut;
    public float atProfit;
    public float atLoss;
    public int action;
    public float manual;

    /**
     * Constructor.
     */
    public NotifyCondition(PortfolioSyncTask2 portfolioSyncTask) {
    	router = portfolioSyncTask;
        gainValue = 0.0f;
        stopValue = 0.0f;
        commodityId = "";
        strategyIn = 0;
        strategyOut = 0;
        targetIn = 0.0f;
        targetOut = 0.0f;
        atProfit = 0.0f;
        atLoss = 0.0f;
        action = 0;
        manual = 0.0f;
    }
}
