/*
 * Carries out a confirmed row removal. It reads the row's timestamp, symbol, qty and transaction
 * from the shared list and branches on the positionSide index, where case 0 refreshes longAdapter
 * and case 1 shortAdapter. A trade returned by findBreakingTrade blocks removal and raises a
 * dialog whose button opens the edit screen at that trade's date. Otherwise hasEnoughHoldings and
 * canRemoveSymbol must both pass before the trade store, the list, the summaries and the adapter
 * are updated in that order.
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

class RemoveConfirmListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialoginterface, int which)
    {
        // Any index other than 0 or 1 matches no case, so the click then does nothing.
        int mode = StockManage_portfolio_managementV2.positionSide.getIndex();
        // Fields come from the list entry at the position captured at bind time; the timestamp
        // keys the trade in findBreakingTrade and removeTrade.
        long timestamp = Long.valueOf(((HashMap)parent.adapter.items.get(position)).get("timestamp").toString()).longValue();
        String symbol = ((HashMap)parent.adapter.items.get(position)).get("symbol").toString();
        int qty = Integer.valueOf(((HashMap)parent.adapter.items.get(position)).get("qty").toString()).intValue();
        String transaction = ((HashMap)parent.adapter.items.get(position)).get("transaction").toString();
        TradeDetailBean tradedetailbean;
        switch(mode)
        {
        // Differs from case 0 only in the edit listener class, the message, the notify flag and
        // the adapter refreshed.
        case 1:
            tradedetailbean = (TradeDetailBean) StockManageView_detailsV2.findBreakingTrade(parent.adapter.owner.context, mode, timestamp);
            if(tradedetailbean != null)
            {
                // The date is packed as (year - 1960) << 9 | month << 5 | day
                int date = tradedetailbean.getQuantity();
                // For example 28367: 28367 >> 9 is 55, giving 2015; (28367 >> 5) & 15 is 6; 28367
                // & 31 is 15, so month 6, day 15.
                int year = (date >> 9) + 1960;
                int month = date >> 5 & 0xf;
                int day = date & 0x1f;
                String dateText = Formatter.formatDate(date);
                String blockingSymbol = tradedetailbean.getSymbol();
                CommodityData commoditydata = CommodityData.securitiesStore.get(blockingSymbol);
                // The name stays empty when the store lacks the symbol or the edition is neither
                // Taiwan nor US.
                String name = "";
                if(commoditydata != null)
                {
                    if(Quadetec.isTwEdition() || Quadetec.isTwAltEdition())
                        name = commoditydata.getName();
                    else
                    if(Quadetec.isUsEdition())
                        name = DataUtils.stripAfterColon(commoditydata.getFullCode());
                }
                AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(parent.adapter.owner.context);
                // The message format receives the date text first and the name second.
                String message = String.format(parent.adapter.owner.context.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message201).toString(), new Object[] {
                    dateText, name
                });
                alertdialogbuilder.setMessageCompat(message);
                String buttonText = parent.adapter.owner.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton);
                // The removal does not go ahead; the button only opens the edit screen at the
                // blocking trade's date.
                alertdialogbuilder.setNeutralButton(buttonText, new EditDateAltListener(this, year, month, day));
                alertdialogbuilder.show();
            } else
            if(parent.adapter.owner.hasEnoughHoldings(mode, qty, transaction, timestamp))
            {
                // When canRemoveSymbol returns false nothing changes and no message is shown.
                boolean removable = StockManageView_detailsV2.canRemoveSymbol(parent.adapter.owner.context, symbol, mode);
                if(removable)
                {
                    // The trade leaves the store and the shared row list before loadSummaries, so
                    // the unrealized cost checked next already excludes it.
                    parent.adapter.owner.tradeManager.removeTrade(timestamp);
                    parent.adapter.items.remove(position);
                    parent.adapter.owner.loadSummaries();
                    // At a cost of zero or below the symbol's notify condition is reset, with
                    // false on this side and true in case 0.
                    if(parent.adapter.owner.summaryStore.getUnrealizedCost(symbol) <= 0.0D)
                    {
                        Activity activity = (Activity)parent.adapter.owner.context;
                        Q98_ActionPlan.resetNotifyCondition(symbol, null, activity, false);
                    }
                    // Redraws the short list, which now lacks the removed entry.
                    parent.adapter.owner.shortAdapter.notifyDataSetChanged();
                }
            } else
            {
                // hasEnoughHoldings failed, so an info dialog is shown and nothing is removed.
                String message = parent.adapter.owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message161);
                Formats.showInfoDialog(parent.adapter.owner.context, message);
            }
            break;

        // Same steps as case 1, with EditDateListener, flag true, longAdapter and Message16.
        case 0:
            tradedetailbean = (TradeDetailBean) StockManageView_detailsV2.findBreakingTrade(parent.adapter.owner.context, mode, timestamp);
            if(tradedetailbean != null)
            {
                // The date is packed as (year - 1960) << 9 | month << 5 | day
                int date = tradedetailbean.getQuantity();
                int year = (date >> 9) + 1960;
                int month = date >> 5 & 0xf;
                int day = date & 0x1f;
                String dateText = Formatter.formatDate(date);
                String blockingSymbol = tradedetailbean.getSymbol();
                CommodityData commoditydata = CommodityData.securitiesStore.get(blockingSymbol);
                String name = "";
                if(commoditydata != null)
                {
                    if(Quadetec.isTwEdition() || Quadetec.isTwAltEdition())
                        name = commoditydata.getName();
                    else
                    if(Quadetec.isUsEdition())
                        name = DataUtils.stripAfterColon(commoditydata.getFullCode());
                }
                AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(parent.adapter.owner.context);
                String message = String.format(parent.adapter.owner.context.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message201).toString(), new Object[] {
                    dateText, name
                });
                alertdialogbuilder.setMessageCompat(message);
                String buttonText = parent.adapter.owner.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton);
                alertdialogbuilder.setNeutralButton(buttonText, new EditDateListener(this, year, month, day));
                alertdialogbuilder.show();
            } else
            if(parent.adapter.owner.hasEnoughHoldings(mode, qty, transaction, timestamp))
            {
                boolean removable = StockManageView_detailsV2.canRemoveSymbol(parent.adapter.owner.context, symbol, mode);
                if(removable)
                {
                    parent.adapter.owner.tradeManager.removeTrade(timestamp);
                    parent.adapter.items.remove(position);
                    parent.adapter.owner.loadSummaries();
                    if(parent.adapter.owner.summaryStore.getUnrealizedCost(symbol) <= 0.0D)
                    {
                        Activity activity = (Activity)parent.adapter.owner.context;
                        Q98_ActionPlan.resetNotifyCondition(symbol, null, activity, true);
                    }
                    parent.adapter.owner.longAdapter.notifyDataSetChanged();
                }
            } else
            {
                String message = parent.adapter.owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message16);
                Formats.showInfoDialog(parent.adapter.owner.context, message);
            }
            break;
        }
    }

    RemoveConfirmListener(RemoveClickListener removeclicklistener, int position1)
    {
        super();
        parent = removeclicklistener;
        position = position1;
    }

    final RemoveClickListener parent;
    private final int position;
}
