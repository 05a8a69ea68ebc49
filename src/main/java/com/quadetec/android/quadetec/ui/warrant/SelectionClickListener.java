/*
 * Click handler for one sort header in WarrantView. It marks the tapped header as selected and
 * sets the static sort mode to this header's position, then re-sorts and redraws the list.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;
import android.widget.TextView;

class SelectionClickListener implements View.OnClickListener {
    final WarrantView owner;
    int position;

    public SelectionClickListener(WarrantView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Runs before the assignment below so updateSelectedHeader still receives the previously
        // selected header.
        owner.updateSelectedHeader((TextView) v, owner.selectedHeader);
        owner.selectedHeader = (TextView) v;

        WarrantView.sortMode = position;
        owner.refreshWarrants();
        owner.refreshList();
    }
}
