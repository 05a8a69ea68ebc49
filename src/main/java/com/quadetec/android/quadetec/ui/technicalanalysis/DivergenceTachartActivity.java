/*
 * Shows a DivergenceTaFragment in the content area under a title naming the current symbol. The
 * static tab flags are set before the fragment transaction is committed. With no current symbol
 * the title keeps its layout text. In the US region the title is the display name alone; elsewhere
 * the part of the code before the first colon is appended.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Bundle;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class DivergenceTachartActivity extends ActionMenuActivity{
	DivergenceTaFragment fragment;
	TextView titleView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.simpletachartactivity);
		this.titleView = (TextView)findViewById(ViewIds.tv_title);
		FragmentTabActivity.taggingDisabled = false;
		TabFragment.mainTab = 1;
        android.app.FragmentManager manager = getFragmentManager();
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        fragment = new DivergenceTaFragment();
        transaction.replace(ViewIds.content, fragment);
        transaction.commit();
        
        String code = PortfolioManager.getCurrentSymbol();
        if (code == null) return;
		if(Quadetec.isUsRegion()){
			this.titleView.setText(this.getSymbolDisplayName(code));
		}else{
        // For code "ABC:XY" the title is the display name, a space, then "ABC".
        this.titleView.setText(this.getSymbolDisplayName(code)+" "
			+ code.split(":")[0]
			);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Empty when the symbol is not in securitiesStore; the exchange for an entry whose code is
	 * "US", otherwise its name.
	 */
	public String getSymbolDisplayName(String code) {
	CommodityData securityData = CommodityData.securitiesStore.get(code);
		String real;
		if (securityData == null) {
			real = "";
		} else {
			if (securityData.getCode().equals("US")) {
				real = securityData.getExchange();
			} else {
				real = securityData.getName();
			}
		}
return real;
		
	}
	
	
	
	
}
