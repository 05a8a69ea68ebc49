/*
 * Hosts a FundamentalBroker view showing branch in/out content and keeps it in step with the
 * current portfolio symbol and the selected tabs. onActivityCreated builds the view and calls
 * setContent. onResume reloads the symbol, classifies its market and product type, and calls
 * setContent again, while onPause clears the DatabaseManager callback. setContent and reloadData
 * register PlusCompanyUpdateListener, and updates travel through it to PlusBranchUpdateTask, which
 * works on the static brokerView and activity fields.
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
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class FundamentalBrokerPlusFragment   extends BaseFragment2
{
	/**
	 * Static so that PlusBranchUpdateTask can redraw it. It is set in onActivityCreated and
	 * cleared in onDestroyView only while it still sits in this fragment's layout.
	 */
	public static FundamentalBroker brokerView;
    /**
     * PlusCompanyUpdateListener posts to the UI thread through this activity; it is cleared in
     * onDestroyView only if it still belongs to this fragment.
     */
    public static Activity activity;

	private LinearLayout contentLayout;
	public static boolean isFirstLoad = true;

    public static BrokerSide orderSide = BrokerSide.BUY;
    public static MinuteInterval orderQuantity = MinuteInterval.ONE;

    public static ProductType securityType = ProductType.Stock;

    /**
     * Set to 8 whenever branch in/out content is shown, and copied to lastBranchMode in onPause.
     */
    static int branchMode;

	/**
	 * PlusCompanyUpdateListener matches incoming entries against this one by reference.
	 */
	PortfolioEntry companyData;
	DatabaseManager companyBroker;

	int optionNumber = 1;

	private int marketType = 0;
	private int lastBranchMode;

	private CommodityData stockInfo;
	private boolean isSpecialMarket = false;


	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (container == null) {
			return null;
		}
		return inflateLayout(inflater, container, LayoutIds.layout_mainplus_fragment);
	}

	@Override
	public void onActivityCreated(Bundle source)
	{
		super.onActivityCreated(source);

		activity = getActivity();
		stockInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

		contentLayout = (LinearLayout) activity.findViewById(ViewIds.mainPlus_linear);
		brokerView = new FundamentalBroker(Quadetec.getAppContext());

		contentLayout.addView(brokerView);

		securityType = ProductType.Stock;
		Log.d("ss","before setcontent");
		setContent();
		Log.d("ss","out aftercontent");

	}

	public void setContent()
	{
		companyData = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

		// Only main tab 3 shows branch content. Sub tabs 4, 5 and 7 map to showContent modes 1, 0
		// and 2; any other sub tab registers no callback and leaves the view as it is.
		if (TabFragment.mainTab == 3 )
		{
			brokerView.setVisibility(View.VISIBLE);

			optionNumber =2;

			switch(TabFragment.subTab)
			{

				case 4:
					branchMode = 8;
					DatabaseManager.setCallback(updateListener);
					brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(),1);
					break;
				case 5:
					branchMode = 8;
					DatabaseManager.setCallback(updateListener);
					brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(),0);
					break;
				case 7:
					branchMode = 8;
					DatabaseManager.setCallback(updateListener);
					brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(),2);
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
		// The cache is cleared first, so the symbol is loaded again on each resume. If it is still
		// absent after loading, the fragment falls back to no broker and securityType Null.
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

			FundamentalBrokerPlusFragment.securityType = ProductType.Null;
		}
		else
		{
			CommodityData stock = CommodityData.securitiesStore.get(symbol);

			if(stock != null)
			{

				final String market = stock.getExchange();

				if(DataUtils.isSpecialMarket(market))
					isSpecialMarket = true;

				// marketType is 1 for home or special markets, 2 for the exchange code US, and 0
				// for anything else.
				if(DataUtils.isHomeMarket(market)||DataUtils.isSpecialMarket(market))
				{
					marketType = 1;
				}
				else if(market.equals("US"))
				{
					marketType = 2;
				}
				else
				{
					marketType = 0;
				}

				ProductType lastProductType = FundamentalBrokerPlusFragment.securityType;


				// Reclassifies when the stock's type differs from the stored one, and also
				// whenever the stored type was Stock or Future. Index, market index and warrant
				// types make the broker view visible.
				if(FundamentalBrokerPlusFragment.securityType != stock.getType() || lastProductType == ProductType.Stock || lastProductType == ProductType.Future)
				{
					FundamentalBrokerPlusFragment.securityType = stock.getType();
					if(FundamentalBrokerPlusFragment.securityType == ProductType.Stock)
					{

						if(lastProductType == ProductType.Stock)
						{
							if(optionNumber > 0)
							{
								int  currentOptionNumber = optionNumber - 1;
							}
						}
					}
					else if (FundamentalBrokerPlusFragment.securityType == ProductType.Index || FundamentalBrokerPlusFragment.securityType == ProductType.MarketIndex || FundamentalBrokerPlusFragment.securityType == ProductType.Warrant)
					{
						brokerView.setVisibility(View.VISIBLE);

					}

				}

				// Refreshing companyData lets listener updates for the freshly loaded entry pass
				// the reference check.
				if(companyData != PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol())) {
					companyData =PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
				}

				setContent();

				if(DataUtils.isSpecialMarket(market))
				{

				}

			}

		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Clearing the callback stops updates while paused; setContent or reloadData registers it
		// again.
		DatabaseManager.setCallback((StatusCallback) null);
		lastBranchMode= branchMode;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Static fields are cleared only when they still point at this fragment's view and
		// activity, so a newer instance that has already replaced them keeps its values.
		if (brokerView != null && contentLayout != null && brokerView.getParent() == contentLayout) {
			brokerView = null;
		}
		if (activity == getActivity()) {
			activity = null;
		}
		contentLayout = null;
	}

	/**
	 * One listener per fragment instance, handed to DatabaseManager.setCallback by setContent and
	 * reloadData.
	 */
	StatusCallback updateListener = new PlusCompanyUpdateListener(this);

    /**
     * Uses the same sub-tab mapping as setContent, but does nothing when the view is gone or the
     * main tab is not 3.
     */
    public void reloadData()
    {
        if(brokerView != null && TabFragment.mainTab == 3)
        {
            switch(TabFragment.subTab)
            {

                case 4:
                    branchMode = 8;
                    DatabaseManager.setCallback(updateListener);
                    brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(),1);
                    break;
                case 5:
                    branchMode = 8;
                    DatabaseManager.setCallback(updateListener);
                    brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(),0);
                    break;
                case 7:
                    branchMode = 8;
                    DatabaseManager.setCallback(updateListener);
                    brokerView.showContent(FundamentalTab2.BrokerBranch_INOUT.ordinal(),2);
                    break;
            }
        }
    }
}
