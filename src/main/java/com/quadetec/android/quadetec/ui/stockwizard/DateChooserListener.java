/*
 * Opens a single-choice dialog of StockWizardItemView.choiceLabels for one item row, preselecting
 * that row's entry in subIndexes. A new ItemChoiceListener bound to the same holder receives the
 * pick.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class DateChooserListener implements OnClickListener
{
    final ItemListAdapter adapter;

    DateChooserListener(ItemListAdapter owner)
    {
        adapter = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The view's tag must be an ItemViewHolder; its index drives both setTextButton and the
        // preselected entry in subIndexes.
        ItemViewHolder holder = (ItemViewHolder)v.getTag();
        adapter.itemView.setTextButton(holder.index);
        DialogHelper helper = new DialogHelper(adapter.itemView.activity);
        helper.showSingleChoiceSequences(
                (CharSequence[]) StockWizardItemView.choiceLabels.toArray(new CharSequence[StockWizardItemView.choiceLabels.size()]),
                StockWizardItemView.subIndexes[holder.index],
                "\u9078\u64c7\u65e5\u671f",
                new ItemChoiceListener(this, holder));
    }
}
