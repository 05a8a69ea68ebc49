/*
 * Recomputes strategy-alert state for each symbol in the owning adapter's symbols list and stores
 * it in owner.alertMap under the symbol code. For each symbol with a cached PortfolioEntry, it
 * reads long-side and short-side strategy ids from notifyDb, loads the entry's daily bars into
 * screenerDb and tests each id against the newest bar. The flags are forced false when the account
 * lacks strategy-alert authority. After the pass it asks the owner to refresh once on the UI
 * thread and then clears owner.initialized.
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

/**
 * Holds only its adapter; every read and write in the pass goes through owner.
 */
class AlertUpdateTask implements Runnable {
	final WatchlistAdapter3 owner;

	AlertUpdateTask(WatchlistAdapter3 owner) {
		this.owner=owner;
	}


	public void run() {
		
		// Holding the symbols lock for the whole pass keeps indexes valid. A symbol with no cached
		// entry is skipped and the pass goes on with the next symbol.
		synchronized(owner.symbols) {
		for (int i = 0; i < owner.symbols.size(); i++) {
		HashMap<String, Object> alertMap;
		
		// Each symbol gets a fresh map, so a stored entry for a code is replaced whole and no keys
		// from an earlier pass survive in it.
		alertMap = new HashMap<String, Object>();

		String code = (String) owner.symbols.get(i);
		PortfolioEntry portfolio = PortfolioManager.symbolCache.get(code);

		if (portfolio == null) {
		  continue;
		}
		CommodityData commodity = CommodityData.securitiesStore.get(code);
		StockRecord stockRecord = portfolio.quoteHolder;
		// -1 marks a side with no stored condition row; its matching step is skipped and -1 itself
		// is what gets stored in the map.
		int buyStrategy = -1;
		int sellStrategy = -1;
		int buyStrategy2 = -1;
		int sellStrategy2 = -1;

		// 做多
		Cursor c = owner.notifyDb.queryByCommodity("WatchListNotifyCondition_long", code);
		// Only the first row is read, and with no rows both ids stay -1; the cursor is closed
		// before c is reused for the second query.
		if(c.moveToFirst()){
			buyStrategy = c.getInt(c.getColumnIndex("_strategy_in"));
			sellStrategy = c.getInt(c.getColumnIndex("_strategy_out"));
		}
		c.close();
		// 做空
		c = owner.notifyDb.queryByCommodity("WatchListNotifyCondition_short", code);
		if(c.moveToFirst()){
			buyStrategy2 = c.getInt(c.getColumnIndex("_strategy_in"));
			sellStrategy2 = c.getInt(c.getColumnIndex("_strategy_out"));
		}
		c.close();

		// The newest bar of this list is the only one the pattern checks test.
		List dataList = portfolio.chartHolder.getDailyBars();
		// When strategy alerts are unsupported or the lite build is active, nothing is written to
		// owner.alertMap for this symbol.
		if (Quadetec.isStrategyAlertSupported()&& !Quadetec.isLiteVersion()) {
			// screenerDb is shared across symbols, so its bars are reset for each symbol before
			// the checks that follow.
			owner.screenerDb.setBars(dataList, true);

		
		boolean isBuyStrategyAlert = false;
		boolean isSellStrategyAlert = false;
		
		int chart_type = 0;
		int chart_funType = 0;
		// chart_id keeps this raw value only when buyStrategy is -1, since every matching branch
		// overwrites it.
		int chart_id = buyStrategy;

		int chart_type1 = 0;
		int chart_funType1 = 0;
		int chart_id1 = sellStrategy;

		// Points at the newest bar; an empty bar list gives -1.
		int index = dataList.size() - 1;

		
		

		// Ids fall into four bands of twelve: 0-11 call matchesPattern(id, true), 12-23
		// matchesPattern(id-12, false), 24-35 checkPattern(id-24, true), and 36 up
		// checkPattern(id-36, false). The band sets chart_funType and chart_type, and the
		// remainder becomes chart_id; for example, 27 gives funType 1, type 0, id 3 and
		// checkPattern(3, true, index).
		if (buyStrategy != -1) {
			/**
			 * 策略買進
			 */
			if (buyStrategy < 12) {
				chart_funType = 0;
				chart_type = 0;
				chart_id = buyStrategy;
				// A pattern is tested only when the last price is above zero; otherwise the flag
				// stays false.
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert = owner.screenerDb.matchesPattern(buyStrategy, true, index);}
			} else if (buyStrategy < 24) {
				chart_funType = 0;
				chart_type = 1;
				chart_id = buyStrategy - 12;
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert = owner.screenerDb.matchesPattern(buyStrategy - 12, false, index);}
			} else if (buyStrategy < 36) {
				chart_funType = 1;
				chart_type = 0;
				chart_id = buyStrategy - 24;
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert = owner.screenerDb.checkPattern(buyStrategy - 24, true, index);}
			} else {
				chart_funType = 1;
				chart_type = 1;
				chart_id = buyStrategy - 36;
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert = owner.screenerDb.checkPattern(buyStrategy - 36, false, index);}
			}
		}

