/*
 * PreferenceActivity counterpart of BaseActivity, with the same lifecycle hooks, content wrapping
 * and menu, using its own Q98PreferenceScreenReceiver and Q98PreferenceActivityCallback. It
 * differs in three ways. The menu has no trading-edition check. The trade item falls back to a
 * fixed symbol string rather than the home symbol. The marquee is set through
 * update(isMarqueeEnabled(), true), where isMarqueeEnabled returns false unless a subclass
 * overrides it.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;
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

public class BasePreferenceActivity extends PreferenceActivity {
	MarqueeMessageView marqueeView;
	/**
	 * Registered in onCreate and unregistered in onDestroy; keep the two calls paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private Q98PreferenceScreenReceiver screenReceiver = null;
	/**
	 * Static, so all BasePreferenceActivity instances share it; it is separate from the list in
	 * BaseActivity and is reset to one fixed ContentItem before each SymbolCache hand-off.
	 */
	private static List messages = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// Claims the current-activity slot in ActionMenuActivity; onResume claims it again
			// because BaseActivity screens write the same static state.
			ActionMenuActivity.active = true;
			ActionMenuActivity.setCurrentActivity(this);
	        Quadetec.startUpdateThread(this);
	        IntentFilter screenStateFilter = new IntentFilter();
	        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
	        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
	        screenReceiver = new Q98PreferenceScreenReceiver(this);
	        registerReceiver(screenReceiver, screenStateFilter);
	}

	@Override
	protected void onResume() {
			super.onResume();
			if (Quadetec.isTradingMode()) ActionMenuActivity.applyTransition(this);
			ActionMenuActivity.active = true;
			ActionMenuActivity.setCurrentActivity(this);
			Client.cancelLogout();

			// Only on a direct APN while logged out: the refresh callback is registered before
			// startConnect(true), so it is in place as the connection begins.
			if (SettingConnection.isDirectApn(this)){
				if (!Client.isLoggedIn()){
					Quadetec.loadPage(new Q98PreferenceActivityCallback(this));
					Client.startConnect(true);
				}
			}
			if (marqueeView != null) {
				marqueeView.hideUnlessVisible();
			}
	}

	@Override
	protected void onPause() {
			super.onPause();
			if (Quadetec.isTradingMode()) ActionMenuActivity.applyTransition(this);
			// Session hours are checked on every pause, as on screen-off when auto-connect is
			// enabled.
			Client.checkSessionHours();
			ActionMenuActivity.active = false;
			messages.clear();
			messages.add(new ContentItem("無線上說明"));
			SymbolCache.setSymbolList(messages);
			// Clears the listener installed in onResume; the cast gives the null argument a type.
			Quadetec.loadPage((RefreshListener) null);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login results reach the active Facebook Session only when sharing is enabled.
		if (com.quadetec.android.q98.share.ActionPlanDialog.isFacebookEnabled()){
	        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}
	
	@Override
	public void setContentView(int layoutResId) {
		// Wraps the requested layout inside parentContentFrame of parent_layout, installs the
		// wrapper, then looks the marquee up in it.
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.parent_layout, null, false);
		ViewGroup parent = (ViewGroup) view.findViewById(R.id.parentContentFrame);
		messages.clear();
		messages.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(messages);
		inflater.inflate(layoutResId, parent);
		super.setContentView(view);
		marqueeView = (MarqueeMessageView) view.findViewById(R.id.marqueeView);
		// With the default isMarqueeEnabled(), this passes false and true to update.
		if (marqueeView != null) marqueeView.update(isMarqueeEnabled(), true);
	}
	
	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // parent_layout.xml
		ViewParent tmp = view.getParent();
		if (tmp instanceof ViewGroup){
			((ViewGroup)tmp).removeView(view);
		}

		LayoutInflater inflater = this.getLayoutInflater();
		View rootView = inflater.inflate(R.layout.parent_layout, null, false);
		ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.parentContentFrame);
		
		messages.clear();
		messages.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(messages);
		// Null params let addView apply the frame's default layout params.
		if (layoutParams != null){
			parent.addView(view, layoutParams);
		} else{
			parent.addView(view);	
		}

		super.setContentView(rootView);
		marqueeView = (MarqueeMessageView) rootView.findViewById(R.id.marqueeView);
		if (marqueeView != null) marqueeView.update(isMarqueeEnabled(), true);
	}
	
	/**
	 * Hook read by both setContentView paths; subclasses override it to change the first argument
	 * passed to marqueeView.update.
	 */
	protected boolean isMarqueeEnabled(){
		return false;
	}
	
	/* menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
			// Unlike BaseActivity, this has no trading-edition check. Q98S and Fs skip items 0, 1
			// and 3, and item 4 is added with order 0, ahead of the rest, whenever hasBroker() is
			// true.
			if (!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()) {
				menu.add(0, 0, 1, getString(R.string.main_menu));
				if (Quadetec.isQ98F())
					menu.add(0, 1, 2, getString(R.string.q98_menu3_1f));
				else if (Quadetec.isTradingSystem())
					menu.add(0, 1, 2, getString(R.string.PartternTrading_Watchlist));
				else
					menu.add(0, 1, 2, getString(R.string.q98_menu3_1));
				menu.add(0, 3, 3, getString(R.string.share_to_facebook));
				menu.findItem(0).setIcon(R.drawable.onlinehelper_mainmenu);
				menu.findItem(1).setIcon(R.drawable.onlinehelper_portfolio);
				menu.findItem(3).setIcon(R.drawable.fb);
			}
			if (Quadetec.hasBroker()) {
				menu.add(0, 4, 0, R.string.entrust_deal);
				menu.findItem(4).setIcon(R.drawable.deal);
			}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	//item selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent intent = new Intent();
		// Item ids match those added in onCreateOptionsMenu; every id, unknown ones included,
		// returns true.
		switch (item.getItemId()) {
			case 0 :
				//回到主頁
				intent.setClass(this, Quadetec.class);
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
					// mode 0 for Q98S, Q98Basic and Q98F; 1 for other editions.
					if (Quadetec.isQ98S() || Quadetec.isQ98Basic() || Quadetec.isQ98F())
						bundle.putInt("mode", 0);
					else
						bundle.putInt("mode", 1);
					intent.setClass(this, PortfolioActivity.class).putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				break;
		case 3:
			//FaceBook Share
			com.quadetec.android.q98.share.ActionPlanDialog dialog = new com.quadetec.android.q98.share.ActionPlanDialog(BasePreferenceActivity.this);
			dialog.show();
			break;
		case 4:
			TradeManagementActivity.quickOrderMode = false;
			// A null or empty current symbol is replaced by a fixed symbol string before the
			// CommodityData lookup; BaseActivity uses the home symbol here instead.
			if (com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol() == null || com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol().equals("")) {
		        com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setCurrentSymbol("^tse01:TW");
		    }
		    CommodityData commodityData = com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
				// Set before the trade screen starts; CLEAR_TOP with SINGLE_TOP reuses an existing
				// TradeManagementActivity instance if one is on the stack.
				Q98MulitpleLoginActivity.resumed = true;
				intent.setClass(this, TradeManagementActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Exactly one extra is sent. option wins when Option.resumed is set, and future needs
			// a futures product with futures trading enabled; anything else is stock.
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
}
