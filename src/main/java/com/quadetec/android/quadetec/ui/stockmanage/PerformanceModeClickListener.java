/*
 * Switches the performance view between the long deal list (bt_more) and the short one (bt_zero).
 * Each branch sets the two price column headings, leaves only the other button clickable, records
 * the side both in the static StockManage_performance_managementV2.positionType and in the view's
 * mode (0 long, 1 short), reloads details and installs a new DealHistoryAdapter as longAdapter or
 * shortAdapter. RemoveDealConfirmListener later reads positionType to choose its long or short
 * path and the adapter it notifies.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/*
 * Handles the long/short switch buttons of the performance view.
 */
class PerformanceModeClickListener implements View.OnClickListener {
  final StockManageView_details_performanceV2 performanceView;

  PerformanceModeClickListener(StockManageView_details_performanceV2 performanceView) {
    this.performanceView = performanceView;
  }

  /* The onClick() is called when the user touches the switch button.
   * In response to the user interaction, the list of records switches between long and short records.
   */
  @Override
  public void onClick(View src) {
    if (src.getId() == ViewIds.bt_more) {
      String string_price1 =
          performanceView.getResources().getString(
              ResourceIds2.stockmanage_portfolio_management_price1);
      String string_price2 =
          performanceView.getResources().getString(
              ResourceIds2.stockmanage_portfolio_management_price2);
      performanceView.price1Text.setText(string_price1);
      performanceView.price2Text.setText(string_price2);
      performanceView.longButton.setClickable(false);
      performanceView.shortButton.setClickable(true);
      // Has to be set before any removal is confirmed, since the confirm listener takes its case
      // from this index.
      StockManage_performance_managementV2.positionType = PositionSide.Long;
      performanceView.mode = 0;
      performanceView.loadDetails();
      // The adapter captures performanceView.rows when constructed, so building it after
      // loadDetails gives it the list as it stands after the reload.
      performanceView.longAdapter =
          new DealHistoryAdapter(performanceView, performanceView.context);
      performanceView.listView.setAdapter(performanceView.longAdapter);

    } else if (src.getId() == ViewIds.bt_zero) {
      String string_price1 =
          performanceView.getResources().getString(
              ResourceIds2.stockmanage_portfolio_management_price11);
      String string_price2 =
          performanceView.getResources().getString(
              ResourceIds2.stockmanage_portfolio_management_price22);
      performanceView.price1Text.setText(string_price1);
      performanceView.price2Text.setText(string_price2);
      performanceView.longButton.setClickable(true);
      performanceView.shortButton.setClickable(false);
      StockManage_performance_managementV2.positionType = PositionSide.Short;
      performanceView.mode = 1;
      performanceView.loadDetails();
      performanceView.shortAdapter =
          new DealHistoryAdapter(performanceView, performanceView.context);
      performanceView.listView.setAdapter(performanceView.shortAdapter);
    }
    // Runs for any id, so a click on another view only redraws with the current mode.
    performanceView.setButton(performanceView.mode);
  }

}
