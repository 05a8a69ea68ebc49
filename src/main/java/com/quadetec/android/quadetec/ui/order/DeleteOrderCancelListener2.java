/*
 * Acts as the negative-button handler of the delete-confirmation dialog; its empty body means
 * pressing it only closes the dialog and sends no request.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DeleteOrderCancelListener2 implements android.content.DialogInterface.OnClickListener
{
    final StockQueryClickListener parentListener;

    DeleteOrderCancelListener2(StockQueryClickListener stockqueryclicklistener)
    {
        parentListener = stockqueryclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
