/*
 * Sends an order when the order dialog's confirm button is pressed, taking the page from the
 * shared Order.resumeCount. Each page reads the activity's fields and input views, stores them in
 * AccountSession, SessionParams or ServerConfig, then starts the matching request. Quadetec's
 * adPending, interstitialAd and isFalseAq checks choose between field encodings on pages 0 and 1.
 * The static useSecondary flag chooses the follow-up request on page 1 and on the option path,
 * while tradeType, isUsMarket and usOrderFlag come from the selection listeners.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountSession;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.ServerConfig;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionParams;
import com.quadetec.android.quadetec.data.order.StockNameCache;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Date;

/**
 * Sends the confirmed order for the current order page.
 */
class OrderConfirmListener2 implements DialogInterface.OnClickListener {
    final OrderSubmitActivity activity;
    OrderConfirmListener2(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the order for the page chosen by Order.resumeCount (0, 1 and 4 are handled apart; 3
     * sends nothing; any other value takes the option path), then shows a cancelable progress
     * dialog unless the input could not be read.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (Order.resumeCount == 0) {
            // Page 0 passes 100 as the price scale, while every other page passes 1000.
            int parseScaledInt = Formatter.parseScaledInt(String.valueOf(activity.price), 100);
            if (Quadetec.adPending()) {
                // The code argument is filled only when the stock's sector id is 28, from
                // StockNameCache using the symbol and the code spinner's position; otherwise it is
                // empty. The store lookup requires stockId to be present in securitiesStore.
                String code = CommodityData.securitiesStore.get(activity.stockId).getSectorId().intValue() == 28
                        ? StockNameCache.getCode(activity.symbol, activity.codeSpinner.getSelectedItemPosition()) : "";
                AccountSession.setFullAccountInfo(activity.symbol, OrderSubmitActivity.tradeType, activity.side,
                        activity.amount,
                        activity.orderMode,
                        parseScaledInt, activity.creditMode, "",
                        code);
            } else if (Quadetec.interstitialAd() || Quadetec.isFalseAq()) {
                // Order mode 3 is sent as 4; every other mode passes through unchanged.
                int mode;
                if (activity.orderMode == 3) {
                    mode = 4;
                } else {
                    mode = activity.orderMode;
                }
                // Credit modes 1 and 2 remap the type and mode codes
                int baseType = OrderSubmitActivity.tradeType == 3 ? 4 : OrderSubmitActivity.tradeType;
                // For example, tradeType 3 with orderMode 3 and creditMode 0 sends type 4 and mode
                // 4; creditMode 2 turns the type into 3, and creditMode 1 turns the mode into 3.
                int sentType = activity.creditMode == 2 ? 3 : baseType;
                int sentMode = activity.creditMode == 1 ? 3 : mode;
                AccountSession.setAccountInfo(activity.symbol, sentType, activity.side,
                        activity.amount, sentMode, parseScaledInt, "");
            } else {
                AccountSession.setAccountInfo(activity.symbol, OrderSubmitActivity.tradeType, activity.side,
                        activity.amount, activity.orderMode, parseScaledInt, "");
            }

            // Each of the three page-0 encodings is followed by the same inventory request.
            TradeService.requestInventory();
        } else if (Order.resumeCount == 1) {
            EditText mEditText = (EditText) activity.findViewById(ViewIds.EditTextVolume);
            EditText mEditText2 = (EditText) activity.findViewById(ViewIds.EditTextPrice);
            // The price input is read only in FIXING mode; in any other mode the stored
            // activity.price is sent.
            if (activity.priceMode == PriceMode.FIXING) {
                try {
                    activity.price = Float.parseFloat(mEditText2.getText().toString());
                } catch (NumberFormatException e) {
                    ToastHelper.showToast(activity, "輸入錯誤");
                    return;
                }
            }
            int parseScaledInt = Formatter.parseScaledInt(String.valueOf(activity.price), 1000);

            // Any parse failure, such as empty volume or a stock id shorter than 3 characters,
            // only shows a toast, and no request is sent.
            try {
                if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()) {
                    // The price-mode code depends on the encoding: here ordinal 1 is sent as 0 and
                    // any other ordinal as 1, while the branch below sends ordinal plus 1, so
                    // ordinal 0 becomes 1 and ordinal 1 becomes 2.
                    SessionParams.setParams((activity.priceMode.ordinal() == 1) ? 0 : 1,
                            activity.actionType.ordinal(),
                            OrderSubmitActivity.marketType,
                            activity.stockId.substring(0, 3),
                            Integer.parseInt(OrderSubmitActivity.contractYear),
                            Integer.parseInt(OrderSubmitActivity.contractMonth),
                            Integer.parseInt(mEditText.getText().toString()),
                            parseScaledInt,
                            activity.condition.ordinal(), "");
                } else {
                    SessionParams.setParams(activity.priceMode.ordinal() + 1,
                            activity.actionType.ordinal(),
                            OrderSubmitActivity.marketType,
                            activity.stockId.substring(0, 3),
                            Integer.parseInt(OrderSubmitActivity.contractYear),
                            Integer.parseInt(OrderSubmitActivity.contractMonth),
                            Integer.parseInt(mEditText.getText().toString()),
                            parseScaledInt,
                            activity.condition.ordinal(), "");
                }
            } catch (Exception e) {
                ToastHelper.showToast(activity, "輸入錯誤");
                return;
            }

            // The request is chosen only after the parameters are stored, and it is never reached
            // when parsing fails.
            if (!OrderSubmitActivity.useSecondary) {
                RequestManager.requestPrimary();
            } else {
                RequestManager.requestSecondary();
            }
        } else if (Order.resumeCount == 4) {
            // Page 4 overwrites the shared tradeType and the activity's orderMode from the market
            // choice. Non-US gives type 0 and mode 0; US gives type 2 with mode 1, or mode 2 when
            // usOrderFlag is set.
            if (!OrderSubmitActivity.isUsMarket) {
                OrderSubmitActivity.tradeType = 0;
                activity.orderMode = 0;
            } else {
                if (!OrderSubmitActivity.usOrderFlag) {
                    activity.orderMode = 1;
                } else {
                    activity.orderMode = 2;
                }
                OrderSubmitActivity.tradeType = 2;
            }

            // Only this one symbol is rewritten, with its slash turned into a dot; every other
            // symbol is sent as it is.
            String s = activity.symbol.equals("BRK/B") ? "BRK.B" : activity.symbol;
            Date date = new Date();
            // The date comes from the device clock as unpadded year/month/day; getYear counts from
            // 1900 and getMonth from 0, which is why they are offset.
            String dateStr = String.format("%d/%d/%d", date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            // The last argument is the text now shown in widget112, which MarketSelectedListener
            // sets to dashes when it clears a stock from the other market.
            TextView textView = (TextView) activity.findViewById(ViewIds.widget112);
            AccountSession.setFullAccountInfo(s, OrderSubmitActivity.tradeType, activity.side, activity.amount,
                    activity.orderMode,
                    Formatter.parseScaledInt(String.valueOf(activity.price), 1000),
                    0, dateStr,
                    textView.getText().toString());

            // Page 4 is followed by an order-list request rather than a trade request.
            OrderManager.requestOrderList();
        } else if (Order.resumeCount != 3) {
            EditText mEditText = (EditText) activity.findViewById(ViewIds.EditTextVolume);
            EditText mEditText2 = (EditText) activity.findViewById(ViewIds.EditTextPrice);
            int volume;
            // The price is re-read only while its input is visible, but the volume must always
            // parse; either failure shows a toast and returns before anything is stored.
            try {
                if (mEditText2.getVisibility() == View.VISIBLE) {
                    activity.price = Float.parseFloat(mEditText2.getText().toString());
                }
                volume = Integer.parseInt(mEditText.getText().toString());
            } catch (NumberFormatException e) {
                ToastHelper.showToast(activity, "輸入錯誤");
                return;
            }
            int parseScaledInt = Formatter.parseScaledInt(String.valueOf(activity.price), 1000);
            // The leg count is encoded as 0 for a single leg and 1 otherwise, alongside the
            // action, price-mode and position-type ordinals.
            ServerConfig.setServerInfoCompact(activity.actionType.ordinal(),
                    activity.priceMode.ordinal(), null, null,
                    activity.singleLeg ? 0 : 1, activity.getPositionType().ordinal(),
                    volume,
                    parseScaledInt,
                    "");
            // The leg's year is sent as years after 2000, and its strike as the selected name
            // string times 1000 cut to an int, so "12.5" gives 12500; a non-numeric name throws
            // NumberFormatException from this call.
            ServerConfig.setPrimaryServer(activity.firstContract.getTicker(), activity.firstContract.getName(),
                    activity.firstCallPut.ordinal(),
                    activity.firstContract.getYear() - 2000,
                    activity.firstContract.getMonth(),
                    (int) (Float.parseFloat(
                            (String) OptionFormatter.monthNames[OptionFormatter.monthIndex]) * 1000f),
                    activity.condition.ordinal());
            // The second leg uses secondContract and the day-name list instead of the month list,
            // and it is set only for two-leg orders.
            if (!activity.singleLeg) {
                ServerConfig.setSecondaryServer(activity.secondContract.getTicker(), activity.secondContract.getName(),
                        activity.secondCallPut.ordinal(),
                        activity.secondContract.getYear() - 2000,
                        activity.secondContract.getMonth(),
                        (int) (Float.parseFloat(
                                (String) OptionFormatter.dayNames[OptionFormatter.dayIndex]) * 1000f),
                        activity.secondCondition.ordinal());
            }

            if (!OrderSubmitActivity.useSecondary) {
                FutureOrders.queryFutureOrders();
            } else {
                FutureOrders.queryFutureAccount();
            }
        }
        // The new dialog is stored in activity.progressDialog, replacing any earlier reference.
        activity.progressDialog = LoadingDialog.showIndeterminateCancelable(activity, "",
                Quadetec.getAppContext().getString(ResourceIds2.ordering), true, true);
    }
}
