/*
 * Tab click handler that records layout 2, which showCurrentStep maps to the result view, and then
 * asks the fragment to show it.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

class ResultTabListener implements OnClickListener
{
    final StockWizardFragment fragment;

    ResultTabListener(StockWizardFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v)
    {
        WizardLayoutPrefs.setChooseLayout(2, false);
        fragment.showCurrentStep();
    }
}
