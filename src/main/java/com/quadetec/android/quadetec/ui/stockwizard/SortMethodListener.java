/*
 * Builds the options from StockWizardItemView.chosenLabels on every click, so the dialog lists the
 * labels held at click time; the listener keeps only its owning StockWizardConditionView.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * Opens the sort-type dialog with the stored sort type preselected; the pick goes to
 * conditionView.conditionDialogListener.
 */
class SortMethodListener implements OnClickListener
{
    final StockWizardConditionView conditionView;

    SortMethodListener(StockWizardConditionView owner)
    {
        conditionView = owner;
    }

    @Override
    public void onClick(View v)
    {
        DialogHelper helper = new DialogHelper(conditionView.activity);
        helper.showSingleChoiceSequences(
                (CharSequence[]) StockWizardItemView.chosenLabels.toArray(new CharSequence[StockWizardItemView.chosenLabels.size()]),
                WizardLayoutPrefs.getSortType(),
                "\u6392\u5e8f\u65b9\u5f0f",
                conditionView.conditionDialogListener);
    }
}
