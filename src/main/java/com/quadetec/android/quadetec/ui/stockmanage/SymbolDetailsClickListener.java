/*
 * Opens the daily chart for one portfolio symbol with its trades marked, if the account's
 * authority allows it; otherwise it shows a not-logged-in notice. It loads the symbol's trades
 * from "stockmanage_details" for the current position type and hands buy and sell marks to
 * TaMarkRenderer. It then saves the chart flags and the daily period and starts
 * FragmentTabActivity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.ArrayList;
import java.util.List;

class SymbolDetailsClickListener implements View.OnClickListener {
	
	final PortfolioAdapter3 parent;
	
	private final String symbol;

	SymbolDetailsClickListener(PortfolioAdapter3 portfolioAdapter3, String symbol) {
		this.parent = portfolioAdapter3;
		this.symbol = symbol;
	}

	@Override
	public void onClick(View v) {
		if(Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline()){
			TabFragment.gainChartMode = true;
			// load this symbol's trades to mark them on the daily chart
			List<TradeDetail> trades = new TradeManager(parent.context, "stockmanage_details", StockManage_performance_managementV2.positionType.getIndex()).getTrades("symbol = ? ", new String[] { this.symbol });
			 TaMarkRenderer.setPeriod(Period.DAILY);
			    TaMarkRenderer.setDrawEnabled(true);
			    TaMarkRenderer.setFlagSet(false);
			    // Buy and Cover trades become buy marks, and Sell and Short trades become sell
			    // marks, each carrying the trade's quantity; trades with any other action get no
			    // mark.
			    List<TaMark> marks = new ArrayList<TaMark>();
			    for(int i=0;i<trades.size();i++){
				       if(trades.get(i).getAction() == TradeAction.Buy||trades.get(i).getAction() == TradeAction.Cover){
				    	   marks.add(new TaMark(trades.get(i).getQuantity(), TaMarkType.buy));
				       }else if(trades.get(i).getAction() == TradeAction.Sell||trades.get(i).getAction() == TradeAction.Short){
				    	   marks.add(new TaMark(trades.get(i).getQuantity(), TaMarkType.sell));
				       }
				  }
			    TaMarkRenderer.setMarks(marks);
			    marks.clear();
            // All renderer and manager state is set before startActivity below, so it is in place
            // when the new screen is created.
            TaMarkRenderer.setCommodityId(symbol);
            PortfolioManager.setCurrentSymbol(symbol);
            TabFragment.gainChartMode = true;
            TabFragment.tredCompardFlag = false ;
            final Context context = parent.context;
            // The false comparison flag is also saved under "tred_compard_flag" in the
            // "tabfragment" preferences; commit writes it synchronously before the next screen
            // starts.
            final SharedPreferences preferences = context.getSharedPreferences( "tabfragment", Context.MODE_PRIVATE); 
            final SharedPreferences.Editor editor =preferences.edit();
            editor.putBoolean("tred_compard_flag", TabFragment.tredCompardFlag);
            editor.commit();
            // The technical-analysis period preference is set to DAILY as well, matching the
            // renderer period set above.
            AppPreferences.getInstance(parent.context).setTechPeriod(Period.DAILY.name());
            Bundle bundle = new Bundle();
            // The location is built as "1:0"; the extras also set the special function flag and,
            // in landscape only, action_isLandscape.
            bundle.putString("Location", "1"+":"+"0");
            bundle.putBoolean("SpecialFunction", true);
            final int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bundle.putBoolean("action_isLandscape", true);
		}
		 parent.context.startActivity(new Intent(parent.context, FragmentTabActivity.class).putExtras(bundle));  
			
		}else{
			Quadetec.showNotLoggedIn(parent.context);
		}
		
	}
}
