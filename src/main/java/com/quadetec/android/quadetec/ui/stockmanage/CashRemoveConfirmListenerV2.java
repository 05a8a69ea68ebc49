/*
 * Removes a confirmed cash entry from the activity's portfolioDetailsDb, but only if the account's
 * cash balance stays non-negative afterwards. The account comes from the static positionSide index
 * of StockManage_portfolio_managementV2. The balance comes from sumCashByGroup for that index.
 * When removal is refused an info dialog is shown; otherwise the entries are reloaded and the list
 * is refreshed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;

class CashRemoveConfirmListenerV2 implements android.content.DialogInterface.OnClickListener {
    final CashRemoveClickListenerV2 clickListener;
    private final int position;

    CashRemoveConfirmListenerV2(CashRemoveClickListenerV2 cashRemoveClickListenerV2, int i) {
        this.clickListener = cashRemoveClickListenerV2;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String addCash = this.clickListener.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_type);
        String reduceCash = this.clickListener.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_reduceCash_type);
        // Only indexes 0 and 1 are handled; any other index falls to the default case, and the
        // dialog closes without removing anything.
        int accno = StockManage_portfolio_managementV2.positionSide.getIndex();
        Long cashSum;
        String name;
        switch (accno) {
            case 0:
                // cashSum is the current balance for the account, and subTotal is the entry's
                // effect to be undone. "Cash" must be a non-null Long, or the cast or unboxing
                // throws.
                cashSum = this.clickListener.adapter.activity.sumCashByGroup(accno);
                Long subTotal = Long.valueOf(0);
                subTotal = (Long) ((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("Cash");
                name = ((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("Name").toString();
                // For a name equal to the add-cash or reduce-cash type string, the amount is
                // negated. Any other name keeps its stored sign.
                if (name.equals(addCash)) {
                    subTotal = Long.valueOf(-subTotal.longValue());
                } else if (name.equals(reduceCash)) {
                    subTotal = Long.valueOf(-subTotal.longValue());
                }
                // the balance must not become negative once the entry is removed
                if (Long.valueOf(cashSum.longValue() + subTotal.longValue()).longValue() < 0) {
                    Formats.showInfoDialog(this.clickListener.adapter.activity, this.clickListener.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message19));
                    return;
                }
                // The row is deleted by the long parsed from the item's "timestamp". The reload
                // must come before notifyDataSetChanged so the adapter sees the new size.
                this.clickListener.adapter.activity.portfolioDetailsDb.removeTrade(Long.valueOf(((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("timestamp").toString()).longValue());
                this.clickListener.adapter.activity.loadEntries();
                this.clickListener.adapter.activity.adapter.notifyDataSetChanged();
                return;
            case 1:
                // Same check and removal as case 0, with the balance summed for index 1.
                cashSum = this.clickListener.adapter.activity.sumCashByGroup(accno);
                subTotal = Long.valueOf(0);
                subTotal = (Long) ((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("Cash");
                name = ((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("Name").toString();
                if (name.equals(addCash)) {
                    subTotal = Long.valueOf(-subTotal.longValue());
                } else if (name.equals(reduceCash)) {
                    subTotal = Long.valueOf(-subTotal.longValue());
                }
                if (Long.valueOf(cashSum.longValue() + subTotal.longValue()).longValue() < 0) {
                    Formats.showInfoDialog(this.clickListener.adapter.activity, this.clickListener.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message19));
                    return;
                }
                this.clickListener.adapter.activity.portfolioDetailsDb.removeTrade(Long.valueOf(((HashMap) this.clickListener.adapter.activity.items.get(this.position)).get("timestamp").toString()).longValue());
                this.clickListener.adapter.activity.loadEntries();
                this.clickListener.adapter.activity.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
