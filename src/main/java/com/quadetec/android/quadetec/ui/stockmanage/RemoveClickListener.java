/*
 * Click handler for a row's remove button: it shows a confirm dialog and hands it a
 * RemoveConfirmListener that carries the row position captured when the row was bound.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class RemoveClickListener implements View.OnClickListener {

    private final int position;
    final DetailsListAdapter adapter;

     RemoveClickListener(DetailsListAdapter adapter1,int position1)
    {
        super();
        adapter = adapter1;
        position = position1;
    }

    public void onClick(View view)
    {
        // Nothing is removed here; removal waits until the confirm listener runs.
        Formats.showConfirmDialog(adapter.owner.context, adapter.owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9), new RemoveConfirmListener(this, position));
    }

}
