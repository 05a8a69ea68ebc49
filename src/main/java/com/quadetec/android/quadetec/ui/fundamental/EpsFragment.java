/*
 * Hosts the quarterly EPS chart for the current portfolio symbol. onActivityCreated builds a
 * FundamentalView and adds it to the eps_linear container. onResume resolves the symbol and sets
 * the static stockType and the market type. When the tab indices equal 2 and 3, it also registers
 * epsListener with DatabaseManager, subscribes to quarterly EPS and loads the view. Updates return
 * through EpsUpdateListener, which reloads the view on the UI thread, and onPause clears the
 * callback.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class EpsFragment extends BaseFragment2 {

  public static boolean visible = true;
  /**
   * Starts at 1 from the constructor and is set to 0 when the current symbol cannot be registered.
   */
  int optionNumber;
  DatabaseManager epsData;
  FundamentalView epsView;
  PortfolioEntry company;
  private LinearLayout epsContainer;
  private CommodityData stockInfo;
  private int marketType;
  private boolean stockSelected;
  /**
   * Created once per fragment, so the same listener instance is registered on every resume and
   * refresh.
   */
  StatusCallback epsListener = new EpsUpdateListener(this);
  /**
   * Static, so the last resolved product type is shared by every EpsFragment and is compared
   * against on the next resume.
   */
  public static ProductType stockType = ProductType.Stock;

  public EpsFragment() {
    this.optionNumber = 1;
    this.marketType = 0;
    this.stockSelected = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Without a parent container no layout is inflated and the fragment has no view.
    if (container == null) {
      return null;
    }
    return inflateLayout(inflater, container, LayoutIds.layout_eps_fragment);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    stockInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

    epsContainer = (LinearLayout) getActivity().findViewById(ViewIds.eps_linear);
    // The chart view is built with the application context, not the activity.
    epsView = new FundamentalView(Quadetec.getAppContext());

    stockType = ProductType.Stock;

    epsContainer.addView(epsView);
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("come", "onresume");
    this.stockSelected = false;
    // The portfolio manager is cleared on each resume before the current symbol is read and, if
    // absent, registered.
    PortfolioManager.clear();

    String currentSymbol = PortfolioManager.getCurrentSymbol();

    if (!PortfolioManager.symbolCache.containsKey(currentSymbol)) {
      PortfolioManager.registerSymbol(currentSymbol);
    }

    // The cache is checked again after registerSymbol. If the symbol is still missing, the
    // fragment drops its data, sets optionNumber to 0 and marks the type as Null.
    if (!PortfolioManager.symbolCache.containsKey(currentSymbol)) {
      this.epsData = null;
      this.optionNumber = 0;
      stockType = ProductType.Null;
    } else {
      CommodityData stockInfo = CommodityData.securitiesStore.get(currentSymbol);
      if (stockInfo != null) {
        String str = stockInfo.getCode();
        if (DataUtils.isHongKongStock(str)) {
          this.stockSelected = true;
        }
        // Market type is 1 for China or Hong Kong codes, 2 for a code equal to "US", and 0
        // otherwise.
        if ((DataUtils.isChinaStock(str)) || (DataUtils.isHongKongStock(str))) {
          this.marketType = 1;
        } else if (str.equals("US")) {
          this.marketType = 2;
        } else {
          this.marketType = 0;
        }

        // This local keeps the previous static type so it can be compared with the new type from
        // stockInfo before the static field is overwritten.
        ProductType stockType = EpsFragment.stockType;

        // The static type is replaced when it differs from the new one, or when it was Stock or
        // Future.
        if ((stockType != stockInfo.getType())
            || (stockType == ProductType.Stock) || (stockType == ProductType.Future)) {
          EpsFragment.stockType = stockInfo.getType();

          if (EpsFragment.stockType == ProductType.Stock) {
            if (stockType == ProductType.Stock && this.optionNumber > 0) {
              int previousOption = this.optionNumber - 1;
            }
          } else if (EpsFragment.stockType != ProductType.Index
              && EpsFragment.stockType != ProductType.MarketIndex) {
            ProductType warrantType = ProductType.Warrant;
          }
        }

        // The company is read from symbolCache, which the branch above has confirmed holds the
        // symbol. Its detailsHolder becomes epsData.
        this.company = (PortfolioManager.symbolCache.get(PortfolioManager
            .getCurrentSymbol()));
        this.epsData = this.company.detailsHolder;

        // Subscription and loading happen only when mainTab is 2 and subTab is 3; otherwise
        // nothing is subscribed here.
        if ((TabFragment.mainTab == 2) && (TabFragment.subTab == 3)) {
          DatabaseManager.setCallback(this.epsListener);
          DatabaseManager.subscribe(company, DataTable.QUARTERLY_EPS);
          // The first argument is the Quarterly_EPS ordinal, 7, and the second is 0.
          this.epsView.loadData(FundamentalTab.Quarterly_EPS.ordinal(), 0);
        }

        DataUtils.isHongKongStock(str);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clearing the callback stops DatabaseManager from routing EPS updates to this fragment while
    // it is paused.
    DatabaseManager.setCallback((StatusCallback) null);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Re-reads the current company and, when it is cached, subscribes again and reloads the EPS
   * view. The reload is skipped if the view does not exist yet, and unlike onResume the tab
   * indices are not checked.
   */
  public void refreshEps() {
    this.company = (PortfolioManager.symbolCache.get(PortfolioManager
        .getCurrentSymbol()));
    if (this.company != null) {
      DatabaseManager.setCallback(this.epsListener);
      DatabaseManager.subscribe(company, DataTable.QUARTERLY_EPS);
      if (this.epsView != null) {
        this.epsView.loadData(FundamentalTab.Quarterly_EPS.ordinal(), 0);
      }
    }
  }
}
