/*
 * Handles every button on the futures order form by id: it opens the commodity selector, shows
 * single-choice dialogs for side, offset kind, time-in-force and price type, validates and
 * confirms a submit, or closes the screen. Each choice dialog reads its labels and current
 * selection from the activity and gets a listener that writes the new choice back to the activity.
 * A submit runs checks in a fixed order and stops at the first failure with a toast; only when all
 * pass does it show the managed confirm dialog 200.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Iterator;

class ButtonClickListener3 implements View.OnClickListener {
    /**
     * Shared form state; the dialog listeners reach the activity through this field.
     */
    final Q98ProFutureSubmitActivity activity;
    
    ButtonClickListener3(
        Q98ProFutureSubmitActivity activity
    ) {
        this.activity = activity;
    }

    
    @Override
    public void onClick(
        View view
    ) {
        int accountLimit;
        if (view.getId() == ViewIds.ButtonChangeOption) {
            Bundle bundle = new Bundle();
            // The selector receives a "mode" extra of 11, and the result comes back to the
            // activity through request code 0.
            bundle.putInt("mode", 11);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this.activity.hostActivity, Commodityselector_q98.class);
            this.activity.startActivityForResult(intent, 0);
        } else if (view.getId() == ViewIds.ButtonBuySell) {
            // The side dialog uses trustConditionNames and trustConditionIndex, and
            // BuySellChoiceListener2 updates both, so it reopens on the last pick.
            AlertDialog buyOrSellDialog = new AlertDialog.Builder(this.activity.hostActivity).setTitle("請選擇").setSingleChoiceItems(this.activity.trustConditionNames, this.activity.trustConditionIndex, new BuySellChoiceListener2(this)).setNegativeButton(this.activity.getResources().getString(ResourceIds2.cancal_btn), new CancelBuySellListener(this)).create();
            buyOrSellDialog.show();
        } else if (view.getId() == ViewIds.OffsetKind) {
            AlertDialog offsetDialog = new AlertDialog.Builder(this.activity.hostActivity).setTitle("請選擇").setSingleChoiceItems(this.activity.offsetKindNames, this.activity.offsetKindIndex, new OffsetKindChoiceListener2(this)).setNegativeButton(this.activity.getResources().getString(ResourceIds2.cancal_btn), new CancelOffsetListener(this)).create();
            offsetDialog.show();
        } else if (view.getId() == ViewIds.TrustCondition) {
            AlertDialog trustConditionDialog = new AlertDialog.Builder(this.activity.hostActivity).setTitle("請選擇").setSingleChoiceItems(this.activity.rodNames, this.activity.rodIndex, new TrustConditionChoiceListener2(this)).setNegativeButton(this.activity.getResources().getString(ResourceIds2.cancal_btn), new CancelTrustConditionListener(this)).create();
            trustConditionDialog.show();
        } else if (view.getId() == ViewIds.PriceType) {
            AlertDialog priceTypeDialog = new AlertDialog.Builder(this.activity.hostActivity).setTitle("請選擇").setSingleChoiceItems(this.activity.priceTypeNames, this.activity.priceTypeIndex, new PriceTypeChoiceListener2(this)).setNegativeButton(this.activity.getResources().getString(ResourceIds2.cancal_btn), new CancelPriceTypeListener(this)).create();
            priceTypeDialog.show();
        } else if (view.getId() == ViewIds.futureSubmit) {
            // The parsed volume text goes into accountIndex; blank or non-numeric text becomes 0
            // and then, if the earlier checks pass, gets the "must be bigger than 0" toast.
            try {
                this.activity.accountIndex = Integer.parseInt(this.activity.volumeEdit.getText().toString());
            } catch (Exception e) {
                this.activity.accountIndex = 0;
            }
            // The order of these checks decides which message is shown: login, then a chosen
            // option ("----" means none), then a password, then a contract id, then the volume.
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(this.activity.hostActivity, this.activity.getResources().getString(ResourceIds2.unlogin));
            } else if (this.activity.optionNameView.getText().toString().equals("----")) {
                ToastHelper.showToast(this.activity.hostActivity, this.activity.getResources().getString(ResourceIds2.choise_futrue));
            } else if (this.activity.passwordEdit.getText().toString().length() == 0) {
                ToastHelper.showToast(this.activity.hostActivity, this.activity.getResources().getString(ResourceIds2.enter_pssword));
            } else if (this.activity.contractId.length() == 0) {
                ToastHelper.showToast(this.activity.hostActivity, this.activity.getResources().getString(ResourceIds2.choise_futrue));
            } else if (this.activity.accountIndex > 0) {
                // The contract must be in securitiesStore here, because its sector list sets the
                // volume cap.
                Iterator accountLimitIterator = CommodityData.securitiesStore.get(this.activity.contractId).getSectors().iterator();
                // Default cap is 100; a sector of 18 raises it to 499, so a volume of 150 passes
                // only for such a contract.
                accountLimit = 100;
                // Category 18 allows a higher maximum volume
                while (accountLimitIterator.hasNext()) {
                    if (((Integer)accountLimitIterator.next()).intValue() == 18) {
                        accountLimit = 499;
                        break;
                    }
                }
                // A volume over the cap, for example 500 against 499, shows the maximum message
                // with the cap appended and returns without a confirm dialog.
                if (this.activity.accountIndex > accountLimit) {
                    ToastHelper.showToast(this.activity.hostActivity, new StringBuilder(String.valueOf(this.activity.getResources().getString(ResourceIds2.maximum_number))).append(" ").append(accountLimit).toString());
                    return;
                }
                // Removing the managed dialog first makes showDialog build it again, so it shows
                // the current form values and not a cached copy.
                this.activity.removeDialog(200);
                this.activity.showDialog(200);
            } else {
                ToastHelper.showToast(this.activity.hostActivity, this.activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
            }
        } else if (view.getId() == ViewIds.futureCancel) {
            this.activity.finish();
        }
    }
}
