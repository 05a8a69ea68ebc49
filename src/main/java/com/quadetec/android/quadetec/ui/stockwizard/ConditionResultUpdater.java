/*
 * Runs on the UI thread once a wizard load completes. It copies the loaded items from the
 * condition view's wizard store into StockWizardView and reports the found count in a toast. It
 * then writes the total text, redraws the header and result grid, and closes the loading dialog.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.resetCount;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ConditionResultUpdater implements Runnable {
    
    final StockWizardConditionView conditionView;
    
    ConditionResultUpdater(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    public void run() {
        
        StockWizardView.displayItems = this.conditionView.wizardStore.getItems();
        
        // The toast shows the real count. Above 50 it uses the "but" message and then caps
        // resetCount at 50, so the grid shows at most 50 rows.
        if (resetCount <= 50) {
            ToastHelper.showToast(
                    this.conditionView.activity,
                    this.conditionView.activity
                            .getString(ResourceIds2.findOut)
                            + " "
                            + resetCount
                            + " "
                            + this.conditionView.activity
                                    .getString(ResourceIds2.countOfData));
        } else {
            ToastHelper.showToast(
                    this.conditionView.activity,
                    this.conditionView.activity
                            .getString(ResourceIds2.findOut)
                            + " "
                            + resetCount
                            + " "
                            + this.conditionView.activity
                                    .getString(ResourceIds2.countOfDataBut));
            // The cap has to come before the total text and refreshAdapter, because
            // ResultGridAdapter.getCount returns resetCount; with 120 results the toast says 120
            // while the grid and the total show 50.
            resetCount = 50;
        }
        final TextView totalTextView = StockWizardView.totalTextView;
        final StringBuilder temp = new StringBuilder(
                this.conditionView.activity.getResources().getString(
                        ResourceIds2.wizard_result1));
        
        // The total text is the wizard_result1 string, then the capped count, then the
        // wizard_result2 string.
        totalTextView.setText(temp
                .append(String.valueOf(resetCount))
                .append(this.conditionView.activity
                        .getResources().getString(
                                ResourceIds2.wizard_result2))
                .toString());
        

        StockWizardView.layoutHeader();
        StockWizardView.refreshAdapter();
        
        // The loading dialog is dismissed only after the header and the grid have been refreshed.
        this.conditionView.loadingDialog.dismiss();
    }
}
