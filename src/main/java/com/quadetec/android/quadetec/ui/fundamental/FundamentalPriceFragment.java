/*
 * Shows the main-price panel for the portfolio's current symbol. It adds a FundamentalBroker view
 * into the activity's mainPrice_linear container and asks it for Main_Price content. Once the
 * activity exists, the content is loaded unconditionally. On resume it is reloaded only when
 * TabFragment reports main tab 3 and sub tab 9. Pausing clears StockRecord's pending items. The
 * host activity is published in a static field shared with other classes.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class FundamentalPriceFragment extends BaseFragment2 {
	public static int tabOne;
	public static int tabTwo;
	public static int tabThree;
	public static int tabFour;
	public static Activity hostActivity;
	/**
	 * Static and shared by all instances, starting at the one-minute interval.
	 */
	public static MinuteInterval period = MinuteInterval.ONE;
	/**
	 * Looked up again from symbolCache on each load; it is null when the current symbol is not
	 * cached.
	 */
	PortfolioEntry company;
	FundamentalBroker broker;

	private LinearLayout priceLinear;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With no container, the fragment has no UI to inflate, so no view is returned.
		if (container == null) {
			return null;
		}
		return inflateLayout(inflater, container,
				LayoutIds.layout_mainprice_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept in a static field so other classes can reach the host; it is reassigned each time
		// the fragment is attached to an activity and cleared when it detaches.
		hostActivity = getActivity();
	
		// The container is found in the activity's view tree, and each call of this method adds a
		// fresh FundamentalBroker to it.
		priceLinear = (LinearLayout) hostActivity.findViewById(ViewIds.mainPrice_linear);
		broker = new FundamentalBroker(Quadetec.getAppContext());
		priceLinear.addView(broker);
		loadMainPrice();

		
	}

	public void loadMainPrice() {

		String symbol = PortfolioManager.getCurrentSymbol();
		company = PortfolioManager.symbolCache.get(symbol);
		// Content is picked by the Main_Price ordinal with a second argument of 0; the reload path
		// uses the same pair.
		broker.showContent(FundamentalTab2.Main_Price.ordinal(), 0);


	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("come", "onresume");
		// Reloading on resume is tied to the global tab state, so this panel refreshes only while
		// tab 3/9 is the active one.
		if (TabFragment.mainTab == 3
				&& TabFragment.subTab == 9) {
			reloadMainPrice();;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pending quote items are cleared each time the fragment pauses.
		StockRecord.clearPendingItems();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The static is cleared only if it still points at this fragment's activity, so a newer
		// fragment that already replaced it keeps its own value.
		if (hostActivity == getActivity()) {
			hostActivity = null;
		}
	}

	public void reloadMainPrice() {
		
		String symbol = PortfolioManager.getCurrentSymbol();
		company = PortfolioManager.symbolCache.get(symbol);
		// Unlike loadMainPrice, this skips the refresh when the symbol is not cached or the broker
		// view has not been created yet.
		if (company != null && broker != null) {
			broker.showContent(FundamentalTab2.Main_Price.ordinal(), 0);

		}
	
	}
}
