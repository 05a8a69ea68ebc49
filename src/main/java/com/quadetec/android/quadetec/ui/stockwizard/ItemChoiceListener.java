package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.DialogInterface;

/**
 * Choice item listener.
 */
class ItemChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Its adapter's itemView receives the selection.
     */
    final DateChooserListener parent;
    private final ItemViewHolder holder;

    ItemChoiceListener(DateChooserListener parent, ItemViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices are reloaded after selection because the new value can change the available
        // list.
        parent.adapter.itemView.onChoiceSelected(holder, which);
        parent.adapter.itemView.setSubSpinner(holder.index, StockWizardItemView.subIndexes[holder.index]);
        // keep the selected index inside the loaded choices
        if (StockWizardItemView.subNames.size() <= StockWizardItemView.choiceIndexes[holder.index])
            StockWizardItemView.choiceIndexes[holder.index] = StockWizardItemView.subNames.size()-1;
        // An index equal to choices.size() is clamped by the check above before this get.
        holder.valueSpinner.setText((CharSequence) StockWizardItemView.subNames.get(StockWizardItemView.choiceIndexes[holder.index]));
        dialog.dismiss();
    }
}
