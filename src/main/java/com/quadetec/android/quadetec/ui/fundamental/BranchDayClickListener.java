/*
 * Keeps a BranchDaySelection's two radio buttons mutually exclusive and switches the shared static
 * calendarMode between single-date and range selection, showing the calendar text only in range
 * mode.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.RadioButton;

import java.util.Calendar;

class BranchDayClickListener implements View.OnClickListener {
	
	final BranchDaySelection selection;
	
	BranchDayClickListener(BranchDaySelection branchDaySelection){
		selection = branchDaySelection;
	}
          
    @Override
    public void onClick(View v) {
        // The clicked view is cast to RadioButton and matched by id against the selection's two
        // radios; any other id does nothing.
        if (((RadioButton)v).getId() == selection.singleDateRadio.getId()) {
            BranchDaySelection.calendarMode = false;
            selection.rangeRadio.setChecked(false);                
            selection.calendarText.setVisibility(View.INVISIBLE);
                
        }
        else if (((RadioButton)v).getId() == selection.rangeRadio.getId()) {
            BranchDaySelection.calendarMode = true;
            selection.singleDateRadio.setChecked(false);
            selection.calendarText.setVisibility(View.VISIBLE);
                
            // Range mode moves the calendar to the stored start date; startMonth goes straight to
            // Calendar.set, which counts months from 0.
            Calendar calendar = Calendar.getInstance();
            calendar.set(BranchDaySelection.startYear, BranchDaySelection.startMonth, BranchDaySelection.startDay);
            selection.calendarView.setDate(calendar.getTimeInMillis());
        }	    
    }
}
