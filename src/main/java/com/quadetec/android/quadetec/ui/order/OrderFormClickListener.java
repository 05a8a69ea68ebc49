/*
 * Routes taps on the option order form. Each picker button opens a single-choice AlertDialog
 * preset to an index stored on the activity, and the dialog's choice listener writes the pick back
 * to the activity. The submit button checks login, password, contract, volume and price before
 * showing dialog 3, and the cancel button closes the activity. The activity's fields are the state
 * shared between this dispatcher and the listeners it creates, and each listener receives this
 * object as its owner. The strike lists are static arrays and indexes in OptionFormatter.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * One instance can serve every control on the form, because onClick dispatches on the view id.
 */
class OrderFormClickListener implements View.OnClickListener {
    /**
     * The dialogs read from this activity's fields, and the choice listeners update those fields;
     * the field is package-visible so the listeners can reach it through owner.activity.
     */
    final Q98ProOptionSubmitActivity activity;
    
    OrderFormClickListener(Q98ProOptionSubmitActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Set on every tap, not only strike taps: it is true only when the tapped view is
        // performancePrice2Button. Both strike choice listeners pass this flag to
        // updateOptionInfo.
        activity.updatingFar = (v == activity.performancePrice2Button);
        int viewId = v.getId();
        // Every branch builds a new dialog on each tap, so the checked row always reflects the
        // activity's current index.
        if (viewId == ViewIds.ButtonSpecification) {
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.specificationNames, activity.specificationIndex, new OrderTypeChoiceListener2(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new SpecCancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.ButtonChangeOption) {
            // The product list is copied into a CharSequence array for the dialog, and
            // productIndex marks the checked row.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("切換商品")
                    .setSingleChoiceItems((CharSequence[])activity.productNames.toArray(new CharSequence[activity.productNames.size()]), activity.productIndex, new OptionSeriesSelectListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new DismissNoopListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerOffsetKind) {
            // The remaining pickers follow the same pattern: the items, a stored index, a choice
            // listener that writes the pick back and a cancel listener that does nothing.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.offsetKindNames, activity.offsetKindIndex, new OrderActionDialogListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new CancelNoopListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.ButtonBuySell1) {
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.dealConditionNames, activity.buySell1Index, new FirstLegSideDialogListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new ConfirmNoopListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.ButtonBuySell2) {
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.dealConditionNames, activity.buySell2Index, new SecondLegSideDialogListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new BuySell2CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.ButtonMonth1) {
            // The month list for the current product is computed twice, once for the items and
            // once to size the array. Both month dialogs use the same list and differ only in the
            // stored index and the listener.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("切換月份")
                    .setSingleChoiceItems((CharSequence[])activity.getMonthsForProduct((String) activity.productNames.get(activity.productIndex), activity.contractNames).toArray(new CharSequence[activity.getMonthsForProduct((String) activity.productNames.get(activity.productIndex), activity.contractNames).size()]), activity.month1Index, new MonthChoice1Listener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new Month1CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.ButtonMonth2) {
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("切換月份")
                    .setSingleChoiceItems((CharSequence[])activity.getMonthsForProduct((String) activity.productNames.get(activity.productIndex), activity.contractNames).toArray(new CharSequence[activity.getMonthsForProduct((String) activity.productNames.get(activity.productIndex), activity.contractNames).size()]), activity.month2Index, new MonthChoice2Listener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new Month2CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerPerformancePrice1) {
            // The near strike dialog uses the static OptionFormatter.monthNames with monthIndex as
            // the checked row; after a near month switch, that index is Integer.MAX_VALUE rather
            // than a row.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇履約價")
                    .setSingleChoiceItems(OptionFormatter.monthNames, OptionFormatter.monthIndex, new PerfPrice1ChoiceListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new PerfPrice1CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerPerformancePrice2) {
            // The far strike dialog uses dayNames and dayIndex in the same way.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇履約價")
                    .setSingleChoiceItems(OptionFormatter.dayNames, OptionFormatter.dayIndex, new PerfPrice2ChoiceListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new PerfPrice2CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerCallPut1) {
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.callPutNames, activity.callPut1Index, new CallPut1ChoiceListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new CallPut1CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerCallPut2) {
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.callPutNames, activity.callPut2Index, new CallPut2ChoiceListener(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new CallPut2CancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerPrice) {
            // The checked row is conditionIndex, which PriceTypeChoiceListener3 updates.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(activity.contractTypeNames, activity.conditionIndex, new PriceTypeChoiceListener3(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new PriceCancelListener2(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.SpinnerTrustCondition) {
            // Shows whichever list trustConditionNames holds now and checks row
            // dealConditionIndex; trustConditionIndex says which list is loaded, not which row is
            // picked.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity).setTitle("請選擇委託條件")
                    .setSingleChoiceItems(activity.trustConditionNames, activity.dealConditionIndex, new TrustConditionChoiceListener3(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new TrustCancelListener(this)).create();
            dialog.show();
        } else if (viewId == ViewIds.optionSubmit) {
            // The volume is parsed into lastSelectedIndex before any check runs; empty text leaves
            // the previous value there, but the empty check below rejects that case.
            String volumeText = activity.volumeEdit.getText().toString();
            if (volumeText.length() != 0) {
                // Unparseable text is treated as 0 and is then rejected by the volume check.
                try {
                    activity.lastSelectedIndex = Integer.parseInt(volumeText);
                } catch (NumberFormatException ex) {
                    activity.lastSelectedIndex = 0;
                }
            } 
            // The checks run in a fixed order and stop at the first failure with a toast: login,
            // password, near contract, volume above zero, volume limit, then price.
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.unlogin));
            } else if (activity.passwordEdit.getText().toString().length() == 0) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.enter_pssword));
            } else if (activity.nearContract == null) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.choise_option));
            } else if (volumeText.length() == 0 || activity.lastSelectedIndex <= 0) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
            } else {
                // Products with type code 20 allow a larger maximum volume
                int maxLot = 200;
                if (activity.nearContract != null && activity.nearContract.getGroup().getSectorId() == 20) {
                    maxLot = 499;
                }
                // With sector id 20, 499 lots pass and 500 fail; for any other sector, anything
                // above 200 fails.
                if (activity.lastSelectedIndex > maxLot) {
                    ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.maximum_number) + " " + maxLot);
                } else {
                    // The price is checked only while the price field is visible;
                    // PriceTypeChoiceListener3 hides it for the second price type.
                    if (activity.priceEdit.getVisibility() == View.VISIBLE) {
                        String priceText = activity.priceEdit.getText().toString();
                        // Unparseable text becomes 0 and so fails the check below, as with
                        // "1.2.3"; "0.5" passes.
                        float priceValue = 0.0f;
                        try {
                            priceValue = Float.parseFloat(priceText);
                        } catch(Exception ex) {
                            priceValue = 0.0f;
                        }
                        if (priceText.length() == 0 || priceValue <= 0.0f) {
                            ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.price_need_biggerthan_0));
                            // Returning here skips the confirmation dialog and leaves the form as
                            // typed.
                            return;
                        }
                    }
                    // Removing dialog 3 first makes the activity build it again, so it reflects
                    // the current form rather than a cached instance.
                    activity.removeDialog(3);
                    activity.showDialog(3);
                }
            }
        } else if (viewId == ViewIds.optionCancel) {
            // Cancel closes the activity without running any checks.
            activity.finish();
        }
    }
}
