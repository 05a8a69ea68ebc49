/*
 * Dialog button listener on the stock query screen that empties the volume field, so the next
 * reduction starts from blank input.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ClearVolumeListener2 implements DialogInterface.OnClickListener {
    ClearVolumeListener2(Q98StockQueryActivity activity) { this.activity = activity; }

    final Q98StockQueryActivity activity;

    public void onClick(DialogInterface dialog, int whichButton)
    {
        activity.volumeEdit.setText("");
    }
}
