/*
 * Carries out a confirmed removal of one deal-history row. It reads the row's timestamp, symbol,
 * qty and transaction from the shared items list, takes the long or short path from the static
 * StockManage_performance_managementV2.positionType, and asks
 * StockManageView_detailsV2.findBreakingTrade for a trade tied to that timestamp. When one is
 * returned, the dialog's neutral button opens the add-or-reduce screen for that trade's date;
 * otherwise isHoldingValid and canRemoveSymbol must both pass before the detail store, items,
 * summary, notify conditions and adapter are updated, in that order.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.watchlist.Q98_ActionPlan;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;

class RemoveDealConfirmListener implements DialogInterface.OnClickListener {

  private final int position;
  /**
   * The context, stores, adapters and items are all reached through
   * parent.adapter.performanceView; the date listeners walk this chain one step further.
   */
  final RemoveDealClickListener parent;

  RemoveDealConfirmListener(RemoveDealClickListener parent, int position) {
    super();
    this.parent = parent;
    this.position = position;
  }

  /*
   * Case 0 handles long positions, case 1 short ones. If a related trade is found, a dialog
   * with its date and symbol is shown; otherwise the deal is removed from the list and the
   * summary and list are refreshed.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The side comes from the static set by PerformanceModeClickListener; an index other than 0 or
    // 1 reaches default and does nothing.
    int positionType =
        StockManage_performance_managementV2.positionType.getIndex();
    // All four row values are parsed before the switch, so a missing key or a non-numeric
    // timestamp or qty throws before any dialog or change.
    long timestamp =
        Long.valueOf(((HashMap) parent.adapter.items.get(position)).get("timestamp")
            .toString()).longValue();
    String symbol = ((HashMap) parent.adapter.items.get(position)).get("symbol").toString();
    int qty =
        Integer.valueOf(((HashMap) parent.adapter.items.get(position)).get("qty").toString())
            .intValue();
    String transaction = ((HashMap) parent.adapter.items.get(position)).get("transaction").toString();
    switch (positionType) {
      case 0:
        TradeDetailBean trade_long =
            (TradeDetailBean) StockManageView_detailsV2.findBreakingTrade(
                       parent.adapter.performanceView.context, positionType, timestamp);
        if (trade_long != null) {
          int quantity = trade_long.getQuantity();
          // packed date: years since 1960, then 4 bits of month and 5 bits of day
          int year = (quantity >> 9) + 1960;
          int month = (quantity >> 5) & 0xf;
          int day = quantity & 0x1f;
          // The packed value is formatted whole for the message text, while its split year, month
          // and day go to the neutral button's listener.
          String date = Formatter.formatDate(quantity);
          String symbol1 = trade_long.getSymbol();
          // The display symbol follows the same region rule as the list rows, defaulting to an
          // empty string.
          CommodityData dataSource = CommodityData.securitiesStore.get(symbol1);
          String symbol_new = "";
          if (dataSource != null) {
            if (Quadetec.isTaiwan() || Quadetec.isChina()) {
              symbol_new = dataSource.getName();
            } else if (Quadetec.isUs()) {
              symbol_new = DataUtils.stripAfterColon(dataSource.getFullCode());
            }
          }
          AlertDialogBuilder builder_long =
              new AlertDialogBuilder(parent.adapter.performanceView.context);
          // Message201 is a format string filled with the trade's date and display symbol, in that
          // order.
          builder_long.setMessageCompat(String
              .format(
                  parent.adapter.performanceView.context.getText(
                      ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message201).toString(),
                  date, symbol_new));
          builder_long.setNeutralButton(
              parent.adapter.performanceView.context.getResources().getString(
                  ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
              new AddDealDateListener(this, year, month, day));
          builder_long.show();

        } else {
          // The row's side, quantity, transaction and timestamp go to isHoldingValid; false shows
          // Message16 and leaves store and list untouched.
          boolean result =
              parent.adapter.performanceView.isHoldingValid(positionType, qty,
                  transaction, timestamp);
          if (result==true) {
            // A false canRemoveSymbol ends this path with nothing removed and no message shown
            // here.
            if (StockManageView_detailsV2.canRemoveSymbol(parent.adapter.performanceView.context,
                symbol, positionType)) {
              // The trade leaves the detail store by timestamp and the row leaves items by
              // position, and loadSummary runs after both so the summary is rebuilt without this
              // deal.
              parent.adapter.performanceView.detailStore.removeTrade(timestamp);
              parent.adapter.items.remove(position);
              parent.adapter.performanceView.loadSummary();// update summary of
                                                           // current stock
              int costType =
                  parent.adapter.performanceView.getCostType(symbol, true);
              parent.adapter.performanceView
                  .updateNotifyCondition(costType, symbol, true);
              // A remaining unrealized cost of zero or less for the symbol also resets its notify
              // condition through Q98_ActionPlan, with the context cast to Activity.
              double qty_sum = parent.adapter.performanceView.summaryStore.getUnrealizedCost(symbol);
              if (qty_sum <= 0) {
                Q98_ActionPlan.resetNotifyCondition(symbol, null, (Activity)parent.adapter.performanceView.context, true);
              }
              // longAdapter is told to redraw, recounting its list and rebinding the visible rows,
              // so the positions held by remove listeners are renewed.
              parent.adapter.performanceView.longAdapter.notifyDataSetChanged();
            }
          } else {
            Formats.showInfoDialog(parent.adapter.performanceView.context, parent.adapter.performanceView
                .getResources().getString(
                    ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message16));
          }
        }
        break;

      // Mirrors case 0 for short positions: ReduceDealDateListener for the found trade, false as
      // the side flag, Message161 on an invalid holding, and shortAdapter notified afterwards.
      case 1:
        TradeDetailBean trade_short =
            (TradeDetailBean) StockManageView_detailsV2.findBreakingTrade(
                       parent.adapter.performanceView.context, positionType, timestamp);
        if (trade_short != null) {
          int quantity = trade_short.getQuantity();
          int year = (quantity >> 9) + 1960;
          int month = (quantity >> 5) & 0xf;
          int day = quantity & 0x1f;
          String date = Formatter.formatDate(quantity);
          String symbol1 = trade_short.getSymbol();
          CommodityData dataSource = CommodityData.securitiesStore.get(symbol1);
          String symbol_new = "";
          if (dataSource != null) {
            if (Quadetec.isTaiwan() || Quadetec.isChina()) {
              symbol_new = dataSource.getName();
            } else if (Quadetec.isUs()) {
              symbol_new = DataUtils.stripAfterColon(dataSource.getFullCode());
            }
          }
          AlertDialogBuilder builder_short =
              new AlertDialogBuilder(parent.adapter.performanceView.context);
          builder_short.setMessageCompat(String
              .format(
                  parent.adapter.performanceView.context.getText(
                      ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message201).toString(),
                  date, symbol_new));
          builder_short.setNeutralButton(
              parent.adapter.performanceView.context.getResources().getString(
                  ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
              new ReduceDealDateListener(this, year, month, day));
          builder_short.show();
        } else {
          boolean result =
              parent.adapter.performanceView.isHoldingValid(positionType, qty,
                  transaction, timestamp);
          if (result==true) {
            if (StockManageView_detailsV2.canRemoveSymbol(parent.adapter.performanceView.context,
                symbol, positionType)) {
              parent.adapter.performanceView.detailStore.removeTrade(timestamp);
              parent.adapter.items.remove(position);
              parent.adapter.performanceView.loadSummary();
              int costType =
                  parent.adapter.performanceView.getCostType(symbol, false);
              parent.adapter.performanceView.updateNotifyCondition(
                  costType, symbol, false);
              double qty_sum = parent.adapter.performanceView.summaryStore.getUnrealizedCost(symbol);
              if (qty_sum <= 0) {
                Q98_ActionPlan.resetNotifyCondition(symbol, null, (Activity)parent.adapter.performanceView.context, false);
              }
              parent.adapter.performanceView.shortAdapter.notifyDataSetChanged();
            }
          } else {
            Formats.showInfoDialog(parent.adapter.performanceView.context, parent.adapter.performanceView
                .getResources().getString(
                    ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message161));
          }
        }
        break;
      default:
        break;
    }
  }

}
