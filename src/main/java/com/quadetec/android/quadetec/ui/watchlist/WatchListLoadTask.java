/*
 * For each watched id, builds a map holding the entry and exit strategy indexes, whether each
 * strategy fires now, and chart parameters, then stores the map in the plan's cache under that id.
 * Strategies are read from the long or short condition table chosen by isMoreDown(). In stock mode
 * they are tested on the daily bars with the screener helper; in futures mode, with the portfolio
 * helper. Ids with no portfolio entry or no condition row are skipped. The pass ends by scheduling
 * a refresh and clearing threadStarted.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.HashMap;
import java.util.List;

class WatchListLoadTask implements Runnable
{    
	final Q98_ActionPlan_T actionPlan;
    WatchListLoadTask(final Q98_ActionPlan_T q98_ap)
    {
		actionPlan = q98_ap;
    }
	
 
	@Override
	public void run()
	{
		// Code that also synchronizes on watchedIds cannot run while this pass is in progress.
		synchronized(actionPlan.watchedIds)
		{
			for(int index = 0; index < actionPlan.watchedIds.size(); ++index)
			{	
				final HashMap conditions = new HashMap();
				final String id = (String) actionPlan.watchedIds.get(index);
				int strategyIn;
				int strategyOut;
				boolean strategyInAlert;
				boolean strategyOutAlert;
				int chart1funType= 0;
				int chart1Type= 0;
				int chart2funType= 0;
				int chart2Type= 0;
				
				int chart_id=0;
				int chart_id1=0;
	
				// A missing portfolio entry skips only that id. Ids later in the list are still
				// processed, and the refresh and the threadStarted reset at the end of run
				// still take place.
				final PortfolioEntry entry= PortfolioManager.symbolCache.get(id);
				if(entry==null)
				{
					continue;
				}
				
				CommodityData.securitiesStore.contains(id);
				final StockRecord quote= entry.quoteHolder;
				
				final String strategyTableName;
			    
	
					if(actionPlan.isMoreDown())
					{
						strategyTableName = "WatchListNotifyCondition_long";	
					}
					else
					{
						strategyTableName = "WatchListNotifyCondition_short";	
					}
				// Each pass replaces the plan's shared notifyDb5 with a new store on the same
				// database, so later writes from the listeners go through this instance.
				actionPlan.notifyDb5=new WatchListConditionStore(actionPlan.activity, "db_NotifyAndAlertCondition");
				final Cursor cursor = actionPlan.notifyDb5.queryByCommodity(strategyTableName, id);
				// When this id has no row, the cursor is closed before skipping.
				if(cursor.moveToFirst())
				{
					strategyIn = cursor.getInt(cursor.getColumnIndex("_strategy_in"));
					strategyOut = cursor.getInt(cursor.getColumnIndex("_strategy_out"));
				}
				else
				{
					cursor.close();
					continue;
				}
				cursor.close();
				
				final List bars = entry.chartHolder.getDailyBars();
				// This is the index of the last daily bar, which the pattern tests check. An empty
				// bar list gives -1.
				int dataNumber = bars.size()-1;
	            
				if(!Quadetec.isFuturesMode())
				{
					actionPlan.screenerHelper.setBars(bars, true);
					
					//strategy in
					if(strategyIn == -1)
					{
						chart_id = strategyIn;
						strategyInAlert=false;
					}
				    else if(strategyIn<12)
				    {
				    	chart_id = strategyIn;
				    	strategyInAlert = actionPlan.screenerHelper.matchesPattern(strategyIn,true,dataNumber);
				    }
					else if(strategyIn<24)
					{
						chart_id = strategyIn-12;
						strategyInAlert = actionPlan.screenerHelper.matchesPattern(strategyIn-12,false,dataNumber);
						chart1Type=1;
						
					}
					else if(strategyIn<36)
					{
						chart_id = strategyIn-24;
						strategyInAlert = actionPlan.screenerHelper.checkPattern(strategyIn-24,true,dataNumber);
						chart1funType=1;
					}
					else
					{
						chart_id = strategyIn-36;
						strategyInAlert = actionPlan.screenerHelper.checkPattern(strategyIn-36,false,dataNumber);
						chart1funType=1;
						chart1Type=1;
					}
					
	                //strategy out
					if(strategyOut == -1 )
					{
						chart_id1 = strategyOut;
						strategyOutAlert=false;
					}
				    else if(strategyOut<12)
				    {
				    	chart_id1 = strategyOut;
				    	strategyOutAlert = actionPlan.screenerHelper.matchesPattern(strategyOut,true,dataNumber);
				    }
					else if(strategyOut<24)
					{
						chart_id1 = strategyOut-12;
						strategyOutAlert = actionPlan.screenerHelper.matchesPattern(strategyOut-12,false,dataNumber);
						chart2Type=1;
						
					}
					else if(strategyOut<36)
					{
						chart_id1 = strategyOut-24;
						strategyOutAlert = actionPlan.screenerHelper.checkPattern(strategyOut-24,true,dataNumber);
						chart2funType=1;
					}
					else
					{
						chart_id1 = strategyOut-36;
						strategyOutAlert = actionPlan.screenerHelper.checkPattern(strategyOut-36,false,dataNumber);
						chart2funType=1;
						chart2Type=1;
					}
					
				}
				else
				{
					// Futures mode passes the raw index to checkPattern with no block decoding.
					// Both fun types become 2 and chart_type1 becomes 0, whichever exit branch
					// runs.
					actionPlan.portfolioHelper.update(bars,entry.getKey());
					//strategy in
					if(strategyIn == -1)
					{
						strategyInAlert = false;
					}
					else
					{
						strategyInAlert = actionPlan.portfolioHelper.checkPattern(strategyIn);
					}
					//strategy out
					if(strategyOut == -1)
					{
						strategyOutAlert = false;
						chart1funType= 2;
						chart2Type= 0;
						chart2funType= 2;
					}
					else
					{
						strategyOutAlert = actionPlan.portfolioHelper.checkPattern(strategyOut);
						chart1funType= 2;
						chart2Type= 0;
						chart2funType= 2;
					}
					chart_id = strategyIn;
					chart_id1 = strategyOut;
				}
				
				//no alerts unless the login is valid
				if(!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert())
				{
					// Only the two alert flags are forced false; the indexes and chart fields are
					// stored unchanged.
					strategyOutAlert = false;
					strategyInAlert = false;
				}
			
				
				// BUY keys hold the entry (in) strategy and SELL keys the exit (out) one.
				// chart_id, chart_type and chart_funType describe the entry, and the keys ending
				// in 1 describe the exit.
				conditions.put("BUY_TPDIY_index", strategyIn);
				conditions.put("SELL_TPDIY_index", strategyOut);
				
				conditions.put("isSellStrategyAlert", strategyOutAlert);
				conditions.put("isBuyStrategyAlert", strategyInAlert);
	
				conditions.put("chart_funType", chart1funType);
				conditions.put("chart_type", chart1Type);
				conditions.put("chart_funType1", chart2funType);
				conditions.put("chart_type1", chart2Type);
				conditions.put("chart_id", chart_id);
				conditions.put("chart_id1", chart_id1);
				actionPlan.cache.put(id, conditions);
				
			}
		}
		// Runs after the lock is released, so a refresh is scheduled even when every id was
		// skipped. Clearing threadStarted afterwards marks this pass as finished.
		actionPlan.scheduleRefresh();
		actionPlan.threadStarted = false;
	}    
}
