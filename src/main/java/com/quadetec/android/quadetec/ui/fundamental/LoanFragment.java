/*
 * Shows margin or futures trading data for the current portfolio symbol in a FundamentalBroker
 * view that is added to the loan layout. onActivityCreated builds that view. Each onResume then
 * reloads the portfolio, looks up the symbol's entry and commodity, and works out the market kind
 * and product type. When main tab 3, sub tab 1 is showing, it also registers tradeListener and
 * subscribes to the tables for that product. LoanCompanyListener sends updates back to the broker
 * on the UI thread, and onPause clears the DatabaseManager callback. activity, currentType and
 * pageList are static, so all instances share them.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class LoanFragment extends BaseFragment2 {
    /**
     * Set in onActivityCreated; LoanCompanyListener uses it to post refreshes to the UI thread and
     * skips them while it is null.
     */
    public static Activity activity;
    public static boolean isReady = true;
    public static ProductType currentType = ProductType.Stock;
    private static int pageSource;
    public static List pageList = new ArrayList();
    /**
     * Starts at 1 and becomes 0 when the current symbol has no portfolio entry; nothing in this
     * class sets it back.
     */
    int optionNumber = 1;
    private LinearLayout loanLayout;
    /**
     * LoanCompanyListener compares incoming entries with this reference by identity to decide
     * whether an update belongs to this screen.
     */
    PortfolioEntry company;
    private CommodityData stockData;
    /**
     * 0 for other markets, 1 for China or Hong Kong codes, and 2 when the code is exactly "US".
     */
    private int marketKind = 0;
    private boolean hasSpecialMarket = false;
    ImageView[] pageIcons = new ImageView[5];
    private int lastPage;
    DatabaseManager tradeData;
    public FundamentalBroker broker;
    /**
     * The same listener instance is passed to DatabaseManager every time, so its identity check
     * always uses this fragment's current company.
     */
    StatusCallback tradeListener = new LoanCompanyListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // With no parent container there is no view.
        return group == null?null:this.inflateLayout(inflater, group, LayoutIds.layout_loan_fragment);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        activity = this.getActivity();
        this.stockData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        this.loanLayout = (LinearLayout)activity.findViewById(ViewIds.loan_linear);
        // The broker view is created with the application context and added to the loan layout
        // each time the activity is created.
        this.broker = new FundamentalBroker(Quadetec.getAppContext());
        this.loanLayout.addView(this.broker);
        // Resetting to Stock means the type check on the next resume passes whatever the
        // commodity's type is.
        currentType = ProductType.Stock;
        Log.d("ss", "before setcontent");
        Log.d("ss", "out aftercontent");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("come", "onresume");
        // Reset on each resume and set again only for Hong Kong codes.
        this.hasSpecialMarket = false;
        PortfolioManager.refresh();
        String symbol = PortfolioManager.getCurrentSymbol();
        // A missing entry is loaded once and the cache is checked again. If it is still missing,
        // the screen drops its trade data and marks the type Null.
        if(!PortfolioManager.symbolCache.containsKey(symbol)) {
            PortfolioManager.loadEntry(symbol);
        }

        if(!PortfolioManager.symbolCache.containsKey(symbol)) {
            this.tradeData = null;
            this.optionNumber = 0;
            currentType = ProductType.Null;
        } else {
            CommodityData commodity = CommodityData.securitiesStore.get(symbol);
            if(commodity != null) {
                String marketCode = commodity.getCode();
                // For a Hong Kong code, hasSpecialMarket becomes true and marketKind becomes 1; a
                // China code gives 1 as well, "US" gives 2 and anything else gives 0.
                if(DataUtils.isHongKongStock(marketCode)) {
                    this.hasSpecialMarket = true;
                }

                if(!DataUtils.isChinaStock(marketCode) && !DataUtils.isHongKongStock(marketCode)) {
                    if(marketCode.equals("US")) {
                        this.marketKind = 2;
                    } else {
                        this.marketKind = 0;
                    }
                } else {
                    this.marketKind = 1;
                }

                ProductType previousType = currentType;
                // The branch runs when the type changed or the previous type was Stock or Future.
                // For example, a Warrant after a Warrant skips it, so the broker keeps the
                // visibility it already had.
                if(previousType != commodity.getType() || previousType == ProductType.Stock || previousType == ProductType.Future) {
                    currentType = commodity.getType();
                    if(currentType == ProductType.Stock) {
                        if(previousType == ProductType.Stock && this.optionNumber > 0) {
                            int previousOption = this.optionNumber - 1;
                        }
                    } else if(currentType == ProductType.Index || currentType == ProductType.MarketIndex || currentType == ProductType.Warrant) {
                        byte visibility;
                        if(this.optionNumber == 2) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.VISIBLE;
                        }

                        // Both branches give View.VISIBLE.
                        this.broker.setVisibility(visibility);
                    }
                }

                // The entry is read again from the cache for the current symbol; tradeData becomes
                // that entry's detailsHolder.
                this.company = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
                this.tradeData = this.company.detailsHolder;
                this.stockData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
                // Subscriptions happen only while main tab 3, sub tab 1 is showing; on any other
                // tab this resume leaves the callback unset.
                if(TabFragment.mainTab == 3 && TabFragment.subTab == 1 ) {
                    DatabaseManager.setCallback(this.tradeListener);
                    // Futures subscribe to the three futures trade tables and every other type
                    // subscribes to margin trading only; these are the tables
                    // LoanTradingRefreshTask acts on.
                    if(this.stockData.getType() == ProductType.Future) {
                        DatabaseManager.subscribe(this.company, new DataTable[]{DataTable.FUTURES_TRADE_BROKER, DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_FUND});
                    } else {
                        DatabaseManager.subscribe(this.company, new DataTable[]{DataTable.MARGIN_TRADEING});
                    }

                    this.broker.showContent(FundamentalTab2.Loan_Trading.ordinal(), 0);
                }
                DataUtils.isHongKongStock(marketCode);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, updates from DatabaseManager no longer reach tradeListener until the next
        // resume or refreshTradeData call.
        DatabaseManager.setCallback((StatusCallback)null);
        this.lastPage = pageSource;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Repeats the subscription step of onResume without the tab check and without loading a
     * missing entry. It does nothing when the symbol has no cached entry or no commodity, and it
     * skips the broker call if onActivityCreated has not yet created the broker.
     */
    public void refreshTradeData() {
        this.company = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        if(this.company != null) {
            // stockData is looked up for the current symbol each time; nothing is requested if
            // the store has no entry for the symbol.
            this.stockData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
            if(this.stockData == null) {
                return;
            }

            DatabaseManager.setCallback(this.tradeListener);
            if(this.stockData.getType() == ProductType.Future) {
                DatabaseManager.subscribe(this.company, new DataTable[]{DataTable.FUTURES_TRADE_BROKER, DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_FUND});
            } else {
                DatabaseManager.subscribe(this.company, new DataTable[]{DataTable.MARGIN_TRADEING});
            }

            if(this.broker != null) {
                this.broker.showContent(FundamentalTab2.Loan_Trading.ordinal(), 0);
            }
        }

    }
}
