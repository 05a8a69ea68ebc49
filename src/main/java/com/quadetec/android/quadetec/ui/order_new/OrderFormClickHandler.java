/*
 * Dispatches clicks from the order form by view id. Three selector buttons open single-choice
 * dialogs through DialogHelper, passing the owner's current index and the owner's listener. The
 * trade-type and price-type selectors open only when their enable flags are set. The search button
 * launches the commodity selector for a result, and clear resets the form. The plus and minus
 * buttons step the price field by 1.0 and the volume field by 1, storing the value in the owner
 * and writing it back to the text field.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Click handler for the order form buttons.
 */
class OrderFormClickHandler implements View.OnClickListener {
    final TradeManagementActivity owner;

    OrderFormClickHandler(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Passes the owner's current stock type as the selected index, with a resource title and
        // the owner's indexTypeListener.
        if (id == ViewIds.select_type1) {
            (new DialogHelper(owner))
                    .showSingleChoiceSequences(owner.indexTypeNames,
                                               owner.getStockType(), TradeManagementActivity.currentActivity6
                                               .getResources().getString(ResourceIds2.index_type),
                                               owner.indexTypeListener);
        } else if (id == ViewIds.select_type2) {
            // When enableType2 is false the click is ignored and no dialog opens.
            if (owner.enableType2) {
                (new DialogHelper(owner))
                        .showSingleChoiceSequences(owner.tradeTypeNames,
                                                   owner.getStockTradeType(),
                                                   TradeManagementActivity.currentActivity6.getResources()
                                                   .getString(ResourceIds2.Type),
                                                   owner.tradeTypeListener);
            }
        } else if (id == ViewIds.select_price_type) {
            // Like the trade-type selector, this one is gated by a flag; its title is a fixed
            // literal rather than a resource string.
            if (owner.enablePriceType) {
                (new DialogHelper(owner))
                        .showSingleChoiceSequences(owner.priceTypeNames,
                                                   owner.getStockPriceType(), "請選擇",
                                                   owner.priceTypeListener);
            }
        } else {
            Bundle bundle;
            Intent intent;
            if (id == ViewIds.btn_search) {
                // searchPending is set before the selector starts. The selector receives mode 12
                // in its extras, and request code 1 tags its result.
                owner.searchPending = true;
                bundle = new Bundle();
                bundle.putInt("mode", 12);
                intent = (new Intent(owner, Commodityselector_q98.class)).putExtras(bundle);
                owner.startActivityForResult(intent, 1);
            } else if (id == ViewIds.btn_clear) {
                owner.clearForm();
            } else if (id == ViewIds.btn_decrease1) {
                // An empty field counts as 0, and so does text that does not parse as a number.
                if (owner.amountText.getText().toString().trim().equals("")) {
                    owner.amountValue = 0.0F;
                } else {
                    try {
                        owner.amountValue = Float.valueOf(owner.amountText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        owner.amountValue = 0.0F;
                    }
                }
                // Steps down by 1.0 and floors at 0. For example, "0.5" gives -0.5, which is reset
                // to 0.
                owner.amountValue--;
                if (owner.amountValue <= 0.0F) {
                    owner.amountValue = 0.0F;
                }
                owner.amountText.setText(TradeManagementActivity.formatPrice(owner.amountValue));
            } else if (id == ViewIds.btn_add1) {
                if (owner.amountText.getText().toString().trim().equals("")) {
                    owner.amountValue = 0.0F;
                } else {
                    try {
                        owner.amountValue = Float.valueOf(owner.amountText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        owner.amountValue = 0.0F;
                    }
                }
                // There is no upper bound here: "9.5" becomes 10.5.
                owner.amountValue++;
                owner.amountText.setText(TradeManagementActivity.formatPrice(owner.amountValue));
            } else if (id == ViewIds.btn_add2) {
                // An empty volume field counts as 0; any other text is parsed as an integer.
                if (owner.volumeText.getText().toString().trim().equals("")) {
                    owner.volumeValue = 0;
                } else {
                    owner.volumeValue = Integer.valueOf(owner.volumeText.getText().toString().trim());
                }
                owner.volumeValue++;
                owner.volumeText.setText(owner.volumeValue + "");
                // Moves the cursor after the last digit so further typing appends.
                owner.volumeText.setSelection(String.valueOf(owner.volumeValue).length());
            } else if (id == ViewIds.btn_decrease2) {
                if (owner.volumeText.getText().toString().trim().equals("")) {
                    owner.volumeValue = 0;
                } else {
                    owner.volumeValue = (Integer.valueOf(owner.volumeText.getText().toString().trim()));
                }
                owner.volumeValue--;

                // A result of 0 or less becomes 1 with a toast, and the text field keeps its text.
                // For example, "1" gives 0, so volumeValue becomes 1 and the field still shows
                // "1". An empty field gives -1, so volumeValue becomes 1 and the field stays
                // empty.
                if (owner.volumeValue <= 0) {
                    owner.volumeValue = 1;
                    ToastHelper.showToast(TradeManagementActivity.currentActivity6, owner.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
                } else {
                    if (owner.volumeValue <= 0) {
                        owner.volumeValue = 1;
                    }
                    // Only a positive result is written back, with the cursor moved to the end.
                    owner.volumeText.setText(owner.volumeValue + "");
                    owner.volumeText.setSelection(String.valueOf(owner.volumeValue).length());
                }

            }
        }
    }
}
