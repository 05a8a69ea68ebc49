/*
 * Shows one PerformanceView page in a ViewPager on the stockmanage_performance layout, with the
 * bottom bar hidden. On pause it records in the "pref" preferences, under DB_NAME_JOURNAL, which
 * journal database the view's static dbMode points to.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

public class StockManage_performance_management extends ActionMenuActivity
{
	ViewPager viewPager;
	PerformanceManagementPagerAdapter pagerAdapter;
	List pages;

	PerformanceView performanceView;

	TextView titleText;
	LinearLayout bottomLayout;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.stockmanage_performance);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		titleText = (TextView) findViewById(R.id.TextView01);

		bottomLayout = (LinearLayout) findViewById(R.id.ll1);
		bottomLayout.setVisibility(View.GONE);

		pages = new ArrayList();

		performanceView = new PerformanceView(this);
		// The top button is made visible before the view's page is added to the pager.
		performanceView.setTopButton(View.VISIBLE);
		pages.add(performanceView.getView());

		pagerAdapter = new PerformanceManagementPagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// dbMode 0 stores "longDB" and any other value stores "shortDB"; commit writes
		// synchronously, and the write happens before super.onPause.
		if (PerformanceView.dbMode == 0)
		{
			SharedPreferences setting = getSharedPreferences("pref", Context.MODE_PRIVATE);
			Editor editor = setting.edit();
			editor.putString("DB_NAME_JOURNAL", "longDB");
			editor.commit();
		}
		else
		{
			SharedPreferences setting = getSharedPreferences("pref", Context.MODE_PRIVATE);
			Editor editor = setting.edit();
			editor.putString("DB_NAME_JOURNAL", "shortDB");
			editor.commit();
		}
		super.onPause();
	}

}
