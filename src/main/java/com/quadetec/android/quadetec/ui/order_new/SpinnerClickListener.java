/*
 * Click handler for the trade form's chooser buttons and for the price and volume step buttons,
 * picked by view id. Each chooser opens a single-choice dialog through DialogHelper, preselects
 * the current index and passes itself to a dialog listener. That listener then reaches the
 * activity through owner.owner. The step buttons parse the current text, adjust it and write it
 * back. Price is kept at 0 or above, and volume between 1 and 100.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.currentActivity6;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.formatPrice;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.offsetIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceEdited;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceSubIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceTypeIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class SpinnerClickListener implements View.OnClickListener {
    final TradeManagementActivity owner;
    SpinnerClickListener(TradeManagementActivity activity) {
        super();
        owner = activity;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.FutureSpinnerButton01) {
            new DialogHelper(currentActivity6)
                    .showSingleChoiceStrings(owner.tradeTypes, tradeTypeIndex,
                            currentActivity6.getResources().getString(ResourceIds2.trade_), new TradeTypeDialogListener2(this));
        } else if (id == ViewIds.FutureSpinnerButton02) {
            // The offset chooser is built from the live tradeTypeList, so it reflects the
            // day-trade entry that TradeTypeDialogListener2 adds or removes.
            new DialogHelper(currentActivity6)
                    .showSingleChoiceSequences(tradeTypeList.toArray(new CharSequence[tradeTypeList.size()]),
                            offsetIndex, currentActivity6.getResources().getString(ResourceIds2.offset_),
                            new ContractSelectDialogListener(this));
        } else if (id == ViewIds.FutureSpinnerButton03) {
            // The commodity and month choosers copy the activity lists to arrays at click time.
            // The month list is the one CommodityDialogListener refills.
            new DialogHelper(currentActivity6)
                    .showSingleChoiceStrings((String[]) owner.commodityNames.toArray(new String[owner.commodityNames.size()]),
                            owner.commodityIndex,
                            currentActivity6.getResources().getString(ResourceIds2.commodity), new CommodityDialogListener(this));
        } else if (id == ViewIds.FutureSpinnerButton04) {
            new DialogHelper(currentActivity6)
                    .showSingleChoiceStrings((String[]) owner.futureMonths.toArray(new String[owner.futureMonths.size()]),
                            owner.monthIndex, currentActivity6.getResources().getString(ResourceIds2.future_month),
                            new FutureMonthDialogListener(this));
        } else if (id == ViewIds.FutureSpinnerButton06) {
            // These two dialogs use fixed titles instead of resource strings. The condition list
            // shown is whatever PriceTypeDialogListener last stored in priceSubTypes.
            new DialogHelper(currentActivity6).showSingleChoiceStrings(owner.priceTypes, priceTypeIndex,
                    "請選擇", new PriceTypeDialogListener(this));
        } else if (id == ViewIds.FutureSpinnerButton07) {
            new DialogHelper(currentActivity6)
                    .showSingleChoiceStrings(owner.priceSubTypes, priceSubIndex, "請選擇委託條件",
                            new OrderConditionDialogListener(this));
        } else if (id == ViewIds.btn_future_decrease1) {
            // Clearing priceEdited marks the price as set by hand; the commodity and month
            // listeners set it back to true.
            priceEdited = false;
            // Blank input counts as 0; text that does not parse as a number also counts as 0.
            if (owner.priceEdit.getText().toString().trim().equals("")) {
                owner.priceValue = 0.0F;
            } else {
                try {
                    owner.priceValue = Float.valueOf(owner.priceEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    owner.priceValue = 0.0F;
                }
            }

            // Example: 3 becomes 2, while 0.5 becomes -0.5 and is clamped to 0. Blank or
            // unparsable text gives 0 - 1, also clamped to 0.
            owner.priceValue -= 1.0F;
            if (owner.priceValue <= 0.0F) {
                owner.priceValue = 0.0F;
            }

            owner.priceEdit.setText(formatPrice(owner.priceValue));
        } else if (id == ViewIds.btn_future_add1) {
            priceEdited = false;
            if (owner.priceEdit.getText().toString().trim().equals("")) {
                owner.priceValue = 0.0F;
            } else {
                try {
                    owner.priceValue = Float.valueOf(owner.priceEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    owner.priceValue = 0.0F;
                }
            }

            // This step has no upper bound; blank or unparsable text gives 1.
            owner.priceValue += 1.0F;
            owner.priceEdit.setText(formatPrice(owner.priceValue));
        } else if (id == ViewIds.btn_future_decrease2) {
            // Blank volume text counts as 0 before stepping.
            if (owner.volumeEdit.getText().toString().trim().equals("")) {
                owner.volumeValue = 0;
            } else {
                owner.volumeValue = Integer.valueOf(owner.volumeEdit.getText().toString().trim());
            }

            // Example: 5 becomes 4 and is written back. 1 becomes 0, so volumeValue is set back to
            // 1 and a toast is shown, with the text left as it was.
            --owner.volumeValue;
            if (owner.volumeValue <= 0) {
                owner.volumeValue = 1;
                ToastHelper.showToast(currentActivity6, owner.getResources()
                        .getString(ResourceIds2.volume_need_biggerthan_0));
            } else {
                owner.volumeEdit.setText("" + owner.volumeValue);
            }
        } else if (id == ViewIds.btn_future_add2) {
            if (owner.volumeEdit.getText().toString().trim().equals("")) {
                owner.volumeValue = 0;
            } else {
                owner.volumeValue = Integer.valueOf(owner.volumeEdit.getText().toString().trim());
            }

            // At 100 or more the value is not raised and a toast names the maximum. For example,
            // 99 becomes 100, and a later click at 100 only shows the toast.
            if (owner.volumeValue >= 100) {
                ToastHelper.showToast(currentActivity6, new StringBuilder(
                        String.valueOf(owner.getResources().getString(ResourceIds2.maximum_number)))
                        .append(" ").append(100).toString());
            } else {
                ++owner.volumeValue;
                owner.volumeEdit.setText("" + owner.volumeValue);
            }
        }

    }
}
