/*
 * Click handler that calls loadCustom and then refreshList on the same StockWizardConditionView,
 * so the list is rebuilt only after loadCustom returns.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

class ConditionRefreshListener implements OnClickListener
{
    final StockWizardConditionView conditionView;

    ConditionRefreshListener(StockWizardConditionView owner)
    {
        conditionView = owner;
    }

    @Override
    public void onClick(View v)
    {
        conditionView.loadCustom();
        conditionView.refreshList();
    }
}
