package com.quadetec.android.quadetec.ui.watchlist;

/**
 * Notification condition values read from one row of a condition table.
 */
public class NotifyCondition
{
	final WatchListConditionStore owner;

	public int action;
	public float gainValue;
	public float stopValue;
	public String note;
	
	/**
	 * Stored rows default to -1 here, which replaces these zero values when a row is loaded.
	 */
	public int strategyIn;
	public int strategyOut;
	public float targetIn;
	public float targetOut;
	public float atProfit;
	public float atLoss;
	
	public float manual;

  public NotifyCondition (WatchListConditionStore watchlistconditionstore)
  {
  	owner = watchlistconditionstore;
    //Initialize to zero (no conditions defined).
    stopValue = (float)0.0;
    gainValue = (float)0.0;
    note = "";
    
    strategyIn = 0;
    strategyOut = 0;
    targetIn = (float)0.0;
    targetOut = (float)0.0;
    atProfit = (float)0.0;
    atLoss = (float)0.0;
    
    action = 0;
    
    manual = (float)0.0;
    
  }
}
