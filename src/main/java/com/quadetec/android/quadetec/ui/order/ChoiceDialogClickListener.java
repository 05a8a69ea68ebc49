/*
 * Receives clicks from a dialog and keeps the OrderLongClickListener given to its constructor in
 * host; onClick takes no action for any button.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ChoiceDialogClickListener implements DialogInterface.OnClickListener
{
    final OrderLongClickListener host;

    ChoiceDialogClickListener(OrderLongClickListener host)
    {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
