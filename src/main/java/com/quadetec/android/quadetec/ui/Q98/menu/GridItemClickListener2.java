/*
 * Forwards grid item clicks to SingleMenuView.onGridItemClick. It casts the parent to GridView,
 * which holds only while it is attached to a GridView, and drops the row id.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class GridItemClickListener2 implements AdapterView.OnItemClickListener {
    final SingleMenuView singleMenuView;

    GridItemClickListener2(SingleMenuView singleMenuView) {
        this.singleMenuView = singleMenuView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	    singleMenuView.onGridItemClick((GridView) parent, v, position);
    }
}
