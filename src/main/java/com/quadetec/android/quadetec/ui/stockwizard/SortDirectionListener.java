/*
 * Handles both sort-direction buttons in one listener by comparing the clicked view's id. Each
 * branch sets the strategy's sort order, stores the matching sort preference and selects its own
 * button while deselecting the other.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.resources.ViewIds;

class SortDirectionListener implements OnClickListener
{
    final StockWizardConditionView conditionView;

    SortDirectionListener(StockWizardConditionView owner)
    {
        conditionView = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view must be a Button; any id other than the two direction ids is ignored,
        // and with no current strategy even the button states stay as they were.
        int id = ((Button)v).getId();
        if (id == ViewIds.wizard_increase)
        {
            if (StockWizardConditionView.currentStrategy != null)
            {
                StockWizardConditionView.currentStrategy.mode = SortOrder.ASCENDING;
                // Ascending is stored as sort 1, and descending below as sort 0.
                WizardLayoutPrefs.setSort(1);
                conditionView.increaseButton.setSelected(true);
                conditionView.decreaseButton.setSelected(false);
            }
        }
        else if (id == ViewIds.wizard_decrease)
        {
            if (StockWizardConditionView.currentStrategy != null)
            {
                StockWizardConditionView.currentStrategy.mode = SortOrder.DESCENDING;
                WizardLayoutPrefs.setSort(0);
                conditionView.increaseButton.setSelected(false);
                conditionView.decreaseButton.setSelected(true);
            }
        }
    }
}
