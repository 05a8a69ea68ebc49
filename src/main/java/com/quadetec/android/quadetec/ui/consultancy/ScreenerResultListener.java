/*
 * Takes each eq_paser result, drops ETFs and items in sectors 451, 42 or 228, and sorts the rest
 * by score, highest first. A state 1 result puts the top three symbols on cards 1 to 3 and starts
 * the second search. A state 2 result fills cards 4 to 6, posts message 1 to show the cards,
 * starts the countdown and saves all six symbols.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ScreenerResultListener implements EquationResultListener {
	final ConsultTicketActivity ticketActivity;
	ScreenerResultListener(ConsultTicketActivity activity) {
		ticketActivity = activity;
	}

	@Override
	public void onResult(int id, int state, int time, int total, List result, String title) {
		Log.e("ticketdev", "result"+result.size());
		// Replaced on every call, so only the latest filtered list is kept.
		ticketActivity.resultItems = new ArrayList();
		Iterator iter = result.iterator();
		while (iter.hasNext()) {
			eq_paser.resultitem item = (eq_paser.resultitem) iter.next();
			CommodityData security = CommodityData.securitiesStore.get(item.getSymbolId());
			if (security.getType() == ProductType.ETF||security.getSectorId().intValue() == 451||security.getSectorId().intValue() == 42||security.getSectorId().intValue() == 228) {
				continue;
			}else{
				ticketActivity.resultItems.add(item);
			}
		}
		
		Collections.sort(ticketActivity.resultItems, new ResultItemComparator(this));
		
		// Any other state value still rebuilds and sorts resultItems but changes no card.
		if(state == 1){
			// With fewer than three items the remaining cards keep their earlier text; for
			// example, two items fill cards 1 and 2 only.
			if(ticketActivity.resultItems.size()>0){
			ticketActivity.card1.setDrawText(((eq_paser.resultitem)ticketActivity.resultItems.get(0)).getSymbolId());
			}
			if(ticketActivity.resultItems.size()>1){
			ticketActivity.card2.setDrawText(((eq_paser.resultitem)ticketActivity.resultItems.get(1)).getSymbolId()); 
			}
			if(ticketActivity.resultItems.size()>2){
			ticketActivity.card3.setDrawText(((eq_paser.resultitem)ticketActivity.resultItems.get(2)).getSymbolId()); 
			}
			eq_paser.startSearchWithOptions(ticketActivity.queryIds, ticketActivity.bearishQuery, 123,2, 0, 0,true);
		}else if(state == 2){
			if(ticketActivity.resultItems.size()>0){
				ticketActivity.card4.setDrawText(((eq_paser.resultitem)ticketActivity.resultItems.get(0)).getSymbolId());
			}
			if(ticketActivity.resultItems.size()>1){
				ticketActivity.card5.setDrawText(((eq_paser.resultitem)ticketActivity.resultItems.get(1)).getSymbolId());
			}
			if(ticketActivity.resultItems.size()>2){
				ticketActivity.card6.setDrawText(((eq_paser.resultitem)ticketActivity.resultItems.get(2)).getSymbolId());
			}
			 Message msg = new Message();
			 msg.what = 1;
			 ticketActivity.handler.sendMessage(msg);
			 ticketActivity.startCountdown();
			 // The save stores the currentDate and currentTime set by the last isQueryTime call,
			 // along with the non-empty card texts.
			 ticketActivity.saveTickets(ConsultTicketActivity.activity);
			//啟動計時器
		}
	}

	

	
}
