/*
 * Switches the shown group when a group button is tapped. Each button's id is its position in the
 * group list, so the id serves as the index given to selectIndex.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.view.View;

 class IndexButtonClickListener implements View.OnClickListener {
    final MacroeconomicsIndexFragment2 fragment;
    IndexButtonClickListener(MacroeconomicsIndexFragment2 fragment) {
        this.fragment = fragment;
    }
    public void onClick(View view) {
        fragment.clearSelection();
        fragment.selectIndex(view.getId());
        view.setSelected(true);
    }
}
