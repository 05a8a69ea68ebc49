/*
 * Base activity that builds content inside a parent layout with optional marquee and guide views,
 * keeps the current activity and an active flag in static fields, and overrides pending
 * transitions in trading mode. Its lifecycle hooks register a screen on/off receiver, call
 * Client.cancelLogout, and reconnect over a direct APN when not logged in; onPause resets the
 * shared symbol list. The options menu varies by edition, and on the trading-system tab screen it
 * is rebuilt on every open so item 0 can add the current symbol to the action list. That path
 * reads the stored action type and then hands off to PortfolioChoiceListener and
 * ActionChoiceListener, which write back through notifyDb.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.Session;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ContentItem;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.option.Option;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.GuideView;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WarrantPortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.share.ActionPlanDialog;

import java.util.ArrayList;
import java.util.List;

public class ActionMenuActivity extends Activity {

	/**
	 * Set in onCreate and onResume and never cleared here; the dialogs and their listeners use it
	 * as their context.
	 */
	private static Activity currentActivity;
	private GuideView guideView;
	/**
	 * One-shot flag: the next applyTransition call clears it and returns without overriding, so
	 * exactly one transition is skipped.
	 */
	private static boolean skipTransition;
	/**
	 * 0 zooms both ways, 1 zooms in with no_anim on exit, 2 zooms only the exit, and any other
	 * value applies no override; it is reset to 0 after each applied transition.
	 */
	private static int transitionMode;
	/**
	 * While true, applyTransition forces no animation (0, 0) and leaves transitionMode untouched;
	 * toggled by disableTransition and enableTransition.
	 */
	private static boolean transitionDisabled;
	/**
	 * Shared list handed to SymbolCache. It is cleared and refilled with one placeholder
	 * ContentItem on pause, on each content setup, and before opening the portfolio screen.
	 */
	private static List notices = new ArrayList();
	/**
	 * True from onCreate or onResume until onPause. Because it is static, it reflects whichever
	 * instance ran those hooks last.
	 */
	static boolean active = false;
	/**
	 * Opened lazily on the db_NotifyAndAlertCondition database by showAddActionDialog or
	 * queryActionType; ActionChoiceListener writes through it.
	 */
	WatchListConditionStore notifyDb;
	private String[] portfolioNames;
	/**
	 * Labels for the action-type dialog, chosen by showAddActionDialog from actionType and reused
	 * by PortfolioChoiceListener.
	 */
	String[] actionNames;
	/**
	 * Created in onCreate and unregistered in onDestroy, so each created instance must reach
	 * onDestroy to release it.
	 */
	private ScreenStateReceiver screenReceiver = null;
	MarqueeMessageView marqueeView;
	/**
	 * Stored _action value for the current symbol. -1 means not yet queried, 0 means no row
	 * exists, and 3 removes the add-action menu item.
	 */
	int actionType = -1;
	public View.OnClickListener onActionClickListener = new OnActionClickListener(this);

	public static void setSkipNextTransition(boolean skip) {
		skipTransition = skip;
	}

	public static void setTransitionType(int type) {
		ActionMenuActivity.transitionMode = type;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		active = true;
		setCurrentActivity(this);
		Quadetec.startUpdateThread(this);

		// Screen on/off broadcasts are only delivered to receivers registered in code, so the
		// receiver is registered here rather than declared statically.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenStateReceiver(this);
		registerReceiver(screenReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// In trading mode the transition is overridden on both resume and pause, and each call
		// consumes skipTransition or resets transitionMode.
		if (Quadetec.isTradingMode())
			applyTransition(this);

		active = true;
		setCurrentActivity(this);
		Client.cancelLogout();

		// On a direct APN with no login, a ReconnectCallback is passed to Quadetec.loadPage before
		// Client.startConnect(true) is called.
		if (SettingConnection.isDirectApn(this) && (!Client.isLoggedIn())) {
			Quadetec.loadPage(new ReconnectCallback(this));
			Client.startConnect(true);
		}

		// Null when the parent layout has no marqueeView.
		if (marqueeView != null) {
			marqueeView.hideUnlessVisible();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Quadetec.isTradingMode())
			applyTransition(this);

		// Client.checkSessionHours runs on every pause, paired with Client.cancelLogout in
		// onResume.
		Client.checkSessionHours();
		active = false;
		notices.clear();
		notices.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(notices);
		// Called with no listener, in place of the ReconnectCallback that onResume may have
		// passed.
		Quadetec.loadPage((RefreshListener) null);
		DataUtils.clearEntries();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate; skipping this would leak the receiver
		// registration of a destroyed activity.
		unregisterReceiver(screenReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to the active Facebook Session only while ActionPlanDialog
		// reports sharing, so the SDK can finish its authorization flow.
		if (ActionPlanDialog.isSharing()) {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		}
	}

	/**
	 * Checks run in order: a pending skip wins over disabled, and disabled wins over
	 * transitionMode. For example, with skip and disabled both false and transitionMode 1, it uses
	 * zoom_enter with no_anim and resets the mode to 0, so the next call zooms both ways.
	 */
	static void applyTransition(Activity activity) {
		if (skipTransition) {
			skipTransition = false;
			return;
		}

		if (transitionDisabled) {
			activity.overridePendingTransition(0, 0);
			return;
		}

		switch (transitionMode) {
		case 0:
			activity.overridePendingTransition(AnimRes.zoom_enter, AnimRes.zoom_exit);
			break;
		case 1:
			activity.overridePendingTransition(AnimRes.zoom_enter, AnimRes.no_anim);
			break;
		case 2:
			activity.overridePendingTransition(0, AnimRes.zoom_exit);
			break;
		default:
			break;
		}

		// A mode from setTransitionType lasts one applied transition only. Skipped or disabled
		// calls return before this line and keep the mode.
		transitionMode = 0;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every layout id goes through inflateContent with the default parent_layout, so
		// subclasses get the wrapper from a plain setContentView call.
		this.inflateContent(layoutResID, LayoutIds.parent_layout);
	}

	/**
	 * Inflates parentLayoutID, fills its parentContentFrame with layoutResID, and then installs
	 * the wrapper. The parent must contain parentContentFrame; marqueeView and guideView may be
	 * absent, but showGuide needs guideView.
	 */
	public void inflateContent(int layoutResID, int parentLayoutID) {
		LayoutInflater inflater = this.getLayoutInflater();
		final View mainContainer = inflater.inflate(parentLayoutID, null, false);
		final ViewGroup parentFrame = (ViewGroup)mainContainer.findViewById(ViewIds.parentContentFrame);
		notices.clear();
		notices.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(notices);
		guideView = (GuideView)mainContainer.findViewById(ViewIds.guideView);
		inflater.inflate(layoutResID, parentFrame);
		super.setContentView(mainContainer);
		marqueeView = (MarqueeMessageView)mainContainer.findViewById(ViewIds.marqueeView);
		// The marquee is looked up only after the wrapper is installed. It is configured from
		// hasMarqueeTop and hasMarqueeBottom, which subclasses override.
		if (marqueeView != null) {
			marqueeView.update(hasMarqueeTop(), hasMarqueeBottom());
		}
	}

	@Override
	public void setContentView(View view) {
		this.setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// A view still attached elsewhere must be detached first, because addView throws
		// IllegalStateException for a view that already has a parent.
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup)parent).removeView(view);
		}

		View mainContainer = getLayoutInflater().inflate(LayoutIds.parent_layout, null, false);
		final ViewGroup parentFrame = (ViewGroup)mainContainer.findViewById(ViewIds.parentContentFrame);
		// Like inflateContent, this path resets the notice list to a single placeholder item.
		notices.clear();
		notices.add(new ContentItem("無線上說明"));
		SymbolCache.setSymbolList(notices);

		// Null params, as passed from setContentView(View), let addView use the frame's default
		// layout params.
		if (params != null) {
			parentFrame.addView(view, params);
		} else {
			parentFrame.addView(view);
		}

		super.setContentView(mainContainer);
		marqueeView = (MarqueeMessageView)mainContainer.findViewById(ViewIds.marqueeView);
		if (marqueeView != null) {
			marqueeView.update(hasMarqueeTop(), hasMarqueeBottom());
		}
	}

	/**
	 * Base activities show no marquee; a subclass returns true from this or hasMarqueeBottom to
	 * enable one side.
	 */
	protected boolean hasMarqueeTop() {
		return false;
	}

	protected boolean hasMarqueeBottom() {
		return false;
	}

	public static boolean isActive() {
		return active;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Package-private so that only this package moves the current-activity pointer.
	 */
	static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static void disableTransition() {
		transitionDisabled = true;
	}

	public static void enableTransition() {
		transitionDisabled = false;
	}

	/**
	 * The trading edition gets an empty menu. Elsewhere, ids depend on the branch: on the tab
	 * screen (resumed2) 0 adds an action, 1 is the main menu, 2 the watchlist and 3 share;
	 * otherwise 0 is the main menu, 1 the watchlist and 3 share. Q98S and QuadetecFs outside the
	 * trading system get no base items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (!Quadetec.isTradingEdition()) {
			if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
				if (FragmentTabActivity.resumed2) {
					menu.add(0, 0, 0, getString(ResourceIds2.option_add_actionlist));
					menu.add(0, 1, 1, getString(ResourceIds2.main_menu));
					// The watchlist label depends on edition: q98_menu3_1f for Q98F,
					// PartternTrading_Watchlist on a trading system, q98_menu3_1 otherwise.
					if (Quadetec.isQ98F()) {
						menu.add(0, 2, 2, getString(ResourceIds2.q98_menu3_1f));
					} else if (Quadetec.isTradingSystem()) {
						menu.add(0, 2, 2, getString(ResourceIds2.PartternTrading_Watchlist));
					} else {
						menu.add(0, 2, 2, getString(ResourceIds2.q98_menu3_1));
					}
					menu.add(0, 3, 3, getString(ResourceIds2.share_to_facebook));
					menu.findItem(0).setIcon(DrawableRes.deal);
					menu.findItem(1).setIcon(DrawableRes.onlinehelper_mainmenu);
					menu.findItem(2).setIcon(DrawableRes.onlinehelper_portfolio);
					menu.findItem(3).setIcon(DrawableRes.fb);
				} else {
					menu.add(0, 0, 1, getString(ResourceIds2.main_menu));
					if (Quadetec.isQ98F()) {
						menu.add(0, 1, 2, getString(ResourceIds2.q98_menu3_1f));
					} else if (Quadetec.isTradingSystem()) {
						menu.add(0, 1, 2, getString(ResourceIds2.PartternTrading_Watchlist));
					} else {
						menu.add(0, 1, 2, getString(ResourceIds2.q98_menu3_1));
					}
					menu.add(0, 3, 3, getString(ResourceIds2.share_to_facebook));
					menu.findItem(0).setIcon(DrawableRes.onlinehelper_mainmenu);
					menu.findItem(1).setIcon(DrawableRes.onlinehelper_portfolio);
					menu.findItem(3).setIcon(DrawableRes.fb);
				}
			} else if (!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()) {
				menu.add(0, 0, 1,getString(ResourceIds2.main_menu));
				if (Quadetec.isQ98F()) {
					menu.add(0, 1, 2,getString(ResourceIds2.q98_menu3_1f));
				} else if (Quadetec.isTradingSystem()) {
					menu.add(0, 1, 2,getString(ResourceIds2.PartternTrading_Watchlist));
				} else {
					menu.add(0, 1, 2,getString(ResourceIds2.q98_menu3_1));
				}
				menu.add(0, 3, 3,getString(ResourceIds2.share_to_facebook));
				menu.findItem(0).setIcon(DrawableRes.onlinehelper_mainmenu);
				menu.findItem(1).setIcon(DrawableRes.onlinehelper_portfolio);
				menu.findItem(3).setIcon(DrawableRes.fb);
			}

			// The broker item keeps id 4 in every layout and uses order 0, so it sorts ahead of
			// the other items that use order 1 or higher.
			if (Quadetec.hasBroker()) {
				menu.add(0, 4, 0, ResourceIds2.entrust_deal);
				menu.findItem(4).setIcon(DrawableRes.deal);
			}
		}
		return true;
	}

	/**
	 * Runs each time the menu opens. On the tab screen it removes and re-adds items 0 to 3 so item
	 * 0 reflects the current symbol, and it refreshes the actionType field that
	 * showAddActionDialog then reuses.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (Quadetec.isTradingSystem() && !Quadetec.isTrend() && FragmentTabActivity.resumed2) {
			menu.removeItem(0);
			menu.removeItem(1);
			menu.removeItem(2);
			menu.removeItem(3);

			actionType = this.queryActionType(PortfolioManager.getCurrentSymbol());
			menu.add(0, 0, 0, getString(ResourceIds2.option_add_actionlist));
			menu.add(0, 1, 1, getString(ResourceIds2.main_menu));
			if (Quadetec.isQ98F()) {
				menu.add(0, 2, 2, getString(ResourceIds2.q98_menu3_1f));
			} else if(Quadetec.isTradingSystem()) {
				menu.add(0, 2, 2, getString(ResourceIds2.PartternTrading_Watchlist));
			} else {
				menu.add(0, 2, 2, getString(ResourceIds2.q98_menu3_1));
			}
			menu.add(0, 3, 3, getString(ResourceIds2.share_to_facebook));
			menu.findItem(0).setIcon(DrawableRes.deal);
			menu.findItem(1).setIcon(DrawableRes.onlinehelper_mainmenu);
			menu.findItem(2).setIcon(DrawableRes.onlinehelper_portfolio);
			menu.findItem(3).setIcon(DrawableRes.fb);

			CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
			// The add-action item is dropped when the stored action is 3 or the symbol is an Index
			// or MarketIndex. A symbol missing from securitiesStore is judged by the action check
			// alone.
			if (actionType == 3 ||
					commodity != null &&
					((commodity.getType() == ProductType.Index) ||  (commodity.getType() == ProductType.MarketIndex))){
				menu.removeItem(0);
			}
		}
		return true;
	}

	/**
	 * Ids are read with the meanings onCreateOptionsMenu gave them for the same branch. 3 opens
	 * ActionPlanDialog and 4 opens TradeManagementActivity in every branch. The method always
	 * returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
			// The broker item (id 4) skips this branch and falls back to the mapping below,
			// which handles it.
			if (FragmentTabActivity.resumed2 && item.getItemId() != 4) {
				Intent intent =  new Intent();
				switch (item.getItemId()) {
				case 0 :
					this.showAddActionDialog(PortfolioManager.getCurrentSymbol());
					break;
				case 1 :
					intent.setClass(this, Quadetec.class);
					// Returns to an existing main
					// screen instead of stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(intent);
					break;
				// Warrant editions open their own portfolio screen. Others reset the symbol list,
				// move the watchlist to page 0 in quote mode, and pass mode 0 (Q98S, quote edition
				// or Q98F) or 1 otherwise.
				case 2 :
					if (Quadetec.isWarrant()) {
						intent.setClass(this, WarrantPortfolioActivity.class);
						// With SINGLE_TOP added, an existing instance at the top receives the
						// intent instead of being recreated.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						this.startActivity(intent);
					} else {
						notices.clear();
						notices.add(new ContentItem("無線上說明"));
						SymbolCache.setSymbolList(notices);
						WatchlistFragment.currentPage = 0;
						WatchlistFragment.switchToQuoteMode();
						Bundle bundle = new Bundle();
						if (Quadetec.isQ98S() || Quadetec.isQuoteEdition() || Quadetec.isQ98F()) {
							bundle.putInt("mode", 0);
						} else {
							bundle.putInt("mode", 1);
						}
						intent.setClass(this, PortfolioActivity.class).putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						this.startActivity(intent);
						break;
					}
					break;
				case 3 :
					new ActionPlanDialog(this).show();
					break;
				}
			} else {
				// Reached outside the tab screen, and also from the tab screen for broker item 4.
				Intent intent = new Intent();
				switch (item.getItemId()) {
				case 0 :
					intent.setClass(this, Quadetec.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(intent);
					break;
				case 1 :
					if (Quadetec.isWarrant()) {
						intent.setClass(this, WarrantPortfolioActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						this.startActivity(intent);
					} else {
						notices.clear();
						notices.add(new ContentItem("無線上說明"));
						SymbolCache.setSymbolList(notices);
						WatchlistFragment.currentPage = 0;
						WatchlistFragment.switchToQuoteMode();
						Bundle bundle = new Bundle();
						if (Quadetec.isQ98S() || Quadetec.isQuoteEdition() || Quadetec.isQ98F()) {
							bundle.putInt("mode", 0);
						} else {
							bundle.putInt("mode", 1);
						}
						intent.setClass(this, PortfolioActivity.class).putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						this.startActivity(intent);
						break;
					}
					break;
				case 3 :
					new ActionPlanDialog(this).show();
					break;
				// When no symbol is selected it falls back to the home symbol, so the
				// securitiesStore lookup and the trade screen get one.
				case 4:
					TradeManagementActivity.openedFromTab = false;
					if (PortfolioManager.getCurrentSymbol() == null
					|| PortfolioManager.getCurrentSymbol().equals("")) {
						PortfolioManager.setCurrentSymbol(PortfolioManager.getHomeSymbol());
					}

					CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
					intent.setClass(this, TradeManagementActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					Q98MulitpleLoginActivity.resumed = true;
					// Exactly one extra picks the trade screen's mode: option if Option.resumed,
					// future if the commodity is a Future and TabFragment.futureMode is set, and
					// stock otherwise. For example, a Future with futureMode false opens as stock.
					if (Option.resumed) {
						this.startActivity(intent.putExtra("option", "option"));
					} else if (commodity != null && commodity.getType() == ProductType.Future && TabFragment.futureMode) {
						this.startActivity(intent.putExtra("future", "future"));
					} else {
						this.startActivity(intent.putExtra("stock", "stock"));
					}

					// openedFromTab is cleared before the launch and then set from
					// TabFragment.orderFromTab.
					if (TabFragment.orderFromTab) {
						TradeManagementActivity.openedFromTab = true;
					} else {
						TradeManagementActivity.openedFromTab = false;
					}
					break;
				}
			}
		} else {
			// Non-trading-system editions, and trend mode, use the same mapping as the non-tab
			// branch above.
			Intent intent = new Intent();
			switch (item.getItemId()) {
			case 0 :
				intent.setClass(this, Quadetec.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				break;
			case 1 :
				if (Quadetec.isWarrant()) {
					intent.setClass(this, WarrantPortfolioActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					this.startActivity(intent);
				} else {
					notices.clear();
					notices.add(new ContentItem("無線上說明"));
					SymbolCache.setSymbolList(notices);
					WatchlistFragment.currentPage = 0;
					WatchlistFragment.switchToQuoteMode();
					Bundle bundle = new Bundle();
					if (Quadetec.isQ98S() || Quadetec.isQuoteEdition() || Quadetec.isQ98F()) {
						bundle.putInt("mode", 0);
					} else {
						bundle.putInt("mode", 1);
					}
					intent.setClass(this, PortfolioActivity.class).putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					this.startActivity(intent);
					break;
				}
				break;
			case 3 :
				new ActionPlanDialog(this).show();
				break;
			// The same symbol fallback and extra selection as the branch above; with no symbol and
			// no home symbol, the lookup key stays empty or null.
			case 4:
				TradeManagementActivity.openedFromTab = false;
				if (PortfolioManager.getCurrentSymbol() == null
						|| PortfolioManager.getCurrentSymbol().equals("")) {
					PortfolioManager.setCurrentSymbol(PortfolioManager.getHomeSymbol());
				}

				CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
				intent.setClass(this, TradeManagementActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Q98MulitpleLoginActivity.resumed = true;
				if (Option.resumed) {
					this.startActivity(intent.putExtra("option", "option"));
				} else if (commodity != null && commodity.getType() == ProductType.Future && TabFragment.futureMode) {
					this.startActivity(intent.putExtra("future", "future"));
				} else {
					this.startActivity(intent.putExtra("stock", "stock"));
				}

				if (TabFragment.orderFromTab) {
					TradeManagementActivity.openedFromTab = true;
				} else {
					TradeManagementActivity.openedFromTab = false;
				}
				break;
			}
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		// This is only called when the activity declares that it handles the change itself. The
		// marquee calls destroyAd and then refresh, instead of being rebuilt with the activity.
		super.onConfigurationChanged(newConfig);
		if (marqueeView != null) {
			marqueeView.destroyAd();
			marqueeView.refresh();
		}
	}

	/**
	 * Checks run in order: 20 or more stored conditions shows a limit message; a symbol already in
	 * a portfolio goes straight to the action list; then the ServerConfig item cap applies; only
	 * then the portfolio picker opens. For example, at 20 conditions the limit message appears
	 * even for a watched symbol.
	 */
	private void showAddActionDialog(String symbol) {
		if (notifyDb == null) {
			notifyDb = new WatchListConditionStore(Quadetec.getCurrentActivity(), "db_NotifyAndAlertCondition");
		}

		final int totalActionCount = notifyDb.countConditions();
		final int portfolioItemCount = PortfolioManager.countItems();
		final int maxPortfolioItems = ServerConfig.getInstance().getMaxPortfolioItems();
		// Reuses the value from onPrepareOptionsMenu when present; -1 means it has not been
		// queried yet.
		if (actionType == -1) {
			actionType = this.queryActionType(symbol);
		}

		// Types 1 and 2 get the reduced type2 and type1 arrays, matching the single value
		// ActionChoiceListener writes for them; other types get the full list.
		if (actionType == 1) {
			actionNames = Quadetec.getCurrentActivity().getResources().getStringArray(ResourceIds.action_plan_add_type2);
		} else if (actionType == 2) {
			actionNames = Quadetec.getCurrentActivity().getResources().getStringArray(ResourceIds.action_plan_add_type1);
		} else {
			actionNames = Quadetec.getCurrentActivity().getResources().getStringArray(ResourceIds.action_plan_add_type);
		}

		if (totalActionCount >= 20) {
			Quadetec.showMessage(
					Quadetec.getCurrentActivity().getString(ResourceIds2.WatchList_actionlist_over_limit),
					this.getCurrentActivity());
		} else if (PortfolioManager.hasInAnyPortfolio(symbol)) {
			DialogHelper dialogs = new DialogHelper(this.getCurrentActivity());
			dialogs.showItems(
					actionNames,
					Quadetec.getCurrentActivity().getString(ResourceIds2.option_add_actionlist),
					new ActionChoiceListener(this, symbol));
		} else if (portfolioItemCount >= maxPortfolioItems) {
			Quadetec.showMessage(
					Quadetec.getCurrentActivity().getString(ResourceIds2.WatchList_portfolio_over_limit),
					this.getCurrentActivity());
		} else {    //Add and Monitor
			// Names follow PortfolioManager.portfolios order, so the index PortfolioChoiceListener
			// receives selects the same portfolio; entry 0 is preselected.
			portfolioNames = new String[PortfolioManager.portfolios.size()];

			for(int i = 0; i < PortfolioManager.portfolios.size(); ++i) {
				Log.d("test", "port" + PortfolioManager.portfolios.get(i).getPortfolioName());
				portfolioNames[i] = PortfolioManager.portfolios.get(i).getPortfolioName();
			}

			DialogHelper dialogs = new DialogHelper(this.getCurrentActivity());
			dialogs.showSingleChoiceStrings(
					portfolioNames,
					0,
					Quadetec.getAppContext().getString(ResourceIds2.option_add_actionlist1),
					new PortfolioChoiceListener(this, symbol));
		}
	}

	/**
	 * Reads _action from the first WatchListNotifyCondition row for the symbol and returns 0 when
	 * there is none. The cursor is closed before returning.
	 */
	private int queryActionType(String symbol) {
		if (notifyDb == null) {
			notifyDb = new WatchListConditionStore(Quadetec.getCurrentActivity(), "db_NotifyAndAlertCondition");
		}

		Cursor cursor = notifyDb.queryByCommodity("WatchListNotifyCondition", symbol);
		// This local shadows the field, so the method never changes the field itself; callers
		// assign its result.
		int actionType = 0;
		if (cursor.moveToFirst()) {
			actionType = cursor.getInt(cursor.getColumnIndex("_action"));
		}

		cursor.close();
		return actionType;
	}

	/**
	 * guideView is set only by inflateContent, so this needs content set through that path with a
	 * parent layout that contains guideView.
	 */
	public void showGuide(int step) {
		guideView.onStepSelected(step);
	}
}
