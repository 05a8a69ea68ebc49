/*
 * Handles a pick in the price type chooser. It stores the index, sets priceMode and a default
 * timeInForce, swaps the condition list priceSubTypes, and shows or hides the price and volume
 * inputs. The condition index resets to 0, so OrderConditionDialogListener then works on the new
 * list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceMode;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceSubIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.priceTypeIndex;
import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.timeInForce;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;

class PriceTypeDialogListener implements DialogInterface.OnClickListener {
    final SpinnerClickListener owner;
    PriceTypeDialogListener(SpinnerClickListener listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        priceTypeIndex = item;
        owner.owner.priceTypeText.setText(owner.owner.priceTypes[item]);
        priceSubIndex = 0;
        // Item 0 is FIXING with ROD and shows the inputs. Item 2 is ABSOLUTE and every other item
        // is CURRENT; both use IOC and hide the inputs. For example, item 1 gives CURRENT.
        if (item == 0) {
            priceMode = PriceMode.FIXING;
            timeInForce = TimeInForce.ROD;
            owner.owner.priceSubTypes = owner.owner.getResources()
                    .getStringArray(ResourceIds.tradeManagement_future_price2);
            owner.owner.priceEdit.setVisibility(View.VISIBLE);
            owner.owner.priceInputLayout.setVisibility(View.VISIBLE);
            owner.owner.volumeInputLayout.setVisibility(View.VISIBLE);
        } else {
            if (item == 2) {
                priceMode = PriceMode.ABSOLUTE;
            } else {
                priceMode = PriceMode.CURRENT;
            }
            timeInForce = TimeInForce.IOC;
            owner.owner.priceSubTypes = owner.owner.getResources()
                    .getStringArray(ResourceIds.tradeManagement_future_price3);
            owner.owner.priceEdit.setVisibility(View.GONE);
            owner.owner.priceInputLayout.setVisibility(View.GONE);
            owner.owner.volumeInputLayout.setVisibility(View.GONE);
        }

        // The label is read after the swap, at index 0 of the new array. That matches the default
        // set above, since ROD and IOC are each item 0 in OrderConditionDialogListener for their
        // mode.
        owner.owner.priceSubText
                .setText(owner.owner.priceSubTypes[priceSubIndex]);
        dialog.dismiss();
    }
}
