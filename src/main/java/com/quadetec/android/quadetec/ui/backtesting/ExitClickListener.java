/*
 * Click handler for BackTestingRange that saves the range under BackTesting.selectedRangeId and
 * only then closes the screen.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    ExitClickListener(BackTestingRange box01) {
        range = box01;
    }

    @Override
    public void onClick(View view) {
        range.saveRange(BackTesting.selectedRangeId);
        range.finish();
    }

    final BackTestingRange range;
}
