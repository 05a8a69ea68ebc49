/*
 * Hosts a single EodSearchFragment in a ViewPager, hides the title bar and bottom bar, and
 * forwards every activity result to that fragment. onCreate starts the app update thread, fills
 * the header text from Quadetec.loadPage and builds the one-page adapter; onResume and onPause
 * only call through to the base class.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class Eod_Target_Activity extends BaseActivity {

	ImageView dealButton;
	TextView headerText;

	ViewPager viewPager;
	PostIndexView postIndexView;
	CandlestickPagerAdapter pagerAdapter;

	EodSearchFragment pageFragment;
	List pages;
	TitleBar titleBar;
	LinearLayout bottomBar;

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.patternstocks_homepage);

		activity = this;
		Quadetec.startUpdateThread(activity);

		viewPager = (ViewPager) findViewById(ViewIds.viewpager);
		postIndexView = (PostIndexView) findViewById(ViewIds.postindexview);
		titleBar = (TitleBar) findViewById(ViewIds.title);
		bottomBar = (LinearLayout) findViewById(ViewIds.bottom);
		dealButton = (ImageView) findViewById(ViewIds.deal);
		headerText = (TextView) findViewById(ViewIds.TextView01);

		headerText.setText(Quadetec.loadPage((Context) this));

		pages = new ArrayList();
		pageFragment = new EodSearchFragment();
		// pages holds only this fragment, and pageFragment keeps a reference to it so
		// onActivityResult can reach it directly.
		pages.add(pageFragment);

		pagerAdapter = new CandlestickPagerAdapter(this, getSupportFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		titleBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data); // 如果要派發,要寫這個
		// Every result is passed on without filtering by request or result code, and the fragment
		// decides what to do with it.
		pageFragment.onActivityResult(requestCode, resultCode, data);
	}
}
