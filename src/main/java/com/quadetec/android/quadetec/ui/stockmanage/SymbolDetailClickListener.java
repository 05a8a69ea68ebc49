/*
 * If the account authority's isPortRelateKline flag is true, opens the chart tab activity for a
 * symbol with its trades drawn as buy and sell marks; otherwise it shows the subscription prompt.
 * The listener loads the symbol's trades for the current position type, turns them into marks and
 * pushes them, together with a daily period, into TaMarkRenderer's static state. It then sets
 * chart flags on TabFragment, clears the compare flag in both preferences and static state, and
 * stores the daily technical period. All of this happens before FragmentTabActivity starts.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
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

class SymbolDetailClickListener implements OnClickListener{
		
		final PortfolioAdapter3 parent;
		private final String symbol;
		
		SymbolDetailClickListener(final PortfolioAdapter3 parent, String symbol){
			this.parent = parent;
			this.symbol = symbol;	
		}

		@Override
		public void onClick(View v) {
			if(Boolean.valueOf(Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline())){ 
				TabFragment.noteChartMode = true;			
				int type = StockManage_performance_managementV2.positionType.getIndex();				
				// The store name and the current position type pick which set of trades is read,
				// matching the type used on the performance screen.
				TradeManager trades = new TradeManager(parent.context,"stockmanage_details",type);
				// A parameterised selection with the symbol as its only argument.
				List mark_items = trades.getTrades("symbol = ? ",new String[]{symbol});  
				TaMarkRenderer.setPeriod(Period.DAILY);
		    	TaMarkRenderer.setDrawEnabled(true);
		    	TaMarkRenderer.setFlagSet(false);
		    	List<TaMark> marks = new ArrayList<TaMark>();		    	
		    	// Buy and Cover become buy marks, and Sell and Short become sell marks; any other
		    	// action adds no mark. For example, one Buy and one Sell give two marks.
		    	for (int j = 0; j < mark_items.size(); j++) {
		    		
		    		if (((TradeDetail) mark_items.get(j)).getAction() == TradeAction.Buy || ((TradeDetail) mark_items.get(j)).getAction() == TradeAction.Cover) {								
		    			// The trade's getQuantity() value is passed as the mark's first argument.
		    			marks.add(new TaMark(((TradeDetail) mark_items.get(j)).getQuantity(), TaMarkType.buy));
		    		} 
		    		else if (((TradeDetail) mark_items.get(j)).getAction() == TradeAction.Sell || ((TradeDetail) mark_items.get(j)).getAction() == TradeAction.Short) {						
		    			marks.add(new TaMark(((TradeDetail) mark_items.get(j)).getQuantity(), TaMarkType.sell));
		    		}
		    	}
		    	// Marks, commodity id and period are set on the renderer before launch, because it
		    	// holds them statically rather than in the bundle.
		    	TaMarkRenderer.setMarks(marks);
		    	marks.clear();	
		    	TaMarkRenderer.setCommodityId(symbol); 	
		    	PortfolioManager.setCurrentSymbol(symbol);
		    	// commit writes synchronously, so the cleared compare flag is stored before the
		    	// activity is launched.
		    	SharedPreferences preferences = parent.context.getSharedPreferences("tabfragment", Activity.MODE_PRIVATE);
	    		Editor editor = preferences.edit();
	    		editor.putBoolean("tred_compard_flag", false);
	    		editor.commit();	
				Bundle bundle = new Bundle();
				bundle.putString("Location","1:0");						
				// These static flags must be set before startActivity, together with the stored
				// preference.
				TabFragment.gainChartMode = true;
				TabFragment.tredCompardFlag = false;
				// The daily period is saved as the technical period so that it matches the period
				// given to the mark renderer.
				AppPreferences.getInstance(parent.context).setTechPeriod(Period.DAILY.name());
				// SpecialFunction and Location are the bundle extras read by the launched
				// FragmentTabActivity.
				bundle.putBoolean("SpecialFunction",true);
				if(parent.context.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE)
					bundle.putBoolean("action_isLandscape",true);
				parent.context.startActivity(new Intent(parent.context,FragmentTabActivity.class).putExtras(bundle));
			}
			else{
				Quadetec.showSubscriptionPrompt(parent.context);
			}			
			
		}
		
	}
