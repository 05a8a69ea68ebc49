/*
 * Dialog button handler that calls updateNoteIcons once on the fragment reached through the owning
 * listener, then writes the returned code as the note of every trade record held there. Each
 * record keeps its own action, symbol, quantity and comment in the update.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

class ApplyClickListener implements DialogInterface.OnClickListener {
    final ActionPlanClickListener owner;

    ApplyClickListener(ActionPlanClickListener patternClickListener) {
        this.owner = patternClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The code is built once before the loop, so every record receives the same value.
        String tempCode = this.owner.owner.updateNoteIcons();
        for (int i = 0; i < this.owner.owner.tradeRecords.size(); i++) {
            this.owner.owner.stockDb.updateTradeNotes(this.owner.owner.tradeRecords.get(i).getAction().name(), this.owner.owner.tradeRecords.get(i).getSymbol(), this.owner.owner.tradeRecords.get(i).getQuantity(), this.owner.owner.tradeRecords.get(i).getComment(), tempCode);
        }
    }
}
