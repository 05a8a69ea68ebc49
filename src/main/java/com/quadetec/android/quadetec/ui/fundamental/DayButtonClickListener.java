/*
 * Handles the period buttons of a BranchDaySelection. It writes the matching day count (1, 5, 10
 * or 20) into the static period, switches back to single-date mode and highlights that button.
 * Because period and calendarMode are static, the choice is shared by every BranchDaySelection.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.Button;

class DayButtonClickListener implements View.OnClickListener {

    final BranchDaySelection selection;

    DayButtonClickListener(final BranchDaySelection selection) {
        super();
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a Button. An id that matches none of the four leaves the period
        // unchanged, but the mode reset below still runs.
        if ( ((Button) view).getId() == selection.oneDayButton.getId() ) {
            BranchDaySelection.period = 1;
        } else if ( ((Button) view).getId() == selection.fiveDayButton.getId() ) {
            BranchDaySelection.period = 5;
        } else if ( ((Button) view).getId() == selection.tenDayButton.getId() ) {
            BranchDaySelection.period = 10;
        } else if ( ((Button) view).getId() == selection.twentyDayButton.getId() ) {
            BranchDaySelection.period = 20;
        }

        selection.singleDateRadio.setChecked(true);
        selection.rangeRadio.setChecked(false);
        selection.periodText.setText(String.valueOf(BranchDaySelection.period));
        BranchDaySelection.calendarMode = false;
        selection.calendarText.setVisibility(View.INVISIBLE);

        selection.highlightPeriodButton(BranchDaySelection.period);
    }

}
