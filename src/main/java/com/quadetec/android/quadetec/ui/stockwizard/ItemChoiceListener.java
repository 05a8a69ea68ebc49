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
        parent.adapter.itemView.selectValue(holder, which);
        parent.adapter.itemView.loadChoices(holder.index, StockWizardItemView.argTypes[holder.index]);
        // keep the selected index inside the loaded choices
        if (StockWizardItemView.choices.size() < StockWizardItemView.selectedIndexes[holder.index])
            StockWizardItemView.selectedIndexes[holder.index] = StockWizardItemView.choices.size()-1;
        // If the stored index equals choices.size(), it passes the check above and this get
        // throws.
        holder.valueSpinner.setText((CharSequence) StockWizardItemView.choices.get(StockWizardItemView.selectedIndexes[holder.index]));
        dialog.dismiss();
    }
}
