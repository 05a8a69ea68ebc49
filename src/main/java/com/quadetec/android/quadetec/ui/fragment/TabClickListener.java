/*
 * Routes each click on the tab bar, the sub-tab buttons and the chart toolbar to one branch, which
 * updates navigation state and swaps the visible child fragment. A branch records the selection in
 * static TabFragment fields such as mainTab, subTab, thirdTab, subTabIndex and subSubTabIndex, and
 * highlights the matching buttons. It then creates the target fragment on first use, asks it to
 * reload, and hands it to switchFragment. Chart period choices are also persisted through
 * AppPreferences, and the day, week and month buttons also write a plain "Period" key. All of this
 * runs while holding tabFragment.lockKey. Unless the upgrade dialog ends the click early, every
 * click finishes by re-checking the multi-chart button and calling refreshCurrentStock.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBrokerPlusFragment;
import com.quadetec.android.quadetec.ui.fundamental.CompanyFragment;
import com.quadetec.android.quadetec.ui.fundamental.DividendFragment;
import com.quadetec.android.quadetec.ui.fundamental.EpsFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFinanceFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalMainFragment;
import com.quadetec.android.quadetec.ui.fundamental.InventoryFragment;
import com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment;
import com.quadetec.android.quadetec.ui.fundamental.LoanFragment;
import com.quadetec.android.quadetec.ui.fundamental.RevenueFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.MainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.MainValueView;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

/**
 * Click handler of {@link TabFragment}: switches the realtime, technical, fundamental,
 * chip and news tabs and their sub buttons according to the clicked view id.
 */
class TabClickListener implements View.OnClickListener {

    /**
     * Fragment whose buttons, child fragments and lock this listener drives; it is set once. Much
     * of the state the branches change lives in static TabFragment fields, so it is shared by
     * every instance rather than held on this one.
     */
    final TabFragment tabFragment;

