package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * Shows a single-choice dialog of the loaded choices for the clicked item.
 */
class ItemSpinnerClickListener implements View.OnClickListener {
    /**
     * Adapter whose itemView supplies the activity and choices.
     */
    final ItemListAdapter parent;

    ItemSpinnerClickListener(ItemListAdapter adapter) {
        parent = adapter;
    }

	/** Create a dialog to display the choice list. */
	@Override
	public void onClick(View v) {
	    final ItemViewHolder holder = (ItemViewHolder)v.getTag();
        // Choices must be loaded into the shared static list before it is copied into the dialog.
        parent.itemView.setSubSpinner(holder.index, StockWizardItemView.subIndexes[holder.index]);
        new DialogHelper(parent.itemView.activity).showSingleChoiceSequences(
            (CharSequence[]) StockWizardItemView.subNames.toArray(new CharSequence[StockWizardItemView.subNames.size()]),
            StockWizardItemView.choiceIndexes[holder.index],
            holder.titleView.getText().toString(),
            new ItemSpinnerChoiceListener(this, holder));
	}
}
