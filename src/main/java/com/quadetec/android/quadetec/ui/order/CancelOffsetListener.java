/*
 * Cancel action for the offset-kind dialog; the body is empty, so the dialog closes and offsetType
 * is left unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelOffsetListener implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    CancelOffsetListener(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
    }
}
