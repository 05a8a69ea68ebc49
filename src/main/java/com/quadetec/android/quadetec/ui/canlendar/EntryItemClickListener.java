/*
 * List click listener that finds the symbol of the tapped row, makes it the current symbol in
 * PortfolioManager, and opens FragmentTabActivity for it.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class EntryItemClickListener implements AdapterView.OnItemClickListener {
    final RegularCanlendarActivity activity;

    EntryItemClickListener(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String securitiesCode = "";
        // The position indexes allEntries in mode 0 and filteredEntries in mode 1; any other mode
        // leaves the symbol empty.
        if (activity.filterMode == 0) {
            securitiesCode = activity.allEntries.get(position).symbol;
        } else {
            if (activity.filterMode == 1) {
                securitiesCode = activity.filteredEntries.get(position).symbol;
            }
        }
        // Set securities.
        PortfolioManager.setCurrentSymbol(securitiesCode);

        Bundle bundle = new Bundle();
        // The activity's shared Intent is reused, receiving an empty bundle and a new target class
        // each time before it is started with request code 0.
        activity.intent.putExtras(bundle);
        activity.intent.setClass(activity, FragmentTabActivity.class);
        activity.startActivityForResult(activity.intent, 0);
    }

}