    /**
     * Only stores the reference; nothing on the fragment is touched until a click arrives.
     */
    TabClickListener(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

        /**
         * Compares the clicked view's id against the known ids in one if-else chain, so at most
         * one branch runs per click. An id that matches nothing still reaches the common tail at
         * the end, which re-checks the multi-chart button and refreshes the current stock.
         */
        @Override
        public void onClick(View view) {
            // Row count used only by the field branch: it stays 2 unless that branch raises it to
            // 3 for the Plus, Pro or Premium editions or sets it to the chart's current row count
            // minus one.
            int i = 2;
            // Third argument to switchFragment in the fundamental and trend-line branches; it
            // starts true on every click and becomes false only when the branch has just created
            // the fragment, so a fresh instance is not reported as a reuse.
            boolean replace = true;
            // Same role as replace in the day, week, month, multi-chart and warrant-main branches,
            // but with the opposite start: false, and true only when an existing fragment is
            // reused.
            boolean newFragment = false;
            // Everything below runs while holding the lockKey monitor, so it cannot interleave
            // with other code that synchronizes on that object; the early return in the distribute
            // branch also releases it.
            synchronized (tabFragment.lockKey) {
                int id = view.getId();
                //即時
                if (id == ViewIds.immediate) {
                    // The static activity reference can be null, so it is checked before forcing
                    // portrait; only the chart-period branches further down may release the
                    // orientation lock.
                    if (TabFragment.activity != null) {
                        TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    // Resets navigation to the first realtime view, the same mainTab 0 and subTab
                    // 0 pair that the tred, detail, price and distribute buttons write.
                    TabFragment.mainTab = 0;
                    TabFragment.subTab = 0;
                    // 即時
                    tabFragment.selectBottomTab(0);
                    tabFragment.showLayoutForTab(0);// 顯示即時介面
                    // 分時
                    tabFragment.selectTredSub(0);
                    // Fixed sequence of option codes applied on every return to the realtime tab;
                    // the codes are interpreted inside TabFragment, so change or reorder them only
                    // together with those handlers.
                    tabFragment.updateTredButtons(1);
                    tabFragment.setChartOptions(0);
                    tabFragment.updateTredButtons(5);
                    tabFragment.setChartOptions(21);
                    tabFragment.setChartOptions(31);
                    tabFragment.updateChartToggles(4);
                    // On first entry the realtime chart fragment may still be null, so onResume is
                    // forwarded only to an existing instance, after the options above are set.
                    if (tabFragment.realtimeChartFragment != null) {
                        ((RealtimeChartFragment) tabFragment.realtimeChartFragment).onResume();
                    }
                    tabFragment.showTredFragment();
                    // Cleared only on this path, when the realtime tab is shown again.
                    FragmentTabActivity.reloadPending = false;
                    // Starts the realtime quote query for the portfolio's current symbol (startQuery),
                    // as the consultancy tab does with requestQuery.
                    TabFragment.startQuery(tabFragment, PortfolioManager.getCurrentSymbol());
                } else if (id == ViewIds.technology) {
                    //取出本地儲存的選取週期狀態
                    TabFragment.chartPeriod = Period.valueOf(AppPreferences.getInstance(TabFragment.activity).getTechPeriod());
                    // Runs on every technical-tab entry, before either of the two paths below.
                    tabFragment.resetDelayFlags();
                    // First path: multi-chart is on, the saved period is one of the five minute
                    // periods and the build is not Q98F. Minute bars are not combined with
                    // multi-chart here, so the period is forced to DAILY and saved. Every other
                    // case takes the else path, which keeps the saved period.
                    if (TabFragment.tredCompardFlag && (TabFragment.chartPeriod == Period.MINUTE_1
                            || TabFragment.chartPeriod == Period.MINUTE_15
                            || TabFragment.chartPeriod == Period.MINUTE_5
                            || TabFragment.chartPeriod == Period.MINUTE_30
                            || TabFragment.chartPeriod == Period.MINUTE_60) && !Quadetec.isQ98F()) {
                        // 若是 1-60分線時
                        tabFragment.cutChartButton.setSelected(false);
                        tabFragment.cutChartButton.setEnabled(false);
                        // This repeats the outer period and edition test, so on this path
                        // multiChartButton always ends disabled before the tail of onClick decides
                        // whether to enable it again.
                        if ((TabFragment.chartPeriod == Period.MINUTE_1
                                || TabFragment.chartPeriod == Period.MINUTE_15
                                || TabFragment.chartPeriod == Period.MINUTE_5
                                || TabFragment.chartPeriod == Period.MINUTE_30
                                || TabFragment.chartPeriod == Period.MINUTE_60)
                                && (!Quadetec.isQ98F())) {
                            tabFragment.multiChartButton.setEnabled(false);
                        }
                        tabFragment.selectBottomTab(1);
                        tabFragment.showLayoutForTab(1);// 顯示技術分析介面
                        tabFragment.selectPeriodButton(0);
                        // 分線改取日線
                        if (TabFragment.chartPeriod == Period.MINUTE_1
                                || TabFragment.chartPeriod == Period.MINUTE_15
                                || TabFragment.chartPeriod == Period.MINUTE_5
                                || TabFragment.chartPeriod == Period.MINUTE_30
                                || TabFragment.chartPeriod == Period.MINUTE_60) {
                            // Always reached here, because the outer test already required a
                            // minute period. Example: a saved MINUTE_15 with tredCompardFlag true
                            // becomes DAILY and is stored by name, so Period.valueOf can parse it
                            // on the next entry. The tail of onClick then reads DAILY back from
                            // AppPreferences instead of the minute period.
                            TabFragment.chartPeriod = Period.DAILY;
                        }
                        // 存入本地端
                        AppPreferences.getInstance(TabFragment.activity).setTechPeriod(TabFragment.chartPeriod.name());
                        tabFragment.setChartPeriod(TabFragment.chartPeriod);
                        tabFragment.showTaChart();
                        // On first use the chart fragment is only created; an existing one is told
                        // to refresh so it redraws with the period just set.
                        if (tabFragment.taChartFragment == null) {
                            tabFragment.taChartFragment = new TechnicalChartFragment();
                        } else {
                            ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        }
                        tabFragment.warrantTredLayout.setVisibility(View.GONE);
                        // Like every main tab except realtime, this path calls stopQuery; only the
                        // immediate branch calls startQuery.
                        tabFragment.stopQuery();
                    } else {
                        tabFragment.selectBottomTab(1);
                        tabFragment.showLayoutForTab(1);// 顯示技術分析介面
                        tabFragment.selectPeriodButton(0);
                        TabFragment.chartPeriod = Period.valueOf(AppPreferences.getInstance(TabFragment.activity).getTechPeriod());
                        tabFragment.setChartPeriod(TabFragment.chartPeriod);
                        tabFragment.showTaChart();
                        tabFragment.warrantTredLayout.setVisibility(View.GONE);
                        if (tabFragment.taChartFragment != null) {
                            ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        }
                        // A minute period can reach this else path with Q98F off only when
                        // multi-chart is off. In that case cutChartButton is shown selected and
                        // multi-chart is disabled.
                        if ((TabFragment.chartPeriod == Period.MINUTE_1
                                || TabFragment.chartPeriod == Period.MINUTE_15
                                || TabFragment.chartPeriod == Period.MINUTE_5
                                || TabFragment.chartPeriod == Period.MINUTE_30
                                || TabFragment.chartPeriod == Period.MINUTE_60)
                                && (!Quadetec.isQ98F())) {// 若是 1-60分線時
                            tabFragment.cutChartButton.setSelected(true);
                            tabFragment.multiChartButton.setEnabled(false);
                        }
                        // The multi-chart flag clears and disables cutChartButton, undoing any
                        // minute-period highlight from the check above.
                        if (TabFragment.tredCompardFlag && (!Quadetec.isQ98F())) {// 若仍開啟多圖時
                            // ,不可開啟1-60分線
                            tabFragment.cutChartButton.setSelected(false);
                            tabFragment.cutChartButton.setEnabled(false);
                        }
                        // Decides the final enabled state: cutChartButton ends disabled only when
                        // multiChartButton is selected on a non-Q98F build. Otherwise it is
                        // enabled, even if the flag check above disabled it.
                        if (tabFragment.multiChartButton.isSelected()
                                && (!Quadetec.isQ98F())) {
                            tabFragment.cutChartButton.setSelected(false);
                            tabFragment.cutChartButton.setEnabled(false);
                        } else {
                            tabFragment.cutChartButton.setEnabled(true);
                        }
                        tabFragment.stopQuery();
                    }
                } else if (id == ViewIds.basic) {
                    if (TabFragment.activity != null) {
                        TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    // 選取基本
                    tabFragment.selectBottomTab(2);
                    tabFragment.showLayoutForTab(2);// 顯示基本介面
                    // Reopens the basic sub tab last chosen, which the company, income, Ex, eps
                    // and report buttons store in basicIndex. subSubTabIndex mirrors that index;
                    // for example basicIndex 3 gives subTab 3, subSubTabIndex 3 and the EPS
                    // fragment.
                    tabFragment.selectFinanceButton(TabFragment.basicIndex);
                    TabFragment.subTabIndex = 0;
                    TabFragment.subSubTabIndex = 0;
                    TabFragment.mainTab = 2;
                    TabFragment.subTab = TabFragment.basicIndex;
                    // Set before the warrant check so that showWarrantBasic runs in basic mode;
                    // the chip branch calls the same method after setting the flag false.
                    tabFragment.warrantBasicMode = true;
                    //若為權證商品
                    if (tabFragment.currentStock.getType() == ProductType.Warrant) {
                        // Warrants skip the per-stock fundamental fragments. For other products
                        // subTab 0 to 4 picks company, revenue, dividend, EPS or finance; any
                        // other value matches no case, and switchFragment is not called.
                        tabFragment.showWarrantBasic();
                        // 如為一般商品
                    } else if (TabFragment.subTab == 0) {
                        TabFragment.subTabIndex = 0;
                        TabFragment.subSubTabIndex = 0;
                        // Child fragments are created lazily and kept on TabFragment for reuse.
                        // replace goes false only on creation, and the reload call runs in both
                        // cases before the fragment is handed to switchFragment.
                        if (tabFragment.companyFragment == null) {
                            tabFragment.companyFragment = new CompanyFragment();
                            replace = false;
                        }
                        ((CompanyFragment) tabFragment.companyFragment).reloadPages();
                        tabFragment.switchFragment(tabFragment.companyFragment, "basicFragment", replace);
                    } else if (TabFragment.subTab == 1) {
                        TabFragment.subTabIndex = 0;
                        TabFragment.subSubTabIndex = 1;
                        if (tabFragment.revenueFragment == null) {
                            tabFragment.revenueFragment = new RevenueFragment();
                            replace = false;
                        }
                        ((RevenueFragment) tabFragment.revenueFragment).reloadRevenue();
                        tabFragment.switchFragment(
                                tabFragment.revenueFragment, "basicFragment", replace);
                    } else if (TabFragment.subTab == 2) {
                        TabFragment.subTabIndex = 0;
                        TabFragment.subSubTabIndex = 2;
                        if (tabFragment.dividendFragment == null) {
                            tabFragment.dividendFragment = new DividendFragment();
                            replace = false;
                        }

                        ((DividendFragment) tabFragment.dividendFragment).reloadDividends();//更新除權配息資訊

                        tabFragment.switchFragment(
                                tabFragment.dividendFragment, "basicFragment", replace);
                    } else if (TabFragment.subTab == 3) {
                        TabFragment.subTabIndex = 0;
                        TabFragment.subSubTabIndex = 3;
                        if (tabFragment.epsFragment == null) {
                            tabFragment.epsFragment = new EpsFragment();
                            replace = false;
                        }
                        ((EpsFragment) tabFragment.epsFragment).refreshEps();
                        tabFragment.switchFragment(tabFragment.epsFragment, "basicFragment", replace);
                    } else if (TabFragment.subTab == 4) {
                        TabFragment.subTabIndex = 0;
                        TabFragment.subSubTabIndex = 4;
                        if (tabFragment.financeFragment == null) {
                            tabFragment.financeFragment = new FundamentalFinanceFragment();
                            replace = false;
                        }
                        ((FundamentalFinanceFragment) tabFragment.financeFragment).reloadData();
                        tabFragment.switchFragment(
                                tabFragment.financeFragment, "basicFragment", replace);
                    }
                    // Stops the realtime query and hides the warrant row, as the other
                    // non-realtime tabs do.
                    tabFragment.stopQuery();
                    tabFragment.warrantTredLayout.setVisibility(View.GONE);
                } else if (id == ViewIds.news) {
                    if (TabFragment.activity != null) {
                        TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    // 選取新聞
                    tabFragment.selectBottomTab(4);
                    // News always opens on its first button and leaves mainTab and subTab
                    // untouched; unlike basic and chip, no earlier news sub tab is restored.
                    tabFragment.showLayoutForTab(4);// 顯示新聞介面
                    tabFragment.selectNewsButton(0);
                    tabFragment.showNewsFragment();
                    tabFragment.stopQuery();
                    tabFragment.warrantTredLayout.setVisibility(View.GONE);
                } else if (id == ViewIds.bargaing_chip) {
                    if (TabFragment.activity != null) {
                        TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    // 選取庫存資料
                    if (tabFragment.currentStock.getType() == ProductType.Warrant) {
                        // Warrants highlight finance button 0 and other products value button 0;
                        // the restore below may then move the value selection.
                        tabFragment.selectFinanceButton(0);
                    } else {
                        tabFragment.selectValueButton(0);
                    }
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 0;
                    TabFragment.mainTab = 3;
                    // Restores the chip sub tab that the inventory, financing, main_three, main,
                    // stocker, main_analysis and main_price buttons store in barginIndex. Those
                    // buttons store subTab 0, 1, 2, 3, 5, 8 and 9.
                    TabFragment.subTab = TabFragment.barginIndex;
                    tabFragment.warrantBasicMode = false;
                    tabFragment.stopQuery();

                    // Warrants go to showWarrantBasic with warrantBasicMode false; every other
                    // product goes through applyEntryLayout and the sector test below.
                    if (tabFragment.currentStock.getType() == ProductType.Warrant) {
                        tabFragment.showWarrantBasic();
                    } else {
                        tabFragment.applyEntryLayout(tabFragment.currentEntry);

                        // getSectors returns a raw List that is passed to belongsToSector599. For
                        // products in that group the restore offers no inventory or loan view. Any
                        // subTab other than 3, 5, 8 or 9 falls back to FundamentalFragment, the
                        // main_three view, with value button 2.
                        List showindexlist = tabFragment.currentStock.getSectors();
                        boolean isShow_indexlist = tabFragment.belongsToSector599(showindexlist);
                        if (isShow_indexlist) {
                            // Mapping from subTab to subSubTabIndex and value button: 3 gives 3
                            // and 3, 5 gives 4 and 4, 8 gives 7 and 5, 9 gives 8 and 6. A restored
                            // subTab of 8 therefore shows MainAnalysisFragment with subSubTabIndex
                            // 7 and value button 5.
                            if (TabFragment.subTab == 3) {
                                // 主力進出
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 3;
                                tabFragment.selectValueButton(3);
                                if (tabFragment.fundamentalFragment == null) {
                                    tabFragment.fundamentalFragment = new FundamentalMainFragment();
                                    replace = false;
                                }
                                ((FundamentalMainFragment) tabFragment.fundamentalFragment).reloadData();
                                tabFragment.switchFragment(
                                        tabFragment.fundamentalFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 5) {
                                // 券商+櫃進出
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 4;
                                tabFragment.selectValueButton(4);
                                if (tabFragment.brokerPlusFragment == null) {
                                    tabFragment.brokerPlusFragment = new FundamentalBrokerPlusFragment();
                                    replace = false;
                                }
                                ((FundamentalBrokerPlusFragment) tabFragment.brokerPlusFragment).reloadData();
                                tabFragment.switchFragment(tabFragment.brokerPlusFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 8) {
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 7;
                                tabFragment.selectValueButton(5);
                                if (tabFragment.analysisFragment == null) {
                                    tabFragment.analysisFragment = new MainAnalysisFragment();
                                    replace = false;
                                }
                                ((MainAnalysisFragment) tabFragment.analysisFragment).refreshPager();
                                tabFragment.switchFragment(tabFragment.analysisFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 9) {
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 8;
                                tabFragment.selectValueButton(6);
                                if (tabFragment.priceFragment == null) {
                                    tabFragment.priceFragment = new FundamentalPriceFragment();
                                    replace = false;
                                }
                                ((FundamentalPriceFragment) tabFragment.priceFragment).reloadMainPrice();
                                tabFragment.switchFragment(tabFragment.priceFragment, "barginFragment", replace);
                            } else {
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 2;
                                tabFragment.selectValueButton(2);
                                if (tabFragment.mainFragment == null) {
                                    tabFragment.mainFragment = new FundamentalFragment();
                                    replace = false;
                                }
                                ((FundamentalFragment) tabFragment.mainFragment).refresh();
                                tabFragment.switchFragment(tabFragment.mainFragment, "barginFragment", replace);

                            }
                        } else {
                            // 初始為庫存資料
                            if (TabFragment.subTab == 0) {
                                // Outside that group each stored subTab 0, 1, 2, 3, 5, 8 and 9 has
                                // its own view, with the same subSubTabIndex and button numbers as
                                // the direct chip buttons below. Any other stored value matches no
                                // case, so no fragment is switched.
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 0;
                                tabFragment.selectValueButton(0);//庫存
                                if (tabFragment.inventoryFragment == null) {
                                    tabFragment.inventoryFragment = new InventoryFragment();
                                    replace = false;
                                }
                                ((InventoryFragment) tabFragment.inventoryFragment).refreshInventory();
                                tabFragment.switchFragment(tabFragment.inventoryFragment, "barginFragment", replace);

                            } else if (TabFragment.subTab == 1) {// 1融資融券
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 1;
                                tabFragment.selectValueButton(1);
                                if (tabFragment.loanFragment == null) {
                                    tabFragment.loanFragment = new LoanFragment();
                                    replace = false;
                                }
                                ((LoanFragment) tabFragment.loanFragment).refreshTradeData();
                                tabFragment.switchFragment(tabFragment.loanFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 2) {// 2 法人大戶
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 2;
                                tabFragment.selectValueButton(2);
                                if (tabFragment.mainFragment == null) {
                                    tabFragment.mainFragment = new FundamentalFragment();
                                    replace = false;
                                }
                                ((FundamentalFragment) tabFragment.mainFragment).refresh();
                                tabFragment.switchFragment(tabFragment.mainFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 3) {// 3主力進出
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 3;
                                tabFragment.selectValueButton(3);
                                if (tabFragment.fundamentalFragment == null) {
                                    tabFragment.fundamentalFragment = new FundamentalMainFragment();
                                    replace = false;
                                }
                                ((FundamentalMainFragment) tabFragment.fundamentalFragment).reloadData();
                                tabFragment.switchFragment(
                                        tabFragment.fundamentalFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 5) {// 券商+櫃進出
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 4;
                                tabFragment.selectValueButton(4);
                                if (tabFragment.brokerPlusFragment == null) {
                                    tabFragment.brokerPlusFragment = new FundamentalBrokerPlusFragment();
                                    replace = false;
                                }
                                ((FundamentalBrokerPlusFragment) tabFragment.brokerPlusFragment).reloadData();
                                tabFragment.switchFragment(
                                        tabFragment.brokerPlusFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 8) {
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 7;
                                tabFragment.selectValueButton(5);
                                if (tabFragment.analysisFragment == null) {
                                    tabFragment.analysisFragment = new MainAnalysisFragment();
                                    replace = false;
                                }
                                ((MainAnalysisFragment) tabFragment.analysisFragment).refreshPager();
                                tabFragment.switchFragment(tabFragment.analysisFragment, "barginFragment", replace);
                            } else if (TabFragment.subTab == 9) {
                                TabFragment.subTabIndex = 1;
                                TabFragment.subSubTabIndex = 8;
                                tabFragment.selectValueButton(6);
                                if (tabFragment.priceFragment == null) {
                                    tabFragment.priceFragment = new FundamentalPriceFragment();
                                    replace = false;
                                }
                                ((FundamentalPriceFragment) tabFragment.priceFragment).reloadMainPrice();
                                tabFragment.switchFragment(tabFragment.priceFragment, "barginFragment", replace);
                            }
                        }
                    }
                } else if (id == ViewIds.tred) {
                    // The four realtime sub buttons share one pattern: thirdTab, the selected sub
                    // button and the visible row are all the sub view index 0 to 3, and tredFlag
                    // is true only for the tred view.
                    TabFragment.mainTab = 0;
                    TabFragment.subTab = 0;
                    TabFragment.thirdTab = 0;
                    tabFragment.selectTredSub(0);
                    tabFragment.setTredRowVisibility(0);
                    ((RealtimeChartFragment) tabFragment.realtimeChartFragment).onResume();
                    TabFragment.tredFlag = true;
                    tabFragment.showTredFragment();
                } else if (id == ViewIds.detail) {
                    TabFragment.mainTab = 0;
                    TabFragment.subTab = 0;
                    TabFragment.thirdTab = 1;
                    tabFragment.selectTredSub(1);
                    tabFragment.setTredRowVisibility(1);
                    TabFragment.tredFlag = false;
                    tabFragment.showDistributeFragment();
                } else if (id == ViewIds.price) {
                    TabFragment.mainTab = 0;
                    TabFragment.subTab = 0;
                    TabFragment.thirdTab = 2;
                    tabFragment.selectTredSub(2);
                    tabFragment.setTredRowVisibility(2);
                    TabFragment.tredFlag = false;
                    // Price and distribute both show the K chart; priceFlag true or false is what
                    // tells the two apart.
                    TabFragment.priceFlag = true;
                    tabFragment.showKChart();
                } else if (id == ViewIds.distribute) {
                    // Only free accounts in the premium menu are stopped. The return leaves the
                    // whole method, so the multi-chart re-enable and refreshCurrentStock at the end
                    // are skipped for this click.
                    if (!Client.getAccountManager().getAuthInfo().getAuthority().isPressSupport()
                            && Quadetec.isPremiumMenu()) {
                        Quadetec.showUpgradeDialog(TabFragment.activity);
                        return;
                    }
                    TabFragment.mainTab = 0;
                    TabFragment.subTab = 0;
                    TabFragment.thirdTab = 3;
                    tabFragment.selectTredSub(3);
                    tabFragment.setTredRowVisibility(3);
                    TabFragment.tredFlag = false;
                    TabFragment.priceFlag = false;
                    tabFragment.showKChart();
                } else if (id == ViewIds.tred_compard) {
                    // Each realtime chart toggle applies its option code, forwards onResume to the
                    // realtime chart and shows it again. search_warrants only updates its button.
                    tabFragment.updateTredButtons(0);
                    tabFragment.setChartOptions(0);
                    ((RealtimeChartFragment) tabFragment.realtimeChartFragment).onResume();
                    tabFragment.showTredFragment();
                } else if (id == ViewIds.show_high_low) {
                    tabFragment.updateChartToggles(2);
                    tabFragment.setChartOptions(2);
                    ((RealtimeChartFragment) tabFragment.realtimeChartFragment).onResume();
                    tabFragment.showTredFragment();
                } else if (id == ViewIds.cdp) {
                    tabFragment.updateChartToggles(3);
                    tabFragment.setChartOptions(3);
                    ((RealtimeChartFragment) tabFragment.realtimeChartFragment).onResume();
                    tabFragment.showTredFragment();
                } else if (id == ViewIds.AVL) {
                    tabFragment.updateTredButtons(6);
                    ((RealtimeChartFragment) tabFragment.realtimeChartFragment).onResume();
                    tabFragment.showTredFragment();
                } else if (id == ViewIds.search_warrants) {
                    tabFragment.updateTredButtons(4);
                } else if (id == ViewIds.daychart || id == ViewIds.daychart_trend_line) {
                    // The day, week and month buttons and their trend-line variants share one
                    // sequence. Each selects period button 0, 1 or 2, sets chartPeriod, writes its
                    // name to "Period" through prefsEditor and to AppPreferences, commits, and
                    // sets mainTab 1 and subTab 0. The field branches read a "Period" key from the
                    // activity's private preferences when no chart fragment exists yet.
                    tabFragment.selectPeriodButton(0);
                    TabFragment.chartPeriod = Period.DAILY;
                    tabFragment.prefsEditor.putString("Period", TabFragment.chartPeriod.name());
                    AppPreferences.getInstance(TabFragment.activity).setTechPeriod(TabFragment.chartPeriod.name());
                    tabFragment.prefsEditor.commit();
                    tabFragment.setChartPeriod(TabFragment.chartPeriod);
                    TabFragment.mainTab = 1;
                    TabFragment.subTab = 0;
                    tabFragment.resetDelayFlags();
                    if (TabFragment.activity != null) {
                        // landscapeLock wins over trendLineMode. With neither set, the orientation
                        // lock is released to follow the sensor.
                        if (TabFragment.landscapeLock) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (TabFragment.trendLineMode) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                    // 切換畫面
                    if (tabFragment.taChartFragment == null) {
                        tabFragment.taChartFragment = new TechnicalChartFragment();
                    } else {
                        ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        newFragment = true;
                    }
                    // newFragment is false when the chart was just created and true when an
                    // existing one was refreshed, so switchFragment can tell a fresh instance from
                    // a reuse.
                    tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", newFragment);
                    // A period change leaves any drawing state: delete and draw are cleared and
                    // the eraser and paint buttons are synced to off. Drawing is then switched
                    // back on in trend-line mode, without reselecting paintButton.
                    trendlinechart.deleteMode = false;
                    trendlinechart.drawEnabled = false;
                    tabFragment.easerButton.setSelected(trendlinechart.deleteMode);
                    tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
                    if (TabFragment.trendLineMode) {
                        trendlinechart.drawEnabled = true;
                    }
                } else if (id == ViewIds.weekchart || id == ViewIds.weekchart_trend_line) {
                    // Same sequence as the day button, with period button 1 and WEEKLY.
                    tabFragment.selectPeriodButton(1);
                    TabFragment.chartPeriod = Period.WEEKLY;
                    tabFragment.prefsEditor.putString("Period", TabFragment.chartPeriod.name());
                    AppPreferences.getInstance(TabFragment.activity).setTechPeriod(TabFragment.chartPeriod.name());
                    tabFragment.prefsEditor.commit();
                    tabFragment.setChartPeriod(TabFragment.chartPeriod);
                    TabFragment.mainTab = 1;
                    TabFragment.subTab = 0;
                    tabFragment.resetDelayFlags();
                    if (TabFragment.activity != null) {
                        if (TabFragment.landscapeLock) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (TabFragment.trendLineMode) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                    if (tabFragment.taChartFragment == null) {
                        tabFragment.taChartFragment = new TechnicalChartFragment();
                    } else {
                        ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        newFragment = true;
                    }
                    tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", newFragment);
                    trendlinechart.deleteMode = false;
                    trendlinechart.drawEnabled = false;
                    tabFragment.easerButton.setSelected(trendlinechart.deleteMode);
                    tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
                    if (TabFragment.trendLineMode) {
                        trendlinechart.drawEnabled = true;
                    }
                } else if (id == ViewIds.monthchart || id == ViewIds.monthchart_trend_line) {
                    // Same sequence as the day button, with period button 2 and MONTHLY.
                    tabFragment.selectPeriodButton(2);
                    TabFragment.chartPeriod = Period.MONTHLY;
                    tabFragment.prefsEditor.putString("Period", TabFragment.chartPeriod.name());
                    AppPreferences.getInstance(TabFragment.activity).setTechPeriod(TabFragment.chartPeriod.name());
                    tabFragment.prefsEditor.commit();
                    tabFragment.setChartPeriod(TabFragment.chartPeriod);
                    TabFragment.mainTab = 1;
                    TabFragment.subTab = 0;
                    tabFragment.resetDelayFlags();
                    if (TabFragment.activity != null) {
                        if (TabFragment.landscapeLock) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (TabFragment.trendLineMode) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                    if (tabFragment.taChartFragment == null) {
                        tabFragment.taChartFragment = new TechnicalChartFragment();
                    } else {
                        ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        newFragment = true;
                    }
                    tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", newFragment);
                    trendlinechart.deleteMode = false;
                    trendlinechart.drawEnabled = false;
                    tabFragment.easerButton.setSelected(trendlinechart.deleteMode);
                    tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
                    if (TabFragment.trendLineMode) {
                        trendlinechart.drawEnabled = true;
                    }
                } else if (id == ViewIds.cutchart_trend_line) {
                    //分線1 5 15 30 60
                    tabFragment.selectPeriodButton(3);
                    //直接設定60分線
                    tabFragment.setMinutePeriod(60);
                    // This trend-line minute button selects period button 3 and goes straight to
                    // 60-minute bars through setMinutePeriod, with no minute dialog as the
                    // cutchart button shows.
                    TabFragment.mainTab = 1;
                    TabFragment.subTab = 0;
                    tabFragment.resetDelayFlags();
                    if (TabFragment.activity != null) {
                        if (TabFragment.landscapeLock) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (TabFragment.trendLineMode) {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }
                    // The trend-line toolbar is made visible before the chart is switched in.
                    tabFragment.trendLineLayout.setVisibility(View.VISIBLE);
                    if (tabFragment.taChartFragment == null) {
                        // Here replace, which starts true, plays the newFragment role: it is false
                        // only when the chart fragment is created.
                        replace = false;
                        tabFragment.taChartFragment = new TechnicalChartFragment();
                    } else
                        if (tabFragment.taChartFragment != null) {
                            ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        }
                    tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", replace);
                    // Minute bars are not combined with multi-chart on non-Q98F builds, so the
                    // button is disabled. The tail of onClick enables it again only if the stored
                    // tech period is not intraday.
                    if (!Quadetec.isQ98F()) {
                        tabFragment.multiChartButton.setEnabled(false);
                    }
                    trendlinechart.deleteMode = false;
                    trendlinechart.drawEnabled = false;
                    tabFragment.easerButton.setSelected(trendlinechart.deleteMode);
                    tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
                    if (TabFragment.trendLineMode) {
                        trendlinechart.drawEnabled = true;
                    }
                } else if (id == ViewIds.cutchart) {
                    // Falls back to MINUTE_5 when no period has been chosen yet, so the ordinal
                    // below is never read from null.
                    if (TabFragment.chartPeriod == null) {
                        TabFragment.chartPeriod = Period.MINUTE_5;
                    }

                    // index is the preselected row of the minute dialog. It is counted from
                    // MINUTE_1 for futures and from MINUTE_5 otherwise, and is 0 for any period
                    // ordered before MINUTE_5. A stock on MINUTE_5 gets index 0; a future on the
                    // same period gets MINUTE_5's ordinal minus MINUTE_1's.
                    int ordinal = TabFragment.chartPeriod.ordinal();
                    int index = 0;
                    if (ordinal < Period.MINUTE_5.ordinal()) {
                        index = 0;
                    } else {
                        index = tabFragment.currentStock.getType() == ProductType.Future
                                ? ordinal - Period.MINUTE_1.ordinal() : ordinal - Period.MINUTE_5.ordinal();
                    }
                    int timeLineArrayId;
                    // Futures and other products use different label arrays. The same id is handed
                    // to TimeLineDialogListener, so the chosen row is read against the array that
                    // was shown.
                    if (tabFragment.currentStock.getType() == ProductType.Future) {
                        timeLineArrayId = ResourceIds.future_time_line;
                    } else {
                        timeLineArrayId = ResourceIds.time_line;
                    }
                    // 分線1 5 15 30 60
                    new DialogHelper(TabFragment.activity).showSingleChoiceStrings(
                            tabFragment.getResources().getStringArray(timeLineArrayId),
                            index, tabFragment.getResources().getString(ResourceIds2.cutline),
                            new TimeLineDialogListener(this, timeLineArrayId));
                } else if (id == ViewIds.parameter) {
                    // Editions other than Pro, Plus and Premium open the TA settings directly as
                    // period button 4 with subTab 4. Those three editions get a chooser
                    // preselected at thirdTab and handled by ModeDialogListener.
                    if (!Quadetec.isProEdition() && !Quadetec.isPlusEdition()
                            && !Quadetec.isPremiumEdition()) {
                        tabFragment.showTaSetting();
                        tabFragment.selectPeriodButton(4);
                        TabFragment.mainTab = 1;
                        TabFragment.subTab = 4;
                    } else {
                        new DialogHelper(tabFragment.getActivity()).showSingleChoiceStrings(
                                tabFragment.getResources().getStringArray(ResourceIds.parameter_setting),
                                TabFragment.thirdTab, "設定類別",
                                new ModeDialogListener(this));
                    }
                } else if (id == ViewIds.field_pattern) {
                    // With no chart fragment yet, the period comes from the activity's private
                    // "Period" preference and defaults to DAILY when the key is absent.
                    // Period.valueOf throws if the stored text is not a constant name.
                    if (tabFragment.taChartFragment == null) {
                        TabFragment.chartPeriod = Period.valueOf(TabFragment.activity.getPreferences(Context.MODE_PRIVATE).getString("Period",
                                Period.DAILY.name()));
                        tabFragment.setChartPeriod(TabFragment.chartPeriod);
                        tabFragment.showTaChart();
                        tabFragment.resetDelayFlags();
                    } else if (tabFragment.taChartFragment != null) {
                        tabFragment.resetDelayFlags();
                        // Steps the chart row count down and wraps: 0 or less becomes 3 on Plus,
                        // Pro or Premium and 2 otherwise, and anything higher loses one. On Pro,
                        // starting from 2, clicks give 1, 0, 3, 2 and so on, as long as getRowNum
                        // returns the value last set.
                        int num = ((TechnicalChartFragment) tabFragment.taChartFragment).getRowNum();
                        if (num <= 0) {
                            num = (Quadetec.isPlusEdition()
                                    || Quadetec.isProEdition()
                                    || Quadetec.isPremiumEdition())
                                    ? 3 : 2;
                        } else {
                            num--;
                        }

                        // Trend-line drawing is switched off, and the paint button synced, before
                        // the row layout changes, so drawing never stays active across a row-count
                        // change.
                        if (trendlinechart.drawEnabled) {
                            trendlinechart.drawEnabled = false;
                            tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
                        }
                        ((TechnicalChartFragment) tabFragment.taChartFragment).setRowNum(num);
                        ((TechnicalChartFragment) tabFragment.taChartFragment).applyChartLayout();
                        // chartPeriod can still be null here if no period was ever chosen, so it
                        // falls back to DAILY before setChartPeriod.
                        if (TabFragment.chartPeriod == null) {
                            TabFragment.chartPeriod = Period.DAILY;
                        }
                        tabFragment.setChartPeriod(TabFragment.chartPeriod);
                        // The fragment already exists on this path, so switchFragment gets true;
                        // the static trendLineChart view is invalidated afterwards.
                        tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", true);
                        TechnicalChartFragment.trendLineChart.invalidateView();
                    }
                } else if (id == ViewIds.field) {
                    // Same as field_pattern, except the count goes through i. Its initial 2 is the
                    // wrap value for editions other than Plus, Pro and Premium, so the results
                    // match.
                    if (tabFragment.taChartFragment == null) {
                        TabFragment.chartPeriod = Period.valueOf(TabFragment.activity.getPreferences(Context.MODE_PRIVATE).getString("Period",
                                Period.DAILY.name()));
                        tabFragment.setChartPeriod(TabFragment.chartPeriod);
                        tabFragment.showTaChart();
                        tabFragment.resetDelayFlags();
                    } else if (tabFragment.taChartFragment != null) {
                        tabFragment.resetDelayFlags();
                        int num = ((TechnicalChartFragment) tabFragment.taChartFragment).getRowNum();
                        if (num <= 0) {
                            if (Quadetec.isPlusEdition()
                                    || Quadetec.isProEdition()
                                    || Quadetec.isPremiumEdition()) {
                                i = 3;
                            }
                        } else {
                            i = num - 1;
                        }

                        if (trendlinechart.drawEnabled) {
                            trendlinechart.drawEnabled = false;
                            tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
                        }
                        ((TechnicalChartFragment) tabFragment.taChartFragment).setRowNum(i);
                        ((TechnicalChartFragment) tabFragment.taChartFragment).applyChartLayout();
                        if (TabFragment.chartPeriod == null) {
                            TabFragment.chartPeriod = Period.DAILY;
                        }
                        tabFragment.setChartPeriod(TabFragment.chartPeriod);
                        tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", true);
                        TechnicalChartFragment.trendLineChart.invalidateView();
                    }
                } else if (id == ViewIds.company) {
                    // The five basic buttons each set subTab to their own index 0 to 4 and copy it
                    // into basicIndex, which the basic tab branch restores from. subSubTabIndex
                    // equals the same index.
                    tabFragment.selectBottomTab(2);
                    tabFragment.showLayoutForTab(2);// 顯示基本介面
                    tabFragment.selectFinanceButton(0);
                    TabFragment.subTabIndex = 0;
                    TabFragment.subSubTabIndex = 0;
                    TabFragment.mainTab = 2;
                    TabFragment.subTab = 0;
                    TabFragment.basicIndex = TabFragment.subTab;
                    if (tabFragment.companyFragment == null) {
                        tabFragment.companyFragment = new CompanyFragment();
                        replace = false;
                    }

                    ((CompanyFragment) tabFragment.companyFragment).reloadPages();
                    tabFragment.switchFragment(tabFragment.companyFragment, "basicFragment", replace);
                } else if (id == ViewIds.income) {
                    tabFragment.selectBottomTab(2);
                    tabFragment.showLayoutForTab(2);// 顯示基本介面
                    tabFragment.selectFinanceButton(1);
                    TabFragment.subTabIndex = 0;
                    TabFragment.subSubTabIndex = 1;
                    TabFragment.mainTab = 2;
                    TabFragment.subTab = 1;
                    TabFragment.basicIndex = TabFragment.subTab;
                    if (tabFragment.revenueFragment == null) {
                        tabFragment.revenueFragment = new RevenueFragment();
                        replace = false;
                    }
                    ((RevenueFragment) tabFragment.revenueFragment).reloadRevenue();
                    tabFragment.switchFragment(
                            tabFragment.revenueFragment, "basicFragment", replace);
                } else if (id == ViewIds.Ex) {
                    tabFragment.selectBottomTab(2);
                    tabFragment.showLayoutForTab(2);// 顯示基本介面
                    tabFragment.selectFinanceButton(2);
                    TabFragment.subTabIndex = 0;
                    TabFragment.subSubTabIndex = 2;
                    TabFragment.mainTab = 2;
                    TabFragment.subTab = 2;
                    TabFragment.basicIndex = TabFragment.subTab;
                    if (tabFragment.dividendFragment == null) {
                        tabFragment.dividendFragment = new DividendFragment();
                        replace = false;
                    }
                    ((DividendFragment) tabFragment.dividendFragment).reloadDividends();
                    tabFragment.switchFragment(
                            tabFragment.dividendFragment, "basicFragment", replace);
                } else if (id == ViewIds.eps) {
                    tabFragment.selectBottomTab(2);
                    tabFragment.showLayoutForTab(2);// 顯示基本介面
                    tabFragment.selectFinanceButton(3);
                    TabFragment.subTabIndex = 0;
                    TabFragment.subSubTabIndex = 3;
                    TabFragment.mainTab = 2;
                    TabFragment.subTab = 3;
                    TabFragment.basicIndex = TabFragment.subTab;
                    if (tabFragment.epsFragment == null) {
                        tabFragment.epsFragment = new EpsFragment();
                        replace = false;
                    }
                    ((EpsFragment) tabFragment.epsFragment).refreshEps();
                    tabFragment.switchFragment(tabFragment.epsFragment, "basicFragment", replace);
                } else if (id == ViewIds.report) {
                    tabFragment.selectBottomTab(2);
                    tabFragment.showLayoutForTab(2);// 顯示基本介面
                    tabFragment.selectFinanceButton(4);
                    TabFragment.subTabIndex = 0;
                    TabFragment.subSubTabIndex = 4;
                    TabFragment.mainTab = 2;
                    TabFragment.subTab = 4;
                    TabFragment.basicIndex = TabFragment.subTab;
                    if (tabFragment.financeFragment == null) {
                        tabFragment.financeFragment = new FundamentalFinanceFragment();
                        replace = false;
                    }
                    ((FundamentalFinanceFragment) tabFragment.financeFragment).reloadData();
                    tabFragment.switchFragment(
                            tabFragment.financeFragment, "basicFragment", replace);
                } else if (id == ViewIds.inventory) {
                    // The chip buttons store subTab into barginIndex for the chip-tab restore:
                    // inventory 0, financing 1, main_three 2, main 3, stocker 5, main_analysis 8,
                    // main_price 9. Their value buttons are 0 to 6 and their subSubTabIndex values
                    // 0, 1, 2, 3, 4, 7 and 8, in that order.
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    // 庫存
                    tabFragment.selectValueButton(0);
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 0;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 0;
                    TabFragment.barginIndex = TabFragment.subTab;
                    if (tabFragment.inventoryFragment == null) {
                        tabFragment.inventoryFragment = new InventoryFragment();
                        replace = false;
                    }

                    ((InventoryFragment) tabFragment.inventoryFragment).refreshInventory();
                    tabFragment.switchFragment(tabFragment.inventoryFragment, "barginFragment", replace);
                } else if (id == ViewIds.financing) {
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    // 融資融券
                    tabFragment.selectValueButton(1);
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 1;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 1;
                    TabFragment.barginIndex = TabFragment.subTab;
                    if (tabFragment.loanFragment == null) {
                        tabFragment.loanFragment = new LoanFragment();
                        replace = false;
                    }
                    ((LoanFragment) tabFragment.loanFragment).refreshTradeData();
                    tabFragment.switchFragment(tabFragment.loanFragment, "barginFragment", replace);
                } else if (id == ViewIds.main_three) {
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    // 法人大戶
                    tabFragment.selectValueButton(2);
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 2;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 2;
                    TabFragment.barginIndex = TabFragment.subTab;
                    if (tabFragment.mainFragment == null) {
                        tabFragment.mainFragment = new FundamentalFragment();
                        replace = false;
                    }
                    ((FundamentalFragment) tabFragment.mainFragment).refresh();
                    tabFragment.switchFragment(tabFragment.mainFragment, "barginFragment", replace);
                } else if (id == ViewIds.main) {
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    // 主力進出
                    tabFragment.selectValueButton(3);
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 3;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 3;
                    TabFragment.barginIndex = TabFragment.subTab;
                    if (tabFragment.fundamentalFragment == null) {
                        tabFragment.fundamentalFragment = new FundamentalMainFragment();
                        replace = false;
                    }
                    ((FundamentalMainFragment) tabFragment.fundamentalFragment).reloadData();
                    tabFragment.switchFragment(tabFragment.fundamentalFragment, "barginFragment", replace);
                } else if (id == ViewIds.stocker) {
                    // 券商+櫃進出
                    tabFragment.selectBottomTab(3);// 點選籌碼
                    tabFragment.showLayoutForTab(3);
                    tabFragment.selectValueButton(4);
                    TabFragment.subTabIndex = 1;
                    // subTab 5 is stored with subSubTabIndex 4, as in the chip-tab restore above and
                    // TabFragment.switchTab; the branch update task picks its sub view by it.
                    TabFragment.subSubTabIndex = 4;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 5;
                    TabFragment.barginIndex = TabFragment.subTab;
                    if (tabFragment.brokerPlusFragment == null) {
                        tabFragment.brokerPlusFragment = new FundamentalBrokerPlusFragment();
                        replace = false;
                    }
                    ((FundamentalBrokerPlusFragment) tabFragment.brokerPlusFragment).reloadData();
                    tabFragment.switchFragment(tabFragment.brokerPlusFragment, "barginFragment", replace);
                } else if (id == ViewIds.main_analysis) {
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    tabFragment.selectValueButton(5);
                    TabFragment.subTabIndex = 1;
                    // subTab 8 pairs with subSubTabIndex 7, the same pairing the chip-tab restore
                    // uses.
                    TabFragment.subSubTabIndex = 7;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 8;
                    TabFragment.barginIndex = TabFragment.subTab;
                    if (tabFragment.analysisFragment == null) {
                        tabFragment.analysisFragment = new MainAnalysisFragment();
                        replace = false;
                    }

                    ((MainAnalysisFragment) tabFragment.analysisFragment).refreshPager();
                    tabFragment.switchFragment(tabFragment.analysisFragment, "barginFragment", replace);
                } else if (id == ViewIds.main_price) {
                    tabFragment.selectBottomTab(3);
                    tabFragment.showLayoutForTab(3);
                    tabFragment.selectValueButton(6);
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 8;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 9;
                    TabFragment.barginIndex = TabFragment.subTab;

                    if (tabFragment.priceFragment == null) {
                        tabFragment.priceFragment = new FundamentalPriceFragment();
                        replace = false;
                    }
                    ((FundamentalPriceFragment) tabFragment.priceFragment).reloadMainPrice();
                    tabFragment.switchFragment(tabFragment.priceFragment, "barginFragment", replace);
                } else if (id == ViewIds.relatednews) {
                    // Shows news without changing mainTab or the bottom tab selection.
                    tabFragment.selectNewsButton(0);
                    tabFragment.showNewsFragment();
                } else if (id == ViewIds.stockerreport || id == ViewIds.paper) {
                    // 無動作
                } else if (id == ViewIds.ib_multchart) {
                    //技術多圖按鈕
                    if (!Quadetec.isStrategy()) {
                        // Runs before the flag is toggled, so cutChartButton ends enabled exactly
                        // when this click turns multi-chart off. With the flag false, for example,
                        // it is disabled and the flag becomes true.
                        tabFragment.cutChartButton.setEnabled(TabFragment.tredCompardFlag);
                    }

                    if (!TabFragment.tredCompardFlag) {//當單圖開啟時
                        TabFragment.tredCompardFlag = true;
                        // Turning multi-chart on hides both field buttons only while
                        // MainValueView.valueType is 1. Turning it off shows field_pattern in the
                        // US region or field elsewhere, except on Q98F.
                        if (MainValueView.valueType == 1) {
                            TabFragment.fieldPatternButton.setVisibility(View.GONE);
                            TabFragment.fieldButton.setVisibility(View.GONE);
                        }
                    } else {//當多圖開啟時
                        if (Quadetec.isUsRegion()) {
                            if (!Quadetec.isQ98F()) {
                                TabFragment.fieldPatternButton.setVisibility(View.VISIBLE);
                            }
                        } else if (!Quadetec.isQ98F()) {
                            TabFragment.fieldButton.setVisibility(View.VISIBLE);
                        }
                        TabFragment.tredCompardFlag = false;
                    }
                    tabFragment.resetDelayFlags();
                    tabFragment.multiChartButton.setSelected(TabFragment.tredCompardFlag);//設置按鈕的視覺狀態
                    tabFragment.multiChartMsgButton.setVisibility(TabFragment.tredCompardFlag ? View.VISIBLE : View.GONE);//依多圖按鈕狀態顯示或隱藏多圖面板
                    //### 儲存多圖設定 ###
                    tabFragment.prefs = TabFragment.activity.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    // The new flag is saved as "tred_compard_flag" in the "tabfragment"
                    // preferences. commit writes it synchronously before the chart is rebuilt, and
                    // its result is not checked.
                    tabFragment.prefs.edit()
                            .putBoolean("tred_compard_flag", TabFragment.tredCompardFlag)
                            .commit();
                    tabFragment.setChartPeriod(TabFragment.chartPeriod);
                    // Rebuilds the chart for the new single or multi layout; newFragment marks
                    // reuse as in the period branches.
                    if (tabFragment.taChartFragment == null) {
                        tabFragment.taChartFragment = new TechnicalChartFragment();
                    } else {
                        ((TechnicalChartFragment) tabFragment.taChartFragment).refreshChart();
                        newFragment = true;
                    }
                    tabFragment.switchFragment(tabFragment.taChartFragment, "TaChartFragment", newFragment);
                } else if (id == ViewIds.tv_mutledchartmsg) {
                    // Opens Commodityselector_q98 with an int extra "mode" of 2; no tab state
                    // changes on this click.
                    Bundle b = new Bundle();
                    b.putInt("mode", 2);
                    tabFragment.getActivity().startActivity(
                            new Intent(tabFragment.getActivity(), Commodityselector_q98.class)
                                    .putExtras(b));
                } else if (id == ViewIds.ib_paint) {
                    // Paint cycles three states. From eraser mode it switches to drawing; while
                    // drawing it stops and clears trendMode; when idle it resets the trend-line
                    // flags and starts drawing. drawPoints is cleared only in the last two cases,
                    // so points survive an eraser-to-paint switch.
                    if (trendlinechart.deleteMode) {
                        //返回畫線狀態
                        if (!Quadetec.isQ98F()) {
                            ((TechnicalChartFragment) tabFragment.taChartFragment).showAnalyzeToolDialog();
                            // On non-Q98F builds entering draw mode also opens the analysis tool
                            // dialog, marks the main chart as editing and hides the cross info;
                            // Q98F builds only change the flags.
                            TechnicalChartFragment.mainChart.setEditing(true);
                            TechnicalChartFragment.hideCrossInfo();
                        }
                        TechnicalChartFragment.updateLeftVisibleIndex();
                        trendlinechart.deleteMode = false;
                        trendlinechart.drawEnabled = true;
                    } else {
                        // Cleared before either of the two transitions below.
                        TechnicalChartFragment.mainChart.drawPoints.clear();
                        if (trendlinechart.drawEnabled) {//畫線狀態下再按則關閉
                            trendlinechart.drawEnabled = false;
                            trendlinechart.trendMode = false;
                            TechnicalChartFragment.trendLineChart.invalidateView();
                        } else {//未畫線時按下畫線則開啟
                            if (!Quadetec.isQ98F()) {
                                ((TechnicalChartFragment) tabFragment.taChartFragment).showAnalyzeToolDialog();
                                TechnicalChartFragment.mainChart.setEditing(true);
                                TechnicalChartFragment.hideCrossInfo();
                            }
                            ((TechnicalChartFragment) tabFragment.taChartFragment).resetTrendLineFlags();
                            TechnicalChartFragment.updateLeftVisibleIndex();
                            trendlinechart.drawEnabled = true;
                        }
                    }
                    tabFragment.easerButton.setSelected(trendlinechart.deleteMode);//刷新為目前是否有開啟橡皮擦狀態
                    tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);//刷新為目前是否有開啟畫線狀態
                    // Both buttons are resynced from the flags whichever case ran, then the chart
                    // widths are recomputed.
                    TechnicalChartFragment.updateChartWidths();
                } else if (id == ViewIds.ib_easer) {
                    // Keeps eraser and drawing exclusive. From drawing it enters delete mode and
                    // drops drawing and trendMode; otherwise it toggles delete mode. The eraser
                    // menu opens on non-Q98F builds only when delete mode turns on.
                    if (trendlinechart.drawEnabled) {//畫線狀態下切換為橡皮擦
                        trendlinechart.deleteMode = true;
                        trendlinechart.trendMode = false;
                        trendlinechart.drawEnabled = false;
                        TechnicalChartFragment.trendLineChart.invalidateView();
                        if (!Quadetec.isQ98F()) {
                            ((TechnicalChartFragment) tabFragment.taChartFragment).showEaserToolMenu();
                        }
                    } else {//未畫線時橡皮擦開啟/關閉
                        if (trendlinechart.deleteMode) {
                            trendlinechart.deleteMode = false;
                        } else {
                            trendlinechart.deleteMode = true;
                            if (!Quadetec.isQ98F()) {
                                ((TechnicalChartFragment) tabFragment.taChartFragment).showEaserToolMenu();
                            }
                        }
                    }
                    tabFragment.easerButton.setSelected(trendlinechart.deleteMode);//刷新為目前是否有開啟橡皮擦狀態
                    tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);//刷新為目前是否有開啟畫線狀態
                    TechnicalChartFragment.updateChartWidths();
                } else if (id == ViewIds.ib_deduse) {
                    if (tabFragment.taChartFragment != null) {
                        // lastTapTime is updated even for taps that are dropped below.
                        TabFragment.lastTapTime = System.currentTimeMillis();
                        // Clicks within 80 ms of the last applied zoom are ignored. lastSwipeTime
                        // is set after applyDateScale, so the scaling time itself counts toward
                        // the gap.
                        if (TabFragment.lastTapTime - TabFragment.lastSwipeTime > 80) {
                            // Example: a zoom that finishes at t=1030 sets lastSwipeTime to 1030.
                            // A tap at 1100 (gap 70) is dropped and one at 1111 (gap 81) is
                            // applied. When a tap is applied, useSavedBarCount is cleared, and
                            // needsRecalc is cleared while drawing is enabled.
                            TechnicalChartFragment.useSavedBarCount = false;
                            if (trendlinechart.drawEnabled) {
                                trendlinechart.needsRecalc = false;
                            }
                            TechnicalChartFragment.updateLeftVisibleIndex();
                            // pinching is true only while applyDateScale runs, which receives
                            // computeBarSize(true, scroll view width); ib_reduce passes false
                            // instead.
                            TechnicalChartFragment.pinching = true;
                            ((TechnicalChartFragment) tabFragment.taChartFragment)
                                    .applyDateScale(
                                            TabFragment.computeBarSize(
                                                    true,
                                                    MainContentChart.getScrollViewWidth()),
                                            false);
                            TechnicalChartFragment.pinching = false;
                            TabFragment.lastSwipeTime = System.currentTimeMillis();
                        }
                    }
                } else if (id == ViewIds.ib_reduce) {
                    // Same throttle and sequence as ib_deduse, using the same lastTapTime and
                    // lastSwipeTime, so a zoom-in and a zoom-out within 80 ms also block each
                    // other.
                    if (tabFragment.taChartFragment != null) {
                        TabFragment.lastTapTime = System.currentTimeMillis();
                        if (TabFragment.lastTapTime - TabFragment.lastSwipeTime > 80) {
                            TechnicalChartFragment.useSavedBarCount = false;
                            if (trendlinechart.drawEnabled) {
                                trendlinechart.needsRecalc = false;
                            }
                            TechnicalChartFragment.updateLeftVisibleIndex();
                            TechnicalChartFragment.pinching = true;
                            ((TechnicalChartFragment) tabFragment.taChartFragment)
                                    .applyDateScale(
                                            TabFragment.computeBarSize(
                                                    false,
                                                    MainContentChart.getScrollViewWidth()),
                                            false);
                            TechnicalChartFragment.pinching = false;
                            TabFragment.lastSwipeTime = System.currentTimeMillis();
                        }
                    }}
                else if (id == ViewIds.warrant_sum) {
                    // Warrant summary sets warrantBasicMode false before showWarrantBasic, while
                    // the basic tab sets it true. The warrant branches do not write barginIndex.
                    tabFragment.selectFinanceButton(0);
                    tabFragment.warrantBasicMode = false;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 0;
                    tabFragment.showWarrantBasic();
                } else if (id == ViewIds.warrant_iv_Analysis) {
                    // IV analysis uses subTab 6 and finance button 1 and shows the flush chart
                    // instead of switching a fragment.
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 6;
                    tabFragment.selectFinanceButton(1);
                    tabFragment.showWarrantFlushChart();
                } else if (id == ViewIds.warrant_main) {
                    // Reuses FundamentalMainFragment with the same subTab 3 and subSubTabIndex 3
                    // as the chip main button, but does not call reloadData; newFragment marks
                    // reuse.
                    tabFragment.selectFinanceButton(2);
                    TabFragment.subTabIndex = 1;
                    TabFragment.subSubTabIndex = 3;
                    TabFragment.mainTab = 3;
                    TabFragment.subTab = 3;
                    if (tabFragment.fundamentalFragment == null) {
                        tabFragment.fundamentalFragment = new FundamentalMainFragment();
                    } else {
                        newFragment = true;
                    }
                    tabFragment.switchFragment(tabFragment.fundamentalFragment, "barginFragment", newFragment);
                }
                // 非分線週期時恢復多圖按鈕
                if (!Period.valueOf(AppPreferences.getInstance(TabFragment.activity).getTechPeriod()).isIntraday()
                        && !Quadetec.isQ98F()) {
                    // The period is read back from AppPreferences rather than chartPeriod, so it
                    // reflects what the branch stored; Period.valueOf throws if that text is not a
                    // constant name.
                    tabFragment.multiChartButton.setEnabled(true);
                }
                // Every click not cut short by the upgrade dialog ends here with a refresh of the
                // current stock, still inside the lock.
                tabFragment.refreshCurrentStock();
            }
        }


}
