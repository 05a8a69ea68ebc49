/*
 * Opens the chart tab activity for the symbol of a portfolio row, but only when the account
 * authority's isPortRelateKline flag is true; otherwise it shows the subscription prompt. The
 * row's symbol is handed to PortfolioManager before the launch. The bundle carries the location
 * "1:0" and, in landscape orientation, a landscape flag.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.HashMap;

class OpenStockClickListener implements OnClickListener{
		
		final PortfolioAdapter3 parent;
		private final int position;
		
		OpenStockClickListener(final PortfolioAdapter3 parent, int position){
			this.parent = parent;
			this.position = position;	
		}

		@Override
		public void onClick(View v) {
			if(Boolean.valueOf(Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline())){
					// A position at or past the end of items launches nothing and gives no
					// feedback.
					if(position<parent.items.size()){
						// Rows are maps keyed by field name, and the symbol is set before the
						// activity starts.
						PortfolioManager.setCurrentSymbol(((HashMap<String, String>) parent.items.get(position)).get("symbol"));
						Bundle bundle = new Bundle();
						bundle.putString("Location","1:0");
						if(parent.context.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE)
							bundle.putBoolean("action_isLandscape",true);
						parent.context.startActivity(new Intent(parent.context,FragmentTabActivity.class).putExtras(bundle));
					}
			}
			else{
				Quadetec.showSubscriptionPrompt(parent.context);	
			}			
			
		}
		
	}
