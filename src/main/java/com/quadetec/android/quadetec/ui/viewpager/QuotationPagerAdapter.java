/*
 * Connects action-bar tabs to a ViewPager of fragments. addTab stores each fragment class and its
 * arguments in a TabInfo, kept as the tab's tag and in a list, and getItem builds a new fragment
 * from that entry. Selecting a page recolours the tab icons and reloads data for the activity's
 * currentMarket. Selecting a tab moves the pager to the page whose TabInfo matches.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quadetec.android.resources.DrawableRes;

import java.util.ArrayList;

public class QuotationPagerAdapter extends FragmentPagerAdapter implements ActionBar.TabListener,
		ViewPager.OnPageChangeListener {
	final StockQuotationActivity activity;

	private final Context context;
	private final ActionBar actionBar;
	private final ViewPager viewPager;
	private final ArrayList tabs = new ArrayList();

	public QuotationPagerAdapter(StockQuotationActivity activity,
			FragmentActivity fragmentActivity, ViewPager viewPager) {
		// Attaches itself to the pager as both adapter and page change listener.
		super(fragmentActivity.getSupportFragmentManager());
		this.activity = activity;
		this.context = fragmentActivity;
		this.actionBar = fragmentActivity.getActionBar();
		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	public void addTab(ActionBar.Tab tab, Class fragmentClass,
			Bundle args) {
		TabInfo tabInfo = new TabInfo(this, fragmentClass, args);
		tab.setTag(tabInfo);
		tab.setTabListener(this);
		this.tabs.add(tabInfo);
		this.actionBar.addTab(tab);
		notifyDataSetChanged();
	}

	public void removeTab(ActionBar.Tab tab) {
		// Removes the entry by its tag, which is the TabInfo stored in addTab.
		this.tabs.remove(tab.getTag());
		this.actionBar.removeTab(tab);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.tabs.size();
	}

	public Fragment getItem(int position) {
		TabInfo tabInfo = (TabInfo) this.tabs.get(position);
		return Fragment.instantiate(this.context,
				tabInfo.fragmentClass.getName(), tabInfo.args);
	}

	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged treats all pages as gone
		// and recreates them through getItem.
		return -2;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// After the superclass detaches the fragment, it is also removed from its manager, so a
		// recreated page gets a new instance.
		android.support.v4.app.FragmentTransaction transaction = ((Fragment) object).getFragmentManager().beginTransaction();
		transaction.remove((Fragment) object);
		transaction.commit();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Any scroll movement, even a partial drag, hides the menu.
		this.activity.hideMenu();
	}

	@Override
	public void onPageSelected(int position) {

		// The icon at the selected position gets the down image and every other icon gets the up
		// image.
		for (int i = 0; i < this.activity.tabIcons.length; i++) {
			if (i == position) {
				this.activity.tabIcons[i].setImageResource(DrawableRes.menupagebt_down);
			} else {
				this.activity.tabIcons[i].setImageResource(DrawableRes.menupagebt_up);
			}

		}

		// Uses the same split as the menu buttons: sector codes re-sort and rebuild, index codes
		// reload, and other codes load nothing.
		switch (this.activity.currentMarket) {
		case 400:
		case 500:
		case 2000:
			this.activity.sortByMarket(this.activity.currentMarket);
			this.activity.buildQuoteList(this.activity.currentMarket);
			break;
		case 21:
		case 2:
			this.activity.loadIndexQuotes(this.activity.currentMarket);
			break;
		}

		StockQuotationActivity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Stores the current page as tabMode on each scroll state change. QuotationListFragment
		// later copies tabMode as its viewType.
		this.activity.tabMode = this.viewPager.getCurrentItem();

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction ft) {
		Object tag = tab.getTag();
		// Compares every tab by identity and moves to each match. When the index passes the end it
		// notifies the adapter and returns.
		for (int i = 0;; i++) {
			if (i >= this.tabs.size()) {
				StockQuotationActivity.pagerAdapter.notifyDataSetChanged();
				return;
			}
			if (this.tabs.get(i) == tag)
				this.viewPager.setCurrentItem(i);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction ft) {

	}

}
