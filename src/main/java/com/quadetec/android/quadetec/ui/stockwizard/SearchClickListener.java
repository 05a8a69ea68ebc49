/*
 * Starts a stock search from the condition step. The search is refused when the client is logged
 * out or nothing is chosen. Otherwise it shows the loading dialog and calls wizardStore.load for
 * the current strategy, passing conditionCountListener. It then switches the wizard to layout 2
 * and copies the chosen maps into the result view's header list.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class SearchClickListener implements OnClickListener
{
    final StockWizardConditionView conditionView;

    SearchClickListener(StockWizardConditionView parent)
    {
        conditionView = parent;
    }

    @Override
    public void onClick(View v)
    {
        if (!Client.isLoggedIn())
        {
            ToastHelper.showToast(conditionView.activity,
                    conditionView.getResources().getString(ResourceIds2.wizard_logout));
            return;
        }

        // With no chosen maps the toast is atLeastChoose1. With chosen maps but a strategy holding
        // zero conditions the toast is atLeastChoose2, and that only after selectedChoice is reset
        // and setArguments(null) has run. For example, one chosen map and an empty conditions
        // array gives the second toast.
        if (StockWizardConditionView.chosenMaps.size() > 0)
        {
            StockWizardConditionView.selectedChoice = 0;
            conditionView.setArguments(null);
            // currentStrategy is read without a null check, so it must be set whenever chosenMaps
            // is non-empty.
            if (StockWizardConditionView.currentStrategy.conditions.length != 0)
            {
                conditionView.loadingDialog.show();
                conditionView.wizardStore.load(StockWizardConditionView.currentStrategy,
                        conditionView.conditionCountListener);
                WizardLayoutPrefs.setChooseLayout(2, false);
                StockWizardActivity.getFragment().showCurrentStep();
                StockWizardView.totalTextView.setText(conditionView.getResources().getString(ResourceIds2.wizard_searching));
                // The header list is cleared and refilled in chosenMaps order before layoutHeader
                // reads it.
                StockWizardView.chosenConditions.clear();
                for (int i=0;i< StockWizardConditionView.chosenMaps.size();i++)
                {
                    StockWizardView.chosenConditions.add(StockWizardConditionView.chosenMaps.get(i));
                }
                StockWizardView.layoutHeader();
            }
            else
            {
                ToastHelper.showToastById(conditionView.activity, ResourceIds2.atLeastChoose2);
            }
        }
        else
        {
            ToastHelper.showToastById(conditionView.activity, ResourceIds2.atLeastChoose1);
        }
    }
}
