/*
 * Hosts the pattern home screen: a pager whose first page is the pattern tips fragment, followed
 * by five region-dependent pages, with a page indicator and a bottom image that opens the tips
 * explanation. In the China region the five pages are commercial fragments fed by an ad loader,
 * whose results come back through the handler; in other regions they are chart pages. On resume it
 * starts a session check whose callback loads patterns once the client is logged in.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.gcmClient.GcmRegistrar;
import com.quadetec.android.quadetec.data.news.AdLoader;
import com.quadetec.android.quadetec.ui.Q98.menu.ChartPageFragment;
import com.quadetec.android.quadetec.ui.Q98.menu.CommercialFragment;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.quadetec.ui.util.ScreenHelper;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PatternHomeActivity extends BaseActivity {

	Activity activity;
	TitleBar titleBar;
	// Bottom layout
	LinearLayout bottomLayout;
	ImageView dealImage;
	TextView infoText;
	GcmRegistrar gcmRegistrar;

	ViewPager viewPager;

	PostIndexView postIndexView;
	PatternPagerAdapter pagerAdapter;
	List fragments;


	PatternTipsFragment tipsFragment;
	CommercialFragment firstTab;
	CommercialFragment secondTab;
	CommercialFragment thirdTab;
	CommercialFragment fourthTab;
	CommercialFragment fifthTab;

	AdLoader dataLoader;
	
	/**
	 * Receives the ad loader's result codes; it is created with the activity, on the main thread.
	 */
	Handler handler = new PatternHomeHandler(this);

	private String tencentPackage = "com.tencent.android.qqdownloader";
	private String baiduPackage = "com.baidu.appsearch";
	private String vendingPackage = "com.android.vending";

	private String qqJsonUrl = "http://www.chartapp.example/app/cnpattern/ad/android_qq.json";
	private String baiduJsonUrl = "http://www.chartapp.example/app/cnpattern/ad/android_baidu.json";
	/**
	 * Uses the ad_url value from the private Preference_apn preferences, falling back to the fixed
	 * host when none is stored; it is computed once, when the activity is constructed.
	 */
	private String defaultJsonUrl = Quadetec.getAppContext().getSharedPreferences("Preference_apn", MODE_PRIVATE).getString("ad_url", "http://www.chartapp.example") + "/app/cnpattern/ad/android_defaultcn.json";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts loading the interstitial ad before the layout is set.
		new ScreenHelper(this).loadAd();

		setContentView(LayoutIds.patternstocks_homepage);

		// Must be set before resetPreference, which passes this field to the preferences store.
		activity = this;
		Quadetec.startUpdateThread(activity);

		viewPager = (ViewPager) findViewById(ViewIds.viewpager);
		postIndexView = (PostIndexView) findViewById(ViewIds.postindexview);
		titleBar = (TitleBar) findViewById(ViewIds.title);
		bottomLayout = (LinearLayout) findViewById(ViewIds.bottom);
		dealImage = (ImageView) findViewById(ViewIds.deal);
		infoText = (TextView) findViewById(ViewIds.TextView01);

		infoText.setText(Quadetec.getAppTitle(this));

		resetPreference();

		initPages();

		// 預設
		postIndexView.setMaxItemCount(6);
		postIndexView.setSpacing(15);
		// Index 0 matches the pager's first page; six items cover the tips page plus the five tab
		// pages.
		postIndexView.setCurIndex(0);

		// 設置DealImage.
		int margin = (int) getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_top) * 5;
		((RelativeLayout.LayoutParams) dealImage.getLayoutParams()).topMargin = margin;
		((RelativeLayout.LayoutParams) dealImage.getLayoutParams()).bottomMargin = margin;
		((RelativeLayout.LayoutParams) dealImage.getLayoutParams()).rightMargin = margin;

		// The three margins, each five times the bottom-item dimension, were changed in place on
		// the existing layout params, so a layout pass is requested to apply them.
		dealImage.requestLayout();
		// 處理切換視窗
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// 設置Tips圖片
		dealImage.setImageResource(DrawableRes.position_guid_bg);
		dealImage.setOnClickListener(new TipsClickListener(this));
	}

	/**
	 * Resets the stored cts preference each time the activity is created.
	 */
	private void resetPreference() {
		AppPreferences.getInstance(activity).setCts("");
	}

	/**
	 * 設置各頁內容
	 */
	public void initPages() {
		fragments = new ArrayList<Fragment>();
		tipsFragment = new PatternTipsFragment();

		// Cleared before any ad data is requested; the handler sets it true on code 0 or 1.
		CommercialFragment.loaded = false;

		if (Quadetec.isChinaRegion()) {
			firstTab = new CommercialFragment().withIndex(0);
			secondTab = new CommercialFragment().withIndex(1);
			thirdTab = new CommercialFragment().withIndex(2);
			fourthTab = new CommercialFragment().withIndex(3);
			fifthTab = new CommercialFragment().withIndex(4);

			fragments.add(tipsFragment);
			fragments.add(firstTab);
			fragments.add(secondTab);
			fragments.add(thirdTab);
			fragments.add(fourthTab);
			fragments.add(fifthTab);

			// The loader exists only in the China region, and both the refresh below and the
			// handler depend on it.
			dataLoader = new AdLoader(this, handler, defaultJsonUrl);

		}
		// preload chart pages
		else {

			fragments.add(tipsFragment);
			fragments.add(new ChartPageFragment().setPageIndex(0));
			fragments.add(new ChartPageFragment().setPageIndex(1));
			fragments.add(new ChartPageFragment().setPageIndex(2));
			fragments.add(new ChartPageFragment().setPageIndex(3));
			fragments.add(new ChartPageFragment().setPageIndex(4));
		}
		// The adapter empties the fragments the manager already holds before using this list.
		pagerAdapter = new PatternPagerAdapter(this, getSupportFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		pagerAdapter.notifyDataSetChanged();

		// The refresh starts only after the pager has its adapter, because the handler notifies
		// pagerAdapter when results arrive.
		if (Quadetec.isChinaRegion()) {
			dataLoader.refresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The callback loads patterns only when the client is logged in.
		Quadetec.checkSession(new ReadyCallback(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		Quadetec.setRefreshListener(null);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first Back key-down, and only when Quadetec reports Back as handled, opens the
		// page from loadPage and consumes the event; repeats, key-ups and other keys go to the
		// default dispatch.
		boolean status = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
					if (Quadetec.isBackHandled()) {
						Quadetec.loadPage(activity);
						status = true;
					}
				}
			}
		}

		if (!status)
			status = super.dispatchKeyEvent(event);
		return status;
	}

}
