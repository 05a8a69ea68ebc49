/*
 * The group names and the preselected index are static state of StockWizardItemView, so every
 * instance shows the same list; only the activity and the receiving listener come from the owning
 * view.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * Opens the group dialog from groupNames with the selected group preselected; the pick goes to
 * itemView.clickListener.
 */
class GroupChooserListener implements OnClickListener
{
    final StockWizardItemView itemView;

    GroupChooserListener(StockWizardItemView owner)
    {
        itemView = owner;
    }

    @Override
    public void onClick(View v)
    {
        DialogHelper helper = new DialogHelper(itemView.activity);
        helper.showSingleChoiceSequences(
                (CharSequence[]) StockWizardItemView.groupNames.toArray(new CharSequence[StockWizardItemView.groupNames.size()]),
                StockWizardItemView.currentGroupIndex,
                "\u9078\u64c7\u7fa4\u7d44",
                itemView.clickListener);
    }
}
