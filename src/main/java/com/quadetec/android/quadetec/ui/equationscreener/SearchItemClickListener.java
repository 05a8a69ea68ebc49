/*
 * Negative button of the row dialog. It runs a new search for the tapped row's position, then
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class SearchItemClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final ItemClickListener itemListener;
    private final int position;

    SearchItemClickListener(ItemClickListener itemClickListener,int i)
    {
        super();
        itemListener = itemClickListener;
        position = i;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Starts the search before cancelling the dialog. The position is the one captured when
        // the dialog was built.
        itemListener.activity.runQuery(position);
        dialoginterface.cancel();
    }

}
