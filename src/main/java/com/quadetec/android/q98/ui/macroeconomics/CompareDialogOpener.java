/*
 * Opens a single-choice dialog that lists the compare options from a string array resource, with
 * the table's current compare mode pre-checked, and sends the user's pick to the table's
 * compareChoiceListener.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.res.Resources;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class CompareDialogOpener implements View.OnClickListener {
    final IndexTableView tableView;

    CompareDialogOpener(IndexTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View view) {
        DialogHelper dh = new DialogHelper(this.tableView.context);
        Resources res = this.tableView.context.getResources();
        String[] items = res.getStringArray(ResourceIds.compare_switch);
        // setData resets compareMode to 0, so right after new data is loaded the first option is
        // the checked one.
        int itemChecked = this.tableView.compareMode;
        String title = this.tableView.context.getString(ResourceIds2.macroeconomics_compare);
        dh.showSingleChoiceStrings(items, itemChecked, title, this.tableView.compareChoiceListener);
    }
}
