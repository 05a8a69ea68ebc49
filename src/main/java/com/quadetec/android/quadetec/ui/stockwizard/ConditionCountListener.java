/*
 * Receives the result count when a wizard load finishes, stores it with a loaded flag in the
 * condition view's statics, and hands the on-screen update to the UI thread through the view's
 * result updater.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.resetCount;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.resultLoaded;

import com.quadetec.android.quadetec.data.xmlschema.OnLoadListener;

class ConditionCountListener implements OnLoadListener {

    final StockWizardConditionView conditionView;
    
    ConditionCountListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    @Override
    public void onComplete(final int count) {
        resetCount = count;
        resultLoaded = true;
        this.conditionView.activity.runOnUiThread(this.conditionView.conditionResultUpdater);
    }

}
