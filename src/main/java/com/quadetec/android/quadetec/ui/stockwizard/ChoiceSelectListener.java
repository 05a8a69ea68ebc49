/*
 * Applies a pick from the condition choice dialog. It stores the picked index for the holder's
 * row, rewrites that row's two text lines and refreshes the list, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ChoiceSelectListener implements OnClickListener
{
    private final CellViewHolder holder;
    final ChoiceDialogOpener parent;

    ChoiceSelectListener(ChoiceDialogOpener parent, CellViewHolder holder)
    {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // With no current strategy the pick is dropped, but the dialog is still dismissed below.
        if (StockWizardConditionView.currentStrategy != null)
        {
            parent.owner.conditionView.updateChoice(holder.position, which);

            holder.topText.setText(parent.owner.conditionView.formatChoice(holder.position, true));
            holder.bottomText.setText(parent.owner.conditionView.formatChoice(holder.position, false));
            parent.owner.conditionView.refreshList();
        }

        dialog.dismiss();
    }
}