		// The sell id uses the same four bands, writing to the fields ending in 1.
		if (sellStrategy != -1) {
			/**
			 * 策略賣出
			 */
			if (sellStrategy < 12) {
				chart_funType1 = 0;
				chart_type1 = 0;
				chart_id1 = sellStrategy;
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert = owner.screenerDb.matchesPattern(sellStrategy, true, index);}
			} else if (sellStrategy < 24) {
				chart_funType1 = 0;
				chart_type1 = 1;
				chart_id1 = sellStrategy - 12;
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert = owner.screenerDb.matchesPattern(sellStrategy - 12, false, index);}
			} else if (sellStrategy < 36) {
				chart_funType1 = 1;
				chart_type1 = 0;
				chart_id1 = sellStrategy - 24;
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert = owner.screenerDb.checkPattern(sellStrategy - 24, true, index);}
			} else {
				chart_funType1 = 1;
				chart_type1 = 1;
				chart_id1 = sellStrategy - 36;
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert = owner.screenerDb.checkPattern(sellStrategy - 36, false, index);}
			}
		}

		// Authority is checked after matching, so ids and chart fields are still stored while both
		// flags are forced false.
		if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
			isSellStrategyAlert = false;
			isBuyStrategyAlert = false;
		}

		alertMap.put("BUY_TPDIY_index", buyStrategy);    
		alertMap.put("SELL_TPDIY_index", sellStrategy);

		alertMap.put("isSellStrategyAlert", isSellStrategyAlert);
		alertMap.put("isBuyStrategyAlert", isBuyStrategyAlert);


		alertMap.put("chart_funType", chart_funType);
		alertMap.put("chart_type", chart_type);
		alertMap.put("chart_funType1", chart_funType1);
		alertMap.put("chart_type1", chart_type1);

		alertMap.put("chart_id", chart_id);
		alertMap.put("chart_id1", chart_id1);


		
		// The short side decodes ids with the same bands but stores only its two ids and two
		// flags, with no chart type or id fields.
		boolean isBuyStrategyAlert2 = false;
		boolean isSellStrategyAlert2 = false;
		
		// for 做空
		if (buyStrategy2 != -1) {
			/**
			 * 策略買進
			 */
			if (buyStrategy2 < 12) {
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert2 = owner.screenerDb.matchesPattern(buyStrategy2, true, index);}
			} else if (buyStrategy2 < 24) {
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert2 = owner.screenerDb.matchesPattern(buyStrategy2 - 12, false, index);}
			} else if (buyStrategy2 < 36) {
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert2 = owner.screenerDb.checkPattern(buyStrategy2 - 24, true, index);}
			} else {
				if(stockRecord.getLastPrice()>0){isBuyStrategyAlert2 = owner.screenerDb.checkPattern(buyStrategy2 - 36, false, index);}
			}
		}

		if (sellStrategy2 != -1) {
			/**
			 * 策略賣出
			 */
			if (sellStrategy2 < 12) {
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert2 = owner.screenerDb.matchesPattern(sellStrategy2, true, index);}
			} else if (sellStrategy2 < 24) {
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert2 = owner.screenerDb.matchesPattern(sellStrategy2 - 12, false, index);}
			} else if (sellStrategy2 < 36) {
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert2 = owner.screenerDb.checkPattern(sellStrategy2 - 24, true, index);}
			} else {
				if(stockRecord.getLastPrice()>0){isSellStrategyAlert2 = owner.screenerDb.checkPattern(sellStrategy2 - 36, false, index);}
			}
		}

		if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
			isSellStrategyAlert2 = false;
			isBuyStrategyAlert2 = false;
		}
		
		alertMap.put("BUY_TPDIY_index2", buyStrategy2);    
		alertMap.put("SELL_TPDIY_index2", sellStrategy2);

		alertMap.put("isSellStrategyAlert2", isSellStrategyAlert2);
		alertMap.put("isBuyStrategyAlert2", isBuyStrategyAlert2);

		// Keyed by symbol code; the next pass overwrites this entry.
		owner.alertMap.put(code, alertMap);
		}
		
	}
	// Called once after the whole loop, not per symbol, while the symbols lock is still held.
	owner.refreshOnUiThread();
	}
	// Cleared only after the lock is released and the refresh has been requested.
	owner.initialized=false;
}
}
