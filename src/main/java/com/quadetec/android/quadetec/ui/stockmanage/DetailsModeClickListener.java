/*
 * Switches the details view between the long side (bt_more) and the short side (bt_zero). Each
 * branch sets the two price column headings, leaves only the other button clickable, stores the
 * side in the statics StockManage_portfolio_managementV2.positionSide and
 * StockManageView_detailsV2.selectedMode (0 long, 1 short), reloads details and puts a new
 * DetailsListAdapter on the list.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/*
 * Handles the long/short switch buttons of the details view.
 */
class DetailsModeClickListener implements View.OnClickListener {
  final StockManageView_detailsV2 owner;

  DetailsModeClickListener(StockManageView_detailsV2 owner) {
    this.owner = owner;
  }

  /*
   * The onClick() is called when the user touches the switch button.
   * In response to the user interaction, the list of records switches between long and short positions.
   */
  @Override
  public void onClick(View src) {
    if (src.getId() == ViewIds.bt_more) {
      String string_price1 =
          owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_price1);
      String string_price2 =
          owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_price2);
      owner.price1View.setText(string_price1);
      owner.price2View.setText(string_price2);
      // Making the active side's button unclickable means tapping it again does nothing until the
      // other side is chosen.
      owner.longButton.setClickable(false);
      owner.shortButton.setClickable(true);
      StockManage_portfolio_managementV2.positionSide = PositionSide.Long;
      StockManageView_detailsV2.selectedMode = 0;
      owner.loadDetails();
      // The adapter is built only after loadDetails, with the static side already set.
      owner.longAdapter = new DetailsListAdapter(owner, owner.context);
      owner.listView.setAdapter(owner.longAdapter);
    } else if (src.getId() == ViewIds.bt_zero) {
      String string_price1 =
          owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_price11);
      String string_price2 =
          owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_price22);
      owner.price1View.setText(string_price1);
      owner.price2View.setText(string_price2);
      owner.longButton.setClickable(true);
      owner.shortButton.setClickable(false);
      StockManage_portfolio_managementV2.positionSide = PositionSide.Short;
      StockManageView_detailsV2.selectedMode = 1;
      owner.loadDetails();
      owner.shortAdapter = new DetailsListAdapter(owner, owner.context);
      owner.listView.setAdapter(owner.shortAdapter);
    }
    // Runs for any clicked id; for one matching neither button it redraws with the unchanged
    // selectedMode.
    owner.setButton(StockManageView_detailsV2.selectedMode);
  }
}
