/*
 * Shows a single StockManageView_details_performanceV2 page in a ViewPager. It uses the same
 * stockmanage_details layout as the plain details screen, but with the first title hidden and the
 * second shown. The bottom bar is hidden, the view's top button is made visible, and a one-item
 * page list goes to a PerformanceDetailsPagerAdapter before page 0 is selected.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

public class StockManage_details_management_performanceV2 extends ActionMenuActivity
{

	ViewPager viewPager;
	PerformanceDetailsPagerAdapter pagerAdapter;
	List pages;

	StockManageView_details_performanceV2 performanceView;

	TextView titleText;
	TextView subtitleText;
	LinearLayout bottomLayout;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.stockmanage_details);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		titleText = (TextView) findViewById(R.id.TextView01);
		subtitleText = (TextView) findViewById(R.id.TextView02);
		titleText.setVisibility(View.GONE);
		subtitleText.setVisibility(View.VISIBLE);

		bottomLayout = (LinearLayout) findViewById(R.id.ll1);
		bottomLayout.setVisibility(View.GONE);

		// Only one page is added, so page 0 is the one selected below.
		pages = new ArrayList();

		performanceView = new StockManageView_details_performanceV2(this);
		performanceView.setTopButton(View.VISIBLE);
		pages.add(performanceView.getView());

		pagerAdapter = new PerformanceDetailsPagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
