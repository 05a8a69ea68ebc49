/*
 * Acts as the cancel-button handler of the query-type picker built in StockQueryClickListener; its
 * empty body means pressing the button only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogListener7 implements android.content.DialogInterface.OnClickListener
{
    final StockQueryClickListener parentListener;

    CancelDialogListener7(StockQueryClickListener stockqueryclicklistener)
    {
        parentListener = stockqueryclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
