/*
 * Receives clicks from a dialog and keeps the OrderQueryItemClickListener given to its constructor
 * in host; onClick takes no action for any button.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
    final OrderQueryItemClickListener host;

    CancelDialogClickListener(OrderQueryItemClickListener host)
    {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
