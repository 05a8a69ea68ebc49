/*
 * Routes every button on the stock order submit screen through one handler chosen by view id.
 * Change-stock opens the commodity selector for a result. The category and price type buttons open
 * single-choice dialogs served by listeners that take this object as parent, and cancel finishes
 * the activity. Submit runs its checks in a fixed order: login, password, chosen stock, sector,
 * quantity limits, then price. It stops at the first failure with a toast and shows dialog 100
 * only when all pass.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;
import com.quadetec.android.resources.ViewIds;

class SubmitButtonClickListener implements View.OnClickListener {
    SubmitButtonClickListener(Q98ProStockSubmitActivity activity) { this.activity = activity; }

    final Q98ProStockSubmitActivity activity;

    @SuppressWarnings("deprecation")
	public void onClick(View view)
    {
        if (view.getId() == ViewIds.btnChangeStock) {
        	Bundle bundle = new Bundle();
            // The selector opens with mode 12, and its pick comes back through onActivityResult
            // with request code 2.
            bundle.putInt("mode", 12);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity.activity, Commodityselector_q98.class);
            activity.startActivityForResult(intent, 2);
        }
        else if (view.getId() == ViewIds.btnCategory) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setTitle("請選擇類別");
            // The current orderTypeIndex preselects a row. There is no OK button, so tapping a row
            // applies it at once through CategorySelectListener.
            builder.setSingleChoiceItems(
                activity.orderTypes,
                activity.orderTypeIndex,
                new CategorySelectListener(this));
            builder.setNegativeButton(
            	activity.getResources().getString(R.string.cancal_btn),
            	new CategoryCancelListener(this));
            builder.create().show();
        }
        else if (view.getId() == ViewIds.btnPriceType) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setTitle("價格選取");
            // Works like the category dialog, preselecting priceTypeIndex and applying a tapped
            // row through PriceTypeSelectListener.
            builder.setSingleChoiceItems(
                activity.priceEditTypes,
                activity.priceTypeIndex,
                new PriceTypeSelectListener(this));
            builder.setNegativeButton(
            	activity.getResources().getString(R.string.cancal_btn),
            	new PriceTypeCancelListener3(this));
            builder.create().show();
        }
        else if (view.getId() == ViewIds.OrderSubmit) {
            PortfolioEntry entry = null;
            // A blank or missing code leaves entry null; the later reference price lookup
            // treats a null entry as having no reference price.
            if (activity.stockCode != null && activity.stockCode.length() > 0)
                entry = PortfolioManager.symbolCache.get(activity.stockCode);
            // Non-numeric or overflowing text becomes 0 so the quantity check below catches it.
            if (activity.countEdit != null && activity.countEdit.getText().length() > 0) {
                try {
                    activity.quantity = Integer.parseInt(activity.countEdit.getText().toString());
                }
                catch (NumberFormatException e) {
                    activity.quantity = 0;
                }
            }
            else
                activity.quantity = 0;
            // Quantity is parsed before any check, so its value is stored even when a later check
            // fails. Each failure returns after one toast, so only the first failed rule is
            // reported.
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(R.string.unlogin));
                return;
            }
            if (activity.passwordEdit.getText().toString().length() == 0) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(R.string.enter_pssword));
                return;
            }
            // A null code or a name shown as "----" is rejected here, so the securitiesStore
            // lookups below run with a code set.
            if (activity.stockCode == null || activity.stockNameText.getText().toString().equals("----")) {
                ToastHelper.showToast(activity.activity,
                    activity.getResources().getString(R.string.choise_stock_first));
                return;
            }
            // Outside emerging mode, a security whose sector id is 28 is refused.
            if (!Quadetec.isEmerging() && CommodityData.securitiesStore
                .get(activity.stockCode).getSectorId().intValue() == 28) {
                ToastHelper.showToast(activity.activity,
                    activity.getResources().getString(R.string.order_not_emerging));
                return;
            }
            if (activity.quantity <= 0) {
                ToastHelper.showToast(activity.activity,
                    activity.getResources().getString(R.string.volume_need_biggerthan_0));
                return;
            }
            // Lot limits apply only to the Stock and Warrant types; other product types go
            // straight to the price step.
            if (CommodityData.securitiesStore.get(activity.stockCode)
                .getType() == ProductType.Stock
                || CommodityData.securitiesStore.get(activity.stockCode)
                    .getType() == ProductType.Warrant) {
                // && binds tighter than ||, so this reads: trade type 3, or trade type 2 while
                // emerging, odd-lot-only or finance-only mode is on. Those cases allow up to 999.
                // Every other stock or warrant order allows up to 499, so 500 is rejected there.
                if (activity.tradeTypeIndex == 3
                    || (Quadetec.isEmerging() || Quadetec.isOddLotOnly() || Quadetec.isFinanceOnly())
                    && activity.tradeTypeIndex == 2) {
                    if (activity.quantity > 999) {
                        ToastHelper.showToast(activity.activity,
                            activity.getResources().getString(R.string.Zero_shares_biggerthan_999));
                        return;
                    }
                } else if (activity.quantity > 499) {
                    ToastHelper.showToast(activity.activity,
                        activity.getResources().getString(R.string.Stock_biggerthan_499));
                    return;
                }
            }
            // Only the typed-price mode reads the field, and an unparsable entry becomes 0.0 so
            // the next check rejects it. Other modes keep whatever price was stored earlier.
            if (activity.priceModeIndex == 0) {
                try {
                    activity.price = Float.parseFloat(activity.priceEdit.getText().toString());
                }
                catch (Exception e) {
                    activity.price = 0.0f;
                }
            }
            // A zero typed price is refused unless tradeTypeIndex is 4.
            if (activity.priceModeIndex == 0 && activity.price == 0.0f
                && activity.tradeTypeIndex != 4) {
                // With no cached entry, or a reference close of 0, the toast is price_need_input;
                // otherwise it is price_need_biggerthan_0. Both paths return.
                if (entry == null || entry.quoteHolder.getRefClose() == 0.0f) {
                    ToastHelper.showToast(activity.activity,
                        activity.getResources().getString(R.string.price_need_input));
                    return;
                }
                ToastHelper.showToast(activity.activity,
                    activity.getResources().getString(R.string.price_need_biggerthan_0));
                return;
            }
            // Removing dialog 100 before showing it discards any cached instance, so the activity
            // builds it again through its dialog creation callback from the fields just validated.
            activity.removeDialog(100);
            activity.showDialog(100);
        }
        else if (view.getId() == ViewIds.OrderCancel) {
            // Cancel closes the screen without sending anything.
            activity.finish();
        }
    }

}
