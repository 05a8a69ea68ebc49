/*
 * Routes each click on a ConsultancyTabFragment's tabs and toolbar buttons to one branch chosen by
 * the clicked view's id, all inside a lock on fragment.lockTag. Many branches write the static tab
 * state kept on ConsultancyTabFragment (and, for several pages, TabFragment) and mark the matching
 * tab. They then either call a show method of the fragment or create-or-reuse a cached child
 * fragment and hand it to switchFragment with a tag and a reuse flag. Chart period and
 * trend-compare choices are committed to preferences, and the cutchart and parameter buttons can
 * open dialogs whose listeners get this object.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.fundamental.CompanyFragment;
import com.quadetec.android.quadetec.ui.fundamental.DividendFragment;
import com.quadetec.android.quadetec.ui.fundamental.EpsFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBrokerPlusFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFinanceFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalMainFragment;
import com.quadetec.android.quadetec.ui.fundamental.InventoryFragment;
import com.quadetec.android.quadetec.ui.fundamental.LoanFragment;
import com.quadetec.android.quadetec.ui.fundamental.RevenueFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyMainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyTrendLineChart;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class TabClickListener2 implements View.OnClickListener {
	/**
	 * The owning tab fragment: every branch works through its views, show methods and cached child
	 * fragments, and ChartSelectionDialogListener reaches the fragment through this field.
	 */
	final ConsultancyTabFragment fragment;
	/**
	 * A FundamentalFragment cached on this listener instead of on the fragment. The bargaing_chip
	 * branch (when containsCategory599 is true) and main_three share it, creating it on first use
	 * and calling refresh before each switch.
	 */
	private FundamentalFragment fundamentalFragment;

	TabClickListener2(ConsultancyTabFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every branch and the closing loadStockInfo run while holding fragment.lockTag, so this
		// handler never interleaves with other code that synchronizes on the same object.
		synchronized (fragment.lockTag) {
		int id = v.getId();
		// true 表示沿用已建立的 fragment
		boolean reuseFragment = true;
		// Exactly one branch runs per click, chosen by the view id; an id that matches none goes
		// straight to loadStockInfo. reuseFragment starts true and a branch sets it false only
		// right after creating a new child fragment, so switchFragment receives false only for a
		// fresh instance.
		if (id == ViewIds.immediate) {
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The immediate tab locks portrait and resets mainTab and subTab to 0 before its trend
			// settings are applied.
			ConsultancyTabFragment.mainTab = 0;
			ConsultancyTabFragment.subTab = 0;
			fragment.selectMainTab(0);
			fragment.selectMainTab(0);
			fragment.selectTredTab(0);
			// This fixed sequence of option, CDP and high/low calls is applied before showTred, so
			// the trend view is shown with these settings in place.
			fragment.updateTredOptions(1);
			fragment.updateCdpState(0);
			fragment.updateTredOptions(5);
			fragment.updateCdpState(21);
			fragment.updateCdpState(31);
			fragment.selectHighLowCdp(4);
			fragment.showTred();
			FragmentTabActivity.reloadPending = false;
			// Loads the quote for the portfolio's current symbol; every path also reaches the
			// no-argument loadStockInfo at the end of onClick.
			ConsultancyTabFragment.requestQuery(fragment, PortfolioManager.getCurrentSymbol());
		} else if (id == ViewIds.technology) {
			fragment.selectMainTab(1);
			fragment.selectMainTab(1);
			// Unlike immediate, basic, news and bargaing_chip, this branch requests no orientation
			// and leaves mainTab and subTab unchanged. It restores the period last saved under the
			// "Period" key of the activity's preferences, or DAILY when none is saved.
			fragment.selectChartTab(0);
			// Period.valueOf throws if the stored string no longer matches an enum constant
			// name.
			ConsultancyTabFragment.currentPeriod = Period.valueOf(fragment.getActivity().getPreferences(0).getString("Period", Period.DAILY.name()));
			fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
			fragment.showTaChart();
			fragment.warrantTredLayout.setVisibility(View.GONE);
			fragment.stopQuery();
		} else if (id == ViewIds.basic) {
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fragment.selectMainTab(2);
			fragment.selectMainTab(2);
			fragment.selectBasicTab(0);
			ConsultancyTabFragment.pageGroup = 0;
			ConsultancyTabFragment.pageIndex = 0;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 2;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 0;
			// basic sets warrantBasicMode true while bargaing_chip and warrant_sum set it false,
			// each before showWarrantInfo can run, so the flag holds which of these tabs was last
			// chosen.
			fragment.warrantBasicMode = true;
			// A warrant shows the warrant info view instead of a page. Any other product type gets
			// the CompanyFragment, created once on the fragment and only reloaded on later clicks.
			if (fragment.stockInfo.getType() == ProductType.Warrant) {
				fragment.showWarrantInfo();
			} else {
				if (fragment.companyFragment == null) {
					fragment.companyFragment = new CompanyFragment();
					reuseFragment = false;
				}
				((CompanyFragment) fragment.companyFragment).reloadPages();
				fragment.switchFragment(fragment.companyFragment, 
						"basicFragment", reuseFragment);
			}
			// Querying stops after the page is switched, and the warrant trend layout is hidden
			// for every product type.
			fragment.stopQuery();
			fragment.warrantTredLayout.setVisibility(View.GONE);
		} else if (id == ViewIds.news) {
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Like technology, news leaves mainTab and subTab unchanged; it then stops querying
			// and hides the warrant trend layout as basic does.
			fragment.selectMainTab(4);
			fragment.selectMainTab(4);
			fragment.selectNewsTab(0);
			fragment.showNews();
			fragment.stopQuery();
			fragment.warrantTredLayout.setVisibility(View.GONE);
		} else if (id == ViewIds.bargaing_chip) {
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fragment.selectMainTab(3);
			fragment.selectMainTab(3);
			// For a warrant the basic tab row is marked instead of the bargain row, matching the
			// showWarrantInfo call below.
			if (fragment.stockInfo.getType() == ProductType.Warrant)
				fragment.selectBasicTab(0);
			else
				fragment.selectBargainTab(0);
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 0;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 0;
			fragment.warrantBasicMode = false;
			fragment.stopQuery();
			if (fragment.stockInfo.getType() == ProductType.Warrant)
				fragment.showWarrantInfo();
			else {
				// The bargain tabs are rebuilt from stockInfo first. The raw sector list from
				// getSectors then decides the page: when containsCategory599 is true the shared
				// FundamentalFragment is shown, otherwise InventoryFragment, both under the
				// "barginFragment" tag.
				fragment.updateBargainTabs(fragment.stockInfo);
				List marketCode = fragment.stockInfo.getSectors();
				if (fragment.containsCategory599(marketCode)) {
					if (fundamentalFragment == null) {
						fundamentalFragment = new FundamentalFragment();
						reuseFragment = false;
					}
					fundamentalFragment.refresh();
					fragment.switchFragment(fundamentalFragment, 
							"barginFragment", reuseFragment);
				} else {
					if (fragment.inventoryFragment == null) {
						fragment.inventoryFragment = new InventoryFragment();
						reuseFragment = false;
					}
					((InventoryFragment) fragment.inventoryFragment).refreshInventory();
					fragment.switchFragment(fragment.inventoryFragment, 
							"barginFragment", reuseFragment);
				}
			}
		} else if (id == ViewIds.tred) {
			ConsultancyTabFragment.mainTab = 0;
			ConsultancyTabFragment.subTab = 0;
			// lastSubTab holds which trend sub-tab was chosen (tred 0, detail 1, price 2,
			// distribute 3), the same index each branch passes to selectTredTab and
			// showSubToolbar.
			ConsultancyTabFragment.lastSubTab = 0;
			fragment.selectTredTab(0);
			fragment.showSubToolbar(0);
			((RealtimeChartFragment) fragment.tredFragment).onResume();
			// tred leaves pendingReload true and detail sets it false, each before its show call.
			ConsultancyTabFragment.pendingReload = true;
			fragment.showTred();
		} else if (id == ViewIds.detail) {
			ConsultancyTabFragment.mainTab = 0;
			ConsultancyTabFragment.subTab = 0;
			ConsultancyTabFragment.lastSubTab = 1;
			fragment.selectTredTab(1);
			fragment.showSubToolbar(1);
			ConsultancyTabFragment.pendingReload = false;
			fragment.showTredDetail();
		} else if (id == ViewIds.price) {
			ConsultancyTabFragment.mainTab = 0;
			ConsultancyTabFragment.subTab = 0;
			ConsultancyTabFragment.lastSubTab = 2;
			fragment.selectTredTab(2);
			fragment.showSubToolbar(2);
			ConsultancyTabFragment.pendingReload = false;
			// Price and distribute both call showTredDetail and differ only in
			// pendingReload, which is true for price and false for distribute.
			ConsultancyTabFragment.pendingReload = true;
			fragment.showTredDetail();
		} else if (id == ViewIds.distribute) {
			ConsultancyTabFragment.mainTab = 0;
			ConsultancyTabFragment.subTab = 0;
			ConsultancyTabFragment.lastSubTab = 3;
			fragment.selectTredTab(3);
			fragment.showSubToolbar(3);
			ConsultancyTabFragment.pendingReload = false;
			ConsultancyTabFragment.pendingReload = false;
			fragment.showTredDetail();
		} else if (id == ViewIds.tred_compard) {
			// tred_compard, show_high_low, cdp and AVL each change one trend option, restart the
			// realtime chart through onResume and show the trend view. search_warrants only
			// updates its option and shows nothing.
			fragment.updateTredOptions(0);
			fragment.updateCdpState(0);
			((RealtimeChartFragment) fragment.tredFragment).onResume();
			fragment.showTred();
		} else if (id == ViewIds.show_high_low) {
			fragment.selectHighLowCdp(2);
			fragment.updateCdpState(2);
			((RealtimeChartFragment) fragment.tredFragment).onResume();
			fragment.showTred();
		} else if (id == ViewIds.cdp) {
			fragment.selectHighLowCdp(3);
			fragment.updateCdpState(3);
			((RealtimeChartFragment) fragment.tredFragment).onResume();
			fragment.showTred();
		} else if (id == ViewIds.AVL) {
			fragment.updateTredOptions(6);
			((RealtimeChartFragment) fragment.tredFragment).onResume();
			fragment.showTred();
		} else if (id == ViewIds.search_warrants) {
			fragment.updateTredOptions(4);
		} else if (id == ViewIds.daychart) {
			// daychart, weekchart and monthchart differ only in chart tab index (0, 1, 2) and
			// Period. Each commits the period name under the "Period" key through
			// preferencesEditor, sets mainTab 1 and subTab 0, and lets the system choose any
			// orientation for the chart view.
			fragment.selectChartTab(0);
			ConsultancyTabFragment.currentPeriod = Period.DAILY;
			fragment.preferencesEditor.putString("Period", ConsultancyTabFragment.currentPeriod.name());
			fragment.preferencesEditor.commit();
			fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
			ConsultancyTabFragment.mainTab = 1;
			ConsultancyTabFragment.subTab = 0;
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			// The chart fragment is created on the first chart click; later clicks call reload on
			// the existing one and reuse it.
			if (fragment.taChartFragment == null) {
				fragment.taChartFragment = new ConsultancyChartFragment();
				reuseFragment = false;
			} else {
				((ConsultancyChartFragment) fragment.taChartFragment).reload();
			}
			fragment.switchFragment(fragment.taChartFragment, 
					"TaChartFragment", reuseFragment);
		} else if (id == ViewIds.weekchart) {
			fragment.selectChartTab(1);
			ConsultancyTabFragment.currentPeriod = Period.WEEKLY;
			fragment.preferencesEditor.putString("Period", ConsultancyTabFragment.currentPeriod.name());
			fragment.preferencesEditor.commit();
			fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
			ConsultancyTabFragment.mainTab = 1;
			ConsultancyTabFragment.subTab = 0;
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			if (fragment.taChartFragment == null) {
				fragment.taChartFragment = new ConsultancyChartFragment();
				reuseFragment = false;
			} else {
				((ConsultancyChartFragment) fragment.taChartFragment).reload();
			}
			fragment.switchFragment(fragment.taChartFragment, 
					"TaChartFragment", reuseFragment);
		} else if (id == ViewIds.monthchart) {
			fragment.selectChartTab(2);
			ConsultancyTabFragment.currentPeriod = Period.MONTHLY;
			fragment.preferencesEditor.putString("Period", ConsultancyTabFragment.currentPeriod.name());
			fragment.preferencesEditor.commit();
			fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
			ConsultancyTabFragment.mainTab = 1;
			ConsultancyTabFragment.subTab = 0;
			if (ConsultancyTabFragment.currentActivity != null)
				ConsultancyTabFragment.currentActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			if (fragment.taChartFragment == null) {
				fragment.taChartFragment = new ConsultancyChartFragment();
				reuseFragment = false;
			} else {
				((ConsultancyChartFragment) fragment.taChartFragment).reload();
			}
			fragment.switchFragment(fragment.taChartFragment, 
					"TaChartFragment", reuseFragment);
		} else if (id == ViewIds.cutchart) {
			// p is the dialog's preselected row, the current period's ordinal offset from
			// MINUTE_5. If MINUTE_5 has ordinal k and currentPeriod has ordinal k + 2, p is 2. A
			// period declared before MINUTE_5 would give a negative offset, so p stays 0.
			int p = 0;
			// A null period is replaced with MINUTE_5 and stored back, so the dialog preselects
			// row 0.
			if (ConsultancyTabFragment.currentPeriod == null) {
				ConsultancyTabFragment.currentPeriod = Period.MINUTE_5;
			}
			int ordinal = ConsultancyTabFragment.currentPeriod.ordinal();
			if (ordinal >= Period.MINUTE_5.ordinal())
				p = ordinal - Period.MINUTE_5.ordinal();
			// ChartSelectionDialogListener passes the picked row to setMinutePeriod and shows the
			// chart fragment, reaching the fragment through this listener.
			new DialogHelper(ConsultancyTabFragment.currentActivity)
					.showSingleChoiceStrings(fragment.getResources().getStringArray(ResourceIds.time_line), 
							p, fragment.getResources().getString(ResourceIds2.cutline),
							new ChartSelectionDialogListener(this));
		} else if (id == ViewIds.parameter) {
			// When neither isQ98F nor isPremiumMenu is true, a category dialog preselected at
			// chartMode opens with ConsultancyPeriodDialogListener. Otherwise the TA settings view
			// opens at once as chart tab 4, with mainTab 1 and subTab 4.
			if (!Quadetec.isQ98F() && 
					!Quadetec.isPremiumMenu()) {
				new DialogHelper(fragment.getActivity())
						.showSingleChoiceStrings(fragment.getResources()
								.getStringArray(ResourceIds.parameter_setting),
								ConsultancyTabFragment.chartMode, "設定類別", 
								new ConsultancyPeriodDialogListener(this));
			} else {
				fragment.showTaSetting();
				fragment.selectChartTab(4);
				ConsultancyTabFragment.mainTab = 1;
				ConsultancyTabFragment.subTab = 4;
			}
		} else if (id == ViewIds.field) {
			// With no chart fragment yet, the saved period is restored and showTaChart runs. The
			// period is read through currentActivity, so that field must be non-null here.
			if (fragment.taChartFragment == null) {// 第一次進入
				ConsultancyTabFragment.currentPeriod = Period.valueOf(ConsultancyTabFragment.currentActivity
						.getPreferences(0).getString("Period", Period.DAILY.name()));
				fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
				fragment.showTaChart();
			} else {// 判斷幾行
				if (fragment.taChartFragment != null) {
					int rowNum = ((ConsultancyChartFragment) fragment.taChartFragment)
							.getRowCount();
					// Each later click steps the row count down and wraps: 2 becomes 1, 1 becomes
					// 0, and 0 or less becomes 2, so repeated clicks cycle 2, 1, 0, 2.
					if (rowNum <= 0)
						rowNum = 2;
					else
						rowNum--;
					((ConsultancyChartFragment) fragment.taChartFragment)
							.setRowCount(rowNum);
					((ConsultancyChartFragment) fragment.taChartFragment)
							.refreshRowLayout();
					// A null period falls back to DAILY before selectPeriod, and the existing
					// chart is always reused with its new row layout.
					if (ConsultancyTabFragment.currentPeriod == null)
						ConsultancyTabFragment.currentPeriod = Period.DAILY;
					fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
					fragment.switchFragment(fragment.taChartFragment,
							"TaChartFragment", true);
				}
			}
		} else if (id == ViewIds.company) {
			// company repeats the basic branch's non-warrant path, without the orientation
			// request, warrant check, warrantBasicMode, stopQuery or layout hiding.
			fragment.selectMainTab(2);
			fragment.selectMainTab(2);
			fragment.selectBasicTab(0);
			ConsultancyTabFragment.pageGroup = 0;
			ConsultancyTabFragment.pageIndex = 0;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 2;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 0;
			if (fragment.companyFragment == null) {
				fragment.companyFragment = new CompanyFragment();
				reuseFragment = false;
			}
			((CompanyFragment) fragment.companyFragment).reloadPages();
			fragment.switchFragment(fragment.companyFragment, 
					"basicFragment", reuseFragment);
		} else if (id == ViewIds.income) {
			fragment.selectMainTab(2);
			fragment.selectMainTab(2);
			fragment.selectBasicTab(1);
			// In the basic group pageGroup is 0, and pageIndex, subTab and the basic tab index all
			// equal the page's position: company 0, income 1, Ex 2, eps 3, report 4.
			ConsultancyTabFragment.pageGroup = 0;
			ConsultancyTabFragment.pageIndex = 1;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 2;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 1;
			// All five fundamental pages share the "basicFragment" tag but each keeps its own
			// cached instance.
			if (fragment.incomeFragment == null) {
				fragment.incomeFragment = new RevenueFragment();
				reuseFragment = false;
			}
			((RevenueFragment) fragment.incomeFragment).reloadRevenue();
			fragment.switchFragment(fragment.incomeFragment, 
					"basicFragment", reuseFragment);
		} else if (id == ViewIds.Ex) {
			fragment.selectMainTab(2);
			fragment.selectMainTab(2);
			fragment.selectBasicTab(2);
			ConsultancyTabFragment.pageGroup = 0;
			ConsultancyTabFragment.pageIndex = 2;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 2;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 2;
			// As with income, the page's reload call runs before switchFragment whether the
			// instance is new or reused.
			if (fragment.dividendFragment == null) {
				fragment.dividendFragment = new DividendFragment();
				reuseFragment = false;
			}
			((DividendFragment) fragment.dividendFragment).reloadDividends();
			fragment.switchFragment(fragment.dividendFragment, 
					"basicFragment", reuseFragment);
		} else if (id == ViewIds.eps) {
			fragment.selectMainTab(2);
			fragment.selectMainTab(2);
			fragment.selectBasicTab(3);
			ConsultancyTabFragment.pageGroup = 0;
			ConsultancyTabFragment.pageIndex = 3;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 2;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 3;
			if (fragment.epsFragment == null) {
				fragment.epsFragment = new EpsFragment();
				reuseFragment = false;
			}
			((EpsFragment) fragment.epsFragment).refreshEps();
			fragment.switchFragment(fragment.epsFragment, 
					"basicFragment", reuseFragment);
		} else if (id == ViewIds.report) {
			fragment.selectMainTab(2);
			fragment.selectMainTab(2);
			fragment.selectBasicTab(4);
			ConsultancyTabFragment.pageGroup = 0;
			ConsultancyTabFragment.pageIndex = 4;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 2;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 4;
			if (fragment.reportFragment == null) {
				fragment.reportFragment = new FundamentalFinanceFragment();
				reuseFragment = false;
			}
			((FundamentalFinanceFragment) fragment.reportFragment).reloadData();
			fragment.switchFragment(fragment.reportFragment, 
					"basicFragment", reuseFragment);
		} else if (id == ViewIds.inventory) {
			fragment.selectMainTab(3);
			fragment.selectMainTab(3);
			fragment.selectBargainTab(0);
			// In the bargain group pageGroup is 1 and pageIndex equals the bargain tab index
			// (inventory 0, financing 1, main_three 2, main 3, stocker 4). subTab matches it
			// except for stocker, which sets 5.
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 0;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 0;
			if (fragment.inventoryFragment == null) {
				fragment.inventoryFragment = new InventoryFragment();
				reuseFragment = false;
			}
			((InventoryFragment) fragment.inventoryFragment).refreshInventory();
			fragment.switchFragment(fragment.inventoryFragment, 
					"barginFragment", reuseFragment);
		} else if (id == ViewIds.financing) {
			fragment.selectMainTab(3);
			fragment.selectMainTab(3);
			fragment.selectBargainTab(1);
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 1;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 1;
			if (fragment.loanFragment == null) {
				fragment.loanFragment = new LoanFragment();
				reuseFragment = false;
			}
			((LoanFragment) fragment.loanFragment).refreshTradeData();
			fragment.switchFragment(fragment.loanFragment, 
					"barginFragment", reuseFragment);
		} else if (id == ViewIds.main_three) {
			fragment.selectMainTab(3);
			fragment.selectMainTab(3);
			fragment.selectBargainTab(2);
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 2;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 2;
			// main_three uses this listener's own fundamentalFragment, not a field of the
			// fragment, so it shares that instance with the bargaing_chip branch.
			if (fundamentalFragment == null) {
				fundamentalFragment = new FundamentalFragment();
				reuseFragment = false;
			}
			fundamentalFragment.refresh();
			fragment.switchFragment(fundamentalFragment, 
					"barginFragment", reuseFragment);
		} else if (id == ViewIds.main) {
			fragment.selectMainTab(3);
			fragment.selectMainTab(3);
			fragment.selectBargainTab(3);
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 3;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 3;
			// mainForceFragment is also the instance the warrant_main branch shows.
			if (fragment.mainForceFragment == null) {
				fragment.mainForceFragment = new FundamentalMainFragment();
				reuseFragment = false;
			}
			((FundamentalMainFragment) fragment.mainForceFragment).reloadData();
			fragment.switchFragment(fragment.mainForceFragment, 
					"barginFragment", reuseFragment);
		} else if (id == ViewIds.stocker) {
			fragment.selectMainTab(3);
			fragment.selectMainTab(3);
			fragment.selectBargainTab(4);
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 4;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 5;
			if (fragment.brokerFragment == null) {
				fragment.brokerFragment = new FundamentalBrokerPlusFragment();
				reuseFragment = false;
			}
			((FundamentalBrokerPlusFragment) fragment.brokerFragment).reloadData();
			fragment.switchFragment(fragment.brokerFragment, 
					"barginFragment", reuseFragment);
		} else if (id == ViewIds.relatednews) {
			// relatednews only switches to the first news sub-tab and shows news, touching no
			// static tab state, orientation or query.
			fragment.selectNewsTab(0);
			fragment.showNews();
		} else if (id == ViewIds.stockerreport || id == ViewIds.paper) {
			// 無動作
		} else if (id == ViewIds.ib_multchart) {
			// trendCompareEnabled flips on each click. Turning it off also makes fieldButton
			// visible, while turning it on leaves fieldButton as it is.
			if (!ConsultancyTabFragment.trendCompareEnabled)
			{
				ConsultancyTabFragment.trendCompareEnabled = true;
			} else if (ConsultancyTabFragment.trendCompareEnabled) {
				fragment.fieldButton.setVisibility(View.VISIBLE);
				ConsultancyTabFragment.trendCompareEnabled = false;
			}
			// The new value sets the compare button's selected state and shows the message button
			// only while comparing.
			fragment.multChartButton.setSelected(ConsultancyTabFragment.trendCompareEnabled);
			fragment.multChartMsgButton
					.setVisibility(ConsultancyTabFragment.trendCompareEnabled ? View.VISIBLE
							: View.GONE);
			// fragment.preferences is reassigned to the private "tabfragment" file and the flag is
			// committed under "tred_compard_flag"; this needs currentActivity to be non-null.
			fragment.preferences = ConsultancyTabFragment.currentActivity
					.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
            fragment.preferences.edit().putBoolean("tred_compard_flag", ConsultancyTabFragment.trendCompareEnabled)
					.commit();

			// The chart fragment is then created or reloaded and switched in, as in daychart.
			fragment.selectPeriod(ConsultancyTabFragment.currentPeriod);
			if (fragment.taChartFragment == null) {
				fragment.taChartFragment = new ConsultancyChartFragment();
				reuseFragment = false;
			} else {
				((ConsultancyChartFragment) fragment.taChartFragment).reload();
			}
			fragment.switchFragment(fragment.taChartFragment, 
					"TaChartFragment", reuseFragment);
		} else if (id == ViewIds.tv_mutledchartmsg) {
			// Opens Commodityselector_q98 from the fragment's activity with the int extra "mode"
			// set to 2; no tab state changes.
			Bundle mBundle = new Bundle();
			mBundle.putInt("mode", 2);
			fragment.getActivity().startActivity(
					new Intent(fragment.getActivity(),
							Commodityselector_q98.class).putExtras(mBundle));
		} else if (id == ViewIds.ib_paint) {// 切換畫線模式
			// Paint toggles drawMode and clears eraseMode: erase on becomes draw on, draw on
			// becomes both off, and both off becomes draw on.
			if (ConsultancyTrendLineChart.eraseMode) {
				ConsultancyTrendLineChart.eraseMode = false;
				ConsultancyTrendLineChart.drawMode = true;
			} else if (ConsultancyTrendLineChart.drawMode) {
				ConsultancyTrendLineChart.drawMode = false;
			} else
				ConsultancyTrendLineChart.drawMode = true;
			// Both button states are set from the flags after the mode change, so the buttons
			// mirror the flags.
			fragment.easerButton.setSelected(ConsultancyTrendLineChart.eraseMode);
			fragment.paintButton.setSelected(ConsultancyTrendLineChart.drawMode);
			ConsultancyChartFragment.hideCrossInfo();
		} else if (id == ViewIds.ib_easer) {// 切換橡皮擦模式
			// The eraser mirrors paint: draw on becomes erase on, erase on becomes both off, and
			// both off becomes erase on. After either branch the two flags are never both true.
			if (ConsultancyTrendLineChart.drawMode) {
				ConsultancyTrendLineChart.eraseMode = true;
				ConsultancyTrendLineChart.drawMode = false;
			} else if (ConsultancyTrendLineChart.eraseMode)
				ConsultancyTrendLineChart.eraseMode = false;
			else
				ConsultancyTrendLineChart.eraseMode = true;
			fragment.easerButton.setSelected(ConsultancyTrendLineChart.eraseMode);
			fragment.paintButton.setSelected(ConsultancyTrendLineChart.drawMode);
			ConsultancyChartFragment.hideCrossInfo();
		} else if (id == ViewIds.ib_deduse) {
			if (fragment.taChartFragment != null) {
				ConsultancyTabFragment.lastQueryTime = System.currentTimeMillis();
				// Zoom clicks are throttled: one acts only if more than 80 ms have passed since
				// lastStopTime, which is taken after the previous resize ends. With a stop at 1000
				// ms, a click at 1050 ms (gap 50) is ignored and one at 1090 ms (gap 90) resizes.
				if ((ConsultancyTabFragment.lastQueryTime - ConsultancyTabFragment.lastStopTime) > 80) {
					ConsultancyChartFragment.initialScroll = false;
					ConsultancyChartFragment.updateVisibleStart();
					// multiTouching stays true only while setDateScale runs, so the chart can
					// tell a programmatic resize from a user gesture.
					ConsultancyChartFragment.multiTouching = true;
					((ConsultancyChartFragment) fragment.taChartFragment)
							.setDateScale(fragment.computeBarSize(true,
									ConsultancyMainContentChart
											.getScrollViewWidth()));
					ConsultancyChartFragment.multiTouching = false;
					// Stamping after setDateScale measures the 80 ms gap from the end of the
					// resize, not its start.
					ConsultancyTabFragment.lastStopTime = System.currentTimeMillis();
				}
			}
		} else if (id == ViewIds.ib_reduce) {
			// ib_reduce follows the same throttle and resize as ib_deduse, passing false instead
			// of true as computeBarSize's first argument.
			if (fragment.taChartFragment != null) {
				ConsultancyTabFragment.lastQueryTime = System.currentTimeMillis();
				if ((ConsultancyTabFragment.lastQueryTime - ConsultancyTabFragment.lastStopTime) > 80) {
					ConsultancyChartFragment.initialScroll = false;
					ConsultancyChartFragment.updateVisibleStart();
					ConsultancyChartFragment.multiTouching = true;
					((ConsultancyChartFragment) fragment.taChartFragment)
							.setDateScale(fragment.computeBarSize(false,
									ConsultancyMainContentChart
											.getScrollViewWidth()));
					ConsultancyChartFragment.multiTouching = false;
					ConsultancyTabFragment.lastStopTime = System.currentTimeMillis();
				}
			}
		} else if (id == ViewIds.warrant_sum) {
			// Warrant sub-tabs mark the basic tab row (warrant_sum 0, warrant_iv_Analysis 1,
			// warrant_main 2) while setting mainTab 3, like the bargain group.
			fragment.selectBasicTab(0);
			fragment.warrantBasicMode = false;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 0;
			fragment.showWarrantInfo();
		} else if (id == ViewIds.warrant_iv_Analysis) {
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			// subTab 6 is set only by this branch.
			ConsultancyTabFragment.subTab = TabFragment.subTab = 6;
			fragment.selectBasicTab(1);
			fragment.showWarrantFlushChart();
		} else if (id == ViewIds.warrant_main) {
			fragment.selectBasicTab(2);
			// warrant_main takes the bargain main page's slot (pageGroup 1, pageIndex 3, subTab 3)
			// and shows the same mainForceFragment, but calls no reloadData first.
			ConsultancyTabFragment.pageGroup = 1;
			ConsultancyTabFragment.pageIndex = 3;
			ConsultancyTabFragment.mainTab = TabFragment.mainTab = 3;
			ConsultancyTabFragment.subTab = TabFragment.subTab = 3;
			if (fragment.mainForceFragment == null) {
				fragment.mainForceFragment = new FundamentalMainFragment();
				reuseFragment = false;
			}
			fragment.switchFragment(fragment.mainForceFragment, 
					"barginFragment", reuseFragment);
		}
		// The load is started while lockTag is still held.
		fragment.loadStockInfo();
		}// Sync
	}
}
