/*
 * Checks a stock order form and shows managed dialog 3 when the checks pass. It first finds the
 * portfolio entry, either from selectedSymbol or, in resumeCount 0, from the typed code. It then
 * parses the volume and tests login, the selection, the sector-28 permission, volume above zero,
 * lot limits and a nonzero limit price, in that order. The first failure shows its toast, and any
 * exception gives the retry toast.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class StockOrderClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    StockOrderClickListener(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onClick(View view) {
        try {
            PortfolioEntry entry = null;
            // A non-empty selectedSymbol always takes precedence; the typed code is read only when
            // nothing is selected and resumeCount is 0.
            if (activity.selectedSymbol != null && activity.selectedSymbol.length() > 0) {
                entry = PortfolioManager.symbolCache.get(activity.selectedSymbol);
            } else if (Order.resumeCount == 0) {
                EditText edtCode = (EditText) activity.findViewById(ViewIds.EditTextStkId);
                if (edtCode != null && edtCode.getText().length() > 0) {
                    // The typed code is upper-cased and given the ":TW" suffix, so "abc" becomes
                    // "ABC:TW".
                    String symbol = new StringBuilder(String.valueOf(
                            edtCode.getText().toString().toUpperCase())).append(":TW").toString();
                    // The symbol is loaded only when the securities store knows it and the cache
                    // does not yet hold it. If the lookup below still finds no entry, the
                    // selection stays unset and the later selection test fails.
                    if (CommodityData.securitiesStore.contains(symbol)
                            && !PortfolioManager.symbolCache.containsKey(symbol)) {
                        PortfolioManager.loadSymbol(symbol);
                    }
                    entry = PortfolioManager.symbolCache.get(symbol);
                    if (entry != null) {
                        // A found entry is recorded on both the activity and PortfolioManager,
                        // along with its exchange, so the later store lookups by selectedSymbol
                        // use it.
                        activity.selectedSymbol = symbol;
                        PortfolioManager.setCurrentSymbol(symbol);
                        activity.selectedExchange = entry.getExchange();
                    }
                }
            }

            EditText edtVolume = (EditText) activity.findViewById(ViewIds.EditText01);
            // An empty volume field becomes 0, so it reaches the volume test below instead of
            // throwing.
            if (edtVolume != null && edtVolume.getText().length() > 0) {
                activity.volume = Integer.parseInt(edtVolume.getText().toString());
            } else {
                activity.volume = 0;
            }

            TextView tvRefPrice = (TextView) activity.findViewById(ViewIds.widget112);
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.unlogin));
            } else if (entry == null || tvRefPrice.getText().toString().equals("----")
                    && Order.resumeCount != 4) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.choise_stock_first));
            } else if (!Quadetec.allowsEmergingOrders()
                    && CommodityData.securitiesStore.get(activity.selectedSymbol).getSectorId() == 28) {
                // sector 28 can only be ordered where the build allows it
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.order_not_emerging));
            } else if (activity.volume <= 0) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.volume_need_biggerthan_0));
            } else {
                label0: {
                    // Volume limits apply only to Stock and Warrant types; any other type goes
                    // straight to the price checks.
                    if (CommodityData.securitiesStore.get(activity.selectedSymbol).getType() == ProductType.Stock
                            || CommodityData.securitiesStore.get(activity.selectedSymbol).getType() == ProductType.Warrant) {
                        // The 999 limit applies when marketType is 3, or when tradeMode is 2 and
                        // any of the three build flags allows it. For example, marketType 3 with
                        // volume 1000 is rejected. In every other case the limit is 499, except in
                        // mode 4, which has no limit.
                        if (OrderSubmitActivity.marketType == 3 || (Quadetec.allowsEmergingOrders()
                                || Quadetec.allowsOddLotOrders()
                                || Quadetec.allowsLargeOddLotOrders()) && activity.tradeMode == 2) {
                            if (activity.volume > 999) {
                                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                                        ResourceIds2.Zero_shares_biggerthan_999));
                                break label0;
                            }
                        } else if (Order.resumeCount != 4 && activity.volume > 499) {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                                    ResourceIds2.Stock_biggerthan_499));
                            break label0;
                        }
                    }

                    EditText edtPrice = (EditText) activity.findViewById(ViewIds.EditText02);
                    TextView limitPriceView = (TextView) activity.findViewById(ViewIds.TextView01);
                    // The limit price is re-read only for price type 0: from the label in most
                    // modes and from the second edit field in mode 4. A parse failure becomes 0.
                    if (activity.priceTypeIndex == 0) {
                        try {
                            if (Order.resumeCount != 4) {
                                activity.limitPrice = Float.parseFloat(limitPriceView.getText().toString());
                            } else {
                                activity.limitPrice = Float.parseFloat(edtPrice.getText().toString());
                            }
                        } catch (Exception exception) {
                            activity.limitPrice = 0.0F;
                        }
                    }

                    // Dialog 3 opens for a non-limit price type, a nonzero price, marketType 4 or
                    // tradeMode 1. Otherwise a zero limit price is rejected, and the message
                    // depends on whether the entry's reference close is 0.
                    if (activity.priceTypeIndex != 0
                            || activity.limitPrice != 0.0F
                            || OrderSubmitActivity.marketType == 4
                            || activity.tradeMode == 1) {
                        // Removing the managed dialog first makes showDialog rebuild it from the
                        // values set above, instead of reusing the cached one.
                        activity.removeDialog(3);
                        activity.showDialog(3);
                    } else {
                        if (entry.quoteHolder.getRefClose() == 0.0F) {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                                    ResourceIds2.price_need_input));
                        } else {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                                    ResourceIds2.price_need_biggerthan_0));
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Catches every failure above, including an empty price label view or a missing store
            // entry, and shows the generic retry toast.
            ToastHelper.showToast(activity,
                    Quadetec.getAppContext().getString(ResourceIds2.Data_error_retry));
        }
    }
}
