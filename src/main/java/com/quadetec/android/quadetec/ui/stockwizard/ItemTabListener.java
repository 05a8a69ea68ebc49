/*
 * Tab click handler that stores layout 0, which showCurrentStep maps to the item view, as the
 * chosen layout and asks the fragment to show that step.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

class ItemTabListener implements OnClickListener
{
    final StockWizardFragment fragment;

    ItemTabListener(StockWizardFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void onClick(View v)
    {
        WizardLayoutPrefs.setChooseLayout(0, false);
        fragment.showCurrentStep();
    }
}
