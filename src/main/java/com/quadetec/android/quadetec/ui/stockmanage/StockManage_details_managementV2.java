/*
 * Shows a single StockManageView_detailsV2 page in a ViewPager on the stockmanage_details layout.
 * onCreate shows the first title and hides the second title and the bottom bar. It makes the
 * view's top button visible and hands a one-item page list to a StockPagerAdapter before selecting
 * page 0.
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

public class StockManage_details_managementV2 extends ActionMenuActivity
{

	ViewPager viewPager;
	StockPagerAdapter pagerAdapter;
	List pages;

	StockManageView_detailsV2 detailsView;

	TextView titleText;
	private TextView subtitleText;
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
		titleText.setVisibility(View.VISIBLE);
		subtitleText = (TextView) findViewById(R.id.TextView02);
		subtitleText.setVisibility(View.GONE);

		bottomLayout = (LinearLayout) findViewById(R.id.ll1);
		bottomLayout.setVisibility(View.GONE);

		// Only one page is added here, so page 0 is the one selected below.
		pages = new ArrayList();

		detailsView = new StockManageView_detailsV2(this);
		detailsView.setTopButton(View.VISIBLE);
		pages.add(detailsView.getView());

		pagerAdapter = new StockPagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
