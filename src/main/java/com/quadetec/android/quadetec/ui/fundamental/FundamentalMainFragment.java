/*
 * Hosts the broker buy/sell view for the current portfolio symbol, with a date-range button and a
 * side button. selectBrokerData turns a range index and a side index into the static orderQuantity
 * and orderSide, subscribes DatabaseManager to that combination and relabels both buttons. Updates
 * come back through CompanyUpdateListener2 and BuySellUpdateTask, which read the same static
 * fields to set the date text and redraw. The side button opens a choice dialog that calls
 * selectBrokerData again, and the date button starts BranchDaySelection. onPause clears the
 * DatabaseManager callback; onActivityCreated, setContent, onResume and reloadData register it
 * again.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class FundamentalMainFragment extends BaseFragment2
{
    ViewPager companyPager;
    /**
     * Static so that BranchDayClickListener2 can start the day-selection activity from it; set in
     * onActivityCreated.
     */
    public static Activity fragmentActivity;
    /**
     * Set to true after each new selection and subscription, and back to false once
     * BuySellUpdateTask handles a buy/sell update.
     */
    public static boolean needsRefresh = true;

    /**
     * orderSide and orderQuantity hold the current selection. They are static so the update task,
     * the click listeners and the dialog all read the same values, and their ordinals index the
     * label string arrays.
     */
    public static BrokerSide orderSide = BrokerSide.BUY;
    public static MinuteInterval orderQuantity = MinuteInterval.ONE;

    public static ProductType securityType = ProductType.Stock;

    /**
     * Set to 6 when setContent shows the buy/sell content, and copied to lastBrokerMode in
     * onPause.
     */
    static int brokerMode;

    /**
     * selectBrokerData subscribes with this entry, and CompanyUpdateListener2 drops updates for
     * any other entry by reference comparison.
     */
    PortfolioEntry companyData;
    DatabaseManager companyBroker;
    MainButton tradingButton;
    FakeSpinnerButton sortButton;
    FundamentalBroker brokerView;
    int optionNumber = 1;


    private int marketType = 0;
    private int lastBrokerMode;

    LinearLayout contentLayout;

    private CommodityData stockInfo;
    private boolean isSpecialMarket = false;
    ImageView[] directionIcons = new ImageView[5];
    public static List pendingItems = new ArrayList();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (container == null) {
            return null;
        }
        return inflateLayout(inflater, container, LayoutIds.layout_main_fragment);
    }

    @Override
    public void onActivityCreated(Bundle source)
    {
        super.onActivityCreated(source);

        fragmentActivity = getActivity();
        stockInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

        // These lookups go through the activity's view hierarchy, which holds the inflated
        // fragment layout by the time onActivityCreated runs.
        contentLayout = (LinearLayout) getActivity().findViewById(ViewIds.main_linear);
        tradingButton = (MainButton) fragmentActivity.findViewById(ViewIds.Button_trading);
        sortButton = (FakeSpinnerButton) fragmentActivity.findViewById(ViewIds.Button_sort);

        companyPager = (ViewPager) getActivity().findViewById(ViewIds.companyPage);

        brokerView = new FundamentalBroker(Quadetec.getAppContext());

        tradingButton.setOnClickListener(tradingClickListener);
        sortButton.setOnClickListener(sortClickListener);

        companyData = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

        // The callback is registered here even when setContent does not show buy/sell content, so
        // updates for the current entry are handled from the start.
        DatabaseManager.setCallback(updateListener);

        contentLayout.addView(brokerView);

        securityType = ProductType.Stock;
        Log.d("ss", "before setcontent");
        setContent();
        Log.d("ss", "out aftercontent");

    }

    public void setContent()
    {
        companyData = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

        // Only sub-tab index 1 with sub-sub-tab 3 subscribes and shows buy/sell content. It passes
        // the current static selection back in, so the last chosen range and side are kept.
        if (TabFragment.subTabIndex == 1)
        {
            brokerView.setVisibility(View.VISIBLE);
            optionNumber =2;


            switch(TabFragment.subSubTabIndex)
            {
                case 3:
                DatabaseManager.setCallback(updateListener);
                selectBrokerData(orderQuantity.ordinal(),orderSide.ordinal());
                brokerMode = 6;
                brokerView.showContent(FundamentalTab2.Broker_Buy_Sell.ordinal(),0);
                break;
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("come", "onresume");
        isSpecialMarket=false;
        // Clearing the cache forces the symbol to load again. If it is still missing, optionNumber
        // drops to 0 and securityType becomes Null.
        PortfolioManager.clear();
        String symbol = PortfolioManager.getCurrentSymbol();
        if(!PortfolioManager.symbolCache.containsKey(symbol))
        {
            PortfolioManager.loadSymbol(symbol);
        }
        if(!PortfolioManager.symbolCache.containsKey(symbol))
        {

            companyBroker = null;
            optionNumber = 0;
            FundamentalMainFragment.securityType =ProductType.Null;
        }
        else
        {
            CommodityData stock = CommodityData.securitiesStore.get(symbol);
            if(stock != null)
            {

                final String market = stock.getExchange();

                if(DataUtils.isSpecialMarket(market))
                    isSpecialMarket=true;

                // marketType is 1 for home or special markets, 2 for the exchange code US, and 0
                // for anything else.
                if(DataUtils.isHomeMarket(market)||DataUtils.isSpecialMarket(market))
                {
                    marketType =1;
                }
                else if(market.equals("US"))
                {
                    marketType =2;
                }
                else
                {
                    marketType =0;
                }
                ProductType lastProductType =FundamentalMainFragment.securityType;

                // Reclassifies when the type changed, and also whenever the previous type was
                // Stock or Future. Index, market index and warrant types make the broker view
                // visible.
                if (FundamentalMainFragment.securityType != stock.getType() || lastProductType == ProductType.Stock || lastProductType == ProductType.Future) {
                    FundamentalMainFragment.securityType =stock.getType();
                    if (FundamentalMainFragment.securityType == ProductType.Stock) {

                        if (lastProductType == ProductType.Stock) {
                            if (optionNumber > 0) {
                                int currentOptionNumber = optionNumber - 1;
                            }
                        }
                    } else if (FundamentalMainFragment.securityType == ProductType.Index || FundamentalMainFragment.securityType == ProductType.MarketIndex || FundamentalMainFragment.securityType == ProductType.Warrant) {
                        brokerView.setVisibility(View.VISIBLE);

                    }

                }
                // companyData is read again after the reload so later callbacks match the new
                // entry, and companyBroker takes that entry's detailsHolder.
                companyData =PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
                companyBroker = companyData.detailsHolder;
                // Resubscribes only while main tab 3 and sub tab 3 are showing. Unlike setContent,
                // this path checks mainTab and subTab and leaves brokerMode unchanged.
                if(TabFragment.mainTab == 3 && TabFragment.subTab ==3)
                {
                    DatabaseManager.setCallback(updateListener);
                    selectBrokerData(orderQuantity.ordinal(), orderSide.ordinal());
                    brokerView.showContent(FundamentalTab2.Broker_Buy_Sell.ordinal(),0);

                }

                if (DataUtils.isSpecialMarket(market)) {

                }

            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Clearing the callback means no updates reach this fragment while it is paused.
        DatabaseManager.setCallback((StatusCallback) null);
        lastBrokerMode = brokerMode;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    // Picks the buy/sell side and day range from the two indexes, queries the broker data and updates the button labels.
    final void selectBrokerData(int dayIndex, int sideIndex)
    {
        // dayIndex 0 to 3 selects ONE, FIVE, TEN or TWENTY, and sideIndex 0 or 1 selects BUY or
        // SELL; for example, (2, 1) subscribes for SELL over TEN. An index outside these ranges
        // keeps the previous selection and makes no subscription, but the labels and the view are
        // still refreshed below.
        switch(dayIndex)
        {
            case 0:
                switch(sideIndex)
                {
                    case 0:
                        orderSide = BrokerSide.BUY;
                        orderQuantity = MinuteInterval.ONE;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);
                        break;
                    case 1:
                        orderSide = BrokerSide.SELL;
                        orderQuantity = MinuteInterval.ONE;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);
                }
                break;
            case 1:
                switch(sideIndex)
                {
                    case 0:
                        orderSide = BrokerSide.BUY;
                        orderQuantity = MinuteInterval.FIVE;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);
                        break;
                    case 1:
                        orderSide = BrokerSide.SELL;
                        orderQuantity = MinuteInterval.FIVE;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);
                }
                break;
            case 2:
                switch(sideIndex)
                {
                    case 0:
                        orderSide = BrokerSide.BUY;
                        orderQuantity = MinuteInterval.TEN;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);
                        break;
                    case 1:
                        orderSide = BrokerSide.SELL;
                        orderQuantity = MinuteInterval.TEN;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);

                }
                break;
            case 3:
                switch(sideIndex)
                {
                    case 0:
                        orderSide = BrokerSide.BUY;
                        orderQuantity = MinuteInterval.TWENTY;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);
                        break;
                    case 1:
                        orderSide = BrokerSide.SELL;
                        orderQuantity = MinuteInterval.TWENTY;
                        DatabaseManager.subscribe(companyData, orderSide, orderQuantity, DataTable.BROKER_BUY_SELL);

                }
        }

        // BuySellUpdateTask resets this flag once the requested data arrives.
        needsRefresh = true;

        // Ordinal 0 shows the branch_today text, which BuySellUpdateTask later replaces with the
        // latest data date. Other ordinals index the fundamental_day array directly.
        if(orderQuantity.ordinal() == 0)
            tradingButton.setText(this.getResources().getString(ResourceIds2.branch_today));
        else
        {
            String[] day = this.getResources().getStringArray(ResourceIds.fundamental_day);
            tradingButton.setText(day[orderQuantity.ordinal()]);
        }


        // The side label comes from fundamental_broker_7 by side ordinal, the same array that
        // TypeSelectClickListener shows in its dialog.
        String[] option = this.getResources().getStringArray(ResourceIds.fundamental_broker_7);
        sortButton.setText(option[orderSide.ordinal()]);
        brokerView.showContent(FundamentalTab2.Broker_Buy_Sell.ordinal(), 0);
    }

    /**
     * Each listener keeps this fragment so clicks and updates can reach selectBrokerData and the
     * fragment's buttons.
     */
    private View.OnClickListener sortClickListener = new TypeSelectClickListener(this);

    private View.OnClickListener tradingClickListener = new BranchDayClickListener2(this);

    StatusCallback updateListener = new CompanyUpdateListener2(this);

    /**
     * Resubscribes with the current static selection, feeding its ordinals back in as the range
     * and side indexes.
     */
    public void reloadData()
    {
        if(brokerView != null)
        {

            DatabaseManager.setCallback(updateListener);
            selectBrokerData(FundamentalMainFragment.orderQuantity.ordinal(), FundamentalMainFragment.orderSide.ordinal());
        }
    }

}
