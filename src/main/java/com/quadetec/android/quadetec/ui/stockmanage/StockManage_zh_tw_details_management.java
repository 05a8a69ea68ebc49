/*
 * Shows one commodity's detail page as the only page of a ViewPager. The commodity key and
 * portfolio type come from saved state after recreation, otherwise from the launch intent's
 * extras. They are passed to StockManageDetailView, whose view becomes the page. When state is
 * saved, the detail view's current type is written back so it is restored.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StockManage_zh_tw_details_management extends  ActionMenuActivity {
	
	LinearLayout contentLayout;
	
	TextView titleView;
	ViewPager viewPager;
    List pageViews;
    DetailsPagerAdapter pagerAdapter;
    Context context;
    StockManageDetailView detailView;
    
    private String commodityKeyId;
    private int portfolioType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.stockmanage_zh_tw_details);
		
		viewPager = (ViewPager) this.findViewById(ViewIds.viewpager);
		titleView = (TextView) this.findViewById(ViewIds.TextView01);
		contentLayout = (LinearLayout) this.findViewById(ViewIds.ll1);
		// The content layout starts hidden, and nothing here makes it visible.
		contentLayout.setVisibility(View.GONE);
		pageViews = new ArrayList();
		
		// Saved state takes precedence over the intent, so a recreated activity restores the
		// values saved in onSaveInstanceState.
		if (savedInstanceState != null) {
			portfolioType = savedInstanceState.getInt("type");
			commodityKeyId = savedInstanceState.getString("CommodityKeyId");
			
		}
		else {	
			// The launch intent must carry extras, or this throws NullPointerException. A missing
			// CommodityKeyId gives null, and a missing type gives 0.
			final Bundle extras = getIntent().getExtras();
			commodityKeyId = extras.getString("CommodityKeyId");
			portfolioType = extras.getInt("type");
		}
		detailView = new StockManageDetailView(StockManage_zh_tw_details_management.this ,portfolioType, commodityKeyId);
		detailView.setTopButton(View.VISIBLE);
		pageViews.add(detailView.getView());
		pagerAdapter = new DetailsPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
	    viewPager.setCurrentItem(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override protected void onSaveInstanceState(Bundle outState) { 
		// The type is saved from detailView rather than from onCreate's value, so whatever type
		// the detail view holds now survives recreation.
		portfolioType = detailView.type;
		outState.putInt("type", portfolioType);
		outState.putString("CommodityKeyId", commodityKeyId);
		super.onSaveInstanceState(outState);		
	}


}
