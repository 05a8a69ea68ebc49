/*
 * Opens the order-submit screen when a value on the order query screen is tapped. When
 * BrokerConfig.defaultEnabled is set, the tap is first blocked with a toast unless the login
 * checks pass. If the query screen is in mode 5 and the selected row is marked, a Bundle of
 * prefilled order fields is built from the list that Order.resumeCount picks (0, 1, 2 or 4) and
 * attached to the Intent. All inputs are static fields shared with OrderQueryActivity and the data
 * stores, so selectedIndex must index whichever list the current resumeCount selects.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.ContractInfo;
import com.quadetec.android.quadetec.data.order.ForeignStockOrderItem;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderPair;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

/**
 * Holds only the owning activity, which is used for toasts, for starting the next screen and for
 * the callback after it opens.
 */
class MainValueClickListener implements View.OnClickListener {
    final OrderQueryActivity activity;
    
    MainValueClickListener(final OrderQueryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final String name = SafetyStore.getInstance().getCustomerName();
        // The tap is refused if any of three checks fails: the customer name is empty, the login
        // did not succeed, or the login id differs from the stored account number. The checks run
        // only while BrokerConfig.defaultEnabled is true.
        if (BrokerConfig.defaultEnabled && (name.length() == 0 || !Order.loginSucceeded || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))) {
            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.ca_mgt_before_order));
            return;
        }
        // This is set on every accepted tap, even when no extras are attached below.
        OrderQueryActivity.orderSerial = Quadetec.getAppContext().getString(R.string.Order);
        final Intent intent = new Intent();
        intent.setClass(activity, OrderSubmitActivity.class);
        // selectedPositions stores indices as strings, so index 3 is looked up as "3". If this
        // test fails, the screen opens with an Intent that carries no extras.
        if (OrderQueryActivity.queryMode == 5 && OrderQueryActivity.selectedPositions.contains(String.valueOf(OrderQueryActivity.selectedIndex))) {
            final Bundle extras = new Bundle();
            extras.putBoolean("KEY_IsFromOtherApIn", false);
            // A resumeCount other than 0, 1, 2 or 4 matches no case, so the Intent carries only
            // the KEY_IsFromOtherApIn flag.
            switch (Order.resumeCount) {
                    case 0: {				//證券
                        final BrokerRecord modResult = TradeService.holdingList.get(OrderQueryActivity.selectedIndex);
                        // The stock id gets the ":TW" suffix, so stock 2330 becomes "2330:TW", the
                        // key used for the securitiesStore lookup and for KEY_ID.
                        final String id = modResult.getStockId() + ":TW";
                        // Stocks whose sector id is 28 are refused here, but only when no ad is
                        // pending.
                        if (!Quadetec.adPending() && CommodityData.securitiesStore.contains(id) && CommodityData.securitiesStore.get(id).getSectorId() == 28) {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.order_not_emerging));
                            return;
                        }
                        extras.putString("KEY_ID", id);
                        // An empty name ends the tap with a toast, and the extras already put are
                        // dropped.
                        if (modResult.getStockName().length() > 0) {
                        	extras.putString("KEY_NAME", modResult.getStockName());
                        } else {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.data_not_complete));
                            return;
                        }
                        // Branches are tried in order short, margin, cash, so a short position
                        // wins over any other quantity. Whole lots are sent: a short quantity of
                        // 2000 with a lot size of 1000 gives KEY_VOL 2.
                        if (modResult.getShortQuantity() > 0) {
                            extras.putInt("KEY_BUYSELL", 0);
                            extras.putInt("KEY_CATE", 2);
                            extras.putInt("KEY_VOL", modResult.getShortQuantity() / modResult.getLotSize());
                        } else if (modResult.getMarginQuantity() > 0) {
                            extras.putInt("KEY_BUYSELL", 1);
                            extras.putInt("KEY_CATE", 1);
                            extras.putInt("KEY_VOL", modResult.getMarginQuantity() / modResult.getLotSize());
                        } else if (modResult.getCashQuantity() > 0) {
                            extras.putInt("KEY_BUYSELL", 1);
                            // For an odd lot the volume is sent in shares, not lots: a cash
                            // quantity of 500 with a lot size of 1000 gives KEY_VOL 500. The
                            // category is then chosen by the ad and variant flags.
                            if (modResult.getCashQuantity() < modResult.getLotSize()) {
                                if (!Quadetec.adPending() && !Quadetec.interstitialAd() && !Quadetec.isBrokerVariant()) {
                                    extras.putInt("KEY_CATE", 3);
                                } else {
                                    extras.putInt("KEY_INDEX", 2);
                                    extras.putInt("KEY_CATE", 0);
                                }
                                extras.putInt("KEY_VOL", modResult.getCashQuantity());
                            } else {
                                extras.putInt("KEY_CATE", 0);
                                extras.putInt("KEY_VOL", modResult.getCashQuantity() / modResult.getLotSize());
                            }
                        } else if (Quadetec.interstitialAd() || Quadetec.isBrokerVariant()) {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.inventory_not_trade));
                            return;
                        } else {
                            extras.putInt("KEY_BUYSELL", 0);
                            extras.putInt("KEY_CATE", 1);
                            extras.putInt("KEY_VOL", 0);
                        }
                        break;
                    }
                    case 2:					//期貨
                        // Futures rows come from FutureOrders.cancelRecords. The first leg fills
                        // the base keys, and a second leg with a non-null code adds the keys that
                        // end in 2.
                        final OrderPair orderPair = FutureOrders.cancelRecords.get(OrderQueryActivity.selectedIndex);
                        final ContractInfo ci1 = orderPair.getFirstLeg();
                        final ContractInfo ci2 = orderPair.getSecondLeg();
                        extras.putString("KEY_ID", ci1.getRootCode());
                        extras.putString("KEY_NAME", ci1.displayName);
                        extras.putInt("KEY_VOL", orderPair.getVolume());
                        if (ci2 == null || ci2.code == null) {
                            extras.putInt("KEY_TYPE", 0);
                        } else {
                            extras.putInt("KEY_TYPE", 1);
                            extras.putString("KEY_ID2", ci2.getRootCode());
                            extras.putString("KEY_NAME2", ci2.displayName);
                            extras.putInt("KEY_YEAR2", ci2.year);
                            extras.putString("KEY_MONTH2", ci2.getExpiryCode());
                            extras.putInt("KEY_STRIKE2", ci2.strike);
                            extras.putInt("KEY_CP2", ci2.optionType.ordinal());
                            // The side is reversed: ordinal 0 becomes 1 and ordinal 1 becomes 0.
                            // The first leg is treated the same way below.
                            extras.putInt("KEY_BUYSELL2", 1 - ci2.side.ordinal());
                        }
                        extras.putInt("KEY_YEAR", ci1.year);
                        extras.putString("KEY_MONTH", ci1.getExpiryCode());
                        extras.putInt("KEY_STRIKE", ci1.strike);
                        extras.putInt("KEY_CP", ci1.optionType.ordinal());
                        extras.putInt("KEY_BUYSELL", 1 - ci1.side.ordinal());
                        break;
                case 4:							//海外
                    try{
                        final ForeignStockOrderItem foreignItem = OrderManager.modifyResults.get(OrderQueryActivity.selectedIndex);
                        String id;
                        // Market type 2 gets the ":US" suffix and any other value gets ":HK".
                        if(foreignItem.getMarketType() == 2){
                            id = foreignItem.getSymbol() + ":US";
                        }else{
                            id = foreignItem.getSymbol() + ":HK";
                        }
                        // Unlike the Taiwan stock case, this sector-28 refusal does not depend on
                        // the ad flag.
                        if (CommodityData.securitiesStore.contains(id) && CommodityData.securitiesStore.get(id).getSectorId() == 28) {
                            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.order_not_emerging));
                            return;
                        }
                        extras.putString("KEY_ID", id);
                        extras.putString("KEY_NAME", foreignItem.getName());
                        // Foreign quantities are sent as they are, with no division by lot size.
                        // If all three quantities are zero, no side, category or volume is put.
                        if (foreignItem.getShortQuantity() > 0) {
                            extras.putInt("KEY_BUYSELL", 0);
                            extras.putInt("KEY_CATE", 2);
                            extras.putInt("KEY_VOL", foreignItem.getShortQuantity());
                        } else if (foreignItem.getMarginQuantity() > 0) {
                            extras.putInt("KEY_BUYSELL", 1);
                            extras.putInt("KEY_CATE", 1);
                            extras.putInt("KEY_VOL", foreignItem.getMarginQuantity());
                        } else if (foreignItem.getCashQuantity() > 0) {
                            extras.putInt("KEY_BUYSELL", 1);
                            // Both cash branches send the full cash quantity, and only the
                            // category differs: 3 below one lot, 0 otherwise.
                            if (foreignItem.getCashQuantity() < foreignItem.getLotSize()) {
                                extras.putInt("KEY_CATE", 3);
                                extras.putInt("KEY_VOL", foreignItem.getCashQuantity());
                            } else {
                                extras.putInt("KEY_CATE", 0);
                                extras.putInt("KEY_VOL", foreignItem.getCashQuantity());
                            }
                        }
                        // The break is reached only when no exception occurs; an exception shows a
                        // toast and nothing opens.
                        break;
                    }catch(Exception e){
                        ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.unknow_err));
                        return;
                    }
                    // after an error, execution returns before the case 1 lookup
                    case 1:
                            // This cast assumes selectedIndex indexes stockDetailRecords, and it
                            // runs only for resumeCount 1.
                            final StockOrderRecord modRecord = RequestManager.stockDetailRecords.get(OrderQueryActivity.selectedIndex);
                            // While an ad is pending, only records on the TIMEX exchange may open
                            // the order screen.
                            if (Quadetec.adPending() && !modRecord.getExchange().equals("TIMEX")) {
                                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(R.string.order_not_support));
                                return;
                            }
                            extras.putString("KEY_ID", RequestManager.buildPeriodKey(modRecord.getCommodityId(), 0, modRecord.getMonth()));
                            extras.putString("KEY_NAME", modRecord.getName());
                            extras.putInt("KEY_VOL", modRecord.getVolume());
                            // The month is zero-padded to two digits, so 3 becomes "03".
                            extras.putString("KEY_MONTH", String.format("%02d", modRecord.getMonth()));
                            // As with the futures legs, the side is reversed from the record's
                            // buy/sell ordinal.
                            extras.putInt("KEY_BUYSELL", 1 - modRecord.getBuySell().ordinal());
                        break;
            }
            intent.putExtras(extras);
        }
        // The activity's callback runs after the launch request, whatever extras were attached.
        activity.startActivity(intent);
        activity.onOrderScreenOpened();
    }
}
