package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearTaCancelListener.
 */
class ClearTaCancelListener implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearTaClickListener clickListener;

    /**
     * Instantiates the clear ta cancel listener.
     *
     * @param clearTaClickListener the clear ta click listener
     */
    ClearTaCancelListener(ClearTaClickListener clearTaClickListener) {
        super();
        clickListener = clearTaClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
