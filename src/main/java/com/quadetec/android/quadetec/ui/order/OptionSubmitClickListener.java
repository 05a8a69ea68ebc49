/*
 * Routes every click on the option order form by view id. Most buttons open a single-choice
 * dialog: the preselected item comes from an index field on the activity, and the dialog's choice
 * and cancel handlers receive this listener as owner, reaching the shared form state through its
 * activity field. The buy/sell buttons flip a leg's side in place, and the plus and minus buttons
 * step the price and quantity fields. The submit button checks login, contract, quantity and price
 * in that order, stops at the first failure with a toast, and otherwise opens confirmation dialog
 * 3.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Click handler for the buttons of the option order form: opens the
 * single-choice dialogs, toggles buy/sell, steps price and quantity and
 * validates the order before showing the confirmation dialog.
 */
class OptionSubmitClickListener implements View.OnClickListener {

	/**
	 * This is the form whose fields the dialogs and handlers read and write; the dialog listeners
	 * created here reach it as owner.activity.
	 */
	final Q98OptionSubmitActivity activity;

	OptionSubmitClickListener(Q98OptionSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        
        // Remember whether the second strike-price button was the one clicked.
        this.activity.statusFlag = (v == this.activity.putPriceButton) ? true : false;

        // statusFlag is set on every click before this dispatch, so a strike-price choice handler
        // that reads it sees the value from the button that opened its dialog. An id that matches
        // no branch does nothing more.
        int viewId = v.getId();
        
        // The specification dialog's choice handler switches the form between one leg and two
        // legs.
        if (viewId == ViewIds.ButtonSpecification) {
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("請選擇")
	            .setSingleChoiceItems(this.activity.specificationItems, this.activity.specIndex, new SpecificationChoiceListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new SpecificationCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.Ordertype) {
            // The order-type items depend on the specification, because
            // SpecificationChoiceListener swaps orderTypeItems between the single-leg and two-leg
            // arrays.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("請選擇")
	            .setSingleChoiceItems(this.activity.orderTypeItems, this.activity.unusedIndex, new TradeModeListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new TradeModeCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.ButtonChangeOption) {
            // The product names are copied into an array for the dialog. productIndex marks the
            // current product, and both month dialogs read the same index to build their labels.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("切換商品")
	            .setSingleChoiceItems(this.activity.productNames.toArray(new CharSequence[this.activity.productNames.size()]), this.activity.productIndex, new OptionSeriesListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new OptionSeriesCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.SpinnerOffsetKind) {
            // The offset-kind items come from the static tradeTypeList of TradeManagementActivity,
            // so they are shared with that class rather than held by this form.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("請選擇")
	            .setSingleChoiceItems(com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList.toArray(new CharSequence[com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.tradeTypeList.size()]), this.activity.offsetIndex, new TermSelectListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new TermSelectCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.ButtonBuySell1) {
            
        	// Toggle buy/sell of the first leg.
            if (this.activity.buySell1 == Side.BUY) {
                // A BUY leg becomes SELL with sellColor text. Any other side, including an unset
                // one, falls to the else branch and becomes BUY in red.
                this.activity.buySellText1.setText(ResourceIds2.sell);
                this.activity.buySellText1.setTextColor(ColorPalette.sellColor);
                this.activity.buySell1 = Side.SELL;
            } else {
                this.activity.buySellText1.setText(ResourceIds2.buy);
                this.activity.buySellText1.setTextColor(Color.RED);
                this.activity.buySell1 = Side.BUY;
            }
            
        } else if (viewId == ViewIds.ButtonBuySell2) {
            
            // This is the same toggle for the second leg, using buySellText2 and buySell2.
            if (this.activity.buySell2 == Side.BUY) {
                this.activity.buySellText2.setText(ResourceIds2.sell);
                this.activity.buySellText2.setTextColor(ColorPalette.sellColor);
                this.activity.buySell2 = Side.SELL;
            } else {
                this.activity.buySellText2.setText(ResourceIds2.buy);
                this.activity.buySellText2.setTextColor(Color.RED);
                this.activity.buySell2 = Side.BUY;
            }
            
        } else if (viewId == ViewIds.ButtonMonth1) {
            // The month labels come from monthsForProduct for the product at productIndex.
            // StrikePriceListener handles the first leg's pick.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("切換月份")
	            .setSingleChoiceItems(this.activity.monthsForProduct(this.activity.productNames.get(this.activity.productIndex), this.activity.optionLabels).toArray(new CharSequence[this.activity.monthsForProduct(this.activity.productNames.get(this.activity.productIndex), this.activity.optionLabels).size()]), this.activity.monthIndex1, new StrikePriceListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new MonthOneCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.ButtonMonth2) {
            // MonthTwoChoiceListener rebuilds this same label list and updates monthIndex2, so the
            // dialog items and the handler's lookup must stay in step.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("切換月份")
	            .setSingleChoiceItems(this.activity.monthsForProduct(this.activity.productNames.get(this.activity.productIndex), this.activity.optionLabels).toArray(new CharSequence[this.activity.monthsForProduct(this.activity.productNames.get(this.activity.productIndex), this.activity.optionLabels).size()]), this.activity.monthIndex2, new MonthTwoChoiceListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new MonthTwoCancelListener(this))
	        .create().show();
        } 
        
        else if (viewId == ViewIds.SpinnerPerformancePrice1) {
            // The strike lists for both legs are static arrays in OptionFormatter: monthNames and
            // monthIndex serve the first leg, and dayNames and dayIndex serve the second. The
            // choice handlers write these indexes.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("請選擇履約價")
	            .setSingleChoiceItems(OptionFormatter.monthNames, OptionFormatter.monthIndex, new PerformancePriceOneChoiceListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new PerformancePriceOneCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.SpinnerPerformancePrice2) {
            // dayIndex is set to Integer.MAX_VALUE whenever the second-leg contract changes, which
            // is outside the range of dayNames.
            new AlertDialogBuilder(this.activity.activity)
	            .setTitle("請選擇履約價")
	            .setSingleChoiceItems(OptionFormatter.dayNames, OptionFormatter.dayIndex, new PerformancePriceTwoChoiceListener(this))
	            .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new PerformancePriceTwoCancelListener(this))
	        .create().show();
            
        } else if (viewId == ViewIds.SpinnerCallPut1) {
            // Both Call/Put dialogs share callPutItems. CallPutChoiceListener maps index 0 to CALL
            // and 1 to PUT for the first leg and resubscribes its quotes.
            new AlertDialogBuilder(this.activity.activity)
                .setTitle("請選擇")
                .setSingleChoiceItems(this.activity.callPutItems, this.activity.callPutIndex1, new CallPutChoiceListener(this))
                .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new CallPutCancelListener(this))
            .create().show();
            
        } else if (viewId == ViewIds.SpinnerCallPut2) {
            new AlertDialogBuilder(this.activity.activity)
                .setTitle("請選擇")
                .setSingleChoiceItems(this.activity.callPutItems, this.activity.callPutIndex2, new CallPutListener(this))
                .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new CallPutCloseListener(this))
            .create().show();
            
        } else if (viewId == ViewIds.SpinnerPrice) {
            // The price-type items are futureTypeItems, which SpecificationChoiceListener replaces
            // according to the leg count while resetting priceIndex to 0.
            new AlertDialogBuilder(this.activity.activity)
                .setTitle("請選擇")
                .setSingleChoiceItems(this.activity.futureTypeItems, this.activity.priceIndex, new ExecutionTypeListener(this))
                .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new ExecutionTypeCancelListener(this))
            .create().show();
            
        } else if (viewId == ViewIds.SpinnerTrustCondition) {
            // The trust-condition items also depend on the specification: either the single-leg
            // list starting at ROD, or the FOK list.
            new AlertDialogBuilder(this.activity.activity)
                .setTitle("請選擇委託條件")
                .setSingleChoiceItems(this.activity.trustConditionItems, this.activity.trustIndex, new ValidityListener(this))
                .setNegativeButton(this.activity.activity.getResources().getString(ResourceIds2.cancal_btn), new ValidityCancelListener(this))
            .create().show();
            
        } else if (viewId == ViewIds.optionSubmit) {

			// Validate login, chosen option, quantity and price before
			// showing the confirmation dialog.
            String volumeStr = this.activity.volumeEdit.getText().toString();
            
            // The quantity text is parsed into reservationPrice only when it is non-empty; an
            // empty field keeps the old value, which the empty-string test below rejects. Text
            // that is not an int, such as "12a" or a number beyond int range, becomes
            // Integer.MAX_VALUE, so it later fails the maximum check (for example, the toast
            // naming 200).
            if (volumeStr.length() != 0) {
                try {
                    this.activity.reservationPrice = Integer.parseInt(volumeStr);
                } catch (NumberFormatException e) {
                    this.activity.reservationPrice = Integer.MAX_VALUE;
                }
            }

            // The checks stop at the first failure. A logged-out user therefore sees only the
            // login toast, even when every field is empty.
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(this.activity.activity, this.activity.activity.getResources().getString(ResourceIds2.unlogin));
                return;
            } else if (this.activity.firstOption == null) {
                ToastHelper.showToast(this.activity.activity, this.activity.activity.getResources().getString(ResourceIds2.choise_option));
                return;
            } else if (volumeStr.length() == 0 || this.activity.reservationPrice <= 0) {
                // volume must be > 0
                ToastHelper.showToast(this.activity.activity, this.activity.activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
                return;
            } else {
                // Maximum quantity: 499 for group value 20, else 200
                int maxQty = 200;
                // A group with sector id 20 raises the cap to 499. A quantity of 300 passes there,
                // but elsewhere it is refused with the maximum toast naming 200.
                if (this.activity.firstOption != null) {
                    if (this.activity.firstOption.getGroup().getSectorId() == 20) {
                        maxQty = 499;
                    }
                }
                if (this.activity.reservationPrice > maxQty) {
                    // The toast text is the maximum_number string, a space, and then the cap in
                    // force.
                    ToastHelper.showToast(this.activity.activity, new StringBuilder(String.valueOf(this.activity.activity.getResources().getString(ResourceIds2.maximum_number))).append(" ").append(maxQty).toString());
                    return;
                } else {
                    // The price must be positive when the price field is shown.
                    if (this.activity.priceEdit.getVisibility() == View.VISIBLE) {
                        // A blank or unparsable price leaves priceVal at 0.0, so it fails the
                        // positive test. When the price field is hidden, the price is not checked
                        // at all.
                        String priceStr = this.activity.priceEdit.getText().toString();
                        float priceVal = 0.0f;
                        try {
                            priceVal = Float.parseFloat(priceStr);
                        } catch (Exception e) {
                        }
                        if (priceStr.length() == 0 || priceVal <= 0.0f) {
                            ToastHelper.showToast(this.activity.activity, this.activity.activity.getResources().getString(ResourceIds2.price_need_biggerthan_0));
                            return;
                        }
                    }
                    // Dialog 3 is removed before it is shown, so any cached instance is dropped
                    // and the confirmation is built from the values just checked.
                    this.activity.removeDialog(3);
                    this.activity.showDialog(3);
                }
            }

        } else if (viewId == ViewIds.optionCancel) {

            // Cancel closes the form without asking for confirmation.
            this.activity.finish();

        } else if (viewId == ViewIds.btn_option_add1) {

			// Price +1.
            if (this.activity.priceEdit.getText().toString().trim().equals("")) {
                this.activity.spareValue = 0.0f;
            } else {
                try {
                    this.activity.spareValue = Float.valueOf(this.activity.priceEdit.getText().toString().trim()).floatValue();
                } catch (NumberFormatException e) {
                    this.activity.spareValue = 0.0f;
                }
            }
            // The step is one whole unit: "12.5" becomes 13.5. Empty or unparsable text was read
            // as 0, so the first press gives 1.
            this.activity.spareValue += 1.0f;
            // spareValue keeps the stepped price on the activity as well as in the field.
            this.activity.priceEdit.setText(Formatter.formatPriceTrimmed(this.activity.spareValue));

        } else if (viewId == ViewIds.btn_option_decrease1) {

			// Price -1, not below 0.
            if (this.activity.priceEdit.getText().toString().trim().equals("")) {
                this.activity.spareValue = 0.0f;
            } else {
                try {
                    this.activity.spareValue = Float.valueOf(this.activity.priceEdit.getText().toString().trim()).floatValue();
                } catch (NumberFormatException e) {
                    this.activity.spareValue = 0.0f;
                }
            }
            this.activity.spareValue -= 1.0f;
            // The price is clamped rather than rejected: "0.5" steps to -0.5 and is written back
            // as 0.
            if (this.activity.spareValue <= 0.0f) {
                this.activity.spareValue = 0.0f;
            }
            this.activity.priceEdit.setText(Formatter.formatPriceTrimmed(this.activity.spareValue));

        } else if (viewId == ViewIds.btn_option_add2) {

			// Quantity +1.
            if (this.activity.volumeEdit.getText().toString().trim().equals("")) {
                this.activity.pendingCount = 0;
            } else {
                try {
                    this.activity.pendingCount = Integer.valueOf(this.activity.volumeEdit.getText().toString().trim()).intValue();
                } catch (NumberFormatException e) {
                    this.activity.pendingCount = 0;
                }
            }
            // Empty or non-integer text counts as 0, so the first press writes 1; "7" becomes 8.
            this.activity.pendingCount++;
            this.activity.volumeEdit.setText(new StringBuilder(String.valueOf(this.activity.pendingCount)).toString());

        } else if (viewId == ViewIds.btn_option_decrease2) {

            if (this.activity.volumeEdit.getText().toString().trim().equals("")) {
                this.activity.pendingCount = 0;
            } else {
                try {
                    this.activity.pendingCount = Integer.valueOf(this.activity.volumeEdit.getText().toString().trim()).intValue();
                } catch (NumberFormatException e) {
                    this.activity.pendingCount = 0;
                }
            }
            // For example, "3" becomes 2 and is written back. "1" becomes 0 and takes the floor
            // branch, so the field stays "1". Empty text gives -1, which is floored while the
            // field stays empty.
            this.activity.pendingCount--;
            // Quantity floor: at 0 or below reset to 1 and show the
            // volume_need_biggerthan_0 toast without updating the field.
            if (this.activity.pendingCount <= 0) {
                this.activity.pendingCount = 1;
                ToastHelper.showToast(this.activity.activity, this.activity.activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
            } else {
                if (this.activity.pendingCount <= 0) {
                    // (unreachable, clamp retained)
                    this.activity.pendingCount = 0;
                }
                // This line is reached only for a count of at least 1, so here the field always
                // receives a positive integer.
                this.activity.volumeEdit.setText(new StringBuilder(String.valueOf(this.activity.pendingCount)).toString());
            }

        }
    }
}
