/*
 * Tab click handler that stores layout 1, which showCurrentStep maps to the condition view, as the
 * chosen layout and asks the fragment to show that step.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

class ConditionTabListener implements OnClickListener
{
    final StockWizardFragment fragment;

    ConditionTabListener(StockWizardFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v)
    {
        WizardLayoutPrefs.setChooseLayout(1, false);
        fragment.showCurrentStep();
    }
}
