/*
 * Opens FragmentTabActivity for one portfolio row when it is clicked. A user whose authority lacks
 * isJournalRelateKline gets the login prompt instead. Otherwise the row's "symbol" value becomes
 * PortfolioManager's current symbol and the activity starts with a "Location" extra, plus an
 * action_isLandscape flag in landscape.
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

class TradeItemClickListener implements OnClickListener {
	
	private final int position;
	final PortfolioAdapter2 host;
	
	TradeItemClickListener(PortfolioAdapter2 host, int position){
		this.host = host;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		boolean isUserLogined = Boolean.valueOf(Client
                .getAccountManager().getAuthInfo().getAuthority().isJournalRelateKline());
        
        if(isUserLogined){
                // The position was fixed when the listener was created, so if the host's items
                // have shrunk since then the click does nothing instead of reading past the end.
                if (position < host.items.size()) {
                        // Each item must be a HashMap with a non-null "symbol" entry.
                        PortfolioManager.setCurrentSymbol(((HashMap<String, Object>) host.items.get(position)).get("symbol").toString());                         
                        Bundle bundle = new Bundle();
                        bundle.putString("Location", "1:0");
                        if (host.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                bundle.putBoolean("action_isLandscape", true);
                        }
                        host.context.startActivity(new Intent(host.context, FragmentTabActivity.class).putExtras(bundle));
                }
        }else{
                Quadetec.promptLogin(host.context);
        }
	}
}
