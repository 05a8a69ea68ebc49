/*
 * Click handler that only forwards the click to saveCustom on the StockWizardConditionView given
 * at construction, and keeps no state of its own.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

class ConditionActionListener implements OnClickListener
{
    final StockWizardConditionView conditionView;

    ConditionActionListener(StockWizardConditionView owner)
    {
        conditionView = owner;
    }

    @Override
    public void onClick(View v)
    {
        conditionView.saveCustom();
    }
}
