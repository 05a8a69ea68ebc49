/*
 * Base FragmentActivity that wraps each content view in the shared parent_layout frame with a
 * marquee, and ties each screen into app-wide state. onCreate registers a LogoutScreenReceiver for
 * screen on/off, and onDestroy unregisters it. onResume marks this activity current in
 * ActionMenuActivity and, on a direct APN while logged out, installs a Q98FragmentActivityCallback
 * and starts connecting; onPause clears the active flag and that callback. The options menu adds
 * item ids 0, 1, 3 and 4, which onOptionsItemSelected maps to the home, portfolio, sharing and
 * trading screens.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.Session;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ContentItem;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.option.Option;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
	/**
	 * Set by the setContentView overloads after the wrapper is installed; it stays null before
	 * that or when the inflated layout has no marqueeView id, hence the null checks here and in
	 * Q98FragmentActivityCallback.
	 */
	MarqueeMessageView marqueeView;
	/**
	 * Static, so every BaseActivity instance shares one list; each use clears it and adds the same
	 * single ContentItem before passing it to SymbolCache.setSymbolList.
	 */
	private static List messages = new ArrayList();
	/**
	 * Created and registered in onCreate, unregistered in onDestroy; keep the two calls paired,
	 * since unregistering a receiver that was never registered throws.
	 */
	private LogoutScreenReceiver screenReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// Claims the active, current-activity slot in ActionMenuActivity; onResume claims it
			// again because other screens, such as BasePreferenceActivity, write the same static
			// state.
			ActionMenuActivity.active = true;
			ActionMenuActivity.setCurrentActivity(this);
			Quadetec.startUpdateThread(this);
			IntentFilter screenStateFilter = new IntentFilter();
	        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
	        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
	        screenReceiver = new LogoutScreenReceiver(this);
	        registerReceiver(screenReceiver, screenStateFilter);
	}

	@Override
	protected void onResume() {
			super.onResume();
			// The transition runs only in trading mode, and the same check wraps it in onPause.
			if (Quadetec.isTradingMode()) ActionMenuActivity.applyTransition(this);
			ActionMenuActivity.active = true;
			ActionMenuActivity.setCurrentActivity(this);
			Client.cancelLogout();
			
			// Only on a direct APN with no login: the refresh callback is registered through
			// loadPage before startConnect(true), so it is in place as the connection begins;
			// onPause clears it again.
			if (SettingConnection.isDirectApn(this)){
				if (!Client.isLoggedIn()){
					Quadetec.loadPage(new Q98FragmentActivityCallback(this));
					Client.startConnect(true);
				}
			}
			if (marqueeView != null) marqueeView.hideUnlessVisible();
	}

	@Override
	protected void onPause() {
	        super.onPause();
	        if (Quadetec.isTradingMode()) ActionMenuActivity.applyTransition(this);
	        // Session hours are checked on every pause, as they are on screen-off when
	        // auto-connect is enabled.
	        Client.checkSessionHours();
	        ActionMenuActivity.active = false;
	        messages.clear();
			messages.add(new ContentItem("無線上說明"));
			SymbolCache.setSymbolList(messages);
	        // Drops the refresh listener set in onResume so refreshes no longer reach this paused
	        // activity; the cast fixes the parameter type of the null argument.
	        Quadetec.loadPage((RefreshListener) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login results are forwarded to the active Facebook Session only when sharing is enabled.
		if (com.quadetec.android.q98.share.ActionPlanDialog.isFacebookEnabled()){
	        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Trading editions get no items. Q98S and Fs editions skip items 0, 1 and 3, but like the
		// others get item 4 whenever hasBroker() is true; its order 0 places it ahead of the rest.
		if (!Quadetec.isTradingEdition()) {
			if (!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()) {
				menu.add(0, 0, 1, getString(R.string.main_menu));
				if (Quadetec.isQ98F())
					menu.add(0, 1, 2, getString(R.string.q98_menu3_1f));
				else if (Quadetec.isTradingSystem())
					menu.add(0, 1, 2, getString(R.string.PartternTrading_Watchlist));
				else
					menu.add(0, 1, 2, getString(R.string.q98_menu3_1));
				menu.add(0, 3, 3, getString(R.string.share_to_facebook));
				// findItem looks items up by the ids given to add, and these ids must match the
				// cases in onOptionsItemSelected.
				menu.findItem(0).setIcon(R.drawable.onlinehelper_mainmenu);
				menu.findItem(1).setIcon(R.drawable.onlinehelper_portfolio);
				menu.findItem(3).setIcon(R.drawable.fb);
			}
			if (Quadetec.hasBroker()) {
				menu.add(0, 4, 0, R.string.entrust_deal);
				menu.findItem(4).setIcon(R.drawable.deal);
			}
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The super result is ignored, and true is returned for every id, including unknown ones.
		super.onOptionsItemSelected(item);
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case 0:
			//回到主頁
			intent.setClass(BaseActivity.this, Quadetec.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case 1:
			//我的最愛
			messages.clear();
			messages.add(new ContentItem("無線上說明"));
			SymbolCache.setSymbolList(messages);
			WatchlistFragment.currentPage = 0;
			WatchlistFragment.switchToQuoteMode();
			Bundle bundle = new Bundle();
			// mode 0 for the Q98S, Q98Basic and Q98F editions; 1 for every other edition.
			if (Quadetec.isQ98S() || Quadetec.isQ98Basic() || Quadetec.isQ98F())
				bundle.putInt("mode", 0);
			else
				bundle.putInt("mode", 1);
			intent.setClass(BaseActivity.this, PortfolioActivity.class).putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case 3:
			//FaceBook Share
			com.quadetec.android.q98.share.ActionPlanDialog dialog = new com.quadetec.android.q98.share.ActionPlanDialog(BaseActivity.this);
			dialog.show();
			break;
		case 4:
			//交易下單
			TradeManagementActivity.quickOrderMode = false;
			// A null or empty current symbol falls back to the home symbol; for example, "" is
			// replaced before the CommodityData lookup, so the lookup uses a set symbol.
			if (com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol() == null || com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol().equals("")) {
		        com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setCurrentSymbol(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getHomeSymbol());
		    }
		    CommodityData commodityData = com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
				Q98MulitpleLoginActivity.resumed = true;
				intent.setClass(BaseActivity.this, TradeManagementActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Exactly one extra is sent. option wins when Option.resumed is set, and future needs
			// both a futures product and futures trading enabled; anything else is stock.
			if(Option.resumed){
				startActivity(intent.putExtra("option", "option"));
			}
			else if(commodityData.getType()==ProductType.Future && TabFragment.futureMode){
				startActivity(intent.putExtra("future", "future"));
			}
			else{
				startActivity(intent.putExtra("stock", "stock"));
			}
			// The flag was forced false at the top of this case; its final value follows
			// TabFragment.orderFromTab.
			if (TabFragment.orderFromTab) TradeManagementActivity.quickOrderMode = true;
			else TradeManagementActivity.quickOrderMode = false;
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
    protected void onStop() {
        super.onStop();
    }
 
    @Override
    protected void onDestroy() {
        super.onDestroy();
	        unregisterReceiver(screenReceiver);
    }

	@Override
	public void setContentView(int layoutRessID) {
		// Inflates parent_layout, then inflates the requested layout straight into its
		// parentContentFrame and installs the wrapper as the content view, so subclasses calling
		// setContentView(int) get the shared frame and marquee.
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.parent_layout, null, false);
		ViewGroup parent = (ViewGroup) view
				.findViewById(R.id.parentContentFrame);
		messages.clear();
		messages.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(messages);
		inflater.inflate(layoutRessID, parent);
		super.setContentView(view);
		marqueeView = (MarqueeMessageView) view.findViewById(R.id.marqueeView);
		if (marqueeView != null) marqueeView.refresh();
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// parent_layout.xml
		ViewParent tmp = view.getParent();
		if (tmp instanceof ViewGroup) {
			((ViewGroup) tmp).removeView(view);
		}

		LayoutInflater inflater = this.getLayoutInflater();
		View rootView = inflater.inflate(R.layout.parent_layout, null, false);
		ViewGroup parent = (ViewGroup) rootView
				.findViewById(R.id.parentContentFrame);

		messages.clear();
		messages.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(messages);
		if (layoutParams != null) {
			parent.addView(view, layoutParams);
		} else {
			parent.addView(view);
		}

		super.setContentView(rootView);
		marqueeView = (MarqueeMessageView) rootView.findViewById(R.id.marqueeView);
		if (marqueeView != null) marqueeView.refresh();
	}
}
