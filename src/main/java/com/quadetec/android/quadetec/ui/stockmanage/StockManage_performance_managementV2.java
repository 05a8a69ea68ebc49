/*
 * Performance screen for long or short positions: one StockManagePerformanceView page sits in a
 * ViewPager, and each onResume reloads its records for the side held in the static positionType.
 * The labels, the side button and a fresh PortfolioAdapter3 on the view's horizontal list all
 * follow that side's index. The static fields positionType, records, activityContext and
 * initialized outlive a single instance, so the last chosen side persists across screens.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint(value = { "WorldWriteableFiles" })
public class StockManage_performance_managementV2 extends ActionMenuActivity
{

	ViewPager viewPager;
	PerformanceManagementV2PagerAdapter pagerAdapter;
	List pages;

	StockManagePerformanceView performanceView;

	TextView priceLabel;
	TextView moneyText;
	LinearLayout bottomLayout;

	static Context activityContext;
	private static boolean initialized = false;
	public static PositionSide positionType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Static context that onResume passes to new adapters; it points at the most recently
		// created instance.
		activityContext = this;

		setContentView(R.layout.stockmanage_performancev2);

		// initialized is static, so positionType defaults to Long only on the first create in the
		// process.
		if (!initialized)
		{
			positionType = PositionSide.Long;
			initialized = true;
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		titleBar = (TitleBar)findViewById(R.id.title);

		titleBar.setQuestionClickListener(new PerformanceManagementHelpListener(this));


		priceLabel = (TextView) findViewById(R.id.TextView01);

		moneyText = (TextView) findViewById(R.id.tv_Money);
		bottomLayout = (LinearLayout) findViewById(R.id.ll1);
		bottomLayout.setVisibility(View.GONE);

		pages = new ArrayList();

		performanceView = new StockManagePerformanceView(this);

		performanceView.setTopButton(View.VISIBLE);

		pages.add(performanceView.getView());
		pagerAdapter = new PerformanceManagementV2PagerAdapter(this, pages);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		records = new ArrayList();
	}

	// Static; it is created in onCreate, which must have run before onResume calls size() on it.
	static List records;

	@Override
	protected void onResume()
	{
		// Clears the view's static loaded flags for both sides before reloading.
		StockManagePerformanceView.longLoaded = false;
		StockManagePerformanceView.shortLoaded = false;
		String priceStr;
		String buyPriceStr;
		int positionSideId = positionType.getIndex();
		// Index 0 gets the price/cost average labels and index 1 gets the cover/short ones in
		// single-line mode; any other index leaves them unchanged.
		if (positionSideId == 0)
		{
			priceStr = getResources().getString(R.string.stockmanage_portfolio_management_price_avg);
			buyPriceStr = getResources().getString(R.string.stockmanage_portfolio_management_cost_avg);
			performanceView.getprice_avg().setText(priceStr);
			performanceView.getbuyprice_avg().setText(buyPriceStr);
		}
		else if (positionSideId == 1)
		{
			priceStr = getResources().getString(R.string.stockmanage_portfolio_management_coverprice_avg);
			buyPriceStr = getResources().getString(R.string.stockmanage_portfolio_management_shortprice_avg);
			performanceView.getprice_avg().setSingleLine(true);
			performanceView.getbuyprice_avg().setSingleLine(true);
			performanceView.getprice_avg().setText(priceStr);
			performanceView.getbuyprice_avg().setText(buyPriceStr);
		}

		performanceView.setButton(positionType.getIndex());

		// Clearing empties the previous list object, which an earlier adapter may still hold,
		// before records is replaced by the new load.
		if (records.size() > 0)
		{
			records.clear();
		}

		content = performanceView.getView();

		list = (HorizontalListView) content.findViewById(R.id.mlistview);

		records = performanceView.loadItems(getBaseContext(), positionType.getIndex());

		// The new adapter is kept in the view's field for the matching side; for any other index
		// the list keeps its old adapter.
		if (positionType.getIndex() == 0)
		{
			performanceView.listAdapterLong = new PortfolioAdapter3(activityContext, records);
			list.setAdapter(performanceView.listAdapterLong);
		}
		else if (positionType.getIndex() == 1)
		{
			performanceView.listAdapterShort = new PortfolioAdapter3(activityContext, records);
			list.setAdapter(performanceView.listAdapterShort);
		}

		list.setClickable(false);
		super.onResume();
	}

	private TitleBar titleBar;
	private View content;

	private HorizontalListView list;

	private boolean loaded = false;

}
